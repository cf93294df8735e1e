/*
 * View contract the push presenter drives: closing the page and showing repair details. It also
 * extends the page-starter and inbox views so the helper presenters can attach to the same object.
 */
package torsavia.project.cic_cr.pub.pushMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BaseView;

public interface PushMsgView extends BaseView,UserBadAuthorityView<UserInterface>,AppPageStarterView,InboxMsgOperationsView {
    void closePage();
    void showPushMsgUi(String msgId);
    void showRepairDetailUi(String msgId);
}
