package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Callbacks a screen implements to show the loading, empty, failed and loaded states of an info
 * request.
 */
public interface GetOtherInfoView extends BaseView {
public  void showLoadingAboutUsDetailUi();
public  void showEmptyAboutUsDetailUi();
public  void showFailAboutUsDetailUi();
public  void showAboutUsDetailUi(int type);
}
