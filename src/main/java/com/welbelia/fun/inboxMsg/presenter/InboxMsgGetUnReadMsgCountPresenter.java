package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataModel;
import com.welbelia.fun.inboxMsg.model.bean.ResultTypeBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.inboxMsg.model.InboxMsgDataManager.sInboxMsgDataModel;

/**
 * Fetches the logged-in user's count of unread inbox messages, keeps it in the shared inbox model
 * (where the operations update it too) and tells the listener, which shows it.
 */
public class InboxMsgGetUnReadMsgCountPresenter extends BasePresenter<InboxMsgGetUnReadMsgCountView> {

    private Subscription mSubscription;
    private Listener mListener;

    public interface Listener {
        void getUnReadMsgCount();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * One request at a time; a failure keeps the count held before.
     */
    public void getUnReadMsgCount() {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface user) {
                        return InboxMsgDataModel.getUnReadMsgCountObservable(user);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        sInboxMsgDataModel.setUnReadMsgCount(resultTypeBean.getUnReadMsgCount());
                        if (mListener != null) {
                            mListener.getUnReadMsgCount();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
