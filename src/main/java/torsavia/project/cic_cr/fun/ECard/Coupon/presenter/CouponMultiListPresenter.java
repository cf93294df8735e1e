/*
 * Runs a paged coupon list. Requests go through the shared CouponDataManager.sCouponDataModel, and
 * the attached CouponMultiListView is told which state to show: loading, list, empty or failure. A
 * single mSubscription keeps requests from overlapping. checkRefresh and getCouponList8Page return
 * while one is live, while reLoadFirstPage cancels it and clears the cache first. The rows
 * themselves live in the model's multi-page cache, which the adapter reads through
 * getCouponBeanList, getCouponBean8Position and getCouponBeanListSize.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataManager;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponDataModel;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.CouponServerInterface;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CouponMultiListPresenter extends BasePresenter<CouponMultiListView> {
    /**
     * The request in flight; non-null and not unsubscribed means a load is still running, which
     * every entry point checks before acting.
     */
    private Subscription mSubscription;

    /**
     * 缓存为空且没有正在进行的请求时重新载入第一页
     */
    public void checkRefresh() {
        // Unlike reLoadFirstPage this leaves a running load alone, so calling it repeatedly never
        // restarts a request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        if (CouponDataManager.sCouponDataModel.getCouponMultiPageCache().isEmpty())
            reLoadFirstPage();
    }

    /**
     * 刷新重新载入第一页
     */
    public void reLoadFirstPage() {
        // Cancelling first is required: otherwise getCouponList8Page would see the live
        // subscription and return without requesting anything.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // Emptying the cache makes isEmpty true, so getCouponList8Page treats the coming request
        // as the first page.
        CouponDataManager.sCouponDataModel.destroyBuzObjMultiCache();
        getView().showCouponListUi();
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        getCouponList8Page(1);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        CouponDataModel.CouponMultiPageBuzObjCache multiPageCache =
                CouponDataManager.sCouponDataModel.getCouponMultiPageCache();
        // Once the cache reports the end, no further request is made.
        if (multiPageCache.isReachEnd()) return;

        // Passes the cache's next pagination on to getCouponList8Page.
        getCouponList8Page(multiPageCache.getNextPagination());
    }

    public void getCouponList8Page(int page) {
        // Both guards make this a no-op when there is no view or a load is already running, so
        // rapid scroll callbacks start at most one request.
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        CouponServerInterface.GetCouponMultiListArg mArg = new CouponServerInterface.GetCouponMultiListArg();

        // Read before the request starts, so the first loading flag reflects whether anything was
        // shown yet.
        boolean isFirst = CouponDataManager.sCouponDataModel
                .getCouponMultiPageCache().isEmpty();

        // The second flag is true only here, while a request starts; the third is true only when
        // the list is found to have ended.
        getView().showLoadingCouponListUi(isFirst, true, false);
        mSubscription = CouponDataManager.sCouponDataModel.getBuzObjSingleListObservable(mArg)
                .Observable()
                .subscribe(new Action1<List<CouponBean>>() {
                    @Override
                    public void call(List<CouponBean> couponBeen) {
                        // The view may have detached while the request ran; skip all UI updates
                        // then.
                        if (!isViewAttached()) return;
                        getView().showLoadingCouponListUi(false, false, false);
                        getView().showCouponListUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        // If the shared helper handles the error, only the failure state is shown
                        // and the list-specific handling below is skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(e,
                                getView())) {
                            getView().showLoadingCouponListUi(false, false,
                                    false);
                            getView().showFailCouponListUi();
                            return;
                        }

                        CouponDataModel.CouponMultiPageBuzObjCache multiPageCache =
                                CouponDataManager.sCouponDataModel
                                        .getCouponMultiPageCache();

                        // Running out of elements counts as the end of the list rather than a
                        // failure; the empty view appears only if nothing was loaded before.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingCouponListUi(false, false, true);
                            if (multiPageCache.isEmpty()) getView().showEmptyCouponListUi();
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = status.getStateCode();
                            String mServerMsg = status.getStateMsg();

                            // 2003: 列表页不存在，视为已到末尾
                            if (stateCode == 2003) {
                                getView().showLoadingCouponListUi(false, false,
                                        true);
                                if (multiPageCache.isEmpty()) getView().showEmptyCouponListUi();
                            } else {
                                // Any other server code shows the server's own message and the
                                // failure state.
                                showInfo(mServerMsg);
                                getView().showLoadingCouponListUi(false, false, false);
                                getView().showFailCouponListUi();
                            }
                        } else {
                            // Every remaining throwable gets a generic toast and the failure
                            // state.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showLoadingCouponListUi(false, false, false);
                            getView().showFailCouponListUi();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops a pending request; the callbacks also check isViewAttached in
        // case one still arrives.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<CouponBean> getCouponBeanList() {
        return CouponDataManager.sCouponDataModel.getCouponMultiPageCache().getPageBuzObjList();
    }

    public CouponBean getCouponBean8Position(final int position) {
        return CouponDataManager.sCouponDataModel.getCouponMultiPageCache().getPageBuzObj8Position
                (position);
    }

    public void selectCoupon(final int position) {
        CouponBean couponBean = getCouponBean8Position(position);
        // A position the cache cannot resolve yields null and the selection is ignored.
        if (couponBean == null) return;
        getView().showSelectedCouponUiAction(couponBean);
    }

    public int getCouponBeanListSize() {
        return CouponDataManager.sCouponDataModel.getCouponMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears only the cached pages; a running subscription and the view are left untouched.
     */
    public void clearCache() {
        CouponDataManager
                .sCouponDataModel.destroyBuzObjMultiCache();
    }
}
