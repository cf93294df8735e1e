/*
 * Activity that shows the payment result layout and keeps its stored intent up to date when it is
 * reused.
 */
package com.welbelia.ecommerce.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welbelia.ecommerce.R;

public class WXPayEntryActivity extends AppCompatActivity {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

  @Override
    public void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_pay_result);
  }


    /**
     * Replacing the stored intent means later getIntent calls see the newest launch, not the one
     * that first created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
