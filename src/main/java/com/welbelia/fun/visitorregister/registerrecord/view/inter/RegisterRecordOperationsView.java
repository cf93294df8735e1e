package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 【访客登记-展示登记信息】展示界面中的操作于动态数据的UI展示层接口
 */

public interface RegisterRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示访客记录操作回调所使用的UI
     * @param editRegisterRecordArg 操作的服务数据参数类
     * @param resultBean 操作服务数据后服务端回传数据
     */
    void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg
            , ResultBean resultBean);

    /**
     * 显示操作访客记录失败时所使用的UI
     * @param editRegisterRecordArg 操作的服务数据参数类
     */
    void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg);

}
