/*
 * Shows the page where a user asks for a password reset by email. It inflates the layout and lets
 * the binder hook up the account field and the reset button. A tap passes the trimmed account text
 * to FindPassword8EmailPresenter. The presenter reports back through the FindPassword8EmailView
 * callbacks at the bottom, which either leave the page through the activity's back press or hand
 * the no-email case back to the presenter. LoginFragment opens this page through the nested
 * Builder, which makes a fresh instance each time.
 */
package torsavia.project.cic_cr.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.login.presenter.FindPassword8EmailPresenter;
import torsavia.project.cic_cr.fun.login.view.base.LoginBaseFragment;
import torsavia.project.cic_cr.fun.login.view.base.LoginFragmentBuilder;

/**
 * Description: 忘记密码
 */
public class FindPassword8EmailFragment extends LoginBaseFragment<FindPassword8EmailView, FindPassword8EmailPresenter> implements FindPassword8EmailView {

    /* view */
    @Bind(R.id.resetAccountEt_login_fragment_forget_password)
    EditText mResetAccountEt;
    /* var */
    public static final String PAGE_TAG = FindPassword8EmailFragment.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart("通过邮件找回密码页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPageEnd("通过邮件找回密码页面");
        // The page label matches the one given in onResume, so the analytics library can pair the
        // start and end of this visit.
        MobclickAgent.onPause(getContext());
    }

    /* life cycle */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before unbind because unbind sets mResetAccountEt to null.
        SysRes.showSoftInputOrNot(mResetAccountEt, false);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_forget_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public FindPassword8EmailPresenter createPresenter() {
        return new FindPassword8EmailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /* method  */
    /**
     * Description: UI操作
     */
    void uiAction() {
        initUI();
    }

    /**
     * Description: UI数据初始化
     */
    private void initUI() {
        mToolBarManager.show().setTitle(R.string.login_forget_password);
    }

    /* listener */
    @OnClick(R.id.resetPasswordBtn_login_fragment_forget_password)
    public void onClick() {
        String account = mResetAccountEt.getText().toString().trim();
        presenter.findLostPassword8Email(account);
    }

    /* builder */
    public static class Builder extends LoginFragmentBuilder<FindPassword8EmailFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public FindPassword8EmailFragment create() {
            FindPassword8EmailFragment fragment = new FindPassword8EmailFragment();
            // Arguments are set to an empty Bundle, so getArguments() on this page is never null,
            // even though nothing is stored in it.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void closePage() {
        mActivity.onBackPressed();
    }

    @Override
    public void callPsPhone() {
        this.getActivity().onBackPressed();
    }

    @Override
    public void showNotProvideEmailUiAction() {
        // This callback adds no UI of its own; it only forwards to the presenter's
        // tipOnlyAfterNotProvideEmail, so the tip shown is chosen there.
        presenter.tipOnlyAfterNotProvideEmail();
    }
}
