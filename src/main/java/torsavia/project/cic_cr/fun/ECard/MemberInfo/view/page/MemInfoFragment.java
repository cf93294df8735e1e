/*
 * Sets up a member-info page fragment with the same lifecycle shape as the apply-success page.
 * onAttach calls the argument step, and onViewCreated binds views, sets the toolbar title and then
 * asks the presenter to update. A nested Parcelable Builder creates instances. The Builder stores
 * nothing beyond its base, so create() sets an empty argument bundle and parceling writes and
 * reads nothing.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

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
import torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter.MemInfoPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoView;

public class MemInfoFragment extends MemInfoBaseFragment<MemInfoView, MemInfoPresenter> implements MemInfoView {
    public static final String PAGE_TAG = MemInfoFragment.class.getSimpleName();

    public MemInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned without binding; binding happens later in uiAction through
        // getView(), which returns this view.
        View v = inflater.inflate(R.layout.sample_item_list, container, false);
        return v;
    }

    @Override
    public MemInfoPresenter createPresenter() {
        return new MemInfoPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs during attach, before any view exists, so argument handling cannot depend on views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction, so the toolbar title is already set when the presenter is called.
        presenter.updateSampleDetail();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        mToolBarManager.setTitle("Test");

    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }


    public static class Builder extends MemInfoFragmentBuilder<MemInfoFragment> implements Parcelable {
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

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MemInfoFragment create() {
            MemInfoFragment fragment = new MemInfoFragment();
            // The bundle is empty but is still set, so getArguments() on the created fragment
            // returns a bundle rather than null.
            Bundle args = new Bundle();

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
