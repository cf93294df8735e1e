/*
 * Builds a search filter page. Once its view exists it creates a presenter and asks it for the
 * shop types, the city list, the hot keywords and the user's keyword history, and each answer
 * comes back through a show* callback. Three selection lists (shop types, sub-types of the chosen
 * type, and cities) share index fields held here and selection flags held on the presenter's
 * beans. Each adapter reads that state when binding rows and rewrites it on a tap. startSearch
 * turns the selections and the typed keyword into a SearchConditionsBean and opens the result page
 * through the container. Page arguments travel as one JSON string in the bundle, written by
 * Builder and read back by PageArg.
 */
package com.welbelia.MerchantModule.search.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.search.adapter.HotSearchAdapter;
import com.welbelia.MerchantModule.search.adapter.HotSearchRecordAdapter;
import com.welbelia.MerchantModule.search.model.bean.CityEstateBean;
import com.welbelia.MerchantModule.search.model.bean.HotKeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.KeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.search.model.bean.ShopTypeEntityBean;
import com.welbelia.MerchantModule.search.presenter.SearchMultiListPresenter;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragment;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragmentBuilder;
import com.welbelia.MerchantModule.search.view.inter.SearchMultiListView;
import com.welbelia.MerchantModule.widget.SearchView;
import com.welbelia.MerchantModule.widget.SoftKeyBoardListener;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

import skin.support.widget.SkinCompatTintColorAccentImageView;

/**
 * The presenter fills the lists, and this fragment only renders them and keeps the selection
 * state. Fields are declared both here and further down, after the view callbacks.
 */
public class SearchMultiListFragment extends SearchBaseFragment implements SearchMultiListView {

    /**
     * Builder.getPageTag returns this tag, which comes from the class's simple name.
     */
    public static final String PAGE_TAG = SearchMultiListFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    RecyclerView mShopTypeEntityRecyclerView;
    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * The child indices used by the show* methods are 0 for the list, 1 for loading, 2 for empty
     * and 3 for fail. The layout must keep its children in that order.
     */
    ViewAnimator mViewAnimator;

    private SearchMultiListPresenter mSearchMultiListPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mShopTypeEntityLinearLayoutManager;

    private LayoutInflater mLayoutInflater;
    private SearchListAdapter mSearchListAdapter;
    private ShopTypeEntityAdapter mShopTypeEntityAdapter;

    private SearchView mSearchInput;
    private TextView mTvSearch;

    /**
     * This runs before onCreateView, so no views exist yet and only argument work may happen here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built on every view creation with a fixed string argument and is
        // detached again in onDestroyView. The presenter is attached and uiAction has run before
        // any load starts, because callbacks such as showHotKeyWordBySearchUi use adapters that
        // initViews creates.
        mSearchMultiListPresenter = new SearchMultiListPresenter( "15150B3A1F7C8F4F");
        mSearchMultiListPresenter.attachView(this);
        uiAction();
        // These four requests run independently. Each one answers through its own show* callback,
        // so they may finish in any order.
        mSearchMultiListPresenter.reLoadFirstPage();
        mSearchMultiListPresenter.GetCityEstateInfoVJ();
        mSearchMultiListPresenter.getHotKeyWordBySearchList();
        mSearchMultiListPresenter.getKeyWordBySearchList(GetUserTaken());
    }

    /////////用户信息获取

    public String GetUserTaken() {
        // 获取缓存用户信息
        String taken = "";
        // If reading the cached user throws for any reason, the exception is printed and the empty
        // string is returned instead.
        try {
            UserInterface userBean = MMKVHelper.getUserBean(UserBean.class);
            taken = userBean.getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taken;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keyword history is requested again on every resume. On the first display both
        // onViewCreated and onResume send this request, so it runs twice.
        mSearchMultiListPresenter.checkRefresh();
        mSearchMultiListPresenter.getKeyWordBySearchList(GetUserTaken());
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached with false after the base class tears down. The next
        // onViewCreated creates a fresh presenter.
        super.onDestroyView();
        /////销毁不保留数据
        mSearchMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() is non-null only after onCreateView has returned, so this must be called from
     * onViewCreated or later.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * This looks up every view the listeners and adapters use. A missing id gives null and fails
     * later, when that view is first touched.
     */
    private void findViews(View parentView) {
        mFailTv = parentView.findViewById(R.id.failTv_search_fragment_list);
        mEmptyTv = parentView.findViewById(R.id.emptyTv_search_fragment_list);
        mViewAnimator = parentView.findViewById(R.id.viewAnimator_search_fragment_list);
        mRecyclerView = parentView.findViewById(R.id.list_rv_search_fragment_list);
        mRvSearchHots = parentView.findViewById(R.id.rv_search_hots);
        mRvSearchRecordHots = parentView.findViewById(R.id.rv_search_hots_record);
        mCityRecyclerView = parentView.findViewById(R.id.list_rv_city_search_fragment_list);
        mShopTypeEntityRecyclerView = parentView.findViewById(R.id.list_rv_shop_type_entity_search_fragment_list);
        mSearchRecordClose = parentView.findViewById(R.id.iv_search_hots_record_delete);
        mLlSearchRecord = parentView.findViewById(R.id.ll_search_hots_record);
        mSearchInput = parentView.findViewById(R.id.search_input);
        mTvSearch = parentView.findViewById(R.id.tv_search);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so it shows the keyboard when hidden and
     * hides it when shown.
     */
    @Override
    public void keyBoardShow() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void initViews() {
        // The toolbar title is set only when this fragment is hosted directly, not when it sits
        // inside a parent fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(R.string.search_search);
        }

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mShopTypeEntityLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mShopTypeEntityRecyclerView.setLayoutManager(mShopTypeEntityLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The adapters start with the empty lists from field initialisation. Later presenter
        // callbacks swap both the fields and the adapter data.
        mHotSearchAdapter = new HotSearchAdapter(mHots);
        mRvSearchHots.setAdapter(mHotSearchAdapter);
        // FlexboxLayoutManager wraps the hot keyword items across rows instead of stacking one per
        // line.
        mRvSearchHots.setLayoutManager(new FlexboxLayoutManager(getContext()));
        mRvSearchRecordHots.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHotSearchRecordAdapter = new HotSearchRecordAdapter(mHotsRecord);
        mRvSearchRecordHots.setAdapter(mHotSearchRecordAdapter);
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void setOnInteractListener() {
        // Both the empty text and the fail text retry by reloading the first page of shop types.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mSearchMultiListPresenter.reLoadFirstPage();

            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mSearchMultiListPresenter.reLoadFirstPage();
            }
        });
        mSearchRecordClose.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The delete icon on the history block passes 0 rather than a record's id, unlike
                // onItemDel below, which passes the tapped record's searchKeyLogId.
                mSearchMultiListPresenter.KeyWordBySearchDel(0, GetUserTaken());

            }
        });


        mTvSearch.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                startSearch();

            }
        });

        mHotSearchAdapter.setOnItemClickListener(new HotSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tapped keyword is written into the input first, because startSearch reads the
                // keyword from mSearchInput and not from the adapter.
                mSearchInput.setText(mHots.get(position).getKeyWord());
                startSearch();
            }
        });

        mSearchInput.onSearchButtonClicked(new SearchView.OnSearchButtonClickListener() {
            @Override
            public void searchBarSearchButtonClicked(String text) {
                startSearch();
            }
        });

        mSearchInput.onSearchCancelButtonClicked(new SearchView.OnSearchCancelButtonClickListener() {
            @Override
            public void searchBarSearchCancelButtonClicked() {
            }
        });

        mHotSearchRecordAdapter.setOnItemClickListener(new HotSearchRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mSearchInput.setText(mHotsRecord.get(position).getKeyWord());
                startSearch();
            }

            @Override
            public void onItemDel(int position) {
                mSearchMultiListPresenter.KeyWordBySearchDel(mHotsRecord.get(position).getSearchKeyLogId(), GetUserTaken());
            }
        });

        // The history block appears when the keyboard opens, but only if records exist. It hides
        // when the keyboard closes unless the presenter's is_Del() is true, so the block can stay
        // open while records are being deleted.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("软键盘", "键盘显示 高度" + height);

                if (mHotsRecord.size() > 0) {
                    mLlSearchRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("软键盘", "键盘隐藏 高度" + height);
                if(!mSearchMultiListPresenter.is_Del()){
                    mLlSearchRecord.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * This collects the current filter state into one conditions bean and hands it to the
     * container's result page.
     */
    private void startSearch() {
        SearchConditionsBean searchConditionsBean = new SearchConditionsBean();
        // Example: the type at position 2 has id 10, and its sub-types have ids 11, 12 and 13 with
        // 11 and 13 flagged. The buffer becomes "10,11,13," and the trailing comma is then
        // dropped, giving "10,11,13".
        if (mSelectedShopTypePosition > -1) {
            List<ShopTypeEntityBean> mShopTypeEntityBeen = mSearchMultiListPresenter.getShopTypeEntityBean8Position(mSelectedShopTypePosition);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(mSearchMultiListPresenter.getSearchBean8Position(mSelectedShopTypePosition).getMShopTypeId() + ",");
            for (int i = 0; i < mShopTypeEntityBeen.size(); i++) {
                if (mShopTypeEntityBeen.get(i).is()) {
                    stringBuffer.append(mShopTypeEntityBeen.get(i).getMShopTypeId() + ",");
                }
            }
            // This strips the trailing comma left by the last append.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            searchConditionsBean.setShopClassIdStr(stringBuffer.toString());
        }
        // position_city indexes listCity, the list passed to showCityEstateUi. The city id is sent
        // only when a city row is selected.
        if(position_city>-1){
            searchConditionsBean.setPrefecturesId(listCity.get(position_city).getAppCityId());
        }
        // The keyword is trimmed, so input made only of spaces is sent as an empty keyword.
        searchConditionsBean.setKeyWord(mSearchInput.getText().trim());
        searchConditionsBean.setSortWay(2);

        // The result page's outcome is ignored here. Only errors are handled, and they are just
        // printed.
        getContainerView()
                .showSearchResultPage(getActivity(), SearchMultiListFragment.this, getPageArg().merchantClass, searchConditionsBean)
                .subscribe(new Action1<Result<SearchMultiListFragment>>() {
                    @Override
                    public void call(Result<SearchMultiListFragment> result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Adapters are created the first time, or whenever the RecyclerView has none. Otherwise the
     * existing ones are notified, because both adapters read counts and items straight from the
     * presenter.
     */
    @Override
    public void showSearchListUi() {
        if (mSearchListAdapter != null && mRecyclerView.getAdapter() != null) {
            mSearchListAdapter.notifyDataSetChanged();
        } else {
            mSearchListAdapter = new SearchListAdapter();
            mRecyclerView.setAdapter(mSearchListAdapter);
        }

        if (mShopTypeEntityAdapter != null && mShopTypeEntityRecyclerView.getAdapter() != null) {
            mShopTypeEntityAdapter.notifyDataSetChanged();
        } else {
            mShopTypeEntityAdapter = new ShopTypeEntityAdapter();
            mShopTypeEntityRecyclerView.setAdapter(mShopTypeEntityAdapter);
        }

        // Any successful load switches the animator back to the list child.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingSearchListUi(boolean isRetry, boolean isResetQuery, boolean isRefresh) {
        // The loading child is shown only for retries. Other loads leave the current child in
        // place.
        if (isRetry) {
            mViewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void showEmptySearchListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailSearchListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedSearchUiAction(SearchBean searchBean) {
        // The detail page is opened with the tapped item's search id, and the first page is
        // reloaded when it returns RESULT_OK.
        getContainerView()
                .showSearchDetailPage(getActivity(), SearchMultiListFragment.this, searchBean.getSearchId())
                .subscribe(new Action1<Result<SearchMultiListFragment>>() {
                    @Override
                    public void call(Result<SearchMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The fragment is taken from result.targetUI() rather than the
                            // captured this. rx_activity_result delivers the live instance there,
                            // which is the one to update if the screen was recreated while the
                            // detail page was open.
                            SearchMultiListFragment self = result.targetUI();
                            self.actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mSearchMultiListPresenter.reLoadFirstPage();
    }

    /**
     * The JSON arguments are decoded again with Gson on every call, so a new PageArg is returned
     * each time.
     */
    private PageArg getPageArg() {
        Bundle bundle = getArguments();
        return PageArg.getPageArg(bundle);
    }

    private void initArgs() {
    }

    @Override
    public void showCityEstateUi(ArrayList<CityEstateBean> listCity) {
        // The presenter's list is kept here for startSearch's id lookup. The adapter copies the
        // rows into its own list.
        this.listCity = listCity;
        adapterCity = new CityEntityAdapter();
        mCityRecyclerView.setAdapter(adapterCity);
        adapterCity.setData(this.listCity);
    }

    @Override
    public void showHotKeyWordBySearchUi(ArrayList<HotKeyWordBySearchBean> mHots) {
        // The field is replaced together with the adapter data, because the item click handler
        // looks up mHots by the tapped position.
        this.mHots = mHots;
        mHotSearchAdapter.setData(this.mHots);
    }

    @Override
    public void showKeyWordBySearchUi(ArrayList<KeyWordBySearchBean> mHotsRecord) {
        this.mHotsRecord = mHotsRecord;

        mHotSearchRecordAdapter.setData(this.mHotsRecord);
        // An empty history hides the block at once. A non-empty one does not show it, since
        // visibility is otherwise left to the keyboard listener.
        if (this.mHotsRecord.size() == 0) {
            mLlSearchRecord.setVisibility(View.GONE);
        }
    }

    private List<HotKeyWordBySearchBean> mHots = new ArrayList<>();
    private List<KeyWordBySearchBean> mHotsRecord = new ArrayList<>();
    private HotSearchAdapter mHotSearchAdapter;
    private HotSearchRecordAdapter mHotSearchRecordAdapter;
    private CityEntityAdapter adapterCity;
    private List<CityEstateBean> listCity;
    RecyclerView mCityRecyclerView;
    RecyclerView mRvSearchHots;
    RecyclerView mRvSearchRecordHots;
    private SkinCompatTintColorAccentImageView mSearchRecordClose;

    private View mLlSearchRecord;

    /**
     * -1 means no shop type is selected. While it is -1, the sub-type adapter shows the sub-types
     * of type 0.
     */
    private int mSelectedShopTypePosition = -1;
    private int mSelectedShopTypeEntityPosition = 0;
    /**
     * -1 means no city is selected. Otherwise it is the selected row in the city list.
     */
    private int position_city = -1;

    /**
     * Lists the sub-types of the selected shop type, or of type 0 when none is selected. The
     * checked state of each row comes from that bean's own is() flag, not from an index.
     */
    public class ShopTypeEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SearchVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SearchVh searchVh = (SearchVh) holder;
            // This index must match the one getItemCount uses, or rows would be bound from a list
            // of a different size.
            final ShopTypeEntityBean lItem = mSearchMultiListPresenter.getShopTypeEntityBean8Position((mSelectedShopTypePosition == -1 ? 0 : mSelectedShopTypePosition)).get(position);
            searchVh.mTitleTv.setText(lItem.getName());

            if (lItem.is()) {
                searchVh.mChb.setChecked(true);
                searchVh.iv.setVisibility(View.VISIBLE);
                searchVh.ivOff.setVisibility(View.GONE);


            } else {
                searchVh.mChb.setChecked(false);
                searchVh.iv.setVisibility(View.GONE);
                searchVh.ivOff.setVisibility(View.VISIBLE);
            }
            // The checkbox is made non-clickable so taps fall through to the row's listener, which
            // owns the state.
            searchVh.mChb.setClickable(false);
            searchVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Tapping toggles the bean's flag. With no type selected, the shown sub-types
                    // belong to type 0, so type 0 becomes selected and the type list is redrawn to
                    // highlight it.
                    lItem.setIs(!lItem.is());
                    notifyDataSetChanged();
                    if (mSelectedShopTypePosition == -1) {
                        mSelectedShopTypePosition = 0;
                    }
                    mSearchListAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mSearchMultiListPresenter.getShopTypeEntityBeanListSize((mSelectedShopTypePosition == -1 ? 0 : mSelectedShopTypePosition));
        }
    }


    /**
     * Lists the top-level shop types as a single-choice list driven by mSelectedShopTypePosition.
     */
    public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SearchVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int _position) {
            final SearchVh searchVh = (SearchVh) holder;
            final SearchBean searchBean = mSearchMultiListPresenter.getSearchBean8Position(_position);
            searchVh.mTitleTv.setText(searchBean.getName());
            if (_position == mSelectedShopTypePosition) {
                searchVh.mChb.setChecked(true);
                searchVh.iv.setVisibility(View.VISIBLE);
                searchVh.ivOff.setVisibility(View.GONE);


            } else {
                searchVh.mChb.setChecked(false);
                searchVh.iv.setVisibility(View.GONE);
                searchVh.ivOff.setVisibility(View.VISIBLE);
            }
            searchVh.mChb.setClickable(false);
            searchVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // There are three branches. With nothing selected, the tapped row is selected.
                    // Tapping the selected row clears the selection. Tapping another row moves the
                    // selection: with 1 selected, tapping 1 gives -1 and tapping 3 gives 3.
                    if (mSelectedShopTypePosition == -1) {
                        mSelectedShopTypePosition = _position;
                        mSelectedShopTypeEntityPosition = -1;
                        notifyDataSetChanged();
                    } else if (mSelectedShopTypePosition != -1 && mSelectedShopTypePosition == _position) {
                        mSelectedShopTypePosition = -1;
                        mSelectedShopTypeEntityPosition = -1;
                        notifyDataSetChanged();
                    } else if (mSelectedShopTypePosition != _position) {
                        mSelectedShopTypePosition = _position;
                        mSelectedShopTypeEntityPosition = -1;
                        notifyDataSetChanged();

                    }

                    // After the change, every flag in the now-shown sub-type list is cleared (type
                    // 0's list when the selection was cleared), and the sub-type list is redrawn
                    // for the new type.
                    List<ShopTypeEntityBean> shopTypeEntityBeanListArg = mSearchMultiListPresenter.getShopTypeEntityBean8Position(mSelectedShopTypePosition == -1 ? 0 : mSelectedShopTypePosition);
                    for (int i = 0; i < shopTypeEntityBeanListArg.size(); i++) {
                        shopTypeEntityBeanListArg.get(i).setIs(false);
                    }
                    mShopTypeEntityAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSearchMultiListPresenter.getSearchListSize();
        }
    }

    /**
     * One row holder is shared by all three adapters. iv and ivOff are the on and off indicators,
     * and exactly one of them is made visible when a row is bound.
     */
    static class SearchVh extends RecyclerView.ViewHolder {

        CheckBox mChb;
        TextView mTitleTv;
        View iv;
        View ivOff;

        SearchVh(View itemView) {
            super(itemView);
            mChb = itemView.findViewById(R.id.cb_search_item_list);
            mTitleTv = itemView.findViewById(R.id.titleTv_search_item_list);
            iv = itemView.findViewById(R.id.iv_search_item_list);
            ivOff = itemView.findViewById(R.id.iv_search_item_list_off);

        }

        /**
         * The parent is passed to inflate with attachToRoot false so layout params come from the
         * RecyclerView without attaching the row itself.
         */
        private static SearchVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SearchVh(inflater.inflate(R.layout.search_item_list, parent, false));
        }
    }

    /**
     * These page arguments go through a Gson round trip: getJsonStr serialises the object and
     * getPageArg rebuilds it, so only Gson-serialisable fields like merchantClass survive.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";

        public PageArg(MerchantClass merchantClass) {
            this.merchantClass = merchantClass;
        }


        /**
         * The bundle must hold the string under ARG_JsonStr, which Builder.create puts there. If
         * the string is absent, Gson has nothing to parse.
         */
        public static SearchMultiListFragment.PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);

        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }

        public MerchantClass merchantClass;
    }

    /**
     * This builder is Parcelable so it can be passed between components. Only mJsonStr is written
     * and read back, so the parcel constructor restores the JSON and nothing from the Context
     * constructor.
     */
    public static class Builder extends SearchBaseFragmentBuilder<SearchMultiListFragment> implements Parcelable {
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
        private String mJsonStr;

        public Builder(Context context, String mJsonStr) {
            super(context);
            this.mJsonStr = mJsonStr;
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        /**
         * Each call creates a fresh fragment whose bundle carries the stored JSON for getPageArg
         * to decode.
         */
        @Override
        public SearchMultiListFragment create() {
            SearchMultiListFragment fragment = new SearchMultiListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return SearchMultiListFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mJsonStr);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The city list keeps its own copy of the rows, while the selection lives in the fragment's
     * position_city field so startSearch can read it.
     */
    public class CityEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CityEstateBean> dataList = new ArrayList<>();

        public void setData(List<CityEstateBean> data) {
            // A null list is ignored and the previous rows stay shown. Any other list replaces the
            // copy entirely.
            if (data == null) {
                return;
            }
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SearchVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SearchVh searchVh = (SearchVh) holder;
            final CityEstateBean cityEstateBean = dataList.get(position);
            searchVh.mTitleTv.setText(cityEstateBean.getCityChiName());
            if (position == position_city) {
                searchVh.mChb.setChecked(true);
                searchVh.iv.setVisibility(View.VISIBLE);
                searchVh.ivOff.setVisibility(View.GONE);
            } else {
                searchVh.mChb.setChecked(false);
                searchVh.iv.setVisibility(View.GONE);
                searchVh.ivOff.setVisibility(View.VISIBLE);
            }
            searchVh.mChb.setClickable(false);
            searchVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // This is single choice: tapping the selected city clears the selection, and
                    // tapping another moves it there. Every row is rebound so only one indicator
                    // stays on.
                    if (position_city == position) {
                        position_city = -1;
                        notifyDataSetChanged();

                    } else {
                        position_city = position;
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

}
