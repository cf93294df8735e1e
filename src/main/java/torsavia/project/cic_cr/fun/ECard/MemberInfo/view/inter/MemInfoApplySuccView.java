/*
 * Marker view for the apply-success screen; it adds nothing to BaseView.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MemInfoApplySuccView extends BaseView {
}
