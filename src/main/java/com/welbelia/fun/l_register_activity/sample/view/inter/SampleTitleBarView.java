/*
 * Title bar contract that adds a save action. Both methods return a SampleTitleBarView, so calls
 * can be chained, for example showSave(true).clickSave(listener).
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 功能描述：本地view与model层的交互标准（titleBar）
 */
public interface SampleTitleBarView extends CaBaseTitleBarView<SampleTitleBarView> {

    SampleTitleBarView showSave(boolean show);

    SampleTitleBarView clickSave(View.OnClickListener onListener);
}
