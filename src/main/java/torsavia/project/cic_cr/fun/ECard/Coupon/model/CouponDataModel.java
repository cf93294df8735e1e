/*
 * Plugs the coupon requests and Gson parsing into the generic business-object data manager, which
 * calls these hooks to build each request and to turn its response text into beans. Context,
 * background server and language are all read from the ECardModule singleton on each call, so they
 * are null until its init has run. The paged list lives in an inner cache that the manager reaches
 * through getBuzObjMultiPageCache, which stores the list argument first; the cache later builds
 * its page-1 requester from that stored argument. Both reset methods replace the cache object, so
 * references kept elsewhere still point at the old one.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.ECardModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Coupon data source on the base manager, as the member card and merchant models are: it gives
 * the base class the coupon requests and parses their JSON, and keeps the paged coupon list.
 */
public class CouponDataModel
        extends BaseBuzObjDataManager<
                CouponBean,
                ResultTypeBean,
                CouponServerInterface.UploadCouponArg,
                CouponServerInterface.DeleteCouponArg,
                CouponServerInterface.GetCouponDetailArg,
                CouponServerInterface.GetCouponDetail4EditingArg,
                CouponServerInterface.GetCouponListArg,
                CouponServerInterface.GetCouponMultiListArg,
                CouponServerInterface.ModifyCouponArg> {

    /**
     * Every replacement cache built by the reset methods gets this same page size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Public and non-final: both reset methods swap in a fresh instance, so callers should fetch
     * it through getCouponMultiPageCache each time rather than keep their own reference.
     */
    public CouponMultiPageBuzObjCache mCouponMultiPageCache = new CouponMultiPageBuzObjCache(PAGE_SIZE);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first; the paged list is then replaced rather than emptied,
        // which drops every loaded page together with the stored list argument.
        super.destroyAllCache();
        mCouponMultiPageCache = new CouponMultiPageBuzObjCache(PAGE_SIZE);
    }

    /**
     * Starts the paged list again; the base-class caches stay.
     */
    public void destroyBuzObjMultiCache() {
        // The new instance also forgets the stored list argument until getBuzObjMultiPageCache
        // sets it again.
        mCouponMultiPageCache = new CouponMultiPageBuzObjCache(PAGE_SIZE);
    }

    public CouponMultiPageBuzObjCache getCouponMultiPageCache() {
        return mCouponMultiPageCache;
    }

    @Override
    protected Context getContext() {
        return ECardModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ECardModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ECardModule.getInstance().getLanguageMode();
    }

    /**
     * Every request built here has a null start tag, so page 1 goes out with a JSON null
     * CurrentServerTime; languageMode is not passed on, because the request reads the language id
     * from ECardModule when its arguments are built.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page,
                                                                    CouponServerInterface.GetCouponMultiListArg arg) {
        // The start tag of later pages is set by the paged list from its first coupon.
        return new CouponServerInterface.GetMultiCouponList(null, page, arg);
    }

    @Override
    protected MultiPageBuzObjDataSet<CouponBean> getBuzObjMultiPageCache(CouponServerInterface.GetCouponMultiListArg arg) {
        // Storing the argument before the cache is returned is what lets createFirstPageRequester
        // use it; a call with a new argument replaces the old one for the next first-page request.
        mCouponMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mCouponMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, CouponServerInterface.GetCouponListArg arg) {
        return new CouponServerInterface.GetCouponList(arg);
    }

    @Override
    protected List<CouponBean> parseBuzObjListFromResult(String responseStr) {
        // The TypeToken keeps the element type for Gson; with a plain List class the items would
        // come back as maps, not CouponBean objects. A JSON null response gives null, not an empty
        // list.
        return new Gson().fromJson(responseStr, new TypeToken<ArrayList<CouponBean>>() {
        }.getType());
    }

    @Override
    protected CouponBean createDefaultBuzObjObservable(CouponServerInterface.GetCouponDetail4EditingArg arg) {
        // Every locally created coupon starts from a blank bean, whatever the editing argument
        // says.
        return new CouponBean();
    }

    @Override
    protected String serializationBuzObj(CouponBean couponBean) {
        return new Gson().toJson(couponBean);
    }

    @Override
    protected CouponBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, CouponBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, CouponServerInterface.GetCouponDetailArg arg) {
        return new CouponServerInterface.GetCouponDetail(arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CouponServerInterface.UploadCouponArg arg) {
        return new CouponServerInterface.UploadCoupon(arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CouponServerInterface.DeleteCouponArg arg) {
        return new CouponServerInterface.DeleteCoupon(arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CouponServerInterface.ModifyCouponArg arg) {
        // A modify is sent as an upload. The bean is wrapped in an UploadCouponArg, whose
        // constructor takes the coupon id from it, so the request that goes out is UploadCoupon
        // with that id.
        return new CouponServerInterface.UploadCoupon(new CouponServerInterface.UploadCouponArg(arg.getCouponBean()));
    }

    /**
     * The paged coupon list; its first page is requested with the argument stored last.
     */
    public class CouponMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CouponBean> {

        /**
         * Null until the manager first calls getBuzObjMultiPageCache on this instance; a
         * first-page request built before then gets a null argument.
         */
        private CouponServerInterface.GetCouponMultiListArg mGetBuzObjMultiListArg;

        public CouponMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(CouponServerInterface.GetCouponMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Goes through the outer model's hook, so page 1 gets the same null start tag, the
            // current module language and the argument stored by setGetBuzObjMultiListArg.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
