/*
 * Shows the loyalty coin home screen: the user's coin balance with an expiry or contact line, a
 * striped list of score-scale entries, and toolbar shortcuts to the coin record and the rules. Two
 * presenters are created in onViewCreated, attached with this fragment as their view, asked to
 * load, and then call back into the show methods. The list callbacks switch a ViewAnimator between
 * child 0 (list), 1 (loading), 2 (empty) and 3 (fail), and the balance callback fills the header
 * text. The adapter keeps no rows of its own; it reads each row and the count from the scale
 * presenter. Both presenters reload on resume and on pull-to-refresh, and they are detached in
 * onDestroyView.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.CICCoinAppPage;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinMinePresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMineView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.UserIntergralScaleBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter.GetUserIntergralScaleVJPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.GetUserIntergralScaleVJView;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class CICCoinHomeFragment extends CICCoinAdsBaseFragment
        implements CICCoinMineView, GetUserIntergralScaleVJView {
    public final static String PAGE_TAG = CICCoinHomeFragment.class.getSimpleName();
    /**
     * These view fields are package-private and are set only in findViews, which runs from
     * onViewCreated, so they stay null until then.
     */
    View mMyGifts;
    TextView mCICCoinNumTv;
    TextView mExpireTime;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView mNestedScrollView;

    private LayoutInflater mLayoutInflater;
    private UserIntergralScaleListAdapter mUserIntergralScaleListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GetUserIntergralScaleVJPresenter mGetUserIntergralScaleVJPresenter;
    private CICCoinMinePresenter mCICCoinMinePresenter;

    /**
     * Builds the fragment with an empty argument Bundle. It is Parcelable, but it writes nothing
     * and the Parcel constructor reads nothing, so a rebuilt Builder carries no state.
     */
    public static class Builder extends CICCoinBaseFragmentBuilder<CICCoinHomeFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public CICCoinHomeFragment create() {
            CICCoinHomeFragment fragment = new CICCoinHomeFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag(){
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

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

    /**
     * Runs before any view exists, so dataAction must not touch views; at present it only calls
     * initArgs, whose body is empty.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ciccoin_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ARouter injection runs before the base class sets up the view.
        ARouter.getInstance().inject(this);
        super.onViewCreated(view, savedInstanceState);

        // Presenters are created per view, not in onAttach. They must be attached before the load
        // calls below so that their results have a view to report to.
        mGetUserIntergralScaleVJPresenter = new GetUserIntergralScaleVJPresenter();
        mGetUserIntergralScaleVJPresenter.attachView(this);

        mCICCoinMinePresenter = new CICCoinMinePresenter();
        mCICCoinMinePresenter.attachView(this);

        // Views are looked up and wired before any load is started, so a callback arriving early
        // never finds null view fields.
        uiAction();

        mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
        mCICCoinMinePresenter.updateCICCoinMine();
        getAdsObjListPresenter().updateImageList();
    }

    /**
     * Reloads the balance and the scale list each time the fragment returns to the foreground.
     * This includes the first resume right after onViewCreated, which has already started a load.
     */
    @Override
    public void onResume() {
        super.onResume();
        mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
        mCICCoinMinePresenter.updateCICCoinMine();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching keeps late results from touching views that are being torn down; the next
        // onViewCreated creates fresh presenters.
        mGetUserIntergralScaleVJPresenter.detachView(false);
        mCICCoinMinePresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView returns the layout inflated in onCreateView, which is non-null by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFailTv = (TextView)view.findViewById(R.id.failTv_ciccoin_fragment_home);
        mEmptyTv = (TextView)view.findViewById(R.id.emptyTv_ciccoin_fragment_home);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ciccoin_fragment_home);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ciccoin_fragment_home);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ciccoin_fragment_home);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_ciccoin_fragment_home);
        mMyGifts = view.findViewById(R.id.My_Gifts_ciccoin_fragment_home);
        mCICCoinNumTv = (TextView)view.findViewById(R.id.CICCoinNumTv_ciccoin_fragment_home);
        mExpireTime = (TextView)view.findViewById(R.id.expireTime_ciccoin_fragment_home);
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void initViews() {
        // Lets the scroll view take focus before its children, so the RecyclerView inside does not
        // grab focus and scroll the page down to the list when it fills.
        disableAutoScrollToBottom();
        getToolBarManager().setTitle(getResourceString(R.string.ciccoin_1_My_CICCoin));

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // The record button is shown and opens the coin list page. The rules button is hidden but
        // still given a handler.
        getToolBarManager().showCicCoinRecord(true).clickCicCoinRecord(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String mAppPageStartDest = CICCoinAppPage.CICCoinList.newAppLocalInstance();
                CICCoinHomeFragment.this.getContainerView().getAppPageStarterPresenter().startAppPage(mAppPageStartDest);
            }
        }).showRulesRegulations(false).clickRulesRegulations(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                CICCoinHomeFragment.this.showRulesRegulations();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
                mCICCoinMinePresenter.updateCICCoinMine();
                // The spinner is cleared at once instead of when the loads finish, so it never
                // stays visible whatever the result.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The empty and fail texts both act as retry buttons, but they reload only the scale list,
        // not the balance.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
            }
        });
        mMyGifts.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String mAppPageStartDest = CICCoinAppPage.GiftList.newAppLocalInstance(false);
                CICCoinHomeFragment.this.getContainerView().getAppPageStarterPresenter().startAppPage(mAppPageStartDest);
            }
        });
    }

    private void initArgs() {

    }

    //兑换规则
    private void showRulesRegulations(){
        // The loading dialog stays up until the rules request either delivers HTML or fails; the
        // error path dismisses it and prints the stack trace.
        showLoadingDialog(true);
        CICCoinServerInterface.GetCICCoinRuleArg arg = new CICCoinServerInterface.GetCICCoinRuleArg();
        CICCoinDataManager.sCICCoinDataModel.GetCICCoinRuleObservable(arg).Observable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // If the fragment was removed while the request ran, it stops here, before
                        // getString or getContainerView could be used on a detached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Opens the returned string as HTML content, titled with the redemption
                        // rules string.
                        getContainerView().openHtmlContent(s,getString(R.string.ciccoin_2_Redemption_Rules));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void showUserIntergralScaleListUi() {
        // A new adapter is made on the first result, or when the RecyclerView has none, as after
        // the view is recreated while the field still holds the old adapter. Otherwise
        // notifyDataSetChanged makes the existing adapter re-read the presenter.
        if (mUserIntergralScaleListAdapter == null || mRecyclerView.getAdapter() == null) {
            mUserIntergralScaleListAdapter = new UserIntergralScaleListAdapter();
            mRecyclerView.setAdapter(mUserIntergralScaleListAdapter);
        }else{
            mUserIntergralScaleListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingUserIntergralScaleListUi(boolean isPull, boolean isLoadMore, boolean isSetSwipeRefreshing) {
        if (isPull) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyUserIntergralScaleListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUserIntergralScaleListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedUserIntergralScaleUiAction(UserIntergralScaleBean userIntergralScaleBean) {
        // Rows are bound from the presenter, so redrawing the list is enough to show the newly
        // selected entry.
        mUserIntergralScaleListAdapter.notifyDataSetChanged();
    }


    /**
     * A non-static inner class, so it can reach the scale presenter and the fragment's inflater.
     * The count and rows both come from the presenter, which keeps every bound position inside the
     * presenter's list.
     */
    public class UserIntergralScaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UserIntergralScaleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserIntergralScaleVh vh = (UserIntergralScaleVh)holder;
            // The presenter's list is the only data source; the adapter copies nothing.
            final UserIntergralScaleBean userIntergralScaleBean = mGetUserIntergralScaleVJPresenter.getUserIntergralScaleBean8Position(position);
            vh.mLeftTv.setText(userIntergralScaleBean.getContent());
            vh.mRightTv.setText(userIntergralScaleBean.getScore());
            // Stripes alternate by position: 0 is white, 1 is #E6E6E6, 2 is white again, and so
            // on.
            final String color = position % 2 == 0 ? "#FFFFFF" : "#E6E6E6";
            vh.itemView.setBackgroundColor(Color.parseColor(color));

        }

        @Override
        public int getItemCount() {
            return mGetUserIntergralScaleVJPresenter.getUserIntergralScaleListSize();
        }
    }


    /**
     * Holds the two text views of one row so that binding does not repeat the view lookups.
     */
    static class UserIntergralScaleVh extends RecyclerView.ViewHolder {
        TextView mLeftTv;
        TextView mRightTv;

        UserIntergralScaleVh(View itemView) {
            super(itemView);
            mLeftTv = (TextView) itemView.findViewById(R.id.leftTv_ciccoin_item_userintergralscale_list);
            mRightTv = (TextView) itemView.findViewById(R.id.rightTv_ciccoin_item_userintergralscale_list);

        }

        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        private static UserIntergralScaleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.ciccoin_item_userintergralscale_list, parent, false);
            return new UserIntergralScaleVh(itemView);
        }

    }


    //加载兑换详情之后
    private void actFromDetailPage(){
        mGetUserIntergralScaleVJPresenter.GetUserIntergralScaleVJ();
    }

    private void disableAutoScrollToBottom() {
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mNestedScrollView.setFocusable(true);
        mNestedScrollView.setFocusableInTouchMode(true);
    }

    /**
     * Undoes disableAutoScrollToBottom by restoring the default focus order. It also clears any
     * touch listener on the scroll view.
     */
    private void enableChildAutoScrollToBottom() {
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mNestedScrollView.setFocusable(false);
        mNestedScrollView.setFocusableInTouchMode(false);
        mNestedScrollView.setOnTouchListener(null);
    }

    /**
     * The loading, empty and fail callbacks for the balance do nothing, so the header keeps its
     * previous text in those states.
     */
    @Override
    public void showLoadingCICCoinMineUi() {
    }

    @Override
    public void showEmptyCICCoinMineUi() {
    }

    @Override
    public void showFailCICCoinMineUi() {
    }

    @Override
    public void showCICCoinMineUi() {
        final ResultBean resultBean = mCICCoinMinePresenter.getResultBean();
        final long cicCoinNum = resultBean.getCICCoinNum();
        // Concatenating with an empty string turns the long into text; for example, 1200 is shown
        // as "1200".
        mCICCoinNumTv.setText(""+cicCoinNum);
        //金币的到期时间
        final DateTime cicCoinExpireTime = new DateTime(resultBean.getCICCoinExpireTime());
        //获取当前时间
        final DateTime currentServerTime = new DateTime(resultBean.getCurrentServerTime());
        // Uses the server's current time, not the device clock. A time equal to the expiry is not
        // "after", so it falls to the contact branch; for example, expiry 10:00 with server time
        // 10:00 shows the phone text.
        if(cicCoinExpireTime.isAfter(currentServerTime)){
            // The expiry date is formatted as yyyy-MM-dd into the string resource. The empty click
            // listener replaces any dial listener left from an earlier result, so a tap then does
            // nothing.
            mExpireTime.setText(String.format(getResourceString(R.string.ciccoin_15), resultBean.getCICCoinExpireTime().toString("yyyy-MM-dd")));
            mExpireTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else{
            // When coins have expired, the line shows the contact phone number, and tapping it
            // dials that number through PhoneHelper.
            mExpireTime.setText(String.format(getResourceString(R.string.ciccoin_22), resultBean.getCICTelphone()));
            mExpireTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneHelper.callPhone(getActivity(), resultBean.getCICTelphone());
                }
            });
        }
    }
}
