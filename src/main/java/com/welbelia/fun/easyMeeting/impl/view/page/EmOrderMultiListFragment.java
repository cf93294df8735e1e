/*
 * Shows the user's meeting-room orders as a pull-to-refresh, paged list and passes taps to an
 * EmOrderMultiListPresenter, which holds the data. Attach and view creation run in sequence: views
 * are found, listeners attached, then the first page is loaded. The presenter calls the
 * EmOrderMultiListView show* methods, which pick a ViewAnimator child and create or refresh the
 * adapter. Selecting an order opens its detail page, and when that page returns RESULT_OK the list
 * reloads from the first page. Builder creates the fragment with empty arguments.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.fun.easyMeeting.presenter.EmOrderMultiListPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmOrderMultiListView;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EmOrderMultiListFragment extends EmBaseFragment<EmOrderMultiListView, EmOrderMultiListPresenter> implements EmOrderMultiListView {

	/**
	 * Returned by Builder.getPageTag to identify this page.
	 */
	public static final String PAGE_TAG = EmOrderMultiListFragment.class.getSimpleName();

	//UI
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView mRecyclerView;
	/**
	 * Children are addressed by index: 0 is the list, 1 loading, 2 empty and 3 failure, following
	 * the show* methods below.
	 */
	ViewAnimator mViewAnimator;
	TextView mEmptyTv;
	TextView mFailTv;

	//ADAPTER
	private EmListAdapter mEmListAdapter;
	/**
	 * Held as a field because the scroll listener needs its child and item counts.
	 */
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Built once in initViews and shared by every onCreateViewHolder call.
	 */
	private LayoutInflater mLayoutInflater;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.em_order_list_fragment, container, false);
		return view;
	}

	//OTHER
	@Override public void onResume() {
		super.onResume();
		// Runs on every resume, so it also runs after returning from the order detail page.
		presenter.checkRefresh();
		// This page name has to match the one in onPause so the start and end events form a pair.
		MobclickAgent.onPageStart("EasyMeeting我的预订列表页");
		MobclickAgent.onResume(getActivity());
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EasyMeeting我的预订列表页");
		MobclickAgent.onPause(getActivity());
	}

	@Override public EmOrderMultiListPresenter createPresenter() {
		return new EmOrderMultiListPresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before the view exists; initArgs has an empty body.
		dataAction();
	}

	void dataAction() {
		initArgs();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	void uiAction() {
		// Order matters: initUI uses the views found by findViews, and loading starts only once
		// the refresh, scroll and retry listeners are attached.
		findViews(getView());
		initUI();
		presenter.reLoadFirstPage();
	}

	//------------------------------------------------------------------
	//--
	//-- UI
	//--
	//------------------------------------------------------------------
	private void findViews(View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_em_order_list_fragment);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_em_order_list_fragment);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_em_order_list_fragment);
		mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_em_order_list_fragment);
		mFailTv = (TextView) view.findViewById(R.id.failTv_em_order_list_fragment);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// This page has no toolbar order button; it only sets its title.
		mToolBarManager.setTitle(getString(R.string.em_order_list_title_my_order));
		//init list
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void setOnInteractListener() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				presenter.reLoadFirstPage();
			}
		});

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls are checked. With 4 visible rows starting at position 6
				// and 10 items in total, 4 + 6 >= 10, so loadNextPage is called. Repeated scroll
				// events near the end may call it again.
				if (dy > 0) {
					int visibleItemCount = mLinearLayoutManager.getChildCount();
					int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
					int totalItemCount = mLinearLayoutManager.getItemCount();

					if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
						presenter.loadNextPage();
					}
				}
			}
		});

		// Both the empty and failure views reload from the first page when tapped.
		mEmptyTv.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				presenter.reLoadFirstPage();
			}
		});

		mFailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.reLoadFirstPage();
			}
		});
	}

	@Override public void showEmOrderMultiListUi() {
		mViewAnimator.setDisplayedChild(0);

		// The adapter is rebuilt when none exists or when a recreated view has supplied a new
		// RecyclerView without one. Otherwise the existing adapter is told to re-read the
		// presenter's data.
		if (mEmListAdapter == null || mRecyclerView.getAdapter() == null) {
			mEmListAdapter = new EmListAdapter();
			mRecyclerView.setAdapter(mEmListAdapter);
		} else {
			mEmListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoadingEmOrderMultiListUi(boolean isShowPageLoading, boolean isKeepRefreshing, boolean isFirstPage) {
		// isShowPageLoading switches to the loading child and a false isKeepRefreshing stops the
		// swipe spinner; isFirstPage does not change anything here.
		if (isShowPageLoading) {
			mViewAnimator.setDisplayedChild(1);
		}
		if (!isKeepRefreshing) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override public void showEmptyEmOrderMultiListUi() {
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailEmOrderMultiListUi() {
		mViewAnimator.setDisplayedChild(3);
	}

	@Override public void showSelectedEmOrderMultiUiAction(EmOrderListBean bean) {
		// The long order id is turned into a String for the detail page, along with the room id.
		long ordersId = bean.getOrdersId();
		getContainerView().showOrderDetailPage(getActivity(), EmOrderMultiListFragment.this, String.valueOf(ordersId), bean.getMeetingRoomId())
				.subscribe(new Action1<Result<EmOrderMultiListFragment>>() {
					@Override
					public void call(Result<EmOrderMultiListFragment> result) {
						// Only a RESULT_OK return reloads the list from the first page; any other
						// result code leaves the list as it is.
						if (Activity.RESULT_OK == result.resultCode()) {
							presenter.reLoadFirstPage();
						}
					}
				});
	}

	//------------------------------------------------------------------
	//--
	//-- VIEWHOLDER
	//--
	//------------------------------------------------------------------
	static public class EmVh extends RecyclerView.ViewHolder {
		TextView mBookDateTimeTv;
		TextView mOrderStatusTv;
		TextView mRoomNameTv;
		TextView mMeetingDateTv;
		TextView mStartTimeTv;
		TextView mEndTimeTv;
		ImageView mIv;

		private static EmVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
			return new EmVh(layoutInflater.inflate(R.layout.em_order_list_item, parent, false));
		}

		public EmVh(View itemView) {
			super(itemView);
			// The views are then looked up by id one by one, so each field below is assigned by
			// findViewById.
			ButterKnife.bind(this, itemView);

			mBookDateTimeTv = (TextView) itemView.findViewById(R.id.em_order_list_item_book_date_time_tv);
			mOrderStatusTv = (TextView) itemView.findViewById(R.id.em_order_list_item_order_status_tv);
			mRoomNameTv = (TextView) itemView.findViewById(R.id.em_order_list_item_room_name_tv);
			mMeetingDateTv = (TextView) itemView.findViewById(R.id.em_order_list_item_meeting_date_tv);
			mStartTimeTv = (TextView) itemView.findViewById(R.id.em_order_list_item_start_time_tv);
			mEndTimeTv = (TextView) itemView.findViewById(R.id.em_order_list_item_end_time_tv);
			mIv = (ImageView) itemView.findViewById(R.id.em_order_list_item_class_img);
		}
	}

	public class EmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Uses the fragment's shared inflater. Rows are inflated without attaching to the
			// parent, because RecyclerView adds them itself.
			return EmVh.newHolder(mLayoutInflater, parent);
		}

		@Override public void onBindViewHolder(final RecyclerView.ViewHolder rHolder, int position) {
			final EmVh holder = (EmVh) rHolder;
			// The item is fetched from the presenter for each bind, so rows reflect its current
			// list.
			final EmOrderListBean bean = presenter.getEmOrderListBean8Position(position);

			//setting
			holder.mRoomNameTv.setText(bean.getMeetingRoomName());
			// The creation time is shown with seconds, while the booking start below is split into
			// a date and a time.
			holder.mBookDateTimeTv.setText(Helper_Date.Date_Transform_ToDateTimeSeconds(bean.getCreateTime()));
			holder.mOrderStatusTv.setText(bean.getOrderStatusStr());

			holder.mMeetingDateTv.setText(Helper_Date.Date_Transform(bean.getBookingStartTime()));
			holder.mStartTimeTv.setText(Helper_Date.Date_Transform_ToTime(bean.getBookingStartTime()));
			// Only the time of day is shown for the end, because the meeting date comes from the
			// start time.
			holder.mEndTimeTv.setText(Helper_Date.Date_Transform_ToTime(bean.getBookingEndTime()));

			new ImageBuilder().display(holder.mIv, bean.getImgeURL());

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// getAdapterPosition is read at tap time, so the presenter receives the row's
					// current index rather than the one it had when bound.
					presenter.selectItem(holder.getAdapterPosition());
				}
			});
		}

		@Override
		public int getItemCount() {
			// A live count from the presenter, so notifyDataSetChanged picks up a changed list
			// size.
			return presenter.getEmOrderListBeanListSize();
		}
	}

	private void initArgs() {
	}

	//------------------------------------------------------------------
	//--
	//-- BUILDER
	//--
	//------------------------------------------------------------------
	static public class Builder extends EmFragmentBuilder<EmOrderMultiListFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		public Builder() {
		}

		@Override public EmOrderMultiListFragment create() {
			EmOrderMultiListFragment fragment = new EmOrderMultiListFragment();
			// The fragment gets an empty argument Bundle, since this builder carries no values.
			fragment.setArguments(new Bundle());
			return fragment;
		}

		@Override public String getPageTag() {
			return PAGE_TAG;
		}

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * Writes nothing, and the Parcel constructor reads nothing. Any field added to Builder
		 * must be handled in both, in the same order.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {}

		protected Builder(Parcel in) {}
		/**
		 * Parcel uses this to recreate a Builder through the Parcel constructor.
		 */
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override public Builder createFromParcel(Parcel source) {
				return new Builder(source);
			}

			@Override public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}
}
