/*
 * Declares the callbacks for the four states of a facility detail page: loading, failed, empty and
 * loaded with a ChbFacilityBean.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface ChbFacilityDetailView extends HkBadAuthorityHandlerView {

    void showLoadingChbFacilityDetailUi();

    void showFailChbFacilityDetailUi();

    void showEmptyChbFacilityDetailUi();

    void showChbFacilityDetailUi(ChbFacilityBean facilityBean);

}
