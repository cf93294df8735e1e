/*
 * Shows the door-opening settings page. After the view is created it finds its toggles and test
 * fields, sets the toolbar, and hooks the auto-open and shake-open toggles to
 * AcSettingFragmentPresenter before calling presenter.updateUI. Each toggle change goes to the
 * presenter with the activity, mUserToken and the new state. updateToggleButtons is the view
 * callback that sets both toggles to given states. Each fragment creates its own presenter.
 */
package com.welbelia.accessImpl.accessControl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.presenter.AcSettingFragmentPresenter;
import com.welbelia.access.fun.accessControl.view.AcSettingView;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.zcw.togglebutton.ToggleButton;

public class AcSettingFragment extends AcBaseFragment<AcSettingView, AcSettingFragmentPresenter> implements AcSettingView {

    public static final String PAGE_TAG = AcSettingFragment.class.getSimpleName();

    public static class Builder extends AcFragmentBuilder<AcSettingFragment> {

        public Builder(Context context){
            super(context);
        }

        @Override
        public AcSettingFragment create(){
            // Each call returns a new fragment with empty arguments.
            AcSettingFragment fragment = new AcSettingFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }

    private ToggleButton mAutoToggleButton;
    private ToggleButton mShakeToggleButton;
    private LinearLayout mSetting4TestLl;
    private EditText mDelay4ConnectEt;
    private Button mDelay4ConnectBtn;
    private EditText mDelay4unlockEt;
    private Button mDelay4unlockBtn;
    /**
     * Passed unchanged to the presenter with every toggle change.
     */
    private String mUserToken;
    private EditText mThresHoldEt;
    private Button mThresHoldBt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_setting, container, false);
    }

    //===================base业务===================//

    @Override
    public AcSettingFragmentPresenter createPresenter() {
        // Unlike AcHomeFragment, each settings fragment gets its own new presenter.
        return new AcSettingFragmentPresenter();
    }


    //=================数据业务===================//
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The argument step runs on attach, before any view exists; initArgs has an empty body, so
        // this step changes nothing.
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before uiAction, which attaches listeners to them; reversing the two
        // calls would leave the fields null.
        findViews();
        uiAction();
    }

    private void findViews() {
        // All lookups go through the activity's view hierarchy, not the fragment's root view.
        mAutoToggleButton = (ToggleButton) getActivity().findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting);
        mShakeToggleButton = (ToggleButton) getActivity().findViewById(R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting);
        mSetting4TestLl = (LinearLayout) getActivity().findViewById(R.id.setting4test_ll_ac_fragment_setting);
        mDelay4ConnectEt = (EditText) getActivity().findViewById(R.id.delay4connect_et_ac_fragment_setting);
        mDelay4ConnectBtn = (Button) getActivity().findViewById(R.id.delay4connect_btn_ac_fragment_setting);
        mDelay4unlockEt = (EditText) getActivity().findViewById(R.id.delay4unlock_et_ac_fragment_setting);
        mDelay4unlockBtn = (Button) getActivity().findViewById(R.id.delay4unlock_btn_ac_fragment_setting);
        mThresHoldEt = (EditText) getActivity().findViewById(R.id.access_threshold_value_tv);
        mThresHoldBt = (Button) getActivity().findViewById(R.id.access_threshold_bt);

    }

    //===================UI业务===================//

    void uiAction() {
        initUI();
        // UI and listeners are set up first, then the presenter is asked to refresh the screen.
        presenter.updateUI();
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        initToolbar();

        // Hides the test block holding the connect delay, unlock delay and threshold inputs; no
        // listeners are attached to them here.
        SysRes.setVisibleOrGone(mSetting4TestLl, false);
    }

    private void initToolbar() {
        // Toolbar setup is skipped without a manager; the settings link is hidden because this is
        // the settings page itself.
        if (getToolBarManager() != null) {
            getToolBarManager()
                    .setTitle("开门设置")
                    .showSettingTv(false);
            getToolBarManager().getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
    }

    private void setOnInteractListener(){
        mAutoToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Each change is forwarded at once with the new state, where true means on.
                presenter.setAutoOpenDoor(getActivity(), mUserToken, on);
            }
        });

        mShakeToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                presenter.setShakeOpenDoor(getActivity(), mUserToken, on);
            }
        });
    }


    //===================MVP视图处理===================//

    @Override
    public void updateToggleButtons(boolean auto, boolean shake, boolean able2modfyConfigs) {
        // Each flag sets its toggle directly; for example auto=true and shake=false turns the auto
        // toggle on and the shake toggle off.
        if (auto) {
            mAutoToggleButton.setToggleOn();
        } else {
            mAutoToggleButton.setToggleOff();
        }

        if (shake) {
            mShakeToggleButton.setToggleOn();
        } else {
            mShakeToggleButton.setToggleOff();
        }
    }


    private void initArgs() {

    }

    public void showEmptyUI() {

    }

}
