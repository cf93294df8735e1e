/*
 * Loads the single detail record from the server and moves the view through its loading, shown,
 * empty and failed states. updateOtherInfoVJDetail builds a new argument and subscribes to the
 * data model's detail observable. On success the bean is stored for getOtherInfoVJBean and the
 * view is told to draw it. An optional listener, set through setListener, hears each success and
 * failure even when no view is attached, and detachView cancels a pending request.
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
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.OtherInfoVJBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**说明 本模块详情部分各种状态的逻辑操作   逻辑判断 服务请求 数据加工等
 * 数据详情 Presenter
 */
public class OtherInfoVJDetailPresenter extends BasePresenter<OtherInfoVJDetailView>{
    private Subscription mSubscription;
    /**
     * Optional; when it is null, nothing outside the presenter hears the result.
     */
    private OnOtherInfoVJDetailListener mListener;
    /**
     * Null until the first success that arrives while a view is attached, so getOtherInfoVJBean
     * returns null before then.
     */
    OtherInfoVJBean mOtherInfoVJBean;


    public void updateOtherInfoVJDetail() {
        if (!isViewAttached()) return;

        getView().showLoadingOtherInfoVJDetailUi();
        OtherInfoVJServerInterface.GetOtherInfoVJDetailArg getBuzObjDetailArg = new OtherInfoVJServerInterface.GetOtherInfoVJDetailArg();
        mSubscription = OtherInfoVJDataManager.sOtherInfoVJDataModel.getBuzObjDetailObservable(getBuzObjDetailArg)
                .Observable()
                .subscribe(new Action1<OtherInfoVJBean>() {
                    @Override
                    public void call(OtherInfoVJBean otherInfoVJBean) {

                        // The listener is called before the attach check, so it still hears the
                        // result after the view has gone, as long as the subscription has not been
                        // cancelled.
                        if (mListener != null) {
                            mListener.onGetOtherInfoVJDetailSucc(otherInfoVJBean);
                        }
                        if (!isViewAttached()) return;

                        // The bean is stored only while a view is attached, so a result that
                        // arrives with no view leaves the previous bean in place.
                        mOtherInfoVJBean = otherInfoVJBean;

                        getView().showOtherInfoVJDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetOtherInfoVJDetailFail(throwable);
                        }
                        if (!isViewAttached()) return;

                        // Even after the shared utility has handled a common error, the view is
                        // still switched to its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            //如需要新增通用异常态 则在此处理
                            getView().showFailOtherInfoVJDetailUi();
                            return;
                        }

                        // A NoSuchElementException gives the empty state, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            //如需要新增无结果查询状态 则在此处理
                            getView().showEmptyOtherInfoVJDetailUi();
                            return;
                        }

                        //如需要新增加载失败态 则在此处理
                        getView().showFailOtherInfoVJDetailUi();

                        // The failed UI is already shown by this point. The authority helper may
                        // take over; otherwise the server message is shown for every state code,
                        // because the switch has only a default branch.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) return;
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                default://其余错误 则显示返回信息
                                    showInfo(stateMsg);
                            }
                        } else {
                            // An error without a code gets a generic load-failed message and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here also stops the listener from hearing a late result.
        if (mSubscription != null &&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface OnOtherInfoVJDetailListener {
        void onGetOtherInfoVJDetailSucc(OtherInfoVJBean otherInfoVJBean);
        void onGetOtherInfoVJDetailFail(Throwable throwable);
    }

    //|||============================================================================
    //||| $Region get/set
    //|||============================================================================

    public OtherInfoVJBean getOtherInfoVJBean() {
        return mOtherInfoVJBean;
    }

    /**
     * Returns this, so it can be chained after construction, for example new
     * OtherInfoVJDetailPresenter().setListener(listener).
     */
    public OtherInfoVJDetailPresenter setListener(OnOtherInfoVJDetailListener listener) {
        mListener = listener;
        return this;
    }
}
