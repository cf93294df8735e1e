/*
 * Holds the debug flag, the default ServerOption and a map of request records keyed by strings.
 * Every write puts true and none removes a key, so once a key is written its existence checks
 * return true. ServerRequest uses the single-key check to skip requests whose type tag is
 * recorded.
 */
package com.welbelia.utils.serverrequest;

import java.util.HashMap;

public class ServerRequestConfiguration {

    private boolean isDebug;
    private ServerOption mServerOption;
    private HashMap <String,Boolean>
                    asyncTaskRecord
                =   new HashMap<String, Boolean>();

    public ServerRequestConfiguration(boolean isDebug, ServerOption serverOption){
        this.isDebug = isDebug;
        this.mServerOption = serverOption;
    }

    @Override
    public String toString(){
        return "HttpRequestConfiguration [asyncTaskRecord="
                + asyncTaskRecord
                + "]";
    }

    /**
     * Returns the live map, so changes a caller makes to it change what the checks below report.
     */
    public HashMap<String,Boolean> getAsyncTaskRecord() {return asyncTaskRecord;}
    /**
     * Returns this for chaining; the new map must not be null, since the writes and checks call it
     * directly.
     */
    public ServerRequestConfiguration setAsyncTaskRecord(HashMap<String,Boolean> httpRequestRecord) {
        this.asyncTaskRecord = httpRequestRecord;
        return this;
    }

    /**
     * 	將asyncTaskType+所傳進來的id記錄在asyncTaskRecord
     * @param asyncTaskType
     * @param id
     */
    @Deprecated
    public void WriteLinkRecord(String asyncTaskType,long id){
        // The key is the type with the id appended, so type "load" with id 42 gives key "load42".
        String typeAndReqMethNumber = asyncTaskType + id;
        asyncTaskRecord.put(typeAndReqMethNumber, true);
    }

    /**
     * 	將asyncTaskType+所傳進來的otherInfo記錄在asyncTaskRecord
     * @param asyncTaskType
     * @param otherInfo
     */
    @Deprecated
    public void WriteLinkRecord(String asyncTaskType,String otherInfo){
        String typeAndReqMethNumber = asyncTaskType + otherInfo;
        asyncTaskRecord.put(typeAndReqMethNumber, true);
    }

    /**
     * 	將asyncTaskType記錄在asyncTaskRecord
     * @param asyncTaskType
     */
    public void WriteLinkRecord(String asyncTaskType){
        asyncTaskRecord.put(asyncTaskType, true);
    }

    /**
     * @param asyncTaskType
     * @param id
     * @return return false 表式request記錄還沒有存在asyncTaskRecord裡面
     * @deprecated
     */
    @Deprecated
    public boolean ifLinkRecordExist(String asyncTaskType,long id){
        String typeAndReqMethNumber = asyncTaskType + id;
        Boolean ifExist = asyncTaskRecord.get(typeAndReqMethNumber); //以方法 + Id 為request記錄的index
        // A missing key gives null, which is mapped to false instead of being unboxed.
        return ifExist == null ? false : ifExist;
    }

    /**
     * @param asyncTaskType
     * @param otherInfo
     * @return return false 表式request記錄還沒有存在asyncTaskRecord裡面
     */
    @Deprecated
    public boolean ifRequestRecordExist(String asyncTaskType, String otherInfo) {
        String typeAndReqMethNumber = asyncTaskType + otherInfo;
        Boolean ifExist = asyncTaskRecord.get(typeAndReqMethNumber); //以方法 + otherInfo 為request記錄的index
        return ifExist == null ? false : ifExist;
    }

    /**
     * @param asyncTaskType
     * @return return false 表式request記錄還沒有存在asyncTaskRecord裡面
     */
    public boolean ifRequestRecordExist(String asyncTaskType) {
        // Same null-to-false rule, with the type alone as key.
        Boolean ifExist = asyncTaskRecord.get(asyncTaskType); //以方法為request記錄的index
        return ifExist == null ? false : ifExist;
    }

    public boolean isDebug(){
        return isDebug;
    }

    public ServerOption getServerOption(){
        return mServerOption;
    }
}
