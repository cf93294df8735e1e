/*
 * Hosts the door-opening settings page, with switches for automatic opening and shake-to-open plus
 * a hidden test panel, and delegates all state changes to AcSettingFragmentPresenter. Builder
 * produces the fragment with empty arguments. On attach, argument parsing runs before any view
 * exists. After the layout is inflated, views are looked up, the toolbar and listeners are set up,
 * and then the presenter is asked to refresh the UI. Each switch change is passed to the presenter
 * together with the hosting activity and mUserToken.
 */
package com.welbelia.fun.access.accessControl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.presenter.AcSettingFragmentPresenter;
import com.welbelia.access.fun.accessControl.view.AcSettingView;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.accessImpl.R;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.zcw.togglebutton.ToggleButton;

public class AcSettingFragmentCRL extends AcBaseFragment<AcSettingView, AcSettingFragmentPresenter>
        implements AcSettingView {

    /**
     * Builder.getPageTag returns this value, so each instance of this page is identified by the
     * simple class name.
     */
    public static final String PAGE_TAG = AcSettingFragmentCRL.class.getSimpleName();

    private ToggleButton mAutoToggleButton;
    private ToggleButton mShakeToggleButton;

    private LinearLayout mSetting4TestLl;
    private EditText mDelay4ConnectEt;
    private Button mDelay4ConnectBtn;
    private EditText mDelay4unlockEt;
    private Button mDelay4unlockBtn;
    private EditText mThresHoldEt;
    private Button mThresHoldBt;

    public String mUserToken;

    public AcSettingFragmentCRL() {
    }

    /**
     * Setting页面的搭建器
     * 需要参数：无
     */
    public static class Builder extends AcFragmentBuilder<AcSettingFragmentCRL> {

        public Builder(Context context) {
            super(context);
        }
        @Override
        public AcSettingFragmentCRL create() {
            // The page takes no parameters, so the fragment always gets an empty Bundle rather
            // than null arguments.
            AcSettingFragmentCRL fragment = new AcSettingFragmentCRL();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; true would attach it a second time.
        return inflater.inflate(com.welbelia.accessImpl.R.layout.ac_fragment_setting, container, false);
    }

    @Override
    public AcSettingFragmentPresenter createPresenter() {
        return new AcSettingFragmentPresenter();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // This runs during attach, before onCreateView, so anything called from dataAction must
        // not touch the view fields.
        dataAction();
    }

    void dataAction() {
        initArgs(); //参数解析或其他
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must come before uiAction, because initUI and the listener setup dereference
        // these fields. With the calls reversed they would still be null.
        findViews();
        uiAction();
    }

    private void findViews() {
        // Lookups go through the activity's view hierarchy rather than the fragment's own view, so
        // these ids must be unique across the whole activity.
        mAutoToggleButton = getActivity().findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting);
        mShakeToggleButton = getActivity().findViewById(R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting);
        mSetting4TestLl = getActivity().findViewById(R.id.setting4test_ll_ac_fragment_setting);
        mDelay4ConnectEt = getActivity().findViewById(R.id.delay4connect_et_ac_fragment_setting);
        mDelay4ConnectBtn = getActivity().findViewById(R.id.delay4connect_btn_ac_fragment_setting);
        mDelay4unlockEt = getActivity().findViewById(R.id.delay4unlock_et_ac_fragment_setting);
        mDelay4unlockBtn = getActivity().findViewById(R.id.delay4unlock_btn_ac_fragment_setting);
        mThresHoldEt = getActivity().findViewById(R.id.access_threshold_value_tv);
        mThresHoldBt = getActivity().findViewById(R.id.access_threshold_bt);
    }

    void uiAction() {
        initUI();
        // The presenter refresh comes last, so the switches it may update are already found and
        // configured.
        presenter.updateUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        initToolbar();
        // The test-only settings panel starts hidden.
        SysRes.setVisibleOrGone(mSetting4TestLl, false);
        SysRes.setVisibleOrGone(mSetting4TestLl, false);
    }

    private void initToolbar() {
        // Without a toolbar manager the title setup is skipped rather than failing.
        if (mToolBarManager != null) {
            mToolBarManager.setTitle(getActivity().getString(R.string.setting_open_door))
                    .showSettingTv(false);
        }
    }

    private String getStrengthMin() {
        AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        StringBuilder builder = new StringBuilder();
        String result = builder.toString();
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        result = result.substring(0, result.length() - 1);
        return result;

    }

    @Override
    public void updateToggleButtons(boolean autoOpen, boolean shakeOpen, boolean security) {
        // The security flag is not used here; only the two switch states are forwarded to the
        // overload below.
        updateToggleButtons(autoOpen, shakeOpen);
    }

    /**
     * 更新自动开门和摇一摇开门的开关状态
     *
     * @param isAutoOpen true 打开 false 关闭
     */
    public void updateToggleButtons(boolean isAutoOpen, boolean isShakeOpen) {
        // Both branches set the switch explicitly, so its shown state follows the flag whatever it
        // was before. For example, false always switches it off.
        if (isAutoOpen) {
            mAutoToggleButton.setToggleOn();
        } else {
            mAutoToggleButton.setToggleOff();
        }

        if (isShakeOpen) {
            mShakeToggleButton.setToggleOn();
        } else {
            mShakeToggleButton.setToggleOff();
        }
    }

    private void setOnInteractListener() {
        //设置自动开门的监听
        mAutoToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mUserToken = "YOUR_USER_TOKEN";
                // The presenter gets the activity as context, the token and the new switch
                // position.
                presenter.setAutoOpenDoor(getActivity(), mUserToken, on);
            }
        });
        //设置摇一摇开门的监听
        mShakeToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // This reads mUserToken as the field holds it when the switch changes.
                presenter.setShakeOpenDoor(getActivity(), mUserToken, on);
            }
        });
    }

    public void showEmptyUI() {

    }

    private void initArgs() {

    }

}
