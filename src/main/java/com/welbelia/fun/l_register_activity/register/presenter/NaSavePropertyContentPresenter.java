/*
 * Sends questionnaire property content to the server through the register data model's save
 * observable and reports the outcome to an attached NaSavePropertyContentView. savePropertyContent
 * sends an argument the caller has already built. clearPropertyContent builds its own argument,
 * with an empty content entry for every template property id in the list. Both read the user token
 * from ActivityRegisterModule and store their request in the one shared mSubscription field. Both
 * send ErrorCodeException failures to the common bad-authority handler first and fall back to
 * showSavePropertyContentFail. detachView cancels the stored request so no callback reaches a view
 * that has gone.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaSavePropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class NaSavePropertyContentPresenter extends BasePresenter<NaSavePropertyContentView> {

    /**
     * Holds only the most recent request, because each call overwrites it, so detachView can
     * cancel only that last one.
     */
    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops further emissions from reaching the callbacks; the isViewAttached
        // checks inside them cover emissions that arrive before this runs.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public void savePropertyContent(NaServerInterface.SavePropertyContentArg arg) {
        // With no attached view, nothing is sent at all.
        if (!isViewAttached()) return;

        String userToken = "";
        try {
            // Any exception here, such as a missing login bean, is printed and the request still
            // goes out with the empty-string token.
            userToken = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityRegisterModule.getInstance().getLanguageType();

        // The emitted string is ignored, so any emission counts as success.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userToken, arg)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   if (!isViewAttached()) return;
                                   getView().showSavePropertyContentSucc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The view may have detached while the request was in flight, so
                                // no callback runs then.
                                if (!isViewAttached()) return;

                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    // The cast holds because NaSavePropertyContentView extends
                                    // UserBadAuthorityView; when the handler returns true it has
                                    // dealt with the status code itself, and the generic fail UI
                                    // is skipped.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus()))
                                        return;
                                }
                                // Reached for any other throwable, and for error codes the common
                                // handler does not claim.
                                getView().showSavePropertyContentFail();
                            }
                        }
                );
    }

    /**
     * 清空用户问卷信息，默认删除之前提交的所有数据
     * 遍历用户问卷信息列表成员，获取列表成员的templatePropertyId；
     * 若问卷中存在联动问题，再次遍历联动问题，获得联动问题的templatePropertyId；
     * 每个templatePropertyId 生成一个content置空的提交数据；
     *
     * @param registerUserInfoList 用户问卷信息列表
     */
    public void clearPropertyContent(ArrayList<NaRegisterUserInfoListBean> registerUserInfoList) {
        if (!isViewAttached()) return;

        String userToken = "";
        try {
            userToken = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityRegisterModule.getInstance().getLanguageType();

        // An empty list sends an empty array, and a null list throws NullPointerException at the
        // loop. For example, question A with linked items A1 and A2, followed by question B with
        // no items, yields four entries in the order A, A1, A2, B.
        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> jsonArray = new ArrayList<>();
        // 遍历问卷列表获取templatePropertyId、联动问题templatePropertyId
        for (NaRegisterUserInfoListBean info : registerUserInfoList) {
            jsonArray.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(info.getTemplatePropertyId(), ""));
            ArrayList<NaRegisterQuestionSecondItemBean> itemList = info.getItemList();
            // A null or empty item list adds only the parent question's entry.
            if (itemList != null && itemList.size() > 0)
                for (NaRegisterQuestionSecondItemBean bean : itemList) {
                    jsonArray.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(bean.getTemplatePropertyId(), ""));
                }
        }

        NaServerInterface.SavePropertyContentArg arg = new NaServerInterface.SavePropertyContentArg(jsonArray);

        // Success and failure are reported through the same view callbacks as savePropertyContent,
        // so the view cannot tell a clear from a save.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userToken, arg)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   if (!isViewAttached()) return;
                                   getView().showSavePropertyContentSucc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;

                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) throwable;
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus()))
                                        return;
                                }
                                getView().showSavePropertyContentFail();
                            }
                        }
                );
    }
}
