/*
 * Sample editor page whose presenter is built from the sample id that the nested Builder stores in
 * the fragment's arguments; newAdditionInstance leaves that id null. initArgs runs from onAttach.
 * onViewCreated then binds views, titles the toolbar and asks the presenter to update the editor.
 * The class implements both the editor callbacks and the detail-state callbacks of
 * SampleEditorView. The Builder carries the id into the argument bundle and across a Parcel, so a
 * restored Builder creates the same page.
 */
package torsavia.project.cic_cr.fun.sample.view.page;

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
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.presenter.SampleEditorPresenter;
import torsavia.project.cic_cr.fun.sample.view.base.SampleBaseFragment;
import torsavia.project.cic_cr.fun.sample.view.base.SampleFragmentBuilder;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleEditorView;

public class SampleEditorFragment extends SampleBaseFragment<SampleEditorView, SampleEditorPresenter> implements SampleEditorView {

    public static final String PAGE_TAG = SampleEditorFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleEditorPresenter createPresenter() {
        // Needs the argument bundle that Builder.create sets. A fragment made without it has null
        // arguments, and this call throws. The id is null for an instance from
        // newAdditionInstance.
        String sampleId = getArguments().getString(Builder.ARG_SampleId);
        return new SampleEditorPresenter(sampleId);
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
        // Placed after findViews and initUI so the editor update starts with views bound and the
        // toolbar titled.
        presenter.updateSampleEditor();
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
    public void showSampleAdditionUi() {

    }

    @Override
    public void showSampleModificationUi(SampleServerInterface.UploadSampleArg uploadSampleArg) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showLoadingSampleDetailUi() {

    }

    @Override
    public void showSampleDetailUi() {

    }

    @Override
    public void showEmptySampleDetailUi() {

    }

    @Override
    public void showFailSampleDetailUi() {

    }

    public static class Builder extends SampleFragmentBuilder<SampleEditorFragment> implements Parcelable {

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        /**
         * Bundle key shared by create, which stores the id, and createPresenter, which reads it
         * back.
         */
        public static final String ARG_SampleId = "ARG_SampleId";

        /**
         * Id of the sample to edit; null when the Builder came from newAdditionInstance.
         */
        private String mSampleId;

        /**
         * Builds a request with no context and no sample id, so the created fragment's presenter
         * receives a null id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        public Builder(Context context, String sampleId) {
            super(context);
            this.mSampleId = sampleId;
        }

        @Override
        public SampleEditorFragment create() {
            SampleEditorFragment sampleEditorFragment = new SampleEditorFragment();
            Bundle args = new Bundle();
            // Stored even when null: the Bundle keeps the key, and getString returns null, so the
            // presenter sees the same value.
            args.putString(ARG_SampleId, mSampleId);
            sampleEditorFragment.setArguments(args);
            return sampleEditorFragment;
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
         * The sample id is parceled, so a Builder rebuilt from a Parcel keeps its edit target.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSampleId);
        }

        protected Builder(Parcel in) {
            // Reads the single string that writeToParcel writes; if more fields are added, both
            // methods must keep the same order.
            this.mSampleId = in.readString();
        }

    }
}
