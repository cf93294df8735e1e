/*
 * Declares four UI callbacks: login, kick-out, identity invalidation and permission rejection;
 * HkBadAuthorityErrorCodeViewUtil drives the last three.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 备注：handler token or permission error
 */

public interface HkBadAuthorityHandlerView extends BaseView {


    void showUserLoginUi();

    void showKickOutUi(String msg);

    void showIdentityInvalidationUi(String msg);

    void showPermissionRejectUi(String msg);


}
