/*
 * Sends a lost-password request for an email address and turns the server's numeric result into a
 * dialog, a message or a view callback. findLostPassword8Email shows a loading dialog, subscribes
 * to the data manager's observable and stores the subscription. The success path dismisses the
 * dialog and passes the bean to dealResultType; failures go to the handler built by getOnError.
 * The two tip methods are the dialogs the view can open after the "no email provided" result.
 * detachView cancels the stored subscription so no result reaches a view that is gone.
 */
package torsavia.project.cic_cr.fun.login.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FindPassword8EmailPresenter extends BasePresenter<FindPassword8EmailView> {

    private SampleOperationListener mListener;
    private Subscription           mSubscription;


    /**
     * Does nothing, not even the loading dialog, when no view is attached. Each call overwrites
     * mSubscription, so only the latest request is cancelled on detach.
     */
    public void findLostPassword8Email(String emailS)
    {
        if (!isViewAttached())
            return;
        showLoadingDialog();
        mSubscription = PersonalCenterDataManager.findLostPassword8Email(emailS)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultDataBean>() {
                               @Override
                               public void call(ResultDataBean resultDataBean) {
                                   // The view may have detached while the request was in flight,
                                   // so this callback then returns without touching the dialog or
                                   // the view.
                                   if (!isViewAttached())
                                       return;
                                   dismissLoadingDialog();
                                   dealResultType(resultDataBean);
                               }
                           },
                        getOnError());

    }


    /**
     * Maps the result code to UI: 1 shows the success dialog, 2 shows the no-account message, 3
     * hands control to the view, and any other value, for example 0, shows the generic failure
     * message.
     */
    private void dealResultType(ResultDataBean resultDataBean) {
        int resultType = (int) resultDataBean.getResultType();
        switch (resultType)
        {
            case 1 ://1表示通过提供的电子邮箱地址可找到对应的通行证号码，并已将登录密码邮件发送至相关邮箱，用户请登录邮箱查收；
                showDialog(new AlertDialog.Builder(getContext()).setMessage(R.string.login_lost_reset_password_success)
                   .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Confirming the success dialog also asks the view to place the phone
                           // call, so the user always lands on callPsPhone from this path.
                           getView().callPsPhone();
                       }
                   }));
                break;
            case 2 ://2表示找不到提供的电子邮箱地址所对应的通行证号码，需要确认电子邮箱地址是否正确；
                showInfo(R.string.login_lost_no_user_account);
                break;
            case 3 ://3表示电子邮件无效，用户没有提供邮箱;
                // The presenter does not choose a dialog here; the view does, and
                // tipCallPsAfterNotProvideEmail and tipOnlyAfterNotProvideEmail are the two
                // dialogs it can open.
                getView().showNotProvideEmailUiAction();
                break;
            default :
                showInfo(R.string.login_lost_reset_password_fail);
                break;
        }
    }

    /**
     * ---------- 找回密码 --------------
     */

    /**
     * 弹窗提示 是否拨打 ps 电话
     */
    public void tipCallPsAfterNotProvideEmail()
    {
        // "Yes" asks the view to call; "No" has a null listener, so that button only closes the
        // dialog.
        showDialog(new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_bind_email_and_call)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().callPsPhone();
                    }
                })
                .setNegativeButton(R.string.util_text_no,null));
    }


    /**
     * 弹窗提示 只有提示
     */
    public void tipOnlyAfterNotProvideEmail()
    {
        // The confirm listener is empty, so the button only closes the dialog.
        showDialog(new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_provided_email)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }));
    }

    /** 错误回调*/
    private Action1<Throwable> getOnError()
    {
        // The checks run in a fixed order: common exceptions first, and if dealCommonException
        // reports them handled, only the dialog is dismissed. Otherwise the dialog is dismissed on
        // every branch before the type is examined.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;

                boolean dbE = ModelSourceExceptionUtils.dealCommonException(throwable,getView());
                if (dbE)
                {
                    dismissLoadingDialog();
                    return;
                }
                // A NoSuchElementException is dropped without any message to the user.
                if (throwable instanceof NoSuchElementException)
                {
                    dismissLoadingDialog();
                }
                else
                {
                    dismissLoadingDialog();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();

                        // The server's own text is shown as it is; stateCode plays no part in what
                        // the user sees.
                        showInfo(stateMsg);
                    } else {
                        throwable.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 撤销订阅的监听
     * @param retainInstance
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The null check covers a detach before any request was made; the isUnsubscribed check
        // avoids cancelling twice.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }


    public void setListener(SampleOperationListener listener) {
        this.mListener = listener;
    }


    public interface SampleOperationListener {
        void deleteSampleSucc(String orderNo);

        void setDefaultSampleSucc(String orderNo);
    }
}
