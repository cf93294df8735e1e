/*
 * Bundles the contracts an activity hosting these pages must fulfil: page starting, date-time
 * pickers, authority failures and app-page container behaviour. It also fixes the layout id into
 * which fragments are swapped. A page reaches the shared title bar through
 * getOtherInfoVJToolBarView and registers itself through setCurrentFragment.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

import torsavia.project.cic_cr.R;

public interface OtherInfoVJContainerView
        extends CaBaseContainerView,
        OtherInfoVJPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {
    /**
     * 该fragment所在的activity必须继承自FragmentActivity，且实现OtherInfoVJContainerView接口
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OtherInfoVJContainerView接口";

    /* 切换Fragment(放在最上层)的对应容器布局的id */
    int mContainerResID = R.id.containerFl_otherinfovj_activity_main;

    /**
     * Takes the page now on top, whose OtherInfoVJBaseView hooks give it back-key and
     * activity-result handling.
     */
    void setCurrentFragment(OtherInfoVJBaseView currentFragment);

    /**
     * The returned title bar's setters return the same type, so a page can chain its calls.
     */
    OtherInfoVJTitleBarView getOtherInfoVJToolBarView();
}
