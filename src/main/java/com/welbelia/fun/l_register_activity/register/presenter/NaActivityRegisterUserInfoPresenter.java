/*
 * Fetches the user information properties of a registration template for a view and holds the
 * returned list. Two child presenters, for submitting and for saving property content, are
 * attached to and detached from the same view. getUserInfoPropertyList requests template
 * properties of type 2 from NaDataManager.sNaActivityRegisterDataModel with the language type and
 * argument bean. The result goes first to an optional OnSampleDetailListener and then, if a view
 * is attached, into the stored list and the view. reloadUserInfoPropertyList destroys the model's
 * user info property cache before fetching again.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityRegisterUserInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 *
 *
 *
 *  activity 属性填写 顶部获取用户信息显示
 *
 */

public class NaActivityRegisterUserInfoPresenter extends BasePresenter<NaActivityRegisterUserInfoView> {


    private Subscription mSubscription;

    /**
     * 提交属性 参数
     */
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();

    /**
     * 保存属性 参数
     */
    private NaSavePropertyContentPresenter mNaSavePropertyContentPresenter = new NaSavePropertyContentPresenter();

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    public NaSavePropertyContentPresenter getNaSavePropertyContentPresenter() {
        return mNaSavePropertyContentPresenter;
    }

    @Override
    public void attachView(NaActivityRegisterUserInfoView view) {
        // Both children are attached before super.attachView, so they hold the view by the time
        // this presenter reports itself attached.
        mNaActivitySubmitPropertyContentPresenter.attachView(view);
        mNaSavePropertyContentPresenter.attachView(view);


        super.attachView(view);
    }


    public void getUserInfoPropertyList(String templateId, NaServerInterface.GetTemplatePropertyArg argBean) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingRegisterUserInfoListUi();

        int languageType = ActivityRegisterModule.getInstance().getLanguageType();
        // 2: 用户信息属性
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.getTemplatePropertyObservable(templateId, 2,languageType, argBean)
                .subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> naListBeen) {

                        // The listener is called before the attached check, so it hears of each
                        // success, and on the error path each failure, even after the view has
                        // been detached.
                        if (mListener != null) {
                            mListener.onGetTicketListSucc(naListBeen);
                        }


                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before showRegisterUserInfoListUi, so the view can read it
                        // through getNaRegisterUserInfoListBeen.
                        mNaRegisterUserInfoListBeen = naListBeen;
                        getView().showRegisterUserInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }


                        if (!isViewAttached()) {
                            return;
                        }
                        /**
                         * 异常
                         */
                        boolean isDealException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        // The shared handler gets the first chance; a handled error shows only the
                        // failure UI, with no message.
                        if (isDealException) {
                            getView().showFailRegisterUserInfoListUi();
                            return;
                        }

                        /**
                         * 结果为空
                         */
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException means no properties came back, which is
                            // shown as the empty UI rather than as a failure.
                            getView().showEmptyRegisterUserInfoListUi();
                            return;
                        }

                        /**
                         * 优先 交给 异常的catch逻辑
                         *
                         * 获取数据本身有错误 已经充分
                         * 一步到位展示 信息即可
                         */

                        getView().showFailRegisterUserInfoListUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();


                            showInfo(errorMessage);
                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the fetch only if it is still running; the two child presenters are then
        // detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mNaActivitySubmitPropertyContentPresenter.detachView(false);
        mNaSavePropertyContentPresenter.detachView(false);
    }


    /**
     * Null until a fetch succeeds while a view is attached.
     */
    ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;

    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        // A null list is returned as a new empty list on each call, so changes made to that
        // returned list are not kept.
        return mNaRegisterUserInfoListBeen == null ? new ArrayList<NaRegisterUserInfoListBean>() : mNaRegisterUserInfoListBeen;
    }


    /**
     * Callbacks for the property list fetch, made whether or not a view is attached.
     */
    public interface OnSampleDetailListener {

        /**
         * 获取用户信息属性列表 失败
         *
         * @param error
         */
        void onGetSampleDetailFail(Throwable error);

        /**
         * 获取用户信息属性列表 成功
         *
         */
        void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> naListBeen);

    }


    private OnSampleDetailListener mListener;

    /**
     * Returns this presenter so that the call can be chained; passing null stops the callbacks,
     * since both call sites check for null.
     */
    public NaActivityRegisterUserInfoPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }



    public void reloadUserInfoPropertyList(String templateId, NaServerInterface.GetTemplatePropertyArg  argBean) {
        // The model's cache is destroyed before the fetch is started again.
        NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
        getUserInfoPropertyList(templateId, argBean);
    }


}
