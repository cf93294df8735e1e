/*
 * Shows a protocol page and reports the user's choice to the calling activity. Agree sets
 * RESULT_OK and disagree sets RESULT_CANCELED, and both then call back() to leave. onCreate
 * presets RESULT_CANCELED, so leaving by any other route reports a refusal.
 */
package com.prisalia.sicpaysdk.PayQuick;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;

public class WithholeBankProtocolFragment extends BaseDoFragment {
    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle params) {
        rootView = inflater.inflate(R.layout.prisalia_withhole_bank_protocol_fragment, null);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.agree) {
            mActivity.setResult(Activity.RESULT_OK);
        } else if (view.getId() == R.id.disagree) {
            mActivity.setResult(Activity.RESULT_CANCELED);
        } else {
            super.onClick(view);
            return;
        }
        // Shared exit for both buttons; other views went to super.onClick and returned before
        // reaching it.
        back();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActivity.setResult(Activity.RESULT_CANCELED);
    }
}
