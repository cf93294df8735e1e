package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

/**
 * 【访客登记-展示登记信息】登记页面UI展示层接口
 */

public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface>
        , DateTimePickerView1 {
    /**
     * 显示准备上传登记记录回调的UI
     * @param uploadRegisterRecordArg 上传的服务数据参数类
     */
    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

    /**
     * 显示最终确认上传回调后的UI效果
     * @param uploadRegisterRecordArg 上传的服务数据参数类
     * @param resultBean 上传服务数据后服务端回传数据
     */
    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg
            , ResultBean resultBean);

    /**
     * 显示上传登记记录回调失败后的UI
     * @param uploadRegisterRecordArg 上传的服务数据参数类
     */
    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

    /**
     * 显示挑选预计通过时间的UI
     * @param estimatedDoneTime 开始挑选的默认时间
     */
    void showEstimatedDoneTimeUi(DateTime estimatedDoneTime);
}
