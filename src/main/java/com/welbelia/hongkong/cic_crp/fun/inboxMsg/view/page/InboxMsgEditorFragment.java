/*
 * Hosts the page for editing an inbox message, or for adding one when no id is given. The nested
 * Builder stores the message id, possibly null, under ARG_InboxMsgId. createPresenter reads it
 * back to build the editor presenter. Once the view exists, the toolbar title is set and the
 * presenter is asked to update the editor.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgEditorPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;

public class InboxMsgEditorFragment extends InboxMsgBaseFragment<InboxMsgEditorView, InboxMsgEditorPresenter> implements
		InboxMsgEditorView{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_item_list, container, false);
        return view;
    }

    @Override
    public InboxMsgEditorPresenter createPresenter() {
    	// getString yields null when the builder had no id, as with newAdditionInstance, so the
    	// presenter then gets a null id; the arguments must already be set by Builder.create().
    	String inboxMsgId = getArguments().getString(Builder.ARG_InboxMsgId);
        return new InboxMsgEditorPresenter(inboxMsgId);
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

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs last so the views are bound and the toolbar set before the presenter can call back
        // into this view.
        presenter.updateInboxMsgEditor();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }
    @Override
    public void showInboxMsgDetailUi() {

    }

    @Override
    public void showEmptyInboxMsgDetailUi() {

    }

    @Override
    public void showLoadingInboxMsgDetailUi() {

    }

    @Override
    public void showFailInboxMsgDetailUi() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showInboxMsgModificationUi(InboxMsgServerInterface.UploadInboxMsgArg i_uploadInboxMsgArg) {

    }

    @Override
    public void showInboxMsgAdditionUi() {

    }

    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgEditorFragment> implements Parcelable {

		public Builder(Context context,
					   String inboxId) {
            super(context);
			mInboxMsgId = inboxId;
        }
		
		public static Builder newAdditionInstance(){
			// With one argument only the Parcel constructor applies, so null goes to
			// Builder(Parcel), whose null check leaves mInboxMsgId null.
			return new Builder(null);
		}

        private String mInboxMsgId;
		/**
		 * Key shared by create() and createPresenter(); if the two disagree, the presenter always
		 * receives null.
		 */
		public static final String ARG_InboxMsgId = "ARG_InboxMsgId";
        @Override
        public InboxMsgEditorFragment create() {
            InboxMsgEditorFragment fragment = new InboxMsgEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_InboxMsgId, mInboxMsgId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes mInboxMsgId, so a Builder rebuilt from a Parcel keeps the message id; a null id
         * still creates an addition page.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mInboxMsgId);
        }

        protected Builder(Parcel in) {
            // A null Parcel is accepted so newAdditionInstance can reuse this constructor; a real
            // Parcel yields the single string writeToParcel wrote.
            mInboxMsgId = in != null ? in.readString() : null;
        }

		
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
    /**
     * Tag built from the class's simple name and returned by getPageTag for every Builder of this
     * page.
     */
    public static final String PAGE_TAG = InboxMsgEditorFragment.class.getSimpleName();

}
