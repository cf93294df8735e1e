/*
 * Describes the GetWebUrl server call. When asked for its request arguments, GetWebUrl serializes
 * its GetWebUrlArg together with fixed client fields into one JSON string, sent as the single
 * JsonData parameter. GetWebUrlArg starts from a user object, or from placeholders when none is
 * given, and its token and id can be overridden afterwards. The type tag, method name and
 * description are constant strings handed to the request framework.
 */
package torsavia.project.cic_cr.fun.homeActivity.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.utils.ServerUtil;

import java.lang.reflect.Type;

public class HomeActivityServerInterface {

    /**
     *
     * 获取网页地址
     *
     */
    public static class GetWebUrl implements HttpRequestableV2 {

        private GetWebUrlArg mArg;


        public static GetWebUrl getInstance(GetWebUrlArg mArg) {
            return new GetWebUrl(mArg);
        }

        private GetWebUrl(GetWebUrlArg mArg) {
            this.mArg = mArg;

        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A custom serializer replaces Gson's reflection, so the request carries the
            // client-wide values from ServerUtil next to the three fields taken from the argument.
            JsonSerializer<GetWebUrlArg> serializer = new JsonSerializer<GetWebUrlArg>() {
                @Override
                public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MasterSecret", ServerUtil.getGoShopServerOption().getMasterSecret());
                    jsonObject.addProperty("Version", "1.0.0");
                    jsonObject.addProperty("ClientType", ServerUtil.ClientType);
                    jsonObject.addProperty("Language", ServerUtil.getLanguageId());
                    jsonObject.addProperty("AppMerchantId", "YOUR_APP_MERCHANT_ID");
                    jsonObject.addProperty("AppEstateId", ServerUtil.getDefaultSelectedEstate().getAppEstateId());

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("UserId", src.UserId);
                    jsonObject.addProperty("UrlType", src.UrlType);


                    return jsonObject;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder();
            // serializeNulls makes a null UserToken or UserId go out as an explicit JSON null
            // instead of the key being dropped; disableHtmlEscaping leaves characters such as < >
            // & = ' unescaped.
            gsonBuilder.registerTypeAdapter(GetWebUrlArg.class, serializer).serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            // The argument is serialized anew on each call, so setter changes made to it before
            // the request are included.
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };

        }

        @Override
        public String getTypeTag() {
            // The simple class name, GetWebUrl, serves as the type tag.
            return GetWebUrl.class.getSimpleName();
        }

        @Override
        public String getMethodDescription() {
            // The text says UrlType 1 is daily essentials and 2 is the home activity shown when
            // the app opens, and that UserToken defaults to N/A when not logged in.
            return "1、作用：获取网页地址\n" +
                    "2、参数：\n" +
                    "UrlType：long 1.生活必備， 2.打开App时，首页活动\n" +
                    "UserToken:string 用户登录UserToken 【当UrlType=2时存在，未登录默认传递N/A】\n";
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

    }



    public static class GetWebUrlArg {



        /**
         * A null user gives token N/A and id "0", the not-logged-in defaults from the method
         * description; UrlType is always 2, the home-activity type.
         */
        public GetWebUrlArg(UserInterface userInterface) {
            this.UserToken = userInterface==null?"N/A":userInterface.getUserToken();
            this.UserId = userInterface==null?"0":userInterface.getUserId();
            this.UrlType = 2;
        }


        /**
         * Overrides the constructor's token, e.g. with one the presenter holds.
         */
        public void setUserToken(String userToken) {
            UserToken = userToken;
        }
        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

         String UserToken;
         String UserId;
        /**
         * Package-private fields, read directly by the serializer in GetWebUrl.
         */
        int UrlType;
    }

}
