/*
 * Shows and edits a member's profile (Chinese and English names, gender, company name and phone,
 * email, personal phone, birthday) in one of two modes taken from the fragment arguments. In the
 * apply mode the form is pre-filled from LitePal page caches and submitted through the presenter,
 * and in the update mode it is pre-filled from a MemberCardBean and the edited values go to the
 * presenter. Arguments are read in onAttach; the views are bound, filled and given listeners in
 * onViewCreated. Typing in the company field pushes keywords into a captured Rx subscriber, which
 * queries the server and rebuilds the suggestion dropdown. The submit button is enabled only while
 * four required fields are non-empty, and Builder creates the fragment with its arguments.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.MemInfoServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthRoomNumListItemBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoEditPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter.MemInfoEditPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoActivity;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoEditView;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 会员信息编辑页面
 */
public class MemInfoEditFragment extends MemInfoBaseFragment<MemInfoEditView, MemInfoEditPresenter>
        implements MemInfoEditView {

    /**
     * Returned by Builder.getPageTag as the identifier of this page.
     */
    public static final String PAGE_TAG = MemInfoEditFragment.class.getSimpleName();
    /**
     * Joda pattern used for the birthday label. Submit parses that label by splitting on "/" and
     * reads day, month, then year, so this pattern and that parse must change together; for
     * example 5 March 1990 is shown as "05/03/1990".
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Argument keys written by Builder.create and read back by initArgs.
     */
    private static final String EXTRA_IS_APPLYING = "EXTRA_IS_APPLYING";
    private static final String EXTRA_MEMBER_CARD_BEAN = "EXTRA_MEMBER_CARD_BEAN";

    /**
     * 当前是否正处于申请中
     */
    private boolean mIsApplying;

    /**
     * Source of the pre-filled values in update mode; in apply mode the edit cache is used
     * instead.
     */
    private MemberCardBean mMemberCardBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.ecard_mem_info_edit_fragment, container, false);
        // Fills every @Bind field, so they are non-null from here until onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which saveMemInfoEditDataCache checks
        // before reading them.
        ButterKnife.unbind(this);
    }

    @Override
    public MemInfoEditPresenter createPresenter() {
        // The instance created here is the `presenter` field used for the cache and for both
        // submit paths.
        return new MemInfoEditPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        // Arguments are read on attach, so mIsApplying and mMemberCardBean are set before
        // onViewCreated fills the form.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        // Precondition: the fragment is created through Builder.create, otherwise getArguments
        // returns null. A missing key reads as false or null.
        mIsApplying = bundle.getBoolean(EXTRA_IS_APPLYING);
        mMemberCardBean = (MemberCardBean) bundle.getSerializable(EXTRA_MEMBER_CARD_BEAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are sent in resume and pause under the same page name, and the two
        // names must match for the analytics pairing.
        MobclickAgent.onPageStart("Ecard填写会员资料页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ecard填写会员资料页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists at this point, so getView() inside uiAction is non-null.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * The EditTextByBytes fields take their byte limits from initViews.
     */
    @Bind(R.id.mem_info_edit_chi_name_et)
    EditTextByBytes mMemInfoEditChiNameEt;
    @Bind(R.id.mem_info_edit_eng_name_et)
    EditTextByBytes mMemInfoEditEngNameEt;
    @Bind(R.id.mem_info_edit_sex_select_rg)
    RadioGroup mMemInfoEditSexSelectRg;
    @Bind(R.id.mem_info_edit_radio_male)
    RadioButton mMemInfoEditRadioMale;
    @Bind(R.id.mem_info_edit_radio_female)
    RadioButton mMemInfoEditRadioFemale;
    /**
     * Company name field with a suggestion dropdown fed by initAutoTextViewSubScribe.
     */
    @Bind(R.id.mem_info_edit_company_name_et)
    AutoCompleteTextView mMemInfoEditCompanyNameEt;
    @Bind(R.id.mem_info_edit_company_tel_et)
    EditTextByBytes mMemInfoEditCompanyTelEt;
    @Bind(R.id.mem_info_edit_email_address_et)
    EditTextByBytes mMemInfoEditEmailAddressEt;
    @Bind(R.id.mem_info_edit_personal_tel_et)
    EditTextByBytes mMemInfoEditPersonalTelEt;
    @Bind(R.id.mem_info_edit_submit_btn)
    Button mMemInfoEditSubmitBtn;
    @Bind(R.id.mem_info_edit_birthday_tv)
    TextView mMemInfoEditBirthDayTv;

    /**
     * Deletes the stored edit-page cache rows when clicked.
     */
    @Bind(R.id.mem_info_edit_clear_cache_btn)
    Button mClearCacheBtn;

    /**
     * Holds the subscription to the company-suggestion pipeline built in
     * initAutoTextViewSubScribe.
     */
    private Subscription mRoomNoInputActionSubscription;
    /**
     * Captured when that pipeline is subscribed. The company-name TextWatcher calls onNext on it
     * to start a query, and it stays null until the pipeline exists.
     */
    private Subscriber<? super String> mRoomNoStringSubscriber;

    /**
     * 公司名称集合
     */
    private List<String> mHouseNums = new ArrayList<String>();
    /**
     * 楼宇编号集合
     */
    private List<Long> mHouseIds = new ArrayList<Long>();
    /**
     * Position of the last dropdown item picked, written by InputOnItemSelectedListener.
     */
    private int num = -1;
    /**
     * Set by an item pick so that the next onTextChanged starts no query; that callback then
     * resets it to false.
     */
    private boolean isItemClick = false;

    /**
     * Pre-fills the form. In apply mode each field comes from the presenter's edit cache, with
     * fallbacks for company phone (the auth page cache) and company name (the first result of a
     * server query). In update mode the fields come from the card bean. Gender is applied after
     * both branches, and the method ends by recomputing the submit button state.
     */
    private void updateUI() {
        String gender = null;
        if (mIsApplying) {
            // The same cache object is later changed by the birthday picker and by
            // saveMemInfoEditDataCache.
            final MemInfoEditPageCache memInfoEditCache = presenter.getMemInfoEditCache();
            //公司电话
            final String companyTel = memInfoEditCache.getCompanyTel();
            // A null or empty cached phone falls back to the auth page cache, which is the first
            // LitePal row of MemAuthPageCache.
            if (companyTel != null && !companyTel.equals("")) {
                mMemInfoEditCompanyTelEt.setText(companyTel);
            } else {
                //从Litepal上读取其他页面缓存数据
                final MemAuthPageCache memAuthPageCache = DataSupport.findFirst(MemAuthPageCache.class);
                // With no auth cache row, the company phone field stays blank.
                if (memAuthPageCache != null) {
                    final String memAuthCompanyTel = memAuthPageCache.getCompanyTel();
                    mMemInfoEditCompanyTelEt.setText(memAuthCompanyTel);
                }
            }
            //公司名称
            final String companyName = memInfoEditCache.getCompanyName();
            if (companyName != null && !companyName.equals("")) {
                mMemInfoEditCompanyNameEt.setText(companyName);
            } else {
                // Passing true adds the auth cache's unit to the query. The field is filled
                // asynchronously and only when a result arrives.
                getMemInfoEditCompanyNameListObservable(true)
                        .subscribe(new Action1<MemAuthBuildingListBean>() {
                            @Override
                            public void call(MemAuthBuildingListBean memAuthBuildingListBean) {
                                final ArrayList<MemAuthRoomNumListItemBean> roomNos = memAuthBuildingListBean.getRoomNo();
                                // Only the first room item's company is used. An empty list leaves
                                // the field blank, and a failed query goes to the empty error
                                // handler below, so the field keeps its text.
                                if (roomNos.size() > 0) {
                                    final MemAuthRoomNumListItemBean itemBean = roomNos.get(0);
                                    String rawCompanyName = itemBean.getCompany();
                                    mMemInfoEditCompanyNameEt.setText(rawCompanyName);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
            //中文名称
            final String chiName = memInfoEditCache.getChiName();
            mMemInfoEditChiNameEt.setText(chiName);
            //英文名称
            final String engName = memInfoEditCache.getEngName();
            mMemInfoEditEngNameEt.setText(engName);
            //邮箱地址
            final String emailAddress = memInfoEditCache.getEmailAddress();
            // The email is set only when SysRes.isNotNAstring accepts it; otherwise the field
            // keeps its layout text.
            if (SysRes.isNotNAstring(emailAddress)) {
                mMemInfoEditEmailAddressEt.setText(emailAddress);
            }
            //个人电话
            final String personalTel = memInfoEditCache.getPersonalTel();
            if (SysRes.isNotNAstring(personalTel)) {
                mMemInfoEditPersonalTelEt.setText(personalTel);
            }
            //生日
            final String birthDay = memInfoEditCache.getBirthDay();
            // The stored value is an ISO string written by the picker with
            // selectedDate.toString(). It is shown as day/month/year, so a stored birthday of 5
            // March 1990 displays as "05/03/1990".
            final DateTime birthDayDate = new DateTime(birthDay);
            mMemInfoEditBirthDayTv.setText(birthDayDate.toString(DATE_FORMAT));
            //性别
            gender = memInfoEditCache.getGender();
        } else {
            // With no bean, every field stays as laid out and gender stays null.
            if (mMemberCardBean != null) {
                //中文名称
                mMemInfoEditChiNameEt.setText(mMemberCardBean.getUserChiDisplayName());
                //英文名称
                mMemInfoEditEngNameEt.setText(mMemberCardBean.getUserEngDisplayName());
                //性别
                gender = mMemberCardBean.getGender();
                //公司名称
                mMemInfoEditCompanyNameEt.setText(mMemberCardBean.getCompany());
                //公司电话
                String companyTel = mMemberCardBean.getCompanyTel();
                if (SysRes.isNotNAstring(companyTel)) {
                    mMemInfoEditCompanyTelEt.setText(companyTel);
                }
                //邮箱地址
                String emailAddress = mMemberCardBean.getEmail();
                if (SysRes.isNotNAstring(emailAddress)) {
                    mMemInfoEditEmailAddressEt.setText(emailAddress);
                }
                //个人电话
                String mobilePhone = mMemberCardBean.getMobilePhone();
                if (SysRes.isNotNAstring(mobilePhone)) {
                    mMemInfoEditPersonalTelEt.setText(mobilePhone);
                }
                //生日
                try {
                    String birthDay = mMemberCardBean.getBirthday();
                    final DateTime birthDayDate = new DateTime(birthDay);
                    mMemInfoEditBirthDayTv.setText(birthDayDate.toString(DATE_FORMAT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Exactly "男" checks the male radio, and any other non-empty value checks the female one.
        // Null or empty leaves the RadioGroup as it is.
        if (gender != null && !gender.equals("")) {
            if ("男".equals(gender)) {
                mMemInfoEditRadioMale.setChecked(true);
            } else {
                mMemInfoEditRadioFemale.setChecked(true);
            }
        }
        // Needed here because the TextWatchers that normally recompute the button are attached
        // only after updateUI runs.
        checkAndSetSubmitBtnStatus();
    }

    private void findViews(View rootView) {
        // Binds the @Bind fields against the given root view.
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        // Order matters: the byte limits are set before updateUI fills the text, and listeners are
        // attached last.
        initViews();
        updateUI();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base fragment.
        mToolBarManager.setTitle(getString(R.string.ecard_mem_info_edit_title_string));
        // Byte limits are 40 for the Chinese name, 50 for the English name, 15 for the company
        // phone, 50 for the email and 15 for the personal phone. Company name and birthday have
        // none.
        mMemInfoEditChiNameEt.setBytesLimit(40);
        mMemInfoEditEngNameEt.setBytesLimit(50);
        mMemInfoEditCompanyTelEt.setBytesLimit(15);
        mMemInfoEditEmailAddressEt.setBytesLimit(50);
        mMemInfoEditPersonalTelEt.setBytesLimit(15);
    }

    private void setOnInteractListener() {
        // Building the pipeline first captures mRoomNoStringSubscriber during subscribe, before
        // the company-name watcher can fire.
        initAutoTextViewSubScribe();
        //生日
        RxView.clicks(mMemInfoEditBirthDayTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The cast requires the host activity to be a MemInfoActivity.
                        final MemInfoActivity memInfoActivity = (MemInfoActivity) getActivity();
                        // The picker opens on today unless the stored birthday parses; in update
                        // mode a null bean also ends in the catch below and keeps today.
                        DateTime initDateTime = DateTime.now();
                        final MemInfoEditPageCache memInfoEditCache = presenter.getMemInfoEditCache();
                        try {
                            if (mIsApplying) {
                                final String birthday = memInfoEditCache.getBirthDay();
                                initDateTime = new DateTime(birthday);
                            } else {
                                final String birthday = mMemberCardBean.getBirthday();
                                initDateTime = new DateTime(birthday);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        memInfoActivity
                                .showDatePickerUiAction(initDateTime)
                                .subscribe(new Action1<DateTime>() {
                                    @Override
                                    public void call(DateTime selectedDate) {
                                        // The picked date is stored as an ISO string and saved
                                        // asynchronously with its result ignored; this write
                                        // happens in both modes.
                                        memInfoEditCache.setBirthDay(selectedDate.toString());
                                        memInfoEditCache.saveAsync().listen(new SaveCallback() {
                                            @Override
                                            public void onFinish(boolean success) {

                                            }
                                        });
                                        // Submit re-parses this day/month/year label, so the label
                                        // is the value that gets sent.
                                        mMemInfoEditBirthDayTv.setText(selectedDate.toString(DATE_FORMAT));
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                });

        //清除会员资料编辑界面的缓存
        RxView.clicks(mClearCacheBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Removes every stored MemInfoEditPageCache row; the fields on screen are
                        // not cleared.
                        DataSupport.deleteAll(MemInfoEditPageCache.class);
                    }
                });

        //提交资料
        RxView.clicks(mMemInfoEditSubmitBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //中文名称
                        final String chiName = mMemInfoEditChiNameEt.getText().toString();
                        //英文名称
                        final String engName = mMemInfoEditEngNameEt.getText().toString();
                        //公司名称
                        final String companyName = mMemInfoEditCompanyNameEt.getText().toString();
                        //公司电话
                        final String companyTel = mMemInfoEditCompanyTelEt.getText().toString();
                        //邮箱地址
                        final String emailAddress = mMemInfoEditEmailAddressEt.getText().toString();
                        //个人电话
                        final String personalTel = mMemInfoEditPersonalTelEt.getText().toString();
                        //性别
                        final int checkedRadioButtonId = mMemInfoEditSexSelectRg.getCheckedRadioButtonId();
                        final String gender;
                        // Any checked id other than the male radio submits "女", including -1 when
                        // no radio is checked.
                        if (R.id.mem_info_edit_radio_male == checkedRadioButtonId) {
                            gender = "男";
                        } else {
                            gender = "女";
                        }
                        //公司电话验证
                        if (companyTel.length() < 8 || companyTel.length() > 15) {
                            showInfo(getResources().getString(R.string.ecard_mem_info_edit_company_tel_format_error_toast));
                            return;
                        }
                        //个人电话验证 不是必须
                        if (!TextUtils.isEmpty(personalTel) &&
                                (personalTel.length() < 8 || personalTel.length() > 15)) {
                            showInfo(getResources().getString(R.string.ecard_mem_info_edit_personal_tel_format_error_toast));
                            return;
                        }
                        //邮箱地址验证
                        if (!SysRes.isEmailStrValid(emailAddress)) {
                            showInfo(getResources().getString(R.string.ecard_mem_info_edit_email_format_error_toast));
                            return;
                        }

                        /**
                         * 数据缓存本地
                         */
                        saveMemInfoEditDataCache();

                        /**
                         * 生日
                         */
                        String birthDayIso = DateTime.now().toString();
                        try {
                            final String birthDayStr = mMemInfoEditBirthDayTv.getText().toString();
                            // Example: the label "05/03/1990" splits into 5, 3 and 1990 and
                            // becomes midnight on 5 March 1990 in the default zone, then an ISO
                            // string. A label not in this form throws, and the fallback above is
                            // kept.
                            final String[] birthDayItems = birthDayStr.split("/");
                            int dayOfMonth = Integer.valueOf(birthDayItems[0]);
                            int monthOfYear = Integer.valueOf(birthDayItems[1]);
                            int year = Integer.valueOf(birthDayItems[2]);
                            final DateTime birthDay = new DateTime(year, monthOfYear, dayOfMonth, 0, 0);
                            birthDayIso = birthDay.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        /**
                         * 会员编号
                         */
                        String memCode = "0";
                        try {
                            memCode = AppConfiguration.getInstance().getUserLoginBean().getUserId();
                        } catch (UserNotLoginException e) {
                            e.printStackTrace();
                        }

                        /**
                         * 提交
                         */
                        if (mIsApplying) {
                            /**
                             * 申请步骤的操作
                             */
                            presenter.submitApplyUserInfo();
                        } else {
                            /**
                             * 更新步骤的操作
                             */
                            presenter.updateMemInfo(chiName, engName, gender, companyName, companyTel, emailAddress,
                                    personalTel, birthDayIso, Long.valueOf(memCode));
                        }
                    }
                });
        // One shared watcher rechecks the submit button after each edit in the fields it is added
        // to.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAndSetSubmitBtnStatus();
            }
        };
        //需要监听的输入框 改动后需要对提交按钮的状态进行检查
        mMemInfoEditChiNameEt.addTextChangedListener(textWatcher);
        mMemInfoEditEngNameEt.addTextChangedListener(textWatcher);
        mMemInfoEditCompanyTelEt.addTextChangedListener(textWatcher);
        mMemInfoEditEmailAddressEt.addTextChangedListener(textWatcher);
        //公司名称栏
        mMemInfoEditCompanyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = mMemInfoEditCompanyNameEt.getText().toString();
                // A query starts only for typed changes: no item was just picked, the change is
                // not the view's own completion, and the text is non-empty. Otherwise isItemClick
                // is reset, so one pick suppresses exactly one query.
                if (isItemClick == false && !mMemInfoEditCompanyNameEt.isPerformingCompletion()
                        && !TextUtils.isEmpty(trim)) {
                    // 输入内容变化时，重新查询公司名称列表
                    mMemInfoEditCompanyNameEt.setOnItemSelectedListener(null);
                    mMemInfoEditCompanyNameEt.dismissDropDown();//取消下拉
                    if (mRoomNoStringSubscriber != null) {
                        // Emits the keyword into the pipeline. The query itself reads the field's
                        // text again rather than using this value.
                        mRoomNoStringSubscriber.onNext(trim);
                    }
                } else {
                    isItemClick = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAndSetSubmitBtnStatus();
            }
        });
    }

    /**
     * Enables submit only while the Chinese name, English name, company phone and email are all
     * non-empty. Phone length and email format are checked only on click.
     */
    private void checkAndSetSubmitBtnStatus() {
        //中文名称
        final String chiName = mMemInfoEditChiNameEt.getText().toString();
        //英文名称
        final String engName = mMemInfoEditEngNameEt.getText().toString();
        //公司电话
        final String companyTel = mMemInfoEditCompanyTelEt.getText().toString();
        //邮箱地址
        final String emailAddress = mMemInfoEditEmailAddressEt.getText().toString();

        if (!TextUtils.isEmpty(chiName) &&
                !TextUtils.isEmpty(engName) &&
                !TextUtils.isEmpty(companyTel) &&
                !TextUtils.isEmpty(emailAddress)) {
            mMemInfoEditSubmitBtn.setEnabled(true);
        } else {
            mMemInfoEditSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Rebuilds both lists so that index i in mHouseIds and mHouseNums comes from the same item. A
     * null list leaves both empty, and mHouseNums is the list the dropdown adapter shows.
     */
    private void setHouseIdDataAfterChange(ArrayList<MemAuthRoomNumListItemBean> rspList) {
        mHouseIds.clear();
        mHouseNums.clear();
        if (rspList != null) {
            for (int i = 0; i < rspList.size(); i++) {
                MemAuthRoomNumListItemBean rspObj = rspList.get(i);
                mHouseIds.add(rspObj.getBuildingId());
                mHouseNums.add(rspObj.getCompany());
            }
        }
    }

    /**
     * 用于监听自动补全输入框Item的选择事件，当用户选择时，记录相应item位置到num成员中
     */
    public class InputOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Records the pick and sets isItemClick, so the text change caused by the pick does
            // not start another query.
            num = position;
            isItemClick = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Each emitted keyword becomes a server query. A failed query becomes an empty result, so the
     * stream stays open. The room list is copied into mHouseIds and mHouseNums by the map step,
     * and the subscriber builds the dropdown from mHouseNums rather than from the value passed to
     * it.
     */
    private void initAutoTextViewSubScribe() {
        mRoomNoInputActionSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs during the subscribe at the end of this chain, so the subscriber is set
                // once this method returns.
                mRoomNoStringSubscriber = subscriber;
            }
        }).flatMap(new Func1<String, Observable<MemAuthBuildingListBean>>() {
            @Override
            public Observable<MemAuthBuildingListBean> call(String keyword) {
                //Ecard 房屋名称列表查询
                return getMemInfoEditCompanyNameListObservable(false)
                        .onErrorResumeNext(Observable.<MemAuthBuildingListBean>empty());
            }
        }).flatMap(new Func1<MemAuthBuildingListBean, Observable<ArrayList<MemAuthRoomNumListItemBean>>>() {
            @Override
            public Observable<ArrayList<MemAuthRoomNumListItemBean>> call(MemAuthBuildingListBean memAuthBuildingListBean) {
                // Wraps the room list so the next step receives it as a single item.
                return Observable.just(memAuthBuildingListBean.getRoomNo());
            }
        }).map(new Func1<ArrayList<MemAuthRoomNumListItemBean>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(ArrayList<MemAuthRoomNumListItemBean> memAuthRoomNumListItemBeen) {
                // This side effect fills the lists before the subscriber builds its adapter.
                setHouseIdDataAfterChange(memAuthRoomNumListItemBeen);
                return null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        // Puts back the item listener that the company-name watcher removed.
                        mMemInfoEditCompanyNameEt.setOnItemSelectedListener(new InputOnItemSelectedListener());
                        // A new adapter is made for each result over the mHouseNums list, which
                        // was just refilled.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                getActivity(),
                                android.R.layout.simple_dropdown_item_1line,
                                mHouseNums);//只显示公司名称列表
                        mMemInfoEditCompanyNameEt.setAdapter(adapter);// 为输入框指定适配器
                        mMemInfoEditCompanyNameEt.showDropDown();// 显示下拉提示框
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Query failures never reach this handler because they were turned into
                        // empty results; only errors from the later steps do.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds the company search request. The building id comes from the auth page cache, or 0
     * without one, and the keywords are the company field's current text. When isInit is true the
     * cached unit is added as well.
     */
    private Observable<MemAuthBuildingListBean> getMemInfoEditCompanyNameListObservable(boolean isInit) {
        MemInfoServerInterface.MemberCertificationArg arg = new MemInfoServerInterface.MemberCertificationArg(5L);
        final MemAuthPageCache memAuthPageCache = DataSupport.findFirst(MemAuthPageCache.class);
        long buildingId = 0L;
        if (memAuthPageCache != null) {
            buildingId = memAuthPageCache.getBuildingId();
            if (isInit) {
                final String unit = memAuthPageCache.getUnit();
                arg.setAuUnit(unit);
            }
        }
        // Read at call time, so a query started by the pipeline uses the text present when flatMap
        // runs.
        final String companyName = mMemInfoEditCompanyNameEt.getText().toString();
        arg.setBuildingId(buildingId);
        arg.setKeyWords(companyName);
        //Ecard 房屋名称列表查询
        return MemInfoDataManager.sMemInfoDataModel.doMemberCertificationObservable(arg);
    }

    @Override
    public void showEmptyInfoEditUi() {

    }

    @Override
    public void showFailInfoEditUi() {

    }

    @Override
    public void showLoadingInfoEditUi() {

    }

    @Override
    public void showApplyInfoUi() {
        // Opens the next page of the apply flow through its Builder.
        new MemInfoPwdFragment.Builder(getActivity()).display();
    }

    @Override
    public void showUpdateUserInfoSucc() {
        // Reports success to the caller and closes the activity after an update.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Copies the form into the presenter's edit cache and saves it asynchronously. The birthday is
     * not copied here because the picker stores it.
     */
    private void saveMemInfoEditDataCache() {
        /**
         * 视图还未构建完毕,不进行缓存
         */
        if (mMemInfoEditChiNameEt == null) {
            return;
        }

        /**
         * 申请流程中才进行数据缓存
         */
        if (!mIsApplying) {
            return;
        }

        /**
         * 中文名称
         */
        MemInfoEditPageCache memInfoEditCache = presenter.getMemInfoEditCache();
        final String chiName = mMemInfoEditChiNameEt.getText().toString();
        /**
         * 英文名称
         */
        final String engName = mMemInfoEditEngNameEt.getText().toString();
        /**
         * 性别
         */
        final int checkedRadioButtonId = mMemInfoEditSexSelectRg.getCheckedRadioButtonId();
        final String gender;
        // Same gender mapping as submit: anything but the male radio stores "女".
        if (R.id.mem_info_edit_radio_male == checkedRadioButtonId) {
            gender = "男";
        } else {
            gender = "女";
        }
        /**
         * 公司名称
         */
        final String companyName = mMemInfoEditCompanyNameEt.getText().toString();
        /**
         * 公司电话
         */
        final String companyTel = mMemInfoEditCompanyTelEt.getText().toString();
        /**
         * 邮箱地址
         */
        final String emailAddress = mMemInfoEditEmailAddressEt.getText().toString();
        /**
         * 个人电话
         */
        final String personalTel = mMemInfoEditPersonalTelEt.getText().toString();

        memInfoEditCache.setChiName(chiName);
        memInfoEditCache.setEngName(engName);
        memInfoEditCache.setGender(gender);
        memInfoEditCache.setCompanyName(companyName);
        memInfoEditCache.setCompanyTel(companyTel);
        memInfoEditCache.setEmailAddress(emailAddress);
        memInfoEditCache.setPersonalTel(personalTel);
        // The save result is ignored, and a failed save leaves the stored cache as it was.
        memInfoEditCache.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The form is saved on every back press; the method itself returns false.
        saveMemInfoEditDataCache();
        return false;
    }


    /**
     * Collects the mode and card bean and packs them into the new fragment's arguments. It is
     * Parcelable so that the builder can be written to a Parcel and restored.
     */
    public static class Builder extends MemInfoFragmentBuilder<MemInfoEditFragment> implements Parcelable {

        private boolean mIsApplying;

        private MemberCardBean mMemberCardBean;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Sets apply mode but keeps any bean already given.
         */
        public Builder isApplying() {
            mIsApplying = true;
            return this;
        }

        public Builder memberCardBean(MemberCardBean memberCardBean) {
            // Forces update mode, so the last of isApplying and memberCardBean to be called
            // decides the mode.
            mIsApplying = false;
            mMemberCardBean = memberCardBean;
            return this;
        }

        @Override
        public MemInfoEditFragment create() {
            MemInfoEditFragment memInfoEditFragment = new MemInfoEditFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones initArgs reads.
            bundle.putBoolean(EXTRA_IS_APPLYING, mIsApplying);
            bundle.putSerializable(EXTRA_MEMBER_CARD_BEAN, mMemberCardBean);
            memInfoEditFragment.setArguments(bundle);
            return memInfoEditFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is written as byte 1 or 0, then the bean, and the Parcel constructor
            // must read them in this same order.
            dest.writeByte(mIsApplying ? (byte) 1 : (byte) 0);
            dest.writeSerializable(mMemberCardBean);
        }

        /**
         * Restores only the mode and the bean; no context is read from the parcel.
         */
        protected Builder(Parcel in) {
            this.mIsApplying = in.readByte() != 0;
            mMemberCardBean = (MemberCardBean) in.readSerializable();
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

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }
    }

}
