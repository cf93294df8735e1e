/*
 * Displays one build-managent record: a half-height image carousel or a placeholder image, an HTML
 * introduction in a WebView, and buttons for units, map, email, phone and sharing. A Builder puts
 * the record id into the fragment's arguments. onViewCreated creates a
 * BuildManagentDetailPresenter with that id, attaches this view, binds the views, installs the
 * click handlers and then requests the detail. The presenter switches a ViewAnimator among
 * content, loading, empty and failure children. On success this page pulls the BuildManagentBean
 * from the presenter and fills the title, carousel and WebView, and the click handlers read that
 * bean when tapped.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.ImageListBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.thirdParty.ThirdPartyUtils;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.presenter.BuildManagentDetailPresenter;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BaseBuildManagentFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BuildManagentBaseFragment;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentDetailView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.impl.UnitManagementActivity;
import torsavia.project.cic_cr.map.ProperyMapActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BuildManagentDetailFragment extends BuildManagentBaseFragment implements BuildManagentDetailView {
    public static final String PAGE_TAG = BuildManagentDetailFragment.class.getSimpleName();
    // Views are bound by BuildManagentDetailFragment$$ViewBinder
    RelativeLayout mImageCarouselViewPagerLl;
    ImageCarouselViewPager mImageCarouselViewPager;
    ImageCarouselIndicator mImageCarouselIndicator;
    ImageView defultImage;
    WebView webview;
    RelativeLayout mUnitRl;
    ViewAnimator mViewAnimator;
    FrameLayout mAddressBtn;
    FrameLayout mFaceBookBtn;
    FrameLayout mEmailBtn;
    FrameLayout mPhoneBtn;

    private int mCurrentPage;
    /**
     * Stays null until showBuildManagentDetailUi stores the presenter's bean; initWebView and
     * every click handler read it from this field.
     */
    private BuildManagentBean buildManagentBean;
    private BuildManagentDetailPresenter mBuildManagentDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buildmanagent_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the arguments that Builder.create() stored; without those arguments
        // getArguments() is null and this line fails.
        String mBuildManagentId = getArguments().getString("ARG_BuildManagentId");
        mBuildManagentDetailPresenter = new BuildManagentDetailPresenter(mBuildManagentId);
        mBuildManagentDetailPresenter.attachView(this);
        // Views are bound and handlers installed before the request, because callbacks such as
        // showLoadingBuildManagentDetailUi use mViewAnimator.
        uiAction();
        mBuildManagentDetailPresenter.updateBuildManagentDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBuildManagentDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
        setBannerPagerLyHeight();
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        // A wide viewport together with overview mode scales the HTML to fit the WebView's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // The page background shows through.
        webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        String htmlDataFromServer= buildManagentBean.getIntroduction();
        // With a null base URL the HTML is loaded as inline data, so it has no page address of its
        // own for relative links to resolve against.
        webview.loadDataWithBaseURL(null,Helper_WebView.getDealedContent(htmlDataFromServer), "text/html", "UTF-8", null);
    }

    private void initViews() {
        getToolBarManager().setTitle("");
        mCurrentPage = CustomSharedPreferences.getHomePage(getActivity());
    }

    private void setOnInteractListener() {

        // Opens the unit list for the bean's building-management id, which is read at click time.
        mUnitRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UnitManagementActivity.startUnitManagementListPage(getActivity(), buildManagentBean.getBuildingManagementId());
            }
        });
        // throttleFirst passes the first tap in each one-second window: taps at 0 ms, 400 ms and
        // 1200 ms run the handler at 0 ms and 1200 ms only.
        com.jakewharton.rxbinding.view.RxView.clicks(mAddressBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When ThirdPartyUtils reports the maps app missing, a toast asks the user
                        // to install it and the tap ends there.
                        if (!ThirdPartyUtils.isGoogleMapsInstalled(getActivity()))
                            Toast.Short(getActivity(), getResources().getString(R.string.please_install_Google_services_first));
                        else {
                            double latitude;
                            double longitude;
                            try {
                                // Coordinates arrive as strings. Unparsable or missing values end
                                // the tap silently, so no map opens and no message is shown.
                                latitude = Double.parseDouble(buildManagentBean.getLatitude());
                                longitude = Double.parseDouble(buildManagentBean.getLongitude());
                            } catch (NumberFormatException | NullPointerException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Opens the map page with the parsed coordinates plus the name,
                            // address and phone text from the bean.
                            ProperyMapActivity.start(getActivity(), latitude, longitude,
                                    buildManagentBean.getName(), buildManagentBean.getAddress(),
                                    buildManagentBean.getTel(), 0);
                        }
                    }
                });

        // Uses the same one-second throttle, and this subscription also receives an error action
        // that prints any Throwable reaching it.
        RxView.clicks(mEmailBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent data = CommonUtilsClass.setEmailIntent(buildManagentBean.getEmail());
                startActivity(Intent.createChooser(data, getResources().getString(R.string.send_email)));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // The phone button uses a debounced listener instead of RxView, and the number is read
        // from the bean when tapped.
        mPhoneBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                callPhone(buildManagentBean.getTel());
            }
        });
        RxView.clicks(mFaceBookBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                share();
            }
        });
    }

    public void share() {
        // The shared text is the shareInfo string, two spaces and a fixed download link; nothing
        // from the bean is included.
        String shareStr = getString(R.string.shareInfo) + "  " + "http://app.example/Download/";

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain"); // 纯文本
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.app_name_release)));
    }

    private void setBannerPagerLyHeight() {
        WindowManager scManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        int width = scManager.getDefaultDisplay().getWidth();
        // Integer halving gives a 2:1 banner: a width of 1080 px gives a height of 540, and 1081
        // px also gives 540.
        int height = width / 2;

        // The fresh params replace any that the layout file set on this container, including
        // RelativeLayout rules.
        mImageCarouselViewPagerLl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    @Override
    public void showBuildManagentDetailUi() {
        // Child 0 is the content view, and children 1, 2 and 3 are used below for loading, empty
        // and failure, so the layout's child order must match.
        mViewAnimator.setDisplayedChild(0);
        // The bean is taken from the presenter rather than a parameter, so the presenter must
        // already hold it when it calls this.
        buildManagentBean = mBuildManagentDetailPresenter.getBuildManagentBean();
        getToolBarManager().setTitle(buildManagentBean.getName());
        showImageList(buildManagentBean.getImageList());
        // initWebView runs last because it reads the introduction from the bean stored just above.
        initWebView();
    }

    public void showImageList(List<ImageListBean> beanList) {
        // A null or empty list shows the placeholder image and hides the pager without setting any
        // URLs on it.
        if (beanList != null && beanList.size() > 0) {
            // URLs keep the list order, so a carousel position is also an index into mImgUrls.
            ArrayList<String> mImgUrls = new ArrayList<>();
            for (ImageListBean bean : beanList) {
                mImgUrls.add(bean.getImageUrl());
            }

            showImageListUi(mImgUrls);
            defultImage.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        } else {
            defultImage.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        }
    }

    private void showImageListUi(final ArrayList<String> mImgUrls) {
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater
                .OnImageClickListener() {

            @Override
            public void onItemClick(ImageView view, int pos) {
                // The preview opens on the tapped image and has the full URL list available.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), mImgUrls, pos);
            }
        };

        ImageBuilder builder = new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1);
        // The carousel starts at index 0, fits each image inside its page, and shows the loading
        // drawable as a placeholder.
        mImageCarouselViewPager.setImgUrlArrayList(mImgUrls, 0, onImageClickListener, ImageView.ScaleType
                .FIT_CENTER, builder);
        // The indicator is attached before automatic switching starts, so it follows the banner
        // from its first page.
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();
    }

    @Override
    public void showLoadingBuildManagentDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyBuildManagentDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailBuildManagentDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    public static class Builder extends BaseBuildManagentFragmentBuilder<BuildManagentDetailFragment>
            implements Parcelable {

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mBuildManagentId;

        public Builder(Context context, String buildManagentId) {
            super(context);
            this.mBuildManagentId = buildManagentId;
        }

        protected Builder(Parcel in) {
            // Reads the single string that writeToParcel writes; no context is stored in the
            // parcel, so the base builder is made with its no-argument constructor.
            mBuildManagentId = in.readString();
        }

        @Override
        public BuildManagentDetailFragment create() {
            BuildManagentDetailFragment fragment = new BuildManagentDetailFragment();
            Bundle bundle = new Bundle();
            // The id travels in the arguments bundle, which the system keeps when it re-creates
            // the fragment.
            bundle.putString("ARG_BuildManagentId", mBuildManagentId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mBuildManagentId);
        }
    }
}
