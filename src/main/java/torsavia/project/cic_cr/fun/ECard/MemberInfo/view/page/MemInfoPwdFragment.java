/*
 * Shows a form where the user types a password twice and submits both texts through
 * MemInfoPwdPresenter. onCreateView inflates and binds the layout, and onViewCreated sets the
 * title, wires the listeners and attaches a LoginSuccPresenter. onDestroyView unbinds the views
 * and detaches that presenter. showInfoPwdUi reads the presenter's result. On result type 6 it
 * hands the returned user to LoginSuccPresenter, shows the success text, opens the apply-success
 * page and deletes two cached pages. Any other type shows the failure text.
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
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthBuildingListBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemAuthPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean.MemInfoEditPageCache;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter.MemInfoPwdPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoPwdView;
import torsavia.project.cic_cr.fun.login.presenter.LoginSuccPresenter;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import rx.functions.Action1;

public class MemInfoPwdFragment extends MemInfoBaseFragment<MemInfoPwdView, MemInfoPwdPresenter> implements MemInfoPwdView {

    /**
     * The simple class name, handed out by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = MemInfoPwdFragment.class.getSimpleName();

    /**
     * These three fields are filled by the generated view binder and set back to null on unbind.
     */
    EditText mMemInfoPwdFirstTimeEt;

    EditText mMemInfoPwdSecondTimeEt;

    Button mMemInfoPwdSubmitBtn;

    /**
     * Set only in createPresenter, so onViewCreated and onDestroyView rely on that having run
     * first.
     */
    private LoginSuccPresenter mLoginSuccPresenter;


    /**
     * Builds the page. Its Parcelable side writes and reads nothing, so a builder restored from a
     * parcel carries no state.
     */
    public static class Builder extends MemInfoFragmentBuilder<MemInfoPwdFragment> implements Parcelable {

        public Builder(Context context){
            super(context);
        }

        public Builder() {
        }

        @Override
        public MemInfoPwdFragment create() {
            // The fragment gets an empty arguments Bundle, so no arguments reach the page.
            MemInfoPwdFragment fragment = new MemInfoPwdFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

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

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Attached only after the views are bound and wired, and detached with false in
        // onDestroyView.
        mLoginSuccPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may use them after this point.
        ButterKnife.unbind(this);
        mLoginSuccPresenter.detachView(false);
    }

    void uiAction() {
        View view = getView();
        findViews(view);
        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_mem_info_pwd_fragment, container, false);

        // Binds the fields before the view is returned, so they are set by the time onViewCreated
        // runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public MemInfoPwdPresenter createPresenter() {
        mLoginSuccPresenter = new LoginSuccPresenter();
        return new MemInfoPwdPresenter();
    }

    @Override
    public void showLoadingInfoPwdUi() {

    }

    @Override
    public void showEmptyInfoPwdUi() {

    }

    @Override
    public void showFailInfoPwdUi() {

    }

    @Override
    public void showInfoPwdUi() {
        MemAuthBuildingListBean memAuthBuildingListBean = presenter.getMemAuthBuildingListBean();
        // The result type is compared as a long. Type 6 takes the success path; type 5 and any
        // other value, such as 0, show the same failure text.
        if(6l == memAuthBuildingListBean.getResultType()) { /* 完善会员信息成功 */
            UserLoginBean userLoginBean = memAuthBuildingListBean.getUserInfo().genUserLoginBean();
            // The returned user info is turned into a login bean and handed on, so the
            // login-success handling runs before the message and the next page.
            mLoginSuccPresenter.dealAfterLoginSucc(userLoginBean);

            showInfo(getString(R.string.ecard_mem_pwd_commit_succ));
            // Opens the apply-success page with the whole result bean.
            new MemInfoApplySuccFragment.Builder(getActivity(), memAuthBuildingListBean).display();

            /********* 删除缓存 ***********/
            DataSupport.deleteAll(MemAuthPageCache.class);
            // Both page caches are deleted only on success, so a failed submit leaves them in
            // place.
            DataSupport.deleteAll(MemInfoEditPageCache.class);
        } else if (5l == memAuthBuildingListBean.getResultType()) {
            showInfo(getString(R.string.ecard_mem_pwd_commit_fail));

        } else {
            showInfo(getString(R.string.ecard_mem_pwd_commit_fail));
        }
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.ecard_mem_info_pwd_title_string));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // timed as one page view.
        MobclickAgent.onPageStart("Ecard登入密码设置页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ecard登入密码设置页面");
        MobclickAgent.onPause(getContext());
    }

    private void setOnInteractListener() {
        // throttleFirst lets the first click through and drops any others in the next second. For
        // example, taps at 0.0 s, 0.4 s and 1.2 s submit twice, at 0.0 s and at 1.2 s.
        RxView.clicks(mMemInfoPwdSubmitBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String firstTime = mMemInfoPwdFirstTimeEt.getText().toString();
                        String secondTime = mMemInfoPwdSecondTimeEt.getText().toString();
                        // Both texts go to the presenter as typed; no trimming or comparison is
                        // done here.
                        presenter.submitUserInfo(firstTime, secondTime);
                    }
                });

        /********* edittext输入监听 ***********/
        TextWatcher filterEtTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 两个password输入框都输入了内容才能提交
                String firstTime = mMemInfoPwdFirstTimeEt.getText().toString();
                String secondTime = mMemInfoPwdSecondTimeEt.getText().toString();

                // The button is enabled only when both fields hold at least one character. A
                // single space counts, so " " and "a" enable it, while "" and "a" disable it.
                if (!TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(secondTime)) {
                    mMemInfoPwdSubmitBtn.setEnabled(true);
                } else {
                    mMemInfoPwdSubmitBtn.setEnabled(false);
                }
            }
        };
        // One watcher on both fields, so an edit in either field re-checks both.
        mMemInfoPwdFirstTimeEt.addTextChangedListener(filterEtTextWatcher);
        mMemInfoPwdSecondTimeEt.addTextChangedListener(filterEtTextWatcher);
    }



}
