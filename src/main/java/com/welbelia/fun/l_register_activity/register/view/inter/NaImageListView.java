/*
 * Four UI states for loading an image list.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaImageListView extends BaseView {
    void showLoadingImageListUi();

    void showFailImageListUi();

    void showEmptyImageListUi();

    void showImageListUi();
}
