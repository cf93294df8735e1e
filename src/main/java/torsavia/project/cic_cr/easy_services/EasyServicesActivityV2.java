/*
 * Shows a grid of nine easy-service entries and opens the matching screen when one is tapped.
 * onCreate copies the icon-and-title pairs into a list, binds them through a CommonAdapter and
 * registers the activity as the click listener. onItemClick maps the grid position to one of three
 * targets: an app-page URI started by AppPageStarterPresenter, a login-gated EmActivity launch, or
 * NaActivity. The integer service ids declared here are the values EasyServiceTransformActivity
 * switches on. The presenter is attached in onCreate and detached in onDestroy, and analytics page
 * timing starts in onResume and ends in onPause.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.cbNews.impl.view.base.CbNewsTitleBarManager;
import com.welbelia.fun.easyMeeting.impl.view.EmActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.news_activity.base.NaActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.utils.adapter.CommonAdapter;
import torsavia.project.cic_cr.utils.adapter.ViewHolder;

import java.util.ArrayList;

import rx.functions.Action1;

public class EasyServicesActivityV2 extends AppBaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Ids are offsets from this base, running from meeting at 1 to group buyer at 9.
     */
    public static final int DEFAULT_EASY_SERVICE_ID = 0;

    public static final int EASY_MEETING = DEFAULT_EASY_SERVICE_ID + 1;
    public static final int EASY_CELEBRATE = DEFAULT_EASY_SERVICE_ID + 2;
    public static final int EASY_POST = DEFAULT_EASY_SERVICE_ID + 3;
    public static final int EASY_LAUNDRY = DEFAULT_EASY_SERVICE_ID + 4;
    public static final int EASY_ACTIVITY = DEFAULT_EASY_SERVICE_ID + 5;
    public static final int EASY_SPORT = DEFAULT_EASY_SERVICE_ID + 6;
    public static final int EASY_TRAVEL = DEFAULT_EASY_SERVICE_ID + 7;
    public static final int EASY_GIFT = DEFAULT_EASY_SERVICE_ID + 8;
    public static final int EASY_GROUP_BUYER = DEFAULT_EASY_SERVICE_ID + 9;


    /**
     * One more than the number of grid entries: the fill loop in onCreate stops at this value
     * minus one, taking indices 0 to 8, which is all nine entries of mImageItemsArr.
     */
    public static final int EASY_SERVICE_TOTAL_NUM = 10;

    /**
     * Service ids in grid order, matching mImageItemsArr entry by entry; position 3 is EASY_POST
     * (3) and position 7 is EASY_ACTIVITY (5).
     */
    public static final int[] mEasyServiceIds = {
            EasyServicesActivityV2.EASY_LAUNDRY,
            EasyServicesActivityV2.EASY_TRAVEL,
            EasyServicesActivityV2.EASY_SPORT,
            EasyServicesActivityV2.EASY_POST,
            EasyServicesActivityV2.EASY_GIFT,
            EasyServicesActivityV2.EASY_MEETING,
            EasyServicesActivityV2.EASY_CELEBRATE,
            EasyServicesActivityV2.EASY_ACTIVITY,
            EasyServicesActivityV2.EASY_GROUP_BUYER,
    };

    private GridView mGridView;
    private Toolbar mToolbar;
    private CbNewsTitleBarManager mToolBarManager;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    private String IMAGE_ITEM = "image_item";
    private String TEXT_ITEM = "text_item";
    /**
     * Grid cells in display order. onItemClick's cases assume this order, so reordering needs the
     * same change in mEasyServiceIds and in the switch.
     */
    private final ImageItem[] mImageItemsArr = new ImageItem[]{
            new ImageItem(R.string.easy_laundry, R.mipmap.easy_services_ic_laundry),
            new ImageItem(R.string.easy_travel, R.mipmap.easy_services_ic_travel),
            new ImageItem(R.string.easy_sport, R.mipmap.easy_services_ic_sport),
            new ImageItem(R.string.easy_post, R.mipmap.easy_services_ic_post),
            new ImageItem(R.string.easy_gift, R.mipmap.easy_services_ic_gift),
            new ImageItem(R.string.easy_meeting, R.mipmap.easy_services_ic_meeting),
            new ImageItem(R.string.easy_celebrate, R.mipmap.easy_services_ic_celebrate),
            new ImageItem(R.string.easy_activity, R.mipmap.easy_services_ic_activity),
            new ImageItem(R.string.easy_group_buyer, R.mipmap.easy_services_ic_buy),
    };

    private ArrayList<ImageItem> mImageItems = new ArrayList<>();

    /**
     * Pair of a title string resource and an icon drawable resource for one grid cell, read by
     * both adapters; the constructor takes the title first.
     */
    public class ImageItem {
        @DrawableRes
        private int mImageResID;
        @StringRes
        private int mTitleResID;

        public ImageItem(@StringRes int titleResID, @DrawableRes int imageResID) {
            mImageResID = imageResID;
            mTitleResID = titleResID;
        }

        public @DrawableRes int getImageResID() {
            return mImageResID;
        }

        public @StringRes int getTitleResID() {
            return mTitleResID;
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EasyServicesActivityV2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the global placeholder image ImageBuilder uses, each time this screen resumes.
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.loading_bg_cn_1_1);
        // The page name must be the same string passed in onPause so the analytics library pairs
        // the start with the end.
        MobclickAgent.onPageStart("贴心服务/EasyService九宫格首页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("贴心服务/EasyService九宫格首页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.easy_servicesv2);
        // Attached before any click can reach it; onDestroy detaches it.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        mGridView = (GridView) findViewById(R.id.easy_service_gridView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_news_title_bar);
        mToolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        mToolBarManager = new CbNewsTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.easy_services);
        // The toolbar's navigation icon behaves like the Back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Copies mImageItemsArr into the list handed to the adapter, stopping one short of
        // EASY_SERVICE_TOTAL_NUM, so nine items are copied.
        for (int i = 0; i < EASY_SERVICE_TOTAL_NUM - 1; i++) {
            mImageItems.add(mImageItemsArr[i]);
        }
        //实例化适配器
        CommonAdapter<ImageItem> commonAdapter = new CommonAdapter<ImageItem>(EasyServicesActivityV2.this, R.layout.grid_view_item) {
            @Override
            protected void convert(ViewHolder viewHolder, ImageItem item) {
                viewHolder.setImageResource(R.id.imageItem, item.getImageResID());
                viewHolder.setText(R.id.textItem, item.getTitleResID());
            }
        };
        commonAdapter.addAll(mImageItems);
        mGridView.setAdapter(commonAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppPageStarterPresenter.detachView(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0:
                Uri uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyLaundry")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 1:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyTravel")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 2:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("clubBooking")
                        .appendPath("cbHome")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 3:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyPost")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 4:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyGift")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 5:
                // Open EasyMeeting once the user is logged in
                showUserLoginUiAction()
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                EmActivity.start(EasyServicesActivityV2.this, EasyServicesActivityV2.this);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An error from the login flow is only printed, and no screen is
                                // opened.
                                throwable.printStackTrace();
                            }
                        });
                break;
            case 6:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyCelebrate")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            case 7:
                // The activity entry opens NaActivity's multi-list home instead of a URI.
                NaActivity.startNaHomeMultiList(EasyServicesActivityV2.this, EasyServicesActivityV2.this);
                break;
            case 8:
                uri = mAppPageStarterPresenter.getAppUriBuilder().appendPath("EasyServices")
                        .appendPath("EasyGroupBuyer")
                        .build();
                mAppPageStarterPresenter.startAppPage(uri.toString());
                break;
            default:
                EasyServiceTransformActivity.start(this, mEasyServiceIds[position]);

        }
    }


}
