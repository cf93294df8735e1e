/*
 * Describes the server calls for gift activities: a paged list, a single-page list, detail,
 * upload, edit and delete. Each Arg class is a small value object implementing one of
 * BaseBuzObjDataManager's argument interfaces, and each requester wraps one Arg and either
 * implements HttpRequestableV2 or extends MultiPageRequesterV2. When asked for its arguments, a
 * requester runs its Arg through Gson with a hand-written JsonSerializer, so only the properties
 * that serializer adds reach the JSON. It then sends that string as a single JsonData argument.
 * Every serializer starts from setBaseArguments, which reads shared settings from the
 * GiftActivityModule singleton at the moment of serialization.
 */
package com.welbelia.fun.givingGift.giftactivity.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.givingGift.giftactivity.GiftActivityModule;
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

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own; it only groups the nested request types and the static helpers their
 * serializers share.
 */
public class GiftActivityServerInterface {
    /**
     * Argument for the paged list; the activity id it holds is not among the properties the paged
     * serializer writes.
     */
    public static class GetGiftActivityMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mGiftActivityId;

        public GetGiftActivityMultiListArg (String giftActivityId) {
            mGiftActivityId = giftActivityId;
        }

        public String getGiftActivityId() {
            return mGiftActivityId;
        }
    }

    /**
     * Paged requester. MultiPageRequesterV2 keeps the paging position, and the serializer reads it
     * back, so each call's JSON reflects the page the base class is on at that time.
     */
    public static class GetMultiGiftActivityList extends MultiPageRequesterV2 {
        private GetGiftActivityMultiListArg mArg;

        public GetMultiGiftActivityList(String startTag, int firstPage, GetGiftActivityMultiListArg arg) {
            // The base constructor takes the page first and the tag second, the reverse of this
            // constructor's parameter order.
            super(firstPage, startTag);
            mArg = arg;
        }

        /**
         * Always starts from page 1 with a fixed start tag. defaultLanguageMode is not used,
         * because Language is filled in later from the module's own language mode.
         */
        public static MutiPageRequester getInstance(GetGiftActivityMultiListArg arg, Locale defaultLanguageMode) {
            return new GetMultiGiftActivityList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity多页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen by isOwnerSide() on every call; in the code shown both
            // branches write the same properties, so the body is identical on either side.
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<GetGiftActivityMultiListArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityMultiListArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    // CurrentServerTime carries the base requester's start tag and page carries
                    // its page number; for example, a requester from getInstance first sends page
                    // 1 with the start tag it was built with.
                    object.addProperty("CurrentServerTime", getStartTag());
                    object.addProperty("page", getPage());

                    return object;
                }
            }:new JsonSerializer<GetGiftActivityMultiListArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityMultiListArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("CurrentServerTime", getStartTag());
                    object.addProperty("page", getPage());

                    return object;
                }
            };

            // registerTypeAdapter makes Gson call the serializer above for this class instead of
            // reflecting over its fields, so mGiftActivityId is not emitted. serializeNulls keeps
            // properties whose value is null as JSON null instead of dropping them, and
            // disableHtmlEscaping leaves characters such as <, > and & unescaped. If mArg is null,
            // Gson writes the literal null without calling the serializer.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetGiftActivityMultiListArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            // The server gets one argument, JsonData, holding the whole JSON text. Since
            // JsonObject keeps insertion order, it reads like
            // {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...,"CurrentServerTime":...,"page":1}.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Marker argument with no fields; the single-page list request carries only Version and the
     * base arguments.
     */
    public static class GetGiftActivityListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single-page list requester; unlike the paged variant it sends no page or time properties.
     */
    public static class GetGiftActivityList implements HttpRequestableV2 {
        private GetGiftActivityListArg mArg;

        public GetGiftActivityList(GetGiftActivityListArg arg) {
            mArg = arg;
        }

        /**
         * languageMode is not used here either; the body's Language comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetGiftActivityListArg arg) {
            return new GetGiftActivityList(arg);
        }

        @Override
        public String getMethodName() {
            return "GetGiftActivityList";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both serializers write only Version plus the five base arguments, giving a
            // six-property object.
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<GetGiftActivityListArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityListArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            }:new JsonSerializer<GetGiftActivityListArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityListArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetGiftActivityListArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail argument; it exposes the same id through both getGiftActivityId and the interface's
     * getIdStr.
     */
    public static class GetGiftActivityDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mGiftActivityId;

        public GetGiftActivityDetailArg(String giftActivityId) {
            mGiftActivityId = giftActivityId;
        }

        public String getGiftActivityId() {
            return mGiftActivityId;
        }

        @Override
        public String getIdStr() {
            return mGiftActivityId;
        }
    }

    public static class GetGiftActivityDetail implements HttpRequestableV2 {
        private GetGiftActivityDetailArg mArg;

        public GetGiftActivityDetail(GetGiftActivityDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetGiftActivityDetailArg arg) {
            return new GetGiftActivityDetail(arg);
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The detail body is just Version plus the base arguments; the id held by the argument
            // is not written into it.
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<GetGiftActivityDetailArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityDetailArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            }:new JsonSerializer<GetGiftActivityDetailArg>() {
                @Override
                public JsonElement serialize(GetGiftActivityDetailArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetGiftActivityDetailArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Editing-detail argument; whether the object is a local addition is fixed at construction.
     */
    public static class GetGiftActivityDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetGiftActivityDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset to false before it is returned, so this always reports false
            // whatever the field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Upload argument; the id is stored, but the upload serializer writes only Version and the
     * base arguments.
     */
    public static class UploadGiftActivityArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mGiftActivityId;
        private UserInterface mUser;

        public UploadGiftActivityArg(String giftActivityId) {
            mGiftActivityId = giftActivityId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadGiftActivity implements HttpRequestableV2 {
        private final UploadGiftActivityArg mArg;

        public UploadGiftActivity(UploadGiftActivityArg arg) {
            mArg = arg;
        }

        /**
         * Builds the same requester as the constructor; languageMode is not used.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadGiftActivityArg arg) {
            return new UploadGiftActivity(arg);
        }

        @Override
        public String getMethodName() {
            return "UploadGiftActivity";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same body shape as the detail and single-page list requests: Version followed by the
            // base arguments.
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<UploadGiftActivityArg>() {
                @Override
                public JsonElement serialize(UploadGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            }:new JsonSerializer<UploadGiftActivityArg>() {
                @Override
                public JsonElement serialize(UploadGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadGiftActivityArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteGiftActivityArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteGiftActivityArg(String giftActivityId) {

        }
    }

    public static class DeleteGiftActivity implements HttpRequestableV2 {
        private DeleteGiftActivityArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public DeleteGiftActivity(int languageId, DeleteGiftActivityArg arg) {
            mArg = arg;
            Language = languageId;
        }

        public static HttpRequestable newInstance(Locale languageMode, DeleteGiftActivityArg arg) {
            // The locale becomes an integer through getLanguageId and is stored in Language. The
            // JSON body's Language is written separately by setBaseArguments from the module's
            // mode, so the two values can differ when languageMode is not the module's mode.
            int languageId = getLanguageId(languageMode);
            return new DeleteGiftActivity(languageId, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteGiftActivity";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce Version plus the base arguments and nothing taken from the
            // argument.
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<DeleteGiftActivityArg>() {
                @Override
                public JsonElement serialize(DeleteGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            }:new JsonSerializer<DeleteGiftActivityArg>() {
                @Override
                public JsonElement serialize(DeleteGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    return object;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteGiftActivityArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Edit argument; a user must be supplied through setUser before the request is serialized.
     */
    public static class EditGiftActivityArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditGiftActivityArg(String giftActivityId) {
        }

        /**
         * Must be called with a non-null user before EditGiftActivity.getHttpRequestArgs, because
         * its serializer reads this user's token and id without a null check.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Unlike the other requesters, this one has no static factory and is built directly through
     * its constructor.
     */
    public static class EditGiftActivity implements HttpRequestableV2 {
        private EditGiftActivityArg mArg;

        public EditGiftActivity(EditGiftActivityArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditGiftActivity";
        }

        @Override
        public String getMethodDescription() {
            return "GiftActivity編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer adapter = GiftActivityServerInterface.isOwnerSide()? new JsonSerializer<EditGiftActivityArg>() {
                @Override
                public JsonElement serialize(EditGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    // Only the edit body also carries UserToken and UserId, taken from the
                    // argument's user. If mUser is null, a NullPointerException is thrown here,
                    // during toJson.
                    object.addProperty("UserToken", obj.mUser.getUserToken());
                    object.addProperty("UserId", obj.mUser.getUserId());
                    return object;
                }
            }:new JsonSerializer<EditGiftActivityArg>() {
                @Override
                public JsonElement serialize(EditGiftActivityArg obj, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", obj.mUser.getUserToken());
                    object.addProperty("UserId", obj.mUser.getUserId());
                    return object;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(EditGiftActivityArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Passes the three candidate ids 3, 2 and 1 to SysRes, which picks one according to
     * languageMode; the mapping from mode to id lives there.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Read on every serialization, so a change in the module's side applies to the next request
     * body built.
     */
    private static boolean isOwnerSide() {
        return GiftActivityModule.getInstance().isOwnerSide();
    }

    /**
     * Fetched from the module's server option each time; a null server option makes this throw a
     * NullPointerException.
     */
    private static String getMasterSecret() {
        return GiftActivityModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than any locale handed to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(GiftActivityModule.getInstance().getLanguageMode());
    }

    /**
     * Device info is computed by SysRes from the module's context on every call.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GiftActivityModule.getInstance().getContext());
    }

    /**
     * Requires the module to have an estate set; nothing in this chain checks for null.
     */
    private static String getAppEstateId() {
        return GiftActivityModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five properties every request shares, placed right after Version. All values are
     * read from GiftActivityModule at call time, so the module's server option, estate, context
     * and language mode must be ready before any getHttpRequestArgs call. ClientType is the
     * constant 2 for every request.
     */
    private static void setBaseArguments(JsonObject object) {
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }
}
