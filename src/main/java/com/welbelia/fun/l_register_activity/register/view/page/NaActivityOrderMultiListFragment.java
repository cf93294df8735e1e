/*
 * Shows the user's activity registration orders as a paged, pull-to-refresh list whose data and
 * paging live in the presenter. The fragment only asks the presenter for beans by position and
 * count, and forwards user actions back to it. The presenter calls the show methods to pick one of
 * four ViewAnimator children: list, loading, empty or failure. View lookup and setup run in
 * onViewCreated before the first page load, because the scroll listener and the adapter use the
 * layout manager and inflater created there. Tapping a row opens the order detail page, and the
 * first page is reloaded when that page returns RESULT_OK.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.Helper_Date;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityOrderMultiListPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityOrderMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import rx.functions.Action1;

import rx_activity_result.Result;

public class NaActivityOrderMultiListFragment extends NaBaseFragment<NaActivityOrderMultiListView,NaActivityOrderMultiListPresenter> implements  NaActivityOrderMultiListView{

    /**
     * Tag the Builder reports for this page; it is the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = NaActivityOrderMultiListFragment.class.getSimpleName();


    /**以下为控件引用区**/

    //主SwipeRefreshLayout
    SwipeRefreshLayout mSwipeRefreshLayout;
    //主RecyclerView
    RecyclerView mRecyclerView;
    //ViewAnimator
    ViewAnimator mViewAnimator;
    //空页面Tv
    TextView mEmptyTv;
    //失败页面Tv
    TextView mFailTv;

    /**以下为变量区**/
    //SampleListAdapter
    private SampleListAdapter mSampleListAdapter;
    //LayoutInflater
    private LayoutInflater mLayoutInflater;
    //LinearLayoutManager
    private LinearLayoutManager mLinearLayoutManager;

    /**以下为生命周期方法区**/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here; the view is looked up through getView() in onViewCreated.
        return inflater.inflate(R.layout.sample_fragment_list,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter decide whether data needs reloading each time the page becomes
        // visible again.
        presenter.checkRefresh();
        //友盟PV
        MobclickAgent.onPageStart("EasyActivity我的报名列表页");
        // Analytics page tracking; the page name here must match the onPageEnd call in onPause so
        // start and end pair up.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyActivity我的报名列表页");
        MobclickAgent.onPause(getActivity());
    }

    /**以下为实现父类方法及实现接口区**/

    @Override
    public NaActivityOrderMultiListPresenter createPresenter() {
        // Creates the presenter the base class keeps in the presenter field, which every callback
        // below uses.
        return new NaActivityOrderMultiListPresenter("YOUR_APP_ID");
    }

    /**以下为私有方法区**/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only argument handling belongs in this path, not view
        // work.
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated layout that findViews
        // searches.
        uiAction();
    }

    void uiAction(){
        findViews(getView());
        initUI();
        // Placed last so the first page is requested only after the adapter's inflater and the
        // listeners are in place.
        presenter.reLoadFirstPage();
    }

    private void findViews(View view_findView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)view_findView.findViewById(R.id.SwipeRefreshLayout_sample_fragment_list);
        mRecyclerView = (RecyclerView)view_findView.findViewById(R.id.list_rv_sample_fragment_list);
        mViewAnimator = (ViewAnimator)view_findView.findViewById(R.id.viewAnimator_sample_fragment_list);
        mEmptyTv = (TextView)view_findView.findViewById(R.id.emptyTv_sample_fragment_list);
        mFailTv = (TextView)view_findView.findViewById(R.id.failTv_sample_fragment_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base fragment and sets the page title.
        mToolBarManager.setTitle(getString(R.string.mine_home_my_activity_regiter_string));
        // Must be set before setOnInteractListener, because the scroll listener reads this manager
        // on every scroll.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Kept for the adapter, whose onCreateViewHolder uses it to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        //刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
                // The spinner is hidden at once; loading progress is shown through
                // showLoadingSampleListUi, not the swipe indicator.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        //加载监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can ask for more, so scrolling up never
                // triggers paging.
                if(dy>0){
                    // True when the last item is on screen: with 10 items, the first visible at 6
                    // and 4 children shown, 4 + 6 >= 10, so the next page is requested. It fires
                    // on every downward scroll event while this holds, so repeated calls can reach
                    // the presenter.
                    if(mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()){
                        presenter.loadNextPage();
                    }
                }
            }
        });

        // Tapping the empty text retries from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        }
        );

        // Tapping the failure text retries from the first page as well.
        mFailTv.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           presenter.reLoadFirstPage();
                                       }
                                   }
        );
    }

    /**以下为实现的接口方法区**/

    @Override
    public void showSampleListUi() {
        // Child 0 holds the list; the child order in the layout must match the indexes used by
        // these show methods.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is built once, or again if the RecyclerView lost it; later calls just
        // refresh rows, since the adapter reads the presenter's data live.
        if (mSampleListAdapter == null || mRecyclerView.getAdapter() == null) {
            mSampleListAdapter = new SampleListAdapter();
            mRecyclerView.setAdapter(mSampleListAdapter);
        } else
            mSampleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingSampleListUi(boolean isGetMoreMode,
                                        boolean isFromPullRefresh,
                                        boolean isFromForceRefresh) {
        // Only a get-more load switches to the loading child (index 1); other loads keep the
        // current child.
        if (isGetMoreMode)
            mViewAnimator.setDisplayedChild(1);
        // When the load was not started by pulling, any visible swipe spinner is turned off.
        if(!isFromPullRefresh)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptySampleListUi() {
        // Child 2 is the empty state.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSampleListUi() {
        // Child 3 is the failure state.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSampleUiAction(NaOrderListBean sampleBean) {
        // The order id is passed as a string; the returned observable emits the result when the
        // detail page closes.
        startNaActivityOrderDetailFragmentPage(getActivity(),this,String.valueOf(sampleBean.getOrdersId())).subscribe(new Action1<Result<NaActivityOrderMultiListFragment>>() {
            @Override
            public void call(Result<NaActivityOrderMultiListFragment> naActivityOrderMultiListFragmentResult) {
                // Only an OK result reloads the list, since the detail page may have changed the
                // order.
                if (Activity.RESULT_OK == naActivityOrderMultiListFragmentResult.resultCode())
                    presenter.reLoadFirstPage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void initArgs() {
    }

    /**以下为内部类及接口区**/

    //SampleVh
    public static class SampleVh extends RecyclerView.ViewHolder {

        //票号码
        TextView mTicketNumberTv;
        //活动状态
        TextView mActivityStatusTv;
        //活动图标
        ImageView mActivityImg;
        //标题
        TextView mTitleTv;
        //开始结束时间
        TextView mStartEndTimeTv;
        //价格
        TextView mPriceTv;
        //支付状态
        TextView mPayStatusTv;

        /**
         * Row views are inflated unattached, and the RecyclerView attaches them itself.
         */
        private static SampleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SampleVh(inflater.inflate(R.layout.na_activity_order_list_item, parent, false));
        }


        /**
         * Caches every row view once so binding does not search the tree again.
         */
        public SampleVh(View view) {
            super(view);
            mTicketNumberTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_ticket_number_tv);
            mActivityStatusTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_activity_status_tv);
            mActivityImg = (ImageView)view.findViewById(R.id.na_activity_order_list_item_activity_img);
            mTitleTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_title_tv);
            mStartEndTimeTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_start_end_time_tv);
            mPriceTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_price_tv);
            mPayStatusTv = (TextView)view.findViewById(R.id.na_activity_order_list_item_pay_status_tv);
        }


        public void bindTo(NaOrderListBean sampleBean) {


        }
    }

    //SampleListAdapter
    public class SampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            return SampleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates SampleVh.
            final SampleVh sampleVh = (SampleVh) holder;
            final NaOrderListBean sampleBean = presenter.getSampleBean8Position(position);
            sampleVh.mTicketNumberTv.setText(sampleBean.getOrderNo());
            sampleVh.mActivityStatusTv.setText(sampleBean.getOrderStatusStr());
            sampleVh.mTitleTv.setText(sampleBean.getEasyActivityName());

            // Start and end are formatted the same way and joined with " - ".
            String startEndTime = Helper_Date.Date_Transform_ToMDT(sampleBean.getStartTime()) + " - "+ Helper_Date.Date_Transform_ToMDT(sampleBean.getEndTime());
            sampleVh.mStartEndTimeTv.setText(startEndTime);

            Resources resPrice = getResources();
            String pricePrefix = resPrice.getString(R.string.common_price_prefix);
            BigDecimal ap = sampleBean.getActualPayment();
            String apStr = Helper_Price.getPriceString2show(ap);
            // compareTo is used so any zero scale counts as free: 0.00 compares equal to ZERO,
            // where equals would not, so it shows the free string instead of a price.
            apStr = ap.compareTo(BigDecimal.ZERO) == 0 ? getString(R.string.na_activity_order_list_free_string)  : apStr;

            sampleVh.mPriceTv.setText(apStr);
            new ImageBuilder().display(sampleVh.mActivityImg,sampleBean.getImageUrl());

            sampleVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after rows move.
                    presenter.selectSample(sampleVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Taken from the presenter each call, so notifyDataSetChanged is enough to show new
            // data.
            return presenter.getSampleBeanListCount();
        }
    }

    /**
     * Creates this page for the app's navigation and can be passed in a Parcel.
     */
    public static class Builder extends NaFragmentBuilder<NaActivityOrderMultiListFragment> implements Parcelable {

        @Override
        public NaActivityOrderMultiListFragment create() {
            NaActivityOrderMultiListFragment sampleFragmentList = new NaActivityOrderMultiListFragment();
            // Every page gets an arguments Bundle, empty here since the page needs no inputs.
            sampleFragmentList.setArguments(new Bundle());
            return sampleFragmentList;
        }

        @Override
        public String getPageTag() {
            // Tells navigation which page this builder creates.
            return PAGE_TAG;
        }

        public Builder() {
            super();
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing; any field added later must
         * be read here in the same order it is written.
         */
        protected Builder(Parcel in) {
        }

        /**
         * Rebuilds a Builder from a Parcel through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
