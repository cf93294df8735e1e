/*
 * Contract that every fragment shown in a search container implements, so the container can
 * forward activity results and back presses to its current fragment.
 */
package com.welbelia.MerchantModule.search.view.inter;

import android.content.Intent;

/**
 * 每个要在{@link SearchContainerView}显示的Fragment接口
 * 所有{@link SearchContainerView}显示的Fragment必须实现此接口
 * 实现了该接口后在{@link SearchContainerView#setCurrentFragment}绑定当前显示的fragment
 */
public interface SearchBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();//接收当前activity传递过来的返回事件
}
