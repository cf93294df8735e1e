package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 功能描述：本地view与model层的交互标准（操作）
 */
public interface SampleOperationsView extends BaseView {
}
