package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 商户功能
 */
public interface MerchantOperationsView extends BaseView {
}
