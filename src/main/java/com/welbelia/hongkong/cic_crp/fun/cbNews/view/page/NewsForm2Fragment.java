/*
 * Shows a one-page sign-up form for a news activity with six text fields, strips emoji from four
 * of them while the user types, and mails the entries through the server. onCreateView reads the
 * creation arguments and wires the fields and buttons. onViewCreated attaches a
 * CbNewsOperationPresenter. A commit click then validates the fields, builds a body whose lines
 * are joined with <br> tags and hands it to that presenter. The presenter answers through
 * showEditNaSuccUi, which closes the host activity, or through showEditNaFailUi. MobclickAgent
 * page and session tracking bracket each resume and pause.
 */
package com.welbelia.hongkong.cic_crp.fun.cbNews.view.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.CbNewsUtilsClass;
import com.welbelia.fun.cbNews.model.bean.ResultBean;
import com.welbelia.fun.cbNews.presenter.CbNewsOperationPresenter;
import com.welbelia.fun.cbNews.view.base.CbCbNewsBaseViewFragment;
import com.welbelia.fun.cbNews.view.inter.CbNewsOperationsView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;

public class NewsForm2Fragment extends CbCbNewsBaseViewFragment implements View.OnClickListener,CbNewsOperationsView {
    private String organizerEmail;
    private String newsName;
    /**
     * Read from the "newsActivityId" argument; it is the first value packed into each
     * SendEmailForActivityVJArg this fragment sends.
     */
    private int mActivityId;
    private EditText residentialUnit;
    private EditText contacts;
    private EditText contactPhone;
    private EditText contactEmail;
    private EditText numberOfParticipants;
    private EditText answers;
    private CbNewsOperationPresenter mCbNewsOperationPresenter;
    private int mNewsFormId;

    @Override
    public void onResume() {
        super.onResume();
        // The page label must match the one passed to onPageEnd in onPause so the two calls pair
        // up and time this page; onResume/onPause record session duration.
        MobclickAgent.onPageStart("最新消息活动报名模板二"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("最新消息活动报名模板二");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_form_2, container, false);

        // This layout is used as a single page, so the paging buttons are hidden and only commit
        // and cancel stay visible.
        view.findViewById(R.id.previous).setVisibility(View.GONE);
        view.findViewById(R.id.next).setVisibility(View.GONE);

        // The fragment must be created with an arguments Bundle, or the next line throws; missing
        // string keys read as null and missing int keys as 0.
        Bundle bundle = getArguments();
        organizerEmail = bundle.getString("email");
        newsName = bundle.getString("NEWS_PAGER_NAME");
        mNewsFormId = bundle.getInt("which_form");
        mActivityId = bundle.getInt("newsActivityId");

        // These ids come from other modules' R classes, so news_form_2 must contain views with
        // them; onClick compares against the same constants.
        Button commit = (Button)view.findViewById(com.welbelia.pay.R.id.commit);
        Button cancel = (Button)view.findViewById(com.welbelia.access.R.id.cancel);

        commit.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);

        commit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        //单位
        residentialUnit = (EditText)view.findViewById(R.id.residential_unit);

        // Removes an emoji just left of the cursor. The contacts, contact email and answers fields
        // get identical watchers, while the phone and participant-count fields are not filtered.
        residentialUnit.addTextChangedListener(new TextWatcher() {
            private int editStart=0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Position of the character just left of the cursor. Example: typing X into "ab"
                // leaves the cursor at 3, so editStart is 2 and X is tested. An empty field gives
                // -1, and no cursor (-1) gives -2; the check below skips both.
                editStart = residentialUnit.getSelectionStart()-1;

                if (editStart>=0){
                    if(CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))){
                        // Deleting edits the Editable, so afterTextChanged runs again with the
                        // cursor one place back and tests the previous character. A run of emoji
                        // ending at the cursor is removed one by one, but an emoji elsewhere in
                        // pasted text is not reached.
                        residentialUnit.getText().delete(editStart,editStart+1);
                    }
                }
            }
        });

        //联系人
        contacts = (EditText)view.findViewById(R.id.contacts);


        contacts.addTextChangedListener(new TextWatcher() {
            private int editStart=0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contacts.getSelectionStart()-1;

                if (editStart>=0){
                    if(CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))){
                        contacts.getText().delete(editStart,editStart+1);
                    }
                }
            }
        });

        //联系电话
        contactPhone = (EditText)view.findViewById(R.id.contact_phone);

        //接收邮箱
        contactEmail = (EditText)view.findViewById(R.id.contact_email);

        contactEmail.addTextChangedListener(new TextWatcher() {
            private int editStart=0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contactEmail.getSelectionStart()-1;

                if (editStart>=0){
                    if(CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))){
                        contactEmail.getText().delete(editStart,editStart+1);
                    }
                }
            }
        });

        //参与人数
        numberOfParticipants = (EditText)view.findViewById(R.id.number_of_participants);

        //活动答案
        answers = (EditText)view.findViewById(R.id.answers);

        answers.addTextChangedListener(new TextWatcher() {
            private int editStart=0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = answers.getSelectionStart()-1;

                if (editStart>=0){
                    if(CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))){
                        answers.getText().delete(editStart,editStart+1);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after the view exists; SendEmailForActivity relies on this presenter being set
        // before commit is clicked.
        mCbNewsOperationPresenter = new CbNewsOperationPresenter();
        mCbNewsOperationPresenter.attachView(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Closes the whole host activity, not just this fragment.
        if (id == com.welbelia.access.R.id.cancel) { //取消
            getActivity().finish();
        } else if (id == com.welbelia.pay.R.id.commit) {
            String residential_unit = residentialUnit.getText().toString().trim();
            String contacts_txt = contacts.getText().toString().trim();
            String contact_phone = contactPhone.getText().toString().trim();
            String contact_email = contactEmail.getText().toString().trim();
            String number_of_participants = numberOfParticipants.getText().toString().trim();
            String answers_txt = answers.getText().toString().trim();

            // All values are trimmed, so a field holding only spaces counts as empty and only the
            // fill_in_complete_information message appears.
            if(residential_unit.equals("") || contacts_txt.equals("") || contact_phone.equals("") || contact_email.equals("") || number_of_participants.toString().trim().equals("") || answers_txt.equals("")) {
                showInfo(com.welbelia.fun.cbNews.R.string.fill_in_complete_information);
            }else{
                // One label and value per field, in field order; e.g. unit "A" and contact "B"
                // start the body as "单位: A<br>联系人: B".
                String email_content = "单位: " + residential_unit
                        + "<br>联系人: " + contacts_txt
                        + "<br>联系电话: " + contact_phone
                        + "<br>邮箱：" + contact_email
                        + "<br>参与人数：" + number_of_participants
                        + "<br>活动答案：" + answers_txt;

                SendEmailForActivity(contact_email, email_content);
            }
        }

    }

    /**
     * Packs the activity id, the typed contact email and the body into one argument object for the
     * presenter; the reply comes back through the two callbacks below.
     */
    private void SendEmailForActivity(String contact_email, String email_content){
        CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg = new CbNewsServerInterface.SendEmailForActivityVJArg(mActivityId,contact_email,email_content);
        mCbNewsOperationPresenter.sendEmailForActivity(sendEmailForActivityVJArg);
    }

    @Override
    public void showEditNaSuccUi(CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg, ResultBean result) {
        // The reply can arrive after the fragment has left its activity, when getActivity() is
        // null; finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Takes no action, so the form stays open with its entries kept.
     */
    @Override
    public void showEditNaFailUi(CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg) {

    }

}
