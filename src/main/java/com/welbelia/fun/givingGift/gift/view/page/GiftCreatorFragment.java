/*
 * Screen for creating a gift, built on GiftBaseFragment and backed by a GiftCreatorPresenter. The
 * nested Builder stores a gift id, and create() puts it into the fragment arguments under
 * ARG_GiftId. onViewCreated reads that id back, builds the presenter, sets up the views and title,
 * then calls updateGiftEditor. onDestroyView detaches the presenter.
 */
package com.welbelia.fun.givingGift.gift.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.presenter.GiftCreatorPresenter;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragment;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragmentBuilder;
import com.welbelia.fun.givingGift.gift.view.inter.GiftCreatorView;

public class GiftCreatorFragment extends GiftBaseFragment implements GiftCreatorView {

    public static final String PAGE_TAG = GiftCreatorFragment.class.getSimpleName();
    private GiftCreatorPresenter mGiftCreatorPresenter;

    /**
     * onAttach runs before onCreateView, so argument setup in dataAction happens before the view
     * and presenter exist.
     */
    @Override    public void onAttach(Activity activity) {        super.onAttach(activity);        dataAction();
    }

    @Override    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_item_list, container, false);
    }

    @Override    public void onViewCreated(View view, Bundle savedInstanceState) {        super.onViewCreated(view, savedInstanceState);
        // getArguments() returns null when no arguments were set, so the fragment must come from
        // Builder.create() or be given a bundle with this key.
        String giftId = getArguments().getString("ARG_GiftId");
        mGiftCreatorPresenter = new GiftCreatorPresenter(giftId);
        uiAction();
        // Runs last, after the views and title are set up, so anything it triggers finds the UI
        // ready.
        mGiftCreatorPresenter.updateGiftEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onViewCreated, so this relies on onViewCreated having run
        // for this view.
        mGiftCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because uiAction is called from onViewCreated, after
        // onCreateView returned the inflated view.
        findViews(getView());
        initUI();
    }

    private void findViews(View realView) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar title is fixed text.
        getToolBarManager().setTitle("New Gift");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showGiftEditorUI(GiftServerInterface.UploadGiftArg uploadGiftArg) {

    }

    @Override
    public void showUploadEditedGiftFailUi(GiftServerInterface.UploadGiftArg uploadGiftArg) {

    }

    @Override
    public void showUploadEditedGiftSuccUi(GiftServerInterface.UploadGiftArg uploadGiftArg, ResultBean result) {

    }

    /**
     * Describes the page to open: holds the gift id, gives the page tag, and makes a new fragment
     * carrying that id on each create().
     */
    public static class Builder extends GiftBaseFragmentBuilder<GiftCreatorFragment> implements Parcelable {

        private String mGiftId;

        public Builder(Context context, String giftId) {
            super(context);
            mGiftId = giftId;
        }

        /**
         * With one argument only the Parcel constructor matches, and it reads nothing, so mGiftId
         * stays null and create() stores a null gift id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public GiftCreatorFragment create() {
            // The id goes in under ARG_GiftId, the same key onViewCreated reads back.
            GiftCreatorFragment giftCreatorFragment = new GiftCreatorFragment();            Bundle bundle = new Bundle();
            bundle.putString("ARG_GiftId", mGiftId);
            giftCreatorFragment.setArguments(bundle);
            return giftCreatorFragment;
        }

        @Override
        public String getPageTag() {
            // PAGE_TAG is the simple class name, "GiftCreatorFragment".
            return PAGE_TAG;
        }

        @Override        public int describeContents() {            return 0;        }
        @Override        public void writeToParcel(Parcel dest, int flags) {        }
        /**
         * Parcelable requires this public static CREATOR field to rebuild Builders from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {            @Override            public Builder createFromParcel(Parcel in) {                return new Builder(in);            }
            @Override            public Builder[] newArray(int size) {                return new Builder[size];            }
        };
    }

}
