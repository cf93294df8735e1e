package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 商户详情的功能
 * <p>
 * 负责和view层的交互
 */
public interface MerchantDetailView extends BaseView {

    /**
     * 显示loadingUi
     */
    void showLoadingMerchantDetailUi();

    /**
     * 显示merchant详情
     */
    void showMerchantDetailUi();

    /**
     * 显示merchant数据为空
     */
    void showEmptyMerchantDetailUi();

    /**
     * 显示获取merchant数据失败
     */
    void showFailMerchantDetailUi();
}
