/*
 * Shows an about-us detail page for one of three variants, chosen by the home-page index that
 * onAttach reads from CustomSharedPreferences into mCurrentPage before any view exists.
 * onViewCreated uses that index to pick background, toolbar title and a show id, then asks the
 * presenter for the detail; the presenter answers through showAboutUsDetailUi, which fills the
 * image banner and the introduction WebView. The four contact buttons branch on the same index to
 * open a map, an email chooser, a phone dialog gated on the CALL_PHONE permission, or an app page.
 * The banner advances on its own through one shared Rx subscription that lifecycle and touch
 * events start and stop.
 */
package torsavia.project.cic_cr.fun.about_us.view.page;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.ImageListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.OtherInfoVJBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.view.inter.GetOtherInfoView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.thirdParty.ThirdPartyUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsBaseFragment;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsFragmentBuilder;
import torsavia.project.cic_cr.map.CrpMapActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements GetOtherInfoView so the presenter built in createPresenter can report results back
 * through the show...AboutUsDetailUi callbacks below.
 */
public class AboutUsDetailFragment extends AboutUsBaseFragment<GetOtherInfoView, GetOtherInfoPresenter>
        implements GetOtherInfoView {
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and reset to
     * null by ButterKnife.unbind in onDestroyView, so they are only usable while the fragment's
     * view exists.
     */
    @Bind(R.id.about_us_detail_root_view)
    RelativeLayout mRootView;
    @Bind(R.id.about_us_detail_address)
    FrameLayout mAddressBtn;
    @Bind(R.id.about_us_detail_facebook)
    FrameLayout mFaceBookBtn;
    @Bind(R.id.about_us_detail_email)
    FrameLayout mEmailBtn;
    @Bind(R.id.about_us_detail_phone)
    FrameLayout mPhoneBtn;

    @Bind(R.id.about_us_detail_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.common_banner_vp)
    ViewPager mBannerPager;
    @Bind(R.id.common_banner_image_none)
    ImageView mNonImg;
    @Bind(R.id.common_banner_indicator)
    CirclePageIndicator mPagerIndicator;
    @Bind(R.id.about_us_detail_banner_ly)
    LinearLayout mBannerLy;
    @Bind(R.id.about_us_detail_intro_info_wv)
    WebView mIntroInfoWv;

    /**
     * Holds the running auto-advance timer; null means no timer is running, and startSwitchBanner
     * checks for null so that at most one interval runs at a time.
     */
    private Subscription mBannerSubscription = null;

    /**
     * Read once in onAttach; the values 0 and 2 have their own branches in onViewCreated and the
     * address handler, and any other value takes the default branch.
     */
    private int mCurrentPage;//0-Brim28, 1-CR, 2-Kapok
    public static final String PAGE_TAG = AboutUsDetailFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field after the view hierarchy is torn down, so the fragment
        // holds no references to destroyed widgets.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.about_us_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    private void initArgs() {
        // getActivity is available here because super.onAttach has already run.
        mCurrentPage = CustomSharedPreferences.getHomePage(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start and page-end analytics calls use the same page name, so onPause closes
        // the span opened here.
        MobclickAgent.onPageStart("\u5173\u4e8e\u6211\u4eec\u8be6\u60c5\u9875");
        MobclickAgent.onResume(getActivity());
        // Restarts auto-advance that onPause stopped; before the presenter has delivered data the
        // pager has no adapter, and startSwitchBanner then does nothing.
        startSwitchBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u5173\u4e8e\u6211\u4eec\u8be6\u60c5\u9875");
        MobclickAgent.onPause(getActivity());
        stopSwitchBanner();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        int show_id = 1;
        // Stored page 0 gives show_id 3 and page 2 gives show_id 2; any other value, for example
        // 1, takes the default background and title and gives show_id 1.
        switch (mCurrentPage) {
            case 0:
                mRootView.setBackgroundResource(R.drawable.brim_28);
                mToolBarManager.setTitle(R.string.about_home_title_brim28);
                show_id = 3;
                break;
            case 2:
                mRootView.setBackgroundResource(R.drawable.hotel_bg);
                mToolBarManager.setTitle(R.string.about_home_title_kapok);
                show_id = 2;
                break;
            default:
                mRootView.setBackgroundResource(R.mipmap.home_bg1);
                mToolBarManager.setTitle(R.string.about_home_title_cr);
                show_id = 1;
                break;
        }
        // Starts the data request; the outcome reaches this fragment through showAboutUsDetailUi
        // or the empty, loading and fail callbacks.
        presenter.getAboutUsDetail(show_id);
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Binds again against getView(), which is the same view onCreateView returned, so the
        // fields keep pointing at the same widgets.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Must run before the WebView gets content, so that a focused descendant cannot pull the
        // scroll position down to itself.
        disableAutoScrollToBottom();

        setBannerPagerLyHeight();

        // Forces the scroll view to the full display width; requestLayout is needed because the
        // layout params are changed in place rather than set again.
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        ViewGroup.LayoutParams l = mScrollView.getLayoutParams();
        l.width = width;
        mScrollView.requestLayout();


        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens the map once.
        RxView.clicks(mAddressBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Without Google Maps installed only a toast is shown; otherwise index 0
                        // and 2 each open their own map location and every other index opens the
                        // default one.
                        if(!ThirdPartyUtils.isGoogleMapsInstalled(getActivity())){
                            com.welbelia.utils.resource.Toast.Short(getActivity(),getResources().getString(R.string.please_install_Google_services_first));
                        }else
                            switch (mCurrentPage){

                                case 0:
                                    CrpMapActivity.startBrim28(getActivity());
                                    break;
                                case 2:
                                    CrpMapActivity.startKapok(getActivity());
                                    break;
                                default:
                                    CrpMapActivity.startChinaResourcesBuilding(getActivity());
                                    break;
                            }
                    }
                });
        RxView.clicks(mEmailBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The email address depends on the page index; the chooser lets the user
                        // pick a mail app for the intent that CommonUtilsClass builds.
                        String companyEmail = null;
                        switch (mCurrentPage){

                            case 0:
                                companyEmail =   "contact-a@mail.example";
                                break;
                            case 1:
                                companyEmail =   "contact-b@mail.example";
                                break;
                            case 2:
                                companyEmail =   "contact-c@mail.example";
                                break;
                        }
                        Intent data = CommonUtilsClass.setEmailIntent(companyEmail);
                        startActivity(Intent.createChooser(data, getResources().getString(R.string.send_email)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });
        RxView.clicks(mPhoneBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Indexes 0 and 1 share the first number; the second row's number is set
                        // below only for those two indexes.
                        String companyPhone = null;
                        switch (mCurrentPage){

                            case 0:
                                companyPhone = "20000001";
                                break;
                            case 1:
                                companyPhone = "20000001";
                                break;
                            case 2:
                                companyPhone = "20000002";
                                break;
                        }
                        Resources res = getResources();
                        String title = res.getString(R.string.phone);

                        // show() runs before setContentView on the window, so the custom layout
                        // replaces the content the dialog installs when it is first shown.
                        AlertDialog phoneDialog = new AlertDialog.Builder(getActivity()).create();
                        phoneDialog.setCanceledOnTouchOutside(true);
                        phoneDialog.show();
                        Window window = phoneDialog.getWindow();
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View dialogLayout = inflater.inflate(R.layout.about_us_phone_dialog, null);
                        TextView tvPhoneNumber1 = (TextView) dialogLayout.findViewById(R.id.number_tv1);
                        final TextView tvPhoneNumber2 = (TextView) dialogLayout.findViewById(R.id.number_tv2);
                        RelativeLayout rlPhone1 = (RelativeLayout) dialogLayout.findViewById(R.id.rl1);
                        RelativeLayout rlPhone2 = (RelativeLayout) dialogLayout.findViewById(R.id.rl2);
                        TextView tvName1 = (TextView) dialogLayout.findViewById(R.id.name_tv1);
                        TextView tvName2 = (TextView) dialogLayout.findViewById(R.id.name_tv2);
                        // For indexes 0 and 1 the second row is made visible with its own number,
                        // and index 0 also relabels both rows; for other indexes the second row
                        // keeps the visibility its layout gives it.
                        if (mCurrentPage == 1){
                            rlPhone2.setVisibility(View.VISIBLE);
                            tvPhoneNumber2.setText("20000003");
                        }
                        if (mCurrentPage == 0){
                            rlPhone2.setVisibility(View.VISIBLE);
                            tvName1.setText(R.string.phone_Rent_Enquiry);
                            tvName2.setText(R.string.phone_General_Enquiry);
                            tvPhoneNumber2.setText("20000003");
                        }

                        tvPhoneNumber1.setText(companyPhone);
                        // Anonymous classes can only capture effectively final locals, and
                        // companyPhone is reassigned in the switch, so a final copy is taken for
                        // the click listener.
                        final String finalCompanyPhone = companyPhone;
                        rlPhone1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The permission is requested on each tap; a grant starts
                                // ACTION_CALL directly, and a refusal shows the missing-permission
                                // dialog instead of calling.
                                RxPermissions.getInstance(getActivity())
                                        .request(Manifest.permission.CALL_PHONE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalCompanyPhone));
                                                    startActivity(intent);
                                                } else {
                                                    PermissionHelper.showMissingPermissionDialog(getActivity());
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });

                            }
                        });
                        rlPhone2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxPermissions.getInstance(getActivity())
                                        .request(Manifest.permission.CALL_PHONE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    // The second number is read from the TextView at tap
                                                    // time rather than captured, so it dials whatever
                                                    // the page-specific setup wrote into that view.
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhoneNumber2.getText()));
                                                    startActivity(intent);
                                                } else {
                                                    PermissionHelper.showMissingPermissionDialog(getActivity());
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });

                            }
                        });
                        // The dialog window shows the inflated layout from here on; the row
                        // listeners above are already attached, so taps work as soon as it
                        // appears.
                        window.setContentView(dialogLayout);

                    }
                });
        RxView.clicks(mFaceBookBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The page URL is chosen by index and handed to the app-page starter from
                        // the base class, which decides how to open it.
                        String url = "";
                        switch (mCurrentPage){
                            case 0:
                                url = "https://www.facebook.com/example-page-a";
                                break;
                            case 1:
                                url = "https://www.facebook.com/example-page-b";
                                break;
                            case 2:
                                url = "https://www.facebook.com/example-page-c";
                                break;
                        }
                        getAppPageStarterPresenter().startAppPage(url);
                    }
                });
    }


    /**
     * 设置banner的高度
     */
    private void setBannerPagerLyHeight() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        // Height is half the display width, giving a 2:1 banner; a 1080-pixel-wide display gives a
        // 1080 by 540 banner area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width / 2);
        mBannerLy.setLayoutParams(lp);
    }

    @Override
    public void showAboutUsDetailUi(int id) {
        // All data comes from the presenter's cached bean rather than from the callback argument,
        // so the presenter must have stored the bean before calling back.
        OtherInfoVJBean otherInfoVJBean = presenter.getOtherInfoVJBean();
        final ArrayList<String> lImgUrls = new ArrayList<>();
        ImageBuilder builder = new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_2_1);
        ArrayList<ImageListBean> imageList = otherInfoVJBean.getImageList();
        // With at least one image, the pager replaces the placeholder and each image's thumbnail
        // URL feeds both the pager and the full-screen preview.
        if (imageList.size() > 0) {
            mBannerPager.setVisibility(View.VISIBLE);
            mNonImg.setVisibility(View.GONE);
            for(ImageListBean bean : imageList){
                lImgUrls.add(bean.getThumbnail());
            }
            ImagesViewPageAdpater.OnImageClickListener clickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                @Override
                public void onItemClick(ImageView view, int position) {
                    // 查看大图，长按保存图片等菜单关闭
                    ImageModule.getInstance().setShowLongClickMenu(false).showImgPagerIndicator(true)
                            .showMultiImagePreviewPage(getActivity(),lImgUrls,position);
                }
            };
            final ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(), lImgUrls,
                    builder, clickListener);
            mBannerPager.setAdapter(adpater);
            // Starts auto-advance as soon as the adapter exists; startSwitchBanner itself skips
            // the timer when there are fewer than two pages.
            startSwitchBanner();
            // Pressing or dragging stops auto-advance, and lifting or cancelling restarts it, so
            // the timer never moves the page under the user's finger.
            mBannerPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            startSwitchBanner();
                            break;
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopSwitchBanner();
                            break;
                        case MotionEvent.ACTION_UP:
                            startSwitchBanner();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the pager still handles
                    // swipes and image clicks.
                    return false;
                }
            });
            // The dot indicator only appears with two or more images; one image shows the pager
            // alone.
            if(lImgUrls.size()>1) {
                mPagerIndicator.setVisibility(View.VISIBLE);
                mPagerIndicator.setViewPager(mBannerPager);
            } else{
                mPagerIndicator.setVisibility(View.GONE);
            }
        } else {
            mBannerPager.setVisibility(View.GONE);
            mNonImg.setVisibility(View.VISIBLE);
        }
        WebSettings settings = mIntroInfoWv.getSettings();

        // Wide viewport with overview mode fits the HTML page width to the WebView; JavaScript and
        // UTF-8 settings apply to the introduction markup loaded below.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The fragment's background shows through the web content.
        mIntroInfoWv.setBackgroundColor(Color.TRANSPARENT);
        // The introduction HTML goes through Helper_WebView.getDealedContent first and is loaded
        // with a null base URL, so it is not tied to any site origin.
        mIntroInfoWv.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(otherInfoVJBean.getIntroduction()), "text/html", "UTF-8", null);
    }

    @Override
    public void showLoadingAboutUsDetailUi() {

    }

    @Override
    public void showEmptyAboutUsDetailUi() {

    }

    @Override
    public void showFailAboutUsDetailUi() {

    }

    /**
     * 设置scrollview 不自动定位到底部
     */
    private void disableAutoScrollToBottom() {
        // FOCUS_BEFORE_DESCENDANTS with a focusable scroll view lets the scroll view take focus
        // ahead of its children, so focus does not land on a descendant and scroll the page toward
        // it.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pulling focus back to the scroll view on each touch keeps it from moving to a
                // child; returning false lets scrolling continue normally.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }


    private void setOnInteractListener() {

    }

    /**
     * Safe to call repeatedly from onResume, showAboutUsDetailUi and touch release: it only
     * creates a timer when the pager and adapter exist, none is running yet, and the adapter has
     * at least two pages.
     */
    private void startSwitchBanner() {
        if (mBannerPager != null) {
            final PagerAdapter lPagerAdapter = mBannerPager.getAdapter();
            if (lPagerAdapter != null) {
                if (mBannerSubscription == null && lPagerAdapter.getCount() >= 2) {
                    mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Advances one page every three seconds on the main thread and
                                    // wraps from the last page to the first; with three pages the
                                    // index goes 0, 1, 2, 0.
                                    int lCurrentIndex = mBannerPager.getCurrentItem();
                                    if (lCurrentIndex == lPagerAdapter.getCount() - 1) {
                                        lCurrentIndex = 0;
                                    } else {
                                        lCurrentIndex++;
                                    }
                                    mBannerPager.setCurrentItem(lCurrentIndex);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        }
    }

    /**
     * Unsubscribing stops the interval; resetting the field to null afterwards is what allows the
     * next startSwitchBanner call to create a new timer.
     */
    private void stopSwitchBanner() {
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
        mBannerSubscription = null;
    }

    /**
     * Builds this fragment for the about-us navigation; the builder is Parcelable yet carries no
     * state, since the page choice is read from preferences in onAttach.
     */
    public static class Builder extends AboutUsFragmentBuilder<AboutUsDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public AboutUsDetailFragment create() {
            AboutUsDetailFragment lFragment = new AboutUsDetailFragment();
            Bundle lBundle = new Bundle();
            lFragment.setArguments(lBundle);
            return lFragment;
        }

        @Override
        public String getPageTag() {
            // Tags the fragment with the simple class name, so any lookup by this tag finds this
            // page.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel contains no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Recreates a Builder from a parcel; because writeToParcel writes nothing and the parcel
         * constructor reads nothing, a round trip gives a fresh builder.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
