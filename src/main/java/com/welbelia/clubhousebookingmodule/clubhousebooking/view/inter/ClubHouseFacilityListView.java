/*
 * Declares the facility list view states: loading, failed, empty, and a loaded list of
 * ChbFacilityBean items. Handling of bad-authority responses is inherited from the parent
 * interface.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

import java.util.ArrayList;

/**
 * 设施列表页面视图
 */

public interface ClubHouseFacilityListView extends HkBadAuthorityHandlerView {

    void showLoadingFacilityListUi();

    void showFailFacilityListUi();

    void showEmptyFacilityListUi();

    void showFacilityListUi(ArrayList<ChbFacilityBean> facilities);

}
