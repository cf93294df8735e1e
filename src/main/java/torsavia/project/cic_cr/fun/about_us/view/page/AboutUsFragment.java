/*
 * Shows one about-us entry in a single title text. The presenter is created with a fixed entry id.
 * onViewCreated binds the text view, sets the toolbar title and asks the presenter to load. The
 * presenter then calls back one of the four show methods, and each puts either a status string or
 * the loaded bean's Chinese name into the same text view. The Builder creates the page with an
 * empty argument bundle and can be parcelled, although it carries no state.
 */
package torsavia.project.cic_cr.fun.about_us.view.page;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.about_us.presenter.AboutUsPresenter;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsBaseFragment;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsFragmentBuilder;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsView;

/**
 * The about-us page of one entry: it loads the entry through the presenter and shows its name, or
 * a note while loading, when empty or on failure.
 */
public class AboutUsFragment extends AboutUsBaseFragment<AboutUsView, AboutUsPresenter> implements AboutUsView {

    public static final String PAGE_TAG = AboutUsFragment.class.getSimpleName();

    private TextView mTitleTv;

    @Override
    public AboutUsPresenter createPresenter() {
        // The id string is passed as is, so every instance loads the same entry.
        return new AboutUsPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text view must be bound before updateSampleDetail runs, because the presenter's
        // callbacks write to it and a callback that arrived first would hit a null field.
        mTitleTv = (TextView) view.findViewById(R.id.title_tv_sample_item_list);
        mToolBarManager.setTitle(R.string.about_us);
        presenter.updateSampleDetail();
    }

    @Override
    public void showLoadingSampleDetailUi() {
        mTitleTv.setText(R.string.loading_message);
    }

    @Override
    public void showSampleDetailUi() {
        // Reads the bean from the presenter when the callback runs, not from a parameter, so it
        // shows whatever the presenter holds at that moment.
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
    public static class Builder extends AboutUsFragmentBuilder<AboutUsFragment> implements Parcelable {

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public AboutUsFragment create() {
            AboutUsFragment fragment = new AboutUsFragment();
            // The empty bundle still gives the fragment arguments, so getArguments is not null
            // after create.
            fragment.setArguments(new Bundle());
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
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
