package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 显示会员卡明细列表界面MVP的View接口
 */
public interface MemberCardDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 转向“加载member card”Ui时执行的渲染行为
     */
    void showLoadingMemberCardDetailUi();

    /**
     * 显示已登录状态下的member card明细Ui
     */
    void showMemberCardDetailUi4Login();

    /**
     * 显示未登录状态下的member card明细Ui
     */
    void showMemberCardDetailUi4Logout();

    /**
     * 表明呈现member card失败时执行的渲染行为
     */
    void showFailMemberCardDetailUi();

    /**
     * 表明没有任何可展示的member card数据时执行的渲染行为
     */
    void showEmptyMemberCardDetailUi();
}
