/*
 * Backs a page for creating a gift redemption record. The Builder puts a record id into the
 * fragment's arguments, and onViewCreated reads it back to build a
 * GiftRedemptRecordCreatorPresenter. It then attaches this fragment as the presenter's view, sets
 * the toolbar title and asks the presenter for the editor data. The presenter answers through the
 * three show callbacks, whose bodies are empty. onAttach runs argument setup before any view
 * exists, and onDestroyView detaches the presenter from the view it was attached to.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
import com.welbelia.fun.givingGift.giftredemptrecord.presenter.GiftRedemptRecordCreatorPresenter;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordCreatorView;

public class GiftRedemptRecordCreatorFragment extends GiftRedemptRecordBaseFragment implements
        GiftRedemptRecordCreatorView {
    public static final String PAGE_TAG = GiftRedemptRecordCreatorFragment.class.getSimpleName();
    // Member Variable
    private GiftRedemptRecordCreatorPresenter mGiftRedemptRecordCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs from onAttach, before onCreateView, so nothing reached from dataAction may touch
        // views.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.giftredemptrecord_item_list,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments set by Builder.create. The id read here may be null, as it is for a
        // Builder made by newAdditionInstance.
        String giftRedemptRecordId = getArguments().getString(Builder.ARG_GiftRedemptRecordId);

        //init presenter
        mGiftRedemptRecordCreatorPresenter = new GiftRedemptRecordCreatorPresenter(giftRedemptRecordId);
        // Attached before the update request so the presenter has a view to report to.
        mGiftRedemptRecordCreatorPresenter.attachView(this);
        // Runs here and not in onAttach because getView() returns the inflated view only after
        // onCreateView has returned.
        uiAction();

        //先取得GiftRedemptRecordItem
        mGiftRedemptRecordCreatorPresenter.updateGiftRedemptRecordEditor();
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onViewCreated. A recreated view builds a fresh presenter there.
        super.onDestroyView();
        /**  detach view when leave page */
        mGiftRedemptRecordCreatorPresenter.detachView(false);
    }




    // Content Method
    void dataAction() {
        // 初始化參數
        initArgs();
    }

    void uiAction() {
        // 實體化View
        findViews(getView());

        // 初始化UI內容
        initUI();
    }



    // method declearation below
    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is a fixed English literal, not a string resource.
        getToolBarManager().setTitle("New GiftRedemptRecord");
    }

    private void setOnInteractListener() {

    }

    private void initArgs() {
    }

    @Override
    public void showGiftRedemptRecordEditorUI(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg UploadGiftRedemptRecordArg) {

    }


    @Override
    public void showUploadEditedGiftRedemptRecordSuccUi(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg successfiedUploadGiftRedemptRecordArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedGiftRedemptRecordFailUi(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg failfiedUploadGiftRedemptRecordArg) {

    }









    /** =============== Others ====================*/

    public static class Builder extends GiftRedemptRecordBaseFragmentBuilder<GiftRedemptRecordCreatorFragment> implements Parcelable {
        // 這個ArgumentKey請留著作爲記錄Bundle內有放的參數使用
        private final static String ARG_GiftRedemptRecordId = "ARG_GiftRedemptRecordId";
        /**
         * Copied into the arguments Bundle by create(). It may be null.
         */
        private String mGiftRedemptRecordId;

        public static Builder newAdditionInstance() {
            // The single null argument resolves to the one-argument Builder(Parcel) constructor,
            // which assigns nothing, so mGiftRedemptRecordId stays null.
            return new Builder(null);
        }

        public Builder(Context context, String giftRedemptRecordId) {
            super(context);
            mGiftRedemptRecordId = giftRedemptRecordId;
        }

        @Override
        public GiftRedemptRecordCreatorFragment create() {
            GiftRedemptRecordCreatorFragment fragment = new GiftRedemptRecordCreatorFragment();
            Bundle args = new Bundle();
            // The key must match the one onViewCreated reads, or the fragment gets a null id.
            args.putString(ARG_GiftRedemptRecordId, mGiftRedemptRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return GiftRedemptRecordCreatorFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * No fields are written here and the Parcel constructor reads none, so a Builder rebuilt
         * through CREATOR has a null id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * The static factory Android looks up by the name CREATOR when it unparcels a Builder.
         */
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
}
