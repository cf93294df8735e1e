/*
 * Declares what a host activity must offer the club house fragments: the container layout id, the
 * shared title bar, current-fragment tracking, leaving the module, and opening the point-payment
 * detail page and the record list. ChbBaseFragment reads the title bar and registers itself
 * through this interface, and ChbFragmentBuilder takes mContainerResID as its container.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;

public interface ChbContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, AppPageContainerView, WebOpenView{

    /**
     * Message text stating that the fragment's activity must extend FragmentActivity and implement
     * ChbContainerView, the same requirement ChbBaseFragment.onAttach relies on.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ChbContainerView接口";

    int mContainerResID = R.id.container_fl_chb_activity_main;

    void setCurrentFragment(ChbBaseFragment currentFragment);

    void exitClubHouseModule();

    ChbTitleBarView getChbToolBarView();

    /**
     * The result arrives as an Observable of an rx_activity_result Result wrapping the target
     * fragment.
     */
    Observable<Result<Fragment>> showPointPayDetailPage(Context context, Fragment fragment,String facilityId,
                                                        final ArrayList<String> choiceDate, ChbFacilityBean facilityBean,
                                                        String remarkTime, String remarkColor, String remarkCode, String remarkMember,
                                                        final String remark, final ArrayList<AvailableBookSessionBean> bookSessionBeans, final ArrayList<RecordListItem> mDateAndTimeArrayList);

    void showRecordList(Context context);
}
