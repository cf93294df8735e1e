/*
 * Abstract fragment base that only adds the base-view and phone-call view roles to its parent.
 */
package com.welbelia.hkUtils.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.utils.mvp.BaseView;

public abstract class HkBaseViewFragment extends CaBaseViewFragment implements BaseView,PhoneCallView {
}
