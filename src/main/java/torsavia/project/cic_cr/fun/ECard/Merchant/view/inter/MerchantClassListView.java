package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantClassBean;

/**
 * 优惠活动分类列表功能
 * <p>
 * 负责和view层的交互
 */
public interface MerchantClassListView extends BaseView {
    /**
     * 显示标题
     */
    void showTitleUi(String titleStr);

    /**
     * 显示loading状态
     */
    void showLoadingMerchantClassListUi();

    /**
     * 显示merchant数据列表
     */
    void showMerchantClassListUi();

    /**
     * 显示merchant数据为空
     */
    void showEmptyMerchantClassListUi();

    /**
     * 显示获取merchant数据失败
     */
    void showFailMerchantClassListUi();

    /**
     * 选中某一个新的优惠活动分类
     * @param mCurrentChooseMerchantClass
     */
    void showSelectedMerchantClassUiAction(MerchantClassBean mCurrentChooseMerchantClass);
}
