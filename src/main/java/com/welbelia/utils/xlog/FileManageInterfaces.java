/*
 * Builds the argument lists for file upload web requests in two forms. UploadFileImpl sends the
 * user token, file bytes, file name and estate id as four plain arguments to UploadImage.
 * UploadFileImpl4HP turns its UploadFileImpl4HPArg into one JSON string and sends it with the file
 * bytes to UserUploadFile. That string holds shared fields from the static helpers plus the user's
 * token, id and file name. The helpers read stored settings and the language mode each time a
 * request is built, so a change takes effect on the next request.
 */
package com.welbelia.utils.xlog;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 文件上傳相關的請求 API.
 */

public class FileManageInterfaces {

    /**
     * Picks one of the ids 3, 2 or 1 for the given language mode; SysRes makes the choice among
     * them.
     */
    private static Integer getLanguageId(Locale languageCode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageCode, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return MMKVHelper.getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AppBaseApplication.getContext());
    }

    private static String getAppEstateId() {
        return MMKVHelper.getAppMerchantEstate().getAppEstateId();
    }

    /**
     * Fills in the fields that every JSON request carries, using the stored master secret;
     * ClientType is always 2 and Language comes from the current language mode.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        setBaseArguments1(jsonObject, getMasterSecret());
    }

    private static void setBaseArguments1(JsonObject jsonObject, String masterSecret) {
        jsonObject.addProperty("MasterSecret", masterSecret);
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Holds the file name and bytes shared by both request forms; the byte array is kept by
     * reference, and the HttpRequestable methods are left to subclasses.
     */
    public static abstract class UploadFileRequestable implements HttpRequestable {
        private String ImageFileName;         // 圖片名稱;
        private byte[] ImageFileBytes;        // 圖片檔案;

        public UploadFileRequestable(String imageFileName, byte[] imageFileBytes) {
            ImageFileName = imageFileName;
            ImageFileBytes = imageFileBytes;
        }

        public byte[] getImageFileBytes() {
            return ImageFileBytes;
        }

        public String getImageFileName() {
            return ImageFileName;
        }

        public void setImageFileName(String imageFileName) {
            ImageFileName = imageFileName;
        }

        public void setImageFileBytes(byte[] imageFileBytes) {
            ImageFileBytes = imageFileBytes;
        }
    }

    public static class UploadFileImpl extends UploadFileRequestable {
        private String UserToken; //	userToken
        private String EstateId;


        public static UploadFileImpl newInstance(String UserToken, byte[] ImageFileBytes, String ImageFileName, String EstateId) {
            return new UploadFileImpl(UserToken, ImageFileBytes, ImageFileName, EstateId);
        }

        public UploadFileImpl(String UserToken, byte[] ImageFileBytes, String ImageFileName, String EstateId) {
            super(ImageFileName, ImageFileBytes);
            this.UserToken = UserToken;
            this.EstateId = EstateId;
        }

        /**
         * The arguments are sent in this order, each under its own name, and the file goes as raw
         * bytes.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ImageFileBytes", getImageFileBytes()),
                    new RequestArg("ImageFileName", getImageFileName()),
                    new RequestArg("EstateId", EstateId),
            };
        }

        @Override
        public String getTypeTag() {
            return UploadFileImpl.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "UploadImage";
        }
    }

    public static class UploadFileImpl4HP extends UploadFileRequestable implements HttpRequestableV2 {

        private UploadFileImpl4HPArg mArg;

        public UploadFileImpl4HP(UploadFileImpl4HPArg _arg) {
            // The name and bytes are read from the argument object, so a null argument fails here
            // with a NullPointerException.
            super(_arg.imageFileName, _arg.imageFileBytes);
            mArg = _arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // This custom serializer replaces Gson's field-by-field output, so the argument's own
            // fields are not written as they stand. Only the properties added here appear, and the
            // file bytes travel separately as currentFileBytes.
            JsonSerializer<UploadFileImpl4HPArg> serializer1 = new JsonSerializer<UploadFileImpl4HPArg>() {
                @Override
                public JsonElement serialize(UploadFileImpl4HPArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", src.mUserToken);
                    jsonObject.addProperty("UserId", src.mUserId);
                    // The text returned by getMethodDescription lists Type 100 as a controller log
                    // upload.
                    jsonObject.addProperty("Type", 100);
                    // The file name comes from this request, not from the argument, so a name set
                    // through setImageFileName after construction is the one sent.
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    return jsonObject;
                }
            };
            // serializeNulls keeps a null token or id in the JSON as a null field, and
            // disableHtmlEscaping writes characters such as < and & as they are.
            Gson gs2 = new GsonBuilder()
                    .registerTypeAdapter(UploadFileImpl4HPArg.class, serializer1)
                    .serializeNulls().disableHtmlEscaping().create();
            String s1 = gs2.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", s1),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
            };
        }

        @Override
        public String getTypeTag() {
            // Unlike UploadFileImpl, the tag here is a text describing the returned StateCode,
            // StateMsg and FileUrl fields rather than a class name.
            String inputJson = "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "FileUrl：string 文件路徑";
            return inputJson;
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getMethodDescription() {
            // Describes the remote method's parameters; the JsonData fields listed here are the
            // ones the serializer above writes.
            String inputJson = "" +
                    "四、string UserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                    "1、作用：上傳文件\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "Type：long 1.文件上傳  100.控制器Log上傳\n" +
                    "CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "}\n" +
                    "currentFileBytes：文件流\n\n" +
                    "";
            return inputJson;
        }
    }

    /**
     * Carries the user token, user id and file for UploadFileImpl4HP; the constructor takes the
     * file name before the bytes.
     */
    public static class UploadFileImpl4HPArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private String mUserToken;

        private String mUserId;

        private byte[] imageFileBytes;        // 圖片檔案;

        private String imageFileName;         // 圖片名稱;

        public UploadFileImpl4HPArg(String userToken, String userId, String imageFileName,  byte[] imageFileBytes) {
            this.mUserToken = userToken;
            this.mUserId = userId;
            this.imageFileBytes = imageFileBytes;
            this.imageFileName = imageFileName;
        }
    }


}
