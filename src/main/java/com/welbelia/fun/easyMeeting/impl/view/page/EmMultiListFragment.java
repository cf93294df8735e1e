/*
 * Shows a pull-to-refresh, paged list of meeting rooms and hands the taps on it to an
 * EmMultiListPresenter, which owns the data. onAttach and onViewCreated run the setup: views are
 * bound, listeners attached, then the first page is requested. The presenter answers through the
 * EmMultiListView show* methods, which switch a four-child ViewAnimator and create or refresh the
 * RecyclerView adapter. The adapter reads its count and items from the presenter on demand and
 * never copies the list. A toolbar button opens the user's order list after a login check, and
 * Builder creates the fragment with an empty argument Bundle.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.presenter.EmMultiListPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public class EmMultiListFragment extends EmBaseFragment<EmMultiListView, EmMultiListPresenter> implements EmMultiListView {

	/**
	 * Returned by Builder.getPageTag, so the builder and this fragment report the same page name.
	 */
	public static final String PAGE_TAG = EmMultiListFragment.class.getSimpleName();

	//UI
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView mRecyclerView;
	/**
	 * Each show* method below picks one child by index: 0 is the list, 1 loading, 2 empty and 3
	 * failure.
	 */
	ViewAnimator mViewAnimator;
	TextView mEmptyTv;
	TextView mFailTv;

	//ADAPTER
	private EmListAdapter mEmListAdapter;
	/**
	 * Kept as a field because the scroll listener asks it for visible and total counts on every
	 * scroll event.
	 */
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Created once in initViews and reused by onCreateViewHolder for every row.
	 */
	private LayoutInflater mLayoutInflater;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.em_fragment_list, container, false);
		return view;
	}

	@Override public EmMultiListPresenter createPresenter() {
		// The presenter is built with a fixed string constant as its only constructor argument.
		return new EmMultiListPresenter("15150B3A1F7C8F4F");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs at attach time, before onCreateView, so argument handling never depends on the view
		// existing.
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
		// findViews has to run first because initViews and setOnInteractListener read the fields
		// it assigns, and the first page is requested only after the listeners are in place.
		findViews(getView());
		initUI();
		presenter.reLoadFirstPage();
	}

	//OTHER
	@Override public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the order list or detail pages opened from
		// this fragment.
		presenter.checkRefresh();
		// The page name must match the one passed to onPageEnd in onPause so the analytics library
		// can pair the start and end events.
		MobclickAgent.onPageStart("EasyMeeting选择会议室列表页");
		MobclickAgent.onResume(getActivity());
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EasyMeeting选择会议室列表页");
		MobclickAgent.onPause(getActivity());
	}

	//------------------------------------------------------------------
	//--
	//-- UI
	//--
	//------------------------------------------------------------------
	private void findViews(View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_em_fragment_list);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_em_fragment_list);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_em_fragment_list);
		mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_em_fragment_list);
		mFailTv = (TextView) view.findViewById(R.id.failTv_em_fragment_list);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		mToolBarManager.setTitle(getString(R.string.em_multi_list_title_string));
		mToolBarManager.showMyOrderList(true)
				       .clickMyOrderList(new View.OnClickListener() {
					       @Override public void onClick(View view) {
						       // The login flow emits a user, and only a non-null one opens the
						       // order list. Passing the second Action1 gives subscribe an error
						       // handler, so an error from that Observable does not reach RxJava's
						       // unhandled-error path.
						       showUserLoginUiAction()
								       .subscribe(new Action1<UserInterface>() {
									       @Override
									       public void call(UserInterface uInterface) {
										       if (uInterface != null) {
											       getContainerView().showOrderListPage(getActivity(), EmMultiListFragment.this);
										       }
									       }
								       }, new Action1<Throwable>() {
									       @Override
									       public void call(Throwable throwable) {

									       }
								       });
					       }
				       });

		//init list
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		// Without a layout manager the RecyclerView lays out nothing, so this must be set before
		// any adapter is attached.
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
				// Only downward scrolls are checked. With 5 children visible from position 15 out
				// of 20 items, 5 + 15 >= 20, so the next page is requested. This can fire on
				// several scroll events in a row near the end.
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

		// The empty and failure views both act as retry buttons that restart from the first page.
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

	@Override public void showEmListUi() {
		mViewAnimator.setDisplayedChild(0);

		// A fresh adapter is needed both on the first call and after the view is recreated.
		// findViews then assigns a new RecyclerView with no adapter, while mEmListAdapter still
		// refers to the old one.
		if (mEmListAdapter == null || mRecyclerView.getAdapter() == null) {
			mEmListAdapter = new EmListAdapter();
			mRecyclerView.setAdapter(mEmListAdapter);
		} else {
			mEmListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoadingEmListUi(boolean isShowPageLoading, boolean isKeepRefreshing, boolean isFirstPage) {
		// Only two flags take effect: isShowPageLoading switches to the loading child, and a false
		// isKeepRefreshing stops the pull-to-refresh spinner.
		if (isShowPageLoading) {
			mViewAnimator.setDisplayedChild(1);
		}
		if (!isKeepRefreshing) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override public void showEmptyEmListUi() {
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailEmListUi() {
		mViewAnimator.setDisplayedChild(3);
	}

	@Override public void showSelectedEmUiAction(EmMeetingRoomListBean bean) {
		// Rooms for which isCurrentLogic is true open the room detail page with their id. All
		// others go to the old detail page without an id.
		if (bean.isCurrentLogic()) {
			getContainerView().showRoomDetailPage(getActivity(), EmMultiListFragment.this, bean.getMeetingRoomId());
		} else {
			getContainerView().showOldEmDetailPage();
		}
	}

	//------------------------------------------------------------------
	//--
	//-- VIEWHOLDER
	//--
	//------------------------------------------------------------------
	static public class EmVh extends RecyclerView.ViewHolder {
		TextView mTitleTv;
		ImageView mIv;
		TextView mCapacityCntTv;
		RelativeLayout mItemRy;

		private static EmVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
			// attachToRoot is false because RecyclerView attaches the row itself; the parent is
			// passed only so the row's layout params are resolved.
			return new EmVh(layoutInflater.inflate(R.layout.em_room_list_item_fragment, parent, false));
		}

		public EmVh(View itemView) {
			super(itemView);
			mItemRy = (RelativeLayout) itemView.findViewById(R.id.em_room_list_list_item__ry);
			mTitleTv = (TextView) itemView.findViewById(R.id.em_room_list_list_item_class_name_tv);
			mCapacityCntTv = (TextView) itemView.findViewById(R.id.em_room_list_list_item_capacity_cnt_tv);
			mIv = (ImageView) itemView.findViewById(R.id.em_room_list_list_item_class_img);
		}

		public void bindTo(final EmMeetingRoomListBean be) {
		}
	}

	/**
	 * An inner, non-static class so it can reach presenter and mLayoutInflater from the enclosing
	 * fragment.
	 */
	public class EmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return EmVh.newHolder(mLayoutInflater, parent);
		}

		@Override public void onBindViewHolder(final RecyclerView.ViewHolder rHolder, int position) {
			final EmVh holder = (EmVh) rHolder;

			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			// The display width is read on every bind to size the row.
			int width = wm.getDefaultDisplay().getWidth();

            //设置图片容器高度=宽度的一半
	        RelativeLayout.LayoutParams imgLP=new RelativeLayout.LayoutParams(width,width/2);
            // Sets the row container to full display width and half that height; for example, a
            // width of 1080 gives 1080 by 540.
            holder.mItemRy.setLayoutParams(imgLP);

			// The presenter resolves the position to a bean; the adapter keeps no list of its own.
			final EmMeetingRoomListBean bean = presenter.getEmBean8Position(position);

			//setting
			holder.mTitleTv.setText(bean.getMeetingRoomName());
			holder.mCapacityCntTv.setText(String.valueOf(bean.getCapacity()));
			new ImageBuilder().display(holder.mIv, bean.getImgeURL());

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// The position is read when the tap happens, not captured at bind time, so the
					// presenter gets the row's current index even if items moved after binding.
					presenter.selectEm(holder.getAdapterPosition());
				}
			});
		}

		@Override
		public int getItemCount() {
			// The count comes live from the presenter, so notifyDataSetChanged in showEmListUi is
			// enough to show the new data.
			return presenter.getEmBeanListSize();
		}
	}

	private void initArgs() {
	}

	//------------------------------------------------------------------
	//--
	//-- BUILDER
	//--
	//------------------------------------------------------------------
	static public class Builder extends EmFragmentBuilder<EmMultiListFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		public Builder() {
		}

		@Override public EmMultiListFragment create() {
			EmMultiListFragment fragment = new EmMultiListFragment();
			// An empty argument Bundle is attached so the fragment's arguments are set even though
			// no values are passed.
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
		 * Reads nothing, matching writeToParcel, which writes nothing. A field added to Builder
		 * has to be written and read in the same order in both places.
		 */
		protected Builder(Parcel in) { }

		@Override public void writeToParcel(Parcel dest, int flags) {
		}

		/**
		 * Used by Parcel to rebuild a Builder through the Parcel constructor above.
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
