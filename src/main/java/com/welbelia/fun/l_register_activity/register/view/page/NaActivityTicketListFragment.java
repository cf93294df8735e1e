/*
 * Shows the ticket types of one activity, lets the user pick a ticket and a quantity, and records
 * the choice in a submit argument held in the static NaDataManager cache, which other pages also
 * read. The list bean comes from the fragment arguments and the user is looked up once at attach.
 * Each resume asks the presenter to load the ticket list and refresh the quantity controls. The
 * presenter drives the screen through the view-interface methods, which switch the ViewAnimator
 * between list, loading, empty and fail states, and the adapter reads every row and the selection
 * state back from the presenter. Leaving by back press clears the whole shared cache and finishes
 * the activity, asking for confirmation first if result data is already filled in.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaTicketListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityTicketListPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityTicketListView;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

public class NaActivityTicketListFragment
        extends NaBaseFragment<NaActivityTicketListView, NaActivityTicketListPresenter>
        implements NaActivityTicketListView {
    /**
     * Returned by Builder.getPageTag as the tag under which this page is displayed.
     */
    public static final String PAGE_TAG = NaActivityTicketListFragment.class.getSimpleName();
    /**
     * Key under which Builder.create stores the list bean and initArgs reads it back, so both
     * sides must use this same constant.
     */
    private static final String EXTRA_NA_DETAIL_BEAN = "EXTRA_NA_DETAIL_BEAN";

    RecyclerView mListRv;

    /**
     * Set once in initArgs. Its activity id is sent with every ticket list request, so the
     * fragment must be created through Builder.create.
     */
    private NaListBean mNaListBean;
    /**
     * Stays null if the module lookup throws. getTicketList and reloadTicketList then send
     * nothing, and the screen keeps whatever state it already shows.
     */
    private UserInterface mUserLoginBean;
    /**
     * Created lazily by showTicketListUi and replaced whenever the RecyclerView has no adapter
     * attached.
     */
    private NaTicketListAdapter mLNaTicketListAdapter;
    /**
     * Children are indexed 0 list, 1 loading, 2 empty and 3 fail by the show methods below, so the
     * layout's child order must match.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mDecreaseBtn;
    TextView mCntTv;
    Button mIncreaseBtn;
    Button mNextBtn;

    public NaActivityTicketListFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments are read here, before any view exists, so mNaListBean is already set when
        // onResume requests the ticket list.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.na_activity_ticket_list_fragment,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning from the next page refetches the
        // list and re-syncs the count controls with the presenter.
        getTicketList();
        presenter.updateOperationUi();

        // Opened here and closed in onPause with the same page name, so the analytics calls stay
        // paired.
        MobclickAgent.onPageStart("EasyActivity票券选择列表页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("EasyActivity票券选择列表页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public NaActivityTicketListPresenter createPresenter() {
        return new NaActivityTicketListPresenter();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // getArguments returns null for a fragment built with the bare constructor, so this cast
        // assumes Builder.create made the instance.
        mNaListBean = (NaListBean) getArguments().getSerializable(EXTRA_NA_DETAIL_BEAN);
        try {
            // Any exception is printed and swallowed, leaving mUserLoginBean null and ticket
            // requests disabled.
            mUserLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView is only non-null after onCreateView has returned, which is why view lookup
        // starts here rather than in onAttach.
        uiAction();
    }

    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        mListRv = view.findViewById(R.id.list_rv_na_activity_ticket_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_na_activity_ticket_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_na_activity_ticket_list);
        mFailTv = view.findViewById(R.id.failTv_na_activity_ticket_list);
        mDecreaseBtn = view.findViewById(R.id.na_activity_ticket_list_decrease_btn);
        mCntTv = view.findViewById(R.id.na_activity_ticket_list_cnt_tv);
        mIncreaseBtn = view.findViewById(R.id.na_activity_ticket_list_increase_btn);
        mNextBtn = view.findViewById(R.id.na_activity_ticket_list_next_btn);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager
                .init()
                .setTitle(getString(R.string.na_activity_ticket_select_title_string));

        mListRv.setNestedScrollingEnabled(false);
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        // The empty and fail labels both act as retry buttons and call the same reload path.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadTicketList();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadTicketList();
            }
        });

        mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter changes the count first, so setSubmitPropertyPriceData reads the
                // new value from getOrderCnt and not the old one.
                presenter.decreaseOrderCnt();
                setSubmitPropertyPriceData();
            }
        });

        mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.increaseOrderCnt();
                setSubmitPropertyPriceData();
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg = NaDataManager.sNaActivityRegisterDataModel
                        .getNaNewsDataCache().getSubmitPropertyContentArg();

                // Moves on to the user info page with the same list bean. Ticket and price data
                // travel through the shared cache, not through this builder.
                new NaActivityRegisterUserInfoFragment.Builder(getActivity(), mNaListBean).display();
            }
        });
    }

    /**
     * Differs from reloadTicketList only in the presenter method called. Both build the request
     * from the same activity id and the user token.
     */
    private void getTicketList() {
        if (mUserLoginBean != null) {
            NaServerInterface.GetTicketListArg getTicketListArg
                    = new NaServerInterface.GetTicketListArg(mNaListBean.getEasyActivityId());

            presenter.updateTicketList(mUserLoginBean.getUserToken(), getTicketListArg);
        }
    }

    private void reloadTicketList() {
        if (mUserLoginBean != null) {
            NaServerInterface.GetTicketListArg getTicketListArg
                    = new NaServerInterface.GetTicketListArg(mNaListBean.getEasyActivityId());

            presenter.reloadTicketList(mUserLoginBean.getUserToken(), getTicketListArg);
        }
    }

    @Override
    public void showTicketListUi() {
        // Child 0 is the list.
        mViewAnimator.setDisplayedChild(0);

        // Both checks matter. After the view is recreated, findViews yields a new RecyclerView
        // with no adapter, while the old adapter field is still set.
        if (null == mLNaTicketListAdapter || null == mListRv.getAdapter()) {
            mLNaTicketListAdapter = new NaTicketListAdapter();
            mListRv.setAdapter(mLNaTicketListAdapter);

            // The scroll is delayed 1000 ms, presumably so the rows have been laid out first. If a
            // ticket is selected, for example at position 5, it scrolls there, otherwise to row 0.
            Runnable scrollTicketListRun = new Runnable() {
                @Override
                public void run() {
                    int scrollPosition = 0;
                    if (null != presenter.getSelectedNaTicketListBean()) {
                        scrollPosition = presenter.getSelectedPosition();
                    }

                    // The view may have been torn down during the delay, so the RecyclerView
                    // reference is checked again.
                    if (null != mListRv) {
                        mListRv.scrollToPosition(scrollPosition);
                    }
                }
            };

            new Handler().postDelayed(scrollTicketListRun, 1000);
        } else {
            // The adapter is reused and rebinds every row from the presenter's current data.
            mLNaTicketListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCntOperationUi(boolean decreaseBtnEnable, boolean increaseBtnEnable,
                                   String cntStr, boolean nextBtnEnable) {
        // Each flag and the count text come straight from the presenter; this method only applies
        // them.
        mDecreaseBtn.setEnabled(decreaseBtnEnable);
        mCntTv.setText(cntStr);
        mNextBtn.setEnabled(nextBtnEnable);
        mIncreaseBtn.setEnabled(increaseBtnEnable);
    }

    @Override
    public void showLoadingTicketListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyTicketListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailTicketListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedTicketUiAction(NaTicketListBean naTicketListBean) {

    }

    /**
     * Copies the selected ticket's id, unit price and total into the shared submit argument after
     * refreshing the count controls. The quantity itself is written by setSubmitPropertyPriceData.
     */
    @Override
    public void setSubmitPropertyContentData() {
        presenter.updateOperationUi();

        NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg = NaDataManager.sNaActivityRegisterDataModel
                .getNaNewsDataCache().getSubmitPropertyContentArg();

        // getSelectedPosition must be a valid index into the presenter's list here, or get throws
        // IndexOutOfBoundsException.
        NaTicketListBean naTicketListBean
                = presenter.getNaTicketListBeen().get(presenter.getSelectedPosition());
        submitPropertyContentArg.setTicketId(naTicketListBean.getTicketId());
        submitPropertyContentArg.setPrice(naTicketListBean.getPrice());
        // The total is rounded half-up to 2 places. For example, a price of 12.50 and a count of 3
        // give 37.50.
        submitPropertyContentArg.setToTalPayment(naTicketListBean.getPrice()
                .multiply(new BigDecimal(presenter.getOrderCnt())).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Used after each count change. It updates the quantity and the total but leaves the ticket id
     * and unit price as set by setSubmitPropertyContentData.
     */
    private void setSubmitPropertyPriceData() {
        NaTicketListBean naTicketListBean = presenter.getSelectedNaTicketListBean();
        if (null == naTicketListBean) {
            // With nothing selected, the shared argument is left unchanged.
            return;
        }

        NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg = NaDataManager.sNaActivityRegisterDataModel
                .getNaNewsDataCache().getSubmitPropertyContentArg();

        submitPropertyContentArg.setNum(presenter.getOrderCnt());
        // Same rounding as above. For example, a price of 9.99 and a count of 2 give 19.98.
        submitPropertyContentArg.setToTalPayment(naTicketListBean.getPrice()
                .multiply(new BigDecimal(presenter.getOrderCnt())).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so leaving always goes through the dialog path
        // below.
        showQuitAlertDialog();

        return true;
    }

    private void showQuitAlertDialog() {
        NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg = NaDataManager.sNaActivityRegisterDataModel
                .getNaNewsDataCache().getSubmitPropertyContentArg();
        List<?> resultDataBeanList
                = submitPropertyContentArg.getResultData();

        // 已有填写数据则弹出确认弹窗
        if (resultDataBeanList.size() > 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.na_activity_ticket_list_quit_buy_confirm_dialog)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The whole shared registration cache is dropped before the activity
                            // closes, not just this page's ticket choice.
                            NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create()
                    .show();
        } else {
            NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
            getActivity().finish();
        }
    }

    /**
     * Holds no data of its own. The count, the rows and the selection state are all read from the
     * presenter at bind time.
     */
    public class NaTicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.na_activity_ticket_list_item, parent, false);

            return new NaTicketListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final NaTicketListVh viewHolder = (NaTicketListVh) holder;

            NaTicketListBean naTicketListBean =
                    presenter.getNaTicketListBeen8Position(position);
            // A null bean leaves a recycled holder showing its previous row's content.
            if (null == naTicketListBean) {
                return;
            }

            boolean isSaleOut = naTicketListBean.isSaleOut();

            SysRes.setVisibleOrGone(viewHolder.mSaleOutTagView, isSaleOut);
            // Sold out takes priority, so a sold-out row never shows the selected background even
            // if it is the selected position.
            if (isSaleOut) {
                viewHolder.mLinearLayout.setBackground(
                        getContext().getResources().getDrawable(R.drawable.na_activity_ticket_list_item_sold_out_bg));
            } else if (presenter.isTicketSelected(position)) {
                viewHolder.mLinearLayout.setBackground(
                        getContext().getResources().getDrawable(R.drawable.na_activity_ticket_list_item_selected_bg));
            } else {
                viewHolder.mLinearLayout.setBackground(
                        getContext().getResources().getDrawable(R.drawable.na_activity_ticket_list_item_unselected_bg));
            }

            viewHolder.mTitleTv.setText(naTicketListBean.getName());
            viewHolder.mContentTv.setText(naTicketListBean.getInstruction());
            String pay = "";
            BigDecimal price = naTicketListBean.getPrice();
            // compareTo ignores scale, so 0 and 0.00 both count as free, which equals would not
            // do.
            if (price.compareTo(BigDecimal.ZERO) == 0) {
                pay = getString(R.string.na_free);
            } else {
                // A non-zero price is shown with a dollar prefix and the string formatted by
                // Helper_BigDecimal.
                pay = "$ " + Helper_BigDecimal.getDecimalString(price);
            }
            viewHolder.mPriceTv.setText(pay);
            // Sold-out rows use grey price text and other rows use orange.
            viewHolder.mPriceTv.setTextColor(Color.parseColor(isSaleOut ? "#666666" : "#E55b0d"));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can be stale
                    // after list changes. It is NO_POSITION (-1) if the row has been removed.
                    int position = viewHolder.getAdapterPosition();
                    presenter.selectTicket(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getNaTicketListSize();
        }

        /**
         * Caches the row's sub-views once per holder so that binding does not search the view tree
         * again.
         */
        public class NaTicketListVh extends RecyclerView.ViewHolder {

            private LinearLayout mLinearLayout;
            private TextView mTitleTv;
            private TextView mContentTv;
            private TextView mPriceTv;
            private TextView mSaleOutTagView;

            public NaTicketListVh(View itemView) {
                super(itemView);
                mLinearLayout = itemView.findViewById(R.id.na_activity_ticket_list_item_ly);
                mTitleTv = itemView.findViewById(R.id.na_activity_ticket_list_item_title_tv);
                mContentTv = itemView.findViewById(R.id.na_activity_ticket_list_item_content_tv);
                mPriceTv = itemView.findViewById(R.id.na_activity_ticket_list_item_price_tv);
                mSaleOutTagView = itemView.findViewById(R.id.SaleOutTagView_na_activity_ticket_list_item);
            }
        }
    }

    /**
     * Carries the list bean into a new fragment. It is Parcelable, but only the bean is written to
     * a parcel, not the context.
     */
    public static class Builder extends NaFragmentBuilder<NaActivityTicketListFragment>
            implements Parcelable {
        private NaListBean mNaListBean;

        public Builder(Context context, NaListBean naListBean) {
            super(context);

            mNaListBean = naListBean;
        }

        @Override
        public NaActivityTicketListFragment create() {
            NaActivityTicketListFragment naActivityTicketListFragment
                    = new NaActivityTicketListFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_NA_DETAIL_BEAN, mNaListBean);
            naActivityTicketListFragment.setArguments(bundle);

            return naActivityTicketListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the list bean is written, and the Parcel constructor reads it back in the same
            // order.
            dest.writeSerializable(this.mNaListBean);
        }

        protected Builder(Parcel in) {
            this.mNaListBean = (NaListBean) in.readSerializable();
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild Builder instances from a
         * parcel.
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
