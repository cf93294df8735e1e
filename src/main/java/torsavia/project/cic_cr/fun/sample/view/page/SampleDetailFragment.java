/*
 * Sample detail page on the shared MVP fragment base: it creates its presenter, binds views, sets
 * the toolbar title, then asks the presenter to update the detail. Argument handling runs from
 * onAttach, before any view exists, and all view work runs from onViewCreated. The class
 * implements the four detail-state callbacks of SampleDetailView. The nested Builder creates
 * instances with an empty argument bundle and supplies the page tag, the simple class name.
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
import torsavia.project.cic_cr.fun.sample.presenter.SampleDetailPresenter;
import torsavia.project.cic_cr.fun.sample.view.base.SampleBaseFragment;
import torsavia.project.cic_cr.fun.sample.view.base.SampleFragmentBuilder;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleDetailView;

public class SampleDetailFragment extends SampleBaseFragment<SampleDetailView, SampleDetailPresenter> implements SampleDetailView {

    public static final String PAGE_TAG = SampleDetailFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleDetailPresenter createPresenter() {
        // The presenter gets a fixed string id rather than one read from the fragment's arguments.
        return new SampleDetailPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Called from onAttach, which comes before onCreateView, so argument handling here must
        // not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Requested only after uiAction, so views are bound and the toolbar titled before the
        // presenter's update starts.
        presenter.updateSampleDetail();
    }

    void uiAction() {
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
        mToolBarManager.setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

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

    /**
     * Parcelable factory for this page: create returns a fresh fragment with an empty argument
     * bundle, and getPageTag identifies it by simple class name.
     */
    public static class Builder extends SampleFragmentBuilder<SampleDetailFragment> implements Parcelable {

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder(Context context) {
            super(context);
        }


        @Override
        public SampleDetailFragment create() {
            SampleDetailFragment sampleDetailFragment = new SampleDetailFragment();
            Bundle args = new Bundle();
            sampleDetailFragment.setArguments(args);
            return sampleDetailFragment;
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
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }
    }
}
