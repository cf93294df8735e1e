/*
 * Defines the argument types and request objects that SampleDataModel uses for sample records.
 * Each HttpRequestable reports the server method name and builds an ordered array of named
 * RequestArg values, and getTypeTag returns null throughout. The upload and delete requests also
 * send a language id chosen by getLanguageId and a fixed ClientType of 2. The list, detail and
 * multi-page requests ignore the locale they are given. Detail and multi-page list both call the
 * same server method with the same single AppMerchantId argument.
 */
package torsavia.project.cic_cr.fun.sample.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;

import java.lang.reflect.Type;
import java.util.Locale;

public class SampleServerInterface {

    /**
     * Picks one of the three candidates 3, 2 or 1 according to the locale. SysRes decides which
     * locale maps to which id.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.<Integer>chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }


    //region GetSampleList
    public static class GetSampleListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public and read directly by GetSampleList when it builds its request arguments.
         */
        public String SampleId;

        public GetSampleListArg(String sampleId) {
            SampleId = sampleId;
        }
    }

    public static class GetSampleList implements HttpRequestable {

        /**
         * The locale is not used; only the list argument is kept.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSampleListArg getSampleListArg) {
            return new GetSampleList(getSampleListArg);
        }

        private GetSampleListArg mArg;

        public GetSampleList(GetSampleListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] argArr = new RequestArg[]{
                    new RequestArg("userId", mArg.SampleId),
            };
            return argArr;
        }

        @Override
        public String getMethodName() {
            return "GetSampleList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    //endregion

    //region UploadSampleType
    public static class UploadSampleArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadSampleArg(SampleBean sampleBean) {

        }

        public UploadSampleArg(String sampleName) {

        }

        /**
         * UploadSample.newAdditionInstance reads the user id and token from this user.
         */
        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;

        public SampleBean getSampleBean() {
            return mSampleBean;
        }

        private SampleBean mSampleBean;
    }

    public static class UploadSample implements HttpRequestable {

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadSampleArg uploadSampleArg) {

            Integer languageId = getLanguageId(languageMode);

            JsonSerializer<UploadSampleArg> userInterfaceJsonSerializer = new JsonSerializer<UploadSampleArg>() {
                @Override
                public JsonElement serialize(UploadSampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonRoot = new JsonObject();

                    return jsonRoot;
                }
            };

            // The adapter is registered before create(), so the resulting Gson uses it for
            // UploadSampleArg instead of reflective field serialization. serializeNulls makes any
            // other null fields appear as explicit nulls.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadSampleArg.class, userInterfaceJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(uploadSampleArg);

            // The user id and token come from the argument's user. The locale only feeds the
            // Language value.
            return new UploadSample(uploadSampleArg.getUser().getUserId(), uploadSampleArg.getUser().getUserToken(), languageId, jsonData);
        }

        /**
         * The user is passed in separately. SampleDataModel supplies modifySampleArg.getUser(), so
         * it matches the user held by the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifySampleArg modifySampleArg) {

            Integer languageId = getLanguageId(languageMode);

            JsonSerializer<ModifySampleArg> userInterfaceJsonSerializer = new JsonSerializer<ModifySampleArg>() {
                @Override
                public JsonElement serialize(ModifySampleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonRoot = new JsonObject();

                    return jsonRoot;
                }
            };

            // This builds the Gson the same way as the addition path, but registers the adapter
            // for ModifySampleArg.class. Additions and modifications end up with the same request
            // shape.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifySampleArg.class, userInterfaceJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(modifySampleArg);

            return new UploadSample(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Both additions and modifications go through this constructor, so the server cannot tell
         * them apart by method name. Both report "UploadSample".
         */
        public UploadSample(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON payload is sent under the key "mArg". The keys and their order are the same
            // for additions and modifications.
            RequestArg[] argArr = new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)};
            return argArr;
        }

        @Override
        public String getMethodName() {
            return "UploadSample";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    //endregion


    //region DeleteSampleType
    public static class DeleteSampleArg   implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteSampleArg(String remark) {

        }

    }

    public static class DeleteSample implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, DeleteSampleArg deleteSampleArg) {

            Integer languageId = getLanguageId(languageMode);

            return new DeleteSample(languageId, deleteSampleArg);
        }

        private DeleteSampleArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Only the argument and the language are stored here.
         */
        public DeleteSample(int language, DeleteSampleArg arg) {
            mArg = arg;

            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument is serialized on each call, so the JSON reflects mArg's fields when the
            // request is built, not when it was constructed. Null fields are written as explicit
            // nulls.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(mArg);

            RequestArg[] argArr = new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
            return argArr;
        }

        @Override
        public String getMethodName() {
            return "DeleteSample";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    //endregion


    //region GetSampleDetailType
    public static class GetSampleDetailArg  implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        public GetSampleDetailArg(String sampleId) {
            this.mSampleId = sampleId;
        }

        @Override
        public String getIdStr() {
            return mSampleId;
        }

        private final String mSampleId;

        public String getSampleId() {
            return mSampleId;
        }
    }
    //endregion

    //region GetSampleDetail4EditingType
    public static class GetSampleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * True marks an object that is created locally and not fetched from the server.
         */
        public GetSampleDetail4EditingArg(boolean isAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isAdditionBuzObj;
        }

        private boolean mIsLocalAdditionBuzObj;
        private  boolean mIsSaveLocalInDisk;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always returns false. The field is overwritten just before the return, so nothing
            // else can make it true.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }
    //endregion


    //region GetSampleDetail
    //探勘物件內容
    public static class GetSampleDetail implements HttpRequestable {
        /**
         * The locale is not used; only the detail argument is kept.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetSampleDetailArg getSampleDetailArg) {
            return new GetSampleDetail(getSampleDetailArg);
        }

        private GetSampleDetailArg mArg;

        public GetSampleDetail(GetSampleDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The sample id is sent as "AppMerchantId", the same single argument that
            // GetMultiSampleList sends.
            RequestArg[] argArr = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getSampleId())
            };
            return argArr;
        }

        @Override
        public String getMethodName() {
            // The server method name is the same one GetMultiSampleList uses, so detail and
            // multi-page list requests differ only in how their results are handled.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    //endregion


    //region GetMultiSampleList
    public static class GetMultiSampleList extends MutiPageRequester {

        public static MutiPageRequester getInstance(GetSampleMultiListArg getSampleMultiListArg, Locale languageMode) {
            // The locale is ignored. Every requester starts at page 1 with the same fixed
            // update-time string, whatever page index the caller asked for.
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, getSampleMultiListArg);
        }

        private GetSampleMultiListArg mArg;

        public GetMultiSampleList(String updateTime, int pageNo, GetSampleMultiListArg getSampleMultiListArg) {
            // The superclass takes the page number first and the update time second, the reverse
            // of this constructor's order.
            super(pageNo, updateTime);
            this.mArg = getSampleMultiListArg;
        }



        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the sample id is sent. The page number and update time are left to
            // MutiPageRequester.
            RequestArg[] argArr = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getSampleId())
            };
            return argArr;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    //endregion

    //region GetSampleMultiListArg
    public static class GetSampleMultiListArg   implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        public GetSampleMultiListArg(String sampleId) {
            this.mSampleId = sampleId;
        }


        /**
         * Final, so one argument always names one sample. A different list needs a new argument,
         * which getBuzObjMultiPageCache then stores on the shared cache.
         */
        private final String mSampleId;

        public String getSampleId() {
            return mSampleId;
        }
    }
    //endregion

    //region ModifySampleArg
    public static class ModifySampleArg  implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public ModifySampleArg(UserInterface userInterface, SampleBean sampleBean) {
            mUser = userInterface;
        }

        /**
         * SampleDataModel.createModifyBuzObjRequestable reads this user and passes it to
         * UploadSample.newModificationInstance, which takes the id and token from it.
         */
        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;


        public SampleBean getSampleBean() {
            return mSampleBean;
        }

        private SampleBean mSampleBean;
    }
    //endregion
}
