/*
 * Shows the logged-in user's account, display name, phone and email, and sends edits of the phone
 * and email to a presenter. The stored login record is read when the fragment attaches, and views
 * are bound in onCreateView and filled in onViewCreated. That order means the record is already
 * loaded when the fields are populated. The callbacks doAfterGetUserInfo and doAfterRequestSucc
 * each take a serialized login record and save it to the app configuration. The first then
 * refreshes the fields; the second closes the hosting activity.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.hkUtils.pc_hk.presenter.PersonalInformationPresenter;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

/**
 * 个人信息页面
 */
public class PersonalInformationFragment
        extends PersonalCenterBaseFragment<PersonalInformationView, PersonalInformationPresenter>
        implements PersonalInformationView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PersonalInformationFragment.class.getSimpleName();

    @Bind(R.id.userAccountTv_personal_center_fragment_information)
    TextView mUserAccount;
    @Bind(R.id.userNameTv_personal_center_fragment_information)
    TextView mUserName;
    @Bind(R.id.mobilePhoneEt_personal_center_fragment_information)
    EditText mMobilePhone;
    @Bind(R.id.emailAddressEt_personal_center_fragment_information)
    EditText mEmail;
    @Bind(R.id.saveBtn_personal_center_fragment_information)
    Button mSaveBtn;

    /**
     * Read once in onAttach and stays null when no user is logged in, in which case initViews
     * leaves the fields empty.
     */
    private UserLoginBean mUserLoginBean; // 用户信息

    @Override
    public PersonalInformationPresenter createPresenter() {
        // Supplies the presenter held in the base fragment's presenter field, which the save click
        // uses and onDestroyView detaches.
        return new PersonalInformationPresenter();
    }

    @Override
    public void doAfterRequestSucc(String loginBeanStr) {
        // The record is committed first, so later reads of getUserLoginBean see the updated user.
        // The keyboards of both edit fields are then hidden before the activity finishes.
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(loginBeanStr)
                .commitSave();

        // 关闭软键盘
        SysRes.showSoftInputOrNot(mMobilePhone, false); // 关闭软键盘
        SysRes.showSoftInputOrNot(mEmail, false); // 关闭软键盘

        // 关闭页面
        mActivity.finish();
    }

    @Override
    public void doAfterGetUserInfo(String loginBeanStr) {
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(loginBeanStr)
                .commitSave();
        // Re-reads the bean that was just committed rather than parsing the string here. If the
        // configuration reports no logged-in user, the exception is ignored and the visible fields
        // stay as they were.
        try {
            UserLoginBean newBean = AppConfiguration.getInstance().getUserLoginBean();
            updateUserInfoUi(newBean);
        } catch (UserNotLoginException e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loading the user here, before onCreateView and onViewCreated run, is what lets initViews
        // find mUserLoginBean already set.
        dataAction();
    }

    /**
     * 数据操作
     */
    private void dataAction() {
        initArgs();
    }

    /**
     * 初始化参数
     */
    private void initArgs() {
        try {
            // A missing login only prints the stack trace, leaving mUserLoginBean null.
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_fragment_information, container, false);
        // Binding must happen before onViewCreated, because initViews and setOnInteractListener
        // dereference the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * ui操作
     */
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // 工具条相关
        if (mToolBarManager != null)
            mToolBarManager.init()
                    .showSave(false)
                    .setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_personal_information);

        // 更新ui
        if (mUserLoginBean != null)
            updateUserInfoUi(mUserLoginBean);
    }

    /**
     * 更新ui
     */
    private void updateUserInfoUi(UserLoginBean bean) {
        // 更新数据
        // 用户账号
        mUserAccount.setText(bean.getUserName());
        // 用户显示名
        mUserName.setText(bean.getUserDisplayName());
        // 手机号
        if (!"N/A".equals(bean.getMobilePhone())) {
            // A phone value of exactly "N/A" counts as no number. In that case the field keeps
            // what it already held, for example empty on first display, instead of showing that
            // placeholder.
            mMobilePhone.setText(bean.getMobilePhone());
        }
        // 电子邮箱
        mEmail.setText(bean.getEmail());
    }

    /**
     * 设置交互监听
     */
    private void setOnInteractListener() {

        // 提交按钮事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are sent exactly as typed, with no trimming or checking in this
                // listener. mActivity goes along as the first argument of the request.
                String mobilePhone = mMobilePhone.getText().toString();
                String email = mEmail.getText().toString();
                presenter.editUserInfoV3(mActivity, mobilePhone, email);
            }
        };
        mSaveBtn.setOnClickListener(clickListener);
    }


    /*============================= 界面生命周期 ===============================*/

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the visit is
        // recorded as one pair.
        MobclickAgent.onPageStart("个人资料"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人资料");
        MobclickAgent.onPause(getActivity());
        // Hides the keyboard for either edit field whenever the page leaves the foreground.
        SysRes.showSoftInputOrNot(mMobilePhone, false); // 关闭软键盘
        SysRes.showSoftInputOrNot(mEmail, false); // 关闭软键盘
    }

    @Override
    public void onDestroyView() {
        // detach Presenter
        if (presenter != null && presenter.isViewAttached())
            presenter.detachView(false);

        // The presenter is detached, only if it exists and still reports attached, before the base
        // class tears the view down.
        super.onDestroyView();
    }

    /**
     * Builder used to create this page and report its tag. create gives each new fragment an empty
     * arguments Bundle.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalInformationFragment> {

        public Builder(Context ctx) {
            super(ctx);
        }

        @Override
        public PersonalInformationFragment create() {
            PersonalInformationFragment pageFragment = new PersonalInformationFragment();

            // 设置参数
            pageFragment.setArguments(new Bundle());

            return pageFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
