package com.welbelia.fun.inboxMsg.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.R;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.ResultTypeBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView;
import static com.welbelia.fun.inboxMsg.model.InboxMsgDataManager.sInboxMsgDataModel;
import static com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils.dealCommonException;

/**
 * Runs delete and mark-read requests on comma-separated inbox message ids. Results are reported
 * through Listener, and the shared unread count is updated on success.
 */
public class InboxMsgOperationPresenter extends BasePresenter<InboxMsgOperationsView> {

    private Subscription mSubscription;
    private Listener mListener;

    /**
     * Called only when the server answers with type 1. It receives the same id string that was
     * sent.
     */
    public interface Listener {
        void markReadInboxMsgSucc(String targetIdList);

        void deleteInboxMsgSucc(String targetIdList);
    }

    /**
     * An empty id string shows a "select notifications" toast, and no dialog or request is made.
     * Otherwise the delete runs only after the user confirms in the dialog.
     */
    public void deleteInboxMsg(final String inboxMsgIdList) {
        if (TextUtils.isEmpty(inboxMsgIdList)) {
            showInfo(R.string.inbox_mag_select_notifications_toast);
            return;
        }

        String deleteFavoriteAlertStr = getResourceString(R.string.inbox_msg_confirm_delete);
        showDialogWithCancel(deleteFavoriteAlertStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteInboxMsg1(inboxMsgIdList);
            }
        }, false);
    }

    /**
     * Sends the delete request. The operation code 1 selects delete, while mark-read sends 2
     * through the same argument type. A new call replaces mSubscription, so detach cancels only
     * the latest request.
     */
    private void deleteInboxMsg1(final String inboxMsgIdList) {

        if (!isViewAttached()) {
            return;
        }

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface user) {
                        InboxMsgServerInterface.DeleteInboxMsgArg requestArg = new InboxMsgServerInterface.DeleteInboxMsgArg(user, 1, inboxMsgIdList);
                        // Network exceptions are not thrown out of this source for delete. The
                        // error handler below is written on that basis.
                        return sInboxMsgDataModel.deleteBuzObjResultObservable(requestArg)
                                .setIfThrowOutNetworkException(false)
                                .Observable();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean resultTypeBean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   dismissLoadingDialog();
                                   // Any type other than 1 is a server-side failure and shows a
                                   // generic submit-fail toast. On type 1, the unread count from
                                   // the response replaces the stored one before the listener
                                   // runs.
                                   if (resultTypeBean.getType() != 1) {
                                       showInfo(R.string.inbox_msg_submit_fail);
                                   } else {
                                       sInboxMsgDataModel.setUnReadMsgCount(resultTypeBean.getUnReadMsgCount());
                                       if (mListener != null) {
                                           mListener.deleteInboxMsgSucc(inboxMsgIdList);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // A network exception is excluded from this early exit even when
                                // the common handler accepts it. It falls through so the loading
                                // dialog is dismissed and the trace is printed.
                                if (dealCommonException(throwable, getView()) && !(throwable instanceof ModelSource.NetworkException)) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                // No result is treated as nothing to report. The dialog is just
                                // dismissed.
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                // The dismiss happens before the error-code handling, so the
                                // loading dialog is closed even when the authority handler takes
                                // over.
                                dismissLoadingDialog();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    final String stateText = requestStatus.getStateMsg();

                                    showInfo(stateText);
                                    return;
                                }
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    public void markReadInboxMsg(final String inboxMsgIdList) {
        if (TextUtils.isEmpty(inboxMsgIdList)) {
            showInfo(R.string.inbox_mag_select_notifications_toast);
            return;
        }
        // Mark-read from the list sends no push fields, so those three are passed as empty
        // strings.
        markReadInboxMsg1(inboxMsgIdList, "", "", "");
    }

    /**
     * Marks a push message as read using its class id, message id and content. The id list is the
     * literal "N/A" because no list items are chosen on this path.
     */
    public void markReadInboxMsg4Jpush(final String classID, final String msgID, final String content) {
        markReadInboxMsg1("N/A", classID, msgID, content);
    }

    /**
     * Uses the same argument type as delete, with operation code 2 meaning mark-read. The push
     * fields are added to it, so one request shape serves both callers.
     */
    public void markReadInboxMsg1(final String inboxMsgIdList, final String classID, final String msgID, final String content) {

        if (!isViewAttached()) {
            return;
        }

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface user) {
                        InboxMsgServerInterface.DeleteInboxMsgArg requestArg = new InboxMsgServerInterface.DeleteInboxMsgArg(user, 2, inboxMsgIdList);
                        requestArg.setClassID(classID);
                        requestArg.setMsgID(msgID);
                        requestArg.setContent(content);
                        return sInboxMsgDataModel.deleteBuzObjResultObservable(requestArg).Observable();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean resultTypeBean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   dismissLoadingDialog();
                                   if (resultTypeBean.getType() != 1) {
                                       showInfo(R.string.inbox_msg_submit_fail);
                                   } else {
                                       sInboxMsgDataModel.setUnReadMsgCount(resultTypeBean.getUnReadMsgCount());
                                       if (mListener != null) {
                                           mListener.markReadInboxMsgSucc(inboxMsgIdList);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Network exceptions return early here without dismissing the
                                // loading dialog or showing a toast. Only the log and trace record
                                // them.
                                if (throwable instanceof ModelSource.NetworkException) {
                                    L.e("fixme", "注意，此問題尚未解決", new Object[0]);
                                    throwable.printStackTrace();
                                    return;
                                }

                                if (dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                dismissLoadingDialog();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    final String stateText = requestStatus.getStateMsg();

                                    showInfo(stateText);
                                    return;
                                }
                                // Unlike delete, any other error in mark-read shows the generic
                                // failed-data toast.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the most recent request, because each operation overwrites mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Pass null to stop receiving results. Callbacks check for null before calling.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }
}
