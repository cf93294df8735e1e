/*
 * A view contract that adds, to user-authority handling, a method returning an Observable of
 * OtAirconUserInterface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;

import rx.Observable;

public interface OtUserView extends UserBadAuthorityView<UserInterface> {
    Observable<OtAirconUserInterface> getFulUser();
}
