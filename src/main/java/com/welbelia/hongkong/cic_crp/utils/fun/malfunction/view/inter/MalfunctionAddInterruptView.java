/*
 * Success and failure callbacks for an add-interrupt request, plus the base-view and bad-authority
 * handling inherited for UserInterface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionAddInterruptView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Both callbacks receive the request argument, so the view can match each outcome to its
     * request; only success also carries a ResultBean.
     */
    void showMalfunctionAddInterruptSuccUi(MalfunctionServerInterface.ClerkUserDoMoreTimeArg clerkUserDoMoreTimeArg, ResultBean result);

    void showMalfunctionAddInterruptFailUi(MalfunctionServerInterface.ClerkUserDoMoreTimeArg clerkUserDoMoreTimeArg);

}
