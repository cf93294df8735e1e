/*
 * Shows a five-field sign-up form for a news activity. Depending on the "which_form" argument, it
 * either mails the entries at once or passes them on to NewsForm1Fragment. In onCreateView, value
 * 3 shows one title and the commit button, and value 1 shows the other title and the next button.
 * Emoji are stripped from three fields while typing. Commit and next run the same check and build
 * the same body. Commit sends it through the CbNewsOperationPresenter attached in onViewCreated,
 * whose success callback closes the activity. Next replaces the container with NewsForm1Fragment
 * on the back stack. MobclickAgent tracks the page across resume and pause.
 */
package com.welbelia.hongkong.cic_crp.fun.cbNews.view.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class NewsForm3Fragment extends CbCbNewsBaseViewFragment implements View.OnClickListener, CbNewsOperationsView {
    private String organizerEmail;
    private String newsName;
    /**
     * Read from the "newsActivityId" argument; goes into the send request on commit and is
     * forwarded to NewsForm1Fragment on next.
     */
    private int mActivityId;
    private EditText residentialUnit;
    private EditText contacts;
    private EditText contactPhone;
    private EditText contactEmail;
    private EditText numberOfParticipants;
    private CbNewsOperationPresenter mCbNewsOperationPresenter;
    private int mNewsFormId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must match the label passed to onPageEnd in onPause so the page is timed;
        // onResume/onPause record session duration.
        MobclickAgent.onPageStart("最新消息活动报名模板三"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("最新消息活动报名模板三");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // news_form_3 holds both titles and both action buttons; the switch below decides which of
        // them show.
        View view = inflater.inflate(R.layout.news_form_3, container, false);
        Button commit = (Button) view.findViewById(com.welbelia.pay.R.id.commit);
        Button next = (Button) view.findViewById(R.id.next);
        Button cancel = (Button) view.findViewById(com.welbelia.access.R.id.cancel);
        view.findViewById(R.id.previous).setVisibility(View.GONE);

        // Cancel shows in every mode, while previous is always hidden.
        cancel.setVisibility(View.VISIBLE);

        // The fragment must be created with an arguments Bundle, or the next line throws; missing
        // keys read as null or 0.
        Bundle bundle = getArguments();
        organizerEmail = bundle.getString("email");
        newsName = bundle.getString("NEWS_PAGER_NAME");
        mActivityId = bundle.getInt("newsActivityId");
        mNewsFormId = bundle.getInt("which_form");

        if (bundle != null) {
            int value = bundle.getInt("which_form");
            // A value other than 1 or 3 matches no case, so the titles and buttons keep the
            // visibility declared in the layout.
            switch (value) {
                case 3:
                {
                    // Mode 3 is a single step: commit sends directly and next is hidden.
                    view.findViewById(R.id.form1_title).setVisibility(View.GONE);
                    next.setVisibility(View.GONE);

                    view.findViewById(R.id.form3_title).setVisibility(View.VISIBLE);
                    commit.setVisibility(View.VISIBLE);

                }
                    break;
                case 1: {
                    // Mode 1 is the first of two steps: next leads to NewsForm1Fragment and commit
                    // is hidden.
                    view.findViewById(R.id.form3_title).setVisibility(View.GONE);
                    commit.setVisibility(View.GONE);

                    view.findViewById(R.id.form1_title).setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // All three buttons get listeners whatever their visibility, so onClick tells them apart
        // by id.
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        next.setOnClickListener(this);

        //单位
        residentialUnit = (EditText) view.findViewById(R.id.residential_unit);

        // Removes an emoji just left of the cursor; contacts and contact email get the same
        // watcher, while phone and participant count are unfiltered.
        residentialUnit.addTextChangedListener(new TextWatcher() {
            private int editStart = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing X into "ab" leaves the cursor at 3, so editStart is 2 and X is
                // tested. An empty field gives -1 and no cursor gives -2; both skip the check, so
                // charAt never sees a negative index.
                editStart = residentialUnit.getSelectionStart() - 1;

                if (editStart >= 0) {
                    if (CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                        // The deletion fires afterTextChanged again with the cursor one place
                        // back, so a run of emoji ending at the cursor is removed one at a time.
                        residentialUnit.getText().delete(editStart, editStart + 1);
                    }
                }
            }
        });

        //联系人
        contacts = (EditText) view.findViewById(R.id.contacts);

        contacts.addTextChangedListener(new TextWatcher() {
            private int editStart = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contacts.getSelectionStart() - 1;

                if (editStart >= 0) {
                    if (CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                        contacts.getText().delete(editStart, editStart + 1);
                    }
                }
            }
        });

        //联系电话
        contactPhone = (EditText) view.findViewById(R.id.contact_phone);

        //接收邮箱
        contactEmail = (EditText) view.findViewById(R.id.contact_email);

        contactEmail.addTextChangedListener(new TextWatcher() {
            private int editStart = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contactEmail.getSelectionStart() - 1;

                if (editStart >= 0) {
                    if (CbNewsUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                        contactEmail.getText().delete(editStart, editStart + 1);
                    }
                }
            }
        });

        //参与人数
        numberOfParticipants = (EditText) view.findViewById(R.id.number_of_participants);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set after onCreateView; the commit path needs it before SendEmailForActivity can run.
        mCbNewsOperationPresenter = new CbNewsOperationPresenter();
        mCbNewsOperationPresenter.attachView(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Finishes the host activity, dropping any back-stack entries with it.
        if (id == com.welbelia.access.R.id.cancel) { //取消
            getActivity().finish();
        } else if (id == com.welbelia.pay.R.id.commit || id == R.id.next) {
            //提交报名还是跳下一个表示

            String residential_unit = residentialUnit.getText().toString().trim();
            String contacts_txt = contacts.getText().toString().trim();
            String contact_phone = contactPhone.getText().toString().trim();
            String contact_email = contactEmail.getText().toString().trim();
            String number_of_participants = numberOfParticipants.getText().toString().trim();

            // Both commit and next require all five trimmed fields; a field of only spaces counts
            // as empty and only the message is shown.
            if (residential_unit.equals("") || contacts_txt.equals("") || contact_phone.equals("") || contact_email.equals("") || number_of_participants.trim().equals("")) {
                showInfo(com.welbelia.fun.cbNews.R.string.fill_in_complete_information);
            } else {
                // The same body goes to the server on commit or into the next form's arguments;
                // unlike the six-field form, it has no answers line.
                String email_content = "单位: " + residential_unit
                        + "<br>联系人: " + contacts_txt
                        + "<br>联系电话: " + contact_phone
                        + "<br>邮箱：" + contact_email
                        + "<br>参与人数：" + number_of_participants;

                if(v.getId() == com.welbelia.pay.R.id.commit) {
                    SendEmailForActivity(contact_email, email_content);
                } else {
                    //使用Fragment动态添加方法中的 replace()将Fragment填充到某一区域。
                    Fragment fragment;
                    FragmentManager fragmentManager;

                    // A new instance is built on each click, so clicking next again after coming
                    // back starts NewsForm1Fragment fresh with the current entries.
                    fragment = new NewsForm1Fragment();

                    fragmentManager = getFragmentManager();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    //给Bundle设定键值对的数据
                    Bundle bundle = new Bundle();
                    // This fragment's own arguments are passed on unchanged, plus the built body
                    // under "email_content" and the typed address under "emailAddress".
                    bundle.putString("email", organizerEmail);
                    bundle.putString("email_content", email_content);
                    bundle.putString("NEWS_PAGER_NAME", newsName);
                    bundle.putInt("newsActivityId", mActivityId);
                    bundle.putInt("which_form", mNewsFormId);
                    bundle.putString("emailAddress", contact_email);
                    fragment.setArguments(bundle);

                    // The host activity's layout must contain this container id; replace swaps
                    // this fragment out of it.
                    fragmentTransaction.replace(com.welbelia.pay.R.id.container, fragment);//将Fragment填充到某一区域
                    // Recording the transaction lets the back button restore this form with its
                    // views rebuilt.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }

        }

    }

    /**
     * Packs the activity id, the typed contact email and the body into one argument object for the
     * presenter; the reply arrives through the callbacks below.
     */
    private void SendEmailForActivity(String contact_email, String email_content){
        CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg = new CbNewsServerInterface.SendEmailForActivityVJArg(mActivityId, contact_email, email_content);
        mCbNewsOperationPresenter.sendEmailForActivity(sendEmailForActivityVJArg);
    }

    @Override
    public void showEditNaSuccUi(CbNewsServerInterface.SendEmailForActivityVJArg sendEmailForActivityVJArg, ResultBean result) {
        // The reply may come after the fragment has left its activity, when getActivity() is null;
        // finish is skipped then.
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
