/*
 * Deletes a member card on the server and reports the result. Hooks on the network call show and
 * hide a loading dialog, and on success the registered listener receives the deleted card's id.
 * Errors go to the shared handler built by getOnError, which closes the dialog and shows a message
 * that depends on the error type. Only deleteMemberCardSucc is invoked here. detachView cancels a
 * delete still in flight.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardOperationsView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MemberCardOperationPresenter   extends BasePresenter<MemberCardOperationsView> {

    private Subscription mSubscription;
    /**
     * Optional: while it is null, a successful delete only closes the dialog.
     */
    private MemberCardOperationListener mListener;

    public MemberCardOperationPresenter(){

    }

    /**
     * Each callback receives the id of the card the operation acted on.
     */
    public interface MemberCardOperationListener{

        void deleteMemberCardSucc(String memberCardId);
        void setDefaultMemberCardSucc(String memberCardId);
    }

    /**
     * 删除会员卡
     */
    public void deleteMemberCard(final String MemberCardId){
        if(!isViewAttached()) {
            return;
        }

        // The same id is captured by the success callback and passed to the listener.
        MemberCardServerInterface.DeleteMemberCardArg arg = new MemberCardServerInterface.DeleteMemberCardArg(MemberCardId);
        // mSubscription keeps only the most recent delete, which is the one detachView cancels.
        mSubscription = MemberCardDataManager.sMemberCardDataModel.deleteBuzObjResultObservable(arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                }).Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //错误时的Ui恢复由getOnError处理
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean s) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // The listener is told only after the view-attached check, so a detached
                        // screen gets no callback.
                        if (mListener != null) {
                            mListener.deleteMemberCardSucc(MemberCardId);
                        }
                    }
                },getOnError());
    }

    /**
     * Builds a new handler on each call. Every branch past the view check dismisses the dialog.
     * Common errors go to the utility, NoSuchElementException stays silent, ErrorCodeException
     * shows the server's message, and anything else gets a generic toast and a printed stack
     * trace.
     */
    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) {
                    return;
                }
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return ;
                }
                if(throwable instanceof NoSuchElementException){
                    dismissLoadingDialog();
                    return ;
                }
                dismissLoadingDialog();
                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        };
    }

    public void setListener(MemberCardOperationListener listener){
        mListener = listener;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after detach means the success callback and error handler do not run for a
        // delete that was still in flight.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
