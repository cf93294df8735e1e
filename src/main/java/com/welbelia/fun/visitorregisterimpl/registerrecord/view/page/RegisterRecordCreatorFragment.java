/*
 * Lets the user create a new visitor registration by picking a visit date, a start and an end
 * time, filling one or more visitor rows, accepting a disclaimer and uploading the result.
 * onViewCreated builds one record bean with placeholder building, floor and unit values, hands it
 * to the creator presenter, seeds one visitor row and then wires the title bar, the list and every
 * click listener. Visitor rows live in mRecordBeanList. The inner adapter draws the rows from that
 * list, and its text watchers write back into it as the user types. On submit the fields are
 * checked, a confirm dialog runs, the rows are joined into one string on the record and the
 * presenter uploads it; the success callback opens the detail page for the returned key and then
 * leaves this page.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.presenter.VistorOtherInfoDetailPresenter;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 新增登记记录
 */

public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView, VistorOtherInfoDetailView {


    /**
     * Tag returned by Builder.getPageTag; it is the simple class name.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();
    /**
     * Created in onViewCreated and detached in onDestroyView. It starts the date pick and the
     * upload of recordBean.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

    TextView mAddVisitorTv;
    RecyclerView mRecyclerView;
    TextView mEndTimeTv;
    TextView mStartTimeTv;
    TextView mDateTv;
    /**
     * Holds one bean per visitor row, and a row's index is its adapter position. The adapter reads
     * it to draw rows, the watchers write into it, and req2Comfirm joins it into one string.
     * findViews seeds it with a single row.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;
    /**
     * The record being created. It holds the date and the start and end times, and just before
     * upload it also gets the joined visitor string.
     */
    private RegisterRecordBean recordBean;
    private AlertDialog mDialog;
    /**
     * Created by the first updateSubmitListUi call and reused by later calls as long as the
     * RecyclerView still holds an adapter.
     */
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    private LayoutInflater mLayoutInflater;
    ViewAnimator mViewAnimator;
    NestedScrollView nslView;
    /**
     * Loads the disclaimer text shown when statementTv is tapped. Its results arrive through the
     * VistorOtherInfoDetailView callbacks below.
     */
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    TextView statementTv;
    CheckBox statementCB;

    @Override
    public void onAttach(Activity activity) {
        // Runs before any view exists, so the work started from dataAction must not touch views.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks views up. List setup and listeners wait for onViewCreated, where getView()
        // returns this inflated layout.
        View inflate = inflater.inflate(R.layout.visitor_register_fragment_submit, container, false);
        mAddVisitorTv = (TextView) inflate.findViewById(R.id.addVisitorTv_visitor_register_fragment);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView_visitor_register_fragment);
        mEndTimeTv = (TextView) inflate.findViewById(R.id.endTimeTv_visitor_register_fragment_create);
        mStartTimeTv = (TextView) inflate.findViewById(R.id.startTimeTv_visitor_register_fragment_create);
        mDateTv = (TextView) inflate.findViewById(R.id.dateTv_visitor_register_fragment_create);
        mViewAnimator = (ViewAnimator) inflate.findViewById(R.id.viewAnimator);
        statementTv = (TextView) inflate.findViewById(R.id.visitor_statementTv_fragment_release);
        statementCB = (CheckBox) inflate.findViewById(R.id.statement_trade_fragment_release);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_RegisterRecordId");
        // A fresh record is made each time the view is created. Building, floor and unit get "N/A"
        // because no field on this page fills them.
        recordBean = new RegisterRecordBean();
        recordBean.setBuilding("N/A");
        recordBean.setFLOOR("N/A");
        recordBean.setUnit("N/A");
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        // Both presenter calls get this same instance. req2Comfirm passes it again as the upload
        // argument after the visitor string is set.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(recordBean);
        mRegisterRecordCreatorPresenter.attachView(this);
        // attachView lets this presenter call back showVistorOtherInfoDetailUi and the related
        // empty, loading and fail callbacks.
        mVistorOtherInfoDetailPresenter = new VistorOtherInfoDetailPresenter(null);
        mVistorOtherInfoDetailPresenter.attachView(this);
        // Must run after both presenters exist, because the listeners set up in uiAction call into
        // them.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRegisterRecordCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews only seeds the row list. It must run before initUI, because updateSubmitListUi
        // builds the adapter from that list.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
        // New rows default to IDType 1, which the adapter draws with the mIdCardIv option
        // selected.
        registerRecordBean.setIDType(1);
        mRecordBeanList.add(registerRecordBean);
        checkSubmitBtnClickable();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        RegisterRecordTitleBarView mTitleBarManager = getToolBarManager();
        mTitleBarManager.setTitle(R.string.visitor_record_main_register);
        mTitleBarManager
                .showManager(false)
                .showSave(false)
                .showShare(false);

        // Submit passes three gates in order: the required fields, the disclaimer checkbox, then a
        // confirm dialog. A failing gate shows its message and stops the submit.
        mTitleBarManager.showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (!checkArgsSubmit4Mtr()) {
                            return;
                        }

                        if (!statementCB.isChecked()) {
                            showInfo(R.string.visitor_disclaimer_trade_fragment_release);
                            return;
                        }
                        showDialog4();
                    }
                });
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The list itself never scrolls vertically: nested scrolling is turned off here, and the
        // layout manager below returns false from canScrollVertically.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // On this first call no adapter exists yet, so this creates one and sets it on the list.
        updateSubmitListUi();
    }

    /**
     * Checks the date, the times and the visitor names; it only shows a message on failure and
     * never changes any state.
     */
    private boolean checkArgsSubmit4Mtr() {
        // Fails if the date or the end time is unset or the start label is still empty. The start
        // time is judged by its label text, not by the bean.
        boolean conditionEmptyOrNotReach = (recordBean.getVisitorDate() == null
                || (TextUtils.isEmpty(mStartTimeTv.getText().toString())
                || recordBean.getVisitorEndTime() == null));


        if (conditionEmptyOrNotReach) {
            showInfo(R.string.estimated_arrival_time_visitor_register_submit);
            return false;
        }

        // Every row needs a non-empty name, and the first empty one stops the check. For example,
        // rows named "A" and "" fail at index 1.
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            if (TextUtils.isEmpty(mRecordBeanList.get(i).getUserName())) {
                showInfo(R.string.visitor_name_submit_item_fragment_1);
                return false;
            }
        }

        return true;
    }


    /**
     * Confirms before upload. Only the positive button continues to req2Comfirm; cancel just
     * closes the dialog.
     */
    private void showDialog4() {
        mDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm();
                    }
                }).setNegativeButton(R.string.util_text_cancel, null).create();
        mDialog.show();
    }

    /**
     * Checks each phone, then joins the rows into one string on recordBean and starts the upload.
     * A bad phone stops everything before any upload.
     */
    private void req2Comfirm() {
        StringBuilder builder = new StringBuilder();
        // Each row becomes name,IDType,idNumber,phone followed by |. For example, rows
        // (Ann,1,X1,12345678) and (Bo,2,Y2,null) give "Ann,1,X1,12345678|Bo,2,Y2,null", because
        // StringBuilder writes a null String as "null".
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean bean = mRecordBeanList.get(i);
            String userName = bean.getUserName();
            String idCardNumber = bean.getIdCardNumber();
            String telPhone = bean.getTelPhone();
            // A phone that SysRes.isNotNAstring accepts must be 8 to 15 characters long. A 7 or 16
            // character phone in any row shows a message and aborts the whole upload.
            if (SysRes.isNotNAstring(telPhone) && (telPhone.length() < 8 || telPhone.length() > 15)) {
                showInfo(R.string.current_phone_visitor_manager);
                return;
            }
            builder.append(userName).append(",").append(mRecordBeanList.get(i).getIDType()).append(",").append(idCardNumber).append(",").append(telPhone).append("|");
        }
        // Drops the | that was added after the last row.
        String ss = builder.toString().substring(0, builder.toString().length() - 1);
        recordBean.setVisitorItemStr(ss);
        // Sets the argument again so the upload carries the bean that now holds the visitor
        // string.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The date comes back through showEstimatedDoneTimeUi, the view callback that
                // stores it on recordBean.
                mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
            }
        });

        mStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A start time needs a date first, because the checks below depend on whether that
                // date is today.
                if(recordBean.getVisitorDate()==null){
                    showInfo(R.string.select_date_first_visitor_submit_fragment);
                    return;
                }

                DateTime dateTime1 = null;
                // dateTime1 is set to the current time only when the chosen date has today's day
                // of year; on other dates it stays null.
                if(recordBean.getVisitorDate()!=null && (recordBean.getVisitorDate().getDayOfYear() == DateTime.now().getDayOfYear())){
                    dateTime1 = DateTime.now();
                }
                // The picker starts at the stored start time, or at now if none is stored.
                DateTime dateTime2 = recordBean.getVisitorStartTime() == null ? DateTime.now() : recordBean.getVisitorStartTime();
                DateTime selectedTime = recordBean.getVisitorEndTime();

                // the end time already lies before the current time of today
                boolean flag = dateTime1 != null && selectedTime != null && (selectedTime.getHourOfDay() < dateTime1.getHourOfDay()
                        || (selectedTime.getHourOfDay() == dateTime1.getHourOfDay() && selectedTime.getMinuteOfHour() < dateTime1.getMinuteOfHour())
                        || (selectedTime.getHourOfDay() == dateTime1.getHourOfDay() && selectedTime.getMinuteOfHour() == dateTime1.getMinuteOfHour()
                        && selectedTime.getSecondOfMinute() < dateTime1.getSecondOfMinute()));


                // Only hour, minute and second are compared. Example: today at 14:30:00 with an
                // end time of 14:20 gives flag true, so tapping start does nothing. An end time of
                // 14:45, or any date other than today, lets the picker open.
                if(flag)return;

                // Passes the start default, the current time (null unless the date is today) and
                // the end time to the base picker. On a pick the label shows HH:mm while the bean
                // keeps the full DateTime.
                showTimePickerUiAction(dateTime2,dateTime1,recordBean.getVisitorEndTime())
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {
                                mStartTimeTv.setText(dateTime.toString("HH:mm"));
                                recordBean.setVisitorStartTime(dateTime);
                                checkSubmitBtnClickable();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mEndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The end picker starts at the stored end time, or one minute after now. Its
                // second argument is the start time, or now, and its third is null.
                showTimePickerUiAction(
                        recordBean.getVisitorEndTime()==null ? DateTime.now().plusMinutes(1) : recordBean.getVisitorEndTime(),
                        recordBean.getVisitorStartTime()==null?DateTime.now():recordBean.getVisitorStartTime(),
                        null
                ).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mEndTimeTv.setText(dateTime.toString("HH:mm"));
                        // Unlike the start picker there is no date check here, so an end time can
                        // be stored before any date is chosen.
                        recordBean.setVisitorEndTime(dateTime);

                        checkSubmitBtnClickable();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mAddVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Adds a blank row with IDType 1. updateSubmitListUi then refreshes the adapter
                // and scrolls to this new last row.
                RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                registerRecordBean.setIDType(1);
                mRecordBeanList.add(registerRecordBean);
                updateSubmitListUi();

                checkSubmitBtnClickable();
            }
        });

        // Underlines the disclaimer label. The dialog itself opens from
        // showVistorOtherInfoDetailUi once the info presenter reports its content.
        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statementTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(60);
            }
        });
        statementCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    public void updateSubmitListUi() {
        // Builds a new adapter when none exists or the RecyclerView has none set. Otherwise it
        // refreshes all rows and scrolls to the last one, for example position 2 when there are 3
        // rows.
        if (mRegisterSubmitListAdapter == null || mRecyclerView.getAdapter() ==null) {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        } else {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount()-1);
        }
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime date) {
        // The label shows only yyyy-MM-dd, but the full DateTime is stored. The start-time
        // listener later compares its day of year with today.
        mDateTv.setText(date.toString("yyyy-MM-dd"));
        recordBean.setVisitorDate(date);
        checkSubmitBtnClickable();
    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }

    @Override
    public void showFailVistorOtherInfoDetailUi() {

    }

    @Override
    public void showVistorOtherInfoDetailUi() {
        // The content is read from the info presenter's bean and shown in the container's
        // disclaimer dialog under a fixed title string.
        String content = mVistorOtherInfoDetailPresenter.getVistorOtherInfoBean().getContent();
        String string = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(string, content);

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg
                                                             arg, ResultBean resultBean) {

        // Opens the detail page for the key the server returned, then leaves this page through
        // pageBack.
        getContainerView().showRegisterRecordDetailPage(getActivity(),RegisterRecordCreatorFragment.this,resultBean.getKeyId(),true);
        getContainerView().pageBack();
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg
                                                             arg) {

    }

    private void showQrLargerDialog(final ResultBean resultBean) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qr_code_larger_iv = (ImageView) rootView.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismiss_ll = (LinearLayout) rootView.findViewById(R.id.dismiss_ll_dialog_time_select);
        qr_code_larger_iv.setImageBitmap(QrHelper.createQrBitmap(resultBean.getQRCodeStr()));

        final AlertDialog qrDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(rootView)
                .show();
        dismiss_ll.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordDetailPage(getActivity(),RegisterRecordCreatorFragment.this,resultBean.getKeyId(),false);
                qrDialog.dismiss();
            }
        });
    }

    /**
     * Holds the views of one visitor row. It is built only through newHolder, from the row layout.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {
        ImageView mOtherCardIv;
        TextView mOtherCardTv;
        ImageView mIdCardIv;
        TextView mIdCardTv;

        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        View mBuleLine;
        /**
         * Wraps the certificate fields. It is shown only when RegisterRecordModule says
         * certificate information is submitted.
         */
        LinearLayout mVisitorCertificateInformation;
        ImageView mDeleteIv;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
            mOtherCardTv = itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
            mIdCardIv = itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
            mVisitorCertificateInformation = itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mIdCardTv = itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
            mVisitorManager = itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item);
            mTelPhoneTv = itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item);
            mIdCardNumber = itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item);
            mNameTv = itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item);
        }

        private static RegisterSubmitVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RegisterSubmitVh(inflater.inflate(R.layout.visitor_register_fragment_submit_item, parent, false));
        }
    }

    /**
     * 访客信息列表适配器
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The delete confirmation dialog. It is kept apart from the fragment's submit dialog,
         * which has the same field name.
         */
        private AlertDialog mDialog;
        /**
         * Each field keeps only the watcher added by the latest bind. That watcher is removed from
         * the holder being bound before a new one is added.
         */
        private TextWatcher userNameTextWatcher;
        private TextWatcher telPhoneTextWatcher;
        private TextWatcher idCardNumberTextWatcher;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final RegisterSubmitVh itemHolder = (RegisterSubmitVh) h;

            // Row 0 has no delete icon and no divider, so the first visitor cannot be removed from
            // its own row.
            int adapterPosition = itemHolder.getAdapterPosition();
            if (adapterPosition == 0) {
                itemHolder.mDeleteIv.setVisibility(View.GONE);
                itemHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                itemHolder.mDeleteIv.setVisibility(View.VISIBLE);
                itemHolder.mBuleLine.setVisibility(View.VISIBLE);
            }
            // Byte limits are 50 for the name, 40 for the ID number and 15 for the phone.
            itemHolder.mNameTv.setBytesLimit(50);
            itemHolder.mIdCardNumber.setBytesLimit(40);
            itemHolder.mTelPhoneTv.setBytesLimit(15);

            itemHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showDialog4(itemHolder);
                }
            });
            //绑定数据
            final RegisterRecordBean registerRecordBean = mRecordBeanList.get(itemHolder.getAdapterPosition());
            // Each field is cleared and then refilled from the bean, so a recycled holder never
            // shows another row's text. These writes happen before this bind's watchers are added.
            String userName = registerRecordBean.getUserName();
            itemHolder.mNameTv.setText("");
            if (!TextUtils.isEmpty(userName)) {
                itemHolder.mNameTv.append(userName);
            }
            String idCardNumber = registerRecordBean.getIdCardNumber();
            itemHolder.mIdCardNumber.setText("");
            if (!TextUtils.isEmpty(idCardNumber)) {
                itemHolder.mIdCardNumber.append(idCardNumber);
            }
            String telPhone = registerRecordBean.getTelPhone();
            itemHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                itemHolder.mTelPhoneTv.append(telPhone);
            }

            itemHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The row is looked up through getAdapterPosition when the text changes, so
                    // typing updates the right bean even after rows above it were deleted.
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setUserName(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            itemHolder.mNameTv.addTextChangedListener(userNameTextWatcher);

            // Sets the name length mode, then applies the 50 byte limit again under that mode.
            itemHolder.mNameTv.setMode2CalculateStringLength();
            itemHolder.mNameTv.setBytesLimit(50);

            itemHolder.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes the ID number into the row's bean on every keystroke, in the same way
                    // as the name watcher.
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setIdCardNumber(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            itemHolder.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);

            // Sets the phone length mode, then applies the 15 byte limit again under that mode.
            itemHolder.mTelPhoneTv.setMode2CalculateStringLength();
            itemHolder.mTelPhoneTv.setBytesLimit(15);
            itemHolder.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);
            telPhoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setTelPhone(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            itemHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);

            itemHolder.mVisitorManager.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Opens the multi-select visitor page and replaces this row's bean with one built from
            // the visitor picked there.
            itemHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(), RegisterRecordCreatorFragment.this)
                            .subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreatorFragment> registerRecordCreatorFragmentResult) {
                                    // Results other than RESULT_OK, such as a cancelled pick,
                                    // leave the row unchanged.
                                    if (registerRecordCreatorFragmentResult.resultCode() == Activity.RESULT_OK) {
                                        // The picked visitor comes back in the bundle extra
                                        // "Bundle" under the key "VisitorManagementBean".
                                        final VisitorManagementBean selectedBean = registerRecordCreatorFragmentResult.data().getBundleExtra("Bundle").getParcelable("VisitorManagementBean");
                                        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                                        registerRecordBean.setUserName(selectedBean.getUserName());
                                        registerRecordBean.setIdCardNumber(selectedBean.getIDNumber());
                                        registerRecordBean.setTelPhone(selectedBean.getTelPhone());
                                        // IDType arrives as a string, and Integer.parseInt throws
                                        // NumberFormatException if it is not a number.
                                        registerRecordBean.setIDType(Integer.parseInt(selectedBean.getIDType()));
                                        // The bean is replaced at the row's current position and
                                        // only that row is rebound, so the new values show through
                                        // the clear-and-refill steps above.
                                        mRecordBeanList.set(itemHolder.getAdapterPosition(), registerRecordBean);
                                        mRegisterSubmitListAdapter.notifyItemChanged(itemHolder.getAdapterPosition());
                                    }
                                }
                            });
                }
            });

            // IDType 1 shows the mIdCardIv mark and 2 shows the mOtherCardIv mark. The selected
            // label gets #4B4B4B and the other label gets colorAccent.
            SysRes.setVisibleOrGone(itemHolder.mIdCardIv, registerRecordBean.getIDType()==1);
            SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, registerRecordBean.getIDType()==2);
            itemHolder.mIdCardTv.setTextColor(registerRecordBean.getIDType()==1 ? Color.parseColor("#4B4B4B") : getResources().getColor(R.color.colorAccent));
            itemHolder.mOtherCardTv.setTextColor(registerRecordBean.getIDType()==2 ? Color.parseColor("#4B4B4B") : getResources().getColor(R.color.colorAccent));
            itemHolder.mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Changes the captured bean and the views directly, without a rebind.
                    // req2Comfirm later reads the new IDType from that bean.
                    registerRecordBean.setIDType(1);
                    SysRes.setVisibleOrGone(itemHolder.mIdCardIv, true);
                    SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, false);
                    itemHolder.mIdCardTv.setTextColor(Color.parseColor("#4B4B4B"));
                    itemHolder.mOtherCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            });
            itemHolder.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    registerRecordBean.setIDType(2);
                    SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, true);
                    SysRes.setVisibleOrGone(itemHolder.mIdCardIv, false);
                    itemHolder.mIdCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                    itemHolder.mOtherCardTv.setTextColor(Color.parseColor("#4B4B4B"));
                }
            });

            // Read on each bind, so every row follows the module's current setting.
            boolean submitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            SysRes.setVisibleOrGone(itemHolder.mVisitorCertificateInformation,submitCertificateInformation);

        }

        @Override
        public int getItemCount() {
            // The row count follows mRecordBeanList directly, with no copy of it.
            return mRecordBeanList.size();
        }

        /**
         * Asks before deleting the row held by lHolder; cancel keeps the row.
         */
        private void showDialog4(final RegisterSubmitVh lHolder) {
            mDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm(lHolder);
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null).create();
            mDialog.show();
        }

        private void req2Comfirm(RegisterSubmitVh lHolder) {
            // Takes the bean at the holder's layout position, then removes every entry that equals
            // it. More than one row goes if several compare equal.
            RegisterRecordBean registerRecordBean1 = mRecordBeanList.get(lHolder.getLayoutPosition());
            Iterator<RegisterRecordBean> iterator = mRecordBeanList.iterator();
            while (iterator.hasNext()) {
                RegisterRecordBean next = iterator.next();
                if (next.equals(registerRecordBean1)) {
                    iterator.remove();
                }
            }
            // Refreshes all rows and scrolls to the new last one.
            updateSubmitListUi();
            checkSubmitBtnClickable();
        }
    }

    private void checkSubmitBtnClickable() {

    }
    /**
     * Builds this fragment for the base builder and supplies its page tag.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment>
            implements Parcelable
    {
        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        /**
         * Puts the record id under ARG_RegisterRecordId, the key that onViewCreated reads.
         */
        @Override public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment registerRecordCreatorFragment = new
                    RegisterRecordCreatorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_RegisterRecordId",mRegisterRecordId);
            registerRecordCreatorFragment.setArguments(bundle);
            return registerRecordCreatorFragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * The Parcelable creator; createFromParcel builds through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
