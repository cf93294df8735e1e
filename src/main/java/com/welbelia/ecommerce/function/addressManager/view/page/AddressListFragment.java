/*
 * Shows the user's shopping addresses in a RecyclerView and passes user actions to an
 * AddressMultiListPresenter, which the adapter also reads for row count and row data. The
 * ARG_IS_EDITION_MODE argument picks which presenter mode is built. Once the view exists, views
 * are looked up, listeners are wired and presenter.updateAddressList() is called. The
 * AddressMultiListView callbacks below switch the ViewAnimator child, create or refresh the
 * adapter, open other pages and show an operations dialog. Pull-to-refresh and the empty view
 * reload the first page, scrolling toward the end loads the next page, and the nested Builder
 * creates instances with their arguments set.
 */
package com.welbelia.ecommerce.function.addressManager.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.presenter.AddressMultiListPresenter;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressBaseFragment;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressFragmentBuilder;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressMultiListView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;

import skin.support.widget.SkinCompatTintColorAccentImageView;

/**
 * The view fields below are filled by findViews from onViewCreated, so they are still null while
 * only onAttach has run.
 */
public class AddressListFragment extends AddressBaseFragment<AddressMultiListView, AddressMultiListPresenter> implements AddressMultiListView {
    private LayoutInflater mLayoutInflater;

    /**
     * Returned by Builder.getPageTag as the tag for pages built from this class.
     */
    public static final String PAGE_TAG = AddressListFragment.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    /**
     * Tapping this view reloads the first page and resets the endless-scroll listener.
     */
    TextView mEmptyLinearLayout;
    TextView mFailTv;
    LinearLayout mMaxAddrNoticeLayout;
    LinearLayout maddAddrLayout;

    /**
     * Kept so that a new operations request can dismiss the previous dialog and so the confirm
     * button can close it.
     */
    AlertDialog lAlertDialog4AddressOperations;
    /**
     * The current choice in the operations dialog: seeded from the presenter's selectedIndex,
     * updated on each tap and read when confirm is pressed.
     */
    int mSelectedIndex;
    private MemberListAdapter mMemberListAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Boolean argument read in createPresenter; when it is absent the value is false, which gives
     * selection mode.
     */
    public static final String ARG_IS_EDITION_MODE = "ARG_IS_EDITION_MODE";

    public AddressListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_ecommerce_address_manager_fragment_list, container, false);
    }

    @Override
    public AddressMultiListPresenter createPresenter() {
        // getArguments() must be non-null here, so the fragment has to be given an arguments
        // Bundle before its presenter is created, as Builder.create does.
        final boolean isEditionMode = getArguments().getBoolean(ARG_IS_EDITION_MODE, false);

        if(isEditionMode) {
            return AddressMultiListPresenter.createEditionMode();
        } else {
            return AddressMultiListPresenter.createSelectionMode();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * The order matters: findViews fills the view fields before initUI wires listeners onto them,
     * and updateAddressList comes last so callbacks that touch mViewAnimator and mRecyclerView
     * find them set.
     */
    void uiAction() {
        // getView() is non-null at this point because this runs from onViewCreated with the
        // inflated layout.
        findViews(getView());
        initUI();
        presenter.updateAddressList();
    }

    private void findViews(View lView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)lView.findViewById(R.id.SwipeRefreshLayout_address_manager_fragment_list);
        mRecyclerView = (RecyclerView)lView.findViewById(R.id.list_rv_address_manager_fragment_list);
        mViewAnimator = (ViewAnimator)lView.findViewById(R.id.viewAnimator_address_manager_fragment);
        mEmptyLinearLayout = (TextView) lView.findViewById(R.id.emptyTv_address_manager_fragment);
        mFailTv = (TextView)lView.findViewById(R.id.failTv_address_manager_fragment);
        mMaxAddrNoticeLayout = (LinearLayout) lView.findViewById(R.id.max_addr_notice_layout_address_manager_fragment_list);
        maddAddrLayout = (LinearLayout) lView.findViewById(R.id.add_layout_address_manager_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The layout manager must be set before setOnInteractListener, which casts
        // getLayoutManager() to LinearLayoutManager to build the scroll listener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark); //各加载动画颜色
        // Used by the adapter's onCreateViewHolder to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //监听下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
                // restoreStatus resets the endless-scroll listener so paging starts over together
                // with the first-page reload.
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });

        //监听列表滑动事件
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The refresh and empty-view listeners read this field only when they fire, which happens
        // after it is assigned here.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        mEmptyLinearLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
    }

    @Override
    public void showAddressListUi() {
        // Shows ViewAnimator child 0. The first call creates and attaches a new adapter, and later
        // calls only notify the existing one that the presenter's data changed.
        mViewAnimator.setDisplayedChild(0);

        // The adapter is reused only when both checks pass; otherwise a new one is built and
        // attached.
        if(mMemberListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMemberListAdapter.notifyDataSetChanged();
        } else {
            mMemberListAdapter = new MemberListAdapter();
            mRecyclerView.setAdapter(mMemberListAdapter);
        }
    }

    @Override
    public void showLoadingAddressListUi(boolean isFirst, boolean isBgLoading, boolean isLoadMore) {
        // A first load shows ViewAnimator child 1. Any load that is not a background load also
        // stops the pull-to-refresh spinner.
        if(isFirst) mViewAnimator.setDisplayedChild(1);
        if(!isBgLoading) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyAddressListUi() {
        mViewAnimator.setDisplayedChild(0);

        if(mMemberListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMemberListAdapter.notifyDataSetChanged();
        } else {
            mMemberListAdapter = new MemberListAdapter();
            mRecyclerView.setAdapter(mMemberListAdapter);
        }
    }

    @Override
    public void showFailAddressListUi() {
        // Shows ViewAnimator child 3.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectAddressUiAction(final AddressBean addressBean) {
        // This page is popped first. The Handler uses the calling thread's looper, here the main
        // thread from a click, and delivers the chosen address to the container 500 ms later,
        // after pageBack has returned.
        getContainerView().pageBack();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getContainerView().afterAddressSelected(addressBean);
            }
        }, 500);
    }

    @Override
    public void showEditAddressUiAction(AddressBean addressBean) {
        // Opens the editor for the address identified by getUserShoppingAddressId.
        AddressEditorFragment.Builder.createEditionInstance(getActivity(), addressBean.getUserShoppingAddressId()).display();
    }

    @Override
    public void showSelectionModeUi() {
        // Both modes hide the max-address notice and route the add row to presenter.go2AddAddress.
        // They differ only in whether the toolbar's manager button is shown.
        SysRes.setVisibleOrGone(mMaxAddrNoticeLayout, false);

        getToolBarManager().setTitle(R.string.AddrManager_choose_address)
                .showManager(true)
                .showAdd(false)
                .clickManager(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The manager button opens another instance of this list, built with
                        // setEditionMode().
                        new AddressListFragment.Builder(getActivity()).setEditionMode().display();
                    }
                });

        maddAddrLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.go2AddAddress();
            }
        });
    }

    @Override
    public void showEditionModeUi() {
        SysRes.setVisibleOrGone(mMaxAddrNoticeLayout, false);

        getToolBarManager().setTitle(R.string.AddrManager_choose_address)
                .showManager(false)
                .showAdd(false)
                .clickManager(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        new AddressListFragment.Builder(getActivity()).setEditionMode().display();
                    }
                });

        maddAddrLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.go2AddAddress();
            }
        });
    }

    @Override
    public void showAddAddressUi() {
        AddressEditorFragment.Builder.createAddInstance(getActivity()).display();
    }

    @Override
    public void showAddressOperationsUi(final String title, final CharSequence [] items, int selectedIndex,
                                        final AddressMultiListPresenter.AddressOperationsViewListener addressOperationsViewListener) {
        mSelectedIndex = selectedIndex;

        // Any dialog still open is dismissed, so at most one operations dialog shows at a time.
        if(lAlertDialog4AddressOperations != null) lAlertDialog4AddressOperations.dismiss();

        lAlertDialog4AddressOperations = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(items, mSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedIndex = which ;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm closes the dialog and then reports the last recorded index.
                        // Closing the dialog any other way reports nothing.
                        lAlertDialog4AddressOperations.dismiss();
                        addressOperationsViewListener.onOperationSelected(mSelectedIndex);
                    }
                })
                .show();
    }

    private void initArgs() {}

    private void reqDatas() {}

    /**
     * Takes its item count and every row's bean from the presenter, so the presenter's list must
     * already hold new data when notifyDataSetChanged is called.
     */
    public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MemberVh.newHolder(mLayoutInflater.inflate(R.layout.l_ecommerce_address_manager_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MemberVh lHolder = (MemberVh) holder;

            // position is the position at bind time; the tap handler below captures this value.
            final AddressBean lItem = presenter.getAddressBean8Position(position);

            lHolder.mTitleTv.setText(lItem.getReceiver());
            lHolder.mPhoneNumberTv.setText(lItem.getReceiverPhone());
            lHolder.mProvinceTv.setText(presenter.getSelectedRegionText4show(position));
            lHolder.mDetailedTv.setText(presenter.getSelectedRegionText4show(position));
            lHolder.mDetailedTv.setText(lItem.getAddressDetail());

            // The default label shows only for the default address, and the check icon shows only
            // where the presenter reports the position as selected.
            SysRes.setVisibleOrGone(lHolder.mDefaultTv, lItem.isDefault());
            SysRes.setVisibleOrGone(lHolder.mIv, presenter.isSelected(position));

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // A tap stores the bound position in the shared AddressDataManager.sCache and
                    // then calls showSelectAddressUiAction directly, without going through the
                    // presenter.
                    AddressDataManager.sCache.setSelectedPosition(position);
                    showSelectAddressUiAction(lItem);
                }
            });

            lHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press and the edit view read getAdapterPosition() at click time
                    // rather than the captured position, so they follow rows that have moved since
                    // binding.
                    presenter.showAddressOperations(lHolder.getAdapterPosition());
                    return true;
                }
            });
            lHolder.mEditTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectAddress(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A count of zero gives an empty list.
            return presenter.getAddressBeanArrayListCount();
        }
    }

    /**
     * Looks up each row's child views once per inflated row so that rebinding does not search the
     * layout again.
     */
    public static class MemberVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mPhoneNumberTv;
        TextView mProvinceTv;
        TextView mDetailedTv;
        TextView mDefaultTv;
        SkinCompatTintColorAccentImageView mIv;
        TextView mEditTv;

        public MemberVh(View itemView) {
            super(itemView);

            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_address_manager_item_list);
            mPhoneNumberTv = (TextView) itemView.findViewById(R.id.phone_number_tv_address_manager_item_list);
            mProvinceTv = (TextView) itemView.findViewById(R.id.province_tv_address_manager_item_list);
            mDetailedTv = (TextView) itemView.findViewById(R.id.detailed_tv_address_manager_item_list);
            mDefaultTv = (TextView) itemView.findViewById(R.id.default_tv_address_manager_item_list);
            mIv = (SkinCompatTintColorAccentImageView) itemView.findViewById(R.id.check_tips_address_manager_item_list);
            mEditTv = (TextView)itemView.findViewById(R.id.edit_tv_address_item_list);
        }

        /**
         * The factory used by onCreateViewHolder.
         */
        private static MemberVh newHolder(View item) {
            return new MemberVh(item);
        }
    }

    /**
     * Creates AddressListFragment instances and gives PAGE_TAG as their page tag. It is Parcelable
     * so it can be passed through a Parcel using CREATOR.
     */
    public static class Builder extends AddressFragmentBuilder<AddressListFragment> implements Parcelable {
        private boolean mIsEditionMode;

        public Builder(Context lContext) {
            super(lContext);
        }
        public Builder() {
            super();
        }

        public Builder setEditionMode() {
            // Returns this so the call can be chained before display().
            mIsEditionMode = true;
            return this;
        }

        @Override
        public AddressListFragment create() {
            // Each call returns a new fragment with its own arguments Bundle, which
            // createPresenter reads later.
            final AddressListFragment lFragment = new AddressListFragment();

            final Bundle lArgs = new Bundle();
            lArgs.putBoolean(ARG_IS_EDITION_MODE, !mIsEditionMode);

            lFragment.setArguments(lArgs);
            return lFragment;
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

        }

        protected Builder(Parcel sv) {
            super();
        }

        /**
         * Android uses this to rebuild a Builder from a Parcel through the protected constructor,
         * and to allocate Builder arrays.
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
