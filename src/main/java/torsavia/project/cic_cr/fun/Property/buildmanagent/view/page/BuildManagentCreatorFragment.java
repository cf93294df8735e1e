/*
 * Shows the page for creating a new build-managent entry and connects it to a
 * BuildManagentCreatorPresenter. A Builder puts the entry id, which may be null, into the
 * fragment's arguments. onViewCreated reads the id back, creates and attaches the presenter, binds
 * views through ButterKnife, sets the toolbar title, and then asks the presenter to update the
 * editor. The Builder is Parcelable and writes only that id, so it can be passed around as a
 * parcel.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.presenter.BuildManagentCreatorPresenter;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BaseBuildManagentFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BuildManagentBaseFragment;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentCreatorView;

public class BuildManagentCreatorFragment extends BuildManagentBaseFragment implements BuildManagentCreatorView {
    /**
     * The simple class name, which the Builder's getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = BuildManagentCreatorFragment.class.getSimpleName();
    private BuildManagentCreatorPresenter mBuildManagentCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so no view tree exists yet; dataAction only calls initArgs.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buildmanagent_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the fragment was made by Builder.create(); a
        // fragment built another way fails here. The id itself can be null, as newAdditionInstance
        // produces.
        String mBuildManagentId = getArguments().getString("ARG_BuildManagentId");
        // The presenter is created here and attached to this view, like the detail page.
        // Callbacks such as showBuildManagentEditorUI therefore reach this page.
        mBuildManagentCreatorPresenter = new BuildManagentCreatorPresenter(mBuildManagentId);
        mBuildManagentCreatorPresenter.attachView(this);
        uiAction();
        // Runs after uiAction, so views are bound before the presenter can drive the page.
        mBuildManagentCreatorPresenter.updateBuildManagentEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife bindings are released first; the presenter is detached after that.
        ButterKnife.unbind(this);
        mBuildManagentCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view from onCreateView, which is already set by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("New BuildManagent");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showBuildManagentEditorUI(BuildManagentServerInterface.UploadBuildManagentArg arg) {

    }

    @Override
    public void showUploadEditedBuildManagentSuccUi(BuildManagentServerInterface.UploadBuildManagentArg arg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedBuildManagentFailUi(BuildManagentServerInterface.UploadBuildManagentArg arg) {

    }

    public static class Builder extends BaseBuildManagentFragmentBuilder<BuildManagentCreatorFragment>
            implements Parcelable {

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
        private String mBuildManagentId;

        /**
         * The context goes to the base builder; only the id is kept here and written to a parcel.
         */
        public Builder(Context context, String buildManagentId) {
            super(context);
            this.mBuildManagentId = buildManagentId;
        }

        /**
         * Reads the id back from the parcel; a null parcel leaves the id null.
         */
        protected Builder(Parcel in) {
            mBuildManagentId = in != null ? in.readString() : null;
        }

        public static Builder newAdditionInstance() {
            // With one null argument this call resolves to the Parcel constructor, so the id stays
            // null and the base class gets no context. create() then stores null under
            // ARG_BuildManagentId, and the presenter is built with a null id.
            Builder builder = new Builder(null);
            return builder;
        }

        @Override
        public BuildManagentCreatorFragment create() {
            BuildManagentCreatorFragment fragment = new BuildManagentCreatorFragment();
            Bundle bundle = new Bundle();
            // The id travels in the arguments bundle because fragment arguments are kept when the
            // system re-creates the fragment.
            bundle.putString("ARG_BuildManagentId", mBuildManagentId);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, as a single string, which the Parcel constructor reads back
            // in the same layout.
            dest.writeString(mBuildManagentId);
        }
    }
}
