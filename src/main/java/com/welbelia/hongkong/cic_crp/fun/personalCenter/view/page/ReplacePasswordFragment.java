/*
 * Lets the logged-in user change their password by entering the old one and the new one twice,
 * with their name and avatar shown above the form. The stored login record is loaded when the
 * fragment attaches, before views are bound in onCreateView and filled in onViewCreated. The
 * submit button and the toolbar submit item share one click listener, which hands the three raw
 * inputs to the presenter's editPasswordV3. doAfterRequestSucc only closes the host activity.
 * doAfterGetUserInfo saves a new serialized login record and refreshes the name label.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.presenter.ReplacePasswordPresenter;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

/**
 * 修改密码页面
 */
public class ReplacePasswordFragment
        extends PersonalCenterBaseFragment<ReplacePasswordView, ReplacePasswordPresenter>
        implements ReplacePasswordView {

    /**
     * Simple class name, returned by Builder.getPageTag as this page's identifier.
     */
    public static final String PAGE_TAG = ReplacePasswordFragment.class.getSimpleName();

    @Bind(R.id.userAvatarIv_personal_center_fragment_replace_password)
    ImageView mUserPictureIv;
    @Bind(R.id.userNameTv_personal_center_fragment_replace_password)
    TextView mUserName;
    @Bind(R.id.oldPasswordTv_personal_center_fragment_replace_password)
    EditText mUserPassword;
    @Bind(R.id.newPasswordTv_personal_center_fragment_replace_password)
    EditText mNewPassword;
    @Bind(R.id.newPasswordAgainTv_personal_center_fragment_replace_password)
    EditText mNewPasswordAgain;

    @Bind(R.id.SubmitBtn_personal_center_fragment_replace_password)
    Button mSubmitBtn;

    /**
     * Stays null if no user is logged in, and initViews then skips the user data.
     */
    private UserLoginBean mUserLoginBean; // 用户信息

    @Override
    public ReplacePasswordPresenter createPresenter() {
        // Creates the presenter kept in the base fragment's presenter field, used on submit and
        // detached in onDestroyView.
        return new ReplacePasswordPresenter();
    }

    /**
     * Unlike the information page, this callback does not store the string argument; finishing the
     * activity is its only effect. The keyboards are then hidden by onPause as the page goes away.
     */
    @Override
    public void doAfterRequestSucc(String loginBeanStr) {

        // 关闭页面
        mActivity.finish();
    }

    @Override
    public void doAfterGetUserInfo(String loginBeanStr) {
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(loginBeanStr)
                .commitSave();
        // Reads back the record just committed. When the configuration reports no user, the
        // exception is ignored and the label is left unchanged. Only the name is refreshed, not
        // the avatar.
        try {
            UserLoginBean newBean = AppConfiguration.getInstance().getUserLoginBean();
            mUserName.setText(newBean.getUserName());
        } catch (UserNotLoginException e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so mUserLoginBean is ready when initViews runs after binding.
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
            // A missing login prints the stack trace and leaves mUserLoginBean null.
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center_fragment_replace_password, container, false);
        // Binding must happen before onViewCreated, since initViews and setOnInteractListener use
        // these fields.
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
                    .showSubmitTv(false)
                    .setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_replace_password);

        // 更新数据
        if (mUserLoginBean == null)
            return;
        // 用户名
        String userName = mUserLoginBean.getUserName();
        // With no logged-in user, the early return above skips both the name and the avatar,
        // leaving these views as inflated.
        mUserName.setText(userName);

        // 用户头像
        int imageRes = R.mipmap.personal_information_photo_default;
        // Displays the bean's avatar value in the image view, rounded to a circle, with the
        // default photo resource set on the builder.
        new ImageBuilder()
                .setDefaultImageRes(imageRes)
                .setRoundedCircle()
                .display(mUserPictureIv, mUserLoginBean.getAvatar());
    }

    /**
     * 设置交互监听
     */
    private void setOnInteractListener() {
        // 提交按钮事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two new entries are not compared in this listener. All three strings go to
                // editPasswordV3 with the old password first, then the new password, then its
                // repeat.
                String newPassword = mNewPassword.getText().toString();
                String userPassword = mUserPassword.getText().toString();
                String newPasswordAgain = mNewPasswordAgain.getText().toString();
                presenter.editPasswordV3(mActivity, userPassword, newPassword, newPasswordAgain);
            }
        };
        mSubmitBtn.setOnClickListener(clickListener);
        // Registering the same listener here means the toolbar submit item and the button send an
        // identical request.
        mToolBarManager.clickSubmitTv(clickListener);
    }


    /*============================= 界面生命周期 ===============================*/

    @Override
    public void onResume() {
        super.onResume();
        // Must use the same page name as onPageEnd in onPause, so the analytics visit is paired.
        MobclickAgent.onPageStart("重置密码"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(getActivity());
        // Hides the keyboard from any of the three password fields when the page pauses. This
        // includes the pause that follows doAfterRequestSucc finishing the activity.
        SysRes.showSoftInputOrNot(mUserPassword, false); // 关闭软键盘
        SysRes.showSoftInputOrNot(mNewPassword, false); // 关闭软键盘
        SysRes.showSoftInputOrNot(mNewPasswordAgain, false); // 关闭软键盘
    }

    @Override
    public void onDestroyView() {
        // detach Presenter
        if (presenter != null && presenter.isViewAttached())
            presenter.detachView(false);

        // Detaches the presenter, only when it exists and is still attached, before the base class
        // tears down the view.
        super.onDestroyView();
    }

    /**
     * Factory that builds this page with an empty arguments Bundle and reports PAGE_TAG as its
     * tag.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<ReplacePasswordFragment> {

        public Builder(Context ctx) {
            super(ctx);
        }

        @Override
        public ReplacePasswordFragment create() {
            ReplacePasswordFragment pageFragment = new ReplacePasswordFragment();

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
