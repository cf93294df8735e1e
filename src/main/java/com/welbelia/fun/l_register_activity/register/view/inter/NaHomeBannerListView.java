/*
 * Banner view contract: success receives the banner list, and failure receives the Throwable
 * itself so the view can inspect it.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.NaBannerListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface NaHomeBannerListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBannerSucc(ArrayList<NaBannerListBean> naBannerListBeans);
    void showBannerFail(Throwable throwable);
}
