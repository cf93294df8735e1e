package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;

/**
 * 商户列表功能
 * <p>
 * 负责和view层的交互
 * 显示多种merchantListFragment
 */
public interface MerchantMultiListView extends BaseView {

    /**
     * 根据isSurplus，显示loading状态
     */
    void showLoadingMerchantListUi(boolean isSurplus, boolean isDeletable, boolean isSearch);

    /**
     * 显示merchant数据列表
     */
    void showMerchantListUi();

    /**
     * 显示merchant数据为空
     */
    void showEmptyMerchantListUi();

    /**
     * 显示获取merchant数据失败
     */
    void showFailMerchantListUi();

    /**
     * 选中某一个新的商户
     *
     * @param mCurrentChooseMerchantEntity
     */
    void showSelectedMerchantUiAction(MerchantBean mCurrentChooseMerchantEntity);

}
