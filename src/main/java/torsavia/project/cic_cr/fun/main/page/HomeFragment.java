/*
 * Shows the app's home page: a grid of entrance buttons, a weather card and an activity banner,
 * each opening another screen when tapped. onViewCreated binds the views against the host
 * activity's home layout and registers the click handlers, then creates and attaches the three
 * presenters. onResume depends on those presenters existing: it re-applies the entrance texts and
 * listeners, refreshes the weather and asks for the member card detail. Several entrances run only
 * after showUserLoginUiAction emits a user, while others open their page directly.
 * HomeActivityPresenter decides whether the banner is shown and which URL it opens, through the
 * HomeActivityView callbacks at the end.
 */
package torsavia.project.cic_cr.fun.main.page;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.access.accesscredentials.impl.AccessCredentialsActivity4CRP;
import com.welbelia.fun.cbNews.impl.view.activity.CbNewsActivity;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.easy_services.EasyServicesActivityV2;
import torsavia.project.cic_cr.fun.ECard.MemberCard.presenter.MemberCardDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardDetailView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.impl.BuildManagentActivity;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsActivity;
import torsavia.project.cic_cr.fun.clubhouseBooking.view.base.ClubHouseBookingActivity;
import torsavia.project.cic_cr.fun.homeActivity.presenter.HomeActivityPresenter;
import torsavia.project.cic_cr.fun.homeActivity.view.inter.HomeActivityView;
import torsavia.project.cic_cr.fun.main.base.MainBaseFragment;
import torsavia.project.cic_cr.fun.main.base.MainFragmentBuilder;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 应用主页 Fragment
 */
public class HomeFragment extends MainBaseFragment
        implements InboxMsgGetUnReadMsgCountView, HomeActivityView, UpdateUserInfoView, MemberCardDetailView {

    /**
     * Simple class name, handed to the page framework through Builder.getPageTag to identify this
     * page.
     */
    public static final String PAGE_TAG = HomeFragment.class.getSimpleName();
    /**
     * Factory that MainFragmentBuilder uses to create the home fragment and report its tag.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragment create() {
            HomeFragment fragment = new HomeFragment();
            // An empty Bundle is set, so getArguments() on the new fragment is non-null but holds
            // no keys.
            Bundle arg = new Bundle();
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /**
     * These views are filled by ButterKnife.bind in initViews, which binds against the host
     * activity's home layout rather than the view returned from onCreateView; they stay null until
     * initViews runs.
     */
    @Bind(R.id.new_home_aboutus)
    LinearLayout mNewHomeAboutUsBtn;

    @Bind(R.id.new_home_aboutus_tv)
    TextView mAboutUsTv;

    @Bind(R.id.new_home_news)
    LinearLayout mNewHomeNewsBtn;

    @Bind(R.id.new_home_news_tv)
    TextView mNewsTv;

    @Bind(R.id.new_home_membership)
    LinearLayout mNewHomeMemberShipTv;

    @Bind(R.id.new_home_merchant)
    LinearLayout mNewHomeMerchantBtn;

    @Bind(R.id.new_home_merchant_tv)
    TextView mMerchantTv;

    @Bind(R.id.new_home_easy_services)
    LinearLayout mNewHomeEasyServiceBtn;

    @Bind(R.id.new_home_easy_services_tv)
    TextView mEasyServiceTv;

    @Bind(R.id.new_home_report_repair)
    LinearLayout mNewHomeReportRepairBtn;

    @Bind(R.id.new_home_report_repair_tv)
    TextView mReportRepairTv;

    @Bind(R.id.new_home_go_shop)
    LinearLayout mGoShopLl;

    @Bind(R.id.home_go_shop_tv)
    TextView mGoShopTv;

    @Bind(R.id.new_home_1_shop)
    LinearLayout mD1ShopLl;

    @Bind(R.id.home_1_shop_tv)
    TextView mD1ShopTv;

    @Bind(R.id.new_home_clubhouse_booking)
    LinearLayout mClubhouseBookingLl;

    @Bind(R.id.home_clubhouse_booking_tv)
    TextView mClubhouseBookingTv;

    @Bind(R.id.new_home_ot)
    LinearLayout mOtBtn;

    @Bind(R.id.new_home_ot_tv)
    TextView mOtTv;

    @Bind(R.id.new_home_radifer_manage)
    LinearLayout mECard;

    @Bind(R.id.new_home_office_entry)
    LinearLayout mNewHomeOfficeEntryBtn;

    @Bind(R.id.new_home_office_entry_tv)
    TextView mOfficeEntryTv;

    @Bind(R.id.home_activity_start_iv)
    ImageView mActivityStartIv;

    @Bind(R.id.property_info_ll)
    LinearLayout mPropertyInfoLl;

    @Bind(R.id.home_weather_wrap_cv)
    WeatherWrapperCv mWeatherWrapperCv;


    /**
     * Created and attached in onViewCreated after the views are bound, so onResume and every click
     * handler that uses them can only run after that point.
     */
    private HomeActivityPresenter mHomeActivityPresenter;
    private UpdateUserInfoPresenter<UpdateUserInfoView> updateUserInfoPresenter;
    private MemberCardDetailPresenter memberCardDetailPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the fragment manager attaches
        // the returned view.
        return inflater.inflate(R.layout.main_fragment_home,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and listeners registered first; the presenters created below are
        // only read later, inside click callbacks and in onResume.
        uiAction();
        this.mHomeActivityPresenter = new HomeActivityPresenter();
        mHomeActivityPresenter.attachView(this);
        this.memberCardDetailPresenter = new MemberCardDetailPresenter();
        memberCardDetailPresenter.attachView(this);
        updateUserInfoPresenter = new UpdateUserInfoPresenter<>();
        updateUserInfoPresenter.attachView(this);
    }

    /**
     * Called from every onResume, so texts follow the current language mode each time the page
     * returns to the foreground. It also calls setOnInteractListener again, after the call already
     * made from initUI.
     */
    public void updateEntranceUI(){
        mHomeActivityPresenter.updateEntranceUI();
        this.setOnInteractListener();

        // These three labels go through getString8Language so they follow AppConfiguration's
        // language mode; the rest below use setText(int), which resolves strings through the
        // view's own resources.
        String aboutUs8Language = getString8Language(R.string.about_us);
        mAboutUsTv.setText(aboutUs8Language);

        String news8Language = getString8Language(R.string.news);
        mNewsTv.setText(news8Language);

        String reportRepair8Language = getString8Language(R.string.malfunction_title);
        mReportRepairTv.setText(reportRepair8Language);

        mEasyServiceTv.setText(R.string.easy_services);
        mGoShopTv.setText(R.string.hkUtils_home_title_go_shop);
        mOtTv.setText(R.string.ot_home_OT_Aircon);
        mMerchantTv.setText(R.string.shopping);
        mOfficeEntryTv.setText(R.string.office_entry);
        mD1ShopTv.setText(R.string.hkUtils_home_title_1_shop);
        mClubhouseBookingTv.setText(R.string.hkUtils_home_title_clubhouse_booking);

        // Rebuilds the weather icon list views on each call, before onResume asks the same card
        // for fresh weather detail.
        mWeatherWrapperCv.initWeatherIconListViews();
    }

    /**
     * 此方法用于根据资源ID和当前设置的语言切换Resource资源，并返回对应语言的字符串
     */
    public String getString8Language(int resourceId){
        //当前设置的语言(根据已设置的语言变化而变化)
        Locale myLocale = AppConfiguration.getInstance().getLanguageMode();
        // The Configuration returned here is the fragment's own object; the next line writes the
        // chosen locale into it directly instead of into a new Configuration.
        Configuration conf = getResources().getConfiguration();

        // Assigning the Locale field is what makes the Resources built below look up strings for
        // the app's language mode rather than the system one.
        conf.locale = myLocale;

        // Display metrics are read from the activity's default display because the Resources
        // constructor needs them together with the assets and configuration; getActivity() must be
        // non-null here, so this only works while the fragment is attached.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources res = new Resources(getActivity().getAssets(),dm,conf);
        // Throws Resources.NotFoundException if resourceId has no string entry for the chosen
        // locale or a default.
        String resources8Language = res.getString(resourceId);
        return resources8Language;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields once the view is gone.
        ButterKnife.unbind(this);
        // Only the HomeActivityPresenter is detached here, with the flag false.
        mHomeActivityPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the global placeholder image for this page; the shop entrances switch it to the
        // e-commerce placeholder before leaving, and this restores it on return.
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.loading_bg_cn_1_1);
        // 首页
        MobclickAgent.onPageStart("示例App主页");
        // Page statistics are paired with onPageEnd and onPause in onPause, using the same page
        // name string.
        MobclickAgent.onResume(getContext());
        // Re-applies language-dependent texts and listeners before loading data for the card and
        // weather.
        updateEntranceUI();
        mWeatherWrapperCv.updateWeatherDetail();
        // The member card results come back through the MemberCardDetailView callbacks below,
        // which are all empty.
        memberCardDetailPresenter.updateMemberCardDetail();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must use the same name as onPageStart in onResume so the two calls match as one page
        // visit.
        MobclickAgent.onPageEnd("示例App主页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Package-private entry point used by onViewCreated; it only delegates to initUI.
     */
    void uiAction(){
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Binds against mActivity.getHomeRl(), so the @Bind ids are looked up in the activity's
        // home layout; mActivity must already be set when onViewCreated runs.
        ButterKnife.bind(this, mActivity.getHomeRl());
    }



    /**
     * Wires every entrance. RxView-based entrances use throttleFirst, while the shop, clubhouse
     * and OT entrances use plain click listeners with no throttle.
     */
    private void setOnInteractListener() {
        // throttleFirst passes the first click of each one-second window and drops the rest: taps
        // at 0 ms, 400 ms and 1200 ms open the page twice, at 0 ms and 1200 ms.
        RxView.clicks(mNewHomeMemberShipTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        try {
                            // getUserLoginBean throws UserNotLoginException when no user is logged
                            // in, which sends control to the catch block.
                            final UserLoginBean userInfo = AppConfiguration.getInstance().getUserLoginBean();
                            if(userInfo.isManager()){
                                showInfo(getString8Language(R.string.ecard_no_rights));
                            }else{
                                MemberCardActivity.startMemberCardDetail(getActivity());
                            }

                        } catch (UserNotLoginException e) {
                            // A visitor who is not logged in still reaches the member card page;
                            // only a logged-in manager is stopped with the no-rights message.
                            MemberCardActivity.startMemberCardDetail(getActivity());
                        }
                    }
                });

        RxView.clicks(mNewHomeNewsBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CbNewsActivity.start(getActivity());
                    }
                });

        RxView.clicks(mNewHomeAboutUsBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AboutUsActivity.startAboutUsHomeFragment(getActivity());
                    }
                });

        RxView.clicks(mNewHomeMerchantBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the merchant list directly, without going through the location
                        // permission check in requestACCESS_COARSE_LOCATION.
                        EnterServer();
                    }
                });

        RxView.clicks(mNewHomeEasyServiceBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EasyServicesActivityV2.start(getActivity());
                    }
                });



        // The malfunction editor opens only when showUserLoginUiAction emits a user; an error only
        // prints its stack trace and shows nothing.
        RxView.clicks(mNewHomeReportRepairBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 登录后跳转到报修编辑页
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInfo) {
                                MalfunctionModule.getInstance().startMalfunctionEditorPage(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                    }
                });

        // Same login-gated flow as report repair, but it opens the clerk malfunction list page.
        RxView.clicks(mNewHomeOfficeEntryBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInfo) {
                                MalfunctionModule.getInstance().startClerkMalfunctionListPage(getActivity());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                    }
                });

        mGoShopLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the global placeholder image before entering the shop pages; onResume
                // sets it back when this page returns.
                ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                    ECommerce.getInstance().displayECHomeInActivity(getActivity());
            }
        });
        mD1ShopLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                ECommerce.getInstance().displayFlashSaleInActivityV2(getActivity());
            }
        });
        mClubhouseBookingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login-gated like the other protected entrances; without a user, the clubhouse
                // booking home page is not opened.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInfo) {
                        ClubHouseBookingActivity.startHomePage(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

            }
        });
        mOtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emission is moved to the main thread before the page is built and started
                // here, unlike the other login-gated entrances.
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInfo) {
                           // Builds the in-app URI from the presenter's base builder plus two path
                           // segments, crpOtAircon then OtWorkOrderClientEdition, in that order.
                           Uri otUrl =
                                   getAppPageStarterPresenter().getAppUriBuilder()
                                           .appendPath("crpOtAircon")
                                           .appendPath("OtWorkOrderClientEdition")
                                           .build();
                                 // The built URI is started with the appLocal argument passed to
                                 // startAppPage.
                                 getAppPageStarterPresenter().startAppPage(otUrl,"appLocal");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        // Uses OnDebouncedClickListener instead of throttleFirst to limit repeated taps, then
        // gates the access credentials QR page behind login.
        mECard.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInfo) {
                        AccessCredentialsActivity4CRP.startAccessCredentialsQrCodeFragment(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        // Picks one of three banner images by the current language mode, so the banner follows the
        // same setting that getString8Language uses.
        int bgResourceId = AppConfiguration.chooseObj8LanguageMode(
                R.mipmap.main_activitys_start_simchi,
                R.mipmap.main_activitys_start,
                R.mipmap.main_activitys_start_en);
        mActivityStartIv.setImageResource(bgResourceId);

        RxView.clicks(mActivityStartIv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The presenter decides what to do and, where it applies, reports back
                        // through go2CarnivalActivity with the URL to open.
                        mHomeActivityPresenter.enterCarnivalActivity();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        RxView.clicks(mPropertyInfoLl)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {

                        // Opens the property management list directly, with no login check.
                        BuildManagentActivity.startBuildManagentListPage(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Checks the coarse location permission through the PackageManager, and opens the merchant
     * list either at once or after the explanatory dialog.
     */
    private void requestACCESS_COARSE_LOCATION() {
        int result = getActivity().getPackageManager()
                .checkPermission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        getActivity().getPackageName());
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, takes the dialog
        // branch.
        boolean granted = (result == PackageManager.PERMISSION_GRANTED);

        if (granted == false) {
            // The first listener handles the confirm action and the second the cancel action;
            // cancel does nothing, so the merchant list is not opened on that path.
            mHomeActivityPresenter.showDialog(
                    getString(R.string.positioning_is_not_turned_on_v3),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The runtime permission request runs only after the user confirms the
                            // dialog.
                            RxPermissions.getInstance(getActivity())
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            // EnterServer runs whatever the granted value is, so
                                            // the merchant list opens even if the user refuses the
                                            // permission.
                                            EnterServer();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            // Permission already held, so no dialog is shown.
            EnterServer();
        }

    }

    /**
     * Opens the merchant class list through MemberCardActivity; both the merchant entrance and the
     * permission flow end here.
     */
    public void EnterServer() {
        MemberCardActivity.startMerchantClassList(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void showActivityEntranceOrNot(boolean show) {
        // Presenter callback that shows or hides the activity banner; the clicks registered on the
        // banner only fire while it is visible.
        SysRes.setVisibleOrGone(mActivityStartIv,show);
    }

    @Override
    public void go2CarnivalActivity(String url) {
        // Presenter callback after enterCarnivalActivity; the URL is started as given, without the
        // appLocal argument used by the OT entrance.
        getAppPageStarterPresenter().startAppPage(url);
    }


    /**
     * The attached UpdateUserInfoPresenter reports here, and the JSON string is ignored.
     */
    @Override
    public void doAfterGetUserInfo(String JsonStr) {

    }

    /**
     * The member card detail callbacks are all empty, so the refresh started in onResume has no
     * visible effect in this fragment.
     */
    @Override
    public void showEmptyMemberCardDetailUi() {

    }

    @Override
    public void showFailMemberCardDetailUi() {

    }

    @Override
    public void showLoadingMemberCardDetailUi() {

    }

    @Override
    public void showMemberCardDetailUi4Login() {

    }

    @Override
    public void showMemberCardDetailUi4Logout() {

    }
}
