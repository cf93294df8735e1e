/*
 * Builds the request payloads for the other-info remote calls: detail, single-page list,
 * multi-page list, upload, edit and delete. Each request class is paired with an argument class.
 * Its getHttpRequestArgs registers a one-off Gson serializer for that argument type. The
 * serializer writes the common fields from setBaseArguments plus a few request-specific keys, and
 * the JSON text is wrapped as the single "JsonData" argument. The common fields are read from the
 * OtherInfoVJModule singleton when the payload is built, so the module must already hold its
 * server option, context and language mode. Only the detail request differs between owner side and
 * the other side, and only the edit request reads a field from its argument.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.Property.otherinfovj.OtherInfoVJModule;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 服务器接口
 */
public class OtherInfoVJServerInterface {

    //region 获取语言编码
    private static Integer getLanguageId(final Locale languageMode){
        // Maps the locale to one of the server language codes 3, 2 or 1. SysRes picks which mode
        // gets which value, so the order of these three arguments fixes the mapping.
        return  SysRes.<Integer>chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }
    //endregion

    //region 获取通用参数
    private static boolean isOwnerSide(){
        // Chooses the serializer branch in each getHttpRequestArgs below; among these requests
        // only GetOtherInfoVJDetail writes anything extra on the owner side.
        return OtherInfoVJModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        // Chained lookup: a null background server option from the module throws a
        // NullPointerException here, before any JSON is produced.
        return OtherInfoVJModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId(){
        // Uses the module's current language mode rather than any locale passed to a newInstance
        // factory, so Language reflects the mode at the moment the payload is serialized.
        return getLanguageId(OtherInfoVJModule.getInstance().getLanguageMode());
    }

    /**
     * Device description text produced by SysRes from the module's context; it is written as the
     * DeviceInfo key.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherInfoVJModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return OtherInfoVJModule.getInstance().getEstate().getAppEstateId();
    }
    //endregion

    //region 设置通用参数
    private static void setBaseArguments(JsonObject ja){
        // Every payload in this file passes through this method in both owner-side branches, so a
        // key added here reaches all six request kinds.
        ja.addProperty("MasterSecret", getMasterSecret());
        ja.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the fixed value 2 for every request, whatever isOwnerSide returns.
        ja.addProperty("ClientType", 2);
        // getLanguageId returns a boxed Integer. Because the callers use serializeNulls, a null
        // here still produces a "Language": null entry instead of dropping the key.
        ja.addProperty("Language", getLanguageId());
    }
    //endregion
    //其他信息VJ详情
    public static class GetOtherInfoVJDetail implements HttpRequestableV2 {
        /**
         * Only used as the object handed to toJson; the registered serializer reads none of its
         * state.
         */
        private GetOtherInfoVJDetailArg mArg;

        public GetOtherInfoVJDetail(GetOtherInfoVJDetailArg arg){
            this.mArg=arg;
        }
        /**
         * The Language sent comes from the module through setBaseArguments at serialization time,
         * not from this factory's languageMode.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOtherInfoVJDetailArg arg) {
            return new GetOtherInfoVJDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            // Owner side adds the Type key; the other branch builds the same object without it.
            if(isOwnerSide()){
                // Registering the serializer for the argument type makes toJson(mArg) emit the
                // object built below; a new Gson is created on each call. If mArg is null, Gson
                // writes the text null without calling the serializer.
                json =new GsonBuilder().registerTypeAdapter(GetOtherInfoVJDetailArg.class, new JsonSerializer<GetOtherInfoVJDetailArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        // JsonObject keeps insertion order, so the keys come out as Version,
                        // MasterSecret, DeviceInfo, ClientType, Language and then Type.
                        ja.addProperty("Version", "1.0.0");
                        // Type 8 is sent only on the owner side; the Type list in
                        // getMethodDescription names 8 as the 360 viewing disclaimer. The
                        // non-owner payload carries no Type key at all.
                        ja.addProperty("Type", 8);
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(GetOtherInfoVJDetailArg.class, new JsonSerializer<GetOtherInfoVJDetailArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            // The remote method takes one parameter named JsonData holding the whole JSON text, so
            // the array has exactly one entry.
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfoVJ";
        }

        /**
         * Describes the response. Introduction is HTML, or a PDF address when Type is 4.
         * LaborCostRule and the two fee fields appear only for Type 4, followed by an ImageList of
         * thumbnail and full-size URLs.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "Introduction：html 内容 注意當Type=4為PDF地址\n" +
                    "LaborCostRule：html當Type=4存在\n" +
                    "FirstHalfHourFee：decimal 首半小时费用 當Type=4存在\n" +
                    "AddHourFee：decimal 每小时费用 當Type=4存在\n" +
                    "---------------------------------------------\n" +
                    "List\n" +
                    "ImageList：\n" +
                    "Thumbnail：string 缩略图\n" +
                    "ImageUrl：string 大图\n" +
                    "---------------------------------------------";
        }

        /**
         * Describes the request parameters, including the Type codes the server accepts; the list
         * skips 5.
         */
        @Override
        public String getMethodDescription ()

        {

            return "一、string GetOtherInfoVJ (string JsonData)\n" +
                    "\n" +
                    "1、作用：获取其他信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData： \n" +
                    "{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "Type：1.关于我们 2.木棉花酒店 3. Brim28 4.設備工料收費表（PDF文件地址）6.申請更改今日上門時間須知 7.報事單申請取消須知 8.360看房免責聲明\n"+
                    "} ";

        }
    }

    public static class GetOtherInfoVJDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * The detail request sends no identifier, so there is no id to report.
         */
        @Override
        public String getIdStr() {
            return null;
        }
    }

    /**
     * 获取其他信息单页加载
     *
     */
    public static class GetOtherInfoVJList implements HttpRequestableV2 {
        private GetOtherInfoVJListArg mArg;

        public GetOtherInfoVJList(GetOtherInfoVJListArg arg){
            this.mArg=arg;
        }

        /**
         * As with the detail factory, languageMode does not reach the payload; Language comes from
         * the module.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOtherInfoVJListArg arg) {
            return new GetOtherInfoVJList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            // Both branches build identical JSON, so owner side makes no difference to this
            // request.
            if(isOwnerSide()){
                json =new GsonBuilder().registerTypeAdapter(GetOtherInfoVJListArg.class, new JsonSerializer<GetOtherInfoVJListArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(GetOtherInfoVJListArg.class, new JsonSerializer<GetOtherInfoVJListArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfoVJList";
        }

        /**
         * No response description is given for the single-page list.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription ()

        {

            return "OtherInfoVJ单页加载";

        }
    }

    /**
     * Carries no data; it only selects the serializer registered in GetOtherInfoVJList.
     */
    public static class GetOtherInfoVJListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * 获取其他信息多页加载
     *
     */
    public static class GetMultiOtherInfoVJList extends MultiPageRequesterV2 {
        private GetOtherInfoVJMultiListArg mArg;

        /**
         * The superclass receives page before startTag, the reverse of this constructor's own
         * parameter order.
         */
        public GetMultiOtherInfoVJList(String startTag, int page, GetOtherInfoVJMultiListArg arg) {
            super(page, startTag);
            this.mArg=arg;
        }

        /**
         * Creates the first-page request: page 1 with a fixed timestamp as start tag. languageMode
         * does not reach the payload.
         */
        public static MutiPageRequester getInstance(GetOtherInfoVJMultiListArg arg, Locale languageMode) {

            return new GetMultiOtherInfoVJList("2015-08-01T00:00:00", 1,arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            if(isOwnerSide()){
                json =new GsonBuilder().registerTypeAdapter(GetOtherInfoVJMultiListArg.class, new JsonSerializer<GetOtherInfoVJMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        // CurrentServerTime and page are read from the requester itself when this
                        // runs. For a requester from getInstance that means the fixed start tag
                        // and page 1.
                        ja.addProperty("CurrentServerTime", getStartTag());
                        // The key is lowercase "page", unlike the capitalised keys beside it.
                        ja.addProperty("page", getPage());
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(GetOtherInfoVJMultiListArg.class, new JsonSerializer<GetOtherInfoVJMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetOtherInfoVJMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        ja.addProperty("CurrentServerTime", getStartTag());
                        ja.addProperty("page", getPage());
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }

        /**
         * Same remote method name as GetOtherInfoVJDetail, but this payload carries
         * CurrentServerTime and page and never a Type key.
         */
        @Override
        public String getMethodName() {
            return "GetOtherInfoVJ";
        }

        /**
         * Same response description as the detail request.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "Introduction：html 内容 注意當Type=4為PDF地址\n" +
                    "LaborCostRule：html當Type=4存在\n" +
                    "FirstHalfHourFee：decimal 首半小时费用 當Type=4存在\n" +
                    "AddHourFee：decimal 每小时费用 當Type=4存在\n" +
                    "---------------------------------------------\n" +
                    "List\n" +
                    "ImageList：\n" +
                    "Thumbnail：string 缩略图\n" +
                    "ImageUrl：string 大图\n" +
                    "---------------------------------------------";

        }
        @Override
        public String getMethodDescription ()

        {

            return "一、string GetOtherInfoVJ (string JsonData)\n" +
                    "\n" +
                    "1、作用：获取其他信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData： \n" +
                    "{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "Type：1.关于我们 2.木棉花酒店 3. Brim28 4.設備工料收費表（PDF文件地址）6.申請更改今日上門時間須知 7.報事單申請取消須知 8.360看房免責聲明\n"+
                    "} ";
        }
    }

    /**
     * The id is stored and exposed through a getter, but the multi-page serializer does not write
     * it into the JSON.
     */
    public static class GetOtherInfoVJMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mOtherInfoVJId;

        public GetOtherInfoVJMultiListArg(String OtherInfoVJId) {
            mOtherInfoVJId = OtherInfoVJId;
        }

        public String getOtherInfoVJId() {
            return mOtherInfoVJId;
        }
    }

    /**
     * 上传其他信息
     */
    public static class UploadOtherInfoVJ implements HttpRequestableV2 {
        private final UploadOtherInfoVJArg mArg;

        public UploadOtherInfoVJ(UploadOtherInfoVJArg arg) {
            mArg = arg;
        }

        /**
         * Factory for the addition case; languageMode does not reach the payload.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadOtherInfoVJArg arg) {
            return new UploadOtherInfoVJ(arg);
        }

        /**
         * Both branches emit only Version and the common fields, so neither the argument's id nor
         * its user is sent.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            if(isOwnerSide()){
                json =new GsonBuilder().registerTypeAdapter(UploadOtherInfoVJArg.class, new JsonSerializer<UploadOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(UploadOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(UploadOtherInfoVJArg.class, new JsonSerializer<UploadOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(UploadOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }

        /**
         * Remote method that adds or edits an entry, per getMethodDescription.
         */
        @Override
        public String getMethodName() {
            return "UploadOtherInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription ()

        {

            return "OtherInfoVJ新增或编辑";

        }
    }

    /**
     * Holds an id and a user; the upload serializer writes neither.
     */
    public static class UploadOtherInfoVJArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mOtherInfoVJId;

        private UserInterface mUser;

        public UploadOtherInfoVJArg(String OtherInfoVJId) {
            mOtherInfoVJId = OtherInfoVJId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * 获取其他信息编辑详情 请求时的参数
     *
     */
    public static class GetOtherInfoVJDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Set once by the constructor and reported unchanged by isLocalAdditionBuzObj.
         */
        private boolean mIsLocalAdditionBuzObj;

        private boolean mIsSaveLocalInDisk;

        public GetOtherInfoVJDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Assigns false to the field and returns it, so this answers false on every call and
            // leaves the field false.
            return mIsSaveLocalInDisk = false;
        }
    }

    /**
     * The constructor keeps nothing from its id argument; only the user set through setUser
     * reaches the payload.
     */
    public static class EditOtherInfoVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        public EditOtherInfoVJArg(String OtherInfoVJId) {
        }
        /**
         * Must be called before EditOtherInfoVJ.getHttpRequestArgs. Its serializer dereferences
         * mUser, so an unset user ends in a NullPointerException.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 其他信息编辑或更改
     *
     */
    public static class EditOtherInfoVJ implements HttpRequestableV2 {
        private EditOtherInfoVJArg mArg;

        public EditOtherInfoVJ(EditOtherInfoVJArg arg){
            this.mArg=arg;
        }

        /**
         * The edit payload is the only one that reads its argument: the user's token and id follow
         * the common fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            if(isOwnerSide()){
                json =new GsonBuilder().registerTypeAdapter(EditOtherInfoVJArg.class, new JsonSerializer<EditOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(EditOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        // Because of serializeNulls, a null token or id is still sent as a null
                        // value rather than left out.
                        ja.addProperty("UserToken", src.mUser.getUserToken());
                        ja.addProperty("UserId", src.mUser.getUserId());
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(EditOtherInfoVJArg.class, new JsonSerializer<EditOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(EditOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        ja.addProperty("UserToken", src.mUser.getUserToken());
                        ja.addProperty("UserId", src.mUser.getUserId());
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }
        /**
         * Describes the call as editing or changing an entry.
         */
        @Override
        public String getMethodDescription ()

        {

            return "OtherInfoVJ編輯或更改";

        }

        @Override
        public String getMethodName() {
            return "EditOtherInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 删除其他信息
     *
     */
    public static class DeleteOtherInfoVJ implements HttpRequestableV2 {
        /**
         * Set from the factory's locale conversion; the payload's Language key still comes from
         * setBaseArguments.
         */
        private int Language;

        private String userId;

        private String UserToken;
        private DeleteOtherInfoVJArg mArg;

        /**
         * Keeps the argument for toJson and the language code passed in.
         */
        public DeleteOtherInfoVJ(int Language,DeleteOtherInfoVJArg arg){

            this.mArg=arg;
            this.Language=Language;
        }
        public static HttpRequestable newInstance(Locale languageMode, DeleteOtherInfoVJArg arg) {
            // Same 3, 2 or 1 mapping as the module-based getLanguageId, but applied to the locale
            // given here.
            int languageId = getLanguageId(languageMode);
            return new DeleteOtherInfoVJ(languageId,arg);
        }

        /**
         * Both branches emit only Version and the common fields; nothing from the delete argument
         * is sent.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = null;
            if(isOwnerSide()){
                json =new GsonBuilder().registerTypeAdapter(DeleteOtherInfoVJArg.class, new JsonSerializer<DeleteOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(DeleteOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }else{
                json=new GsonBuilder().registerTypeAdapter(DeleteOtherInfoVJArg.class, new JsonSerializer<DeleteOtherInfoVJArg>() {

                    @Override
                    public JsonElement serialize(DeleteOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject ja = new JsonObject();
                        ja.addProperty("Version", "1.0.0");
                        setBaseArguments(ja);
                        return ja;
                    }
                }).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            }
            RequestArg[] hras=new RequestArg[1];
            hras[0]=new RequestArg("JsonData", json);
            return hras;
        }

        @Override
        public String getMethodName() {
            return "DeleteOtherInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        @Override
        public String getMethodDescription ()

        {

            return "OtherInfoVJ删除";

        }
    }

    /**
     * The constructor keeps nothing from the id, so the argument only selects the serializer
     * registered in DeleteOtherInfoVJ.
     */
    public static class DeleteOtherInfoVJArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteOtherInfoVJArg(String OtherInfoVJId) {
        }
    }
}
