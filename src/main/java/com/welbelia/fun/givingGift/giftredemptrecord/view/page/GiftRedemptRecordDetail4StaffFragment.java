/*
 * Shows staff one gift redemption record and lets them confirm it by submitting the record's QR
 * code. The Builder stores the record id and the QR code in the fragment's arguments.
 * onViewCreated reads both, creates a detail presenter and a QR scan presenter, binds views and
 * listeners, and then requests the detail. The detail presenter moves a ViewAnimator between
 * loaded, loading, empty and failed states, and the fragment reads the loaded bean back from that
 * presenter to fill its text and image. Confirm hands the QR code to the scan presenter, whose
 * success and failure callbacks end the host activity. Both presenters are detached in
 * onDestroyView.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.presenter.GiftRedemptRecordDetailPresenter;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordDetailView;
import com.welbelia.fun.givingGift.qrScanner.model.ScanServerInterface;
import com.welbelia.fun.givingGift.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.givingGift.qrScanner.presenter.QrCodeScanPresenter;
import com.welbelia.fun.givingGift.qrScanner.view.inter.QrCodeScanView;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class GiftRedemptRecordDetail4StaffFragment extends GiftRedemptRecordBaseFragment implements
        GiftRedemptRecordDetailView, QrCodeScanView {
    public static final String PAGE_TAG = GiftRedemptRecordDetail4StaffFragment.class.getSimpleName();
    // Member Variable
    private GiftRedemptRecordDetailPresenter mGiftRedemptRecordDetailPresenter;
    private LayoutInflater mLayoutInflater;
    private QrCodeScanPresenter mQrCodeScanPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing reached from dataAction may touch views.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.giftredemptrecord_fragment_detail4staff,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both arguments come from Builder.create. Either may be null if the Builder was given
        // null.
        String giftRedemptRecordId = getArguments().getString(Builder.ARG_GiftRedemptRecordId);
        String QrCode = getQrCode();

        // The detail presenter receives both the id and the QR code the page was opened with.
        mGiftRedemptRecordDetailPresenter = new GiftRedemptRecordDetailPresenter(giftRedemptRecordId,QrCode);
        mGiftRedemptRecordDetailPresenter.attachView(this);

        mQrCodeScanPresenter = new QrCodeScanPresenter();
        // This presenter reports back through showQrCodeScanSuccUi and showQrCodeScanFailUi.
        mQrCodeScanPresenter.attachView(this);

        // Views and listeners are bound before the first load request, because the detail
        // callbacks write to the fields that findViews fills.
        uiAction();

        // The presenter's answer arrives through one of the four detail show methods below.
        mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();

    }

    /**
     * Reads the QR code from the arguments on each call. It is used both to build the detail
     * presenter and when confirm is pressed.
     */
    private String getQrCode() {
        return getArguments().getString(Builder.ARG_QrCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
                /**  detach view when leave page */
        mGiftRedemptRecordDetailPresenter.detachView(false);
        // Each presenter attached in onViewCreated is detached here.
        mQrCodeScanPresenter.detachView(false);
    }




    // Content Method
    void dataAction() {
        // 初始化參數
        initArgs();
    }

    void uiAction() {
        // 實體化View
        findViews(getView());

        // 初始化UI內容
        initUI();
    }



    // method declearation below
    private void findViews(View view) {

        // Each id must exist in giftredemptrecord_fragment_detail4staff. A missing id leaves the
        // field null, and setOnInteractListener would then fail when it sets a listener on it.
        mGiftItem = (LinearLayout)view.findViewById(R.id.giftItem_giftredemptrecord_fragment_detail4staff);
        mViewAnimator = (ViewAnimator)view.findViewById(R.id.viewAnimator_giftredemptrecord_fragment_detail4staff);
        mFailTv = (TextView)view.findViewById(R.id.failTv_giftredemptrecord_fragment_detail4staff);
        mEmptyTv = (TextView)view.findViewById(R.id.emptyTv_giftredemptrecord_fragment_detail4staff);
        mGiftName = (TextView)view.findViewById(R.id.titleTv_giftredemptrecord_fragment_detail4staff);
        mIconIv = (ImageView)view.findViewById(R.id.iconIv_giftredemptrecord_fragment_detail4staff);
        mGiftRedemptRecordItem = (LinearLayout)view.findViewById(R.id.giftItem_giftredemptrecord_fragment_detail4staff);
        mTitleTv = (TextView)view.findViewById(R.id.titleTv_giftredemptrecord_fragment_detail4staff);

        mResident_AccountTv = (TextView)view.findViewById(R.id.Resident_Account_giftredemptrecord_fragment_detail4staff);
        mResident_Namev = (TextView)view.findViewById(R.id.Resident_Name_giftredemptrecord_fragment_detail4staff);//residentName
        mAddressTv = (TextView)view.findViewById(R.id.Address_giftredemptrecord_fragment_detail4staff);

        // The buttons are held as plain View, so any view type in the layout works and no cast is
        // needed.
        cancelBtn = view.findViewById(R.id.cancelBtn_giftredemptrecord_fragment_detail4staff);
        confirmBtn = view.findViewById(R.id.confirmBtn_giftredemptrecord_fragment_detail4staff);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mGiftItem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The gift id is taken from the presenter's current bean at click time, so it
                // follows the most recently loaded detail.
                String giftId = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean().getGiftDetails().getGiftId();

                getContainerView().showGiftDetailPage(getActivity(), GiftRedemptRecordDetail4StaffFragment.this, giftId);
            }
        });
        mGiftRedemptRecordItem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                String giftId = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean().getGiftDetails().getGiftId();

                getContainerView().showGiftDetailPage(getActivity(), GiftRedemptRecordDetail4StaffFragment.this, giftId);
            }
        });


        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Tapping the empty text repeats the same load request, which acts as a retry.
                mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The failure text offers the same retry as the empty text.
                mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
            }
        });
        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Sends the QR code the page was opened with. Nothing is scanned here.
                mQrCodeScanPresenter.qrCodeScan(getQrCode());
            }
        });
        cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Cancel finishes the whole host activity instead of popping just this fragment.
                getActivity().finish();
            }
        });
    }

    LinearLayout mGiftItem;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mGiftName;
    ImageView mIconIv;
    LinearLayout mGiftRedemptRecordItem;
    TextView mTitleTv;
    TextView mAddressTv;
    //mResident_Data
    TextView mResident_AccountTv;
    TextView mResident_Namev;

    View cancelBtn;
    View confirmBtn;

    private void showQrCodeDialog(GiftRedemptRecordBean giftRedemptRecordBean) {
        // The parent is null because AlertDialog supplies its own container for the view passed to
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gift_dialog_qrcode, null, false);
        ImageView qrCodeIv = (ImageView)view.findViewById(R.id.iconIv_gift_dialog_qrcode);
        TextView noTv = (TextView)view.findViewById(R.id.noTv_gift_dialog_qrcode);

        String simpleQRCode = giftRedemptRecordBean.getSimpleQRCode();
        // The image is a bitmap generated from the bean's simple QR code string. The number text
        // below it repeats that same string after the No. label.
        qrCodeIv.setImageBitmap(QrHelper.createQrBitmap(simpleQRCode));
        noTv.setText(getString(R.string.givinggift_5_10_No) + " " + simpleQRCode);
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .show();
    }

    private void initArgs() {
    }

    @Override
    public void showGiftRedemptRecordDetailUi() {
        // Reads the bean the presenter holds rather than taking it as a parameter, so the
        // presenter must store the bean before calling this.
        GiftRedemptRecordBean bean = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean();
        getToolBarManager().setTitle(getString(R.string.givinggift_5_0));

        bean.getGiftPickUpWay();
        GiftBean giftBean = bean.getGiftDetails();
        mGiftName.setText(giftBean.getName());
        mResident_AccountTv.setText(bean.getUserAccount());
        mResident_Namev.setText(bean.getUserName());
        // The format string receives building, floor and unit in that order, so the resource's
        // placeholders must accept three values in that order.
        mAddressTv.setText(String.format(getResourceString(R.string.utils_estate_unitAddress_format),
                bean.getBuilding(), bean.getFloor(), bean.getUnit()));
        // The gift's first image fills the icon, cropped to keep its aspect ratio.
        new ImageBuilder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .display(mIconIv, giftBean.getFirstImage());
        // The ViewAnimator child indices used here are 0 for content, 1 for loading, 2 for empty
        // and 3 for failure, so the layout's child order must match them.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showQrCodeScanSuccUi(ScanServerInterface.QrCodeScanArg QrCodeScanArg, ResultBean ResultBean) {
        // The constant comes first so a null QR code type gives false instead of throwing. Only
        // type "M004" shows the server's result message and finishes on confirm. Every other type
        // finishes at once.
        if("M004".equals(ResultBean.getQRCodeType())){
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(ResultBean.getResultMessage())
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    // Since the dialog keeps the default cancelable setting, dismissing it with
                    // back leaves the activity open. Only this button finishes it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create()
                .show();}else {
            getActivity().finish();
        }
    }

    @Override
    public void showQrCodeScanFailUi(ScanServerInterface.QrCodeScanArg qrCodeScanArg) {
        // A failed scan ends the page without showing any message.
        getActivity().finish();
    }


    /** =============== Others ====================*/

    public static class Builder extends GiftRedemptRecordBaseFragmentBuilder<GiftRedemptRecordDetail4StaffFragment> implements Parcelable {
        /**
         * These keys are shared by create() and the getArguments() reads in the fragment.
         */
        private final static String ARG_GiftRedemptRecordId = "ARG_GiftRedemptRecordId";
        private final static String ARG_QrCode = "ARG_QrCode";
        private String mGiftRedemptRecordId;
        private String mQrCode;


        public Builder(Context context, String giftRedemptRecordId,String qrCode) {
            super(context);
            mGiftRedemptRecordId = giftRedemptRecordId;
            mQrCode = qrCode;
        }

        @Override
        public GiftRedemptRecordDetail4StaffFragment create() {
            GiftRedemptRecordDetail4StaffFragment fragment = new GiftRedemptRecordDetail4StaffFragment();
            Bundle args = new Bundle();
            args.putString(ARG_GiftRedemptRecordId, mGiftRedemptRecordId);
            args.putString(ARG_QrCode, mQrCode);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return GiftRedemptRecordDetail4StaffFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then QR code, must match the read order in the Parcel
            // constructor.
            dest.writeString(mGiftRedemptRecordId);
            dest.writeString(mQrCode);
        }

        protected Builder(Parcel in) {
            mGiftRedemptRecordId = in.readString();
            mQrCode = in.readString();
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected constructor, restoring both
         * fields.
         */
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
    }
}
