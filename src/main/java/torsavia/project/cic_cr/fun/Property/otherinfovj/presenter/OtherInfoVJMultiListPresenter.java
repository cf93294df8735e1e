/*
 * Drives a paged list screen whose items live in a static cache on
 * OtherInfoVJDataManager.sOtherInfoVJDataModel rather than in the presenter. Callers start loading
 * with checkRefresh, reLoadFirstPage or loadNextPage, and each of these ends in
 * getOtherInfoVJList8Page, which subscribes to the model's page observable. The success callback
 * only switches view states. The view reads the rows back through the cache accessors at the
 * bottom of the class. A single Subscription field allows one page request at a time, and
 * detachView cancels it.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataManager;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataModel;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.OtherInfoVJBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OtherInfoVJMultiListPresenter extends BasePresenter<OtherInfoVJMultiListView> {

    /**
     * Holds the current page request. While it is non-null and still subscribed, checkRefresh and
     * getOtherInfoVJList8Page return early, so overlapping page loads are never started.
     */
    private Subscription mSubscription;
    /**
     * Set once in the constructor and sent with every page request, so a presenter instance only
     * ever lists items for this one status id.
     */
    private String mOtherInfoVJStatusId;

    public OtherInfoVJMultiListPresenter(String otherInfoVJStatusId) {
        this.mOtherInfoVJStatusId  = otherInfoVJStatusId;
    }

    /**
     * Loads nothing while a request is running or the cache already has data. This lets a screen
     * return and keep its pages instead of refetching them.
     */
    public void checkRefresh(){
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            return;
        }

        OtherInfoVJDataModel.OtherInfoVJMultiPageBuzObjCache multiPageCache
                = OtherInfoVJDataManager
                .sOtherInfoVJDataModel
                .getOtherInfoVJMultiPageCache();

        if(multiPageCache.isEmpty()){
            reLoadFirstPage();
        }

    }

    /**
     * The running request is cancelled before the cache is cleared. Without the unsubscribe, the
     * guard in getOtherInfoVJList8Page would see a live subscription and return, and the first
     * page would never load.
     */
    public void reLoadFirstPage(){
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        OtherInfoVJDataManager.sOtherInfoVJDataModel
                .destroyBuzObjMultiCache();
        getView().showOtherInfoVJListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        getOtherInfoVJList8Page(1);
    }

    /**
     * The next page number comes from the cache, so a second call made while a load is in flight
     * is still dropped by the subscription guard.
     */
    public void loadNextPage(){
        OtherInfoVJDataModel.OtherInfoVJMultiPageBuzObjCache multiPageCache =
                OtherInfoVJDataManager
                        .sOtherInfoVJDataModel
                        .getOtherInfoVJMultiPageCache();

        if(multiPageCache.isReachEnd()){
            return;
        }

        getOtherInfoVJList8Page(multiPageCache.getNextPagination());
    }

    /**
     * Page numbers start at 1, as loadFirstPage shows. The first flag tells the view whether the
     * cache is empty, so a first load can be shown differently from loading one more page.
     */
    public void getOtherInfoVJList8Page(int pagination){
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        boolean isEmptyOn = OtherInfoVJDataManager
                .sOtherInfoVJDataModel
                .getOtherInfoVJMultiPageCache()
                .isEmpty();
        getView().showLoadingOtherInfoVJListUi(isEmptyOn, true, false);

        OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg arg =
                new OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg(
                        mOtherInfoVJStatusId
                        );

        mSubscription = OtherInfoVJDataManager.sOtherInfoVJDataModel
                .getBuzObjMultiListObservable(
                        pagination,
                        arg
                )
                .Observable()
                .subscribe(new Action1<List<OtherInfoVJBean>>() {
                    @Override
                    public void call(List<OtherInfoVJBean> otherInfoVJBeens) {
                        // The response can arrive after the view has detached, so every view call
                        // is skipped in that case.
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showLoadingOtherInfoVJListUi(false, false, false);
                        getView().showOtherInfoVJListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) return;

                        // Errors that the shared utility recognises and handles against the view
                        // only need the loading state cleared and the fail state shown.
                        if(ModelSourceExceptionUtils.dealCommonException(
                                throwable, getView())){
                            getView().showLoadingOtherInfoVJListUi(false, false, false);
                            getView().showFailOtherInfoVJListUi();
                            return;
                        }

                        OtherInfoVJDataModel.OtherInfoVJMultiPageBuzObjCache cache =
                                OtherInfoVJDataManager.sOtherInfoVJDataModel
                                        .getOtherInfoVJMultiPageCache();
                        // An exhausted observable means there is no more data. The third flag is
                        // set to true only on the no-more-data paths. The empty view is shown only
                        // when nothing was cached, so pages that were already loaded stay visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingOtherInfoVJListUi(false, false, true);
                            if(cache.isEmpty()){
                                getView().showEmptyOtherInfoVJListUi();
                            }
                        }else if(throwable instanceof ErrorCodeException){

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // 错误码提示View
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;

                            // A bad-authority status has already returned above. Code 2003 is then
                            // treated the same way as NoSuchElementException, and every other code
                            // shows the server's message.
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode){
                                // no more data
                                case 2003:
                                    getView().showLoadingOtherInfoVJListUi(false, false, true);
                                    if(cache.isEmpty()){
                                        getView().showEmptyOtherInfoVJListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingOtherInfoVJListUi(false, false, false);
                                    getView().showFailOtherInfoVJListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                        }else {
                            // Any other error falls back to a generic failure toast and prints its
                            // stack trace.
                            getView().showLoadingOtherInfoVJListUi(false, false, false);
                            getView().showFailOtherInfoVJListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cancelling here stops callbacks from running against a detached view and clears the guard
     * for the next attach.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * All of these accessors read the static model's cache, so they show whatever the last load
     * left there, even after this presenter has been detached.
     */
    public List<OtherInfoVJBean> getOtherInfoVJBeanList(){
        OtherInfoVJDataModel.OtherInfoVJMultiPageBuzObjCache pageCache = OtherInfoVJDataManager
                .sOtherInfoVJDataModel
                .getOtherInfoVJMultiPageCache();
        return pageCache.getPageBuzObjList();
    }

    public OtherInfoVJBean getOtherInfoVJBean8Position(int position){
        OtherInfoVJDataModel.OtherInfoVJMultiPageBuzObjCache pageCache = OtherInfoVJDataManager
                .sOtherInfoVJDataModel
                .getOtherInfoVJMultiPageCache();
        return pageCache.getPageBuzObj8Position(position);
    }

    /**
     * When the cache returns null for the position, the selection is ignored and the view is not
     * called.
     */
    public void selectOtherInfoVJ(int position){
        OtherInfoVJBean bean = getOtherInfoVJBean8Position(position);
        if(bean==null){
            return;
        }
        getView().showSelectedOtherInfoVJUiAction(bean);
    }

    public int getOtherInfoVJListSize() {
        return OtherInfoVJDataManager
                .sOtherInfoVJDataModel
                .getOtherInfoVJMultiPageCache()
                .getPageBuzObjListSize();
    }

    /**
     * Unlike reLoadFirstPage, this does not cancel a running request, and it does not start a new
     * load.
     */
    public void clearCache(){
        OtherInfoVJDataManager.sOtherInfoVJDataModel
                .destroyBuzObjMultiCache();
    }

}
