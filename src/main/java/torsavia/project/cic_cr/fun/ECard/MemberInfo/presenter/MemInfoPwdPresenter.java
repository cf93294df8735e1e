/*
 * Checks a password and its repeat on the device, then sends the password in a
 * member-certification request and passes the outcome to the attached view. submitUserInfo shows a
 * loading state, builds the request argument from the shared static data model, sets the password
 * and subscribes. On success it caches the returned bean, which getMemAuthBuildingListBean
 * exposes, and switches the view to its result screen. On failure it picks an empty, failed or
 * message display by exception type. An optional listener hears both outcomes even when no view is
 * attached, and detachView cancels the pending request.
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
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoPwdView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MemInfoPwdPresenter extends BasePresenter<MemInfoPwdView>
{

    /**
     * Subscription of the latest submit, kept so detachView can cancel it; each submit replaces it
     * with the new request's subscription.
     */
    private Subscription mSubscription;
    /**
     * Told of every success and failure before the view-attached check, so it still hears results
     * after the view has gone; null means no one is told.
     */
    private OnSampleDetailListener mListener;
    private String mSampleId;

    /**
     * Last successful result; stays null until a request succeeds while a view is attached.
     */
    MemAuthBuildingListBean mMemAuthBuildingListBean;

    public MemAuthBuildingListBean getMemAuthBuildingListBean()
    {
        return mMemAuthBuildingListBean;
    }

    /**
     * Both arguments must be non-null because length() is called on them. Length is checked before
     * equality: "12345" and "12345" get the minimum-length toast even though they match, while
     * "123456" and "1234567" pass the length check and get the mismatch toast.
     */
    public void submitUserInfo(final String psw, final String strRepeatPwd)
    {
        // With no view attached it returns at once, so no toast is shown and no request is sent.
        if (!isViewAttached())
            return;
        if (!(psw.length() >= 6 && strRepeatPwd.length() >= 6))
        {
            showInfo(R.string.ecard_mem_info_pwd_lengh_min_toast);
            return;
        }

        if (!psw.equals(strRepeatPwd))
        {
            showInfo(R.string.ecard_mem_info_pwd_not_fit_toast);
            return;
        }
        getView().showLoadingInfoPwdUi();
        MemInfoServerInterface.MemberCertificationArg memberCertificationArg = MemInfoDataManager.sMemInfoDataModel.
                getMemberCertificationArg(
                        4L, 0L);
        // The repeat value is sent, which equals psw here because the equality check above has
        // passed.
        memberCertificationArg.setPassword(strRepeatPwd);
        mSubscription = MemInfoDataManager.sMemInfoDataModel.doMemberCertificationObservable
                (
                        memberCertificationArg
                ).
                subscribe
                        (
                                new Action1<MemAuthBuildingListBean>()
                                {
                                    @Override
                                    public void call(final MemAuthBuildingListBean memAuthBuildingListBean)
                                    {
                                        // The listener is called first, whether or not a view is
                                        // attached.
                                        if (mListener != null) mListener.onGetSampleDetailSucc(memAuthBuildingListBean);
                                        if (!isViewAttached()) return;
                                        // The result is cached only when a view is still attached;
                                        // otherwise it is dropped after the listener call.
                                        mMemAuthBuildingListBean = memAuthBuildingListBean;
                                        getView().showInfoPwdUi();
                                    }
                                },
                                new Action1<Throwable>()
                                {
                                    @Override
                                    public void call(final Throwable e)
                                    {
                                        if (mListener != null) mListener.onGetSampleDetailFail(e);
                                        if (!isViewAttached()) return;
                                        // When the shared utility reports that it handled the
                                        // error itself, the view only switches to the failed state
                                        // and no further toast is shown.
                                        if (ModelSourceExceptionUtils.dealCommonException(e, getView()))
                                        {
                                            getView().showFailInfoPwdUi();
                                            return;
                                        }
                                        // A NoSuchElementException counts as "no data" and shows
                                        // the empty state with no toast.
                                        if (e instanceof NoSuchElementException)
                                        {
                                            getView().showEmptyInfoPwdUi();
                                        } else
                                        {
                                            getView().showFailInfoPwdUi();
                                            // For an ErrorCodeException the message text from its
                                            // request status is shown; any other throwable gets
                                            // the generic failed-to-get-data toast and its stack
                                            // trace is printed.
                                            if (e instanceof ErrorCodeException)
                                            {
                                                RequestStatus
                                                        requestStatus =
                                                        ((ErrorCodeException) e).getRequestStatus();
                                                requestStatus.getStateCode();
                                                String msg = requestStatus.getStateMsg();
                                                showInfo(msg);
                                            } else
                                            {
                                                showInfo(R.string.util_toast_failed_get_data);
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                        );
    }

    /**
     * Runs after the base detach, so result callbacks stop once the view leaves; a subscription
     * that has already finished is skipped by the isUnsubscribed check.
     */
    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Callbacks for a submit's outcome; both run before the presenter checks for a view.
     */
    public interface OnSampleDetailListener
    {
        void onGetSampleDetailSucc(MemAuthBuildingListBean activity);

        void onGetSampleDetailFail(Throwable e);

    }
}
