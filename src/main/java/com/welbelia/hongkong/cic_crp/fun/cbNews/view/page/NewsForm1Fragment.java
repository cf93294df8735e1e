/*
 * Sign-up form page for a news activity. The user picks a date, a time and a receive mode and can
 * add a comment; on submit, these values are joined into an HTML email body that is sent through
 * CbNewsOperationPresenter. Identifiers and addresses come from the fragment arguments in
 * onCreateView. The presenter is created and attached in onViewCreated, so submission depends on
 * that step having run. A single DateTime field holds both the chosen date and time and feeds both
 * text fields. A successful send finishes the host activity, and Umeng analytics records the page
 * while it is visible.
 */
package com.welbelia.hongkong.cic_crp.fun.cbNews.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.CbNewsUtilsClass;
import com.welbelia.fun.cbNews.model.bean.ResultBean;
import com.welbelia.fun.cbNews.presenter.CbNewsOperationPresenter;
import com.welbelia.fun.cbNews.view.base.CbCbNewsBaseViewFragment;
import com.welbelia.fun.cbNews.view.inter.CbNewsOperationsView;
import com.umeng.analytics.MobclickAgent;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class NewsForm1Fragment extends CbCbNewsBaseViewFragment implements View.OnClickListener, CbNewsOperationsView {
    /**
     * Argument key for the recipient address that is passed to the send request.
     */
    public static final String EMAIL_ADDRESS = "emailAddress";
    private TextView participateDate, bookTime, receiveMode;
    /**
     * Starts at the current moment, so the date and time fields show now until the user picks
     * something else.
     */
    private DateTime mParticipateDateTime = DateTime.now();
    private EditText commentEdit;
    private String organizerEmail;
    private String newsName;
    private int mNewsFormId;
    private int mActivityId;
    private String mEmailAdd;
    private CbNewsOperationPresenter mCbNewsOperationPresenter;


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("最新消息活动报名模板一"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the visit is paired.
        MobclickAgent.onPageEnd("最新消息活动报名模板一");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(torsavia.project.cic_cr.R.layout.news_form_1, container, false);
        // The shared layout has next and cancel buttons; this page hides them and uses previous
        // and commit.
        view.findViewById(torsavia.project.cic_cr.R.id.next).setVisibility(View.GONE);
        view.findViewById(com.welbelia.access.R.id.cancel).setVisibility(View.GONE);
        // These argument keys are literals equal to the CbNewsFormActivity constants, for example
        // "which_form" for NEWS_WHICH_FORM.
        Bundle bundle = getArguments();
        organizerEmail = bundle.getString("email");
        newsName = bundle.getString("NEWS_PAGER_NAME");
        mNewsFormId = bundle.getInt("which_form");
        mActivityId = bundle.getInt("newsActivityId");
        mEmailAdd = bundle.getString(EMAIL_ADDRESS);
        Button previous = (Button) view.findViewById(torsavia.project.cic_cr.R.id.previous);
        Button commit = (Button) view.findViewById(com.welbelia.pay.R.id.commit);
        previous.setVisibility(View.VISIBLE);
        previous.setOnClickListener(this);
        commit.setVisibility(View.VISIBLE);
        commit.setOnClickListener(this);
        participateDate = (TextView) view.findViewById(torsavia.project.cic_cr.R.id.participate_date);
        bookTime = (TextView) view.findViewById(torsavia.project.cic_cr.R.id.book_time);
        receiveMode = (TextView) view.findViewById(torsavia.project.cic_cr.R.id.receive_mode);
        commentEdit = (EditText) view.findViewById(torsavia.project.cic_cr.R.id.comment);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // strip an emoji that was just typed before the cursor
                int k = commentEdit.getSelectionStart();
                // When the cursor is at 0, or there is no selection (-1), index is negative and
                // nothing is checked.
                int index = k - 1;
                if (index >= 0 && CbNewsUtilsClass.isEmojiCharacter(s.charAt(index))) {
                    // Deleting fires this watcher again, so stripping continues while the new
                    // character before the cursor is still flagged.
                    commentEdit.getText().delete(index, index + 1);
                }
            }
        });
        participateDate.setOnClickListener(this);
        bookTime.setOnClickListener(this);
        receiveMode.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView has bound the two text fields, which it fills from
        // mParticipateDateTime.
        setParticipateDateUi();
        mCbNewsOperationPresenter = new CbNewsOperationPresenter();
        mCbNewsOperationPresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case torsavia.project.cic_cr.R.id.participate_date:
                sendDateToDatePicker();
                break;
            case torsavia.project.cic_cr.R.id.book_time:
                sendTimeToTimePicker();
                break;
            case torsavia.project.cic_cr.R.id.receive_mode:
                // The two choices the popup can write into receiveMode.
                String[] picks = {getString(com.welbelia.fun.cbNews.R.string.message_mode), getString(com.welbelia.fun.cbNews.R.string.email_mode)};
                dropDownSpinner(getActivity(), picks, v);
                break;
            case torsavia.project.cic_cr.R.id.previous:
                // Returns to the previous form page on the back stack.
                getFragmentManager().popBackStack();
                break;
            case com.welbelia.pay.R.id.commit:
                try {
                    String dateForUser = participateDate.getText().toString().trim();
                    String timeForUser = bookTime.getText().toString().trim();
                    String receiveForUser = receiveMode.getText().toString().trim();
                    // All three picked fields must be non-empty after trimming; the comment may be
                    // empty.
                    if (!(dateForUser.equals("") || timeForUser.equals("") || receiveForUser.equals(""))) {
                        String commentString = commentEdit.getText().toString().trim();
                        // Each field adds an HTML line break and a label to the email_content
                        // argument's text. For example, a booked time of 21:05 adds <br>预约时间:
                        // 21:05.
                        String emailBody = getArguments().getString("email_content") + "<br>参与日期: " +
                                dateForUser + "<br>预约时间: " + timeForUser + "<br>接收方式: " + receiveForUser +
                                "<br>备注：" + commentString;
                        SendEmailForActivity(mEmailAdd, emailBody);
                    } else {
                        showInfo(com.welbelia.fun.cbNews.R.string.fill_in_complete_information);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Packs the activity id, recipient address and body into the request argument and hands it to
     * the presenter. Here mEmailAdd is the parameter, which shadows the field.
     */
    private void SendEmailForActivity(String mEmailAdd, String emailBody) {
        CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg =
                new CbNewsServerInterface.SendEmailForActivityVJArg(mActivityId, mEmailAdd, emailBody);
        mCbNewsOperationPresenter.sendEmailForActivity(sendEmailForActivityVJArg);
    }

    @Override
    public void showEditNaSuccUi(@NonNull CbNewsServerInterface.SendEmailForActivityVJArg postData, @NonNull ResultBean data) {
        // The fragment may already be detached when the success callback runs. On success the
        // whole host activity is closed, which ends the form flow.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showEditNaFailUi(@NonNull CbNewsServerInterface.SendEmailForActivityVJArg postData) {

    }

    /**
     * Opens the date picker seeded with the current value. Only the date part is replaced, so the
     * chosen time is kept.
     */
    public void sendDateToDatePicker() {
        showDatePickerUiAction(mParticipateDateTime, null, null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mParticipateDateTime = mParticipateDateTime.withDate(dateTime.toLocalDate());
                        setParticipateDateUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Works like the date picker but replaces only the time of day, keeping the chosen date.
     * Picker errors are only printed.
     */
    public void sendTimeToTimePicker() {
        showTimePickerUiAction(mParticipateDateTime, null, null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime time) {
                        mParticipateDateTime = mParticipateDateTime.withTime(time.toLocalTime());
                        setParticipateDateUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shows the one DateTime in both fields: the date as yyyy-MM-dd and the time in 24-hour HH:mm,
     * so 9:05 PM shows as 21:05.
     */
    private void setParticipateDateUi() {
        participateDate.setText(mParticipateDateTime.toString("yyyy-MM-dd"));
        bookTime.setText(mParticipateDateTime.toString("HH:mm"));
    }

    /**
     * Shows a modal drop-down list under the anchor. Picking an entry writes its text into the
     * anchor, which must therefore be a TextView, and then closes the list.
     */
    private void dropDownSpinner(Context context, final String[] data, final View anchor) {

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, data);
        final ListPopupWindow popupWindow = new ListPopupWindow(context);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setModal(true);
        popupWindow.setAnchorView(anchor);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) anchor;
                textView.setText(data[position]);
                // The check skips dismissing a list that is already closed.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        });
        popupWindow.show();
    }
}
