/*
 * View contract for the member password screen, covering its content, loading, failure and empty
 * UI states.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MemInfoPwdView extends BaseView {
    void showInfoPwdUi();

    void showLoadingInfoPwdUi();

    void showFailInfoPwdUi();

    void showEmptyInfoPwdUi();
}
