/*
 * Builds the server request arguments for the malfunction visit time slot calls, pairing each
 * requester class with an argument class. Each getHttpRequestArgs creates a Gson JsonSerializer
 * for its argument type, registers it on a fresh GsonBuilder and turns the argument into one
 * "JsonData" string. Every body starts with Version and then the shared fields added by
 * setBaseArguments, whose values the static helpers read from the MalfunctionModule singleton when
 * the body is built, not when the requester is created. The module therefore needs its estate,
 * server option, context and language mode in place before any request arguments are built.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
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
 * This holds the request arguments and requesters for malfunction visit time slots. Each requester
 * serializes its argument with a one-off Gson serializer into a single "JsonData" argument.
 */
public class MalTimeSlotServerInterface {

    /**
     * Several requesters choose their serializer branch from this flag. It is read on every
     * getHttpRequestArgs call, so a change of side in the module between two calls changes which
     * branch the next request uses.
     */
    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    /**
     * Fetched from the module's background server option on each call and not cached, so every
     * body carries whatever secret the module holds at that moment.
     */
    private static String getMasterSecret() {
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so the Language field follows the module rather
     * than any locale handed to a requester's factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    /**
     * SysRes builds the device description from the module's Android context, so the module must
     * already have a context when a body is serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    /**
     * Maps a language mode to one of the three ids 3, 2 or 1 by passing them in that order to
     * SysRes. The no-argument overload above and DeleteMalTimeSlot.newInstance both go through
     * this mapping, so they yield the same id for the same mode.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Adds the five fields shared by every request body. It is always called right after Version
     * is added, and JsonObject keeps insertion order, so the output reads Version, MasterSecret,
     * AppEstateId, DeviceInfo, ClientType, Language, followed by any request-specific fields. A
     * null value becomes JsonNull, and because every builder here calls serializeNulls, the key is
     * still written, for example "AppEstateId":null.
     */
    private static void setBaseArguments(JsonObject body) {
        body.addProperty("MasterSecret", getMasterSecret());
        body.addProperty("AppEstateId", getAppEstateId());
        body.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is always the number 2 in the JSON body.
        body.addProperty("ClientType", Integer.valueOf(2));
        body.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for requesting the malfunction visit time slot list.
     */
    public static class GetMalTimeSlotListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Read directly by the GetMalTimeSlotList serializer through arg.mUser. setUser must be
         * called before getHttpRequestArgs, otherwise the getUserToken call throws a
         * NullPointerException.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMalTimeSlotList implements HttpRequestableV2 {

        private GetMalTimeSlotListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMalTimeSlotListArg arg) {
            return new GetMalTimeSlotList(arg);
        }

        public GetMalTimeSlotList(GetMalTimeSlotListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Built anew on each call, so the body always reflects the current module state. For a
            // user with token t and id u the output has the shape {"Version":"1.0.0",...base
            // fields...,"UserToken":t,"UserId":u}.
            JsonSerializer<GetMalTimeSlotListArg> jsonSerializer
                    = new JsonSerializer<GetMalTimeSlotListArg>() {
                @Override
                public JsonElement serialize(GetMalTimeSlotListArg arg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject body = new JsonObject();
                    body.addProperty("Version", "1.0.0");
                    setBaseArguments(body);
                    body.addProperty("UserToken", arg.mUser.getUserToken());
                    body.addProperty("UserId", arg.mUser.getUserId());
                    return body;
                }
            };
            String enumValueJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalTimeSlotListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole body travels as one string argument named JsonData, not as separate
            // request parameters.
            return new RequestArg[]{
                    new RequestArg("JsonData", enumValueJsonData),
            };
        }

        /**
         * Returns readable text listing the response fields (state code, state message, start
         * time, end time) instead of a short tag.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     StartTime：datetime 开始时间\n" +
                    "     EndTime：datetime 结束时间\n\n";
        }

        /**
         * Returns readable text giving the call's purpose and the parameter names expected inside
         * JsonData.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用：獲取报事上门时段列表\n\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     DeviceInfo：\n" +
                    "     Version：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     }";
        }

        /**
         * GetMultiMalTimeSlotList returns this same server method name, so the single-page and
         * paged requests hit one endpoint and differ only in their body fields.
         */
        @Override
        public String getMethodName() {
            return "GetMalfunctionTimeslotList";
        }


    }


    /**
     * Argument for the multi-page time slot request.
     */
    public static class GetMalTimeSlotMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mMalTimeSlotId;

        public GetMalTimeSlotMultiListArg(String malTimeSlotId) {
            mMalTimeSlotId = malTimeSlotId;
        }

        public String getMalTimeSlotId() {
            return mMalTimeSlotId;
        }

    }

    public static class GetMultiMalTimeSlotList extends MultiPageRequesterV2 {


        private GetMalTimeSlotMultiListArg mArg;


        /**
         * Always starts at page 1 with a fixed initial timestamp tag; later pages are built
         * through the constructor with the caller's own tag and page number.
         */
        public static MutiPageRequester getInstance(GetMalTimeSlotMultiListArg arg, Locale languageMode) {
            String initMultiRequestTag = "2015-08-01T00:00:00";
            return new GetMultiMalTimeSlotList(initMultiRequestTag, 1, arg);
        }

        public GetMultiMalTimeSlotList(String multiRequestTag, int page, GetMalTimeSlotMultiListArg arg) {
            // The superclass takes the page first and the tag second, the reverse of this
            // constructor's parameter order, so keep the two apart when editing.
            super(page, multiRequestTag);
            mArg = arg;

        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalTimeSlotMultiListArg> jsonSerializer;
            // The owner side and the other side each get their own serializer; the two branches
            // currently add the same fields, and editing one leaves the other unchanged.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetMalTimeSlotMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetMalTimeSlotMultiListArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        // CurrentServerTime and page come from the MultiPageRequesterV2 superclass
                        // getters, read while the body is being serialized.
                        body.addProperty("CurrentServerTime", getStartTag());
                        body.addProperty("page", getPage());
                        return body;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetMalTimeSlotMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetMalTimeSlotMultiListArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        body.addProperty("CurrentServerTime", getStartTag());
                        body.addProperty("page", getPage());
                        return body;
                    }
                };
            }

            // Same single-adapter pattern as the list request: the serializer is bound to
            // GetMalTimeSlotMultiListArg, null values are written out and HTML characters are left
            // unescaped.
            String enumValueJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalTimeSlotMultiListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", enumValueJsonData),
            };

        }

        /**
         * No type tag for this call; only the description and method name are filled in.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "MalTimeSlot多页加载";
        }

        @Override
        public String getMethodName() {
            // The same method name as the single-page request.
            return "GetMalfunctionTimeslotList";
        }

    }

    /**
     * Argument for requesting a single time slot's details.
     */
    public static class GetMalTimeSlotDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mMalTimeSlotId;

        public GetMalTimeSlotDetailArg(String malTimeSlotId) {
            mMalTimeSlotId = malTimeSlotId;
        }

        public String getMalTimeSlotId() {
            return mMalTimeSlotId;
        }

        /**
         * Meets the detail-arg interface with the same id that getMalTimeSlotId returns.
         */
        @Override
        public String getIdStr() {
            return mMalTimeSlotId;
        }

    }


    public static class GetMalTimeSlotDetail implements HttpRequestableV2 {

        private GetMalTimeSlotDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMalTimeSlotDetailArg arg) {
            return new GetMalTimeSlotDetail(arg);
        }


        public GetMalTimeSlotDetail(GetMalTimeSlotDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalTimeSlotDetailArg> jsonSerializer;
            // Both branches produce a body that holds only Version and the base fields from
            // setBaseArguments.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetMalTimeSlotDetailArg>() {
                    @Override
                    public JsonElement serialize(GetMalTimeSlotDetailArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        return body;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetMalTimeSlotDetailArg>() {
                    @Override
                    public JsonElement serialize(GetMalTimeSlotDetailArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        return body;
                    }
                };
            }

            // toJson(mArg) is routed to the chosen serializer by the adapter registered for
            // GetMalTimeSlotDetailArg.
            String enumValueJsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalTimeSlotDetailArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", enumValueJsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "MalTimeSlot单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

    }

    /**
     * Carries the local-addition flag given at construction; the disk-save answer is fixed by the
     * method below.
     */
    public static class GetMalTimeSlotDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * The flag tells the editing flow whether the object being edited was added locally; it
         * cannot be changed after construction.
         */
        public GetMalTimeSlotDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;

        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // Editing details are never saved to disk.
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Argument for uploading an added or edited time slot.
     */

    public static class UploadMalTimeSlotArg implements BaseBuzObjDataManager.UploadBuzObjArg {


        private UserInterface mUser;
        private final String mMalTimeSlotId;

        public UploadMalTimeSlotArg(String malTimeSlotId) {
            mMalTimeSlotId = malTimeSlotId;
        }


        /**
         * Only a getter exists here; mUser has no setter in this class, and the upload serializers
         * below do not read it.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadMalTimeSlot implements HttpRequestableV2 {


        private final UploadMalTimeSlotArg mArg;

        /**
         * Wraps the argument directly; the locale parameter plays no part in the request built.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadMalTimeSlotArg arg) {
            return new UploadMalTimeSlot(arg);
        }

        public UploadMalTimeSlot(UploadMalTimeSlotArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UploadMalTimeSlotArg> jsonSerializer;
            // Owner and non-owner branches each build a body of Version plus the base fields.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(UploadMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);

                        return body;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(UploadMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);

                        return body;
                    }
                };
            }


            // Serialized through the adapter registered for UploadMalTimeSlotArg, with nulls kept
            // and HTML escaping off, like every other request here.
            String uploadMalTimeSlotStr = new GsonBuilder()
                    .registerTypeAdapter(UploadMalTimeSlotArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", uploadMalTimeSlotStr),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "MalTimeSlot新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadMalTimeSlot";
        }


    }


    /**
     * Argument for deleting a time slot.
     */
    public static class DeleteMalTimeSlotArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalTimeSlotArg(String malTimeSlotId) {
        }

    }

    public static class DeleteMalTimeSlot implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeleteMalTimeSlotArg mArg;
        private int Language;

        /**
         * Turns the supplied locale into a language id through getLanguageId(Locale), so the
         * stored id follows that locale, unlike the bodies, which take the module's language mode.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteMalTimeSlotArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteMalTimeSlot(languageId, arg);
        }


        /**
         * Keeps the argument and the language id passed in; newInstance is the path that derives
         * the id from a locale.
         */
        public DeleteMalTimeSlot(int languageId, DeleteMalTimeSlotArg arg) {
            mArg = arg;

            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<DeleteMalTimeSlotArg> jsonSerializer;
            // Like the other requesters, the branch is picked from isOwnerSide at the moment
            // getHttpRequestArgs runs.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(DeleteMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);

                        return body;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(DeleteMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);

                        return body;
                    }
                };
            }


            // The adapter is bound to DeleteMalTimeSlotArg, so toJson(mArg) writes the body built
            // by the selected serializer.
            String uploadMalTimeSlotStr = new GsonBuilder()
                    .registerTypeAdapter(DeleteMalTimeSlotArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", uploadMalTimeSlotStr),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "MalTimeSlot删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteMalTimeSlot";
        }


    }


    /**
     * Argument for editing a time slot.
     */
    public static class EditMalTimeSlotArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Both EditMalTimeSlot serializers read this field through arg.mUser, so setUser must be
         * called before getHttpRequestArgs or a NullPointerException follows.
         */
        private UserInterface mUser;

        public EditMalTimeSlotArg(String malTimeSlotId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditMalTimeSlot implements HttpRequestableV2 {

        private EditMalTimeSlotArg mArg;

        public EditMalTimeSlot(EditMalTimeSlotArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditMalTimeSlotArg> jsonSerializer;
            // Each branch adds UserToken and UserId after the base fields, so the user values come
            // last in the JSON output.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(EditMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        body.addProperty("UserToken", arg.mUser.getUserToken());
                        body.addProperty("UserId", arg.mUser.getUserId());
                        return body;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditMalTimeSlotArg>() {
                    @Override
                    public JsonElement serialize(EditMalTimeSlotArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject body = new JsonObject();
                        body.addProperty("Version", "1.0.0");
                        setBaseArguments(body);
                        body.addProperty("UserToken", arg.mUser.getUserToken());
                        body.addProperty("UserId", arg.mUser.getUserId());
                        return body;
                    }
                };
            }


            // Serialized through the adapter for EditMalTimeSlotArg; the result is sent as the
            // single JsonData argument below.
            String editMalTimeSlotStr = new GsonBuilder()
                    .registerTypeAdapter(EditMalTimeSlotArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", editMalTimeSlotStr),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "MalTimeSlot編輯或更改";
        }

        @Override
        public String getMethodName() {
            // A separate server method from UploadMalTimeSlot, though both describe editing a time
            // slot.
            return "EditMalTimeSlot";
        }
    }
}
