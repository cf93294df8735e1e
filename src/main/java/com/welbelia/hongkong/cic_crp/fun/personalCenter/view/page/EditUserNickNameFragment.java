/*
 * Screen where the logged-in user sets a nickname. onCreateView inflates the layout and binds the
 * fields, and onViewCreated then runs initViews followed by setOnInteractListener, so the binding
 * must already be done. initViews asks the presenter whether the cached nickname can still be
 * changed, and uses the answer to enable the input and show the toolbar's submit text. Submit
 * passes the typed text to presenter.editUserNickName. Both presenter callbacks store the returned
 * user JSON in AppConfiguration, and a successful edit also closes the host activity.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.EditUserNickNameView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserNickNamePresenter;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.pub.model.AppConfiguration;

/**
 * 編輯暱稱
 */

public class EditUserNickNameFragment extends PersonalCenterBaseFragment<EditUserNickNameView,
        EditUserNickNamePresenter> implements EditUserNickNameView {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EditUserNickNameFragment.class.getSimpleName();

    /**
     * Package-private so the generated ViewBinder can assign the field directly.
     */
    EditText mNickNameEt;
    TextView mNickNameTipTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public EditUserNickNamePresenter createPresenter() {
        return new EditUserNickNamePresenter();
    }

    /**
     * Writes the updated user JSON to the cache before finishing, so the page shown next reads the
     * new nickname.
     */
    @Override
    public void doAfterRequestSucc(String userLoginBeanJson) {
        //更新app緩存中的用戶數據
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginBeanJson).commitSave();

        mActivity.finish();
    }

    @Override
    public void doAfterGetUserInfo(String userLoginBeanJson) {
        //更新app緩存中的用戶數據
        AppConfiguration.getInstance().setUserLoginBeanStr(userLoginBeanJson).commitSave();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(torsavia.project.cic_cr.R.layout.personal_center_fragment_edit_user_nick_name, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Called from onViewCreated, after ButterKnife has bound the views in onCreateView.
     */
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager()
                    .init()
                    .setTitle(com.welbelia.pc_hk.R.string.hkUtils_pc_Nickname_Login_Settings);
        }

        // If no user is logged in, the exception is only printed: the input keeps its layout state
        // and the submit text stays as init left it.
        try {
            String nickName = AppConfiguration.getInstance().getUserLoginBean().getNickName();
            boolean changeable = presenter.isNickNameChangeable(nickName);
            // The current nickname is filled in only when it can no longer be changed, as
            // read-only text. When it is changeable the input starts empty, with input enabled and
            // submit shown; when it is not, the input is disabled and submit hidden.
            if (!changeable) {
                mNickNameEt.setText(nickName);
            }
            mNickNameEt.setEnabled(changeable);
            getToolBarManager().showSubmitTv(changeable);

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }


        //添加一条提示字体
        mNickNameTipTv.setText(Html.fromHtml(getString(com.welbelia.pc_hk.R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters)));
    }

    private void setOnInteractListener() {
        //提交
        View.OnClickListener onSaveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw text, with no trimming or length check here; any rule is left to
                // the presenter.
                String nickName = mNickNameEt.getText().toString();
                presenter.editUserNickName(nickName);
            }
        };
        mToolBarManager.clickSubmitTv(onSaveClickListener);
    }

    private void initArgs() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the visit is not
        // counted as one page.
        MobclickAgent.onPageStart("暱稱登入設置");  //統計頁面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("暱稱登入設置"); // 保持跟onResume中的頁面名稱一致
        MobclickAgent.onPause(getActivity());
        // Hides the soft keyboard from the input when the page is paused.
        SysRes.showSoftInputOrNot(mNickNameEt, false);
    }

    /**
     * Creates the fragment with an empty arguments bundle; initArgs reads no arguments.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<EditUserNickNameFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EditUserNickNameFragment create() {
            EditUserNickNameFragment fragment = new EditUserNickNameFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
