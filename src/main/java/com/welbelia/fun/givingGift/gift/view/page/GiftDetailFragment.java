/*
 * Gift detail screen. A GiftDetailPresenter is built in onViewCreated from the ARG_GiftId
 * argument, attached to this fragment, and asked to load the gift. The four GiftDetailView
 * callbacks each pick a ViewAnimator child: 0 content, 1 loading, 2 empty, 3 failed. The content
 * state fills the title, keeping deadline, HTML description, an image carousel and a pick-up-way
 * list whose adapter reads rows straight from the presenter. Description links and pick-up-way
 * detail taps go through the container view; a parcelable Builder carries the gift id.
 */
package com.welbelia.fun.givingGift.gift.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.presenter.GiftDetailPresenter;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragment;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragmentBuilder;
import com.welbelia.fun.givingGift.gift.view.inter.GiftDetailView;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ImageListBean;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class GiftDetailFragment extends GiftBaseFragment implements GiftDetailView {

    public static final String PAGE_TAG = GiftDetailFragment.class.getSimpleName();

    /**
     * View fields are filled by findViews during onViewCreated and are null before it runs.
     */
    RelativeLayout mImageCarouselViewPagerLl;
    ImageCarouselIndicator mImageCarouselIndicator;
    ImageCarouselViewPager mImageCarouselViewPager;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    WebView mDesc;
    RecyclerView mPickUpWay;
    TextView mDeadlineForKeeping;
    /**
     * Created in onViewCreated; the retry listeners, show methods and the pick-up-way adapter all
     * read from it.
     */
    private GiftDetailPresenter mGiftDetailPresenter;
    /**
     * Set in initViews; the pick-up-way adapter inflates its rows with it, so the adapter must not
     * bind before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    @Override    public void onAttach(Activity activity) {        super.onAttach(activity);        dataAction();    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_fragment_detail, container, false);
        // Bound here and released with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() returns null when no arguments were set, so the fragment must be made by
        // Builder.create() or given this key.
        String giftId = getArguments().getString("ARG_GiftId");
        mGiftDetailPresenter = new GiftDetailPresenter(giftId);
        // Attached before uiAction and the first load, so callbacks triggered by updateGiftDetail
        // can reach this view, and the retry listeners already see a presenter.
        mGiftDetailPresenter.attachView(this);
        uiAction();
        // First load starts only after every view and listener is in place.
        mGiftDetailPresenter.updateGiftDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached while views are still bound, then ButterKnife releases the
        // binding.
        mGiftDetailPresenter.detachView(false);
        ButterKnife.unbind(this);    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null because uiAction runs from onViewCreated, after onCreateView
        // returned the view.
        findViews(getView());
        initUI();
    }

    private void findViews(View realView) {
        // Each lookup casts to the type the layout must hold at that id; a different widget type
        // there throws ClassCastException at this point.
        mImageCarouselViewPagerLl = (RelativeLayout) realView.findViewById(R.id.ImageCarouselViewPagerLl_gift_fragment_detail);
        mImageCarouselIndicator = (ImageCarouselIndicator) realView.findViewById(R.id.ImageCarouselIndicator_gift_fragment_detail);
        mImageCarouselViewPager = (ImageCarouselViewPager) realView.findViewById(R.id.ImageCarouselViewPager_gift_fragment_detail);
        mViewAnimator = (ViewAnimator) realView.findViewById(R.id.viewAnimator_gift_fragment_detail);
        mFailTv = (TextView) realView.findViewById(R.id.failTv_gift_fragment_detail);
        mEmptyTv = (TextView) realView.findViewById(R.id.emptyTv_gift_fragment_detail);
        mDesc = (WebView) realView.findViewById(R.id.Desc_gift_fragment_detail);
        mPickUpWay = (RecyclerView) realView.findViewById(R.id.PickUpWay_gift_fragment_detail);
        mDeadlineForKeeping = (TextView) realView.findViewById(R.id.DeadlineForKeeping_gift_fragment_detail);
        // 描述中的链接交给应用内页面处理
        mDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                getContainerView().getAppPageStarterPresenter().startAppPage(url);
                // Returning true stops the WebView from loading the URL itself, so the container's
                // starter presenter handles every link.
                return true;
            }
        });
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // A vertical LinearLayoutManager must be set before the adapter assigned in
        // showGiftDetailUi can lay out rows.
        mPickUpWay.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Sizes the carousel once, before any images arrive.
        initImageViews();    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
        // The empty and fail texts share one retry: both ask the presenter to reload the same
        // gift.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGiftDetailPresenter.updateGiftDetail();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGiftDetailPresenter.updateGiftDetail();
            }
        });    }

    @Override
    public void showGiftDetailUi() {
        // The bean must already be loaded when this runs; its name becomes the toolbar title.
        GiftBean giftBean = mGiftDetailPresenter.getGiftBean();
        getToolBarManager().setTitle(giftBean.getName());
        // The keeping deadline is rendered with the pattern yyyy-MM-dd (four-digit year, two-digit
        // month and day) and inserted into string givinggift_2_5.
        mDeadlineForKeeping.setText(String.format(getString(R.string.givinggift_2_5), giftBean.getDeadlineForKeeping().toString("yyyy-MM-dd")));
        // The charset is declared inside the MIME type, and a null encoding means the HTML is not
        // treated as base64.
        mDesc.loadData(giftBean.getDesc(), "text/html; charset=UTF-8", null);
        // A fresh adapter on each call; its count and rows come from the presenter at bind time.
        mPickUpWay.setAdapter(new PickUpWayListAdapter());
        showImageList();
        // Child 0 is shown only after all content fields are filled.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingGiftDetailUi() {
        // Indices 0 to 3 must match the order of the ViewAnimator's children in
        // gift_fragment_detail.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyGiftDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGiftDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initImageViews() {
        //设置高度为屏幕宽度的一半
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // The value in width is used as the height: a 1080-pixel-wide screen gives a
        // 540-pixel-high carousel at full width; LinearLayout.LayoutParams expects the container's
        // parent to be a LinearLayout.
        ViewGroup.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        mImageCarouselViewPagerLl.setLayoutParams(params);
    }

    public void showImageList() {
        ArrayList<String> imgUrls = new ArrayList<>();
        // URLs are collected in list order, so carousel position i shows image i.
        for(ImageListBean imageListBean : mGiftDetailPresenter.getGiftBean().getImageList()) {
            imgUrls.add(imageListBean.getImageUrl());
        }
        showImageListUi(imgUrls);
    }

    private void showImageListUi(final ArrayList<String> imgUrls) {
        // A list size is never negative, so this branch means an empty list; the pager is hidden
        // but is still configured below.
        if(imgUrls.size() <= 0) {
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }
        // Tapping an image passes the whole URL list and the tapped position to ImageModule's
        // multi-image preview; imgUrls is final so the listener can capture it.
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override public void onItemClick(ImageView imageView, int position) {
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgUrls, position);            }
        };
        // URLs are set first, then the indicator is attached, and switching starts last.
        ImageBuilder imgBuilder = new ImageBuilder();        mImageCarouselViewPager.setImgUrlArrayList(imgUrls, 0,
            onImageClickListener, ImageView.ScaleType.CENTER_CROP, imgBuilder);        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();    }

    /**
     * Keeps one pick-up-way row's views, looked up once when the row is inflated so binding reuses
     * them.
     */
    static class PickUpWayVh extends RecyclerView.ViewHolder {
        LinearLayout mPickUpWay;
        ImageView mIv;
        TextView mTitleTv;
        TextView mDescTv;
        TextView mDetail;

        PickUpWayVh(View itemView) {
            super(itemView);
            mPickUpWay = (LinearLayout) itemView.findViewById(R.id.pickUpWay_pickupway_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.PickUpIcon_pickupway_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.PickUpName_pickupway_item_list);
            mDescTv = (TextView) itemView.findViewById(R.id.PickUpWayDesc_pickupway_item_list);
            mDetail = (TextView) itemView.findViewById(R.id.Detail_stamps_item_gift_lis);
        }

        /**
         * attachToRoot is false because RecyclerView attaches rows itself.
         */
        private static PickUpWayVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            PickUpWayVh vh = new PickUpWayVh(inflater.inflate(R.layout.pickupway_item_list, parent, false));
            return vh;
        }
    }

    /**
     * Inner, non-static class so it can reach mLayoutInflater, the presenter and the container
     * view of this fragment.
     */
    public class PickUpWayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PickUpWayVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, which only creates PickUpWayVh, so the
            // cast holds.
            PickUpWayVh vh = (PickUpWayVh) holder;
            // The item is fetched by position from the presenter and kept final so the click
            // listeners below can use it.
            final PickUpWayBean lItem = mGiftDetailPresenter.getPickUpWayBean8Position(position);

            vh.mTitleTv.setText(lItem.getName());
            vh.mDescTv.setText(lItem.getSketch());

            // Every row shows the same locker drawable, whatever the item.
            new ImageBuilder().display(vh.mIv, R.drawable.givinggift_locker);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vh.mPickUpWay.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Passes the item's phone number to callPhone.
                    callPhone(lItem.getPickUpWayPhoneNum());
                }
            });
            vh.mDetail.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Opens the item's HTML description, titled with the item's name, through the
                    // container view.
                    getContainerView().openHtmlContent(lItem.getDesc(), lItem.getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count must stay within the range that getPickUpWayBean8Position accepts, or
            // binding reads past the presenter's list.
            return mGiftDetailPresenter.getPickUpWayListSize();
        }
    }

    /**
     * Parcelable so the page description can be saved and restored; writeToParcel and the Parcel
     * constructor handle the same single string, mGiftId.
     */
    public static class Builder extends GiftBaseFragmentBuilder<GiftDetailFragment> implements Parcelable {

        private String mGiftId;

        public Builder(Context context, String giftId) {
            super(context);
            mGiftId = giftId;
        }

        protected Builder(Parcel in) {
            mGiftId = in.readString();
        }

        @Override
        public GiftDetailFragment create() {
            // Each call makes a new fragment and bundle; the id is stored under ARG_GiftId, the
            // key onViewCreated reads.
            GiftDetailFragment giftDetailFragment = new GiftDetailFragment();            Bundle bundle = new Bundle();
            bundle.putString("ARG_GiftId", mGiftId);
            giftDetailFragment.setArguments(bundle);
            return giftDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override        public int describeContents() {            return 0;        }
        /**
         * Must write the same fields in the same order that the Parcel constructor reads them.
         */
        @Override        public void writeToParcel(Parcel dest, int flags) {            dest.writeString(mGiftId);        }
        /**
         * Parcelable requires this public static CREATOR field to rebuild Builders from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {            @Override            public Builder createFromParcel(Parcel in) {                return new Builder(in);            }
            @Override            public Builder[] newArray(int size) {                return new Builder[size];            }
        };
    }

}
