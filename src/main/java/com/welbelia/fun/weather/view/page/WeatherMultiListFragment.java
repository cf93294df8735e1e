/*
 * Paged, pull-to-refresh list of weather entries whose data lives in WeatherMultiListPresenter.
 * The adapter asks the presenter for the count and for each row's bean, and the page itself only
 * switches a ViewAnimator among list, loading, empty and failed children. Loading from page one
 * starts when the view is created, on swipe refresh, on tapping the empty or failed text, and when
 * a detail page returns RESULT_OK. Scrolling down to the end requests the next page, and onResume
 * calls presenter.checkRefresh. Tapping a row hands its position to presenter.selectWeather, and
 * showSelectedWeatherUiAction opens the detail page for a given bean.
 */
package com.welbelia.fun.weather.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.presenter.WeatherMultiListPresenter;
import com.welbelia.fun.weather.view.base.WeatherBaseFragment;
import com.welbelia.fun.weather.view.base.WeatherFragmentBuilder;
import com.welbelia.fun.weather.view.inter.WeatherMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

import rx.functions.Action1;

import rx_activity_result.Result;

public class WeatherMultiListFragment
        extends WeatherBaseFragment<WeatherMultiListView, WeatherMultiListPresenter>
        implements WeatherMultiListView {
    public static final String PAGE_TAG = WeatherMultiListFragment.class.getSimpleName();
    /**
     * These widgets are looked up in findViews and are null until onViewCreated, so callbacks that
     * touch them before then would fail.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Created on the first showWeatherListUi and reused after that while it is attached to
     * mRecyclerView.
     */
    private WeatherListAdapter mWeatherListAdapter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_fragment_list, container, false);
    }

    @Override
    public WeatherMultiListPresenter createPresenter() {
        // Fixed city id, so every instance loads the same city whatever its arguments.
        String cityId = "15150B3A1F7C8F4F";
        return new WeatherMultiListPresenter(cityId);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The first load starts only after the listeners are set, so the swipe spinner and the
        // empty and fail taps already work when results arrive.
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including the first one right after
        // onViewCreated.
        presenter.checkRefresh();
    }

    /**
     * Each id must exist in weather_fragment_list; a missing one leaves its field null, and
     * initViews or setOnInteractListener then throws.
     */
    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_weather_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_weather_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_weather_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_weather_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_weather_fragment_list);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) { //检查Y轴方向的
                    // Only downward scrolls count. Example: with 20 items, 5 children laid out and
                    // the first visible at 15, 5 + 15 = 20 >= 20, so loadNextPage is called; it
                    // fires again on every further scroll event while this holds.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void actFromDetailPage() {
        // Reached from the detail page's result callback; reloads starting from page one.
        presenter.reLoadFirstPage();
    }

    private void initArgs() {

    }

    @Override
    public void showWeatherListUi() {

        // Both checks are needed because the adapter field outlives onDestroyView while a newly
        // inflated RecyclerView starts with no adapter, so the else branch attaches a fresh one.
        if (mWeatherListAdapter != null && mRecyclerView.getAdapter() != null) {
            //刷新数据集就好
            mWeatherListAdapter.notifyDataSetChanged();
        } else {
            mWeatherListAdapter = new WeatherListAdapter();
            mRecyclerView.setAdapter(mWeatherListAdapter);
        }
        // Child 0 is the list; the order 0 list, 1 loading, 2 empty, 3 fail must match the
        // children declared in weather_fragment_list.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingWeatherListUi(boolean showLoadingUI, boolean keepFresh,
                                         boolean isFirstPage) {
        // showLoadingUI switches to the loading child; keepFresh false stops the swipe spinner,
        // while true leaves it as it is.
        if (showLoadingUI) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!keepFresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyWeatherListUi() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailWeatherListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedWeatherUiAction(WeatherBean item) {
        // result.targetUI() supplies the fragment instance to act on; only RESULT_OK triggers a
        // reload, other codes are ignored, and errors are only printed.
        getContainerView().showWeatherDetailPage(getActivity(), this, item.getWeatherId())
                .subscribe(new Action1<Result<WeatherMultiListFragment>>() {
                    @Override
                    public void call(Result<WeatherMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            //todo 什么时候可以判断已处理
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

    /**
     * Holds no data of its own; the count and items come from the presenter on every call, so
     * notifyDataSetChanged is enough after the presenter's list changes.
     */
    public class WeatherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WeatherVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates WeatherVh.
            final WeatherVh lHolder = (WeatherVh) holder;
            WeatherBean weatherBean8Position = presenter.getWeatherBean8Position(position);
            lHolder.mTitleTv.setText(weatherBean8Position.getName());
            // Every row shows the same fixed remote image; only the title differs by position.
            new ImageBuilder().display
                    (lHolder.mIv
                            , "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so inserts or
                    // removals since binding are accounted for; it can be NO_POSITION (-1) while
                    // the row is being removed.
                    presenter.selectWeather(lHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getWeatherBeanListSize();
        }
    }

    /**
     * Builds the list page with an empty argument Bundle; it has no fields, so its Parcel methods
     * write and read nothing.
     */
    static public class Builder extends WeatherFragmentBuilder<WeatherMultiListFragment> implements Parcelable {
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
        public WeatherMultiListFragment create() {
            WeatherMultiListFragment frg = new WeatherMultiListFragment();
            Bundle args = new Bundle();
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return WeatherMultiListFragment.PAGE_TAG;
        }

        public Builder() {
        }

        public Builder(Context context) {
            super(context);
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
    }

    public static class WeatherVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;

        private static WeatherVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so that the layout params come from it.
            View view = inflater.inflate(R.layout.weather_item_list, parent, false);
            return new WeatherVh(view);
        }

        public WeatherVh(View itemView) {
            super(itemView);
            // Both ids must exist in weather_item_list, or the fields stay null and
            // onBindViewHolder throws.
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_weather_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_weather_item_list);
        }

        public void bindTo(WeatherBean weatherBean) {

        }
    }
}
