/*
 * Detail screen states the presenter switches between (loaded, loading, failed and empty), plus
 * inherited bad-authority handling.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SicPrePayDetailView
    extends  BaseView, UserBadAuthorityView<UserInterface> {

    void showSicPrePayDetailUi();

    void showLoadingSicPrePayDetailUi();

    void showFailSicPrePayDetailUi();

    void showEmptySicPrePayDetailUi();

}
