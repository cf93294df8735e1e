/*
 * Shows the CICCoin gifts a member can redeem as a two-column grid under the member's current
 * balance, and lets them confirm a redemption or open the gift detail, redemption record, coin
 * history and club pages. Three presenters are created in onViewCreated with this fragment as
 * their view. The list presenter owns the gift data, and the adapter reads it by position. The
 * mine presenter owns the balance, which both the header and every row read. Presenter callbacks
 * switch the ViewAnimator between list, loading, empty and fail children, and preview mode turns
 * off redemption and makes navigation go back.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.givingGift.gift.model.GiftAppPage;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.presenter.GiftMultiListPresenter;
import com.welbelia.fun.givingGift.gift.presenter.GiftSubmitGiftOpsPresenter;
import com.welbelia.fun.givingGift.gift.view.inter.GiftMultiListView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftSubmitGiftOpsView;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordAppPage;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.CICCoinAppPage;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.LoyaltyProgramCicCoinModule;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinMinePresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMineView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

/**
 * Display and select the gifs can be exchanged in club.
 *
 * To build instance by builder.
 */

public class CICCoinGiftListFragment extends CICCoinBaseFragment implements GiftSubmitGiftOpsView, CICCoinMineView, GiftMultiListView {
    /**
     * Tag returned by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = CICCoinGiftListFragment.class.getSimpleName();

    /**
     * Bundle key written by Builder.create and read by isInPreviewMode, which treats a missing key
     * as preview mode.
     */
    public static final String ARG_InPreviewMode = "ARG_InPreviewMode";

    /**
     * Giving gift manager
     */
    private GiftMultiListPresenter mGiftMultiListPresenter;

    /**
     * Create gift exchange order
     */
    private GiftSubmitGiftOpsPresenter mGiftSubmitGiftOpsPresenter;

    /**
     * To update mine points in mine club page
     */
    private CICCoinMinePresenter mCICCoinMinePresenter;

    /**
     * View references filled by findViews during onViewCreated; they stay null until then, so
     * every callback that touches them expects the view to exist.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView mNestedScrollView;

    /**
     * Display how to gain CICCoin tab.
     */
    TextView mGainCICCoin;

    /**
     * Display the CICCoin history tab.
     */
    TextView mHistory;

    /**
     * Display the exchanged gift list tab.
     */
    TextView mMyGifts;

    /**
     * CICCoin number
     */
    TextView mCICCoinNumTv;

    /**
     * Created lazily by the first showGiftListUi call, so it is null until the list has loaded
     * once; showCICCoinMineUi checks for that.
     */
    private GiftListAdapter mGiftListAdapter;

    /**
     * Holds a two-span GridLayoutManager, which is a subclass of LinearLayoutManager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Built from the activity in initViews and used by the adapter to inflate each row.
     */
    private LayoutInflater mLayoutInflater;

    private void initArgs() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so only argument work belongs in
        // dataAction.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ciccoin_fragment_gift_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Presenters are created fresh for each view and detached in onDestroyView, so a recreated
        // view gets new presenters.
        mGiftMultiListPresenter = new GiftMultiListPresenter();
        mGiftMultiListPresenter.attachView(this);

        mGiftSubmitGiftOpsPresenter = new GiftSubmitGiftOpsPresenter();
        mGiftSubmitGiftOpsPresenter.attachView(this);

        mCICCoinMinePresenter = new CICCoinMinePresenter();
        mCICCoinMinePresenter.attachView(this);

        // Views must be found and listeners set before the first load, because the load callbacks
        // write to mViewAnimator and the adapter.
        uiAction();

        mGiftMultiListPresenter.reLoadFirstPage();

        // The balance is requested beside the first page; rows bound before it arrives use
        // whatever result the mine presenter already holds.
        mCICCoinMinePresenter.updateCICCoinMine();
    }

    @Override
    public void onResume() {
        // when back to this page check if the gift list needs refreshing
        super.onResume();
        mGiftMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs the attachView calls in onViewCreated; all three presenters get the same false
        // argument.
        mGiftMultiListPresenter.detachView(false);
        mGiftSubmitGiftOpsPresenter.detachView(false);
        mCICCoinMinePresenter.detachView(false);
    }

    /**
     * If you want to do some data according to arguments do it here.
     */
    void dataAction() {
        initArgs();
    }

    /**
     * If you want to do some ui according to arguments do it here.
     */
    void uiAction() {
        // getView is non-null only after onCreateView has returned, so uiAction works from
        // onViewCreated onward.
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        mFailTv = (TextView) v.findViewById(R.id.failTv_ciccoin_fragment_gift_list);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_ciccoin_fragment_gift_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_ciccoin_fragment_gift_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_ciccoin_fragment_gift_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_ciccoin_fragment_gift_list);
        mNestedScrollView = (NestedScrollView) v.findViewById(R.id.NestedScrollView_ciccoin_fragment_gift_list);
        mGainCICCoin = (TextView) v.findViewById(R.id.Gain_CICCoin_ciccoin_fragment_gift_list);
        mHistory = (TextView) v.findViewById(R.id.History_ciccoin_fragment_gift_list);
        mMyGifts = (TextView) v.findViewById(R.id.My_Gifts_ciccoin_fragment_gift_list);
        mCICCoinNumTv = (TextView) v.findViewById(R.id.CICCoinNumTv_ciccoin_fragment_gift_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Relies on findViews having run, since it configures mNestedScrollView.
        disableAutoScrollToBottom();

        getToolBarManager().setTitle(getResourceString(R.string.ciccoin_13));
        // The gift grid shows two columns.
        mLinearLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off so the grid moves with the outer NestedScrollView instead of
        // scrolling itself; this is why paging is driven by the scroll view's listener.
        mRecyclerView.setNestedScrollingEnabled(false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // i is the largest possible scroll offset: content height minus viewport height.
                // For example, with 2400 px of content in a 1600 px viewport, i is 800, and only a
                // scrollY of exactly 800 asks for the next page. Every scroll event that lands
                // there calls loadNextPage again.
                int i = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY == i) {
                    // is end
                    mGiftMultiListPresenter.loadNextPage();
                }
            }
        });

        // view my gifts, then rules & regulations
        getToolBarManager().showGiftsRecord(true).clickGiftsRecord(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // In preview mode the toolbar's gift-record button returns to the previous page
                // instead of opening the record list.
                if (!isInPreviewMode()) {
                    // Builds a local page address titled with the My Gifts string and starts it
                    // through the container's page starter.
                    String  redemptionList= GiftRedemptRecordAppPage.GiftRedemptRecordList.newAppLocalInstance(getString(R.string.ciccoin_3_My_Gifts));
                    getContainerView().getAppPageStarterPresenter().startAppPage(redemptionList);
                } else {
                    getContainerView().pageBack();
                }
            }
        }).showRulesRegulations(false).clickRulesRegulations(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Loads the rules text from the server and opens it as HTML.
                showRulesRegulations();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGiftMultiListPresenter.reLoadFirstPage();// refresh gift list
                mCICCoinMinePresenter.updateCICCoinMine(); // refresh points
                // Stops the pull indicator straight away; the reload and balance requests keep
                // running and report back through the view callbacks.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty and fail texts both act as retry buttons that reload the first page.
                mGiftMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftMultiListPresenter.reLoadFirstPage();
            }
        });

        //Display mMyGifts page
        mMyGifts.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Unlike the toolbar button, this tab opens the redemption record whether or not
                // preview mode is on.
                String  redemptionList= GiftRedemptRecordAppPage.GiftRedemptRecordList.newAppLocalInstance(getString(R.string.ciccoin_3_My_Gifts));
                getContainerView().getAppPageStarterPresenter().startAppPage(redemptionList);
            }
        });

        //Display mHistory page
        mHistory.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the CICCoin history list as a local page.
                String CICCoinList= CICCoinAppPage.CICCoinList.newAppLocalInstance();
                getContainerView().getAppPageStarterPresenter().startAppPage(CICCoinList);
            }

        });

        //Display mGainCICCoin page
        mGainCICCoin.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // The gain-coins tab sends the user to the club booking home page.
                String clubHome= AppPageUrls.ClubBooking.CbHome.newAppLocalInstance();
                getContainerView().getAppPageStarterPresenter().startAppPage(clubHome);
            }
        });
    }

    private void showRulesRegulations() {
        // The loading dialog is shown before the request; both the success and error actions below
        // dismiss it.
        showLoadingDialog(true);

        // Builds a rule request with a default argument and subscribes one action for the HTML
        // result and one for errors; no scheduler is chosen here.
        CICCoinDataManager.sCICCoinDataModel.GetCICCoinRuleObservable(new CICCoinServerInterface.GetCICCoinRuleArg()).Observable().
                subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String html) {
                                // If the fragment is no longer added when the HTML arrives, return
                                // without touching the dialog or the container.
                                if (!isAdded()) {
                                    return;
                                }

                                dismissLoadingDialog();

                                // Rules or notes for the Exchange of Gifts
                                getContainerView().openHtmlContent(html, getString(R.string.ciccoin_2_Redemption_Rules));
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error the dialog is dismissed and the stack trace is printed;
                                // nothing else is shown.
                                dismissLoadingDialog();
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void showGiftListUi() {
        // A new adapter is set when none exists or when the RecyclerView has none, for example
        // after the view is recreated. Otherwise the existing adapter rebinds every row.
        if (mGiftListAdapter == null || mRecyclerView.getAdapter() == null) {
            mGiftListAdapter = new GiftListAdapter();
            mRecyclerView.setAdapter(mGiftListAdapter);
        } else {
            mGiftListAdapter.notifyDataSetChanged();
        }

        // Child 0 of the ViewAnimator is the gift list; children 1 to 3 are loading, empty and
        // fail, in the layout's order.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingGiftListUi(boolean showLoadingUi, boolean isReLoadFirstPage, boolean readyToRefreshUi) {
        // The loading child is shown only when the presenter asks for it. When the call is not a
        // first-page reload, the pull indicator is also cleared.
        if (showLoadingUi) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isReLoadFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyGiftListUi() {
        // Child 2 is the empty state, whose text retries on tap.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGiftListUi() {
        // Child 3 is the fail state, whose text also retries on tap.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedGiftUiAction(GiftBean giftBean) {
        // Rebinds every row so the selection shows; assumes the adapter already exists from
        // showGiftListUi.
        mGiftListAdapter.notifyDataSetChanged();
    }

    private void actFromDetailPage() {
        // refresh gift list if back from gift detail page
        mGiftMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Keep the scroll view from jumping to a focused child of the list
     */
    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and the scroll view focusable, the scroll view takes focus
        // first, so grid rows do not grab focus and pull the page down to them.
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mNestedScrollView.setFocusable(true);
        mNestedScrollView.setFocusableInTouchMode(true);
    }

    /**
     * Let children of the scroll view take focus again
     */
    private void enableChildAutoScrollToBottom() {
        // Reverses disableAutoScrollToBottom, letting children take focus first, and also clears
        // any touch listener on the scroll view.
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mNestedScrollView.setFocusable(false);
        mNestedScrollView.setFocusableInTouchMode(false);
        mNestedScrollView.setOnTouchListener(null);
    }

    @Override
    public void showSubmitGiftSuccUi(GiftServerInterface.SubmitGiftArg giftArg, ResultBean result) {
        // refresh mine points
        mCICCoinMinePresenter.updateCICCoinMine();
    }

    @Override
    public void showSubmitGiftFailUi(GiftServerInterface.SubmitGiftArg arg) {

    }

    private boolean isInPreviewMode() {
        // Defaults to true, so a fragment whose arguments lack the key behaves as a preview.
        return getArguments().getBoolean(ARG_InPreviewMode, true);
    }

    private void submitGift(GiftBean giftBean) {
        // ask the user to confirm the CICCoin to be deducted
        String message = String.format(getResourceString(R.string.ciccoin_11_Confirm_to_redeem_the_reward), giftBean.getCICCoin());

        // The first listener submits the gift and the second does nothing, so cancelling just
        // closes the dialog; false is passed as the last argument.
        mCICCoinMinePresenter.showDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String giftId = giftBean.getGiftId();
                String giftNumber = "0";
                // Sends the gift id together with the fixed giftNumber string "0".
                mGiftSubmitGiftOpsPresenter.submitGift(giftId, giftNumber);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false);
    }

    private void showGiftDetailPage(GiftBean giftBean) {
        // Outside preview, a row tap opens that gift's detail page; in preview it returns to the
        // previous page.
        if (!isInPreviewMode()) {
            String  redemptionList= GiftAppPage.GiftDetail.newAppLocalInstance(giftBean.getGiftId());
            getContainerView().getAppPageStarterPresenter().startAppPage(redemptionList);
        } else {
            getContainerView().pageBack();
        }
    }

    /******************************************************************************************************
     *********************************************** Point UI *********************************************
     ******************************************************************************************************/

    @Override
    public void showCICCoinMineUi() {
        // Reads the balance from the mine presenter's latest result and shows it as plain digits.
        long CICCoinNum = mCICCoinMinePresenter.getResultBean().getCICCoinNum();
        mCICCoinNumTv.setText(CICCoinNum + "");
        // Rows compare this balance with each gift's cost, so they are rebound once the adapter
        // exists.
        if (mGiftListAdapter != null) {
            mGiftListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingCICCoinMineUi() {

    }

    @Override
    public void showEmptyCICCoinMineUi() {

    }

    @Override
    public void showFailCICCoinMineUi() {

    }

    @SuppressWarnings("all")
    public static class Builder extends CICCoinBaseFragmentBuilder<CICCoinGiftListFragment> implements Parcelable {
        /**
         * The only builder state; it is copied into the fragment's arguments and written to a
         * parcel as a single byte.
         */
        private boolean mInPreviewMode;

        public Builder(Context context, boolean inPreviewMode) {
            super(context);

            mInPreviewMode = inPreviewMode;
        }

        /**
         * Leaves mInPreviewMode false and does not call the context constructor of the base
         * builder.
         */
        public Builder() {
        }

        @Override
        public String getPageTag() {
            return CICCoinGiftListFragment.PAGE_TAG;
        }

        @Override
        public CICCoinGiftListFragment create() {
            CICCoinGiftListFragment fragment = new CICCoinGiftListFragment();

            Bundle args = new Bundle();
            // Preview mode is the only argument the fragment receives from the builder.
            args.putBoolean(ARG_InPreviewMode, mInPreviewMode);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false; Builder(Parcel) reads the same single byte back,
            // so both must stay in step if fields are added.
            dest.writeByte(this.mInPreviewMode ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.mInPreviewMode = in.readByte() != 0;
        }

        /**
         * Parcelable creator that rebuilds a Builder through the parcel constructor; newArray just
         * allocates the typed array.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return GiftVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GiftVh vh = (GiftVh) holder;
            // The gift for each row comes from the list presenter by position; the adapter keeps
            // no data of its own.
            GiftBean giftBean = mGiftMultiListPresenter.getGiftBean8Position(position);

            vh.mGiftNameTv.setText(giftBean.getName());

            vh.mStockMessageTv.setText(giftBean.getStockMessage());

            new ImageBuilder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .display(vh.mIconIv, giftBean.getFirstImage());

            // The balance comes from the mine presenter's last result; showCICCoinMineUi rebinds
            // the rows when a new balance arrives.
            long CICCoinNum = mCICCoinMinePresenter.getResultBean().getCICCoinNum();
            // Affordable when the balance is at least the cost; for example, a balance of 300 for
            // a 300-coin gift counts as enough.
            boolean enoughCIccion = false;
            if (CICCoinNum >= giftBean.getCICCoin()) {
                enoughCIccion = true;
            }

            boolean outofstock=false;
            // A surplus stock of zero or below marks the gift as out of stock.
            if(giftBean.getSurplusStock()<=0){
                outofstock=true;
            }

            // The redeem button is enabled only when the gift is in stock, the balance covers it
            // and preview mode is off.
            vh.mRedemption.setEnabled(!outofstock && enoughCIccion && !isInPreviewMode());

            // The shortfall is cost minus balance, for example 500 minus 320 gives 180. It is
            // always formatted, but the line below hides it whenever the balance is enough.
            String message = String.format(getString(R.string.ciccoin_14), giftBean.getCICCoin() - CICCoinNum);
            vh.mNeedCicCoin.setText(message);

            SysRes.setVisibleOrGone(vh.mNeedCicCoin, !enoughCIccion);

            vh.mRedemption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the click happens rather than at bind time,
                    // so the gift matches the row's current place after the list changes.
                    int adapterPosition = holder.getAdapterPosition();
                    GiftBean giftBean = mGiftMultiListPresenter.getGiftBean8Position(adapterPosition);

                    // 確認兌換禮物！
                    submitGift(giftBean);
                }
            });

            // Row taps go through the debounced listener and open the detail page, or go back in
            // preview mode; the redeem button above uses a plain click listener.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    GiftBean giftBean = mGiftMultiListPresenter.getGiftBean8Position(adapterPosition);
                    showGiftDetailPage(giftBean);
                }
            });


            String cicCionNum=giftBean.getCICCoin()+"";
            // The gift's coin cost is shown as plain digits.
            vh.mGiftCICCoinNumTv.setText(cicCionNum);

            // Picks the out-of-stock badge drawable for the module's current language mode; the
            // last two choices are both the English image.
            int imageRes = LanguageHelper.chooseContentAccordingToLanguageMode(
                    LoyaltyProgramCicCoinModule.getInstance().getLanguageMode(),
                    R.drawable.cic_outofstock_cn,
                    R.drawable.cic_outofstock_hk,
                    R.drawable.cic_outofstock_en,
                    R.drawable.cic_outofstock_en);
            new ImageBuilder().display(vh.mOutOfStock,imageRes);
            // The badge image is loaded for every row but is visible only when the gift is out of
            // stock.
            SysRes.setVisibleOrGone(vh.mOutOfStock,outofstock);

        }

        @Override
        public int getItemCount() {
            // The item count comes from the presenter, so adding a page there and calling
            // notifyDataSetChanged is enough to grow the grid.
            return mGiftMultiListPresenter.getGiftListSize();
        }
    }

    /**
     * Caches a row's views; it is static, so it holds no reference to the fragment.
     */
    static class GiftVh extends RecyclerView.ViewHolder {

        TextView mGiftNameTv;
        TextView mStockMessageTv;
        ImageView mIconIv;
        View mRedemption;
        TextView mNeedCicCoin;
        TextView mGiftCICCoinNumTv;
        ImageView mOutOfStock;

        GiftVh(View itemView) {
            super(itemView);

            mRedemption = itemView.findViewById(R.id.Redemption_ciccoin_item_gift_lis);
            mNeedCicCoin = (TextView) itemView.findViewById(R.id.needCicCoin_ciccoin_item_gift_lis);
            mGiftCICCoinNumTv = (TextView) itemView.findViewById(R.id.GiftCICCoinNumTv_ciccoin_item_gift_list);
            mGiftNameTv = (TextView) itemView.findViewById(R.id.GiftNameTv_ciccoin_item_gift_list);
            mIconIv = (ImageView) itemView.findViewById(R.id.iconIv_ciccoin_item_gift_list);
            mStockMessageTv = (TextView) itemView.findViewById(R.id.StockMessageTv_ciccoin_item_gift_list);
            mOutOfStock = (ImageView) itemView.findViewById(R.id.outofstock_ciccoin_item_gift_list);
        }

        /**
         * Inflates with the parent so the row gets its layout params, but does not attach it,
         * because the RecyclerView adds rows itself.
         */
        private static GiftVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.ciccoin_item_gift_list, parent, false);
            return new GiftVh(itemView);
        }
    }


}
