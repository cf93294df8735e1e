/*
 * Shows the page reached once a member-info application succeeds: it reads a building-list bean
 * from its arguments, shows a name taken from it, and closes the host activity with RESULT_OK when
 * confirm is tapped. The nested Builder creates the fragment by putting the bean in the argument
 * bundle that onAttach reads back, and the Builder is itself Parcelable, carrying the same bean.
 * Views are set up in onViewCreated before the presenter is called, and onResume/onPause bracket
 * an analytics page visit.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter.MemInfoApplySuccPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoApplySuccView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MemInfoApplySuccFragment extends MemInfoBaseFragment<MemInfoApplySuccView, MemInfoApplySuccPresenter> implements MemInfoApplySuccView {
    public static final String PAGE_TAG = MemInfoApplySuccFragment.class.getSimpleName();
    /**
     * Key shared by Builder.create, which writes the bean, and initArgs, which reads it back.
     */
    private static final String EXTRA_MEM_APPLY_SUCC_BEAN = "EXTRA_MEM_APPLY_SUCC_BEAN";

    public MemInfoApplySuccFragment() {
    }

    // Bound by MemInfoApplySuccFragment$$ViewBinder
    TextView mMemInfoApplySuccCardNumTv;
    Button mMemInfoApplySuccConfirmBtn;
    /**
     * Stays null if the Builder was given null; then no name is shown and the confirm button gets
     * no click handler.
     */
    MemAuthBuildingListBean mMemAuthBuildingListBean;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ecard_mem_info_apply_succ_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public MemInfoApplySuccPresenter createPresenter() {
        return new MemInfoApplySuccPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read at attach so the bean is ready before onViewCreated; this needs
        // arguments to have been set, as Builder.create does, since getArguments() is otherwise
        // null.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        mMemAuthBuildingListBean = (MemAuthBuildingListBean) getArguments().getSerializable(EXTRA_MEM_APPLY_SUCC_BEAN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction, so the views are bound and initialised first.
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

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd so the two calls pair into one
        // visit.
        MobclickAgent.onPageStart("Ecard申请成功页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ecard申请成功页面");
        MobclickAgent.onPause(getContext());
    }

    private void initViews(){
        mToolBarManager.setTitle(getString(R.string.ecard_mem_info_succ_title_string));

        // Shows the user name from the bean's user info in the view bound as the card-number text;
        // getUserInfo() must not return null here.
        if (mMemAuthBuildingListBean != null)
            mMemInfoApplySuccCardNumTv.setText(mMemAuthBuildingListBean.getUserInfo().getUserName());


    }

    private void setOnInteractListener() {
        // throttleFirst lets only the first click in each one-second window through, so a fast
        // double tap calls setResult and finish once.
        if (mMemAuthBuildingListBean != null)
            RxView.clicks(mMemInfoApplySuccConfirmBtn)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // RESULT_OK reaches an activity that started this one for a result;
                            // finish() then closes it.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
    }

    public static class Builder extends MemInfoFragmentBuilder<MemInfoApplySuccFragment> implements Parcelable {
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

        MemAuthBuildingListBean mMemAuthBuildingListBean;

        public Builder(Context context, final MemAuthBuildingListBean memAuthBuildingListBean) {
            super(context);
            this.mMemAuthBuildingListBean = memAuthBuildingListBean;
        }

        @Override
        public MemInfoApplySuccFragment create() {
            MemInfoApplySuccFragment fragment = new MemInfoApplySuccFragment();
            Bundle args = new Bundle();
            args.putSerializable(EXTRA_MEM_APPLY_SUCC_BEAN, mMemAuthBuildingListBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the bean is written, and the Parcel constructor reads it back as its one value;
            // the two must stay in the same order.
            dest.writeSerializable(this.mMemAuthBuildingListBean);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mMemAuthBuildingListBean = (MemAuthBuildingListBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
