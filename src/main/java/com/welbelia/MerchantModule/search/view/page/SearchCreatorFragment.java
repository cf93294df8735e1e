/*
 * Builds a search-creator page and connects it to a SearchCreatorPresenter across the fragment
 * lifecycle. The nested Builder holds a search id, and create() places it in the fragment
 * arguments under "ARG_SearchId". onViewCreated reads that id back, creates and attaches the
 * presenter, binds the views, sets the toolbar title and then asks for the editor update.
 * onDestroyView unbinds the views and detaches the presenter, and the SearchCreatorView callbacks
 * at the end are where the presenter reports back.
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

import butterknife.ButterKnife;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.MerchantModule.search.presenter.SearchCreatorPresenter;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragment;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragmentBuilder;
import com.welbelia.MerchantModule.search.view.inter.SearchCreatorView;

public class SearchCreatorFragment extends SearchBaseFragment implements SearchCreatorView {

    /**
     * Holds the simple class name, "SearchCreatorFragment", which Builder.getPageTag returns to
     * tag this page.
     */
    public static final String PAGE_TAG = SearchCreatorFragment.class.getSimpleName();

    // presenter架構層mvp相關


    private SearchCreatorPresenter mSearchCreatorPresenter;


    /**
     * Carries the search id until create() builds the fragment; because it is Parcelable, CREATOR
     * can rebuild it through the Parcel constructor.
     */
    public static class Builder extends SearchBaseFragmentBuilder<SearchCreatorFragment> implements Parcelable {

        private String mSearchId;

        public Builder(Context context, String searchId) {
            super(context);
            this.mSearchId = searchId;
        }

        /**
         * A Builder restored from a Parcel carries the search id that writeToParcel wrote.
         */
        protected Builder(Parcel in) {
            // A null Parcel, as newAdditionInstance passes, leaves mSearchId null.
            if (in != null) {
                mSearchId = in.readString();
            }
        }

        @Override
        public SearchCreatorFragment create() {
            SearchCreatorFragment frg = new SearchCreatorFragment();
            Bundle args = new Bundle();
            // The key must match the one onViewCreated reads; a null id is stored as null and
            // reaches the presenter unchanged.
            args.putString("ARG_SearchId", mSearchId);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * The search id is written here, which matches the Parcel constructor reading it. Both
         * sides must change together if fields are ever parcelled.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSearchId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild a Builder from a Parcel.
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

        /**
         * Goes through the Parcel constructor with null rather than the Context constructor, so
         * the built fragment stores a null search id and the presenter receives null.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // data初始化位置
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_item_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only create() sets arguments; for a fragment made any other way getArguments() returns
        // null and getString on the next line would throw.
        Bundle bundle = getArguments();
        String arg = bundle.getString("ARG_SearchId");

        mSearchCreatorPresenter = new SearchCreatorPresenter(arg);
        mSearchCreatorPresenter.attachView(this);
        // getView() inside uiAction returns the layout from onCreateView, which has already
        // returned by the time onViewCreated runs.
        uiAction();

        // attachView and uiAction run before this call, so the view is attached and bound when the
        // editor update is requested.
        mSearchCreatorPresenter.updateSearchEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by ButterKnife.bind in findViews before the presenter is
        // detached; false is passed through to detachView.
        ButterKnife.unbind(this);
        mSearchCreatorPresenter.detachView(false);
    }

    //------------------------------------------------------------------------------------------------------------------------
    //3.0 相關函式方法
    //------------------------------------------------------------------------------------------------------------------------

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
        ButterKnife.bind(this, view);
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
            getToolBarManager().setTitle("New Search");
        }
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }

    //------------------------------------------------------------------------------------------------------------------------
    //6.x View UI function
    //------------------------------------------------------------------------------------------------------------------------

    @Override
    public void showSearchEditorUI(SearchServerInterface.UploadSearchArg args) {

    }

    @Override
    public void showUploadEditedSearchSuccUi(SearchServerInterface.UploadSearchArg arg, ResultBean result) {

    }

    @Override
    public void showUploadEditedSearchFailUi(SearchServerInterface.UploadSearchArg arg) {

    }

}
