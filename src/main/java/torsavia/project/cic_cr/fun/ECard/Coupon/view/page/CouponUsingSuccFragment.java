/*
 * Shows a confirmation after a coupon is used: the merchant name passed in by the Builder, plus
 * the member card number obtained through a MemberCardDetailPresenter. onCreateView inflates and
 * binds the views. onViewCreated binds them again through uiAction, hides the toolbar, fills in
 * the merchant name and asks the presenter to refresh the card details. Of the presenter
 * callbacks, only the logged-in one writes to the screen. The confirm button pops the page,
 * onResume and onPause report page time to Umeng analytics, and onDestroyView unbinds the views.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.page;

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

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.base.CouponFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberCard.presenter.MemberCardDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardDetailView;

public class CouponUsingSuccFragment extends CouponBaseFragment<MemberCardDetailView, MemberCardDetailPresenter>
        implements MemberCardDetailView {

    public static final String PAGE_TAG = CouponUsingSuccFragment.class.getSimpleName();
    /**
     * Argument key shared by Builder.create, which stores the merchant name, and initViews, which
     * reads it back.
     */
    public static final String ARG_MerchantName = "ARG_MerchantName";

    TextView mCardNumTv;
    TextView mMerchantNameTv;
    Button mConfirmBtn;

    public CouponUsingSuccFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd, so the analytics start and end pair
        // up as one page.
        MobclickAgent.onPageStart("Ecard优惠券使用成功页面"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ecard优惠券使用成功页面"); // onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound widget fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_coupon_fragment_use_succ, container, false);
        // Binding here makes the widgets usable before onViewCreated; findViews later binds the
        // same view again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MemberCardDetailPresenter createPresenter() {
        return new MemberCardDetailPresenter();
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
        // Requested after uiAction so that showMemberCardDetailUi4Login finds mCardNumTv bound.
        presenter.updateMemberCardDetail();// 出现页面时， 刷新下最新的卡信息
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().dismissToolBarView();
        // Depends on the fragment being made by Builder.create, which sets the arguments bundle; a
        // fragment built with the bare constructor has no arguments here.
        mMerchantNameTv.setText(getArguments().getString(ARG_MerchantName));
    }

    private void setOnInteractListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm leaves this page through the container's back navigation.
                getContainerView().pageBack();
            }
        });
    }

    @Override
    public void showMemberCardDetailUi4Login() {
        // Prefixes the card number, for example number 12345 becomes "No. 12345".
        String cardNumStr = "No. " + presenter.getMemberCardBean().getMemberShipCardNumber();
        mCardNumTv.setText(cardNumStr);
    }

    @Override
    public void showMemberCardDetailUi4Logout() {
        // do nothing
    }

    @Override
    public void showEmptyMemberCardDetailUi() {
        // do nothing
    }

    @Override
    public void showFailMemberCardDetailUi() {
        // do nothing
    }

    @Override
    public void showLoadingMemberCardDetailUi() {
        // do nothing
    }

    /**
     * Carries the merchant name into the fragment's arguments, and writes it to and reads it from
     * a Parcel so the builder itself can be passed along.
     */
    public static class Builder extends CouponFragmentBuilder<CouponUsingSuccFragment> implements Parcelable {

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
        private String mMerchantName;

        public Builder(Context context, String agrMerchantName) {
            super(context);
            this.mMerchantName = agrMerchantName;
        }

        @Override
        public CouponUsingSuccFragment create() {
            CouponUsingSuccFragment fragment = new CouponUsingSuccFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MerchantName, mMerchantName);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads the single string that writeToParcel writes; the two must stay in the same order.
         */
        protected Builder(Parcel in) {
            this.mMerchantName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The merchant name is the builder's only state written to the parcel.
            dest.writeString(this.mMerchantName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
