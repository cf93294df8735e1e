/*
 * View callbacks for a search screen that shows several lists: hot keywords, keyword suggestions
 * and city estates, each passed as an ArrayList of its bean. The loading callback takes three
 * flags that say which of these lists are loading, so one call can cover any combination. Empty,
 * failure, keyboard and selection callbacks complete the set.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.MerchantModule.search.model.bean.CityEstateBean;
import com.welbelia.MerchantModule.search.model.bean.HotKeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.KeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Also carries the authority-failure actions of UserBadAuthorityView, so a presenter can report
 * login and permission outcomes through this same view.
 */
public interface SearchMultiListView extends BaseView
        ,UserBadAuthorityView<UserInterface> {

    //显示键盘
    void keyBoardShow();

    //至searchListUi隔壁(同一个级别)，显示搜索内容的界面
    void showSearchListUi();

    //在searchListUi(同一个级别)显示加载过程中的界面
    void showLoadingSearchListUi(boolean isHotKeyWord,boolean isKeyWord,boolean isCityEstate);

    //在searchListUi(同一个级别)显示内容为空的界面
    void showEmptySearchListUi();

    //在searchListUi(同一个级别)显示内容加载失败的界面
    void showFailSearchListUi();

    //在searchListUi隔壁(同一个级别)，显示热词内容
    void showHotKeyWordBySearchUi(ArrayList<HotKeyWordBySearchBean> hotKeyWords);

    //显示下拉提示内容
    void showKeyWordBySearchUi(ArrayList<KeyWordBySearchBean> keyWords);

    //显示小区内容
    void showCityEstateUi(ArrayList<CityEstateBean> cityEstates);

    /*
    以下为用户交互事件的状态更新
    */
    void showSelectedSearchUiAction(SearchBean searchBean);

}
