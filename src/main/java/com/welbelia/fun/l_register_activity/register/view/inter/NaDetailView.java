/*
 * Detail view contract that separates a load failure from an invalid item, and also takes
 * bad-authority callbacks.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showNaDetailSucc(NaListBean naListBean);
    void showNaDetailFail();
    void showNaDetailInvalid();
}
