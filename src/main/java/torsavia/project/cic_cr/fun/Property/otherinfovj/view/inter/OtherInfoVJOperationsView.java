/*
 * Reports the outcome of an edit operation to its page. Success carries the EditOtherInfoVJArg and
 * the server's ResultBean, while failure carries only the argument.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.ResultBean;

public interface OtherInfoVJOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditOtherInfoVJSuccUi(OtherInfoVJServerInterface.EditOtherInfoVJArg arg,
                                   ResultBean bean);

    void showEditOtherInfoVJFailUi(OtherInfoVJServerInterface.EditOtherInfoVJArg arg);
}
