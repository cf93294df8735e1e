/*
 * Hosts the clerk-side list of malfunction orders as tabs. The pager adapter picks the tab set
 * from the logged-in user's position type, and each tab is a list fragment. The toolbar menu
 * starts query-type selection in QueryConditionSelectPresenter, which gets this activity as its
 * view. The view methods here show the type popup, the filter screen or the sort popup, and hand a
 * chosen condition to the fragment of the current tab. The presenter is attached in onCreate after
 * the views are built and detached in onDestroy.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.clerkPart.QueryConditionSelectPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionTitleBarManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.QueryConditionSelectView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.QueryTypeOrderPopupWindow;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.QueryTypePopupWindow;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

public class MalfunctionClassListActivity extends MalfunctionBaseActivity
        implements ActionBar.TabListener
                , QueryConditionSelectView{

    private static final String TAG = "MalfunctionClassListActivity";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an Application or
     * Service, because Android needs a new task to start an activity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MalfunctionClassListActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final int REQUEST_CODE_select_member = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Asks the pager to re-read its adapter each time the activity comes back to the
        // foreground.
        if (mMalfunctionItemListPagerAdapter != null) {
            mMalfunctionItemListPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_activity_class_list);
        initView();
        AfterViews();
        // The presenter is built after AfterViews. The menu listener set there reads
        // mQueryConditionSelectPresenter only when it is clicked, so the field is set by then.
        mQueryConditionSelectPresenter = new QueryConditionSelectPresenter();
        mQueryConditionSelectPresenter.attachView(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mQueryConditionSelectPresenter.detachView(false);
    }

    private void initView(){
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout_repairReqState_fragment_list);
        mPostPager = (ViewPager) findViewById(R.id.post_pager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
    }

    private void AfterViews(){
        // A menu click starts query-type selection in the presenter, and a navigation click
        // behaves like the back key.
        mToolBarManager = new MalfunctionTitleBarManager(MalfunctionClassListActivity.this, mToolbar);
        mToolBarManager.init()
                .showMenu(true)
                .clickMenu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQueryConditionSelectPresenter.selectQueryType();
                    }
                })
                .setTitle(R.string.malfunction_Order_Management);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The user's position type fixes how many tabs the adapter shows, their titles, and which
        // tab id each page loads.
        int mPositionType = MalfunctionModule.getInstance().getUser().getPositionType();
        mMalfunctionItemListPagerAdapter = new MalfunctionItemListPagerAdapter(getSupportFragmentManager(), MalfunctionClassListActivity.this, mPositionType);
        mPostPager.setAdapter(mMalfunctionItemListPagerAdapter);
        mTabLayout.setupWithViewPager(mPostPager);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Keeps the pager page in step with a selected ActionBar tab; reselecting or unselecting a
        // tab needs no action.
        mPostPager.setCurrentItem(tab.getPosition());
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any menu item is consumed here; only the home item
        // closes the activity.
        return true;
    }

    private MalfunctionItemListPagerAdapter mMalfunctionItemListPagerAdapter;
    private QueryConditionSelectPresenter mQueryConditionSelectPresenter;
    /**
     * Subscriber of the latest Observable returned by showQueryTypeUiAction. The popup listeners
     * below emit to it, and it is replaced each time such an Observable is subscribed.
     */
    private Subscriber<? super Integer> mQueryTypeSelectionSubscriber;

    /**
     * Shows the query-type popup at once and returns an Observable that emits 1 for the order
     * choice or 2 for the filter choice, then completes. The popup is shown before anyone
     * subscribes. Each callback checks that the stored subscriber exists and is still subscribed,
     * so nothing is sent before subscription or after unsubscription.
     */
    @Override
    public Observable<Integer> showQueryTypeUiAction(String[] mQueryTypes) {
        QueryTypePopupWindow.Listener listener = new QueryTypePopupWindow.Listener() {
            @Override
            public void onOrderSelect() {
                if(mQueryTypeSelectionSubscriber != null && !mQueryTypeSelectionSubscriber.isUnsubscribed()){
                    mQueryTypeSelectionSubscriber.onNext(1);
                    mQueryTypeSelectionSubscriber.onCompleted();
                }
            }
            @Override
            public void onFilterSelect() {
                if(mQueryTypeSelectionSubscriber != null && !mQueryTypeSelectionSubscriber.isUnsubscribed()){
                    mQueryTypeSelectionSubscriber.onNext(2);
                    mQueryTypeSelectionSubscriber.onCompleted();
                }

            }
        };

        PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mQueryTypeSelectionSubscriber != null && !mQueryTypeSelectionSubscriber.isUnsubscribed()){
                    // A dismiss that reaches a still-subscribed subscriber is reported as
                    // QueryTypeNotSelectException, so the subscriber learns that the selection
                    // ended without a choice.
                    mQueryTypeSelectionSubscriber.onError(new QueryConditionSelectView.QueryTypeNotSelectException());
                }
            }
        };

        mToolBarManager.showQueryTypePopupWindow(listener, dismissListener);
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Only stores the subscriber; its values come later from the popup callbacks, not
                // from this call.
                mQueryTypeSelectionSubscriber = subscriber;
            }
        });
    }

    @Override
    public void showQueryConditionFilterUi() {
        // Opens the filter screen and waits for its result through an Observable of Result.
        QueryConditionActivity.startFilter(this)
                .subscribe(new Action1<Result<MalfunctionClassListActivity>>() {
                    @Override
                    public void call(Result<MalfunctionClassListActivity> result) {
                        // Only RESULT_OK carries a condition. It is read from the
                        // EXTRA_MalfunctionListQueryCondition extra and passed to the presenter
                        // through result.targetUI(), the activity instance the result is delivered
                        // to, rather than through this.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            MalfunctionListQueryCondition mMalfunctionListQueryCondition
                                    = (MalfunctionListQueryCondition) result.data()
                                    .getSerializableExtra("EXTRA_MalfunctionListQueryCondition");
                            result.targetUI().mQueryConditionSelectPresenter.filterList(mMalfunctionListQueryCondition);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the result stream are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showQueryConditionOrderUi() {
        // Shows the sort popup centred over the pager. Its listener is set after it is shown, and
        // its dismiss listener does nothing.
        QueryTypeOrderPopupWindow mPopupWindow = new QueryTypeOrderPopupWindow(getActivity());
        mPopupWindow.showAtLocation(mPostPager, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Maps each sort option to the code orderList takes: 1 for by number, 2 and 3 for submit
        // time up and down, 4 and 5 for finish time up and down.
        QueryTypeOrderPopupWindow.Listener mPopupWindowListener = new QueryTypeOrderPopupWindow.Listener() {
            @Override
            public void onOrder8Num() {
                mQueryConditionSelectPresenter.orderList(1);
            }

            @Override
            public void onOrder8SubmitTimeUp() {
                mQueryConditionSelectPresenter.orderList(2);
            }
            @Override
            public void onOrder8SubmitTimeDown() {
                mQueryConditionSelectPresenter.orderList(3);
            }
            @Override
            public void onOrder8FinishTimeUp() {
                mQueryConditionSelectPresenter.orderList(4);
            }
            @Override
            public void onOrder8FinishTimeDown() {
                mQueryConditionSelectPresenter.orderList(5);
            }
        };
        mPopupWindow.setListener(mPopupWindowListener);
    }

    @Override
    public void showSelectedQueryConditionUiAction(MalfunctionListQueryCondition mMalfunctionListQueryCondition) {
        // getItem maps the current page to a tab id and returns the cached fragment for that id
        // while it is still referenced, so the page on screen receives the condition.
        int tabPosition = mPostPager.getCurrentItem();
        mMalfunctionItemListPagerAdapter.getItem(tabPosition).updateList(mMalfunctionListQueryCondition);
    }

    private Activity getActivity(){
        return MalfunctionClassListActivity.this;
    }

    private MalfunctionTitleBarManager mToolBarManager;

    /**
     * These views are package-private and are set in initView before AfterViews uses them.
     */
    TabLayout mTabLayout;

    ViewPager mPostPager;

    Toolbar mToolbar;
}
