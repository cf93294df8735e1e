/*
 * Shows the signed-in user's shopping cart grouped by merchant, lets the user select items, delete
 * them or go on to order confirmation, and offers to save edited quantities on the way out.
 * Loading starts in onAttach: the user token is read, the cart is fetched, and handleServerResult
 * fills mShopCartBeans, builds mMerchantGroups as a matching tree of unchecked selection flags,
 * and keeps a deep copy in mGoodsNumCompare. The three lists are read in parallel by merchant
 * index i and product index j, so every removal must be made in each of them at the same
 * positions. setTotalAndSettlement recomputes the count and total from the flags after each
 * selection or deletion, and the host activity calls showCartDialog on back navigation.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.adapter.ShopCartAdapter;
import com.welbelia.ecommerce.function.e_commerce.bean.MerchantGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductGroup;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopCartProductBean;
import com.welbelia.ecommerce.function.e_commerce.bean.SimpleShopCartItem;
import com.welbelia.ecommerce.function.e_commerce.bean.SimpleShopCartItemRootBean;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShopCartFragment extends ECommerceBaseFragment implements ECommerceActivity.CartDialogListener{

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = ShopCartFragment.class.getSimpleName();

    /**
     * Stays null if no user is logged in; refreshed when the user logs in again after a server
     * offline response.
     */
    private String userToken = null;
    ExpandableListView mExpandableListView;
    CheckBox mSelectAll;
    TextView mTotalTextView;
    TextView mGotoShopping;
    Button mSettlement;
    LinearLayout mNoShopLL;
    LinearLayout mGoToShoppingLy;
    RelativeLayout mMyLL;

    private int mLanguageId;
    private ShopCartAdapter mShoppingCarAdapter;

    private ArrayList<ShopCartBean> mShopCartBeans;    //后台返回购物车对象集合(用户编辑后上传后台)
    private ArrayList<ShopCartBean> mGoodsNumCompare;    //用于检查是否有未保存的数量修改的对象集合

    /**
     * Selection flags shaped like mShopCartBeans: group i has one ProductGroup per product of
     * merchant i. It is cleared and rebuilt on each load, so selections do not survive a reload.
     */
    private ArrayList<MerchantGroup> mMerchantGroups = new ArrayList<>();

    /**
     * Starts loading before the view exists, then reports cart entry with the action source that
     * Builder.create put in the arguments.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initArgs();
        String mActionSource = getArguments().getString("ARG_ActionSource");
        getGoShopGAPresenter().sendGoShopTracker_Cart_Enter(mActionSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Select-all is cleared on each resume; the per-product flags in mMerchantGroups are not
        // touched here.
        mSelectAll.setChecked(false);
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购购物车页面");
    }

    /**
     * Ends the analytics page that onResume started under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购购物车页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ec_shoppingcar, container, false);
        uiAction(rootView);
        return rootView;
    }

    /**
     * Reads the language and token first, because the cart request needs the token.
     */
    private void initArgs() {
        initDatas();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitlebar();
    }

    /**
     * Finds the views first; initUI and the listeners use them.
     */
    private void uiAction(View rootView) {
        findViews(rootView);
        initUI();
        // A non-null list means the request from onAttach came back before this view existed, so
        // updateUI could not fill it; fetching again fills the new views. The same applies when
        // the view is rebuilt.
        if (mShopCartBeans != null) {
            reqDatas();
        }
        setOnInteractListener();
    }

    private void findViews(View rootView) {
        mExpandableListView = (ExpandableListView) rootView.findViewById(R.id.ecpandable);
        mSelectAll = (CheckBox) rootView.findViewById(R.id.select_all_cb);
        mTotalTextView = (TextView) rootView.findViewById(R.id.total);
        mGotoShopping = (TextView) rootView.findViewById(R.id.cart_goto_buy);
        mGoToShoppingLy = (LinearLayout) rootView.findViewById(R.id.cart_goto_buy_ly);
        mSettlement = (Button) rootView.findViewById(R.id.settlement);
        mNoShopLL = (LinearLayout) rootView.findViewById(R.id.no_shop_ll);
        mMyLL = (RelativeLayout) rootView.findViewById(R.id.my_ll);
    }

    private void setOnInteractListener() {
        mSelectAll.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The select-all state is pushed down to every product flag and every merchant
                // flag.
                boolean b = mSelectAll.isChecked();
                for (int i = 0; i < mMerchantGroups.size(); i++) {
                    for (int j = 0; j < mMerchantGroups.get(i).getProductGroupList().size(); j++) {
                        mMerchantGroups.get(i).getProductGroupList().get(j).setIsChecked(b);
                    }
                    mMerchantGroups.get(i).setIsChecked(b);
                }
                // Skipped until the cart has loaded.
                if (mShopCartBeans!=null) setTotalAndSettlement();
            }
        });

        mSettlement.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Stops with a toast when no product is selected, so the checks below run only
                // with a selection.
                if (!chooseProducts()) {
                    Toast.Short(mActivity, mActivity.getString(R.string.ShopCartFragment1));
                    return;
                }

                // A selection implies the cart loaded, so mShopCartBeans is not null here.
                if (mShoppingCarAdapter == null) {
                    if (mShopCartBeans.size() <= 0)
                        return;
                }

                // Any selected product with zero inventory blocks checkout.
                for (int i = 0; i < mMerchantGroups.size(); i++) {
                    for (int j = 0; j < mMerchantGroups.get(i).getProductGroupList().size(); j++) {
                        if (mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                            if (mMerchantGroups.get(i).getProductGroupList().get(j).getInventory() == 0) {
                                Toast.Short(mActivity, mActivity.getString(R.string.ShopCartFragment2));
                                return;
                            }
                        }
                    }
                }
                // A Gson round trip makes a deep copy, so commitOderData trims the copy and leaves
                // mShopCartBeans and the on-screen cart as they are.
                Gson gson = new Gson();
                String json = gson.toJson(mShopCartBeans);
                Type type = new TypeToken<ArrayList<ShopCartBean>>() {
                }.getType();
                ArrayList<ShopCartBean> obj = gson.fromJson(json, type);
                // After trimming, obj holds only merchants that have selected products, so the
                // payment check below looks only at those.
                commitOderData(obj);
                // Blocks checkout when some merchant offers online payment but not cash on
                // delivery while another merchant has no online payment. Example: merchant A (COD
                // false, online true) and merchant B (COD true, online false) are both selected;
                // the pair has no method in common, so a toast is shown and checkout stops.
                for (int i = 0; i < obj.size(); i++) {
                    if (!obj.get(i).isCanCOD()) {
                        if (obj.get(i).isCanOnlinePay()) {
                            for (int j = 0; j < obj.size(); j++) {
                                if (!obj.get(j).isCanCOD()) {
                                    for (int k = 0; k < obj.size(); k++) {
                                        if (!obj.get(k).isCanOnlinePay()) {
                                            Toast.Short(mActivity, mActivity.getString(R.string.ShopCartFragment3));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (mShoppingCarAdapter != null) mShoppingCarAdapter.notifyDataSetChanged();
                // The confirmation page gets the trimmed copy, the displayed total text as shown,
                // and the source "Cart".
                new ShopCartOrderConfirmationFragment.Builder(mActivity, obj,String.valueOf(mTotalTextView.getText()),"Cart").display();
            }
        });

        // Opens the store home from the empty-cart link.
        mGoToShoppingLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ECommerce.getInstance().displayECHomeInActivity(mActivity);
            }
        });
    }

    /**
     * Each cart fetch is also recorded in statistics.
     */
    private void reqDatas() {
        requestService_GetShopCartInfo();
        StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getShopCart(), "N/A");
    }

    /**
     * If no user is logged in, the exception is only logged; userToken stays null and the cart
     * request still goes out with it.
     */
    private void initDatas() {
        mLanguageId = ECommerce.getConfiguration().getLanguageId();
        try {
            User user = ECommerce.getInstance().getPersonalCenterModule().getUser();
            userToken = user.getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    //获取用户购物车
    private void requestService_GetShopCartInfo() {
        // The cart is requested for the current token and the app's merchant id, with a 60-second
        // timeout.
        HttpRequestable mGetShopCartRequester = ECommerceServerInterface.GetShopCartInfo.getInstance(
                userToken, ECommerce.getConfiguration().getAppMerchantId());

        ECommerce.getInstance().getBuilder()
                .setHttpRequester(mGetShopCartRequester)
                .setTimeout(60 * 1000)
                .setDebugMode()
                .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {

                    @Override
                    public void OnReceiveSuccHttpResult(String url, String result) {
                        handleServerResult(result);
                    }

                    // On network failure the empty-cart layout is shown; it is skipped if the view
                    // does not exist yet.
                    @Override
                    public void OnReceiveFailHttpResult(String url, String result) {
                        Toast.Short(mActivity, mActivity.getString(R.string.util_toast_network_fail));
                        showEmptyCartUI();
                    }
                }).start();

    }

    /**
     * ServerResultHandler reads the server status and calls onResultSucc with the payload json, or
     * dealUserOffline when the session has ended.
     */
    private void handleServerResult(String result) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }

            @Override
            public void onResultSucc(RequestStatus requestStatus, String json) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ShopCartBean>>() {
                }.getType();

                // The payload is a JSON array of ShopCartBean.
                mShopCartBeans = gson.fromJson(json, type);

                // Rebuilds the flag tree to match the new data, one unchecked ProductGroup per
                // product, so index [i][j] lines up with mShopCartBeans.
                mMerchantGroups.clear();
                for (int i = 0; i < mShopCartBeans.size(); i++) {
                    MerchantGroup merchantGroup = new MerchantGroup(false);
                    for (int j = 0; j < mShopCartBeans.get(i).getShopCartProduct().size(); j++) {
                        ProductGroup productGroup = new ProductGroup(false);
                        merchantGroup.getProductGroupList().add(productGroup);
                    }
                    mMerchantGroups.add(merchantGroup);
                }

                // Deep copy of the loaded quantities; isEqual compares against it to find unsaved
                // edits.
                mGoodsNumCompare = gson.fromJson(gson.toJson(mShopCartBeans), type);
                updateUI();
            }
        };
        new ServerResultHandler(mActivity, result, listener) {

            // After the user logs in again, the new user and token are stored and the cart is
            // fetched again.
            @Override
            protected void dealUserOffline(RequestStatus requestStatus) {
                ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext,
                        requestStatus.getStateMsg(), new LogoutNotificationListener() {
                            @Override
                            public void loginAgain(User user) {
                                ECommerce.getInstance().setUser(user);
                                userToken = user.getUserToken();
                                reqDatas();
                            }
                        });
            }
        }.start();
    }

    /**
     * Applies the skin and the language-dependent text size, then clears select-all.
     */
    private void initUI() {
        SkinManager.getInstance().register(getActivity());
        // English gets a smaller settlement label.
        if (ECommerce.LANGUAGE_ID_ENGLISH == mLanguageId) {
            mSettlement.setTextSize(13);
        }else {
            mSettlement.setTextSize(18);
        }
        // Static flag raised while this view exists; onDestroyView lowers it.
        ECommerceActivity.mBackFlag = true;
        mSelectAll.setChecked(false);
    }

    /**
     * Registers this fragment as the activity's cart dialog listener, so back navigation reaches
     * showCartDialog.
     */
    private void initTitlebar() {
        ECommerceToolBarManager toolBarManager = this.mECommerceToolBarManager;
        mActivity.setCartDialogListener(this);
        toolBarManager
                .init()
                .setTitle(R.string.cart);

        // The delete button opens the confirmation dialog first; if nothing is selected, a toast
        // is also shown above it.
        toolBarManager
                .showeClickeCart_Delete(true)
                .clickeCart_Delete(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCartDeleteDialog(mActivity);
                        if (mMerchantGroups != null) {
                            for (MerchantGroup merchantGroup : mMerchantGroups) {
                                merchantGroup.isChecked();
                            }
                            if (!chooseProducts()) {
                                Toast.Short(mActivity, mActivity.getString(R.string.ShopCartFragment1));
                            }
                        }
                    }
                });

    }

    /**
     * Makes the toolbar's navigation icon trigger the activity's back handling.
     */
    private void initNavigationClick() {
        mActivity
                .getToolBarManager()
                .getToolbar()
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.onBackPressed();
                    }
                });
    }

    /**
     * An empty cart shows the empty layout. Otherwise the list is shown only if the views exist,
     * because a response can arrive before onCreateView.
     */
    private void updateUI() {
        if (mShopCartBeans.size() == 0) {
            showEmptyCartUI();
        } else if (mExpandableListView != null) {
            mExpandableListView.setVisibility(View.VISIBLE);
            mMyLL.setVisibility(View.VISIBLE);
            mNoShopLL.setVisibility(View.GONE);

            // A new adapter is made on each load; it receives the same lists and views this
            // fragment uses, so both work on shared objects.
            mShoppingCarAdapter = new ShopCartAdapter(mActivity, mMerchantGroups, mShopCartBeans, mSelectAll, mTotalTextView, mSettlement);
            mExpandableListView.setDivider(null);
            mExpandableListView.setAdapter(mShoppingCarAdapter);
            mExpandableListView.setGroupIndicator(null); //去树形效果
            // Each merchant group is expanded, so all products are visible without tapping.
            for (int i = 0; i < mShopCartBeans.size(); i++) {
                mExpandableListView.expandGroup(i);
            }
            setTotalAndSettlement();
        }
    }

    /**
     * Guards against a null view because a load failure can occur before onCreateView. It also
     * makes the toolbar delete button unclickable.
     */
    private void showEmptyCartUI() {
        if (mExpandableListView == null) return;
        mExpandableListView.setVisibility(View.GONE);
        mMyLL.setVisibility(View.GONE);
        mNoShopLL.setVisibility(View.VISIBLE);
        mECommerceToolBarManager.getCartDeleteView().setClickable(false);
    }

    //计算总价和去结算的数量
    private void setTotalAndSettlement() {
        // With no adapter, no data has been shown, so the empty layout is used.
        if (mShoppingCarAdapter == null) {
            showEmptyCartUI();
            return;
        }
        // getString needs the fragment to be attached.
        if (isAdded()) {
            if (mMerchantGroups.size() == 0) {
                mSettlement.setText(String.format(getString(R.string.shoping_cart_settlement), 0));
                mTotalTextView.setText(String.format(getString(R.string.shoping_cart_total), 0.0));
                mShoppingCarAdapter.setDeleteAndSettlement(false);
                showEmptyCartUI();    // 如果全部商品都删除，应该到空购物车显示界面
            } else {
                mExpandableListView.setVisibility(View.VISIBLE);
                // Counts selected products and sums price times quantity for each. Example:
                // selected items at 12.5 x 2 and 3.0 x 1 give a count of 2 and a total of 28.0;
                // unselected items add 0. Both labels are rewritten inside the loop, so the final
                // pass leaves the full values.
                int productCount = 0;
                double totalPrice = 0.0;
                double price;
                for (int i = 0; i < mMerchantGroups.size(); i++) {
                    for (int j = 0; j < mMerchantGroups.get(i).getProductGroupList().size(); j++) {
                        productCount += mMerchantGroups.get(i).getProductGroupList().get(j).isChecked() ? 1 : 0;
                        mSettlement.setText(String.format(getString(R.string.shoping_cart_settlement), productCount));
                        if (mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                            price = mShopCartBeans.get(i).getShopCartProduct().get(j).getPrice().doubleValue() * mShopCartBeans.get(i).getShopCartProduct().get(j).getQuantity();
                        } else {
                            price = 0.0;
                        }
                        totalPrice += price;
                        mTotalTextView.setText(String.format(getString(R.string.shoping_cart_total), totalPrice));
                    }
                }
                // The adapter is told whether anything is checked and then redrawn, so the rows
                // reflect the current flags.
                mShoppingCarAdapter.setDeleteAndSettlement(mShoppingCarAdapter.checked());
                mShoppingCarAdapter.notifyDataSetChanged();
            }
        }
    }

    //退出时有未保存的修改则弹出对话框
    public void showCartEditDialog(final Context context, final FragmentManager fragmentManager) {
        // The context must be an ECommerceActivity, because the save request is built from it. The
        // dialog cannot be dismissed, so the user must choose between saving and discarding before
        // leaving.
        String tips = context.getString(R.string.cart_back_tips);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(tips)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Sends every product's cart id and current quantity, not only the edited
                        // ones.
                        ArrayList<SimpleShopCartItem> arrayList = new ArrayList<>();
                        SimpleShopCartItemRootBean<SimpleShopCartItem> bean = new SimpleShopCartItemRootBean<>();

                        for (int j = 0; j < mMerchantGroups.size(); j++) {
                            for (int k = 0; k < mMerchantGroups.get(j).getProductGroupList().size(); k++) {
                                arrayList.add(new SimpleShopCartItem((int) mShopCartBeans.get(j).getShopCartProduct().get(k).getShopCartId(), mShopCartBeans.get(j).getShopCartProduct().get(k).getQuantity()));
                            }
                        }

                        bean.setResultData(arrayList);
                        // The final false flag marks this as an edit; the delete path passes true.
                        HttpRequestable requester = ECommerceServerInterface.EditOrDelShopCart.getInstance(userToken,
                                ECommerce.getConfiguration().getAppMerchantId(), new Gson().toJson(bean), false);

                        ((ECommerceActivity) context).getServerRequestBuilder()
                                .setHttpRequester(requester)
                                .setTranProgressDialogSerReqListener(null)
                                .setDebugMode()
                                .setTimeout(60 * 1000)
                                .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {
                                    @Override
                                    public void OnReceiveSuccHttpResult(String url, String result) {
                                        Toast.Short(context, R.string.save_suc);
                                    }

                                    @Override
                                    public void OnReceiveFailHttpResult(String url, String result) {
                                        Toast.Short(context, R.string.save_defeat);
                                    }
                                }).start();

                        // Leaving does not wait for the save response, which only shows a toast.
                        // When the back stack is at the activity's base count, the activity is
                        // closed; otherwise one entry is popped.
                        if (fragmentManager.getBackStackEntryCount() == ECommerceActivity.BACKSTACKENTRYCOUNT) {
                            ((Activity) context).finish();
                        } else {
                            fragmentManager.popBackStack();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Discarding leaves the same way without sending anything.
                        if (fragmentManager.getBackStackEntryCount() == ECommerceActivity.BACKSTACKENTRYCOUNT) {
                            ((Activity) context).finish();
                        } else {
                            fragmentManager.popBackStack();
                        }
                    }
                })
                .show();
        dialog.setCancelable(false);
    }

    /**
     * Deletes the selected products on the server and, only when the server reports success,
     * removes them locally. The dialog cannot be dismissed by tapping outside it.
     */
    public void showCartDeleteDialog(final Context context) {
        String tips = context.getString(R.string.cart_delete_tips);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(tips)
                .setPositiveButton(R.string.ok1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Only selected products go into the request, each by cart id and
                        // quantity.
                        ArrayList<SimpleShopCartItem> arrayList = new ArrayList<>();
                        SimpleShopCartItemRootBean<SimpleShopCartItem> bean = new SimpleShopCartItemRootBean<>();

                        for (int j = 0; j < mMerchantGroups.size(); j++) {
                            for (int k = 0; k < mMerchantGroups.get(j).getProductGroupList().size(); k++) {
                                if (mMerchantGroups.get(j).getProductGroupList().get(k).isChecked()) {
                                    arrayList.add(new SimpleShopCartItem((int) mShopCartBeans.get(j).getShopCartProduct().get(k).getShopCartId(), mShopCartBeans.get(j).getShopCartProduct().get(k).getQuantity()));
                                }
                            }
                        }

                        bean.setResultData(arrayList);
                        // True marks this request as a delete.
                        HttpRequestable requester = ECommerceServerInterface.EditOrDelShopCart.getInstance(userToken,
                                ECommerce.getConfiguration().getAppMerchantId(), new Gson().toJson(bean), true);

                        mActivity.getServerRequestBuilder()
                                .setHttpRequester(requester)
                                .setTranProgressDialogSerReqListener(null)
                                .setDebugMode()
                                .setTimeout(60 * 1000)
                                .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {
                                    @Override
                                    public void OnReceiveSuccHttpResult(String url, String result) {
                                        new ServerResultHandler(mActivity, result, new ServerResultHandler.Listener() {
                                            @Override
                                            public void onEcRequestFail(RequestStatus requestStatus) {
                                                Toast.Short(mActivity, R.string.delete_defeat);
                                            }

                                            @Override
                                            public void onResultSucc(RequestStatus requestStatus, String json) {
                                                // Iterates backwards so that removing index j does
                                                // not shift entries still to be visited, and removes
                                                // from all three lists to keep them aligned.
                                                for (int i = mMerchantGroups.size() - 1; i > -1; i--) {
                                                    for (int j = mMerchantGroups.get(i).getProductGroupList().size() - 1; j > -1; j--) {
                                                        if (mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                                                            mShopCartBeans.get(i).getShopCartProduct().remove(j);
                                                            mGoodsNumCompare.get(i).getShopCartProduct().remove(j);
                                                            mMerchantGroups.get(i).getProductGroupList().remove(j);
                                                        }
                                                    }
                                                }
                                                // Merchants left with no products are removed from
                                                // all three lists, again in reverse.
                                                for (int i = mMerchantGroups.size() - 1; i > -1; i--) {
                                                    if (mMerchantGroups.get(i).getProductGroupList().size() == 0) {
                                                        mShopCartBeans.remove(i);
                                                        mGoodsNumCompare.remove(i);
                                                        mMerchantGroups.remove(i);
                                                    }
                                                }
                                                // Recomputes totals; if no merchant remains, this
                                                // switches to the empty-cart layout.
                                                setTotalAndSettlement();
                                                Toast.Short(mActivity, R.string.delete_suc);
                                            }
                                        }) {
                                            @Override
                                            protected void dealUserOffline(RequestStatus requestStatus) {
                                                ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mActivity,
                                                        requestStatus.getStateMsg(), new LogoutNotificationListener() {
                                                            @Override
                                                            public void loginAgain(User user) {
                                                                ECommerce.getInstance().setUser(user);
                                                                userToken = user.getUserToken();
                                                                reqDatas();
                                                            }
                                                        });
                                            }
                                        }.start();
                                    }

                                    @Override
                                    public void OnReceiveFailHttpResult(String url, String result) {
                                        Toast.Short(mActivity, R.string.delete_defeat);
                                    }
                                }).start();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
        // Cancel does nothing, and a tap outside cannot close the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Lowers the flag that initUI raised.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ECommerceActivity.mBackFlag = false;
    }

    /**
     * 提交订单时去掉未选中的商品，再去掉没有商品的商户
     *
     * @param arrayList 提交数据
     */
    private void commitOderData(ArrayList<ShopCartBean> arrayList) {
        // Uses the flags in mMerchantGroups as the shape, so arrayList must match it index for
        // index, as the deep copy of mShopCartBeans does. Removal is in reverse so earlier indices
        // stay valid. Example: merchant 0 with products [checked, unchecked] keeps only the first.
        for (int i = mMerchantGroups.size() - 1; i > -1; i--) {
            for (int j = mMerchantGroups.get(i).getProductGroupList().size() - 1; j > -1; j--) {
                if (!mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                    arrayList.get(i).getShopCartProduct().remove(j);
                }
            }
        }
        // A second pass drops merchants that lost all their products; it runs after the product
        // pass so that the merchant indices still match the flags during that pass.
        for (int i = arrayList.size() - 1; i > -1; i--) {
            if (arrayList.get(i).getShopCartProduct().size() == 0) {
                arrayList.remove(i);
            }
        }
    }

    /**
     * @method residualCartData
     * @description 删去已选中的商品，再删去没有商品的商户
     */
    private void residualCartData() {
        // Trims only mMerchantGroups and mShopCartBeans, in reverse so that removals do not shift
        // indices still to be visited; mGoodsNumCompare is left as is.
        for (int i = mMerchantGroups.size() - 1; i > -1; i--) {
            for (int j = mMerchantGroups.get(i).getProductGroupList().size() - 1; j > -1; j--) {
                if (mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                    mMerchantGroups.get(i).getProductGroupList().remove(j);
                    mShopCartBeans.get(i).getShopCartProduct().remove(j);
                }
            }
        }
        // Empty merchants are removed from both lists at the same index.
        for (int i = mShopCartBeans.size() - 1; i > -1; i--) {
            if (mShopCartBeans.get(i).getShopCartProduct().size() == 0) {
                mShopCartBeans.remove(i);
                mMerchantGroups.remove(i);
            }
        }
    }

    /**
     * @return boolean
     * @method chooseProducts
     * @description 提交数据之前是否有选中数据
     */
    private boolean chooseProducts() {

        // Returns on the first selected product found; the scan order does not change the result.
        for (int i = mMerchantGroups.size() - 1; i > -1; i--) {
            for (int j = mMerchantGroups.get(i).getProductGroupList().size() - 1; j > -1; j--) {
                if (mMerchantGroups.get(i).getProductGroupList().get(j).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves at once when nothing has loaded, the cart is empty, or no quantity has changed;
     * otherwise it asks whether to save.
     */
    @Override
    public void showCartDialog() {
        if (mShopCartBeans != null) {
            if (mShopCartBeans.size() > 0) {
                if (isEqual()) {
                    mActivity.onBackPressed();
                } else {
                    showCartEditDialog(mActivity, getFragmentManager());
                }
            } else {
                mActivity.onBackPressed();
            }
        } else {
            mActivity.onBackPressed();
        }
    }

    /**
     * Compares each current quantity with the load-time snapshot at the same [i][j]. This relies
     * on the delete path keeping mGoodsNumCompare aligned. Example: a quantity loaded as 2 and now
     * 3 gives false.
     */
    private boolean isEqual() {
        boolean b = true;
        for (int i = mShopCartBeans.size() - 1; i > -1; i--) {
            for (int j = mShopCartBeans.get(i).getShopCartProduct().size() - 1; j > -1; j--) {
                // A match leaves b unchanged; any difference makes the result false.
                if (mShopCartBeans.get(i).getShopCartProduct().get(j).getQuantity() == mGoodsNumCompare.get(i).getShopCartProduct().get(j).getQuantity()) {
                } else {
                    b = false;
                }
            }
        }
        return b;
    }


    /**
     * Creates the fragment with its action source; being Parcelable, it can be stored in a Bundle
     * or Intent.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<ShopCartFragment> implements Parcelable {

        private String mActionSource;

        public Builder(Context context, String actionSource) {
            super(context);
            this.mActionSource = actionSource;

        }

        /**
         * Passes the action source under the key that onAttach reads.
         */
        @Override
        public ShopCartFragment create() {
            ShopCartFragment fragment = new ShopCartFragment();

            Bundle bundle = new Bundle();
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Only the action source is written; the constructor taking a Parcel restores it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mActionSource);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Restores only the action source; the Context given to the other constructor is not part
         * of the parcel.
         */
        protected Builder(Parcel in) {
            this.mActionSource = in.readString();

        }
    }

}
