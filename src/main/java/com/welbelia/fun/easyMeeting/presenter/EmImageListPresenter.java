/*
 * Fetches the image list for one point id and image type, notifying an optional listener first and
 * then, while a view is attached, caching the list and updating the view. Errors are sorted into
 * helper-handled and failed, empty (no element), a server code 2003 treated as empty, other server
 * codes shown as a toast, and anything else shown as a generic toast. The type can be changed
 * between fetches with setType, and detachView cancels a fetch still in flight.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmImageListBean;
import com.welbelia.fun.easyMeeting.view.inter.EmImageListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EmImageListPresenter extends BasePresenter<EmImageListView> {

    /**
     * Optional callback that receives both outcomes even after the view has detached.
     */
    private OnEmDetailListener mListener;
    private Subscription mSubscription;
    /**
     * The default is replaced by the constructor argument.
     */
    private long mPointId = 3;

    private long mType = 0;



    public EmImageListPresenter(long type, long pointId) {
        mType = type;
        mPointId = pointId;
    }

    /**
     * Takes effect on the next getEmImageList call; it does not trigger a fetch.
     */
    public void setType(long type) {
        mType = type;
    }

    public void getEmImageList(){
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingEmImageListUi();

        // Built on each call so the current type and point id are used.
        EmServerInterface.GetImageListArg arg = new EmServerInterface.GetImageListArg(mPointId,mType);

        // This model call is subscribed to directly, without a mode switch.
        mSubscription = EmDataManager.sEmDataModel.getImageListObservable(arg)
                .subscribe(new Action1<ArrayList<EmImageListBean>>() {
                    @Override
                    public void call(ArrayList<EmImageListBean> emImageListBeen) {
                        if (mListener!=null){
                            // Runs before the view check so the listener hears results after
                            // detach too.
                            mListener.onGetEmDetailSucc(emImageListBeen);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored only while a view is attached; a failed fetch keeps the previous
                        // list.
                        mEmImageListBean = emImageListBeen;
                        getView().showEmImageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener!=null){
                            mListener.onGetEmDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Helper-handled errors end in the failed state without a toast here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmImageListUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyEmImageListUi();
                        } else {
                            // The failed state is shown first for every remaining error; for code
                            // 2003 the view then also gets the empty state, so it ends on empty
                            // with no toast.
                            getView().showFailEmImageListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int code = requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();

                                // 2003: no images found
                                if (code == 2003) {
                                    getView().showEmptyEmImageListUi();
                                } else {
                                    showInfo(message);
                                }

                            } else {
                                // Errors without a server code get the generic failure toast and a
                                // logged stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Skips cancelling when no fetch was started or the last one finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until the first successful fetch.
     */
    ArrayList<EmImageListBean> mEmImageListBean;
    public ArrayList<EmImageListBean> getEmImageListBean() {
        return mEmImageListBean;
    }

    public interface OnEmDetailListener{
        void onGetEmDetailSucc(ArrayList<EmImageListBean> emImageListBeen);
        void onGetEmDetailFail(Throwable e);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public EmImageListPresenter setListener(OnEmDetailListener listener) {
        mListener = listener;
        return this;
    }
}
