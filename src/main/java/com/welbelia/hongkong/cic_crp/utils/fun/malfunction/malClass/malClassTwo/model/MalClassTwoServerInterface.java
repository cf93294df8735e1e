/*
 * Builds the HttpRequestable objects for MalClassTwo server calls, together with the argument
 * objects that the BaseBuzObjDataManager interfaces expect for delete, modify, upload, detail,
 * editing, list and multi-page list work. Each request class is built from an argument object
 * through a static factory or its constructor. It hands back its parameters as a RequestArg array
 * from getHttpRequestArgs, along with a fixed method name. Delete and upload requests turn an
 * argument into a JSON string with Gson and send it next to userId, UserToken, ClientType and a
 * numeric Language id that getLanguageId derives from a Locale. The detail and list requests send
 * only plain values read from their argument, and GetMultiMalClassTwoList passes its start tag and
 * page size to the MutiPageRequester base class.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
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

public class MalClassTwoServerInterface {
    /**
     * Hands the three candidates 3, 2 and 1, in that order, to
     * SysRes.chooseContentAccordingToLanguageMode, which picks one by the locale's language mode.
     * The chosen Integer is unboxed by callers into the int sent as the Language request argument.
     */
    private  static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Argument type for deletion; DeleteMalClassTwo serializes the whole object with Gson into its
     * jsonData argument.
     */
    public static class DeleteMalClassTwoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalClassTwoArg(String id) {

        }
    }

    public static class DeleteMalClassTwo implements HttpRequestable {
        private MalClassTwoServerInterface.DeleteMalClassTwoArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Converts the Locale to its numeric language id first, so callers holding a Locale use
         * this, while the constructor expects the id already computed.
         */
        public static HttpRequestable newInstance(Locale language, MalClassTwoServerInterface.DeleteMalClassTwoArg arg) {
            int languageId = getLanguageId(language);
            return new MalClassTwoServerInterface.DeleteMalClassTwo(languageId, arg);
        }

        public DeleteMalClassTwo(int language, MalClassTwoServerInterface.DeleteMalClassTwoArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls makes Gson write null-valued fields as explicit null entries instead
            // of dropping them. The JSON is rebuilt on every call, so it reflects the argument's
            // state at the moment the arguments are requested.
            String JsonData = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .toJson(mArg);

            // Five arguments in this order. The JSON goes under the key jsonData, whereas
            // UploadMalClassTwo sends its JSON under mArg.
            return new RequestArg[]{

                    new RequestArg("jsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMalClassTwo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument type for modification, consumed by UploadMalClassTwo.newModificationInstance, where
     * a custom Gson serializer bound to this class produces the payload.
     */
    public static class ModifyMalClassTwoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private MalClassTwoBean mMalClassTwoBean;

        public ModifyMalClassTwoArg(UserInterface user, MalClassTwoBean malClassTwoBean) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalClassTwoBean getMalClassTwoBean() {
            return mMalClassTwoBean;
        }
    }

    /**
     * Argument type for addition. newAdditionInstance reads the user id and token through getUser,
     * so the user it returns must be non-null when the request is built.
     */
    public static class UploadMalClassTwoArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private MalClassTwoBean mMalClassTwoBean;
        private UserInterface mUser;

        public UploadMalClassTwoArg(String id) {

        }

        public UploadMalClassTwoArg(MalClassTwoBean malClassTwoBean) {

        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalClassTwoBean getMalClassTwoBean() {
            return mMalClassTwoBean;
        }
    }

    /**
     * One request class serves both addition and modification. The two factories differ only in
     * where the user credentials come from and which argument class gets the custom serializer;
     * both yield the same method name and argument layout.
     */
    public static class UploadMalClassTwo implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;
        /**
         * Holds JSON already built by a factory, so unlike DeleteMalClassTwo the payload is fixed
         * at construction and not re-serialized per call.
         */
        private String JsonData;

        public static HttpRequestable newAdditionInstance(Locale language, MalClassTwoServerInterface.UploadMalClassTwoArg arg) {
            int languageId = getLanguageId(language);
            // A serializer registered for an exact class replaces Gson's reflective field walk.
            // The JSON text is therefore whatever JsonElement this method returns.
            JsonSerializer mJsonSerializer = new JsonSerializer<MalClassTwoServerInterface.UploadMalClassTwoArg>() {
                @Override
                public JsonElement serialize(MalClassTwoServerInterface.UploadMalClassTwoArg Arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    return result;
                }
            };
            // registerTypeAdapter binds to the exact class UploadMalClassTwoArg, which is the
            // runtime class of arg, so toJson routes through the serializer above. serializeNulls
            // has no effect on fields the serializer never writes.
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(MalClassTwoServerInterface.UploadMalClassTwoArg.class, mJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);

            // User id and token come from the argument's own user, and the Integer language id is
            // unboxed into the int parameter.
            return new MalClassTwoServerInterface.UploadMalClassTwo(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, JsonData);
        }

        /**
         * Unlike newAdditionInstance, credentials come from the separate user parameter, not from
         * the argument object, so the argument's user plays no part here.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale language, MalClassTwoServerInterface.ModifyMalClassTwoArg arg) {
            int languageId = getLanguageId(language);
            JsonSerializer mJsonSerializer = new JsonSerializer<MalClassTwoServerInterface.ModifyMalClassTwoArg>() {
                @Override
                public JsonElement serialize(MalClassTwoServerInterface.ModifyMalClassTwoArg Arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    return result;
                }
            };
            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(MalClassTwoServerInterface.ModifyMalClassTwoArg.class, mJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);

            return new MalClassTwoServerInterface.UploadMalClassTwo(user.getUserId(), user.getUserToken(), languageId, JsonData);
        }

        public UploadMalClassTwo(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same layout and order as DeleteMalClassTwo, except that the JSON payload is keyed
            // mArg.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadMalClassTwo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Detail request that sends a single AppMerchantId argument from GetMalClassTwoDetailArg, with
     * no user, token or language arguments. It shares the name GetEstateList and the argument
     * layout with GetMultiMalClassTwoList.
     */
    public static class GetMalClassTwoDetail implements HttpRequestable {

        /**
         * 参数对象
         */
        private MalClassTwoServerInterface.GetMalClassTwoDetailArg mArg;


        /**
         * 包装得到一个请求接口
         *
         * @param mArg 参数对象 可以直接利用赋予其中的属性进行请求
         * @return 一个请求接口
         */
        public static HttpRequestable newInstance(Locale language,  MalClassTwoServerInterface.GetMalClassTwoDetailArg mArg) {

            return new GetMalClassTwoDetail(mArg);

        }

        public GetMalClassTwoDetail(MalClassTwoServerInterface.GetMalClassTwoDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return (new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMalClassTwoId())
            });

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


    /**
     * 获取参数对象
     */
    public static class GetMalClassTwoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * 所要获取的分类id
         */

        private final String mMalClassTwoId;

        /**
         *
         * @param mMalClassTwoId 给出所需要的id参数值
         */
        public GetMalClassTwoDetailArg(String mMalClassTwoId) {

            this.mMalClassTwoId = mMalClassTwoId;

        }

        /**
         *
         * @return 所要获取的分类详细信息的id
         */
        public String getMalClassTwoId() {
            return mMalClassTwoId;
        }

        /**
         * 获取id信息
         *
         * @return 返回String类型的分类id
         */
        @Override
        public String getIdStr() {
            // Returns the same final field as getMalClassTwoId, so both accessors agree for the
            // object's whole lifetime.
            return mMalClassTwoId;
        }
    }


    public static class GetMalClassTwoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        /** 是否存至磁盘 */
        private boolean mIsSaveLocalInDisk;
        /** 是否在本地添加 */
        private boolean mIsLocalAdditionBuzObj;

        /**
         * @param isLocalAdditionBuzObj 是否为本地数据
         */
        public GetMalClassTwoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
        /**
         * 获取当前编辑数据是否为本地新添加的数据
         *
         * @return true表明当前获取详细信息的业务对象为新发现待添加的业务对象，而非原有的业务对象
         */
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * 返回是否需要将此次获取的数据存储到本地
         *
         * @return 始终返回false，数据不存入磁盘
         */
        @Override
        public boolean isSaveLocalInDisk() {
            return mIsSaveLocalInDisk = false;
        }
    }


    /**
     * The two fields are private and have no getters. GetMalClassTwoList still reads them
     * directly, which Java permits because both classes are nested in MalClassTwoServerInterface.
     */
    public static class GetMalClassTwoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private int mOpenType;
        private String mParentId;

        public GetMalClassTwoListArg(int OpenType, String ParentId) {
            mOpenType = OpenType;
            mParentId = ParentId;
        }
        @Override
        public String toString() {
            // For arguments 1 and "abc" this yields [OpenType:1;ParentId:abc]; a null ParentId
            // prints as null.
            return "[OpenType:" + mOpenType + ";ParentId:" + mParentId + "]";
        }
    }
    public static class GetMalClassTwoList implements HttpRequestable {

        /**
         * 该请求方法的参数对象
         */
        private MalClassTwoServerInterface.GetMalClassTwoListArg mArg;

        /**
         * 包装得到一个请求接口
         *
         * @param arg 参数对象 可以直接利用赋予其中的属性进行请求
         * @return 一个请求接口
         */
        public static HttpRequestable newInstance(Locale language, MalClassTwoServerInterface.GetMalClassTwoListArg arg) {
            return new GetMalClassTwoList(arg);
        }

        /**
         * @param arg 参数对象 可以直接利用赋予其中的属性进行请求
         */
        public GetMalClassTwoList(MalClassTwoServerInterface.GetMalClassTwoListArg arg) {
            mArg = arg;
        }

        /**
         * 返回的是执行该请求所需的参数，每个参数由一个RequestArg类完成
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            // type is always 1, followed by the argument's ParentId and OpenType. For new
            // GetMalClassTwoListArg(2, "p1") the request carries type=1, ParentId=p1, OpenType=2.
            return (new RequestArg[]{
                    new RequestArg("type",1),
                    new RequestArg("ParentId",mArg.mParentId),
                    new RequestArg("OpenType",mArg.mOpenType)
            });
        }

        /**
         * 返回的方法名是执行该请求访问得到所用的方法的名字
         */
        @Override
        public String getMethodName() {
            return "GetItemClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    public static class GetMalClassTwoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /** 所要获取的分类id */
        private final String mMalClassTwoId;

        /**
         * @param id 给出所需要的id参数值
         */
        public GetMalClassTwoMultiListArg(String id) {
            mMalClassTwoId = id;
        }

        /**
         * @return 所要获取的分类详细信息的id
         */
        public String getMalClassTwoId() {
            return mMalClassTwoId;
        }
    }
    /**
     * Multi-page variant of the detail request. Start tag and pagination are held by
     * MutiPageRequester, and this class adds only the AppMerchantId argument and the method name.
     */
    public static class GetMultiMalClassTwoList extends MutiPageRequester {
        private GetMalClassTwoMultiListArg mArg;
        public static MutiPageRequester getInstance(GetMalClassTwoMultiListArg arg, Locale language) {

            // Every instance from this factory starts at the same fixed timestamp string as its
            // start tag, with a pagination of 1.
            return new GetMultiMalClassTwoList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * 传入所要请求数据的起始tag和每次请求数据的条数
         *
         * @param startTag   请求开始的x值 当前是时间点
         * @param pagination 请求数据的条数
         * @param arg        参数对象 可以直接利用赋予其中的属性进行请求
         */
        public GetMultiMalClassTwoList(String startTag, int pagination, GetMalClassTwoMultiListArg arg) {
            // The base constructor takes pagination first and start tag second, the reverse of
            // this constructor's own parameter order.
            super(pagination, startTag);
            mArg = arg;
        }

        /**
         * 返回的是执行该请求所需的参数，每个参数由一个RequestArg类完成
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Adds no paging arguments itself. The start tag and pagination were given to the
            // MutiPageRequester constructor instead.
            return (new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMalClassTwoId())
            });
        }

        /**
         * 返回的方法名是执行该请求访问得到所用的方法的名字
         */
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
