package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Intent;

/**
 * 【访客登记-展示登记信息】基本页面UI展示层
 */

public interface RegisterRecordBaseView {
    /**
     * ActivityResult方法：处理Fragment的startActivityForResult方法所触发的onActivityResult方法
     * 每个从此Fragment调用startActivityForResult方法
     * 而触发的onActivityResult方法都会调用此方法，然后此方法会将来自系统主动触发的onActivityResult方法转接
     * 到本驱动层相应的Fragment中
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 处理android物理按键back：每个RegisterRecordBaseView的
     * Fragment都必须拥有处理用户点击android物理键盘返回button的方法
     * @return 若此方法返回true，则说明Fragment执行后退方法完成，那么调用其的父类应
     *         停止执行自己本身的后退方法
     */
    boolean onBackPressed();
}
