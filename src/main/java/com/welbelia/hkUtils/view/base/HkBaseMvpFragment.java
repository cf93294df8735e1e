/*
 * Abstract MVP fragment base that keeps the parent's pairing of view and presenter types and also
 * takes on the phone-call view role.
 */
package com.welbelia.hkUtils.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class HkBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P> implements PhoneCallView {
}
