/*
 * Builds the remote requests for overtime air-conditioning work orders: submitting and checking a
 * request form, listing and reading requests, changing their status, posting remarks, deleting
 * matters and uploading a file. Each nested request class names a remote method and returns
 * RequestArg entries, mostly a single "JsonData" string built by a throwaway Gson whose custom
 * serializer writes a fixed header and then the fields of a paired Arg class. The header draws the
 * master secret, estate id and language from the OtAirconModule singleton, and the token and id
 * from the Arg's user. Several requests pick the method name or payload from the module's
 * owner-side flag. That flag is read again each time getMethodName or getHttpRequestArgs runs, so
 * nothing is decided when the object is constructed.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

/**
 * Holds no instance state: every member is a private static helper or a static nested class, and
 * all shared values come from the module singleton at the moment a payload is built.
 */
@SuppressWarnings("all")
public class OtWorkOrderServerInterface {
    /**
     * Maps a locale to a numeric language id by passing 3, 2 and 1 to SysRes as the candidates for
     * the language modes. The JSON headers use the no-argument overload below, which feeds in the
     * module's current language mode instead of a caller-supplied locale.
     */
    private static Integer getLanguageId(Locale appLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(appLocale, 3, 2, 1);
    }

    /**
     * Read on each call rather than cached, so one request object follows whichever side the
     * module reports when its name or arguments are produced.
     */
    private static boolean isOwnerSide() {
        return OtAirconModule.getInstance().isOwnerSide();
    }

    /**
     * Fills the "MasterSecret" header field in every JSON payload here, taken from the module's
     * background server option at serialization time.
     */
    private static String getMasterSecret() {
        return OtAirconModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Language id for the "Language" header field, derived from the module's current language mode
     * through the overload above.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtAirconModule.getInstance().getLanguageMode());
    }

    /**
     * Estate id of the module's current estate, written as "AppEstateId" in every payload.
     */
    private static String getAppEstateId() {
        return OtAirconModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Always returns null. Because every builder here calls serializeNulls, "DeviceInfo" still
     * appears in each payload, with a JSON null value, instead of being dropped.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、用户上传文件
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable {
        /**
         * User whose token and id go into the upload header. It is read when the arguments are
         * built, so it must be non-null by then or serialization throws NullPointerException.
         */
        private UserInterface mUser;

        /**
         * File name and bytes go to the UploadImageRequestable base, which returns them later
         * through getImageFileName and getImageFileBytes.
         */
        public UploadFileByUser(UserInterface userArg, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName, imageFileBytes);
            mUser = userArg;
        }

        /**
         * Produces two arguments: the JSON header under "JsonData" and the raw file bytes under
         * "currentFileBytes". The bytes therefore travel beside the JSON rather than inside it.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // 以空字符串为载体, 由自定义序列化器生成请求参数
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(String.class, new JsonSerializer<String>() {
                        @Override
                        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                            // The String adapter ignores its input and builds the whole object
                            // from module state, mUser and the base class's file name.
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", mUser.getUserToken());
                            jo.addProperty("UserId", mUser.getUserId());
                            // "Type" is fixed at 1 for this upload; no caller input changes it.
                            jo.addProperty("Type", 1);
                            // Sends only the file name here; the file content is the second
                            // RequestArg below.
                            jo.addProperty("CurrentFileName", getImageFileName());

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson("");

            // The order is JsonData first, then the bytes; keep the key names exactly as they are,
            // since the remote method looks them up by name.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            // Remote method name; unlike several requests below, it does not depend on the
            // owner-side flag.
            return "UserUploadFile";
        }

        /**
         * Returns null. UploadRepair is the only request in this holder that returns a non-null
         * tag.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、修改进度
     */
    public static class UpdateMatter implements HttpRequestable {
        /**
         * Form values for the progress update; the serializer reads them when getHttpRequestArgs
         * runs, not at construction.
         */
        private UpdateMatterArg mArg;

        public UpdateMatter(UpdateMatterArg upArg) {
            mArg = upArg;
        }

        /**
         * Wraps upArg in a new UpdateMatter. The language written into the payload comes from the
         * module at serialization time, not from appLocale.
         */
        public static HttpRequestable newInstance(Locale appLocale, UpdateMatterArg upArg) {
            int languageId = getLanguageId(appLocale);

            return new UpdateMatter(upArg);
        }

        @Override
        public String getMethodName() {
            return "UpdateMatter";
        }

        /**
         * Gson is handed mArg itself, so inside the serializer src and mArg are the same object;
         * the user comes from src and the other fields from mArg.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UpdateMatterArg.class, new JsonSerializer<UpdateMatterArg>() {
                        @Override
                        public JsonElement serialize(UpdateMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            // src.getUser() must be non-null here, or building the arguments
                            // throws NullPointerException.
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("MatterId", mArg.MatterId);
                            jo.addProperty("ContentStr", mArg.ContentStr);
                            // A null MalfunctionClassId is still written, as JSON null, because
                            // serializeNulls is set on the builder.
                            jo.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Plain value holder with no setters, so a change needs a new instance. Its private fields are
     * read directly by the enclosing request, which Java allows between nested classes of one
     * top-level class.
     */
    public static class UpdateMatterArg {
        public UpdateMatterArg(OtAirconUserInterface userArg, String matterId, String contentStr, String malfunctionClassId) {
            mUser = userArg;
            MatterId = matterId;
            ContentStr = contentStr;
            MalfunctionClassId = malfunctionClassId;
        }

        private OtAirconUserInterface mUser;
        private String ContentStr;
        private String MatterId;
        private String MalfunctionClassId;

        /**
         * Returns the stored OtAirconUserInterface widened to UserInterface; the serializer needs
         * only its token and id.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、员工修改维修报修进度状态(维修完结)
     */
    public static class StaffUpdateMalfunctionMatter implements HttpRequestable {
        /**
         * Arg read at serialization time for the staff completion update.
         */
        private StaffUpdateMalfunctionMatterArg mArg;

        public StaffUpdateMalfunctionMatter(StaffUpdateMalfunctionMatterArg upArg) {
            mArg = upArg;
        }

        /**
         * Wraps upArg; as with the other factories, the header language is taken from the module
         * when the payload is built.
         */
        public static HttpRequestable newInstance(Locale appLocale, StaffUpdateMalfunctionMatterArg upArg) {
            int languageId = getLanguageId(appLocale);

            return new StaffUpdateMalfunctionMatter(upArg);
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunctionMatter";
        }

        /**
         * Same header as UpdateMatter, then MatterId, the integer DoType and MalfunctionClassId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                        @Override
                        public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            // Needs a non-null user on the Arg; the token and id are read on each
                            // call.
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("MatterId", mArg.MatterId);
                            // DoType is a primitive int, so it is never null and defaults to
                            // whatever the caller passed, with 0 as a possible value.
                            jo.addProperty("DoType", mArg.DoType);
                            jo.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Immutable holder for the staff completion update; DoType is kept as int, unlike the String
     * ids.
     */
    public static class StaffUpdateMalfunctionMatterArg {
        public StaffUpdateMalfunctionMatterArg(OtAirconUserInterface userArg, String matterId, int doType, String malfunctionClassId) {
            mUser = userArg;
            MatterId = matterId;
            DoType = doType;
            MalfunctionClassId = malfunctionClassId;
        }

        private OtAirconUserInterface mUser;
        private String MatterId;
        private int DoType;
        private String MalfunctionClassId;

        public UserInterface getUser() {
            return mUser;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、报修报修内部聊天备注
     */
    public static class SubmitMalfunctionMatterRemark implements HttpRequestable {
        /**
         * The Arg is shared with no other request type, and the serializer reads its fields
         * directly.
         */
        private SubmitMatterRemarkArg mArg;

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg upArg) {
            mArg = upArg;
        }

        public static HttpRequestable newInstance(Locale appLocale, SubmitMatterRemarkArg upArg) {
            int languageId = getLanguageId(appLocale);

            return new SubmitMalfunctionMatterRemark(upArg);
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionMatterRemark";
        }

        /**
         * Header followed by MatterId and the free-text Remark. disableHtmlEscaping keeps
         * characters such as angle brackets and ampersands literal in the JSON string instead of
         * emitting unicode escapes.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(SubmitMatterRemarkArg.class, new JsonSerializer<SubmitMatterRemarkArg>() {
                        @Override
                        public JsonElement serialize(SubmitMatterRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("MatterId", mArg.MatterId);
                            // Remark is sent as given; a null remark becomes JSON null.
                            jo.addProperty("Remark", mArg.Remark);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class SubmitMatterRemarkArg {
        public SubmitMatterRemarkArg(OtAirconUserInterface userArg, String matterId, String remark) {
            mUser = userArg;
            MatterId = matterId;
            Remark = remark;
        }

        private OtAirconUserInterface mUser;
        private String MatterId;
        private String Remark;

        public UserInterface getUser() {
            return mUser;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、报修员工内部聊天备注
     */
    public static class SubmitMalfunctionRemark implements HttpRequestable {
        /**
         * Arg for a staff-side remark on an overtime air-conditioning request.
         */
        private SubmitMalfunctionRemarkArg mArg;

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg upArg) {
            mArg = upArg;
        }

        public static HttpRequestable newInstance(Locale appLocale, SubmitMalfunctionRemarkArg upArg) {
            int languageId = getLanguageId(appLocale);

            return new SubmitMalfunctionRemark(upArg);
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }

        /**
         * Header followed by the request id, staff role, remark text and the ToAll boolean.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(SubmitMalfunctionRemarkArg.class, new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                        @Override
                        public JsonElement serialize(SubmitMalfunctionRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            // The Arg's DefectId value is sent under the key "OTAirServiceId".
                            jo.addProperty("OTAirServiceId", mArg.DefectId);
                            jo.addProperty("AppStaffRole", mArg.AppStaffRole);
                            jo.addProperty("Remark", mArg.Remark);
                            // ToAll is a primitive boolean, so it is always written as true or
                            // false, never null.
                            jo.addProperty("ToAll", mArg.ToAll);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Constructor parameter order differs from field order: staffRole comes last in the call but
     * lands in AppStaffRole. Callers must pass remark before toAll and staffRole.
     */
    public static class SubmitMalfunctionRemarkArg {
        public SubmitMalfunctionRemarkArg(OtAirconUserInterface userArg, String defectId, String remark, boolean toAll, String staffRole) {
            mUser = userArg;
            DefectId = defectId;
            AppStaffRole = staffRole;
            Remark = remark;
            ToAll = toAll;
        }

        private OtAirconUserInterface mUser;
        private String DefectId;
        private String AppStaffRole;
        private String Remark;
        private boolean ToAll;

        public UserInterface getUser() {
            return mUser;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、列表
     */
    public static class GetMultiRepairList extends MutiPageRequester {
        /**
         * Filter state for the paged list. The serializer reads it on every page request, so
         * setters called between pages change the next request.
         */
        private GetRepairMultiListArg mArg;

        /**
         * The start tag and page size go to the MutiPageRequester base, which supplies getStartTag
         * and getPage for the payload.
         */
        public GetMultiRepairList(String startTag, int pageSize, GetRepairMultiListArg upArg) {
            super(pageSize, startTag);
            mArg = upArg;
        }

        /**
         * Fixes the start tag to a constant timestamp string and the page size to 1; appLocale is
         * not used in building the requester.
         */
        public static MutiPageRequester getInstance(GetRepairMultiListArg upArg, Locale appLocale) {
            String startTag = "2015-08-01T00:00:00";
            int pageSize = 1;

            return new GetMultiRepairList(startTag, pageSize, upArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen when the arguments are built. On the owner side the payload
            // carries only the header and paging fields; on the staff side it also carries the
            // role, status filter, search type and location fields.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetRepairMultiListArg.class, isOwnerSide() ? new JsonSerializer<GetRepairMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetRepairMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            // Paging comes from the base class: the start tag goes out as
                            // "CurrentServerTime" and the current page as "page".
                            jo.addProperty("CurrentServerTime", getStartTag());
                            jo.addProperty("page", getPage());

                            return jo;
                        }
                    } : new JsonSerializer<GetRepairMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetRepairMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("CurrentServerTime", getStartTag());
                            jo.addProperty("page", getPage());
                            jo.addProperty("AppStaffRole", src.AppStaffRole);
                            // Staff side only: mStateBean must be non-null, since its status id is
                            // read without a check.
                            jo.addProperty("SearchStatus", src.mStateBean.getRepairStateId());
                            jo.addProperty("SearchType", src.SearchType);
                            jo.addProperty("Building", src.Building);
                            jo.addProperty("Floor", src.Floor);
                            // Building, floor and unit are sent even when empty; the short
                            // constructor sets them to empty strings rather than null.
                            jo.addProperty("Unit", src.Unit);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Switches on the same flag as the payload choice; both read the flag separately, so a
            // flip between the two calls would pair a method name with the other side's payload.
            return isOwnerSide() ? "GetOTAirconRequestList" : "StaffGetOTAirconRequestList";
        }
    }

    /**
     * Status filter and location search for the paged list; only mStateBean is final, and every
     * other field can be replaced before the next page.
     */
    public static class GetRepairMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private OtAirconUserInterface mUser;
        private final OtWorkOrderStatusBean mStateBean;
        private String AppStaffRole;
        private int SearchType;
        private String Building;
        private String Floor;
        private String Unit;

        /**
         * Starts with a null user, search type 0 and empty building, floor and unit; setUser must
         * be called before any page is requested or serialization throws NullPointerException.
         */
        public GetRepairMultiListArg(OtWorkOrderStatusBean state, String appStaffRole) {
            this(null, state, 0, "", "", "", appStaffRole);
        }

        /**
         * Full form used when the user and search fields are known at creation.
         */
        public GetRepairMultiListArg(OtAirconUserInterface userArg, OtWorkOrderStatusBean state, int searchType,
                                     String building, String floor, String unit, String appStaffRole) {
            AppStaffRole = appStaffRole;
            mUser = userArg;
            mStateBean = state;
            SearchType = searchType;
            Building = building;
            Floor = floor;
            Unit = unit;
        }

        public OtAirconUserInterface getUser() {
            return mUser;
        }

        public void setUser(OtAirconUserInterface user) {
            mUser = user;
        }

        /**
         * Search type is sent only on the staff side; on the owner side the value is carried but
         * never written.
         */
        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }
    }

    // _______________________________________________________________________________________________________

    public static class GetRepairList implements HttpRequestable {
        /**
         * Sends a single plain argument instead of a JSON payload.
         */
        private GetRepairListArg mArg;

        public GetRepairList(GetRepairListArg upArg) {
            mArg = upArg;
        }

        /**
         * Wraps upArg; the locale plays no part in the arguments this request produces.
         */
        public static HttpRequestable newInstance(Locale appLocale, GetRepairListArg upArg) {
            return new GetRepairList(upArg);
        }

        @Override
        public String getMethodName() {
            return "GetRepairList";
        }

        /**
         * No header is built here, so the module's secret, estate and language are not sent with
         * this call.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The Arg's RepairId value goes out under the key "userId".
            return new RequestArg[]{
                    new RequestArg("userId", mArg.RepairId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The constructor's userId parameter is stored in RepairId, and getHttpRequestArgs above reads
     * it from there.
     */
    public static class GetRepairListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public GetRepairListArg(String userId) {
            RepairId = userId;
        }

        public String RepairId;
    }

    // _______________________________________________________________________________________________________

    public static class GetRepairDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Set only through the constructor and reported unchanged by isLocalAdditionBuzObj.
         */
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetRepairDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is overwritten with false on every call before being
         * returned.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;

            return mIsSaveLocalInDisk;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 1、 修改申请的状态
     */
    public static class UpdateDefect implements HttpRequestable {
        /**
         * Arg for a status change, filled through setters and sent with whichever method name the
         * current side selects.
         */
        private UpdateOtWorkOrderArg mArg;

        public UpdateDefect(UpdateOtWorkOrderArg upArg) {
            mArg = upArg;
        }

        public static HttpRequestable newInstance(Locale appLocale, UpdateOtWorkOrderArg upArg) {
            int languageId = getLanguageId(appLocale);

            return new UpdateDefect(upArg);
        }

        @Override
        public String getMethodName() {
            // The owner and staff names share one payload shape; only the remote method differs.
            return isOwnerSide() ? "UpdateOTAirconRequestStatus" : "StaffUpdateOTAirconRequestStatus";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Header, then the request id, DoType, cancel signature image, message and
            // StaffUserId. StaffUserId is read from src, which is the same object as mArg.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UpdateOtWorkOrderArg.class, new JsonSerializer<UpdateOtWorkOrderArg>() {
                        @Override
                        public JsonElement serialize(UpdateOtWorkOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            // Sends version "1.0.1"; every other payload in this holder sends
                            // "1.0.0".
                            jo.addProperty("Version", "1.0.1");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("OTAirServiceId", mArg.OTAirServiceId);
                            jo.addProperty("DoType", mArg.DoType);
                            jo.addProperty("CancelSignImage", mArg.CancelSignImage);
                            jo.addProperty("Message", mArg.Message);
                            // Null unless setStaffUserId was called, in which case JSON null is
                            // written.
                            jo.addProperty("StaffUserId", src.StaffUserId);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries both the values sent and a local signature file path used only for decoding a bitmap
     * on the device. The path itself is never put in the JSON.
     */
    public static class UpdateOtWorkOrderArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        private String OTAirServiceId;
        private int DoType;
        private String CancelSignImage;
        private String Message;
        private String StaffUserId;

        private String mSignaturePath;

        /**
         * Creates a status-only Arg with a null user and empty image and message. setUser is
         * required before the request is serialized.
         */
        public static UpdateOtWorkOrderArg newUpdateStatusInstance(int doType, String otAirServiceId) {
            return new UpdateOtWorkOrderArg(null, otAirServiceId, doType, "", "");
        }

        public UpdateOtWorkOrderArg(UserInterface userArg, String defectId, int doType, String cancelSignImage, String message) {
            mUser = userArg;
            OTAirServiceId = defectId;
            DoType = doType;
            CancelSignImage = cancelSignImage;
            Message = message;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setCancelSignImage(String cancelSignImage) {
            CancelSignImage = cancelSignImage;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getMessage() {
            return Message;
        }

        public int getDoType() {
            return DoType;
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public void setSignaturePath(String signaturePath) {
            mSignaturePath = signaturePath;
        }

        /**
         * Decodes the file at mSignaturePath with ARGB_8888 pixels; BitmapFactory.decodeFile
         * yields null when the file cannot be decoded.
         */
        public Bitmap getSignatureBitmap() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            return BitmapFactory.decodeFile(mSignaturePath, options);
        }

        /**
         * Returns an empty list when decoding fails, otherwise a list holding the one decoded
         * signature bitmap. Callers therefore never see a null element here.
         */
        public ArrayList<Bitmap> getLocalBitmapPathList() {
            Bitmap dApplyArg = getSignatureBitmap();
            if (dApplyArg == null) {
                return new ArrayList<>();
            }

            ArrayList<Bitmap> photoFileList = new ArrayList<>();
            photoFileList.add(dApplyArg);

            return photoFileList;
        }

        /**
         * Writes the same field as setCancelSignImage, so whichever setter runs last decides what
         * is sent as "CancelSignImage".
         */
        public void setSignNameImageUrl(String signNameImageUrl) {
            CancelSignImage = signNameImageUrl;
        }

        public void setStaffUserId(String staffUserId) {
            StaffUserId = staffUserId;
        }
    }

    // _______________________________________________________________________________________________________

    /**
     * 获取申请的详细信息
     */
    public static class GetRepairDetail implements HttpRequestableV2 {
        /**
         * Detail request whose remote method follows the owner-side flag.
         */
        private GetRepairDetailArg mArg;

        public GetRepairDetail(GetRepairDetailArg upArg) {
            mArg = upArg;
        }

        /**
         * Returns the request typed as HttpRequestable; appLocale is not used in building it.
         */
        public static HttpRequestable newInstance(Locale appLocale, GetRepairDetailArg upArg) {
            return new GetRepairDetail(upArg);
        }

        @Override
        public String getMethodName() {
            return isOwnerSide() ? "GetOTAirconRequestDetails" : "StaffGetOTAirconRequestDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both serializers write the same keys and values: the header plus OTAirServiceId and
            // AppStaffRole. Only getMethodName depends on the side.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetRepairDetailArg.class, isOwnerSide() ? new JsonSerializer<GetRepairDetailArg>() {
                        @Override
                        public JsonElement serialize(GetRepairDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("OTAirServiceId", mArg.OTAirServiceId);
                            jo.addProperty("AppStaffRole", mArg.AppStaffRole);

                            return jo;
                        }
                    } : new JsonSerializer<GetRepairDetailArg>() {
                        @Override
                        public JsonElement serialize(GetRepairDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            jo.addProperty("OTAirServiceId", mArg.OTAirServiceId);
                            jo.addProperty("AppStaffRole", mArg.AppStaffRole);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Returns fixed, human-readable text describing the call's parameters and returned fields;
         * nothing in this class reads or parses it.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用：申请详情\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * AppStaffRole：long  6,加時冷氣接單|7,加時冷氣派單|8,加時冷氣施工\n" +
                    "     * OTAirServiceId：long 对应ID\n" +
                    "     3、返回值：\n" +
                    "     OTAirServiceId：long 唯一ID\n" +
                    "     OTAirNo：string 单号\n" +
                    "     UserId：long 所属租户\n" +
                    "     PropertyId：long 所属房产\n" +
                    "     Status：long 状态 0.Tenant申请 1.Tenant取消 .职员拒绝 3.职员已接单 4.职员已派单 5.职员完工 6.已关闭\n" +
                    "     OTAirServiceLog\n" +
                    "     {\n" +
                    "     OTAirServiceLogId：long 唯一ID\n" +
                    "     OTAirServiceId：long 所属申请单ID\n" +
                    "     UserId：long 所属操作人ID\n" +
                    "     Status：long 状态0.Tenant申请 1.Tenant取消 .职员拒绝 3.职员已接单 4.职员已派单 5.职员完工 6.已关闭\n" +
                    "     IsSystemClose：bool 是否系统关闭 当Status=6存在\n" +
                    "     IsRollBack：bool 是否撤回\n" +
                    "     OTAirTimeslot\n" +
                    "     {\n" +
                    "     OTAirTimeslotId：long 唯一ID\n" +
                    "     OTAirServiceId：long 所属申请单ID\n" +
                    "     OTTimeslotId：long 所属时段ID\n" +
                    "     OTRuleId：long 所属规则ID\n" +
                    "     Status：long 状态 0.待開放 1.已完成 2.未開放 3.已取消";
        }
    }

    /**
     * Identifies one request by id; getIdStr exposes that id to the data manager interface.
     */
    public static class GetRepairDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String OTAirServiceId;
        private String AppStaffRole;

        /**
         * The id is final, but the user is kept so its token and id can be read at serialization.
         */
        public GetRepairDetailArg(UserInterface userArg, String mOTAirServiceId, String appStaffRole) {
            mUser = userArg;
            OTAirServiceId = mOTAirServiceId;
            AppStaffRole = appStaffRole;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return OTAirServiceId;
        }
    }

    // _________________________________________________________________________________________________________

    // 删除维修数据
    public static class DeleteRepair implements HttpRequestable {
        /**
         * Arg holding the user and the id list string.
         */
        private DeleteRepairArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Stores the first argument in Language; the header's "Language" field is still filled
         * from the module by getLanguageId().
         */
        public DeleteRepair(int mVersion, DeleteRepairArg upArg) {
            mArg = upArg;
            Language = mVersion;
        }

        /**
         * Derives a language id from appLocale and passes it to the constructor as its first
         * argument.
         */
        public static HttpRequestable newInstance(Locale appLocale, DeleteRepairArg upArg) {
            int version = getLanguageId(appLocale);

            return new DeleteRepair(version, upArg);
        }

        @Override
        public String getMethodName() {
            return "DeleteMatter";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteRepairArg.class, new JsonSerializer<DeleteRepairArg>() {
                        @Override
                        public JsonElement serialize(DeleteRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());
                            // MatterIdList is a single String sent unchanged, so any list format
                            // is up to the caller.
                            jo.addProperty("MatterIdList", mArg.MatterIdList);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * User plus the id string for deletion; the constructor's commentStr parameter is what fills
     * MatterIdList.
     */
    public static class DeleteRepairArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        public String MatterIdList;

        public DeleteRepairArg(UserInterface userArg, String commentStr) {
            mUser = userArg;
            MatterIdList = commentStr;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    // _________________________________________________________________________________________________________

    public static class ModifyRepairArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Keeps only the work-order bean; the userArg parameter is not stored.
         */
        public ModifyRepairArg(UserInterface userArg, OtWorkOrderBean repairBean) {
            mOtWorkOrderBean = repairBean;
        }

        private OtWorkOrderBean mOtWorkOrderBean;

        public OtWorkOrderBean getOtWorkOrderBean() {
            return mOtWorkOrderBean;
        }
    }

    // _________________________________________________________________________________________________________

    // 提交申请
    public static class UploadRepair implements HttpRequestableV2 {

        /**
         * Form state for submission, read in full when the arguments are built.
         */
        private UploadRepairArg mArg;

        public UploadRepair(UploadRepairArg upArg) {
            mArg = upArg;
        }

        /**
         * Builds the header, contact fields, property id and a nested OTAvailableDate array.
         * mSelectedPropertyBean and mSelectedOtDateModuleBeanList must be set, or serialization
         * throws NullPointerException.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadRepairArg.class, new JsonSerializer<UploadRepairArg>() {
                        @Override
                        public JsonElement serialize(UploadRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();

                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());

                            jo.addProperty("Remarks", mArg.mRemarks);
                            jo.addProperty("FullName", mArg.mFullName);
                            jo.addProperty("Phone", mArg.mPhone);
                            // The sign image value comes from SignNameImageUrl, so it must be set
                            // via setSignNameImageUrl before sending; a local signature path alone
                            // is not sent.
                            jo.addProperty("SignImage", mArg.SignNameImageUrl);
                            jo.addProperty("PropertyId", mArg.mSelectedPropertyBean.getPropertyId());

                            JsonArray otAvailableDateArray = new JsonArray();
                            {
                                // One JSON object per selected date bean, in list order;
                                // AvailableDate is sent as the bean value's toString form.
                                for (OtDateModuleBean availableDateBean : mArg.mSelectedOtDateModuleBeanList) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("AvailableDate", availableDateBean.getAvailableDate().toString());
                                    jsonObject.addProperty("RefMessage", availableDateBean.getRefMessage());

                                    JsonArray oTTimeslotArray = new JsonArray();
                                    {
                                        List<OtTimeSlotModuleBean> timeSlot = availableDateBean.getOTTimeslot();
                                        // getOTTimeslot must return a non-null list for each date.
                                        // For example, a date with three slots where only the
                                        // first and third can be applied for yields an OTTimeslot
                                        // array of two entries.
                                        for (OtTimeSlotModuleBean timeSlotBean : timeSlot) {
                                            boolean isCanApply = timeSlotBean.isCanApply();
                                            // 只提交可申请的时段
                                            if (!isCanApply) {
                                                continue;
                                            }

                                            JsonObject o = new JsonObject();
                                            o.addProperty("OTTimeslotId", timeSlotBean.getOTTimeslotId());
                                            o.addProperty("OTRuleId", timeSlotBean.getOTRuleId());
                                            o.addProperty("StartTime", timeSlotBean.getStartTime().toString());
                                            o.addProperty("EndTime", timeSlotBean.getEndTime().toString());

                                            o.addProperty("Price", timeSlotBean.getPrice());
                                            o.addProperty("IsApply", timeSlotBean.isApply());
                                            // Because non-applicable slots were skipped above,
                                            // CanApply is always true in what is sent.
                                            o.addProperty("CanApply", isCanApply);
                                            o.addProperty("CanApplyReason", timeSlotBean.getCanApplyReason());

                                            oTTimeslotArray.add(o);
                                        }
                                    }
                                    // A date whose slots were all skipped is still sent, with an
                                    // empty OTTimeslot array.
                                    jsonObject.add("OTTimeslot", oTTimeslotArray);

                                    otAvailableDateArray.add(jsonObject);
                                }
                            }

                            jo.add("OTAvailableDate", otAvailableDateArray);

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            // Unlike the status and list calls, the submit name does not depend on the owner-side
            // flag.
            return "SubmitOTAirconRequestForm";
        }

        @Override
        public String getMethodDescription() {
            return " 1、作用：提交申请\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     Remarks：string 备注\n" +
                    "     FullName：string 姓名\n" +
                    "     Phone：string 联络电话\n" +
                    "     SignImage：string 签名\n" +
                    "     PropertyId：long 房产ID\n" +
                    "     OTAvailableDate\n" +
                    "     {\n" +
                    "     AvailableDate：datetime 日期\n" +
                    "     OTTimeslot\n" +
                    "     {\n" +
                    "     OTTimeslotId：long 唯一ID\n" +
                    "     OTRuleId：long 所属规则\n" +
                    "     StartTime：datetime 开始时间\n" +
                    "     EndTime：datetime 结束时间\n" +
                    "     Price：decimal 价格\n" +
                    "     IsApply：bool 是否已申请\n" +
                    "     }\n" +
                    "     }\n" +
                    "     }\n" +
                    "\n" +
                    "     格式：\n" +
                    "     {\n" +
                    "     \"OTAvailableDate\":[\n" +
                    "     {\n" +
                    "     \"OTTimeslot\":[\n" +
                    "     {\n" +
                    "     \"OTTimeslotId\":0,\n" +
                    "     \"OTRuleId\":0,\n" +
                    "     \"StartTime\":\"0001-01-01T00:00:00\",\n" +
                    "     \"EndTime\":\"0001-01-01T00:00:00\",\n" +
                    "     \"Price\":0,\n" +
                    "     \"IsApply\":false\n" +
                    "     }\n" +
                    "     ],\n" +
                    "     \"AvailableDate\":\"0001-01-01T00:00:00\",\n" +
                    "     \"RefMessage\":null \n" +
                    "     }\n" +
                    "     ],\n" +
                    "     \"MasterSecret\":null,\n" +
                    "     \"DeviceInfo\":null,\n" +
                    "     \"Version\":null,\n" +
                    "     \"ClientType\":0,\n" +
                    "     \"Language\":0,\n" +
                    "     \"UserToken\":null,\n" +
                    "     \"UserId\":0,\n" +
                    "     \"Remarks\":null,\n" +
                    "     \"FullName\":null,\n" +
                    "     \"Phone\":null,\n" +
                    "     \"SignImage\":null,\n" +
                    "     \"PropertyId\":0\n" +
                    "     }";
        }

        /**
         * Returns descriptive text about the response fields rather than null; UploadRepair is the
         * only request in this holder with a non-null tag.
         */
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失败 1.成功 2.租户必须提前N分钟申请 3.租户必须N天内申请 4.存在已申请的时段 5.存在免费时段\n" +
                    "     ResultNum：long 当ResultType=2/3存在\n";
        }
    }

    /**
     * Mutable form model filled step by step by callers and read by both UploadRepair and
     * CheckSubmitMalfunction. It also offers derived counts and totals for display.
     */
    public static class UploadRepairArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private String mRemarks;
        private String mFullName;
        private String mPhone;
        private String SignNameImageUrl;
        private PropertyBean mSelectedPropertyBean;
        /**
         * Selected slots kept for counting; the submit payload builds its slot list from the date
         * beans instead.
         */
        private ArrayList<OtTimeSlotModuleBean> mSelectedTimeSlotModuleList;

        private UserInterface mUser;
        /**
         * Result of a prior check, stored and returned as given.
         */
        private ResultTypeBean mCheckResult;

        private String mSignaturePath;

        /**
         * Starts as an empty list, so the count and the date string work before any dates are set.
         */
        private List<String> mSelectDates = new ArrayList<>();

        public ArrayList<OtTimeSlotModuleBean> getSelectedTimeSlotModuleList() {
            return mSelectedTimeSlotModuleList;
        }

        public void setSelectedTimeSlotModuleList(ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList) {
            mSelectedTimeSlotModuleList = selectedTimeSlotModuleList;
        }

        public PropertyBean getSelectedPropertyBean() {
            return mSelectedPropertyBean;
        }

        public void setSelectedPropertyBean(PropertyBean selectedPropertyBean) {
            mSelectedPropertyBean = selectedPropertyBean;
        }

        public List<String> getSelectDates() {
            return mSelectDates;
        }

        /**
         * Returns 0 for a null list, which only happens after setSelectDates(null).
         */
        public int getSelectedDateSum() {
            if (mSelectDates == null) {
                return 0;
            }

            return mSelectDates.size();
        }

        /**
         * Returns 0 until a slot list is set.
         */
        public int getSelectedTimeSlotSum() {
            if (mSelectedTimeSlotModuleList == null) {
                return 0;
            }

            return mSelectedTimeSlotModuleList.size();
        }

        public void setSelectDates(List<String> selectDates) {
            mSelectDates = selectDates;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setCheckResult(ResultTypeBean checkResult) {
            mCheckResult = checkResult;
        }

        public ResultTypeBean getCheckResult() {
            return mCheckResult;
        }

        /**
         * eg: 2018-10-01|2018-10-02|2018-10-03
         */
        public String getSearchDateList() {
            // Each entry must be in yyyyMMdd form; Joda's parseDateTime throws
            // IllegalArgumentException otherwise. A null list, after setSelectDates(null), throws
            // NullPointerException here.
            StringBuilder dateBuilder = new StringBuilder();
            for (String date : mSelectDates) {
                // Reformats each entry to yyyy-MM-dd and appends a bar, so two entries give
                // "yyyy-MM-dd|yyyy-MM-dd|" before the last bar is removed.
                String s = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(date).toString("yyyy-MM-dd");
                dateBuilder.append(s).append("|");
            }

            String selectDates = dateBuilder.toString();
            // An empty list leaves the builder empty, and the substring step is skipped so length
            // minus one is never taken on zero length.
            if (!TextUtils.isEmpty(selectDates)) {
                // 去掉末尾的 |
                selectDates = selectDates.substring(0, selectDates.length() - 1);
            }

            return selectDates;
        }

        // ____________________________________________________________________________
        private List<OtDateModuleBean> mSelectedOtDateModuleBeanList;

        public void setSelectedOtDateModuleBeanList(List<OtDateModuleBean> selectedOtDateModuleBeanList) {
            mSelectedOtDateModuleBeanList = selectedOtDateModuleBeanList;
        }

        /**
         * Adds up each date bean's own available-time count. For example, dates with 2 and 3
         * available slots give 5, and a null list gives 0.
         */
        public int getAvailableTimeSize() {
            if (mSelectedOtDateModuleBeanList == null) {
                return 0;
            }

            int size = 0;
            for (OtDateModuleBean selectedOtDateModuleBean : mSelectedOtDateModuleBeanList) {
                size += selectedOtDateModuleBean.getAvailableTimeSize();
            }

            return size;
        }

        /**
         * Sums each date bean's price total with BigDecimal to avoid floating-point drift. For
         * example, totals of 1.50 and 2 give 3.50; a null list gives zero.
         */
        public BigDecimal getTotalValue() {
            BigDecimal total = new BigDecimal(0);
            if (mSelectedOtDateModuleBeanList == null) {
                return total;
            }

            for (OtDateModuleBean selectedOtDateModuleBean : mSelectedOtDateModuleBeanList) {
                total = total.add(selectedOtDateModuleBean.getTotalPriceOfAvailableTime());
            }

            return total;
        }

        public void setSignaturePath(String signaturePath) {
            mSignaturePath = signaturePath;
        }

        public String getSignaturePath() {
            return mSignaturePath;
        }

        /**
         * Decodes the local signature file with ARGB_8888 pixels; a file that cannot be decoded
         * gives null.
         */
        public Bitmap getSignatureBitmap() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            return BitmapFactory.decodeFile(mSignaturePath, options);
        }

        public void setFullName(String fullName) {
            mFullName = fullName;
        }

        public void setPhone(String phone) {
            // The literal "N/A" is ignored and leaves the earlier phone value in place, which is
            // null if none was set.
            if (!"N/A".equals(phone)) {
                mPhone = phone;
            }
        }

        /**
         * Always returns one element, and that element is null when the signature cannot be
         * decoded; callers must check the element, not the list size.
         */
        public ArrayList<Bitmap> getLocalBitmapPathList() {
            ArrayList<Bitmap> photoFileList = new ArrayList<>();
            photoFileList.add(getSignatureBitmap());

            return photoFileList;
        }

        public List<OtDateModuleBean> getSelectedOtDateModuleBeanList() {
            return mSelectedOtDateModuleBeanList;
        }

        public String getFullName() {
            return mFullName;
        }

        public String getPhone() {
            return mPhone;
        }

        public String getSignNameImageUrl() {
            return SignNameImageUrl;
        }

        public String getRemarks() {
            return mRemarks;
        }

        /**
         * Sets the value sent as "SignImage" by UploadRepair.
         */
        public void setSignNameImageUrl(String signNameImageUrl) {
            SignNameImageUrl = signNameImageUrl;
        }

        public void setRemarks(String remarks) {
            mRemarks = remarks;
        }


        // ________________________________________________________________________
        private int DoType;
        private String StaffUserId;

        /**
         * Stored on the form through this setter; neither serializer in this holder writes it.
         */
        public void setDoType(int doType) {
            DoType = doType;
        }

        public void setStaffUserId(String staffUserId) {
            StaffUserId = staffUserId;
        }
        // ________________________________________________________________________

        private OtUserBean mSelectOtUser;

        /**
         * Keeps the chosen OtUserBean with the form so callers can read it back.
         */
        public void setSelectOtUser(OtUserBean selectOtUser) {
            mSelectOtUser = selectOtUser;
        }

        public OtUserBean getSelectOtUser() {
            return mSelectOtUser;
        }
    }

    /**
     * Uses the same UploadRepairArg type as UploadRepair, so one form object can feed both
     * requests.
     */
    public static class CheckSubmitMalfunction implements HttpRequestable {
        private UploadRepairArg mArg;

        public CheckSubmitMalfunction(UploadRepairArg upArg) {
            mArg = upArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends only the common header, so just the Arg's user must be set; the form fields
            // are not included.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadRepairArg.class, new JsonSerializer<UploadRepairArg>() {
                        @Override
                        public JsonElement serialize(UploadRepairArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jo = new JsonObject();
                            jo.addProperty("MasterSecret", getMasterSecret());
                            jo.addProperty("AppEstateId", getAppEstateId());
                            jo.addProperty("Version", "1.0.0");
                            jo.addProperty("DeviceInfo", getDeviceInfoStr());
                            jo.addProperty("ClientType", 2);
                            jo.addProperty("Language", getLanguageId());
                            jo.addProperty("UserToken", src.getUser().getUserToken());
                            jo.addProperty("UserId", src.getUser().getUserId());

                            return jo;
                        }
                    })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            // On the owner side this calls the check method; on the staff side it uses the staff
            // status-update name with the same header-only payload.
            return isOwnerSide() ? "CheckSubmitMalfunction" : "StaffUpdateOTAirconRequestStatus";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
