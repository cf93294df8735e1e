package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 操作类内的view接口，定义view接口需要处理的内容：
 * <p>
 * 当操作类请求“编辑VistorOtherInfo”并处理完毕之后的ui处理
 * <p>
 * 1、请求成功之后，如何处理ui
 * <p>
 * 2、请求失败之后，如何处理ui
 */
public interface VistorOtherInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 编辑VistorOtherInfo请求返回成功之后需要处理的ui事件。
     */
    void showEditVistorOtherInfoSuccUi(VistorOtherInfoServerInterface.EditVistorOtherInfoArg editVistorOtherInfoArg,
                                       ResultBean resultBean);

    /**
     * 编辑VistorOtherInfo请求返回失败之后需要处理的ui事件。
     */
    void showEditVistorOtherInfoFailUi(VistorOtherInfoServerInterface.EditVistorOtherInfoArg editVistorOtherInfoArg);

}
