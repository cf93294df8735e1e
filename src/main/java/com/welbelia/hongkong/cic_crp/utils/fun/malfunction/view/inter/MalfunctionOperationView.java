/*
 * Besides the inherited base and bad-authority callbacks, this contract declares only one action:
 * close the page and refresh the list.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 操作员提交故障
 *
 */

public interface MalfunctionOperationView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void closePageAndRefreshList();
}
