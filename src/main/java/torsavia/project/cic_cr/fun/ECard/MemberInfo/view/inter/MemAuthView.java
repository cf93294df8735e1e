/*
 * View contract for a member authorization screen, with two sets of UI states: one for loading a
 * building list and one for submitting the authorization.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoResultType;

public interface MemAuthView extends BaseView {
    void showBuildingListUi();
    void showLoadingBuildingListUi();
    void showFailBuildingListUi();
    void showEmptyBuildingListUi();

    /**
     * On success the view receives the result type and can react to it.
     */
    void showDoAuthSuccUi(MemInfoResultType infoType);
    void showLoadingDoAuthUi();
    void showFailDoAuthUi();
    void showEmptyDoAuthUi();
}
