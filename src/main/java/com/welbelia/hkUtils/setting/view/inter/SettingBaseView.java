/*
 * Marker contract that joins the base view with the user-info update view and adds no methods.
 */
package com.welbelia.hkUtils.setting.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.utils.mvp.BaseView;

public interface SettingBaseView extends BaseView, UpdateUserInfoView {

}
