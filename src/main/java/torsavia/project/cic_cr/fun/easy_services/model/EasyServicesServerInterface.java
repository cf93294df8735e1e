/*
 * Describes the GetWebUrl server call. GetWebUrl wraps a GetWebUrlArg and, when asked for its
 * request arguments, serializes it with a custom Gson serializer into one JSON string sent as the
 * JsonData parameter. The serializer adds fixed client fields from ServerUtil and a fixed version
 * alongside the caller's token, user id and URL type. GetWebUrlArg carries the URL type, picked
 * from its constants, plus token and user id defaults that apply when the setters are not called.
 */
package torsavia.project.cic_cr.fun.easy_services.model;

import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.utils.ServerUtil;

import java.lang.reflect.Type;

public class EasyServicesServerInterface {

    public static class GetWebUrl implements HttpRequestableV2 {

        private GetWebUrlArg mArg;

        /**
         * Each call wraps the given arg by reference. The arg is read only when getHttpRequestArgs
         * runs, so setter calls made before then are included.
         */
        public static GetWebUrl getInstance(GetWebUrlArg getWebUrlArg) {
            return new GetWebUrl(getWebUrlArg);
        }

        private GetWebUrl(GetWebUrlArg getWebUrlArg) {

            mArg = getWebUrlArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The custom serializer fixes the property names and adds shared client fields that
            // are not stored on the arg.
            JsonSerializer<GetWebUrlArg> webUrlArgJsonSerializer = new JsonSerializer<GetWebUrlArg>() {
                @Override
                public JsonElement serialize(GetWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("MasterSecret", ServerUtil.MasterSecret);
                    object.addProperty("Version", "1.0.0");
                    object.addProperty("ClientType", ServerUtil.ClientType);
                    // The language id is read anew on every serialization, so it follows the
                    // current setting.
                    object.addProperty("Language", ServerUtil.getLanguageId());
                    object.addProperty("UserToken", src.UserToken);
                    object.addProperty("UserId", src.UserId);
                    object.addProperty("UrlType", src.UrlType);
                    return object;
                }
            };

            // serializeNulls keeps properties whose values are null; for example, after
            // setUserToken(null), "UserToken":null is still sent. disableHtmlEscaping leaves
            // characters such as < and = unescaped.
            String jsondata = new GsonBuilder()
                    .registerTypeAdapter(GetWebUrlArg.class, webUrlArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // The whole request travels as a single parameter named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsondata)};
        }


        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, "GetWebUrl".
            return GetWebUrl.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getMethodDescription() {
            return null;
        }

    }

    public static class GetWebUrlArg {
        public static final int URL_TYPE_1_EasyServices = 1;
        public static final int URL_TYPE_2_EasyLaundry = 2;
        public static final int URL_TYPE_3_EasyTravel = 3;
        public static final int URL_TYPE_4_EasyPost = 4;
        public static final int URL_TYPE_5_EasyCelebrate = 5;
        public static final int URL_TYPE_6_EasyGift = 6;

        /**
         * The defaults "N/A" and "0" are sent when setUserToken or setUserId is never called.
         */
        int UrlType;
        String UserToken = "N/A";
        String UserId = "0";

        /**
         * urlType is expected to be one of the URL_TYPE constants, 1 through 6. It is not checked
         * here and is sent as given.
         */
        public GetWebUrlArg(int urlType) {
            UrlType = urlType;
        }

        public void setUserToken(String UserToken) {
            this.UserToken = UserToken;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
