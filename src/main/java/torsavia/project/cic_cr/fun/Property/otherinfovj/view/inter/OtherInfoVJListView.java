/*
 * State callbacks for a single list page (loading, empty, failed and loaded), plus a selection
 * action that receives the chosen OtherInfoVJBean.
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

public interface OtherInfoVJListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingOtherInfoVJListUi();

    void showEmptyOtherInfoVJListUi();

    void showFailOtherInfoVJListUi();

    void showOtherInfoVJListUi();

    /**
     * Receives the tapped item itself rather than its position.
     */
    void showSelectedOtherInfoVJUiAction(OtherInfoVJBean item);
}
