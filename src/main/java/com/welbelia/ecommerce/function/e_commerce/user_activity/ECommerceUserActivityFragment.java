/*
 * Fragment for a new-customer activity page that shows a square banner, the rule text and a paged
 * product list with pull-to-refresh. When the view is created, reqData starts three independent
 * requests (product list, banner, rules) before afterViews finds the views. Each reply later
 * updates its own view through updateImage, the rule TextView or updateProductListUI. mPage and
 * mCurrentServerTime are shared between the list request and its result handler: pulling down
 * resets mPage to 1, pulling up increments it, and an empty later page rolls it back. The cart
 * button opens the shop cart for a known user and otherwise shows the login dialog.
 */
package com.welbelia.ecommerce.function.e_commerce.user_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.UserActivityAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBannerBean;
import com.welbelia.ecommerce.function.e_commerce.bean.UserActivityProductBean;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.util.ToastUtil;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.mainland.publibs.view.NonFocusingPtrScrollView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ECommerceUserActivityFragment extends ECommerceBaseFragment {

	public static final String PAGE_TAG = ECommerceUserActivityFragment.class.getSimpleName();
	/**
	 * Rule id passed to requestService_GetRuleInfo to fetch this page's rule text.
	 */
	private  final static int USER_ACTIVITY = 15;//新客活动
	NonFocusingPtrScrollView mNonFocusingPtrScrollView;
	ImageView mBannerImg;
	RecyclerView mRecycleView;
	TextView mTextView;
	TextView mTitle;
	LinearLayout mBack;
	ImageView mGoToShopCart;


	private User mUser;
	//产量列表原始数据
	private ArrayList<UserActivityProductBean> mUserActivityProductObjs;
	//图片列表
	private ArrayList<ImageBannerBean> mImageBannerList;

	//产品列表
	private  ArrayList<UserActivityProductBean> mUserActivityProductBeans =new ArrayList<>();
	private UserActivityAdapter mUserActivityAdapter;
	/**
	 * Page number sent with the list request, counted from 1. The pull-to-refresh handlers change
	 * it, and an empty page after the first moves it back.
	 */
	private long mPage=1;
	/**
	 * Time cursor sent with every list request. After each successful page it is replaced by the
	 * server time of the last item in the combined list.
	 */
	private String mCurrentServerTime ="2015-09-23T16:52:07";

	private void findViews(View view) {
		mNonFocusingPtrScrollView = (NonFocusingPtrScrollView) view.findViewById(R.id.user_activity_ptr_sv);
		mBannerImg = (ImageView) view.findViewById(R.id.user_activity_banner_img);
		mRecycleView = (RecyclerView) view.findViewById(R.id.user_activity_lv);
		mTextView = (TextView) view.findViewById(R.id.rule_user_activity);
		mTitle = (TextView) view.findViewById(R.id.user_activity_title);
		mBack = (LinearLayout) view.findViewById(R.id.user_activity_back);
		mGoToShopCart = (ImageView) view.findViewById(R.id.user_activity_shopcart);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ecommerce_user_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The requests start before the views are looked up, so afterViews must draw any data that
		// has already arrived.
		this.afterInject();
		this.afterViews(view);
	}

	void afterInject() {
		reqData();
	}

	/**
	 * 请求数据
	 */
	private void reqData() {
		try {
			// If no user is logged in, mUser keeps its old value (null at first), and the list
			// request then sends an empty token.
			mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
		} catch (PersonalCenterException.UserNotLoginException e) {
			e.printStackTrace();
		}
		req_GetSpecialOfferProductList();
		requestService_getBannerImage();
		requestService_GetRuleInfo(USER_ACTIVITY);
	}



	/**
	 * 请求广告条数据
	 */
	private void requestService_getBannerImage() {
		HttpRequestable httpRequestable = ECommerceServerInterface.getBannerImage.getInstance(ECommerce.getConfiguration().getAppEstateId(), 5);
		ECommerce.getInstance().getBuilder().setHttpRequester(httpRequestable)
				.setTimeout(60000)
				.setOnReceiveHttpResultListener(getBannerImage())
				.start();
	}

	public ServerRequest.OnReceiveHttpResultListener getBannerImage() {
		// Its success path hands the body to ServerResultHandler, which calls onResultSucc or
		// onEcRequestFail.
		return new OnReceiveHttpSuccResultListener(getActivity()) {
			@Override
			public void OnReceiveSuccHttpResult(String requestUrl, String result) {
				//获取广告条返回结果
				ServerResultHandler serverResultHandler = new ServerResultHandler(ECommerceUserActivityFragment.this.getActivity(), result, new ServerResultHandler.Listener() {
					@Override
					protected void onResultSucc(RequestStatus requestStatus, String data) {
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<ImageBannerBean>>() {
						}.getType();
						mImageBannerList = gson.fromJson(data, type);
						// Only a non-empty list is shown, because updateImage reads element 0.
						if (mImageBannerList != null && mImageBannerList.size() > 0) {
							updateImage();
						}
					}


					@Override
					public void onEcRequestFail(RequestStatus requestStatus) {
						ToastUtil.showToast(ECommerceUserActivityFragment.this.getActivity(), ECommerceUserActivityFragment.this.getActivity().getString(R.string.network_erro));
					}
				});
				serverResultHandler.start();
			}

			@Override
			public void OnReceiveFailHttpResult(String requestUrl, String result) {
				Activity activity = ECommerceUserActivityFragment.this.getActivity();
				// The fragment may be detached by the time the reply arrives, and then no toast is
				// shown.
				if (activity == null) {
					return;
				}
				ToastUtil.showToast(activity, activity.getString(R.string.network_erro));
			}
		};
	}

	/**
	 * Shows only the first banner, with one placeholder drawable used for loading, failure and an
	 * empty URI.
	 */
	private void updateImage() {
		new ImageBuilder()
				.setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
				.setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
				.setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
				.animate()
				.display(mBannerImg, mImageBannerList.get(0).getImageUrl());
	}


	/**
	 * 获取活动规则
	 * @param ruleId
	 */
	private void requestService_GetRuleInfo(final int ruleId){
		HttpRequestable httpRequestable = ECommerceServerInterface.GetSpecialOfferRule.getInstance(ruleId);
		// Goes through the activity's mBuilder with no progress dialog.
		this.mActivity.mBuilder
				.setHttpRequester(httpRequestable)
				.setTimeout(60000)
				.setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {
					@Override
					public void OnReceiveSuccHttpResult(String requestUrl, String result) {
						handleServerGetRuleInfoResult(result);
					}

					@Override
					public void OnReceiveFailHttpResult(String requestUrl, String result) {

					}
				})
				.setTranProgressDialogSerReqListener(null)
				.start();
	}

	private void handleServerGetRuleInfoResult(String result) {
		ServerResultHandler.Listener l = new ServerResultHandler.Listener() {

			@Override
			public void onEcRequestFail(RequestStatus requestStatus) {
				;
			}

			@Override
			public void onResultSucc(RequestStatus requestStatus, String data) {
				// A non-null body is rendered as HTML; otherwise the fallback string TPGS1 is
				// shown.
				if (data != null) {
					mTextView.setText(Html.fromHtml(data));
				}else{
					mTextView.setText(mActivity.getString(R.string.TPGS1));
				}

			}

		};
		ServerResultHandler serverHandler = new ServerResultHandler(this.mActivity, result, l);
		serverHandler.start();
	}


	private void req_GetSpecialOfferProductList() {
		ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
		// The token is an empty string when mUser is null. mPage and mCurrentServerTime are read
		// at call time, so a pull gesture must set mPage before calling this method.
		MutiPageRequester httpRequestable = ECommerceServerInterface.GetSpecialOfferProductList.getInstance((mUser!=null?mUser.getUserToken():""), ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(), 0,"",0,mPage,mCurrentServerTime);
		this.mActivity.getServerRequestBuilder()
				.setHttpRequester(httpRequestable)
				.setServerOption(merchantServerOption)
				.setTranProgressDialogSerReqListener(null)
				.setTimeout(60000)
				.setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(this.mActivity) {
					@Override
					public void OnReceiveSuccHttpResult(String requestUrl, String serverResultString) {
						handleServerResult_SpecialOfferProductList(serverResultString);
					}
				}).start();
	}
	
	private void handleServerResult_SpecialOfferProductList(String serverResultString) {
		ServerResultHandler.Listener ServerResultHandler = new ServerResultHandler.Listener() {

			@Override
			public void onEcRequestFail(RequestStatus status) {
			}

			@Override
			public void onResultSucc(RequestStatus requestStatus, String data) {
				final Type type = new TypeToken<ArrayList<UserActivityProductBean>>() {
				}.getType();
				Gson gson = new Gson();
				mUserActivityProductObjs = gson.fromJson(data,type);
				// The list only returns early here when it is null on page 1. On a later page, a
				// null list is handled like an empty one below.
				if (mUserActivityProductObjs == null && mPage == 1) {
					//请求数据失败。没有数据
					return;
				}
				// A later page with no items undoes the increment made on pull-up and leaves the
				// list unchanged. For example, if page 3 comes back empty, mPage drops to 2 and
				// the next pull-up asks for page 3 again.
				if ((mUserActivityProductObjs == null || mUserActivityProductObjs.size() == 0) && mPage >1) {
					mPage--;
					Toast.Short(mActivity, R.string.pull_no_merchant_goods_information);
					return;
				}
				// Page 1 replaces the accumulated list, as after a pull-down, while later pages
				// append to it. An empty (not null) page 1 clears the list, and
				// updateProductListUI then shows the empty toast.
				if (mPage == 1){
					mUserActivityProductBeans.clear();
					mUserActivityProductBeans.addAll(mUserActivityProductObjs);
				}else {
					mUserActivityProductBeans.addAll(mUserActivityProductObjs);
					if (mUserActivityProductObjs.size() == 0) {
						mPage--;
						Toast.Short(mActivity, R.string.pull_no_merchant_goods_information);
					}
				}
				if (mUserActivityProductBeans.size() > 0) {
					// The cursor advances to the newest item's server time, and the next request
					// sends it.
					mCurrentServerTime = mUserActivityProductBeans.get(mUserActivityProductBeans.size() - 1).getCurrentServerTime();
				}

				updateProductListUI();
			}

		};

		ServerResultHandler serverHandler = new ServerResultHandler(this.mActivity, serverResultString, ServerResultHandler);
		serverHandler.start();
	}

	void afterViews(View v) {
		findViews(v);
		initView();
		// Data that arrived before the views existed is drawn now, because updateImage and
		// updateProductListUI need the found views.
		if (mImageBannerList != null && mImageBannerList.size() > 0) {
			updateImage();
		}
		if (mUserActivityProductBeans != null && mUserActivityProductBeans.size() > 0) {
			updateProductListUI();
			// This builds a fresh adapter and refresh listener for the RecyclerView and scroll
			// view that were just looked up.
			updataProductListUIAfter();
		}
	}

	private void initView() {
		// Hides the shared toolbar, because this layout has its own title, back button and cart
		// button.
		mECommerceToolBarManager.getToolbar().setVisibility(View.GONE);
		mTitle.setText(mActivity.getString(R.string.ECommerceUserActivityFragment1));

		mBack.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				mActivity.onBackPressed();
			}
		});

		mGoToShopCart.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// mUser is the value read in reqData.
				if (mUser != null) {
					ECommerceActivity.startShopCart(mActivity, "GoHome");
				} else {
					showLoginDialog();
				}
			}
		});
		//设置图片的宽高为宽度为屏幕宽高
		WindowManager wm =  (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The banner is sized width by width, which makes it a square the full width of the
		// screen.
		int width = wm.getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
		mBannerImg.setLayoutParams(lp);

		// BOTH enables pull-down and pull-up. The labels below are set only on the end loading
		// layout, the one used for pull-up.
		mNonFocusingPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mNonFocusingPtrScrollView.getLoadingLayoutProxy(false, true)
				.setPullLabel(getActivity().getResources().getString(
						R.string.pull_label));
		mNonFocusingPtrScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getActivity().getResources().getString(
						R.string.release_label));
		mNonFocusingPtrScrollView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getActivity().getResources().getString(
						R.string.refreshing_label));

		mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));

	}

	/**
	 * A non-empty list creates the adapter on first use and otherwise only notifies it. An empty
	 * list shows a toast instead.
	 */
	private void updateProductListUI() {
		if (mUserActivityProductBeans.size() > 0) {

			if (mUserActivityAdapter == null) {
				updataProductListUIAfter();
			}else {
				mUserActivityAdapter.notifyDataSetChanged();
			}
		}else {
			Toast.Short(mActivity, mActivity.getString(R.string.ECommerceUserActivityFragment2));
		}
	}

	/**
	 * The adapter holds mUserActivityProductBeans itself, so items added to it later appear after
	 * notifyDataSetChanged. The refresh listener is attached only here, so pull gestures take
	 * effect only after the first non-empty list has been shown.
	 */
	private void updataProductListUIAfter() {
		mUserActivityAdapter = new UserActivityAdapter(mActivity, mUserActivityProductBeans, new UserActivityAdapter.UserActivityViewHolderClicks() {
			@Override
			public void UserActivityItemClick(int position) {
				// The position indexes the same shared list that the adapter displays.
				long productId = mUserActivityProductBeans.get(position).getProductId();
				ECommerce.getInstance().displayProductDetailInActivity(mActivity, productId,"NewUser");
			}
		});
		mRecycleView.setAdapter(mUserActivityAdapter);


		mNonFocusingPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPage = 1;
				req_GetSpecialOfferProductList();
				// The pull indicator is closed as soon as the request starts, not when its reply
				// arrives.
				mNonFocusingPtrScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is raised before the request, and
				// handleServerResult_SpecialOfferProductList lowers it again if that page is
				// empty.
				mPage ++;
				req_GetSpecialOfferProductList();
				mNonFocusingPtrScrollView.onRefreshComplete();
			}
		});

	}

	private void showLoginDialog() {
		CheckLoginListener checkLoginListener = new CheckLoginListener() {
			@Override
			public void loginSuccess(User user) {
				// On login the user is stored in ECommerce before the cart opens.
				ECommerce.getInstance().setUser(user);
				ECommerceActivity.startShopCart(mActivity, "GoHome");
			}

			@Override
			public void loginFailure() {
				super.loginFailure();
			}

			@Override
			public void loginCancle() {
				super.loginCancle();
			}
		};
		// checkUserLogin reports the outcome through checkLoginListener; a successful login opens
		// the cart.
		if (!ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(this.getActivity(), checkLoginListener)) {
		}
	}

	/**
	 * Lets the ECommerce framework create this fragment and identify it by PAGE_TAG.
	 */
	public static class Builder extends ECommerceFragmentBuilder<ECommerceUserActivityFragment> {
		public Builder(Context context) {
			super(context);
		}

		@Override
		public ECommerceUserActivityFragment create() {
			return new ECommerceUserActivityFragment();
		}

		@Override
		public String getPageTag() {
			return ECommerceUserActivityFragment.PAGE_TAG;
		}
	}
}
