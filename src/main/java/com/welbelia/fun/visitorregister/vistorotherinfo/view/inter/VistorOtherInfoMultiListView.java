/*
 * List view contract with the same states as the plain list view, except that the loading state
 * carries flags describing the kind of load.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 请求列表的接口实现:
 * <p>
 * 1、显示 正在加载中 的ui图层
 * <p>
 * 2、请求失败，显示 失败 的ui图层。ui图层上有个“再试一次”的按钮，点击按钮重新请求。
 * <p>
 * 3、返回正确的VistorOtherInfo列表，显示 请求正确 的ui图层。
 */
public interface VistorOtherInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * One loading call serves refresh, load-more and first-load requests, and the implementation
     * reads the three flags to tell them apart.
     */
    void showLoadingVistorOtherInfoListUi(boolean isRefresh, boolean isLoadMore, boolean isFirstLoading);

    void showFailVistorOtherInfoListUi();

    void showVistorOtherInfoListUi();

    void showEmptyVistorOtherInfoListUi();

    void showSelectedVistorOtherInfoUiAction(VistorOtherInfoBean selectedVistorOtherInfoBean);
}
