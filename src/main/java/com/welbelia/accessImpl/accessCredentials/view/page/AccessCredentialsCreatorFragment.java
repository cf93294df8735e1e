/*
 * Page for creating an access credential. The Builder packs a credential id into the fragment's
 * arguments, and onViewCreated hands that id to a creator presenter, attaches this fragment as its
 * view and asks it for the editor data. The presenter's answers come back through the
 * AccessCredentialsCreatorView callbacks, and onDestroyView detaches it, so attach and detach
 * follow the view's lifetime. The Builder is Parcelable and carries only the id across a parcel.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsCreatorView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsCreatorPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;

public class AccessCredentialsCreatorFragment extends AccessCredentialsBaseFragment implements AccessCredentialsCreatorView {

    public static final String PAGE_TAG = AccessCredentialsCreatorFragment.class.getSimpleName();

    private AccessCredentialsCreatorPresenter mAccessCredentialsCreatorPresenter;

    //region Builder
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsCreatorFragment> implements Parcelable {

        private String mAccessCredentialsId;


        /**
         * Stores the id that create writes into the arguments; a null id is allowed and reaches
         * the presenter as null.
         */
        public Builder(Context context, String accessCredentialsId) {
            super(context);
            mAccessCredentialsId = accessCredentialsId;
        }

        /**
         * The only single-argument constructor takes a Parcel, so new Builder(null) runs the
         * Parcel constructor, which leaves the id null and passes no Context to the base builder.
         */
        public static Builder newAdditionInstance() {
            Builder newAdditionBuilder = new Builder(null);
            return newAdditionBuilder;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public AccessCredentialsCreatorFragment create() {
            AccessCredentialsCreatorFragment fragment = new AccessCredentialsCreatorFragment();

            Bundle bundle = new Bundle();
            // The key must match the literal string read in onViewCreated; a different key would
            // give the presenter a null id.
            bundle.putString("ARG_AccessCredentialsId", mAccessCredentialsId);
            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * Reads back the id written by writeToParcel; a null parcel leaves the id null.
         */
        protected Builder(Parcel in) {
            mAccessCredentialsId = in != null ? in.readString() : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString returns it, so a null id survives the
            // round trip through CREATOR.
            dest.writeString(mAccessCredentialsId);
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
    //endregion

    //region 生命週期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list-item layout as the whole page; no views inside it are looked up.
        View rootView = inflater.inflate(R.layout.accesscredentials_item_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String accessCredentialsId = getArguments().getString("ARG_AccessCredentialsId");

        // The presenter is attached to this view so its callbacks reach the methods below;
        // onDestroyView detaches it.
        mAccessCredentialsCreatorPresenter = new AccessCredentialsCreatorPresenter(accessCredentialsId);
        mAccessCredentialsCreatorPresenter.attachView(this);

        uiAction();

        // Requested last, after attachView and uiAction, so the presenter has a view to answer and
        // the toolbar title is already set.
        mAccessCredentialsCreatorPresenter.updateAccessCredentialsEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Paired with attachView in onViewCreated, so each created view attaches the presenter
        // once and detaches it once.
        mAccessCredentialsCreatorPresenter.detachView(false);
    }
    //endregion

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {
        // The title is a fixed English string rather than a string resource like the QR page's
        // title.
        getToolBarManager().setTitle("New AccessCredentials");//TODO 多國語言
    }

    private void setOnInteractListener() {

    }

    //region AccessCredentialsCreatorView
    @Override
    public void showAccessCredentialsEditorUI(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg) {

    }

    @Override
    public void showUploadEditedAccessCredentialsSuccUi(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedAccessCredentialsFailUi(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg) {

    }
    //endregion

}
