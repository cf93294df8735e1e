/*
 * Four state callbacks for a detail page (loading, empty, failed and loaded); none of them carries
 * data.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：OtherInfoVJView接口，用于处理其他信息V的UI数据更新
 * <p>
 */

public interface OtherInfoVJDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingOtherInfoVJDetailUi();

    void showEmptyOtherInfoVJDetailUi();

    void showFailOtherInfoVJDetailUi();

    void showOtherInfoVJDetailUi();
}
