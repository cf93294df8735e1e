/*
 * RecyclerView adapter for flash-sale product rows. Each row shows an image, the current price,
 * the struck-through original price, sale progress or a reminder count, and an action button. The
 * activity state is read once in the constructor, and it decides the progress display and the
 * button's label, background and click behaviour for every row. Row clicks go to
 * PanicProductListAdapterListener. Button clicks go to OnClickCallBack, which setCallBack must
 * supply before any button is clicked, since it is called without a null check. Toggling a
 * reminder flips the group bean first, registers a reply callback on PanicBuyListFragment, and
 * then asks OnClickCallBack to send the change.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyGroupBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

@Deprecated
public class PanicBuyListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<PanicBuyGroupBean> mPanicBuyGroupBeanList;
    /**
     * Null when nobody is logged in at construction; a successful login through showLoginDialog
     * fills it in, and only then can reminder clicks get past the login check.
     */
    private User mUser;
    /**
     * Only read when the activity state is 0: true makes the button open the product detail
     * instead of toggling a reminder.
     */
    private boolean IsPrepare;
    OnClickCallBack mOnClickCallBack;
    /**
     * 0 is before the sale; 1 and 2 are treated alike as selling or ended. It stays 0 when the
     * cache list is null or too short for the index.
     */
    private int mActivityState;
    private PanicProductListAdapterListener mPanicProductListAdapterListener;

    /**
     * 抢购商品数据适配器
     *
     * @param mContext                       上下文
     * @param mPanicBuyGroupBeanList         抢购商品列表数据
     * @param listIndex                      商品列表索引
     * @param activityIndex                  活动索引
     */
    public PanicBuyListAdapter(Context mContext, ArrayList<PanicBuyGroupBean> mPanicBuyGroupBeanList, int listIndex, int activityIndex,
                               boolean IsPrepare, PanicProductListAdapterListener mPanicProductListAdapterListener) {
        this.mContext = mContext;
        this.mPanicBuyGroupBeanList = mPanicBuyGroupBeanList;
        this.IsPrepare = IsPrepare;
        this.mPanicProductListAdapterListener = mPanicProductListAdapterListener;

        // A UserNotLoginException is only printed, leaving mUser null, so the adapter still builds
        // for guests.
        try {
            this.mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }

        ArrayList<LimitTimeListBean> limitTimeListBeen = FlashSaleDataManager.getFlashSaleDataCache().getLimitTimeListBeen();
        // The size check guards the index: with two cached activities, activityIndex 2 fails 2 > 2
        // and the state keeps its default 0.
        if (limitTimeListBeen != null && limitTimeListBeen.size() > activityIndex) {
            mActivityState = limitTimeListBeen.get(activityIndex).getActivityState();
        }
    }

    public void setCallBack(OnClickCallBack onClickCallBack) {
        this.mOnClickCallBack = onClickCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_ec_panic_buy, null);
        RecyclerView.ViewHolder holder = new PanicBuyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PanicBuyViewHolder panicHolder = (PanicBuyViewHolder) holder;
        final PanicBuyGroupBean groupBean = this.mPanicBuyGroupBeanList.get(position);
        final PanicBuyBean panicBuyBean = groupBean.getPanicBuyBean();
        // Runs on every bind, before the two prices below are formatted, so both use the positive
        // price unit string.
        PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));
        ImageBuilder builder = new ImageBuilder();
        builder.setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1).animate()
                .display(panicHolder.mIcon, panicBuyBean.getLogoImage());
        panicHolder.mPrice.setText(PriceUtils.getPriceString2showCN(panicBuyBean.getPrice()));
        panicHolder.mOriginalPrice.setText(PriceUtils.getPriceString2showCN(panicBuyBean.getOriginalPrice()));
        // The strike-through is applied on every bind because holders are recycled and the paint
        // belongs to that TextView.
        panicHolder.mOriginalPrice.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 给原价加删除线
        panicHolder.mName.setText(panicBuyBean.getProductName());
        // 设置进度条 开卖前
        if (mActivityState == 0) {
            panicHolder.mHadBuyPercent.setVisibility(View.GONE);
            panicHolder.mProgressView.setVisibility(View.GONE);
            panicHolder.mHadBuyCount.setText(mContext.getString(R.string.set_reminders, panicBuyBean.getRemindNum()));
            // 抢购中 和 结束
        } else if (mActivityState == 2 || mActivityState == 1) {
            // The bar takes the rounded percent: 99.6 fills to 100, yet the text below still takes
            // the not-sold-out branch because 99.6 is below 100.
            panicHolder.mProgressView.setProgress(Math.round(panicBuyBean.getSoldPercent()));
            // 设置完售
            if (panicBuyBean.getSoldPercent() >= 100) {
                panicHolder.mHadBuyPercent.setText(panicBuyBean.getSoldOutInfo());
                panicHolder.mHadBuyCount.setVisibility(View.GONE);
            } else {
                // Built by plain concatenation, so the raw percent value appears as is, followed
                // by a percent sign.
                panicHolder.mHadBuyPercent.setText(mContext.getString(R.string.claimed) + panicBuyBean.getSoldPercent() + "%");
                // 已抢人数为0 是隐藏
                if (panicBuyBean.getSoldNum() == 0) {
                    panicHolder.mHadBuyCount.setVisibility(View.GONE);
                } else {
                    // 已抢人数不为0时正常显示
                    panicHolder.mHadBuyCount.setVisibility(View.VISIBLE);
                    panicHolder.mHadBuyCount.setText(mContext.getString(R.string.claimed) + panicBuyBean.getSoldNum());
                }
            }
        }
        // Copies the bean's reminder flag into the group bean, so that the toggle in initBtn
        // starts from the freshly bound value.
        groupBean.setIsRemindMe(panicBuyBean.isRemindMe());
        initBtn(panicHolder.mBuy, groupBean, panicHolder.mHadBuyCount);
        // item 点击回调
        panicHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mPanicProductListAdapterListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPanicBuyGroupBeanList.size();
    }

    /**
     * Looks up every row view once per inflated layout, so binding only sets values.
     */
    class PanicBuyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;      //商品图片
        private TextView mName;           //商品名
        private TextView mPrice;          //商品现价
        private TextView mOriginalPrice;  //商品原价
        private ProgressBar mProgressView;    //售卖进度条
        private TextView mBuy;        //抢购按钮
        private TextView mHadBuyPercent;  //已经售卖百分比
        private TextView mHadBuyCount;  //已抢数量
        private TextView mAllSell;        //完售按钮

        public PanicBuyViewHolder(View v) {
            super(v);
            mIcon = (ImageView) v.findViewById(R.id.icon_tv_pb);
            mName = (TextView) v.findViewById(R.id.name_tv_pb);
            mPrice = (TextView) v.findViewById(R.id.Price_tv_pb);
            mOriginalPrice = (TextView) v.findViewById(R.id.OriginalPrice_tv_pb);
            mProgressView = (ProgressBar) v.findViewById(R.id.progress_sp_pb);
            mBuy = (TextView) v.findViewById(R.id.buy_tv_pb);
            mHadBuyPercent = (TextView) v.findViewById(R.id.hadBuyPercent_tv_pb);
            mHadBuyCount = (TextView) v.findViewById(R.id.hadBuyCount_tv_pb);
            mAllSell = (TextView) v.findViewById(R.id.allSell_tv_pb);
        }
    }


    /**
     * Both fields are overwritten on each initBtn call, so they refer to the last bound row's
     * listeners. Each button keeps the instance it was given.
     */
    private View.OnClickListener mOnClickListener_changePush;
    private View.OnClickListener mOnClickListener_goDetail;

    /**
     * Sets the button's text size, label, background and click listener from the activity state,
     * IsPrepare and the bean's sold percent or reminder flag. The two listeners it builds capture
     * this row's beans and views.
     */
    private void initBtn(final TextView textView, final PanicBuyGroupBean panicBuyGroupBean,
                         final TextView remindNumTv) {
        final PanicBuyBean lPanicBuyBean = panicBuyGroupBean.getPanicBuyBean();
        // English gets a smaller button text size, 11 against 15.
        if (ECommerce.LANGUAGE_ID_ENGLISH == ECommerce.getConfiguration().getLanguageId()) {
            // English gets a smaller button text size, 11 against 15.
            textView.setTextSize(11);
        } else {
            textView.setTextSize(15);
        }
        mOnClickListener_changePush = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                if (mUser != null) {
                    // The group flag is flipped before the request, so the value sent below is the
                    // new wanted state; a failed reply flips it back.
                    panicBuyGroupBean.toggle();
                    // The fragment holds a single static callback, so each click replaces the
                    // callback of the previous click; the request sent below keeps this one for
                    // its reply.
                    PanicBuyListFragment.setPushStateCallBack(new PanicBuyListFragment.changePushStateCallBack() {
                        @Override
                        public void changePushState(boolean isRemindMe, int remindNumber) {
                            // The first argument acts as the success flag. On success the label
                            // follows the group's current flag, matching the labels used at first
                            // bind, and the count shows the returned remindNumber.
                            if (isRemindMe) {
                                if (panicBuyGroupBean.isRemindMe()) {
                                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter1));
                                    textView.setBackgroundResource(R.drawable.ec_limit_buy_ic_buy_over);
                                } else {
                                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter2));
                                    textView.setBackgroundResource(R.drawable.ec_limit_buy_ic_remind);
                                }
                                remindNumTv.setText(mContext.getString(R.string.set_reminders, remindNumber));
                            } else {
                                // On failure the earlier toggle is undone, so the group flag again
                                // matches the button, which was never changed.
                                panicBuyGroupBean.toggle();
                            }
                        }
                    });
                    // Sends the product id with the toggled flag, so a row whose reminder was off
                    // requests true.
                    mOnClickCallBack.changePush(lPanicBuyBean.getProductId(), panicBuyGroupBean.isRemindMe());
                } else {
                    // Guests get the login flow instead, and the flag is left untouched.
                    showLoginDialog(mContext);
                }
            }
        };
        mOnClickListener_goDetail = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mOnClickCallBack.goDetail(lPanicBuyBean.getProductId());
            }
        };

        // 开售前
        if (mActivityState == 0) {
            if (IsPrepare) {
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter3));
                // Before-sale backgrounds come from the skin manager by drawable name, whereas the
                // reply callback sets fixed drawable resources.
                textView.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_limit_buy_ic_remind"));
                textView.setOnClickListener(mOnClickListener_goDetail);
            } else {
                if (lPanicBuyBean.isRemindMe()) {
                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter1));
                    textView.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_limit_buy_ic_buy_over"));
                } else {
                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter2));
                    textView.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_limit_buy_ic_remind"));
                }
                textView.setOnClickListener(mOnClickListener_changePush);
            }
        } else {
            // 已售完
            if (lPanicBuyBean.getSoldPercent() >= 100) {
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter4));
                textView.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_limit_buy_ic_buy_over"));
                textView.setOnClickListener(mOnClickListener_goDetail);
            } else {
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter5));
                textView.setBackground(SkinManager.getInstance().getResourceManager().getDrawableByName("ec_limit_buy_ic_buying"));
                textView.setOnClickListener(mOnClickListener_goDetail);
            }

        }
    }

    /**
     * Opens the module's login check with a listener. On success it shows a toast and reloads
     * mUser, so the next reminder click passes the login check. Failure and cancel just defer to
     * the base listener.
     */
    private void showLoginDialog(final Context context) {
        CheckLoginListener lCheckLoginListener = new CheckLoginListener() {
            @Override
            public void loginSuccess(User user) {
                String mString = mContext.getString(R.string.PanicBuyListAdapter6);
                Toast.Short(context, mString);
                try {
                    // A failed reload only prints the exception, and mUser keeps its previous
                    // value.
                    mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFailure() {
                super.loginFailure();
            }

            @Override
            public void loginCancle() {
                super.loginCancle();
            }
        };
        if (!ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(context, lCheckLoginListener)) {
        }
    }

    // 抢购按钮的回调方法
    public interface OnClickCallBack {
        // 设置提醒我
        void changePush(long itemId, boolean isPush);

        // 跳转到抢购详情界面
        void goDetail(long itemId);
    }

    /**
     * PanicProductListAdapter的监听
     */
    public interface PanicProductListAdapterListener {
        /**
         * 点击选中事件
         */
        void onItemClick(int position);
    }
}
