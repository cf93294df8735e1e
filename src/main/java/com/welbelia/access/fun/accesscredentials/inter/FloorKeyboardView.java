package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 *
 * 自定义浮层，让用户选择输入的楼层键盘
 *
 */
public interface FloorKeyboardView extends BaseView {
}
