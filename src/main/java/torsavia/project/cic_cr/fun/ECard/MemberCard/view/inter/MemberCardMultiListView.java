package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;

/**
 * 显示会员卡列表界面的MVP的View接口
 */
public interface MemberCardMultiListView extends BaseView {

    /**
     * 转向“加载member card”Ui时执行的渲染行为
     */
    void showLoadingMemberCardListUi(boolean showHeader, boolean showFooter, boolean showContent);


    /**
     * 表明呈现member card失败的渲染行为
     */
    void showFailMemberCardListUi();

    /**
     * 表明没有任何可展示的member card数据的渲染行为
     */
    void showEmptyMemberCardListUi();

    /**
     * 显示Member Card列表界面的渲染行为
     */
    void showMemberCardListUi();

    /**
     * 显示被点选的member cad的View按照实际渲染结果所发生的变化，使其符合Ui表现
     */
    void showSelectedMemberCardUiAction(MemberCardBean selectedMemberCard);

}
