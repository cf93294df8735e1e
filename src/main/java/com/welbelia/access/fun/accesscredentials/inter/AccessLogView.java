package com.welbelia.access.fun.accesscredentials.inter;

/**
 * 记录App运行细节
 *
 */
interface AccessLogView {
    /**
     * 显示访问记录，用来记录用户使用软件的*操作 (debug使用)
     *
     * @param appendStr 待记录信息
     */
    void showLog(String appendStr);
}
