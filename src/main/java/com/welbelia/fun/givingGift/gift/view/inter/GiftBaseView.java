/*
 * Contract a gift page gives its host: forward back-key presses and activity results to the page,
 * with false from onBackPressed letting the container handle the back key itself.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import android.content.Intent;

public interface GiftBaseView {

    /**
     * 触发点：返回键被按下时，如系统返回键
     * @return false mGiftContainerView可以执行返回操作，否则mGiftContainerView不执行返回键操作
     */
    boolean onBackPressed();

    /**
     * 触发点：调用activity中的Fragment的onActivityResult()，返回{@link android.support.v4.app.Fragment#startActivityForResult(Intent, int)}等方法的结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
