/*
 * Shows a paged, pull-to-refresh list of gift redemption records whose data and paging live in a
 * presenter, while the fragment only renders and forwards user actions. onViewCreated builds the
 * presenter, attaches this view, binds widgets and requests the first page. The presenter answers
 * through the show*Ui callbacks, which switch the ViewAnimator between list (0), loading (1),
 * empty (2) and fail (3). The adapter reads its size and rows from the presenter by position.
 * Builder passes an optional page title to the fragment through its arguments.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.presenter.GiftRedemptRecordMultiListPresenter;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

import rx.functions.Action1;

import rx_activity_result.Result;

public class GiftRedemptRecordMultiListFragment extends GiftRedemptRecordBaseFragment implements GiftRedemptRecordMultiListView {
	/**
	 * Returned by Builder.getPageTag to identify this page.
	 */
	public static final String PAGE_TAG = GiftRedemptRecordMultiListFragment.class.getSimpleName();

	//+++++++++++++++++++++++++++   [Property]   +++++++++++++++++++++++++++\\
	//++++++++++++++++++++++++   [Property 4 Data]   +++++++++++++++++++++\\
	private GiftRedemptRecordMultiListPresenter mGiftRedemptRecordMultiListPresenter;
	//++++++++++++++++++++++++   [Property 4 UI]   ++++++++++++++++++++++\\
	private LinearLayoutManager mLinearLayoutManager;
	private LayoutInflater mLayoutInflater;
	/**
	 * Created on the first showGiftRedemptRecordListUi call, so it is null until the presenter has
	 * delivered data.
	 */
	private GiftRedemptRecordListAdapter mGiftRedemptRecordListAdapter;
	/**
	 * These view fields are assigned in findViews and stay null until onViewCreated has run.
	 */
	TextView mFailTv;
	TextView mEmptyTv;
	ViewAnimator mViewAnimator;
	RecyclerView mRecyclerView;
	SwipeRefreshLayout mSwipeRefreshLayout;


	//+++++++++++++++++++++++++++   [Lifecycle Override Methods]   +++++++++++++++++++++++++++\\
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs at attach time, before any view exists, so it must not touch the view fields.
		dataAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.giftredemptrecord_fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new presenter is built each time the view is created, so a recreated view never reuses
		// the one from an earlier view; the string argument is passed as it stands.
		mGiftRedemptRecordMultiListPresenter = new GiftRedemptRecordMultiListPresenter("15150B3A1F7C8F4F");
		// Attaching must come before reLoadFirstPage so the presenter's show*Ui callbacks have a
		// view to reach.
		mGiftRedemptRecordMultiListPresenter.attachView(this);
		uiAction();
		mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one that follows onViewCreated.
		mGiftRedemptRecordMultiListPresenter.checkRefresh();
		mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unhooks this view when its widgets are torn down; the field keeps the old presenter
		// until the next onViewCreated replaces it.
		mGiftRedemptRecordMultiListPresenter.detachView(false);
	}

	//+++++++++++++++++++++++++++   [An Action Process Methods]   +++++++++++++++++++++++++++\\
	//++++++++++++++++++++++++++++++++++   [Data Action]   ++++++++++++++++++++++++++++++++++\\
	void dataAction() {
		initArgs();
	}

	//++++++++++++++++++++++++++++++++++   [UI Action]   +++++++++++++++++++++++++++++++++++\\
	void uiAction() {
		// getView() returns the root only after onCreateView has returned, which is why uiAction
		// is called from onViewCreated and not from onAttach.
		findViews(getView());
		initUI();
	}

	private void findViews(View rootView) {
		mFailTv = (TextView) rootView.findViewById(R.id.failTv_giftredemptrecord_fragment_list);
		mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_giftredemptrecord_fragment_list);
		mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_giftredemptrecord_fragment_list);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_giftredemptrecord_fragment_list);
		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_giftredemptrecord_fragment_list);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		String defaultTitle = getString(R.string.givinggift_4_0);
		// Requires the arguments Bundle set by Builder.create; the title inside it is null when
		// the one-argument Builder constructor was used.
		String pageTitle = getArguments().getString(GiftRedemptRecordMultiListFragment.Builder.EXTRA_PageTitle);
		// For example, a null or "" title falls back to the string resource, while "My gifts" is
		// used as it is.
		String title = !TextUtils.isEmpty(pageTitle) ? pageTitle : defaultTitle;
		getToolBarManager().setTitle(title);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
		// Kept for the adapter, whose onCreateViewHolder inflates each row with it.
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void setOnInteractListener() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls can trigger paging, so scrolling back up never requests
				// more data.
				if (dy > 0) {
					// Triggers when the last visible row reaches the end; e.g. 5 children shown
					// from first position 15 with 20 items gives 5+15>=20, so loadNextPage is
					// called. It fires on every downward scroll event at the bottom, so it can be
					// called repeatedly.
					if (mLinearLayoutManager.getChildCount()+mLinearLayoutManager.findFirstVisibleItemPosition()>=mLinearLayoutManager.getItemCount()) {
						mGiftRedemptRecordMultiListPresenter.loadNextPage();
					}
				}
			}
		});
		// Tapping the empty or the fail message retries from the first page.
		mEmptyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
			}
		});
		mFailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
			}
		});
	}

	//+++++++++++++++++++++++   Inter View [GiftRedemptRecordMultiListView]   +++++++++++++++++++++\\
	@Override
	public void showGiftRedemptRecordListUi() {
		// Both checks are needed: after the view is recreated the old adapter may still exist
		// while the new RecyclerView has none, and then a fresh adapter is set.
		if (mGiftRedemptRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
			mGiftRedemptRecordListAdapter.notifyDataSetChanged();
		} else {
			mGiftRedemptRecordListAdapter = new GiftRedemptRecordListAdapter();
			mRecyclerView.setAdapter(mGiftRedemptRecordListAdapter);
		}
		mViewAnimator.setDisplayedChild(0);
	}

	@Override
	public void showLoadingGiftRedemptRecordListUi(boolean isFirstPage, boolean isLoadFistPage, boolean isLoadNextPage) {
		// Only a first-page load swaps the list for the loading child; a next-page load keeps the
		// list visible.
		if (isFirstPage) {
			mViewAnimator.setDisplayedChild(1);
		}
		// Stops the pull-to-refresh spinner unless a first-page load is under way, in which case
		// it is left as it is.
		if (!isLoadFistPage) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showEmptyGiftRedemptRecordListUi() {
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailGiftRedemptRecordListUi() {
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void showSelectedGiftRedemptRecordUiAction(GiftRedemptRecordBean bean) {
		// Opens the detail page for the tapped record's id. On RESULT_OK the reload runs on
		// result.targetUI(), the fragment that receives the result, rather than on this captured
		// instance. Errors are only printed.
		getContainerView().showGiftRedemptRecordDetailPage(getActivity(), this, bean.getGiftRedemptRecordId()).subscribe(new Action1<Result<GiftRedemptRecordMultiListFragment>>() {
			@Override
			public void call(Result<GiftRedemptRecordMultiListFragment> result) {
				if (result.resultCode() == Activity.RESULT_OK) {
					result.targetUI().actFromDetailPage();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}

	//+++++++++++++++   RecyclerView.Adapter<RecyclerView.ViewHolder>   +++++++++++++++\\
	public class GiftRedemptRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			return GiftRedemptRecordVh.newHolder(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
			final GiftRedemptRecordVh vh = (GiftRedemptRecordVh) holder;
			// Row data is fetched from the presenter by adapter position; the adapter keeps no
			// list of its own.
			GiftRedemptRecordBean giftRedemptRecordBean8Position = mGiftRedemptRecordMultiListPresenter.getGiftRedemptRecordBean8Position(i);

			GiftBean giftDetails = giftRedemptRecordBean8Position.getGiftDetails();
			vh.mTitleTv.setText(giftDetails.getName());

			vh.mStatus.setText(giftRedemptRecordBean8Position.getStatusStr());
			int defaultColor = Color.parseColor("#666666");
			int status0Color = getResources().getColor(R.color.colorAccent);
			int status1Color = getResources().getColor(android.R.color.black);
			// The status picks one of five colours in slot order: accent for the first slot, black
			// for the second, and grey #666666 for the remaining three.
			vh.mStatus.setTextColor(giftRedemptRecordBean8Position.getObj8Status(status0Color, status1Color, defaultColor, defaultColor, defaultColor));
			// All five time texts are formatted on every bind, whatever the status, so the
			// deadline, redemption time and return time must be non-null for each record.
			String defaultTimeDesc = String.format(getString(R.string.givinggift_3_4), giftDetails.getDeadlineForKeeping().toString("yyyy-MM-dd"));
			String status1TimeDesc = String.format(getString(R.string.givinggift_4_1), giftRedemptRecordBean8Position.getRedemptTime().toString("yyyy-MM-dd HH:mm"));
			String status2TimeDesc = String.format(getString(R.string.givinggift_4_4), giftDetails.getDeadlineForKeeping().toString("yyyy-MM-dd HH:mm"));
			String returnTime = getString(R.string.givinggift_5_7_Return_Time) + ": " + giftDetails.getReturnTime().toString("yyyy-MM-dd HH:mm");
			String status5TimeDesc = returnTime;
			String status9TimeDesc = "N/A";
			// Uses the same slot order as the colour call, so slot two (the redemption time) pairs
			// with black and slot three (the return time) with grey.
			vh.mTimeTips.setText(giftRedemptRecordBean8Position.getObj8Status(defaultTimeDesc, status1TimeDesc, status5TimeDesc, status2TimeDesc, status9TimeDesc));

			String firstImage = giftDetails.getFirstImage();
			ImageBuilder imageBuilder = new ImageBuilder();
			imageBuilder.setImageScaleType(ImageView.ScaleType.CENTER_CROP).display(vh.mIv, firstImage);
			vh.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time rather than captured from i, so it
					// reflects the row's current place after the list changes.
					mGiftRedemptRecordMultiListPresenter.selectGiftRedemptRecord(vh.getAdapterPosition());
				}
			});
		}

		@Override
		public int getItemCount() {
			// The count always comes from the presenter, so the presenter's list must be updated
			// before notifyDataSetChanged is called.
			return mGiftRedemptRecordMultiListPresenter.getGiftRedemptRecordListSize();
		}
	}

	/**
	 * Static, so a holder keeps no reference to the fragment; each row's child views are looked up
	 * once in the constructor.
	 */
	static class GiftRedemptRecordVh extends RecyclerView.ViewHolder {
		ImageView mIv;
		TextView mTitleTv;
		TextView mStatus;
		TextView mTimeTips;

		private static GiftRedemptRecordVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			View view = inflater.inflate(R.layout.giftredemptrecord_item_list, viewGroup, false);
			return new GiftRedemptRecordVh(view);
		}

		GiftRedemptRecordVh(View itemView) {
			super(itemView);
			mIv = (ImageView) itemView.findViewById(R.id.iconIv_giftredemptrecord_item_list);
			mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_giftredemptrecord_item_list);
			mStatus = (TextView) itemView.findViewById(R.id.Status_giftredemptrecord_item_list);
			mTimeTips = (TextView) itemView.findViewById(R.id.TimeTips_giftredemptrecord_item_list);
		}
	}

	//+++++++++++++++++++++++++++   [An Action Process Methods]   +++++++++++++++++++++++++++\\
	private void actFromDetailPage() {
		// Runs after the detail page returns RESULT_OK, so the list reflects changes made there.
		mGiftRedemptRecordMultiListPresenter.reLoadFirstPage();
	}

	private void initArgs() {
	}

	//+++++++++++++++++++++++++++   [Inner & Anonymous Class]   +++++++++++++++++++++++++++\\
	public static class Builder extends GiftRedemptRecordBaseFragmentBuilder<GiftRedemptRecordMultiListFragment> implements Parcelable {
		/**
		 * The key under which create writes the title and initViews reads it back.
		 */
		public static final String EXTRA_PageTitle = "EXTRA_PageTitle";
		private String mPageTitle;

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, String pageTitle) {
			super(context);
			this.mPageTitle = pageTitle;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public GiftRedemptRecordMultiListFragment create() {
			GiftRedemptRecordMultiListFragment multiListFragment = new GiftRedemptRecordMultiListFragment();
			Bundle arguments = new Bundle();
			// Stores null when no title was given; initViews then uses the default title.
			arguments.putString(EXTRA_PageTitle, mPageTitle);
			multiListFragment.setArguments(arguments);
			return multiListFragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the title is parcelled; the Parcel constructor must read it back in the same
			// order and gets no Context.
			dest.writeString(this.mPageTitle);
		}

		protected Builder(Parcel in) {
			this.mPageTitle = in.readString();
		}

		/**
		 * Rebuilds a Builder from a Parcel through the protected Parcel constructor, as the
		 * Parcelable contract requires.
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
