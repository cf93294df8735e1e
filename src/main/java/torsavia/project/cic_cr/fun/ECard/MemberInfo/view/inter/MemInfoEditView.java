/*
 * View contract for the member info edit screen: loading, failure and empty states, plus a
 * callback when the user info update succeeds.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MemInfoEditView extends BaseView {
    void showApplyInfoUi();

    void showLoadingInfoEditUi();

    void showFailInfoEditUi();

    void showEmptyInfoEditUi();

    void showUpdateUserInfoSucc();
}
