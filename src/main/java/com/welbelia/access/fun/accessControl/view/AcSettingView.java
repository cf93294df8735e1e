/*
 * Declares a single view callback that receives three boolean states to apply to toggle buttons.
 */
package com.welbelia.access.fun.accessControl.view;

import com.welbelia.utils.mvp.BaseView;

public interface AcSettingView extends BaseView{

    void updateToggleButtons(boolean isClearDisturd,boolean isLetStanger,boolean isReduceLight);
}
