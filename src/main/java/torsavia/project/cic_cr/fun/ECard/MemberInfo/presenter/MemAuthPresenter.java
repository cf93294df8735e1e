/*
 * Drives the member certification screen. It loads the building list, keeps the result, and later
 * submits a certification request whose building id is looked up by name in that stored list. Each
 * request shows a loading state, then a success, empty or failure state on the attached view, with
 * toasts for server messages. getBuildingList must succeed before doAuthNow or
 * getSelectedBuildingId is called, because both read mMemAuthBuildingListBean. Only the latest Rx
 * subscription is held, and detachView cancels it.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListItemBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoResultType;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemAuthView;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.functions.Action1;

public class MemAuthPresenter extends BasePresenter<MemAuthView> {

    private Subscription mSubscription;   //用来存储订阅事件

    /**
     * Optional observer of the building-list request. It is told of success or failure even when
     * no view is attached.
     */
    private OnSampleDetailListener mListener;

    private String mSampleId;
    MemAuthBuildingListBean mMemAuthBuildingListBean;

    /**
     * Starts the building-list request with an argument built from 1. Nothing happens if no view
     * is attached.
     */
    public void getBuildingList() {
        if (!isViewAttached()) return;
        getView().showLoadingBuildingListUi();
        MemInfoServerInterface.MemberCertificationArg arg=new MemInfoServerInterface.MemberCertificationArg(1);
        // Overwrites any earlier subscription reference, so detachView can cancel only this latest
        // request.
        mSubscription = MemInfoDataManager.sMemInfoDataModel.getBuildingListObservable(arg)
                .subscribe(new Action1<MemAuthBuildingListBean>() {
                    @Override
                    public void call(MemAuthBuildingListBean pMemAuthBuildingListBean) {
                        // The listener runs before the attach check, so it sees the result even
                        // after the view has gone.
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(pMemAuthBuildingListBean);
                        }
                        if (!isViewAttached()) return;
                        // The result is kept only while a view is attached. If the view is
                        // detached, the previous list stays in place.
                        mMemAuthBuildingListBean = pMemAuthBuildingListBean;
                        getView().showBuildingListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached()) return;

                        Throwable e = throwable;
                        // Common errors go first to the shared helper. When it reports an error as
                        // handled, only the failure state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailBuildingListUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyBuildingListUi();
                        } else {
                            // For every other error the failure state is shown first. A server
                            // state code of 2003 then switches the view to the empty state, and
                            // any other code shows the server's message as a toast.
                            getView().showFailBuildingListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                if (stateCode == 2003) {
                                    getView().showEmptyBuildingListUi();
                                } else {
                                    showInfo(stateMsg);
                                }
                            } else {
                                // Errors without a server status get a generic toast and a printed
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Submits certification for the given building name, unit and company phone. The name is
     * turned into an id using the stored building list.
     */
    public void doAuthNow(String buildingName,String unit,String companyTel) {
        if (!isViewAttached()) return;

        MemInfoServerInterface.MemberCertificationArg arg=new MemInfoServerInterface.MemberCertificationArg(3);
        // Needs an earlier successful getBuildingList, since getSelectedBuildingId reads the
        // stored list. A name that is not in the list sends id 0.
        arg.setBuildingId(getSelectedBuildingId(buildingName));
        arg.setAuUnit(unit);
        arg.setAuCompanyTel(companyTel);

        // The loading state appears only after the argument is fully built.
        getView().showLoadingDoAuthUi();
        mSubscription = MemInfoDataManager.sMemInfoDataModel.doAuthObservable(arg)
                .subscribe(new Action1<MemInfoResultType>() {
                    @Override
                    public void call(MemInfoResultType memInfoResultType) {
                        // The whole result, including its ResultType, is passed unchanged to the
                        // view.
                        if (!isViewAttached()) return;


                        getView().showDoAuthSuccUi(memInfoResultType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        Throwable e = throwable;
                        // Same error routing as the building-list request, except that every
                        // ErrorCodeException shows its server message and no state code gets
                        // special handling.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailDoAuthUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyDoAuthUi();
                        } else {
                            // A failed submit shows the submit failure UI.
                            getView().showFailDoAuthUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Detaches the view first, then cancels the held subscription if it is still live, so the
     * finished screen gets no further callbacks.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until a building-list request succeeds while a view is attached.
     */
    public MemAuthBuildingListBean getMemAuthBuildingListBean() {
        return mMemAuthBuildingListBean;
    }

    /**
     * Returns this so the call can be chained.
     */
    public MemAuthPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(MemAuthBuildingListBean result);

        void onGetSampleDetailFail(Throwable throwable);
    }

    /**
     * Scans BuildingInfo in order and returns the id of the first item whose Name equals
     * buildingName. It returns 0 when the list is null or no name matches. Example: with items (7,
     * "A") and (9, "B"), "B" gives 9 and "C" gives 0. buildingName must not be null, because
     * equals is called on it.
     */
    public long getSelectedBuildingId(String buildingName){
        long id=0;
        ArrayList<MemAuthBuildingListItemBean> buildingInfo = mMemAuthBuildingListBean.getBuildingInfo();
        if(buildingInfo!=null){
            for(MemAuthBuildingListItemBean buildingListItemBean:buildingInfo){
                if(buildingName.equals(buildingListItemBean.getName())){
                    id=buildingListItemBean.getBuildingId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Loads the first stored form cache row. When no row exists it returns a new instance that is
     * not yet saved, so callers must save it to keep any changes.
     */
    public MemAuthPageCache getMemInfoDataCache(){
        MemAuthPageCache memAuthPageCache = DataSupport.findFirst(MemAuthPageCache.class);
        if(memAuthPageCache==null){
            memAuthPageCache=new MemAuthPageCache();
        }
        return memAuthPageCache;
    }

}
