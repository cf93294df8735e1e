/*
 * Shows a user's points screen: a points total, a list of vouchers and an expandable list of
 * points rules. Each list sits in a ViewAnimator whose child index selects its state: 0 for
 * loading, 1 for the list, 2 for empty and 3 for failure. The presenter drives the screen through
 * the AppUserEcIntegralView callbacks below, and both adapters read counts and items straight from
 * the presenter's sub-presenters. The order of calls matters: views are bound and set up in
 * onViewCreated before the presenter is asked for data, because its callbacks write to those
 * views. The nested Builder creates the fragment with empty arguments and carries no state of its
 * own.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.PointsMallVoucherBean;
import com.welbelia.ecommerce.function.e_commerce.points_mall.PointsMall;
import com.welbelia.ecommerce.function.ecIntegral.model.bean.IntegralScaleBean;
import com.welbelia.ecommerce.function.ecIntegral.presenter.AppUserEcIntegralPresenter;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.AppUserEcIntegralView;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base.EcIntegralBaseFragment;
import torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base.EcIntegralFragmentBuilder;

/**
 * User Integral Fragment
 */
public class AppUserEcIntegralFragment extends EcIntegralBaseFragment<AppUserEcIntegralView, AppUserEcIntegralPresenter> implements AppUserEcIntegralView {
    /**
     * Returned by Builder.getPageTag, so every builder for this page reports the same tag.
     */
    public static final String PAGE_TAG = AppUserEcIntegralFragment.class.getSimpleName();

    @Bind(R.id.VoucherListViewAnimator_ec_fragment_appuser_integral)
    ViewAnimator mVoucherListViewAnimator;
    @Bind(R.id.integralScaleListViewAnimator_ec_fragment_appuser_integral)
    ViewAnimator mIntegralScaleListViewAnimator;
    @Bind(R.id.voucher_rv)
    RecyclerView mVoucherRv;
    @Bind(R.id.integral)
    TextView integral;
    @Bind(R.id.my_integral_rv)
    RecyclerView mIntegralScaleRv;
    @Bind(R.id.expand)
    TextView mExpandTv;
    @Bind(R.id.moreTv_ec_integral_fragment_app_user)
    TextView mMoreTv;

    /**
     * Created in initViews and used by both holder factories, so neither adapter can create rows
     * before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Both adapters are created lazily by the first matching show*ListUi call and reused after
     * that.
     */
    private VoucherListAdapter mVoucherListAdapter;
    private MyIntegralAdapterV2 mMyIntegralAdapterV2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ec_integral_fragment_app_user, container, false);
    }

    @Override
    public AppUserEcIntegralPresenter createPresenter() {
        return new AppUserEcIntegralPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing reached from here may touch the
        // bound views.
        dataAction();

        // The tracker event is sent on every attach, not once per fragment instance.
        getGoShopGAPresenter().sendGoShopTracker_CiCCoin_Enter();
    }



    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that getView() in uiAction returns the newly inflated layout.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Comes last because the presenter's callbacks write to the bound views, and the adapters
        // they create need mLayoutInflater.
        presenter.updateAppEcUserIntegral();
    }

    private void findViews(View view) {
        // Fills every @Bind field through the generated ViewBinder; a missing id fails here rather
        // than later.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Toolbar.
        mToolBarManager.setTitle(mActivity.getString(R.string.my_integral_title_gc)).
                showRecordOfConversion(true).
                clickRecordOfConversion(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PointsMall.gotoActivity(mActivity, 2, 0);
                    }
                });

        // 我的优惠券.
        mVoucherRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is turned off so the list does not run its own nested scroll and moves
        // with its parent instead.
        mVoucherRv.setNestedScrollingEnabled(false);
        // 积分表.
        mIntegralScaleRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mIntegralScaleRv.setNestedScrollingEnabled(false);

        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    private void setOnInteractListener() {
        // 展开或合拢积分规则.
        mExpandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment keeps no expand state of its own; the flag lives in the rule-list
                // sub-presenter.
                presenter.getEcIntegralScaleListPresenter().switchExpand();
            }
        });

        // 点击跳转到积分商城
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECommerce.getInstance().displayPointMallInActivity(mActivity);
            }
        });
    }

    @Override
    public void showLoadingVoucherListUi() {
        mVoucherListViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showVoucherListUi() {
        // Shows the list first, then fills it or refreshes it.
        mVoucherListViewAnimator.setDisplayedChild(1);

        // The adapter is also rebuilt when the RecyclerView has none, as happens for a new view
        // after the fragment's layout is recreated while the adapter field survives.
        if (mVoucherListAdapter == null || mVoucherRv.getAdapter() == null) {
            mVoucherListAdapter = new VoucherListAdapter();
            mVoucherRv.setAdapter(mVoucherListAdapter);
        } else {
            mVoucherListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyVoucherListUi() {
        mVoucherListViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVoucherListUi() {
        mVoucherListViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedVoucherListAction(PointsMallVoucherBean pointsMallVoucherBean) {
        // 使用的逻辑.
        PointsMall.gotoActivity(mActivity, 4, (int) pointsMallVoucherBean.getVoucherId());
    }

    //--------------Integral Rule-------------

    /**
     * 积分展开或者合拢 点击功能
     */
    @Override
    public void showIntegralScaleListUi(boolean toSwitch, String text) {
        // The expand button is shown only when toSwitch is true, and only then is its text
        // replaced; a hidden button keeps its old text.
        SysRes.setVisibleOrGone(mExpandTv, toSwitch);

        if (toSwitch) {
            mExpandTv.setText(text);
        }

        // 显示列表.
        mIntegralScaleListViewAnimator.setDisplayedChild(1);
        // 绘制列表.
        if (mMyIntegralAdapterV2 == null || mIntegralScaleRv.getAdapter() == null) {
            mMyIntegralAdapterV2 = new MyIntegralAdapterV2();
            mIntegralScaleRv.setAdapter(mMyIntegralAdapterV2);
        } else {
            mMyIntegralAdapterV2.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingIntegralScaleListUi() {
        mIntegralScaleListViewAnimator.setDisplayedChild(0);
    }

    /**
     * 显示空视图.
     */
    @Override
    public void showEmptyIntegralScaleListUi() {
        mIntegralScaleListViewAnimator.setDisplayedChild(2);
    }

    /**
     * 显示空视图.
     */
    @Override
    public void showFailIntegralScaleListUi() {
        // A failure shows child 2, the same as the empty state, so unlike the voucher list this
        // list has no separate failure view.
        mIntegralScaleListViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedIntegralScaleAction(IntegralScaleBean integralScaleBean) {
    }

    //--------------User Integral Data-------------

    @Override
    public void showEmptyUserIntegralUi() {
        // do nothing
    }

    @Override
    public void showFailUserIntegralUi() {
        // do nothing
    }

    @Override
    public void showLoadingUserIntegralUi() {
        // do nothing
    }

    /**
     * The presenter passes the text already formatted. The loading, empty and failure callbacks
     * above leave the current text as it is.
     */
    @Override
    public void showUserIntegralUi(String desc) {
        integral.setText(desc);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    //--------------Integral Adapter-------------

    /**
     * 积分规则adapter.
     */
    public class MyIntegralAdapterV2 extends RecyclerView.Adapter<IntegralScaleHolder> {

        @Override
        public IntegralScaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return IntegralScaleHolder.newHolder(parent, mActivity, mLayoutInflater);
        }

        @Override
        public void onBindViewHolder(IntegralScaleHolder holder, int position) {
            IntegralScaleBean item = getItem(position);
            holder.mThingsTypeTv.setText(item.getContent());
            // The score is turned into text by string concatenation; a score of 50 shows as "50".
            String score = item.getScore() + "";
            holder.mScoreTv.setText(score);

            // Rows alternate colours by position: 0 and 2 are white, 1 and 3 are gray.
            int bgRes = (position % 2 == 0) ? R.color.White_ffffff : R.color.color_gray_e6e6e6;
            holder.itemView.setBackgroundResource(bgRes);
        }

        @Override
        public int getItemCount() {
            return presenter.getEcIntegralScaleListPresenter().getIntegralScaleBeenCount();
        }

        public IntegralScaleBean getItem(int position) {
            return presenter.getEcIntegralScaleListPresenter().getIntegralScaleBeen8Position(position);
        }
    }

    /**
     * 积分规则holder
     */
    private static class IntegralScaleHolder extends RecyclerView.ViewHolder {
        TextView mThingsTypeTv;
        TextView mScoreTv;

        /**
         * Looks up both text views once, when the holder is made, so binding a row does not search
         * the view tree again.
         */
        public IntegralScaleHolder(View itemView) {
            super(itemView);
            mThingsTypeTv = (TextView) itemView.findViewById(R.id.things_type_tv);
            mScoreTv = (TextView) itemView.findViewById(R.id.score_tv);
        }

        private static IntegralScaleHolder newHolder(ViewGroup parent, Context context,
                                                     LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.ec_integral_item_integral_scale, parent, false);
            return new IntegralScaleHolder(view);
        }
    }

    //--------------Voucher Adapter-------------

    /**
     * 优惠券Adapter
     */
    public class VoucherListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return VoucherHolder.newHolder(parent, mLayoutInflater);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            VoucherHolder voucherHolder = (VoucherHolder) holder;
            // Read from the voucher sub-presenter by position, with no copy kept in the adapter.
            PointsMallVoucherBean voucherBean = presenter.getEcVoucherListPresenter().getVoucherBean8Position(position);
            String point = voucherBean.getPoint() + "";
            voucherHolder.mPoint.setText(point);
            voucherHolder.mTitle.setText(voucherBean.getVoucherName());
            String voucherLogo = voucherBean.getVoucherLogo();
            // Loads the voucher's logo URL into the row's image view.
            new ImageBuilder(voucherHolder.mVoucherImage, voucherLogo).display();

            String priceString2show = Helper_Price.getPriceString2show(voucherBean.getVoucherPrice());
            voucherHolder.mPrice.setText(priceString2show);

            // A new listener is set on every bind, replacing the one a recycled row held before.
            voucherHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not taken from the bind, so it
                    // stays right if rows have moved since. RecyclerView gives NO_POSITION (-1)
                    // when the row is no longer in the adapter, and that value is passed on
                    // unchanged.
                    int position = holder.getAdapterPosition();
                    presenter.getEcVoucherListPresenter().selectVoucher(position);
                }
            });

            String expirationDate = voucherBean.getExpirationDate();
            // A null expiration date clears the deadline text, so a recycled row does not keep
            // the date from its earlier item.
            if (expirationDate != null) {
                voucherHolder.mDeadLineTv.setText(Helper_Date.Date_Transform(expirationDate));
            } else {
                voucherHolder.mDeadLineTv.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return presenter.getEcVoucherListPresenter().getVoucherBeanArrayListCount();
        }
    }

    /**
     * 优惠券holder（里面是一个Item的所有的布局）
     */
    private static class VoucherHolder extends RecyclerView.ViewHolder {
        ImageView mVoucherImage;
        TextView mPoint;
        TextView mTitle;
        TextView mPrice;
        TextView mDeadLineTv;

        public VoucherHolder(View itemView) {
            super(itemView);
            mVoucherImage = (ImageView) itemView.findViewById(R.id.image_integral);
            // Searched within the row's own view, so this id finds the row's points label, not the
            // fragment's header view with the same id.
            mPoint = (TextView) itemView.findViewById(R.id.integral);
            mTitle = (TextView) itemView.findViewById(R.id.title_integral);
            mPrice = (TextView) itemView.findViewById(R.id.price_tv);
            mDeadLineTv = (TextView) itemView.findViewById(R.id.deadline_date_tv);
        }

        private static VoucherHolder newHolder(ViewGroup parent, LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.ec_integral_item_voucher, parent, false);
            return new VoucherHolder(view);
        }
    }

    //--------------Builder-------------

    public static class Builder extends EcIntegralFragmentBuilder<AppUserEcIntegralFragment> implements Parcelable {
        /**
         * Rebuilds a Builder through the Parcel constructor, which reads nothing, matching
         * writeToParcel, which writes nothing; any field added later must be written and read in
         * the same order in both.
         */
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

        public Builder(Context mContext) {
            super(mContext);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public AppUserEcIntegralFragment create() {
            AppUserEcIntegralFragment appUserEcIntegralFragment = new AppUserEcIntegralFragment();
            // An empty Bundle is set so that getArguments() in the fragment is never null.
            appUserEcIntegralFragment.setArguments(new Bundle());
            return appUserEcIntegralFragment;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
