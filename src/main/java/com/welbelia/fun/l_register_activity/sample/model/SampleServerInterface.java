/*
 * Defines the requests the sample module sends to the server, and the argument objects that
 * BaseBuzObjDataManager passes to SampleDataModel's factory methods. Each request class implements
 * HttpRequestable: it names a server method, lists its parameters as RequestArg name and value
 * pairs, and returns null as its type tag. Static factories turn an argument object, and sometimes
 * a Locale, into a request. getLanguageId maps the Locale to the numeric Language parameter that
 * the delete and upload requests send; the detail and list requests send no language.
 */
package com.welbelia.fun.l_register_activity.sample.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/*
	服务器接口类

	作为客户端与服务器交互的封装：定义API请求类以及对应的参数类
 */
public class SampleServerInterface {


    /**
     * SysRes.chooseContentAccordingToLanguageMode picks one of the three ids 3, 2 or 1 for the
     * given locale; callers unbox the Integer into an int.
     */
    private static Integer getLanguageId(Locale localMode){
        return SysRes.chooseContentAccordingToLanguageMode(localMode,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /*
     *  DeleteSampleArg，实现BaseBuzObjDataManager.DeleteBuzObjArg，
     *  作为删除请求的参数类
     */
    public static class DeleteSampleArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteSampleArg(String sampleId){
        }

    }

    public static class DeleteSample
            implements HttpRequestable {

        private String UserToken;
        private String userId;//当前登录的用户ID
        private DeleteSampleArg mArg;
        private int Language;

        /**
         * Turns the locale into its language id before the request is built; the arg is kept and
         * only serialized when getHttpRequestArgs runs.
         */
        public static HttpRequestable newInstance(final Locale localMode, DeleteSampleArg mArg) {
            int language = getLanguageId(localMode);
            return new SampleServerInterface.DeleteSample(language, mArg);
        }

        public DeleteSample(int Language,DeleteSampleArg mArg) {
            this.mArg = mArg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls makes Gson write null fields as JSON nulls instead of leaving them
            // out, so every field of the arg appears in jsonData.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", this.userId),
                    new RequestArg("UserToken", this.UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", this.Language)
            };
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


    /**
     * Passed to createModifyBuzObjRequestable, which hands getUser() to
     * UploadSample.newModificationInstance; there the serialized form of this arg is replaced by
     * an empty object.
     */
    public static class ModifySampleArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private SampleBean mSampleBean;

        /**
         * Only the user is stored, so getSampleBean returns null.
         */
        public ModifySampleArg(UserInterface uii, SampleBean bean){
            this.mUser = uii;
        }

        public UserInterface getUser(){
            return this.mUser;
        }

        public SampleBean getSampleBean(){
            return this.mSampleBean;
        }
    }

    /*
     * UploadSampleArg，实现BaseBuzObjDataManager.UploadBuzObjArg，
     * 作为上传请求的参数类，与UploadSample的newAdditionInstance方法对应
     */
    public static class UploadSampleArg
            implements BaseBuzObjDataManager.UploadBuzObjArg {

        private SampleBean mSampleBean;
        private UserInterface mUser;

        public UploadSampleArg(SampleBean SampleBean){
        }

        public UploadSampleArg(String sampleStr){

        }

        public UserInterface getUser(){
            return this.mUser;
        }

        public SampleBean getSampleBean(){
            return this.mSampleBean;
        }
    }

    /*
     * UploadSample，上传Sample的请求类，
     * 参数对象序列化为json后作为"mArg"发送给服务器
     */
    public static class UploadSample  implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /*
         * 用于创建添加对象的请求
         */
        public static HttpRequestable newAdditionInstance(final Locale localMode, UploadSampleArg arg) {
            int language = getLanguageId(localMode);
            // The serializer registered for UploadSampleArg returns an empty object, so
            // toJson(arg) always yields "{}" whatever the arg holds, and that string is what is
            // sent as mArg.
            JsonSerializer serializer = new JsonSerializer<UploadSampleArg>() {
                @Override
                public JsonElement serialize( UploadSampleArg mArg, Type type, JsonSerializationContext context) {
                    return new JsonObject();/*指定添加对象忽略自己的序列化*/
                }// .serialize
            };
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(UploadSampleArg.class, serializer)
                    .serializeNulls().create().toJson(arg);
            // arg.getUser() must be non-null here, otherwise building the request throws
            // NullPointerException.
            return new UploadSample(arg.getUser().getUserId(), arg.getUser().getUserToken(), language, jsonStr);
        }

        /**
         * 用于创建修改对象的请求，用户信息取自uii
         */
        public static HttpRequestable newModificationInstance(UserInterface uii, final Locale localMode, ModifySampleArg arg) {
            int language = getLanguageId(localMode);
            // As in newAdditionInstance, the registered serializer makes jsonStr always "{}",
            // whatever the ModifySampleArg contains.
            JsonSerializer serializer = new JsonSerializer<ModifySampleArg>() {
                @Override
                public JsonElement serialize( ModifySampleArg mArg, Type type,
                                              JsonSerializationContext context) {
                    return new JsonObject();
                }// .serialize
            };
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(ModifySampleArg.class, serializer)
                    .serializeNulls().create().toJson(arg);
            return new UploadSample(uii.getUserId(),uii.getUserToken(), language, jsonStr);
        }

        /**
         * Takes the user id before the token; both factories pass their values in this order, with
         * the Language int coming from getLanguageId.
         */
        public UploadSample(String userId,String userToken,int Language, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serialized arg goes out under the name "mArg" here, while DeleteSample sends its
            // arg as "jsonData"; ClientType is fixed at 2 in both.
            return new RequestArg[] {
                    new RequestArg("mArg", this.JsonData),
                    new RequestArg("userId", this.userId),
                    new RequestArg("UserToken", this.UserToken),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language",this.Language)
            };
        }

        @Override
        public String getMethodName() {
            // Addition and modification requests both go to this same server method; only the
            // factory that builds them differs.
            return "UploadSample";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    /*
     * GetSampleDetailArg 获取Sample详情的参数类，
     * 实现BaseBuzObjDataManager.GetBuzObjDetailArg接口
     *
     * get detail information of a Sample
     */
    public static class GetSampleDetailArg
            implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Final and set at construction, so asking for another sample needs a new arg.
         */
        private final String mSampleId;

        public GetSampleDetailArg(String sampleId){
            this.mSampleId = sampleId;
        }

        public String getSampleId() {
            return this.mSampleId;
        }

        //实现BaseBuzObjDataManager.GetBuzObjDetailArg接口所需要的方法，
        //该方法返回了具体某条Sample的Id。
        @Override
        public String getIdStr(){
            return this.mSampleId;
        }
    }


    /*
     * GetSampleDetail 获取Sample详情的请求类
     */
    public static class GetSampleDetail implements HttpRequestable{

        private GetSampleDetailArg mArg;

        /**
         * The locale is not used, and the detail request sends no Language parameter.
         */
        public static HttpRequestable newInstance(final Locale localMode, GetSampleDetailArg arg){
            return new GetSampleDetail((arg));
        }

        public GetSampleDetail(final GetSampleDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The sample id is sent as "AppMerchantId" to the server method "GetEstateList".
            // GetMultiSampleList uses the same name and method, so only the id shapes the request.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getSampleId())
            };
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



    public static class GetSampleDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetSampleDetail4EditingArg(boolean isLocalAdditionBuzObj){
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj(){
            return this.mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk(){
            // The field is set to false just before it is returned, so this always reports false,
            // whatever it held before.
            mIsSaveLocalInDisk = false;
            return this.mIsSaveLocalInDisk;
        }
    }

    /*
     * GetSampleList 请求Arg类
     * get list of samples
     */
    public static class GetSampleListArg
            implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Public and read directly by GetSampleList, which sends it as the "userId" parameter.
         */
        public String  SampleId;
        public GetSampleListArg(String getid){
            this.SampleId = getid;
        }
    }


    /*
     * GetSampleList 获取Sample列表的请求类
     */
    public static class GetSampleList implements HttpRequestable{
        private GetSampleListArg mArg;

        public static HttpRequestable newInstance(final Locale localMode, GetSampleListArg arg){
            // The locale is ignored, and no Language parameter is sent.
            return new GetSampleList((arg));
        }

        public GetSampleList(final GetSampleListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.SampleId)
            };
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


    public static class GetSampleMultiListArg
            implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Read by GetMultiSampleList, which sends it as "AppMerchantId".
         */
        private final String mSampleId;

        public GetSampleMultiListArg(String sampleId){
            this.mSampleId = sampleId;
        }

        public String getSampleId(){
            return this.mSampleId;
        }
    }

    /*
     * GetMultiSampleList 分页获取Sample列表的请求类
     */
    public static class GetMultiSampleList
            extends MutiPageRequester {

        private GetSampleMultiListArg mArg;

        public static MutiPageRequester getInstance(GetSampleMultiListArg arg,final Locale localMode){
            // Every requester from this factory starts at page 1 with the same fixed start-time
            // string; the locale is not used.
            return new GetMultiSampleList("2015-08-01T00:00:00", 1,arg);
        }

        public GetMultiSampleList(String startTime, int PageNo,GetSampleMultiListArg arg) {
            // The superclass takes the page number first and the start time second, the reverse of
            // this constructor's parameter order.
            super(PageNo, startTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the sample id is added here; the page number and start time given to the
            // superclass are not part of this list.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", this.mArg.getSampleId())
            };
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


}
