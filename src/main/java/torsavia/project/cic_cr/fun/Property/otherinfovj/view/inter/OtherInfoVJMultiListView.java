/*
 * State callbacks for a list that can refresh, load more and filter, plus a selection action for
 * one OtherInfoVJBean.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.OtherInfoVJBean;

/**
 * 描述：OtherInfoVJView接口，用于处理其他信息V的UI数据更新
 * <p>
 */

public interface OtherInfoVJMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three flags say which action started the load, so the page can choose how to show
     * progress for it.
     */
    void showLoadingOtherInfoVJListUi(boolean isRefresh, boolean isLoadMore, boolean isFilter);

    void showEmptyOtherInfoVJListUi();

    void showFailOtherInfoVJListUi();

    void showOtherInfoVJListUi();

    void showSelectedOtherInfoVJUiAction(OtherInfoVJBean item);
}
