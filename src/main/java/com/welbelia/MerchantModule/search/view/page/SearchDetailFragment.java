/*
 * Builds a search-detail page whose arguments travel as one JSON string, and passes the search id
 * found in that string to a SearchDetailPresenter. The nested Builder stores the string under
 * PageArg.ARG_JsonStr, and PageArg uses Gson to turn a search id into JSON and back. onViewCreated
 * parses the arguments, creates and attaches the presenter, binds the widgets and sets the toolbar
 * title, then requests the detail. onDestroyView detaches the presenter, and the SearchDetailView
 * callbacks at the end take the loaded, empty, loading and failed states.
 */
package com.welbelia.MerchantModule.search.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.presenter.SearchDetailPresenter;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragment;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragmentBuilder;
import com.welbelia.MerchantModule.search.view.inter.SearchDetailView;
import com.google.gson.Gson;

public class SearchDetailFragment extends SearchBaseFragment implements SearchDetailView {

    /**
     * Holds the simple class name, "SearchDetailFragment", which Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = SearchDetailFragment.class.getSimpleName();

    // UI視圖
    ViewAnimator mViewAnimator;
    /**
     * These widget fields are bound by findViews from onViewCreated and are null until then.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mTitleTv;
    ImageView mIconIv;
    // presenter架構層mvp相關

    private SearchDetailPresenter mSearchDetailPresenter;


    /**
     * Holds the page arguments as a JSON string until create() builds the fragment; the string is
     * expected to come from PageArg.getJsonStr so that getPageArg can read it back.
     */
    public static class Builder extends SearchBaseFragmentBuilder<SearchDetailFragment> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        /**
         * Reads the single string that writeToParcel writes; the two methods must keep the same
         * order and count of fields.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        @Override
        public SearchDetailFragment create() {
            SearchDetailFragment frg = new SearchDetailFragment();
            Bundle args = new Bundle();
            // ARG_JsonStr is private to PageArg, but this code can reach it because both types are
            // nested in this class.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mJsonStr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static field by name to rebuild a Builder from a Parcel.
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
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // data初始化位置
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // create() stores the page arguments as JSON under PageArg.ARG_JsonStr; the presenter
        // gets their search id.
        PageArg pageArg = PageArg.getPageArg(bundle);
        // When no JSON string was stored, Gson returns null for the null input, and the presenter
        // then gets a null id.
        String arg = pageArg == null ? null : pageArg.mSearchId;

        // A new presenter is made for each view and is detached in onDestroyView.
        mSearchDetailPresenter = new SearchDetailPresenter(arg);
        mSearchDetailPresenter.attachView(this);
        uiAction();

        // attachView and uiAction run first, so the view is attached and its widgets are bound
        // when the detail is requested.
        mSearchDetailPresenter.updateSearchDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSearchDetailPresenter.detachView(false);
    }

    //------------------------------------------------------------------------------------------------------------------------
    //3.0 相關函式方法
    //------------------------------------------------------------------------------------------------------------------------

    public static class PageArg {
        /**
         * Key shared by Builder.create and getPageArg for the JSON string.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";

        /**
         * Gson serializes this field under its own name: new PageArg("42").getJsonStr() gives
         * {"mSearchId":"42"}, and getPageArg turns that back into a PageArg whose id is "42".
         */
        private String mSearchId;

        public PageArg(String id) {
            mSearchId = id;
        }

        /**
         * The bundle must not be null. A missing key gives a null string, which Gson maps to a
         * null PageArg; Gson ignores unknown JSON fields and leaves absent ones null.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);
            PageArg pageArg = new Gson().fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }

    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    //------------------------------------------------------------------------------------------------------------------------
    //4.0 bindView
    //------------------------------------------------------------------------------------------------------------------------

    private void findViews(View view) {
        // These IDs belong to the search_fragment_detail layout inflated in onCreateView; a view
        // missing from that layout leaves its field null.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_search_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_search_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_search_fragment_detail);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv_search_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_search_fragment_detail);
    }

    //------------------------------------------------------------------------------------------------------------------------
    //5.0 綁定UI視圖
    //------------------------------------------------------------------------------------------------------------------------

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
    // configTollbar
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle("Search Detail");
        }
    }

    /**
     * Parses the arguments again on every call, so each call returns a new PageArg.
     */
    private PageArg getPageArg() {
        PageArg pageArg = PageArg.getPageArg(getArguments());
        return pageArg;
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }

    //------------------------------------------------------------------------------------------------------------------------
    //6.x View UI function
    //------------------------------------------------------------------------------------------------------------------------

    @Override
    public void showSearchDetailUi() {

    }

    @Override
    public void showEmptySearchDetailUi() {

    }

    @Override
    public void showLoadingSearchDetailUi() {

    }

    @Override
    public void showFailSearchDetailUi() {

    }

}
