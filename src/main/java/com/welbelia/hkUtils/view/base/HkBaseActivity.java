/*
 * Base activity that fulfils the base view contract and treats the offline-user notice as a no-op.
 */
package com.welbelia.hkUtils.view.base;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.mvp.BaseView;

public class HkBaseActivity extends CaBaseActivity implements BaseView {

    @Override
    public void showUserOffLineView(String pUserName) {
    }
}
