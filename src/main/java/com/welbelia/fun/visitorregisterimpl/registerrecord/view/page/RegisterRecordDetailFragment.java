/*
 * Shows one visitor registration record. The Builder puts a record id and a from-submit flag into
 * the fragment arguments. onViewCreated creates a presenter for that id, attaches this fragment as
 * its view and asks it to load. The presenter answers through the four show*Ui methods, which
 * switch the ViewAnimator child. On success the record fills the time texts, the QR image, the
 * expiry marker and a visitor list whose adapter reads straight from the presenter's bean, while
 * the share button and the from-submit flag both open a larger QR dialog that can send the
 * record's web URL as text.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class RegisterRecordDetailFragment extends RegisterRecordBaseFragment implements RegisterRecordDetailView {

    public static final String PAGE_TAG = RegisterRecordDetailFragment.class.getSimpleName();

    /**
     * Bundle keys written by Builder.create and read back in onViewCreated and
     * showRegisterRecordDetailUi.
     */
    private static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";
    private static final String ARG_IsFromSubmitPage = "ARG_IsFromSubmitPage";

    /**
     * writeToParcel and the Parcel constructor must keep the same field order, the id string first
     * and then the flag byte, or the restored values shift.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordDetailFragment> implements Parcelable {
        private String mKeyId;
        private boolean mIsFromSubmitPage;

        public Builder(Context context, String keyId, boolean isFromSubmitPage) {
            super(context);
            mKeyId = keyId;
            mIsFromSubmitPage = isFromSubmitPage;
        }

        @Override
        public RegisterRecordDetailFragment create() {
            RegisterRecordDetailFragment fragment = new RegisterRecordDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_RegisterRecordId, mKeyId);
            args.putBoolean(ARG_IsFromSubmitPage, mIsFromSubmitPage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //parcelable action
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mKeyId);
            // The flag is stored as byte 1 or 0, and reading treats any non-zero byte as true.
            dest.writeByte(this.mIsFromSubmitPage ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in exactly the order writeToParcel wrote, and skips the Context constructor.
         */
        protected Builder(Parcel in) {
            this.mKeyId = in.readString();
            this.mIsFromSubmitPage = in.readByte() != 0;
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

    public RegisterRecordDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Created in onViewCreated, so it is null before the view exists, and detached again in
     * onDestroyView.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;

    ViewAnimator viewAnimator;
    ImageView mQrcodeIv;
    TextView mOutTimeTv;
    TextView mAddTimeTv;
    TextView mTimeTv;
    RecyclerView mRecyclerView;

    private LayoutInflater mLayoutInflater;
    private RegisterDetailListAdapter mRegisterDetailListAdapter;
    /**
     * Assigned only in showRegisterRecordDetailUi, so it stays null until the first successful
     * load; the share click checks it for that reason.
     */
    private RegisterRecordBean recordBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which does nothing here.
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parent = inflater.inflate(R.layout.visitor_register_fragment_record_detial, container, false);

        // Views are bound here, so the empty findViews later in uiAction has nothing left to do.
        mQrcodeIv = (ImageView) parent.findViewById(R.id.qrcode_visitor_register_fragment_detail);
        mOutTimeTv = (TextView) parent.findViewById(R.id.outtimeTv_detail_fragment);
        mAddTimeTv = (TextView) parent.findViewById(R.id.addTimeTv_visitor_register_fragment_detail);
        mTimeTv = (TextView) parent.findViewById(R.id.timeTv_visitor_register_fragment_record_detial);
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.recycler_registerRecord_detial_fragment);

        viewAnimator = ((ViewAnimator) parent.findViewById(R.id.viewAnimator));

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the bundle set by Builder.create; a fragment built with the bare constructor
        // has no arguments, and getArguments returns null.
        String keyId = getArguments().getString(ARG_RegisterRecordId);

        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(keyId);
        // Attached before the load starts so that the presenter's callbacks have a view to call.
        mRegisterRecordDetailPresenter.attachView(this);

        uiAction();

        // Starts the load; the result arrives through one of the show*Ui methods below.
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated so the presenter stops calling into a view that
        // no longer exists.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        // initUI sets up the toolbar and the RecyclerView; both need the views bound in
        // onCreateView.
        initUI();
    }


    private void findViews(View parent) {

    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Only Share stays visible, and its click does nothing until a record has loaded.
        getToolBarManager()
                .setTitle(getString(R.string.Record_Details_visitor_detail_fragment))
                .showSubmit(false)
                .showManager(false)
                .showSave(false)
                .showShare(true)
                .clickShare(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        if (recordBean != null) {
                            showQrLargerDialog();
                        }
                    }
                });
    }

    /**
     * Reads recordBean without a null check, so it may run only after a load; both callers ensure
     * this, one through the share check and the other by calling it after the bean is assigned.
     */
    private void showQrLargerDialog() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qrLargerIv = ((ImageView) view.findViewById(R.id.qr_code_larger_iv));


        LinearLayout dismissLl = ((LinearLayout) view.findViewById(R.id.dismiss_ll_dialog_time_select));

        TextView whatsAppTv = ((TextView) view.findViewById(R.id.whatsAppTv_share_dialog));

        qrLargerIv.setImageBitmap(QrHelper.createQrBitmap(recordBean.getQRCodeStr()));

        // Not cancelable, so back or an outside tap does not close it; only the two listeners
        // below dismiss it. It is final so that those listeners can reach it.
        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .show();

        whatsAppTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The chooser is started first and the dialog is dismissed afterwards.
                shareWhatsApp();
                lShow.dismiss();
            }
        });

        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                lShow.dismiss();
            }
        });

    }

    /**
     * Sends a plain-text ACTION_SEND through the system chooser, so the user may pick any app that
     * accepts text. The message is a fixed bilingual label followed by the record's web URL.
     */
    public void shareWhatsApp() {
        String visitorWebCode = recordBean.getQRCodeWebURL();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "訪客二維碼 Visitor QR Code " + visitorWebCode);
        this.getActivity().startActivity(Intent.createChooser(sendIntent, getResourceString(R.string.visitor_qrcode_dialog)));
    }

    /**
     * Despite its name this sets up the list. The manager refuses vertical scrolling and nested
     * scrolling is off, so the RecyclerView never scrolls on its own.
     */
    private void setOnInteractListener() {
        mLayoutInflater = LayoutInflater.from(getActivity());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void showRegisterRecordDetailUi() {
        // Child indexes used by the show*Ui methods: 0 is content, 1 is loading, 2 is empty and 3
        // is failure.
        viewAnimator.setDisplayedChild(0);

        // Cached so that the share button and the QR dialog can use the record later.
        recordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();

        mTimeTv.setText(recordBean.getVisitorStart_EndTime());
        mAddTimeTv.setText(String.format(getString(R.string.submitTime_detail_fragment), recordBean.getAddTime()));

        Bitmap bitmap = QrHelper.createQrBitmap(recordBean.getQRCodeStr());
        mQrcodeIv.setImageBitmap(bitmap);

        // A record counts as expired when the server date falls on a later calendar day than the
        // visitor end date; time of day is ignored. For example, an end date of 2020-12-31 with
        // server time 2021-01-01 gives a later year, so it is expired. An end on day 40 with
        // server time on day 40 of the same year is still valid. A record with no end time does
        // not lapse.
        DateTime dateTime = new DateTime(recordBean.getCurrentServerTime());
        DateTime endTime = recordBean.getVisitorEndTime();
        if (endTime != null && (dateTime.getYear() > endTime.getYear()
                || (dateTime.getYear() == endTime.getYear()
                && dateTime.getDayOfYear() > endTime.getDayOfYear()))) {//說明過期了
            SysRes.setVisibleOrGone(mOutTimeTv, true);
            // Dims the QR image to 30% opacity to mark the record as expired.
            mQrcodeIv.setAlpha(0.3f);
        } else {
            SysRes.setVisibleOrGone(mOutTimeTv, false);
        }

        // The adapter is created on the first load, or again if the RecyclerView has lost it.
        // Later loads only refresh the rows and scroll to the last one; for example, with 3
        // visitors it scrolls to position 2.
        if (mRegisterDetailListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterDetailListAdapter = new RegisterDetailListAdapter();
            mRecyclerView.setAdapter(mRegisterDetailListAdapter);
        } else {
            mRegisterDetailListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterDetailListAdapter.getItemCount() - 1);
        }

        // The argument never changes, so a page opened from submission shows the larger QR dialog
        // on every successful load, not only the first.
        if(getArguments().getBoolean(ARG_IsFromSubmitPage)){
            showQrLargerDialog();
        }
    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * Holds no list of its own; each call reads the presenter's current bean, so
     * notifyDataSetChanged picks up whatever the presenter holds now.
     */
    public class RegisterDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterDetailVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegisterDetailVh vh = (RegisterDetailVh) holder;

            // Uses the holder's adapter position rather than the position parameter to index the
            // visitor list.
            RegisterRecordBean.VisitorItem visitorItem = mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().get(vh.getAdapterPosition());

            vh.mNameTv.setText(visitorItem.getUserName());


            // ID type 1 gets the ID-card label, and every other value gets the HK/Macau/other
            // label.
            vh.mTypeTv.setText(visitorItem.getIDType() == 1 ? getString(R.string.visitor_idcard_submit_item_fragment) : getString(R.string.visitor_HK_Macau_other_item_submit_fragment));

            // Keeps at most the first 4 characters and appends "****", so "A1234567" becomes
            // "A123****" and "AB" becomes "AB****". A number rejected by isNotNAstring, or the
            // literal text "null", shows the not-provided text.
            vh.mNumberTv.setText(!SysRes.isNotNAstring(visitorItem.getIDNumber()) || "null".equals(visitorItem.getIDNumber()) ? getString(R.string.Not_Provided_visitor_manager) : (visitorItem.getIDNumber().substring(0, visitorItem.getIDNumber().length() <= 4 ? visitorItem.getIDNumber().length() : 4) + "****"));

            // Same missing-value rule as the ID number, but the phone number is shown in full.
            vh.mPhoneTv.setText(!SysRes.isNotNAstring(visitorItem.getTelPhone()) || "null".equals(visitorItem.getTelPhone()) ? getString(R.string.Not_Provided_visitor_manager) : visitorItem.getTelPhone());

            // Each row shows or hides the certificate section according to the module-wide
            // setting, not according to the visitor.
            boolean isShowCertificate = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            SysRes.setVisibleOrGone(vh.mVisitorCertificateInformation, isShowCertificate);
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only in showRegisterRecordDetailUi, after a bean has loaded,
            // so the bean is present whenever this runs.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().size();
        }
    }

    static class RegisterDetailVh extends RecyclerView.ViewHolder {
        LinearLayout mVisitorCertificateInformation;
        TextView mPhoneTv;
        TextView mNumberTv;
        TextView mTypeTv;
        TextView mNameTv;

        RegisterDetailVh(View itemView) {
            super(itemView);
            mVisitorCertificateInformation = ((LinearLayout) itemView.findViewById(R.id.mVisitorCertificateInformation_visitor_register_fragment_detail_list_item));
            mPhoneTv = ((TextView) itemView.findViewById(R.id.phoneTv_visitor_register_fragment_detail_list_item));
            mNumberTv = ((TextView) itemView.findViewById(R.id.numberTv_visitor_register_fragment_detail_list_item));
            mTypeTv = ((TextView) itemView.findViewById(R.id.typeTv_visitor_register_fragment_detail_list_item));
            mNameTv = ((TextView) itemView.findViewById(R.id.nameTv_visitor_register_fragment_detail_list_item));
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the item view itself.
         */
        private static RegisterDetailVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View parentView = inflater.inflate(R.layout.visitor_register_fragment_detail_list_item, parent, false);
            return new RegisterDetailVh(parentView);
        }
    }

}
