package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 操作会员卡界面MVP的View接口
 */
public interface MemberCardOperationsView extends BaseView {
}
