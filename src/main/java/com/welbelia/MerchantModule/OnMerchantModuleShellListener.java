package com.welbelia.MerchantModule;

/**
 * Merchant模块中位于回退栈顶的fragment可实现此接口，由模块转发回退与重新附着操作。
 */
public interface OnMerchantModuleShellListener {
    /**
     * 回退。
     */
    void popBack();

    /**
     * 执行分享功能。
     */
    void onShare();

    /**
     * 重新附着当前界面，例如切换语言之后。
     */
    void reAttach();
}
