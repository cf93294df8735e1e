/*
 * Builds the HTTP requests for the coupon pages and for QR code use. Each request is an
 * HttpRequestable that names a server method and returns its arguments. Every request starts from
 * newJsonData, adds its own fields, and goes out through jsonDataArgs as a single JsonData
 * argument that holds the serialised object. The argument classes carry ids, beans and users from
 * the data model into these requests. The module constants and the language are read when
 * getHttpRequestArgs runs, not when the request is constructed, so a language change between the
 * two is picked up.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.ECardModule;

/**
 * Requests of the coupon pages and the QR code use. Each sends one "JsonData" argument that
 * carries the module's constants, the language and the request's own fields.
 */
public class CouponServerInterface {

    /**
     * The fields every coupon request carries.
     */
    private static JsonObject newJsonData() {
        JsonObject jsonObject = new JsonObject();
        // The constants come from ECardModule, which copies them from ServerUtil. Language is the
        // numeric id from ECardModule.getLanguageId, looked up again for every request.
        jsonObject.addProperty("MasterSecret", ECardModule.MasterSecret);
        jsonObject.addProperty("Version", ECardModule.Version);
        jsonObject.addProperty("ClientType", ECardModule.ClientType);
        jsonObject.addProperty("Language", ECardModule.getLanguageId());
        return jsonObject;
    }

    private static void addUser(JsonObject jsonObject, UserInterface user) {
        // Without a user, as on the login page, UserId and UserToken are left out of the object
        // entirely instead of being sent as null.
        if (user != null) {
            jsonObject.addProperty("UserId", user.getUserId());
            jsonObject.addProperty("UserToken", user.getUserToken());
        }
    }

    private static RequestArg[] jsonDataArgs(JsonObject jsonObject) {
        // The whole object goes out as one string value. For example, deleting coupon "42" sends
        // JsonData set to the object's text: the four common fields followed by CouponId "42".
        return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
    }

    /**
     * One page of the coupon list; the start tag goes out as CurrentServerTime.
     */
    public static class GetMultiCouponList extends MutiPageRequester {

        public GetMultiCouponList(String startTag, int page, GetCouponMultiListArg arg) {
            super(page, startTag);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // A null start tag, which CouponDataModel passes, makes Gson store a JSON null under
            // CurrentServerTime rather than leave the key out.
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            // The page count starts at 1, the value the paged cache uses for its first request,
            // and goes out under the lower-case key page.
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            // Same server method as GetCouponList. The two differ only in the fields they send:
            // this one sends a start time and page, the other a CouponId.
            return "GetCouponList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetCouponMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    public static class GetCouponList implements HttpRequestable {
        private final GetCouponListArg mArg;

        public GetCouponList(GetCouponListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // Sends CouponId with the common fields but no user fields, unlike GetCouponDetail.
            jsonObject.addProperty("CouponId", mArg.mCouponId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetCouponList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetCouponListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mCouponId;

        public GetCouponListArg(String couponId) {
            mCouponId = couponId;
        }
    }

    public static class GetCouponDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetCouponDetail4EditingArg(boolean isLocalAdditionNewInstance) {
            mIsLocalAdditionBuzObj = isLocalAdditionNewInstance;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Reports false for every instance, whatever flag the constructor received.
            return false;
        }
    }

    public static class GetCouponDetail implements HttpRequestable {
        private final GetCouponDetailArg mArg;

        public GetCouponDetail(GetCouponDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // UserId and UserToken are added only for a logged-in user, so an anonymous detail
            // request carries just the common fields and CouponId.
            addUser(jsonObject, mArg.mUser);
            jsonObject.addProperty("CouponId", mArg.mCouponId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetCouponDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The coupon to show and, when logged in, the user asking.
     */
    public static class GetCouponDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final UserInterface mUser;
        private final String mCouponId;

        public GetCouponDetailArg(UserInterface user, String couponId) {
            mUser = user;
            mCouponId = couponId;
        }

        @Override
        public String getIdStr() {
            // The coupon id doubles as the detail's id string for the base manager.
            return mCouponId;
        }
    }

    /**
     * A coupon to upload: a new one by its id, or an edited one.
     */
    public static class UploadCouponArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mCouponId;
        private final CouponBean mCouponBean;

        public UploadCouponArg(String couponId) {
            mCouponId = couponId;
            // A coupon given only by its id has no bean, so getCouponBean returns null for it.
            mCouponBean = null;
        }

        public UploadCouponArg(CouponBean couponBean) {
            // The id is copied from the bean once, here. A later change to the bean's id does not
            // reach the request, and a null bean gives a null id.
            mCouponId = couponBean == null ? null : couponBean.getCouponId();
            mCouponBean = couponBean;
        }

        public String getCouponId() {
            return mCouponId;
        }

        public CouponBean getCouponBean() {
            return mCouponBean;
        }
    }

    public static class UploadCoupon implements HttpRequestable {
        private final UploadCouponArg mArg;

        public UploadCoupon(UploadCouponArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // A null id, as from a null bean, is stored by Gson as a JSON null under CouponId.
            jsonObject.addProperty("CouponId", mArg.getCouponId());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadCoupon";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteCouponArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mCouponId;

        public DeleteCouponArg(String couponId) {
            mCouponId = couponId;
        }
    }

    public static class DeleteCoupon implements HttpRequestable {
        private final DeleteCouponArg mArg;

        public DeleteCoupon(DeleteCouponArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            jsonObject.addProperty("CouponId", mArg.mCouponId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            // Delete is a separate server method; its JsonData carries the common fields and
            // CouponId.
            return "DeleteCoupon";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyCouponArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final CouponBean mCouponBean;

        public ModifyCouponArg(UserInterface user, CouponBean couponBean) {
            mCouponBean = couponBean;
        }

        public CouponBean getCouponBean() {
            return mCouponBean;
        }
    }

    /**
     * A scanned QR code and the user who scanned it; without a user (the login page) the code is
     * a login code.
     */
    public static class UseQRCodeArg {
        private final UserInterface mUser;
        private final String mQrCode;

        public UseQRCodeArg(UserInterface user, String qrCode) {
            mUser = user;
            mQrCode = qrCode;
        }
    }

    public static class UseQRCode implements HttpRequestable {
        private final UseQRCodeArg mArg;

        public UseQRCode(UseQRCodeArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // With a null user, addUser adds nothing, so a login-page scan sends only QRCode and
            // the common fields.
            addUser(jsonObject, mArg.mUser);
            jsonObject.addProperty("QRCode", mArg.mQrCode);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UseQRCode";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
