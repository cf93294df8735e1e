/*
 * Builds the HTTP arguments for the news back-end. Each request class wraps an immutable argument
 * object, except for the user field of the e-mail argument. Its getHttpRequestArgs starts from
 * newBaseArguments, adds the request's own fields and serialises the whole object with toJsonData.
 * getMethodName names the server method, getTypeTag is null for all three requests and
 * getMethodDescription returns a short text description.
 */
package com.welbelia.fun.cbNews.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The news back-end's requests: the activity list of a class, one activity's content and the
 * registration e-mail a form sends. Each sends its arguments as one JSON "JsonData".
 */
public class CbNewsServerInterface {

    /**
     * Read again for every request, so a call to changeLanguageMode applies from the next request
     * on; SysRes maps the locale to one of the ids 3, 2 or 1.
     */
    private static Integer getLanguageId() {
        Locale languageMode = CbNewsModule.getInstance().getLanguageMode();
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * The fields every request carries; the module must be set up first.
     */
    private static JsonObject newBaseArguments() {
        // A new object is built for each request, so one request's fields never leak into another,
        // and changes to the module's server option show in the next request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", CbNewsModule.getInstance().getBgServerOption().getMasterSecret());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(CbNewsModule.getInstance().getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
        return jsonObject;
    }

    private static RequestArg[] toJsonData(JsonObject jsonObject) {
        String jsonData = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(jsonObject);
        // The whole object goes out as the single form field JsonData.
        return new RequestArg[]{new RequestArg("JsonData", jsonData)};
    }

    //region GetActivityListVJ
    public static class GetActivityListVJArg {
        private final long mActivityClassId;

        public GetActivityListVJArg(long activityClassId) {
            mActivityClassId = activityClassId;
        }

        public long getActivityClassId() {
            return mActivityClassId;
        }
    }

    public static class GetActivityListVJ implements HttpRequestableV2 {
        private final GetActivityListVJArg mArg;

        public GetActivityListVJ(GetActivityListVJArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseArguments();
            // The list page passes CbNewsActivity.ALL_CLASS_ID, so its request carries
            // ActivityClassId 0.
            jsonObject.addProperty("ActivityClassId", mArg.getActivityClassId());
            return toJsonData(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetActivityListVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "获取新活动列表";
        }
    }
    //endregion

    //region GetActivityContentVJ
    public static class GetActivityContentVJArg {
        private final String mActivityId;

        public GetActivityContentVJArg(String activityId) {
            mActivityId = activityId;
        }

        public String getActivityId() {
            return mActivityId;
        }
    }

    public static class GetActivityContentVJ implements HttpRequestableV2 {
        private final GetActivityContentVJArg mArg;

        public GetActivityContentVJ(GetActivityContentVJArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseArguments();
            jsonObject.addProperty("ActivityId", mArg.getActivityId());
            return toJsonData(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetActivityContentVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "获取新活动内容页";
        }
    }
    //endregion

    //region SendEmailForActivityVJ
    public static class SendEmailForActivityVJArg {
        private final int mActivityId;
        private final String mEmail;
        private final String mEmailContent;
        /**
         * The constructor leaves this null; it is the one mutable field and is filled afterwards
         * by setUser.
         */
        private UserInterface mUser;

        /**
         * @param email        the organiser's address the registration goes to
         * @param emailContent the registration, lines separated by CbNewsUtilsClass.SEPARATOR
         */
        public SendEmailForActivityVJArg(int activityId, String email, String emailContent) {
            mActivityId = activityId;
            mEmail = email;
            mEmailContent = emailContent;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class SendEmailForActivityVJ implements HttpRequestableV2 {
        private final SendEmailForActivityVJArg mArg;

        public SendEmailForActivityVJ(SendEmailForActivityVJArg arg) {
            mArg = arg;
        }

        /**
         * The user must be set on the argument: the mail is sent on the user's behalf.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseArguments();
            // The nested classes can read the argument's private fields directly; with no user
            // set, getUserId throws a NullPointerException here.
            jsonObject.addProperty("UserId", mArg.mUser.getUserId());
            jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
            // ActivityId is an int here but a String in the content request, so the two requests
            // put different JSON types under the same key.
            jsonObject.addProperty("ActivityId", mArg.mActivityId);
            jsonObject.addProperty("Email", mArg.mEmail);
            // The content is sent as given; with HTML escaping off, its separators and any markup
            // reach the server unchanged.
            jsonObject.addProperty("EmailContent", mArg.mEmailContent);
            return toJsonData(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "SendEmailForActivityVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "发送活动报名邮件";
        }
    }
    //endregion
}
