/*
 * Save-result view contract; extending UserBadAuthorityView lets NaSavePropertyContentPresenter
 * pass it to the common error-code handler.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface NaSavePropertyContentView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSavePropertyContentSucc();
    void showSavePropertyContentFail();
}
