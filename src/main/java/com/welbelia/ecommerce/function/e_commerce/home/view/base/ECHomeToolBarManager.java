/*
 * Wraps one app toolbar: the constructor looks up its title and action views by id once, and the
 * class then offers chainable show/hide and click-listener setters for each of them. init applies
 * the skin title color and then calls renew. renew reapplies the skin, the back icon, a
 * language-dependent title size and the configured background color, and hides every optional
 * action so each page turns on only what it needs. renew touches every cached view, so the toolbar
 * layout must contain each id. showToolbar slides and fades the whole toolbar in or out, and
 * mToolbarShow records the last state requested.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.zhy.changeskin.SkinManager;

public class ECHomeToolBarManager {
    /**
     * Duration in milliseconds of both the hide and the show animation in showToolbar, so 1000 is
     * one second.
     */
    private static final long HEADER_HIDE_ANIM_DURATION = 1000;

    /**
     * Title view: setTitle hides it for a null title, and renew sets its text size.
     */
    private final TextView mTitleTv;
    private final TextView mCommitEvalute; // 評價
    private final TextView mCancel;
    private final TextView mGotoSee;
    private final ImageView mSearch;
    private final ImageView mCart;
    private final ImageView mCartDelete;
    private final ImageView mAddEvalute; // 追加評價
    private final ImageView mUserActivityShopCart;
    private final ImageView mPhoneIv; // 电话功能ImageView
    private final ImageView mCollection; // 收藏功能ImageView
    private final LinearLayout m3pointButton; // 3点按钮背景LinearLayout
    private final CheckBox mAdd;  // 添加对照
    private final TextView mFlashSaleRuleTv; // 限时活动规则
    private final TextView mRecordConversion; // 增值记录

    private Toolbar mToolbar;
    /**
     * Last state requested through showToolbar, used to drop repeated requests; it starts true to
     * match a toolbar that is shown when created.
     */
    private boolean mToolbarShow = true;
    private Drawable mActionbarDrawable;
    private Context mContext;

    /**
     * Only caches the child views; nothing is styled here, which is left to init. The context is
     * kept only to resolve string resources in setTitle(int).
     */
    public ECHomeToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.ToolBar_e_commerce_title);
        mCommitEvalute = (TextView) mToolbar.findViewById(R.id.toolbar_commit_evaluate);
        mRecordConversion = (TextView) mToolbar.findViewById(R.id.toolbar_record_conversion);
        mCancel = (TextView) mToolbar.findViewById(R.id.toolbar_voucher_cancel);
        mGotoSee = (TextView) mToolbar.findViewById(R.id.toolbar_goto_planning_route);
        mSearch = (ImageView) mToolbar.findViewById(R.id.search);
        mCart = (ImageView) mToolbar.findViewById(R.id.cart);
        mCartDelete = (ImageView) mToolbar.findViewById(R.id.shoping_cart_delete);
        mAddEvalute = (ImageView) mToolbar.findViewById(R.id.toolbar_add_evaluate);
        mUserActivityShopCart = (ImageView) mToolbar.findViewById(R.id.toolbar_user_activity_shopcart);
        mPhoneIv = (ImageView) mToolbar.findViewById(R.id.toolbar_phone_ec);
        mCollection = (ImageView) mToolbar.findViewById(R.id.toolbar_collection);
        m3pointButton = (LinearLayout) mToolbar.findViewById(R.id.toolbar_3point_button);
        mAdd = (CheckBox) mToolbar.findViewById(R.id.toolbar_add);
        mFlashSaleRuleTv = (TextView) mToolbar.findViewById(R.id.flash_sale_rule_tv);
    }

    /**
     * Takes the title color from the current skin's "tool_bar_title_color" resource, then does the
     * full reset in renew. It returns this so calls can chain, e.g.
     * init().setTitle(...).showeCart(true).
     */
    public ECHomeToolBarManager init() {
        mToolbar.setTitleTextColor(SkinManager.getInstance().getResourceManager().getColor("tool_bar_title_color"));
        return renew();
    }

    /**
     * Calling this again puts the toolbar back to the same baseline: every optional action is GONE
     * and the commit view is clickable, whatever an earlier page had set.
     */
    public ECHomeToolBarManager renew() {
        // Reapplies the current skin to the toolbar's views, so a skin change made since init is
        // picked up.
        SkinManager.getInstance().applySkin(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        // English gets the English title size and falls back to 18 when no size is configured.
        // Any other language gets the Chinese size, and with no configured size it keeps whatever
        // size the view already had.
        int languageId = ECommerce.getConfiguration().getLanguageId();
        ECommerce.EcConfiguration.TitleSize titleSize = ECommerce.getConfiguration().getTitleSize();
        if (ECommerce.LANGUAGE_ID_ENGLISH == languageId) {
            mTitleTv.setTextSize(18);
            if (titleSize != null) {
                mTitleTv.setTextSize(titleSize.getTitleSizeEng());
            }
        } else {
            if (titleSize != null) {
                mTitleTv.setTextSize(titleSize.getTitleSizeChi());
            }
        }

        // 标题有几行，便显示几行
        mTitleTv.setEllipsize(null);

        int toolbarBgColor = ECommerce.getConfiguration().getToolbarBgColor();
        // Zero is treated as no configured color, so the toolbar keeps the background it already
        // has. As a result, a fully transparent 0x00000000 cannot be chosen through this setting.
        if (toolbarBgColor != 0) {
            mToolbar.setBackgroundColor(toolbarBgColor);
        }

        // All optional actions are hidden here, so callers must enable theirs after renew returns;
        // a later renew would hide them again.
        showeCart(false);
        showeSearch(false);
        showeClickeCart_Delete(false);
        showeAddEvalute(false);
        showeCollection(false);
        showeCancel(false);
        showCommitEvalute(false);
        showGotoSee(false);
        showRecordConversion(false);
        showe3pointButton(false);
        showeUserActivityButton(false);
        // Turns commit clicks back on in case an earlier page turned them off with
        // setCommitClickable(false).
        setCommitClickable(true);
        showAdd(false);
        showPhone(false);
        showFlashSaleRule(false);

        return this;
    }

    //-----------------------------标题-----------------------------
    public ECHomeToolBarManager setTitle(int resourceId) {
        // Resolves the text through the stored context, and the result then goes through the null
        // check in setTitle(String).
        return setTitle(mContext.getString(resourceId));
    }

    /**
     * A null title makes the view GONE so it takes no space; any non-null text shows it.
     */
    public ECHomeToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    //-----------------------------购物车-----------------------------
    public ECHomeToolBarManager showeCart(boolean isShow) {
        // GONE rather than INVISIBLE, here and in the other show methods, so hidden actions take
        // no room and the rest of the row closes up.
        mCart.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickeCart(View.OnClickListener listener) {
        mCart.setOnClickListener(listener);
        return this;
    }

    //-----------------------------搜索-----------------------------
    public ECHomeToolBarManager showeSearch(boolean isShow) {
        mSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager showGotoSee(boolean isShow) {
        mGotoSee.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickeSearch(View.OnClickListener listener) {
        mSearch.setOnClickListener(listener);
        return this;
    }

    public ECHomeToolBarManager showeCollection(boolean isShow) {
        mCollection.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickeCollection(View.OnClickListener listener) {
        mCollection.setOnClickListener(listener);
        return this;
    }

    public ECHomeToolBarManager showeCancel(boolean isShow) {
        mCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickeCancel(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
        return this;
    }

    public ECHomeToolBarManager clickGotoSee(View.OnClickListener listener) {
        mGotoSee.setOnClickListener(listener);
        return this;
    }

    //-------------------------------编辑-----------------------------------
    public ECHomeToolBarManager showeClickeCart_Delete(boolean isShow) {
        // Each call resets the image to the "off" delete background before changing visibility. A
        // background a caller set through getCartDeleteView is lost whenever this runs, renew
        // included.
        mCartDelete.setBackgroundResource(R.drawable.ec_shopping_cart_ic_delete_off);
        mCartDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Gives callers the view itself so they can change its background or state directly.
     */
    public ImageView getCartDeleteView() {
        return mCartDelete;
    }

    public ECHomeToolBarManager clickeCart_Delete(View.OnClickListener listener) {
        mCartDelete.setOnClickListener(listener);
        return this;
    }

    //-------------------------------追加评价-----------------------------------
    public ECHomeToolBarManager showeAddEvalute(boolean isShow) {
        mAddEvalute.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickAddEvalute(View.OnClickListener listener) {
        mAddEvalute.setOnClickListener(listener);
        return this;
    }

    //-------------------------------三点按钮的背景-----------------------------------
    public ECHomeToolBarManager showe3pointButton(boolean isShow) {
        m3pointButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clicke3pointButton(View.OnClickListener listener) {
        m3pointButton.setOnClickListener(listener);
        return this;
    }

    //-------------------------------增值记录按钮-----------------------------------
    public ECHomeToolBarManager showRecordConversion(boolean isShow) {
        mRecordConversion.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickRecordConversion(View.OnClickListener listener) {
        mRecordConversion.setOnClickListener(listener);
        return this;
    }

    //------------------------------- 活动中的购物车和我的活动按钮-----------------------------------
    public ECHomeToolBarManager showeUserActivityButton(boolean isShow) {
        mUserActivityShopCart.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickUserActivity(View.OnClickListener listener) {
        mUserActivityShopCart.setOnClickListener(listener);
        return this;
    }

    /**
     * 是否显示电话按钮
     *
     * @param isShow true:显示按钮 false:不显示
     */
    public ECHomeToolBarManager showPhone(boolean isShow) {
        mPhoneIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置电话按钮点击监听
     *
     * @param listener OnClickListener
     * @see View.OnClickListener
     */
    public ECHomeToolBarManager clickPhone(View.OnClickListener listener) {
        mPhoneIv.setOnClickListener(listener);
        return this;
    }

    //---------------------------------提交评价-------------------------------------
    public ECHomeToolBarManager showCommitEvalute(boolean isShow) {
        mCommitEvalute.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickCommitEvalute(View.OnClickListener listener) {
        mCommitEvalute.setOnClickListener(listener);
        return this;
    }

    /**
     * Direct access to the commit view, for changes the show and click setters don't cover.
     */
    public TextView getCommitEvalute() {
        return mCommitEvalute;
    }

    public ECHomeToolBarManager showAdd(boolean isShow) {
        mAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickeAdd(View.OnClickListener listener) {
        mAdd.setOnClickListener(listener);
        return this;
    }

    /**
     * Changes the check state in code; the listener set by clickeAdd reacts to clicks, not to this
     * call.
     */
    public void setAddIsCheck(boolean ischeck) {
        mAdd.setChecked(ischeck);
    }

    public boolean getAddIsCheck() {
        return mAdd.isChecked();
    }

    public ECHomeToolBarManager showFlashSaleRule(boolean isShow) {
        mFlashSaleRuleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ECHomeToolBarManager clickFlashSaleRule(View.OnClickListener listener) {
        mFlashSaleRuleTv.setOnClickListener(listener);
        return this;
    }

//---------------------------------------控制toolbar动画-----------------------------------------

    public void showToolbar(final boolean show) {
        // Skips the call when the requested state is already the recorded state, so repeated
        // scroll events don't restart the animation. mToolbarShow starts true, matching the
        // initially visible toolbar.
        if (show == mToolbarShow || mToolbar == null) {
            return;
        }

        // The state is recorded before the animation starts, so an opposite call that arrives
        // mid-animation starts the reverse animation at once.
        mToolbarShow = show;
        if (show) {
            // Returns the toolbar to its laid-out position at full opacity. ViewPropertyAnimator
            // starts on its own, so no start() call is needed.
            mToolbar.animate().translationY(0).alpha(1).
                    setDuration(HEADER_HIDE_ANIM_DURATION).
                    setInterpolator(new DecelerateInterpolator());
        } else {
            // Shifts the toolbar up by its bottom coordinate so its bottom edge lands at the
            // parent's top; e.g. a bottom of 168px gives a translationY of -168. The toolbar fades
            // to alpha 0 at the same time. Translation doesn't change layout, so the toolbar still
            // takes up its space.
            mToolbar.animate().translationY(-mToolbar.getBottom()).alpha(0).
                    setDuration(HEADER_HIDE_ANIM_DURATION).
                    setInterpolator(new DecelerateInterpolator());
        }
    }

    protected void setToolbarAlpha(float alpha) {
        // Maps alpha from the 0..1 range to the drawable's 0..255 range; e.g. 0.5 gives 127 after
        // the cast truncates.
        mActionbarDrawable.setAlpha((int) (alpha * 255f));
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only click handling changes, not visibility or appearance, and renew turns it back on.
     */
    public void setCommitClickable(boolean clickable) {
        mCommitEvalute.setClickable(clickable);
    }
}
