package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * 凭证的操作界面
 */
public interface AccessCredentialsOperationsView extends BaseView, UserBadAuthorityView<UserInterface>, AccessLogView {

    /**
     * 提示用户信息
     *
     * @param tips 提示语
     */
    void showUserTips(String tips);

    /**
     * 获取原始的电梯凭证列表
     *
     * @return 可被订阅的数据源
     */
    Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable();

    /**
     * 获取原始的门禁凭证列表
     *
     * @return 可被订阅的数据源
     */
    Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable();

    /**
     * 筛选出来符合条件的凭证，
     * 做为当前的选中的凭证显示在界面
     *
     * @return 可被订阅的数据源，返回符合条件的凭证
     */
    Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> originalLiftAccessCredentialsList);


    /**
     * 显示选中的凭证
     *
     * @param selectedAccessCredentialsBean 选中的凭证
     */
    void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectedAccessCredentialsBean);
}
