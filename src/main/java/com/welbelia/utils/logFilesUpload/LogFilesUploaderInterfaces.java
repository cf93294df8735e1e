/*
 * Builds request descriptors for two remote methods: AccessUserUploadFile, which sends JSON
 * together with file bytes, and UploadAccessLogFile, which sends JSON only. Each request class
 * wraps an argument holder. Its getHttpRequestArgs serializes that holder with a one-off Gson
 * serializer. The serializer fills a JsonObject with shared fields from setBaseArguments plus
 * fields specific to the request. Shared values come from MMKVHelper settings at the moment of
 * serialization, not when the holder is built. getMethodDescription and getTypeTag return readable
 * text for the remote signature and its reply.
 */
package com.welbelia.utils.logFilesUpload;

import android.os.Build;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.helper.Helper_NetWork;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class LogFilesUploaderInterfaces {

    /**
     * Passes the candidate ids 3, 2 and 1 to SysRes.chooseContentAccordingToLanguageMode and
     * returns the one it picks for the locale.
     */
    private static Integer getLanguageId(Locale A_CurrentLanguage) {
        return SysRes.chooseContentAccordingToLanguageMode(A_CurrentLanguage, 3, 2, 1);
    }

    /**
     * The secret comes from the server options for the release or non-release setup, as chosen by
     * MMKVHelper.getIsRelease.
     */
    private static String getMasterSecret() {
        return ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease())
                .getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(MMKVHelper.getCurrentLanguage());
    }

    private static String getDeviceInfoStr() {
        String rReturn = SysRes.getDeviceInfo(AppBaseApplication.getContext());

        return rReturn;
    }


    private static String getAppEstateId() {

        return MMKVHelper.getAppMerchantEstate().getAppEstateId();
    }

    /**
     * Reads the master secret anew on each call, so a change to the release setting applies to the
     * next request built.
     */
    private static void setBaseArguments(JsonObject A_JsonData) {
        String masterSecret = getMasterSecret();
        LogFilesUploaderInterfaces.setBaseArguments1(A_JsonData, masterSecret);
    }

    /**
     * ClientType is always 2; the estate id, device info and language are also read on each call.
     */
    private static void setBaseArguments1(JsonObject A_JsonData, String A_MasterSecret) {
        A_JsonData.addProperty("MasterSecret", A_MasterSecret);
        A_JsonData.addProperty("AppEstateId", getAppEstateId());
        A_JsonData.addProperty("DeviceInfo", getDeviceInfoStr());
        A_JsonData.addProperty("ClientType", 2);
        A_JsonData.addProperty("Language", getLanguageId());
    }

    /**
     * Carries the token, file name and bytes for AccessUserUploadFile; the serializer below reads
     * mUserToken from it.
     */
    public static class UploadFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String mUserId;
        private String mUserToken;
        private byte[] imageFileBytes;
        private String imageFileName;


        /**
         * Parameter order is token, user id, name, bytes, which differs from the order the fields
         * are declared in; callers must pass the token first.
         */
        public UploadFileImpl4HPArg(String A_UserToken, String A_UserId,String AImageName, byte[] A_imageFileBytes) {
            this.mUserToken = A_UserToken;
            this.mUserId = A_UserId;
            this.imageFileBytes=A_imageFileBytes;
            this.imageFileName=AImageName;
        }
    }


    /**
     * The name and bytes are handed to the UploadLogFileRequestable superclass and read back
     * through getImageFileName and getImageFileBytes.
     */
    public static class AccessUserUploadLogFile extends UploadLogFileRequestable
            implements HttpRequestableV2 {
        private UploadFileImpl4HPArg mArg;

        public AccessUserUploadLogFile(UploadFileImpl4HPArg A_Arg) {
            super(A_Arg.imageFileName, A_Arg.imageFileBytes);
            this.mArg = A_Arg;
        }

        /**
         * A serializer is built on each call. serializeNulls writes a null token as a JSON null
         * instead of dropping the key, and disableHtmlEscaping keeps characters such as < > & =
         * literal in the string values.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadFileImpl4HPArg> ser = new JsonSerializer<UploadFileImpl4HPArg>() {

                public JsonElement serialize(
                        UploadFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject A_JsonData = new JsonObject();
                    A_JsonData.addProperty("Version", "1.0.0");
                    LogFilesUploaderInterfaces.setBaseArguments(A_JsonData);

                    A_JsonData.addProperty("UserToken", src.mUserToken);
                    A_JsonData.addProperty("Type", 1);//1. 文件上傳; 100. 控制器Log上傳
                    // The file name is taken from the superclass, not from src.
                    A_JsonData.addProperty("CurrentFileName", AccessUserUploadLogFile.this.getImageFileName());

                    A_JsonData.addProperty("AppMerchantId", MMKVHelper.getAppMerchantEstate().getAppMerchantId());

                    return A_JsonData;
                }
            };

            String A_JsonDataValue = new GsonBuilder().
                    registerTypeAdapter(UploadFileImpl4HPArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The argument names JsonData and currentFileBytes are the parameter names listed in
            // getMethodDescription.
            return new RequestArg[]{new RequestArg("JsonData", A_JsonDataValue), new RequestArg("currentFileBytes", getImageFileBytes())};
        }

        @Override
        public String getMethodName() {
            // Name of the remote operation that this request calls.
            return "AccessUserUploadFile";
        }

        @Override
        public String getMethodDescription() {
            // Readable signature and JsonData field list for AccessUserUploadFile.
            return "四、string AccessUserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                    "1、作用：上傳文件\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "Type：long 1.文件上傳  100.控制器Log上傳\n" +
                    "CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "}\n" +
                    "currentFileBytes：文件流\n" +
                    "\n";
        }

        @Override
        public String getTypeTag() {
            // Reply fields of the call: StateCode, StateMsg and FileUrl.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "FileUrl：string 文件路徑";
        }
    }


    /**
     * Carries the token, file path, user name and remark for UploadAccessLogFile.
     */
    public static class UploadAccessLogFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String UserToken;
        private String FilePath;
        private String UserName;
        private String Remark;


        /**
         * Parameter order is path, user name, remark, token, so a caller that swaps two strings
         * gets no compile error.
         */
        public UploadAccessLogFileImpl4HPArg(String A_FilePath, String A_UserName,String A_Remark, String A_UserToken) {
            this.FilePath=A_FilePath;
            this.UserToken = A_UserToken;
            this.UserName=A_UserName;
            this.Remark=A_Remark;
        }
    }

    /**
     * Unlike AccessUserUploadFile, this has no superclass holding bytes; the file is only referred
     * to by its FilePath string.
     */
    public static class UploadAccessLogFile implements HttpRequestableV2 {
        private UploadAccessLogFileImpl4HPArg mArg;

        public UploadAccessLogFile(UploadAccessLogFileImpl4HPArg A_Arg) {
            this.mArg = A_Arg;
        }

        /**
         * Produces a single JsonData argument and no byte array.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadAccessLogFileImpl4HPArg> ser = new JsonSerializer<UploadAccessLogFileImpl4HPArg>() {

                public JsonElement serialize(
                        UploadAccessLogFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject A_JsonData = new JsonObject();
                    A_JsonData.addProperty("Version", "1.0.0");
                    LogFilesUploaderInterfaces.setBaseArguments(A_JsonData);
                    A_JsonData.addProperty("AppMerchantId", MMKVHelper.getAppMerchantEstate().getAppMerchantId());
                    A_JsonData.addProperty("UserToken", src.UserToken);
                    A_JsonData.addProperty("FilePath", src.FilePath);
                    // UserVersion is always "1.0.0", while model, OS release and network type are
                    // read from the device each time the request is built.
                    A_JsonData.addProperty("UserVersion", "1.0.0");
                    A_JsonData.addProperty("MobilePhoneModel", Build.MODEL);
                    A_JsonData.addProperty("MobilePhoneSystem", Build.VERSION.RELEASE);
                    A_JsonData.addProperty("NetworkEnvironment", Helper_NetWork.getAPNTypeName(AppBaseApplication.getContext()));

                    A_JsonData.addProperty("UserName", src.UserName);
                    A_JsonData.addProperty("Remark", src.Remark);

                    return A_JsonData;
                }
            };

            String A_JsonDataValue = new GsonBuilder().
                    registerTypeAdapter(UploadAccessLogFileImpl4HPArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", A_JsonDataValue)};
        }

        @Override
        public String getMethodName() {
            // Name of the remote operation that this request calls.
            return "UploadAccessLogFile";
        }

        @Override
        public String getMethodDescription() {
            // Readable signature and JsonData field list for UploadAccessLogFile.
            return "四、string UploadAccessLogFile(string JsonData, byte[] currentFileBytes)\n" +
                    "1、作用：上傳文件\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "FilePath：string 文件路徑\n" +
                    "TUserVersion string 用户版本\n" +
                    "MobilePhoneModel string 手机型号\n" +
                    "MobilePhoneSystem string 手机系统\n" +
                    "NetworkEnvironment string 网络环境\n" +
                    "UserName：string 用戶賬號\n" +
                    "Remark：string 備註\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getTypeTag() {
            // Reply fields of the call: StateCode, StateMsg and FileUrl.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "FileUrl：string 文件路徑";
        }
    }
}
