/*
 * Opens a repair order's original content in the repair activity and falls back to the parent's
 * default page when the intent has no order id; the newest instance is kept in a static field
 * while it lives.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Context;
import android.os.Bundle;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;

/**
 * 报修单内容页：显示 intent 的 "malfunction_id" 所指报修单的原始内容。
 * 最近打开的一页保存在 mContext，供列表请求在账号被踢出时弹出提示。
 */
public class PostOrderContentActivity extends MalfunctionActivity {

    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field is already filled while the parent builds the
        // page.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this page, so closing an older page does not wipe
        // a newer page's entry.
        if (mContext == this) {
            mContext = null;
        }
    }

    @Override
    public void showFragmentUi() {
        String malfunctionId = getIntent().getStringExtra("malfunction_id");
        if (malfunctionId == null) {
            super.showFragmentUi();
            return;
        }
        mViewAnimator.setDisplayedChild(1);
        new MalfunctionOriginalDetailFragment.Builder(this, malfunctionId)
                .setContext(this)
                .clearFragmentStack()
                .display();
    }
}
