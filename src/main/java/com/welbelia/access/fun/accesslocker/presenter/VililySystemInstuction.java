/*
 * Sends broadcast intents with fixed action strings and extras; each method fires one broadcast
 * through the given Context and returns at once. Nothing here waits for a receiver or checks one,
 * so whether the startup, install, watchdog, reboot, screenshot or volume commands take effect
 * depends on what on the device listens for those actions.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import android.content.Context;
import android.content.Intent;

public class VililySystemInstuction {

    // 开机自启动
    public void setStartApp(Context context) {
        Intent intent = new Intent("android.intent.action.ACTION_START_PKG_NAME");
        intent.putExtra("pkg_name", "your.package.name");
        context.sendBroadcast(intent);
    }

    // 直接安装APK
    public void installAppDirectly(Context context) {
        Intent intent = new Intent("android.intent.action.APP_UPDATE");
        // The APK path and package name are fixed strings, so every call asks for an install from
        // the same location.
        intent.putExtra("apk_path", "/sdcard/your/apk/path");
        intent.putExtra("package_name", "your.package.name");
        context.sendBroadcast(intent);
    }

    // 通知软件看门狗
    public void notifySoftWatchDog(Context context) {
        Intent intent = new Intent("android.intent.action.rousecourse.applystate");
        intent.putExtra("pkg_name", "your.package.name");
        intent.putExtra("is_start_app", true);
        context.sendBroadcast(intent);
    }

    // 通知软件看门狗退出
    public void goodbyeSoftWatchDog(Context context) {
        // Unlike notifySoftWatchDog, this broadcast carries no package extra.
        context.sendBroadcast(new Intent("android.intent.action.rousecourse.exitnormal"));
    }

    // 系统重启
    public void rebootSystem(Context context) {
        context.sendBroadcast(new Intent("android.intent.action.ACTION_REBOOT"));
    }

    // 截屏(广播指令触发)
    public void captureScreen(Context context) {
        Intent intent = new Intent("android.intent.action.TAKE_SCREENSHOT");
        intent.putExtra("file_name", "file_name.jpg");
        context.sendBroadcast(intent);
    }

    // 设置音量
    public void setVolume(Context context, int volume) {
        Intent intent = new Intent("android.intent.action.VOLUME_SETTING");
        // The volume is passed through unchanged as an int extra, with no range check here.
        intent.putExtra("volume", volume);
        context.sendBroadcast(intent);
    }
}
