/*
 * Shows the detail page of one activity, identified by a notice id that a parcelable Builder puts
 * into the fragment's arguments. onAttach reads that id and the user token, and onViewCreated
 * binds the views and asks the presenter for the banner images and the detail. The presenter
 * answers through the view callbacks: showImageListUi fills the auto-switching banner, and
 * showNaActivityDetailSucc fills the text, times, map link, HTML body and register button. A
 * register tap goes through login, then checks the state and capacity, then an optional disclaimer
 * page, and opens either the ticket list or the user-info page depending on whether payment is
 * needed.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.GoogleMapsActivity;
import com.welbelia.fun.l_register_activity.pub.Helper_Date;
import com.welbelia.fun.l_register_activity.register.model.bean.ImageListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityDetailPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rx_activity_result.Result;

public class NaActivityDetailFragment extends NaBaseFragment<NaActivityDetailView, NaActivityDetailPresenter>
		implements NaActivityDetailView {

	public static final String TAG = NaActivityDetailFragment.class.getSimpleName();
	/**
	 * Both constants hold the simple class name; Builder.getPageTag returns this one as the page's
	 * identifier.
	 */
	public static final String PAGE_TAG = NaActivityDetailFragment.class.getSimpleName();

	LinearLayout mAddLy;
	ImageCarouselViewPager mBannerPager;
	ImageCarouselIndicator mPagerIndicator;
	RelativeLayout mBannerLy;
	TextView mTitleTv;
	LinearLayout mPriceRangeLy;
	TextView mPriceRangeTv;
	TextView mPriceTitleTv;
	TextView mVisitCntTv;
	TextView mStartTimeTv;
	TextView mEndTimeTv;
	TextView mBookStartTimeTv;
	TextView mBookEndTimeTv;
	TextView mAddTv;
	Button mRegisterBtn;
	LinearLayout mRegisterBtnLy;
	LinearLayout mStartEndTimeLy;
	WebView mContentWv;
	/**
	 * Read from the arguments in initArgs; it keys both presenter requests and the Builder's
	 * parcel data.
	 */
	private long mNoticeId;
	/**
	 * Left at its initial value if fetching the login bean throws, and then passed as-is to the
	 * image list request.
	 */
	private String mUserToken = "";
	private UserInterface mUserLoginBean;
	/**
	 * Bundle key shared by Builder.create, which writes the id, and initArgs, which reads it back.
	 */
	private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";

	/**
	 * Holds only the notice id, so the same page can be rebuilt later from its parcel and turned
	 * into a fragment by create().
	 */
	public static class Builder extends NaFragmentBuilder<NaActivityDetailFragment> implements Parcelable {
		private long mNoticeId;

		public Builder(Context context, long noticeId) {
			super(context);
			this.mNoticeId = noticeId;
		}

		@Override
		public NaActivityDetailFragment create() {
			// The id travels in the arguments bundle, which is where initArgs looks for it.
			NaActivityDetailFragment lFragment = new NaActivityDetailFragment();
			Bundle lBundle = new Bundle();
			lBundle.putLong(EXTRA_NOTICE_ID, mNoticeId);
			lFragment.setArguments(lBundle);
			return lFragment;
		}

		@Override
		public String getPageTag() {
			return NaActivityDetailFragment.PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(this.mNoticeId);
		}

		protected Builder(Parcel in) {
			this.mNoticeId = in.readLong();
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases any ButterKnife bindings when the view goes away.
		ButterKnife.unbind(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.na_activity_detail_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// mBannerPager was found in onViewCreated, which runs before onResume, so auto-switching
		// restarts each time the page is shown again.
		mBannerPager.startSwitchBanner();
		/**
		 * 开始统计Fragment
		 */
		MobclickAgent.onPageStart("EasyActivity活动详情页");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops auto-switching while the page is not visible.
		mBannerPager.stopSwitchBanner();
		/**
		 * 结束统计Fragment
		 */
		MobclickAgent.onPageEnd("EasyActivity活动详情页");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public NaActivityDetailPresenter createPresenter() {
		return new NaActivityDetailPresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments are read at attach time, before onViewCreated uses mNoticeId and mUserToken
		// for the presenter requests.
		dataAction();
	}

	void dataAction() {
		initArgs();
	}

	private void initArgs() {

		// Needs arguments set by Builder.create; if the fragment is made without them,
		// getArguments() returns null and this call throws.
		this.mNoticeId = getArguments().getLong(EXTRA_NOTICE_ID);
		// Any failure getting the login bean or its token is only printed, so the page still loads
		// without a token.
		try {
			mUserLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
			mUserToken = mUserLoginBean.getUserToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();

		// Views are bound first because the presenter replies by filling them through the view
		// callbacks.
		presenter.getNaImageListPresenter().getImageList(mUserToken, this.mNoticeId);
		presenter.getNaActivityDetail(this.mNoticeId);
	}


	void uiAction() {
		findViews(getView());
		// Runs before initUI, but the resize itself is posted, so it happens after layout.
		setBannerPagerLyHeight();
		initUI();
	}

	private void findViews(View view) {
		this.mBannerPager = (ImageCarouselViewPager) view.findViewById(R.id.common_banner_vp);
		this.mPagerIndicator = (ImageCarouselIndicator) view.findViewById(R.id.common_banner_indicator);
		this.mBannerLy = (RelativeLayout) view.findViewById(R.id.na_activity_detail_banner_ly);
		this.mTitleTv = (TextView) view.findViewById(R.id.na_activity_detail_title_tv);
		this.mPriceRangeLy = (LinearLayout) view.findViewById(R.id.na_activity_detail_price_ly);
		this.mPriceTitleTv = (TextView) view.findViewById(R.id.na_activity_detail_price_range_title_tv);
		this.mPriceRangeTv = (TextView) view.findViewById(R.id.na_activity_detail_price_range_tv);
		this.mVisitCntTv = (TextView) view.findViewById(R.id.na_activity_detail_visit_cnt_tv);
		this.mContentWv = (WebView) view.findViewById(R.id.na_activity_detail_content_wv);

		this.mBookStartTimeTv = (TextView) view.findViewById(R.id.na_activity_detail_book_start_time_tv);
		this.mBookEndTimeTv = (TextView) view.findViewById(R.id.na_activity_detail_book_end_time_tv);
		this.mStartTimeTv = (TextView) view.findViewById(R.id.na_activity_detail_start_time_tv);
		this.mEndTimeTv = (TextView) view.findViewById(R.id.na_activity_detail_end_time_tv);
		this.mStartEndTimeLy = (LinearLayout) view.findViewById(R.id.na_activity_detail_start_end_time_ly);
		this.mAddTv = (TextView) view.findViewById(R.id.na_activity_detail_add_tv);
		this.mAddLy = (LinearLayout) view.findViewById(R.id.na_activity_detail_add_ly);
		this.mRegisterBtn = (Button) view.findViewById(R.id.na_activity_detail_register_btn);
		this.mRegisterBtnLy = (LinearLayout) view.findViewById(R.id.na_activity_detail_register_btn_ly);

	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		//设置topbar标题
		String lTitle = getString(R.string.na_activity_title_string);
		mToolBarManager.setTitle(lTitle);
	}


	// banner height is half of its measured width
	private void setBannerPagerLyHeight() {
		final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Posting waits until the layout has been measured; before that getMeasuredWidth would be
		// 0. For example, a width of 1080 gives a height of 540, applied to both the pager and its
		// parent.
		mBannerLy.post(new Runnable() {
			@Override
			public void run() {
				int lLayoutWidth = mBannerLy.getMeasuredWidth();
				int lLayoutHeight = lLayoutWidth / 2;
				mBannerPager.setLayoutParams(new FrameLayout.LayoutParams(lLayoutWidth, lLayoutHeight));
				mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(lLayoutWidth, lLayoutHeight));
			}
		});
	}

	@Override
	public void showImageListUi() {
		final ArrayList<ImageListBean> imageListBeen = presenter.getNaImageListPresenter().getImageListBeen();
		// With no images the banner keeps its layout default and nothing else is set up.
		if (imageListBeen.size() <= 0) {
			return;
		}
		final ArrayList<String> lImgUrls = new ArrayList<>();
		final ImageBuilder lImageBuilder = new ImageBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
		for (ImageListBean lBean : imageListBeen) {
			// The preview opened on click and the banner both use this same URL list, so banner
			// positions match preview positions.
			lImgUrls.add(lBean.getImageUrl());
		}
		final ImagesViewPageAdpater.OnImageClickListener imageClickListener = new ImagesViewPageAdpater
				.OnImageClickListener() {
			@Override
			public void onItemClick(ImageView view, int position) {
				// Tapping a banner image opens a full-screen preview at the tapped index, with the
				// page indicator on and long press off.
				ImageModule.getInstance().setLongClickEnable(false).showImgPagerIndicator(true)
						.showMultiImagePreviewPage(getActivity(), lImgUrls, position);
			}
		};
		ImagesViewPageAdpater lViewPageAdpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, lImageBuilder,
				imageClickListener);
		if (mBannerPager != null) {
			mBannerPager.setImgUrlArrayList(lImgUrls, 0, imageClickListener, ImageView.ScaleType.CENTER_CROP);
			// The indicator is shown only for two or more images; a single image hides it.
			if (lImgUrls.size() > 1) {
				mPagerIndicator.setVisibility(View.VISIBLE);
				mPagerIndicator.setViewPager(mBannerPager);
			} else {
				mPagerIndicator.setVisibility(View.GONE);
			}
			mBannerPager.startSwitchBanner();
		}
	}

	private void setOnInteractListener() {

	}

	@Override
	public void showLoadingImageListUi() {

	}

	@Override
	public void showEmptyImageListUi() {

	}

	@Override
	public void showFailImageListUi() {

	}

	@Override
	public void showNaActivityDetailInvalid() {
		// An invalid activity shows a long toast, then finishes the host activity with RESULT_OK
		// so the caller gets a result.
		com.welbelia.utils.resource.Toast.Long(getActivity(), getString(R.string.na_activity_invalid));
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override
	public void showNaActivityDetailFail() {

	}

	@Override
	public void showNaActivityDetailSucc(final NaListBean naListBean) {
		mTitleTv.setText(naListBean.getName());
		final boolean lNeedPayment = naListBean.isNeedpayment();
		// The price row is shown only for paid activities, and its text is filled only in that
		// case.
		SysRes.setVisibleOrGone(mPriceRangeLy, lNeedPayment);
		if (lNeedPayment) {
			String lString = naListBean.getPriceRange(getResources().getString(R.string.common_price_prefix));
			mPriceRangeTv.setText(lString);
		}

		mVisitCntTv.setText(String.valueOf(naListBean.getPageViews()));

		// All four times (activity start and end, enrolment start and end) use the same
		// month-day-time format.
		mStartTimeTv.setText(Helper_Date.Date_Transform_ToMDT(naListBean.getStartTime()));
		mEndTimeTv.setText(Helper_Date.Date_Transform_ToMDT(naListBean.getEndTime()));
		mBookStartTimeTv.setText(Helper_Date.Date_Transform_ToMDT(naListBean.getJoinStartTime()));
		mBookEndTimeTv.setText(Helper_Date.Date_Transform_ToMDT(naListBean.getJoinEndTime()));
		mAddTv.setText(naListBean.getAddr());
		// throttleFirst lets one tap through per second and drops the rest, so quick repeated taps
		// open the map only once.
		RxView.clicks(mAddLy).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				final String lAddress = getResources().getString(R.string.util_text_address
				);
				// Latitude and longitude go through BigDecimal before becoming doubles for the map
				// screen.
				GoogleMapsActivity.start(getActivity(), lAddress, new BigDecimal(naListBean.getLat()).doubleValue(), new
						BigDecimal(naListBean.getLng()).doubleValue());
			}
		});
		final int lActiveState = naListBean.getActiveState();
		final boolean lCanOnlineEnlist = naListBean.isCanOnlineEnlist();
		// active state 2: enrolling, 1: not started yet
		mRegisterBtn.setEnabled(lCanOnlineEnlist && (lActiveState == 2 || lActiveState == 1));

		WebSettings settings = mContentWv.getSettings();
		// A fixed zoom of 100 keeps the system font scale from resizing the HTML. Wide viewport
		// plus overview mode fit the page to the view width.
		settings.setTextZoom(100);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		mContentWv.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		// A null base URL means the content's relative links have no base to resolve against.
		mContentWv.loadDataWithBaseURL(null, naListBean.getContent(), "text/html", "UTF-8", null);


		// Each accepted tap first goes through the login flow, and onRegisterClick runs only when
		// it emits a user; errors are just printed.
		RxView.clicks(mRegisterBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
					@Override
					public void call(UserInterface userInterface) {
						onRegisterClick(naListBean, lActiveState, lNeedPayment);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});

			}
		});
	}

	private void onRegisterClick(final NaListBean naListBean, int lActiveState, boolean lNeedPayment) {
		// State 1 means enrolment has not opened yet, so the user only gets a toast with the
		// enrolment start time.
		if (lActiveState == 1) {
			final String lFormat = getString(R.string.na_activity_detail_not_start_toast);
			String lS = String.format(lFormat, Helper_Date.Date_Transform_ToSlashTotalDateTime(naListBean
					.getJoinStartTime()));
			Toast.Short(getActivity(), lS);
		} else {

			// Enrolment is full once the number joined reaches capacity. For example, capacity 50
			// with 50 joined shows the full toast and stops here.
			if (naListBean.getCapacity() <= naListBean.getAlreadyJoinNum()) {
				Toast
						.Short(getActivity(), getString(R.string.na_activity_register_limit_full_toast));
				return;
			}

			// Login is requested again here, and the flow goes on only when a non-null user comes
			// back.
			showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
				@Override
				public void call(UserInterface userInterface) {
					if (userInterface != null) {
						onRegisterClick1(naListBean);
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {

				}
			});
		}
	}

	private void onRegisterClick1(final NaListBean naListBean) {
		// When a disclaimer is required, its page opens first and any error from that flow is
		// printed. Otherwise the register page opens straight away.
		if (naListBean.isNeedDisclaimer()) {
			startNaDisclaimerFragmentPage(getActivity(), this, naListBean).subscribe(new Action1<Result<NaActivityDetailFragment>>() {
				@Override
				public void call(Result<NaActivityDetailFragment> naActivityDetailFragmentResult) {
					naActivityDetailFragmentResult.resultCode();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
				}
			});

		} else {
			go2RegisterPage(naListBean);
		}
	}

	private void go2RegisterPage(NaListBean naListBean) {
		// Paid activities go to ticket selection and free ones go straight to the user-info form,
		// both started from this fragment.
		if (naListBean.isNeedpayment()) {
			startNaActivityTicketListFragmentPage(getActivity(), this, naListBean);
		} else {
			startNaActivityRegisterUserInfoFragmentPage(getActivity(), this, naListBean);
		}
	}


}
