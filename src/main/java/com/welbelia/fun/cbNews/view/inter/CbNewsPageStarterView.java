package com.welbelia.fun.cbNews.view.inter;

import android.content.Context;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface CbNewsPageStarterView extends AppPageStarterView {

    /**
     * 显示朋友圈新闻详情页
     * @param context 发起activity
     * @param targetID 新闻id
     */
    void showCbNewsDetailPage(Context context, String targetID);

    /**
     * 退出该模块
     */
    void exitNewsModule();


    /**
     * 返回上一级
     */
    void pageBack();

    /**
     * 返回若干级的页面级
     * @param backCount
     */
    void goBackPage(int backCount);



}
