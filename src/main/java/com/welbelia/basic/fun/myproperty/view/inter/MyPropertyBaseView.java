/*
 * Minimal contract the container uses to pass activity results and back presses to its current
 * fragment.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import android.content.Intent;

/**
 * 模块所有View组件的基础无类型接口
 *
 */
public interface MyPropertyBaseView{

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

}
