/*
 * Edits the logged-in user's nickname and email. The two public entry points choose the v2 or v3
 * request, and both funnel into one private method. That method checks the email format, takes the
 * current user from the module's PcHKCallBack, and subscribes to the matching
 * PersonalCenterDataManager observable. On success the new user JSON is pushed back into the
 * callback and the view. Failures are sorted into network, authority, or generic modify-failed
 * messages.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 *  编辑用户信息界面
 */

public class PersonalInformationPresenter extends BasePresenter<PersonalInformationView> {

    private CompositeSubscription mCompositeSubscription =new CompositeSubscription(); //m门禁请求集合
    /**
     * 修改用户信息
     * @param context 上下文
     * @param nickName 修改用户信息的昵称
     * @oaram email 修改用户信息的邮箱
     */
    public void editUserInfo(final Context context, final String nickName,final String email) {
        // Both public methods differ only in the v3 flag passed on.
        editUserInfo(context,nickName,email,false);
    }
    /**
     * 修改用户信息  v3
     * @param context 上下文
     * @param nickName 修改用户信息的昵称
     * @oaram email 修改用户信息的邮箱
     */
    public void editUserInfoV3(final Context context, final String nickName, final String email) {
        editUserInfo(context,nickName,email,true);
    }

    /**
     * 修改用户信息  v2 & v3
     * @param context 上下文
     * @param nickName 修改用户信息的昵称
     * @oaram email 修改用户信息的邮箱
     */
    private void editUserInfo(final Context context, final String nickName,String email,boolean v3) {
        // No view check precedes the request beyond this one, and no loading dialog is shown for
        // it.
        if(!isViewAttached()) return;

        boolean nickNameEmpty = TextUtils.isEmpty(nickName);
        boolean emailEmpty =TextUtils.isEmpty(email);

        if(!emailEmpty && !SysRes.isEmailStrValid(email)){
            getView().showInfo(getView().getResourceString(R.string.personCenter_error_email_addr));
            return;
        }
        HkUtilsModule.PcHKCallBack pcHKCallBack = null;
        UserHK user = null;
        // A UserNotLoginException aborts silently with no message. A null callback leaves user
        // null, and that null is still passed to the observable.
        try {
            pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();
            if(pcHKCallBack != null) user = pcHKCallBack.getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }
        //获取userInfo流程，如果流程为 Observable 接受数据,如果流程为 Observable.error() 或中间 flatMap 中有 Observable.error() 流程统统走 e 分支
        Subscription subscribe = (v3 ? PersonalCenterDataManager.EditUserInfoObservableV3(context, user, nickName, email) : PersonalCenterDataManager.EditUserInfoObservable(context, user, nickName, email)).
                subscribe(new Action1<EditUserAvatarBean>() {
                              @Override
                              public void call(EditUserAvatarBean editUserAvatarBean) {
                                  // The callback is fetched again at delivery time rather than
                                  // reusing the one read before the request.
                                  HkUtilsModule.PcHKCallBack pcHKCallBack = HkUtilsModule.getInstance().getPcHKCallBack();

                                  String userInfo = editUserAvatarBean.getUserInfo();
                                  if(pcHKCallBack != null){
                                      // The stored user JSON is updated before the attach check,
                                      // so the new data is kept even if the screen has closed.
                                      pcHKCallBack.setUserJsonStr(userInfo);
                                  }
                                  if(!isViewAttached()) return;

                                  getView().showInfo(getView().getResourceString(R.string.personCenter_Changed_successfully));
                                  getView().doAfterRequestSucc(userInfo);
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every failure path depends on the view, so nothing is recorded
                                // when it is detached.
                                if (!isViewAttached()) return;

                                // 无数据  ||  格式化错误 处理
                                if(throwable instanceof NoSuchElementException
                                        || throwable instanceof ServerResultFormatException){
                                    // An empty result and a malformed server result both show the
                                    // same network-failure message.
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                                    return;
                                }

                                // 错误状态码
                                if (throwable instanceof ErrorCodeException){
                                    RequestStatus errorCodeException = ((ErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = errorCodeException.getStateCode();
                                    String stateMsg = errorCodeException.getStateMsg();
                                    // Authority-related codes are handled by the shared utility
                                    // first, and when it reports true, nothing else is shown.
                                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),errorCodeException)){
                                        return;
                                    }

                                    // Every remaining code, whatever its value, ends in the
                                    // modify-failed message.
                                    switch (stateCode){
                                        default:
                                            getView().showInfo(getView().getResourceString(R.string.personCenter_Modify_failed));
                                    }
                                }else{
                                    // Exceptions of any other type are only printed, and the user
                                    // sees nothing.
                                    throwable.printStackTrace();
                                }
                            }
                        });
        //加入到请求列表,销毁的时候取消请求
        mCompositeSubscription.add(subscribe);
    }

}
