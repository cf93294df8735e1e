/*
 * View contract reporting whether saving property content succeeded or failed, plus user-authority
 * callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface NaSavePropertyContentView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showSavePropertyContentSucc();
    void showSavePropertyContentFail();
}
