/*
 * Shows one meeting room's details: banner images, name, fees, address, size, booking notice and
 * action rows, identified by a room id that Builder.create puts into the fragment arguments.
 * onAttach copies that id into mMeetingRoomId, which createPresenter then passes to
 * EmDetailPresenter, so the presenter only gets the right id if it is created after onAttach.
 * onViewCreated looks up the views, then asks the presenter for the details, and the presenter
 * calls back into showEmDetailUi and showEmImageListUi. Banner auto-rotation is one RxJava
 * interval held in mBannerSubscription; it is started on resume and when images arrive, and
 * stopped on pause and while the user touches the pager.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.Helper_Price;
import com.welbelia.fun.easyMeeting.model.bean.EmImageListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.presenter.EmDetailPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EmDetailFragment extends EmBaseFragment<EmDetailView, EmDetailPresenter> implements EmDetailView {
  /**
   * Returned by Builder.getPageTag as this page's tag.
   */
  public static final String PAGE_TAG = EmDetailFragment.class.getSimpleName();

  /**
   * Bundle key written by Builder.create and read back by initArgs; both sides must use this same
   * constant.
   */
  private static final String EXTRA_MEETING_ROOM_ID = "EXTRA_MEETING_ROOM_ID";
  	
  /**
   * Room id read from the arguments in initArgs, then passed to the presenter and to the service
   * pages opened from the detail rows.
   */
  private long mMeetingRoomId;

  /**
   * Assigned in findViews from the inflated layout, so they are null until onViewCreated has run;
   * startSwitchBanner checks the pager for that reason.
   */
  FrameLayout mCommonBannerFl;
  ViewPager mCommonBannerVp;
  ImageView mCommonBannerImageNone;
  CirclePageIndicator mCommonBannerIndicator;

  NestedScrollView mScrollView;
  LinearLayout mBannerLy;
  TextView mNameTv;
  TextView mBaseCostTv;
  TextView mDepositTv;
  LinearLayout mBaseCostLy;
  LinearLayout mDepositLy;
  TextView mAddressTv;
  LinearLayout mAddressLy;
  TextView mCapacityTv;
  LinearLayout mCapacityLy;
  TextView mAreaTv;
  LinearLayout mAreaLy;
  TextView mLhwTv;
  LinearLayout mLhwLy;

  LinearLayout mFeeDescriptionLy;
  LinearLayout mBaseServiceLy;
  LinearLayout mValueServiceLy;
  WebView mBookNoticeWv;
  LinearLayout mBookNoticeLy;

  Button mBookBtn;
  LinearLayout mBookBtnLy;

  /**
   * Non-null while auto-rotation runs; startSwitchBanner will not start a second timer while it is
   * set, and stopSwitchBanner resets it to null.
   */
  private Subscription mBannerSubscription = null;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View mView = inflater.inflate(R.layout.em_meeting_room_detail_fragment,container,false);
    ButterKnife.bind(this,mView);
    return mView;
  }

  @Override public EmDetailPresenter createPresenter() {
    // Uses mMeetingRoomId, which holds the argument value only after initArgs has run from
    // onAttach.
    EmDetailPresenter mEmDetailPresenter = new EmDetailPresenter(mMeetingRoomId);
    return mEmDetailPresenter;
	}

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reads the arguments here so the room id is set before the presenter and view are created.
    dataAction();
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("EasyMeeting会议室详情页");
    MobclickAgent.onResume(getActivity());
    // When coming back to the page with images already loaded this restarts rotation; before the
    // adapter is set it returns without doing anything.
    startSwitchBanner();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("EasyMeeting会议室详情页");
    MobclickAgent.onPause(getActivity());
    // Stops the timer so the pager is not advanced while the page is in the background.
    stopSwitchBanner();
  }
  
  	void dataAction() {
  		initArgs();
    }

  	private void initArgs() {
  		Bundle mBundle = getArguments();
  		// Requires the fragment to have been built by Builder.create, which supplies the arguments
  		// bundle holding this key.
  		mMeetingRoomId = mBundle.getLong(EXTRA_MEETING_ROOM_ID);
  	}

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Views must be found before the request starts, because the presenter's callbacks write
      // into them.
      uiAction();

      presenter.updateEmDetail();
  }
  
  	void uiAction() {
      // getView returns the view made in onCreateView, which is available by the time
      // onViewCreated runs.
      findViews(getView());
      initUI();
    }

    private void findViews(View view) {
      mCommonBannerFl = (FrameLayout) view.findViewById(R.id.common_banner_fl);
      mCommonBannerVp = (ViewPager) view.findViewById(R.id.common_banner_vp);
      mCommonBannerImageNone = (ImageView) view.findViewById(R.id.common_banner_image_none);
      mCommonBannerIndicator = (CirclePageIndicator) view.findViewById(R.id.common_banner_indicator);
      mBannerLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_banner_ly);
      mScrollView = (NestedScrollView) view.findViewById(R.id.em_meeting_room_detail_scroll_view);
      mNameTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_name_tv);
      mBaseCostTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_base_cost_tv);
      mDepositTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_deposit_tv);
      mBaseCostLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_base_cost_ly);
      mDepositLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_deposit_ly);
      mAddressTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_address_tv);
      mAddressLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_address_ly);
      mCapacityTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_capacity_tv);
      mCapacityLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_capacity_ly);
      mAreaTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_area_tv);
      mAreaLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_area_ly);
      mLhwTv = (TextView) view.findViewById(R.id.em_meeting_room_detail_lhw_tv);
      mLhwLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_lhw_ly);
      mFeeDescriptionLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_fee_description_ly);
      mBaseServiceLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_base_service_ly);
      mValueServiceLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_value_service_ly);
      mBookNoticeWv = (WebView) view.findViewById(R.id.em_meeting_room_detail_book_notice_wv);
      mBookNoticeLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_book_notice_ly);
      mBookBtn = (Button) view.findViewById(R.id.em_meeting_room_detail_book_btn);
      mBookBtnLy = (LinearLayout) view.findViewById(R.id.em_meeting_room_detail_book_btn_ly);
    }

    private void initUI() {
      initViews();
      setOnInteractListener();
    }

  private void initViews() {
    mToolBarManager.setTitle(getString(R.string.em_room_detail_title_string));
    mBookNoticeWv.getSettings().setDefaultTextEncodingName("UTF -8");
    disableAutoScrollToBottom();
    // Done in code because the banner height depends on the runtime screen width.
    setBannerHeight();
  }

  // Banner is full screen width with a 2:1 aspect ratio
  private void setBannerHeight() {
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = wm.getDefaultDisplay().getWidth();
    // Half the width gives the 2:1 ratio; for example, a 1080 px wide screen gives a 540 px tall
    // banner.
    int height = screenWidth / 2;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
    mCommonBannerFl.setLayoutParams(layoutParams);
    mCommonBannerVp.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, height));
  }

  private void disableAutoScrollToBottom() {
    // With the scroll view focusable and taking focus before its children, a child such as the
    // WebView gaining focus after it loads does not scroll the page down to it.
    mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    mScrollView.setFocusable(true);
    mScrollView.setFocusableInTouchMode(true);
    mScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // Moves focus back to the scroll view on each touch; returning false lets the scroll view
        // still handle the event.
        v.requestFocusFromTouch();
        return false;
      }
    });
  }

  	/**
  	 * The empty, failed and loading states of the detail request leave the screen as it is.
  	 */
  	@Override
    public void showEmptyEmDetailUi() {
    }

    @Override
    public void showFailEmDetailUi() {
    }

    @Override
    public void showLoadingEmDetailUi() {
    }

    @Override
    public void showEmDetailUi() {
      final EmMeetingRoomListBean emMeetingRoomListBean = presenter.getEmMeetingRoomListBean();
      // With no bean, none of the fields or click handlers are set.
      if (emMeetingRoomListBean != null){
        String title = getString(R.string.em_meeting_room_common_title_name_bracket);
        // Puts the room name into the bracketed title format string.
        title = String.format(title,emMeetingRoomListBean.getMeetingRoomName());
        mNameTv.setText(title);

        final boolean hasCostExplain = emMeetingRoomListBean.isHasCostExplain();
        SysRes.setVisibleOrGone(mFeeDescriptionLy,hasCostExplain);
        final boolean hasAddService = emMeetingRoomListBean.isHasAddService();
        SysRes.setVisibleOrGone(mValueServiceLy, hasAddService);

        final boolean isFree = emMeetingRoomListBean.isFree();
        // A free room hides the base-cost row, though the text below is still filled in.
        SysRes.setVisibleOrGone(mBaseCostLy,!isFree);
        // A time model of 1 formats the numeric base fee through Helper_Price; any other value
        // shows the display text supplied with the bean.
        if (1 == emMeetingRoomListBean.getTimeModel()) {
          String baseFeeStr = Helper_Price.getPriceString2show(emMeetingRoomListBean.getBaseFee());
          mBaseCostTv.setText(baseFeeStr);
        } else {
          mBaseCostTv.setText(emMeetingRoomListBean.getBaseFeeShowText());
        }

        // The deposit shows only when payment mode is 2 and the room is not free; for example,
        // mode 2 with isFree false shows it, and mode 2 with isFree true hides it.
        boolean showDeposit = (2 == emMeetingRoomListBean.getPaymentMode()) && (!isFree) ;
        SysRes.setVisibleOrGone(mDepositLy,showDeposit);
        if (showDeposit) {
          mDepositTv.setText(Helper_Price.getPriceString2show(emMeetingRoomListBean.getDeposit()));
        }

        mAddressTv.setText(emMeetingRoomListBean.getAddr());
        // Turned into a String because setText(int) would treat the number as a string resource
        // id.
        mCapacityTv.setText(String.valueOf(emMeetingRoomListBean.getCapacity()));
        mAreaTv.setText(emMeetingRoomListBean.getArea());
        mLhwTv.setText(emMeetingRoomListBean.getLWH());

        final String region = "text/html; charset=UTF-8";
        final String notice = emMeetingRoomListBean.getBookingExplain();
        // The MIME type carries the charset; a null encoding means the data is not treated as
        // base64.
        mBookNoticeWv.loadData(notice, region,null);

        final boolean appBooking = emMeetingRoomListBean.isAppBooking();
        SysRes.setVisibleOrGone(mBookBtnLy, appBooking);

        // The click handler is added only when the fee row is visible.
        if (hasCostExplain) {
          // throttleFirst passes the first click and drops any others within 2 seconds, so a
          // double tap opens one page, not two.
          RxView.clicks(mFeeDescriptionLy)
              .throttleFirst(2, TimeUnit.SECONDS)
              .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                  // The rich-text content is handed to startWebPage as the URL to show.
                  String url = emMeetingRoomListBean.getRichTextContent();
                  String easyMeetingCostExplanation = getString(R.string.em_meeting_room_detail_fee_intruduce_title);
                  getContainerView().startWebPage(easyMeetingCostExplanation, url);
                }
              });
        }

        // service page type 1: base services
        RxView.clicks(mBaseServiceLy)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
              @Override
              public void call(Void aVoid) {
                getContainerView().showServicePage(getActivity(), EmDetailFragment.this, mMeetingRoomId, 0,
                    1, false);
              }
            });

        // service page type 2: value-added services
        if (hasAddService) {
          // Registered only when the value-added row is visible, just as the fee row above.
          RxView.clicks(mValueServiceLy)
              .throttleFirst(2, TimeUnit.SECONDS)
              .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                  getContainerView().showServicePage(getActivity(), EmDetailFragment.this, mMeetingRoomId, 0,
                      2, false);
                }
              });
        }

        if(appBooking) {
          // Only registered when app booking is allowed, which is also when the button row is
          // visible.
          RxView.clicks(mBookBtn)
              .throttleFirst(2, TimeUnit.SECONDS)
              .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                  // The booking page opens only if the login step emits a non-null user.
                  showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                      if (userInterface != null) {
                        getContainerView().showBookInfo1Page(getActivity(), EmDetailFragment.this, emMeetingRoomListBean);
                      }
                    }
                  }, new Action1<Throwable>() {
                    // Login errors are ignored here; having an error handler keeps RxJava from
                    // raising them as an unhandled error.
                    @Override
                    public void call(Throwable throwable) {
                    }
                  });
                }
              });
        }
      }
    }

    /**
     * Empty, failed and loading image-list states change nothing on screen.
     */
    @Override
    public void showEmptyEmImageListUi() {
    }

    @Override
    public void showFailEmImageListUi() {
    }

    @Override
    public void showLoadingEmImageListUi() {
    }

    @Override
    public void showEmImageListUi() {
    // The list comes from the presenter's nested image-list presenter; size() is called on it with
    // no null check.
    final ArrayList<EmImageListBean> emImageListBeens = presenter.getEmImageListPresenter().getEmImageListBean();
    // With no images the pager is hidden and the placeholder image is shown.
    if ( emImageListBeens.size() > 0)
    {
      // The default drawable is shown while each banner image loads.
      final ImageBuilder options = new ImageBuilder()
          .setDefaultImageRes(R.drawable.loading_bg_cn_2_1);

      //图片类
      final ArrayList<String> imgUrls = new ArrayList<String>();
      mCommonBannerVp.setVisibility(View.VISIBLE);
      mCommonBannerImageNone.setVisibility(View.GONE);

      // URLs keep the list order, so a pager position is also the index into imgUrls for the
      // preview.
      for (EmImageListBean emImageListBean : emImageListBeens) {
        imgUrls.add(emImageListBean.getImageUrl());
      }

      ImagesViewPageAdpater.OnImageClickListener mOnImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {

        @Override public void onItemClick(ImageView view, int position) {
          // Opens the full-screen preview of all banner images, starting at the tapped position.
          ImageModule
            .getInstance()
            .setShowLongClickMenu(false)
            .showImgPagerIndicator(true)
            .showMultiImagePreviewPage(getActivity(),imgUrls,position);
        }
      };

      ImagesViewPageAdpater mImagesViewPageAdpater = new ImagesViewPageAdpater(getActivity(),
          imgUrls, options, mOnImageClickListener);
      PagerAdapter pagerAdapter = mImagesViewPageAdpater;
      mCommonBannerVp.setAdapter(pagerAdapter);
      // Called after setAdapter because startSwitchBanner needs an adapter with at least two
      // pages.
      startSwitchBanner();

      // Pauses rotation while a finger is down or moving, and resumes it on release or cancel;
      // returning false leaves the swipe to the pager.
      mCommonBannerVp.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
              stopSwitchBanner();
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              startSwitchBanner();
              break;
          }
          return false;
        }
      });

      // Dots are shown only when there is more than one image, matching the count rotation needs.
      if (imgUrls.size() > 1) {//显示圆点
        mCommonBannerIndicator.setVisibility(View.VISIBLE);
        mCommonBannerIndicator.setViewPager(mCommonBannerVp);
      } else {
        mCommonBannerIndicator.setVisibility(View.GONE);
      }
    } else {
      mCommonBannerVp.setVisibility(View.GONE);
      mCommonBannerImageNone.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Callers do not have to check state first: it is a no-op without views, without an adapter,
   * with fewer than two pages, or while already running.
   */
  private void startSwitchBanner() {
    if (mCommonBannerVp == null) {
      return;
    }

    final PagerAdapter pagerAdapter = mCommonBannerVp.getAdapter();
    // For example, one image gives a count of 1 and no timer; a second call while running returns
    // at once because mBannerSubscription is set.
    if (pagerAdapter == null || mBannerSubscription != null || pagerAdapter.getCount() < 2) {
      return;
    }

    // interval emits on a background scheduler; observeOn moves each tick to the main thread,
    // where the ViewPager must be changed.
    mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long aLong) {
            if(mCommonBannerVp == null) {
              return;
            }

            int currentItem = mCommonBannerVp.getCurrentItem();
            // Wraps from the last page to the first; with 3 pages the order is 0, 1, 2, 0.
            if(currentItem == pagerAdapter.getCount() - 1) {
				currentItem = 0;
			} else {
				currentItem++;
			}

            mCommonBannerVp.setCurrentItem(currentItem);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // An error ends the interval, so rotation stops until stopSwitchBanner clears the
            // field and startSwitchBanner runs again.
            throwable.printStackTrace();
          }
        });
  }

  private void stopSwitchBanner() {
    // Unsubscribing ends the interval; clearing the field afterwards lets startSwitchBanner create
    // a new one.
    if(mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
      mBannerSubscription.unsubscribe();
    }
    mBannerSubscription = null;
  }

  private void setOnInteractListener() {

  }

  	/**
  	 * Carries only the room id: create copies it into a new fragment's arguments, and as a
  	 * Parcelable the builder can itself be passed inside a Parcel.
  	 */
  	public static class Builder extends EmFragmentBuilder<EmDetailFragment> implements Parcelable {
    private long mMeetingRoomId ;

      public Builder(Context ctx,
            long meetingRoomId) {
		super(ctx);
		mMeetingRoomId = meetingRoomId;
	  }
      
      @Override
      public EmDetailFragment create() {
        EmDetailFragment fragment = new EmDetailFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_MEETING_ROOM_ID, mMeetingRoomId);        
        fragment.setArguments(args);
        return fragment;
      }

      @Override
      public String getPageTag() {
		return PAGE_TAG;
	  }

	@Override
	  public int describeContents() {
	    // The parcel holds no file descriptors, so no flags are reported.
	    return 0;
	  }

	  @Override
	  public void writeToParcel(Parcel dest, int flags) {
	    // The parcel holds only the room id; the constructor below must read the same fields in
	    // the same order.
	    dest.writeLong(mMeetingRoomId);
	  }

	  /**
	   * Rebuilds a builder from its parcel with only the room id; the context given to the other
	   * constructor is not part of the parcel.
	   */
	  protected Builder(Parcel in) {
	    mMeetingRoomId = in.readLong();
	  }

	  /**
	   * Parcelable needs this static CREATOR to rebuild Builder instances from a Parcel.
	   */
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
}
