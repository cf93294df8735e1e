/*
 * View contract for submitting property content: loading, empty and failure states, and success
 * receiving the submitted argument.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivitySubmitPropertyContentView  extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingSubmitPropertyContentUi();//正在加载
    void showEmptySubmitPropertyContentUi();  //返回结果为空
    void showFailSubmitPropertyContentSuccUi();   //访问网络失败
    /**
     * Success hands back the argument that was submitted, so the view can act on what was sent.
     */
    void showSubmitPropertyContentSuccUi(NaServerInterface.SubmitPropertyContentArg petitionContent);       //提交成功
}
