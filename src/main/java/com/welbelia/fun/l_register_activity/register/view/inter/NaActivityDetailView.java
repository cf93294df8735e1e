/*
 * Activity detail view contract that separates a load failure from an invalid activity, and
 * inherits the image-list states and bad-authority callbacks.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityDetailView extends BaseView, UserBadAuthorityView<UserInterface>, NaImageListView {
    void showNaActivityDetailSucc(NaListBean naListBean);

    void showNaActivityDetailFail();

    void showNaActivityDetailInvalid();
}
