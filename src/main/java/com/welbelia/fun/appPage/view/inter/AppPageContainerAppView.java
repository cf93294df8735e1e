package com.welbelia.fun.appPage.view.inter;

/**
 * 总承载界面视图
 */
public interface AppPageContainerAppView {
    /** 启动APP页面 */
    void startAppPage(String appPageUri);
}
