/*
 * Extends the detail view with editing: the page is set up for either an edit or a new entry, and
 * it can be closed.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;

/**
 * 商户编辑的功能
 * <p>
 * 负责和view层的交互
 */
public interface MerchantEditorView extends MerchantDetailView {
    /**
     * 初始化商户修改数据
     */
    void showMerchantModificationUi(MerchantServerInterface.UploadMerchantArg merchantArg);

    /**
     * 初始化商户新增数据
     */
    void showMerchantAdditionUi();

    void closePage();
}
