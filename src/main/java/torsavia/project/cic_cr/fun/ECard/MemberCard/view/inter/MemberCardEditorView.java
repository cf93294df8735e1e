package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;

/**
 * 编辑会员卡明细界面MVP的View接口
 */
public interface MemberCardEditorView extends MemberCardDetailView {

    /**
     * 增加member card时所触发的一系列渲染操作
     */
    void showMemberCardAdditionUi();

    /**
     * 修改member card时所触发的一系列渲染操作
     */
    void showMemberCardModificationUi(MemberCardServerInterface.UploadMemberCardArg memberCard);

    /**
     * 关闭页面
     */
    void closePage();
}
