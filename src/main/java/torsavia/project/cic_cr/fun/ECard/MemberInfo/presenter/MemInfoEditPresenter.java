/*
 * Handles the member-info edit screen. It sends the edited profile fields to the server, stores
 * the returned bean, and reports success or failure to the attached view and an optional listener.
 * submitApplyUserInfo only switches the view to its apply screen and sends no request. Saved form
 * values come from a LitePal cache row read by getMemInfoEditCache, and detachView cancels the
 * single held subscription.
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
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoEditPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoEditView;

import java.util.NoSuchElementException;

import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.functions.Action1;

public class MemInfoEditPresenter extends BasePresenter<MemInfoEditView> {

    private Subscription mSubscription;   //用来存储订阅事件

    private OnSampleDetailListener mListener;

    private String mSampleId;
    MemAuthBuildingListBean mMemAuthBuildingListBean;

    /**
     * Builds an argument from 6 and the nine given values, shows the loading state, then
     * subscribes to the update request. The values are sent as given, with no checks here.
     */
    public void updateMemInfo(String chiName,String engName,String gender,String company,String companyTel,String email,String mobilePhone,String birthday,long userId) {
        if (!isViewAttached()) return;
        getView().showLoadingInfoEditUi();
        MemInfoServerInterface.MemberCertificationArg arg=new MemInfoServerInterface.MemberCertificationArg(6);
        arg.setNameChi(chiName);
        arg.setNameEng(engName);
        arg.setGender(gender);
        arg.setCompany(company);
        arg.setCompanyTel(companyTel);
        arg.setEmail(email);
        arg.setMobilePhone(mobilePhone);
        arg.setBirthday(birthday);
        arg.setUserId(userId);
        // Replaces any earlier subscription reference, so only the latest update can be cancelled
        // on detach.
        mSubscription = MemInfoDataManager.sMemInfoDataModel.doMemberCertificationObservable(arg)
                .subscribe(new Action1<MemAuthBuildingListBean>() {
                    @Override
                    public void call(MemAuthBuildingListBean pMemAuthBuildingListBean) {
                        // The listener hears the result before the attach check, so it is notified
                        // even after the view is gone.
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(pMemAuthBuildingListBean);
                        }
                        if (!isViewAttached()) return;
                        // The response is typed as a building-list bean and is kept only while a
                        // view is attached. getSampleBean returns it.
                        mMemAuthBuildingListBean = pMemAuthBuildingListBean;
                        getView().showUpdateUserInfoSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached()) return;

                        Throwable e = throwable;
                        // Errors that the shared helper handles end in the failure state only. An
                        // empty source becomes the empty state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailInfoEditUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyInfoEditUi();
                        } else {
                            // Other errors show the failure state and then a toast. The toast
                            // carries the server's message for an ErrorCodeException; otherwise it
                            // shows a generic text and the stack trace is printed.
                            getView().showFailInfoEditUi();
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
     * Only moves the attached view to its apply screen. Nothing is sent to the server.
     */
    public void submitApplyUserInfo() {
        if (!isViewAttached()) return;
        getView().showApplyInfoUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until an update succeeds while a view is attached.
     */
    public MemAuthBuildingListBean getSampleBean() {
        return mMemAuthBuildingListBean;
    }

    public MemInfoEditPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(MemAuthBuildingListBean result);

        void onGetSampleDetailFail(Throwable throwable);
    }

    /**
     * Returns the first stored edit-form cache row, or a new unsaved instance when the table is
     * empty.
     */
    public MemInfoEditPageCache getMemInfoEditCache(){
        MemInfoEditPageCache memAuthPageCache = DataSupport.findFirst(MemInfoEditPageCache.class);
        if(memAuthPageCache==null){
            memAuthPageCache=new MemInfoEditPageCache();
        }
        return memAuthPageCache;
    }

}
