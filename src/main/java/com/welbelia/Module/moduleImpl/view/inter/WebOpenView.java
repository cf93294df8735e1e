package com.welbelia.Module.moduleImpl.view.inter;

/**
 * 打开Web服务
 */
public interface WebOpenView {

    /**
     * 打开一个网页
     *
     * @param url url
     */
    void openWeb(String url);

    /**
     * 打开一个网页
     * @param data 网页的富文本信息
     */
    void openHtmlContent(String data,String title);
}
