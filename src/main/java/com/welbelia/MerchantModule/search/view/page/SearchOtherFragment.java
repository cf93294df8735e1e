/*
 * Shows a search page that has no presenter. It inflates search_fragment_other, binds the layout's
 * ViewAnimator and its title, icon, empty and fail widgets, and sets the toolbar title when the
 * page is top-level. The nested Builder carries a JSON string into the fragment arguments under
 * PageArg.ARG_JsonStr, and PageArg converts to and from that JSON with Gson. onAttach runs the
 * data step and onViewCreated runs the UI step.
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
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragment;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragmentBuilder;
import com.google.gson.Gson;

public class SearchOtherFragment extends SearchBaseFragment {

    /**
     * Holds the simple class name, "SearchOtherFragment", which Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = SearchOtherFragment.class.getSimpleName();

    // UI視圖
    ViewAnimator mViewAnimator;
    /**
     * These widget fields are bound by findViews from onViewCreated and are null before that.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mTitleTv;
    ImageView mIconIv;

    /**
     * Holds the argument JSON until create() builds the fragment; CREATOR rebuilds it from a
     * Parcel through the Parcel constructor.
     */
    public static class Builder extends SearchBaseFragmentBuilder<SearchOtherFragment> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            this.mJsonStr = jsonStr;
        }

        /**
         * Reads the one string that writeToParcel writes; both methods must change together.
         */
        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        @Override
        public SearchOtherFragment create() {
            SearchOtherFragment frg = new SearchOtherFragment();
            Bundle args = new Bundle();
            // Uses the private key of the nested PageArg, which is allowed because both types are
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
        View view = inflater.inflate(R.layout.search_fragment_other, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() returns null if the fragment was not made by create(), and getString on
        // the next line would then throw.
        Bundle bundle = getArguments();
        bundle.getString("ARG_SearchId");
        // This runs after onCreateView, so getView() inside uiAction returns the inflated layout.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //------------------------------------------------------------------------------------------------------------------------
    //3.0 相關函式方法
    //------------------------------------------------------------------------------------------------------------------------

    public static class PageArg {
        /**
         * Key shared with Builder.create for the argument JSON.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";

        /**
         * PageArg has no fields, so getJsonStr gives "{}". getPageArg returns an empty PageArg for
         * any JSON object, or null when the key is missing.
         */
        public PageArg() {
        }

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
        // These IDs belong to the search_fragment_other layout; an ID missing from that layout
        // leaves its field null.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_search_fragment_other);
        mFailTv = (TextView) view.findViewById(R.id.failTv_search_fragment_other);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_search_fragment_other);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv_search_fragment_other);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_search_fragment_other);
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
            getToolBarManager().setTitle("Other 頁面");
        }
    }

    /**
     * Parses a new PageArg from the arguments on every call.
     */
    private PageArg getPageArg() {
        PageArg pageArg = PageArg.getPageArg(getArguments());
        return pageArg;
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }

}
