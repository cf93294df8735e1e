package com.welbelia.fun.l_register_activity.sample_model_framework.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 业务操作接口
 */

public interface SampleFwView extends BaseView {
}
