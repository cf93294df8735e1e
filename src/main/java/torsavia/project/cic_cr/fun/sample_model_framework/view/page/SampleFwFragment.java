/*
 * Inflates a single-title layout, sets the page title through the base fragment's title-bar
 * manager and asks the presenter for the sample once the view exists. The presenter's state
 * callbacks then replace the content of the one text view: a loading note, the sample's getChiName
 * value from presenter.getSampleBean(), or a no-result or no-response note. The nested Builder is
 * how the framework creates and tags this page. It is Parcelable but carries no data.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample_model_framework.presenter.SampleFwPresenter;
import torsavia.project.cic_cr.fun.sample_model_framework.view.base.SampleFwBaseFragment;
import torsavia.project.cic_cr.fun.sample_model_framework.view.base.SampleFwFragmentBuilder;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwView;

/**
 * The framework's sample page: it loads one sample through the presenter and shows its name, or a
 * note while loading, when empty or on failure.
 */
public class SampleFwFragment extends SampleFwBaseFragment<SampleFwView, SampleFwPresenter> implements SampleFwView {

    public static final String PAGE_TAG = SampleFwFragment.class.getSimpleName();

    private TextView mTitleTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleFwPresenter createPresenter() {
        return new SampleFwPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is looked up before the update starts, because every state method writes to this
        // view and the presenter may call one straight away.
        mTitleTv = (TextView) view.findViewById(R.id.title_tv_sample_item_list);
        mToolBarManager.setTitle(R.string.sample_title);
        presenter.updateSampleDetail();
    }

    @Override
    public void showLoadingSampleDetailUi() {
        mTitleTv.setText(R.string.loading_message);
    }

    @Override
    public void showSampleDetailUi() {
        // The presenter must hold a sample by the time it reports this state.
        mTitleTv.setText(presenter.getSampleBean().getChiName());
    }

    @Override
    public void showEmptySampleDetailUi() {
        mTitleTv.setText(R.string.no_result_respond);
    }

    @Override
    public void showFailSampleDetailUi() {
        mTitleTv.setText(R.string.server_no_respond);
    }

    /**
     * Carries nothing, so the parcel is written and read empty.
     */
    public static class Builder extends SampleFwFragmentBuilder<SampleFwFragment> implements Parcelable {

        public Builder() {
            super();
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * This reads nothing because writeToParcel writes nothing; the two must change together if
         * the builder gains fields.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public SampleFwFragment create() {
            SampleFwFragment fragment = new SampleFwFragment();
            // The arguments bundle is empty because the page takes no input.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The simple class name, "SampleFwFragment".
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
         * Parcelable requires this static CREATOR to rebuild builders from a parcel.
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
}
