/*
 * Shows one merchant's detail page by fetching shop details, banner images, the latest customer
 * feedback, the user's favourite state and a paged product grid, then filling the views as each
 * response arrives. Requests start in onAttach through initArgs and initDatas, before any view
 * exists. onViewCreated then looks up the views and renders whatever data has already arrived, so
 * the update methods run either from there or from a response callback. Product pages are tracked
 * by mPage, mIsLoadingPage and mIsReachEnd and collected into mProductObj, which the grid adapter
 * reads. A local broadcast re-fetches feedback, and the nested Builder creates the fragment
 * together with its arguments bundle.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.MerchantEvaluateImageRVA;
import com.welbelia.ecommerce.function.e_commerce.adapter.MerchantGoodsListRVA;
import com.welbelia.ecommerce.function.e_commerce.bean.FavoriteStateBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBean;
import com.welbelia.ecommerce.function.e_commerce.bean.OneFeedbackBean;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ShopDetailsBean;
import com.welbelia.ecommerce.function.e_commerce.evaluate.AddMerchantEvaluateFragment;
import com.welbelia.ecommerce.function.e_commerce.evaluate.MerchantEvaluateListFragment;
import com.welbelia.ecommerce.function.e_commerce.model.ECDataManager;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.widget.image_viewpager.ZoomPictureActivity;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * 根据商户ID获取指定商户的详细信息
 */
public class MerchantDetailFragment extends ECommerceBaseFragment {
    /**
     * Returned by Builder.getPageTag as the tag under which this page is identified.
     */
    public static final String PAGE_TAG = MerchantDetailFragment.class.getSimpleName();

    /**
     * Argument key that Builder.create writes and onAttach reads to get the shop id.
     */
    public final static String ARGS_SHOP_ID = "args_ShopId";
    public final static int FAVOURITETYPE_SHOP = 6;//商户收藏类型
    /**
     * Key under which Builder.create stores the fromWhichType value passed to the Builder.
     */
    public final static String ARGS_FROMWHICH_TYPE = "args_FromwhichType";

    /**
     * Read from the arguments in onAttach and sent with every request, the statistics call and the
     * screens opened from here.
     */
    private long mShopId;
    /**
     * Null until the shop-details response arrives; the address and phone click handlers check it
     * before using it.
     */
    private ShopDetailsBean mShopDetailsBean;
    /**
     * Banner images parsed from the image response; updataImage and the zoom click handler read
     * it.
     */
    private ArrayList<ImageBean> mImageBeans;
    /**
     * Holds only the page most recently returned by the product-list request, before it is merged
     * into mProductObj.
     */
    private ArrayList<ProductObj> mProductObjs;
    /**
     * Accumulated product list handed to MerchantGoodsListRVA; pages are cleared into or appended
     * to this same instance, never reassigned, and the adapter is then only notified.
     */
    private ArrayList<ProductObj> mProductObj = new ArrayList<>();
    private ImageView mAbnormalIMG;
    private ImageView mNonImage;
    private ImageView mPhone;
    private TextView mShopHours;
    private TextView mDescribe;
    private TextView mBusinessScope;
    private TextView mMerchantAddress;
    private TextView mCommentByShop;
    private TextView mCommentTime;
    private TextView mLoolAllEvaluteTV;
    private TextView mEvaluateTime;
    private TextView mEvaluateCount;
    private TextView mUserName;
    private RatingBar mEvaluateRatingBar;
    private TextView mEvaluateContent;
    /**
     * Set once the banner auto-switch has been started, so a later updataImage call does not start
     * a second one.
     */
    private boolean mSwitchPaged;

    /**
     * Receiver for the local ACTION_REFRESH broadcast; it is replaced in onResume and released in
     * onDestroy.
     */
    private BroadcastReceiver mItemViewListClickReceiver;
    /**
     * 1-based page index for the product list; it is incremented before a next-page request and
     * rolled back when that page comes back empty.
     */
    private long mPage = 1;
    /**
     * Sent with every product-list request; after each page it is replaced by the last accumulated
     * product's getCurrentServerTime.
     */
    private String mCurrentServerTime = DateTime.now().toString();
    /**
     * 用户token
     */
    private String mUserToken = null;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private LinearLayout mMerchantIntroLy;//商户简介的布局
    private View mMerchantIntroSeparator;//商户简介的布局的分割线
    private TextView mMerchantIntroTv;//商户简介
    /**
     * Latest feedback plus total count; it stays null until the feedback response is parsed.
     */
    private OneFeedbackBean mOneFeedbackBean;

    private boolean mIsReachEnd;//是否加载到底
    /**
     * True while a product-list request is in flight; both callbacks clear it, so the scroll
     * listener can ask for the next page again.
     */
    private boolean mIsLoadingPage;
    private RecyclerView mEvaluateImageRV;
    private LinearLayout mstrip;
    private TextView mGotoEvaluteTV;
    private LinearLayout mEvaluteItemLL;
    private TextView mNoProductInformationTV;
    private RelativeLayout mImgPagerRl;
    private CirclePageIndicator mCirclePageIndicator;
    private RelativeLayout mCommentbyshopLL;
    private ViewPager mImgPage;

    private LinearLayout serviceLL;

    //用户收藏商户
    private boolean mFavoriteState;
    /**
     * Stays null when no user is logged in, because initArgs swallows UserNotLoginException; the
     * favourite button and initDatas branch on it.
     */
    private User mUser;
    private FavoriteStateBean mFavoriteStateBean;
    /**
     * 商品列表控件
     */
    private MerchantGoodsListRVA mMerchantGoodsListRVA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ec_merchantdetail, container, false);
    }

    /**
     * Requests start here, before any view exists; the arguments must already be set by
     * Builder.create, otherwise getArguments() returns null and the getLong call throws. A missing
     * key yields shop id 0.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mShopId = getArguments().getLong(ARGS_SHOP_ID);
        initArgs();
    }

    /**
     * Looks up the logged-in user first, so that initDatas can decide whether the favourite-state
     * request can be made.
     */
    private void initArgs() {
        //检查用户是否登录
        try {
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        initDatas();
    }

    /**
     * findViews must run before initUI, because initUI uses mstrip and mRecyclerView; only after
     * both does it render data that arrived before the view was created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the activity with the skin manager so that skinned resources, such as the tag
        // drawable, follow the current skin.
        SkinManager.getInstance().register(getActivity());
        findViews();
        initUI();
        if (mShopDetailsBean != null) {
            updateUI();
            updataImage();
        }
        //获取商家评论
        requestService_GetFeedbackByShopId();
        // On first creation no feedback request has completed yet, so this usually shows the
        // no-evaluation state; the feedback callback then replaces it with the real data.
        if (mOneFeedbackBean != null) {
            //更新最新的评论
            updateFeedbackUI();
        } else {
            //没有一条评论的时候
            showNoEvaluteUI();
        }

        /**
         * 通知商品列表数据
         */
        if (mProductObj != null) {
            // mProductObj is never null, so both calls run. updateGoodsUI shows either the grid or
            // the empty state, and updataGoodsUIAfter then binds a new adapter to the freshly
            // inflated RecyclerView even when an adapter from an earlier view still exists.
            updateGoodsUI();
            updataGoodsUIAfter();
        }
    }

    /**
     * Views are looked up through the activity's hierarchy rather than this fragment's root view,
     * so each id resolves to the first matching view anywhere in the activity.
     */
    private void findViews() {
        //updateUI()
        mShopHours = (TextView) getActivity().findViewById(R.id.shop_hours);
        mDescribe = (TextView) getActivity().findViewById(R.id.merchant_describe);
        mMerchantAddress = (TextView) getActivity().findViewById(R.id.merchant_address);
        mBusinessScope = (TextView) getActivity().findViewById(R.id.business_scope);
        //updataImage()
        mImgPagerRl = (RelativeLayout) getActivity().findViewById(R.id.product_detail_banner_ry);
        mImgPage = (ViewPager) getActivity().findViewById(R.id.common_pager_vp);
        mNonImage = (ImageView) getActivity().findViewById(R.id.common_pager_image_none);
        mCirclePageIndicator = (CirclePageIndicator) getActivity().findViewById(R.id.indicator);
        //updataGoodsUIAfter()
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.merchant_goods_rv);
        //updateFeedbackUI()
        mEvaluateCount = (TextView) getActivity().findViewById(R.id.merchant_evaluate_count);
        mUserName = (TextView) getActivity().findViewById(R.id.buyer_id);
        mEvaluateRatingBar = (RatingBar) getActivity().findViewById(R.id.evaluate_bar);
        mEvaluateContent = (TextView) getActivity().findViewById(R.id.evaluate_content);
        mCommentByShop = (TextView) getActivity().findViewById(R.id.commentbyshop);
        mEvaluateTime = (TextView) getActivity().findViewById(R.id.add_date);
        mCommentTime = (TextView) getActivity().findViewById(R.id.commenttime);
        mEvaluateImageRV = (RecyclerView) getActivity().findViewById(R.id.evaluate_rv);
        mstrip = (LinearLayout) getActivity().findViewById(R.id.merchantevaluate_strip_ll);
        mAbnormalIMG = (ImageView) getActivity().findViewById(R.id.ec_merchant_details_abnormal_no_info_img);
        mPhone = (ImageView) getActivity().findViewById(R.id.merchant_phone);
        mNoProductInformationTV = (TextView) getActivity().findViewById(R.id.no_product_information);
        mGotoEvaluteTV = (TextView) getActivity().findViewById(R.id.goto_evalute);
        mEvaluteItemLL = (LinearLayout) getActivity().findViewById(R.id.evalute_item_ll);
        mLoolAllEvaluteTV = (TextView) getActivity().findViewById(R.id.look_all_evalute);
        mCommentbyshopLL = (RelativeLayout) getActivity().findViewById(R.id.commentbyshop_ll);
        //updateServiceView()
        serviceLL = (LinearLayout) getActivity().findViewById(R.id.merchant_detail_viewGroup_ll);
        //商户简介
        mMerchantIntroSeparator = getActivity().findViewById(R.id.ec_merchant_detail_intro_separator);
        mMerchantIntroLy = (LinearLayout) getActivity().findViewById(R.id.ec_merchant_detail_intro_ly);
        mMerchantIntroTv = (TextView) getActivity().findViewById(R.id.ec_merchant_detail_intro_tv);
    }

    /**
     * Resets paging to the first page and fires the image, details and product requests in
     * parallel, plus the favourite-state request when a user is logged in; the statistics call
     * records the shop id as a string.
     */
    private void initDatas() {
        //判断用户是否为空，对收藏状态进行判断
        if (mUser != null) {
            mUserToken = mUser.getUserToken();
            requestService_IsFavorite();
        }
        mPage = 1;
        requestService_Image();
        requestService_GetShopDetails();
        // Ten products per page; the scroll listener uses the same page size for later pages.
        requestService_GetProductListByShopId(10);
        //统计页面数据
        StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getShopDetail(), mShopId + "");

    }

    /**
     * The toolbar add button acts as the favourite toggle: a logged-in user sends its new checked
     * state, while a guest gets the toggle reset to unchecked and a login prompt.
     */
    private void initUI() {
        mECommerceToolBarManager.init()
                .setTitle(R.string.merchant_detail)
                .showAdd(true)
                .clickeAdd(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        if (mUser != null) {
                            // getAddIsCheck() at this point is the state after the tap, so a
                            // checked toggle requests adding the favourite and an unchecked one
                            // requests removing it.
                            requestService_doFavourite(mECommerceToolBarManager.getAddIsCheck());
                        } else {
                            mECommerceToolBarManager.setAddIsCheck(false);
                            showLoginDialog();
                        }
                    }
                });
        mstrip.setVisibility(View.GONE);

        // Two-column grid for the product list; the scroll listener reads positions from this same
        // manager.
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        //商家下商品列表
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置嵌套滑动
        mRecyclerView.setNestedScrollingEnabled(true);
        // Listeners are attached here, but the handlers read mShopDetailsBean and mOneFeedbackBean
        // when tapped, not when they are attached.
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        //执行地图事件
        mMerchantAddress.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mShopDetailsBean != null) {
                    // Passes the shop's name, coordinates and address to openMap; before the
                    // details load, a tap does nothing.
                    openMap(mShopDetailsBean.getName(), mShopDetailsBean.getLat(), mShopDetailsBean.getLng(),
                            mShopDetailsBean.getAddr());
                }
            }
        });
        //拨打商户电话
        mPhone.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The number comes from the loaded details, so the tap is ignored until they
                // arrive. RxPermissions emits true once CALL_PHONE is granted, and only then is
                // the number dialled; a denial shows the missing-permission dialog.
                if (mShopDetailsBean != null) {
                    //使用Rxpermissions 请求打电话权限
                    RxPermissions.getInstance(mActivity).request(android.Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                PhoneHelper.dialPhone(mActivity, mShopDetailsBean.getTel());
                            } else {
                                PermissionHelper.showMissingPermissionDialog(mActivity);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
                }
            }
        });
        //查看所有评论
        mLoolAllEvaluteTV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // mOneFeedbackBean is non-null here, because this link is made visible only in
                // updateFeedbackUI after a feedback has been parsed, and showNoEvaluteUI hides it.
                new MerchantEvaluateListFragment.Builder(mActivity,
                        mOneFeedbackBean.getFeedbackCount(), 1, mShopId, "ParentFragmentType2MerchantDetail")
                        .display();
            }
        });

        //马上评价
        mGotoEvaluteTV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the add-evaluation screen for this shop; the link is shown only in the
                // no-evaluation state.
                new AddMerchantEvaluateFragment.Builder(mActivity, mShopId)
                        .display();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only positive dy, meaning content moving toward the end of the list, can trigger
                // loading.
                if (dy > 0) {
                    //向上滑动
                    //获取当前显示的子View数量.
                    int visibleItemCount = mLayoutManager.getChildCount();
                    //获取总的Item数量
                    int totalItemCount = mLayoutManager.getItemCount();
                    //获取第一个可见View的位置
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    // Fires when the last visible row reaches the end of the list, e.g. 4 children
                    // shown from position 6 out of 10 items. No new page is asked for while one
                    // is still loading.
                    if (!mIsLoadingPage && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        //加载下一页
                        mPage += 1;
                        // Uses the already-incremented mPage; if mIsReachEnd is set, the request
                        // method returns without sending anything.
                        requestService_GetProductListByShopId(10);
                    }
                }
            }

        });
    }

    /**
     * 判断是否收藏
     */

    private void requestService_IsFavorite() {
        // Checks whether this shop is among the user's favourites. mShopId is narrowed to int for
        // this request, so ids above Integer.MAX_VALUE wrap around; favourite type 6 is the shop
        // type constant.
        HttpRequestable httpRequestable = ECommerceServerInterface.IsFavorite
                .getInstance(mUserToken, (int) mShopId, FAVOURITETYPE_SHOP);
        showLoadingDialog(true);
        ECDataManager.isFavoriteObservable(getContext(), httpRequestable)
                .Observable().subscribe(new Action1<FavoriteStateBean>() {
            @Override
            public void call(FavoriteStateBean favoriteStateBean) {
                dismissLoadingDialog();
                // Either result flag being true marks the shop as a favourite. When both are
                // false, mFavoriteState keeps its earlier value, which is false on first load, and
                // that value is pushed to the toolbar toggle.
                if (favoriteStateBean.isResult()) {
                    mFavoriteState = favoriteStateBean.isResult();
                }
                if (favoriteStateBean.isBoolResult()) {
                    mFavoriteState = favoriteStateBean.isBoolResult();
                }
                mECommerceToolBarManager.setAddIsCheck(mFavoriteState);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                // For a server error code of 1004 the toggle is unchecked; any other error code
                // leaves the toggle as it was.
                if (throwable instanceof ErrorCodeException){
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus responseStatus = errorCodeException.getRequestStatus();
                    int stateCode = responseStatus.getStateCode();
                    String stateMsg = responseStatus.getStateMsg();
                    if (responseStatus.getStateCode() == 1004) {
                        mECommerceToolBarManager.setAddIsCheck(false);
                    }
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 商家添加或者取消收藏
     */
    private void requestService_doFavourite(final boolean wantToFavourite) {
        // Sends the toggle's new state together with the shop type and the app estate id; the
        // success toast wording depends on whether the favourite was added or removed.
        HttpRequestable httpRequestable = ECommerceServerInterface.DoFavoriteV2
                .getInstance(mUserToken, FAVOURITETYPE_SHOP, mShopId, wantToFavourite, ECommerce.getConfiguration().getAppEstateId());
        ServerOption merchantServerOption = ECommerce.getConfiguration().getEstateServerOption();
        showLoadingDialog(true);
        // The response body is taken as a plain string; only success or failure matters here, each
        // of which picks a toast.
        ECDataManager.joinShopCartObservable(getContext(), httpRequestable)
                .Observable().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                dismissLoadingDialog();
                if (wantToFavourite) {
                    Toast.Short(mActivity, mActivity.getString(R.string.doFavourite_Success));
                } else {
                    Toast.Short(mActivity, mActivity.getString(R.string.cancleFavourite_Success));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                Toast.Short(getContext(), R.string.doFavourite_Fail);
                throwable.printStackTrace();
            }
        });
    }

    //商家添加或者取消收藏
    private ServerRequest.OnReceiveHttpResultListener doFavourite(final boolean isJoin) {
        // Builds a result listener that runs the raw response through ServerResultHandler: error
        // code 1004 unchecks the toggle, and success shows the add or remove toast chosen by
        // isJoin.
        return new OnReceiveHttpSuccResultListener(mActivity) {
            @Override
            public void OnReceiveSuccHttpResult(String serverArgs, String result) {
                new ServerResultHandler(mActivity, result, new ServerResultHandler.Listener() {
                    @Override
                    public void onEcRequestFail(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus) {
                        if (requestStatus.getStateCode() == 1004) {
                            mECommerceToolBarManager.setAddIsCheck(false);
                        }
                    }

                    @Override
                    public void onResultSucc(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus, String response) {
                        if (isJoin) {
                            Toast.Short(mActivity, mActivity.getString(R.string.doFavourite_Success));
                        } else {
                            Toast.Short(mActivity, mActivity.getString(R.string.cancleFavourite_Success));
                        }
                    }
                }).start();
            }
        };
    }

    private void requestService_Image() {
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
         /*获取图片url*/
        HttpRequestable httpRequestable = ECommerceServerInterface.getImageInfo
                .getInstance(4, mShopId, ECommerce.getConfiguration().getAppEstateId());
        // The request goes through the activity's request builder; when the activity returns none,
        // no request is sent and the banner keeps its current state.
        ServerRequest.ServerRequestBuilder requestBuilder = mActivity.getServerRequestBuilder();
        if (requestBuilder != null) {
            // No progress dialog is attached to this request. An HTTP failure shows the
            // placeholder, and a successful reply is parsed in handleServerResult_Image.
            requestBuilder.setHttpRequester(httpRequestable)
                    .setServerOption(merchantServerOption)
                    .setTranProgressDialogSerReqListener(null)
                    .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                        @Override
                        public void OnReceiveSuccHttpResult(String serverArgs, String result) {
                            handleServerResult_Image(result);
                        }

                        @Override
                        public void OnReceiveFailHttpResult(String serverArgs, String result) {
                            showNoneImage(R.drawable.ec_loading_bg_cn_1_1);
                        }
                    }).start();
        }
    }

    /**
     * Parses the image list with a TypeToken so that Gson knows the element type of the generic
     * list. An empty list shows the placeholder, while any parse exception, including a null list,
     * is swallowed and leaves the banner unchanged.
     */
    private void handleServerResult_Image(String result) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus, String response) {
                try {
                    mImageBeans = new Gson().fromJson(response, new TypeToken<ArrayList<ImageBean>>() {
                    }.getType());
                    if (mImageBeans.size() > 0) {
                        updataImage();
                    } else {
                        showNoneImage(R.drawable.ec_loading_bg_cn_1_1);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onEcRequestFail(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus) {

            }
        };
        new ServerResultHandler(mActivity, result, listener).start();
    }

    /**
     * 获取指定商家的详细信息
     */
    private void requestService_GetShopDetails() {
        // Fetches the shop's detail record; the result is stored by
        // handleServerResult_ShopDetails1 and drives the title, text fields and service tags.
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = ECommerceServerInterface.GetShopDetails.getInstance(mShopId);
        showLoadingDialog(true);
        ECDataManager.getShopDetailsObservable(getContext(), httpRequestable)
                .Observable().subscribe(new Action1<ShopDetailsBean>() {
            @Override
            public void call(ShopDetailsBean shopDetailsBean) {
                dismissLoadingDialog();
                handleServerResult_ShopDetails1(shopDetailsBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores the details before the tracking call, because the tracker reads the name from the
     * bean. The action source comes from the "ARG_ActionSource" argument that Builder.create
     * writes, and is null if absent. The UI is filled only when a name is present.
     */
    private void handleServerResult_ShopDetails1(ShopDetailsBean serverResult) {
        mShopDetailsBean = serverResult;
        String actionSource = getArguments().getString("ARG_ActionSource");
        getGoShopGAPresenter().sendGoShopTracker_Shopdetail_Enter(actionSource, String.valueOf(mShopId), mShopDetailsBean.getName());
        if (mShopDetailsBean.getName() != null) {
            updateUI();
        }
    }

    private void requestService_GetFeedbackByShopId() {
        //这个是EComomerce的固有配置
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        // Also called by the ACTION_REFRESH receiver, so a broadcast reloads the latest feedback
        // without recreating the page.
        HttpRequestable httpRequestable = ECommerceServerInterface.GetFeedbackByShopId.getInstance(mShopId);
        showLoadingDialog(true);
        ECDataManager.getStringObservable(getContext(), httpRequestable)
                .Observable().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                dismissLoadingDialog();
                handleServerResult_FeedbackByShopId(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                throwable.printStackTrace();
            }
        });
    }

    private void handleServerResult_FeedbackByShopId(String s) {
        // Gson returns null for an empty response body, which leads to the no-evaluation state
        // instead of updateFeedbackUI.
        mOneFeedbackBean = (OneFeedbackBean) new Gson().fromJson(s, new TypeToken<OneFeedbackBean>() {
        }.getType());
        if (mOneFeedbackBean != null) {
            //设置评论列表的数据
            updateFeedbackUI();
        } else {
            //没有一条评论的时候
            showNoEvaluteUI();
        }
        new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus, String response) {
                mOneFeedbackBean = (OneFeedbackBean) new Gson().fromJson(response, new TypeToken<OneFeedbackBean>() {
                }.getType());
                if (mOneFeedbackBean != null) {
                    //设置评论列表的数据
                    updateFeedbackUI();
                } else {
                    //没有一条评论的时候
                    showNoEvaluteUI();
                }
            }

            @Override
            public void onEcRequestFail(com.welbelia.mainland.publibs.serverrequest.RequestStatus requestStatus) {
            }
        };
    }

    /**
     * Does nothing once the end of the list has been reached. Otherwise it marks a page as loading
     * and sends mPage, the paging time mCurrentServerTime, the shop id and the page size.
     */
    private void requestService_GetProductListByShopId(int pageSize) {
        if (mIsReachEnd) {
            return;
        }
        mIsLoadingPage = true;
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        ECommerceServerInterface.GetProductListByShopId getProductList =
                ECommerceServerInterface.GetProductListByShopId.getInstance(mPage, mCurrentServerTime, String.valueOf(mShopId), pageSize);
        ECDataManager.GetProductListByShopIdObservable1(getContext(), getProductList)
                .Observable().subscribe(new Action1<ArrayList<ProductObj>>() {
            @Override
            public void call(ArrayList<ProductObj> productObjs) {
                dismissLoadingDialog();
                mIsLoadingPage = false;
                mProductObjs = productObjs;
                handleServerResult_ProductListByShopId1();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                mIsLoadingPage = false;
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Merges one returned page into mProductObj. For example, if page 2 returns 10 items, the list
     * grows from 10 to 20 and the paging time is taken from item 20. If page 3 then returns none,
     * mPage goes back to 2, a toast is shown, and mIsReachEnd stops further requests.
     */
    private void handleServerResult_ProductListByShopId1() {
        // A null result on the first page shows the empty-state image and text and keeps the grid
        // hidden.
        if (mProductObjs == null && mPage == 1) {
            mRecyclerView.setVisibility(View.GONE);
            mAbnormalIMG.setVisibility(View.VISIBLE);
            mNoProductInformationTV.setVisibility(View.VISIBLE);
            return;
        } else {
            if (mProductObjs.size() == 0 && mPage > 1) {
                mPage = mPage - 1;
                Toast.Short(mActivity, R.string.pull_no_merchant_goods_information);
                mIsReachEnd = true;
                return;
            }
        }
        // The first page replaces the list, so a reload does not duplicate items; an empty first
        // page falls through and updateGoodsUI shows the empty state.
        if (mPage == 1) {
            mProductObj.clear();
            mProductObj.addAll(mProductObjs);
        } else {
            mProductObj.addAll(mProductObjs);
            if (mProductObjs.size() == 0) {
                mPage = mPage - 1;
                Toast.Short(mActivity, R.string.pull_no_merchant_goods_information);
                mIsReachEnd = true;
            }
        }
        if (mProductObj.size() > 0) {
            // The last accumulated item's server time becomes the anchor for the next page
            // request.
            mCurrentServerTime = mProductObj.get(mProductObj.size() - 1).getCurrentServerTime();
        }

        updateGoodsUI();
    }

    /**
     * Rebuilds the pager adapter from mImageBeans on each call; a null or empty list shows the
     * placeholder instead.
     */
    private void updataImage() {
        if (mImageBeans != null) {
            if (mImageBeans.size() > 0) {
                mImgPage.setVisibility(View.VISIBLE);
                mNonImage.setVisibility(View.GONE);
                ImagesViewPageAdpater.OnImageClickListener imageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                    @Override
                    public void onItemClick(ImageView imageView, int position) {
                        // The zoom screen receives the tapped image's URL together with all banner
                        // URLs, so it can open at the tapped picture.
                        Intent intent = new Intent(mActivity, ZoomPictureActivity.class);
                        intent.putExtra("intent.current_picture", mImageBeans.get(position).getImageUrl());
                        intent.putExtra("intent.viewpager_pictures", ImageBean.getImageUrlArrayList(mImageBeans));
                        mActivity.startActivity(intent);
                    }
                };
                ImageBuilder imageBuilder = new ImageBuilder();
                // Loading, empty-URI and failed loads all use the same placeholder drawable.
                imageBuilder.setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)
                        .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_2_1)
                        .setImageResOnFail(R.drawable.ec_loading_bg_cn_2_1);

                ImagesViewPageAdpater imagesViewPageAdpater = new ImagesViewPageAdpater(getActivity(),
                        ImageBean.getImageUrlArrayList(mImageBeans), imageBuilder, imageClickListener);
                mImgPage.setAdapter(imagesViewPageAdpater);

                // Auto-switching starts only once per fragment instance, even though updataImage
                // can run again from onViewCreated or from a later response.
                if (!mSwitchPaged) {
                    //轮播时间
                    SysRes.startSwitchViewPager(mImgPage, 3000);
                    mSwitchPaged = true;
                }
            } else {
                showNoneImage(R.drawable.ec_loading_bg_cn_1_1);
            }
        } else {
            showNoneImage(R.drawable.ec_loading_bg_cn_1_1);
        }
    }

    private void showNoneImage(int id) {
        // The placeholder is sized to half the screen width; for example, a 1080-pixel-wide
        // display gives a 540-pixel-tall placeholder.
        int s = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mNonImage.getLayoutParams().height = s / 2;
        mNonImage.requestLayout();
        mNonImage.setImageDrawable(getActivity().getResources().getDrawable(id));
        mImgPage.setVisibility(View.GONE);
        mNonImage.setVisibility(View.VISIBLE);
    }

    /**
     * 函数描述：更新商家详情UI
     */
    private void updateUI() {
        // Requires mShopDetailsBean to be set and the views to be found. The toolbar title becomes
        // the shop name, replacing the generic merchant-detail title set in initUI.
        mECommerceToolBarManager.setTitle(mShopDetailsBean.getName());
        //营业时间
        mShopHours.setText(String.format(mActivity.getString(R.string.shop_hours), mShopDetailsBean.getBusinessHours()));
        //商户简介

        String shopDescription = mShopDetailsBean.getShopDescription();
        // A description made only of whitespace counts as empty, so both the intro row and its
        // separator are hidden.
        if (shopDescription != null && !"".equals(shopDescription.trim())) {
            mMerchantIntroLy.setVisibility(View.VISIBLE);
            mMerchantIntroSeparator.setVisibility(View.VISIBLE);
            mMerchantIntroLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The intro row shows the short description, but a tap opens the HTML screen
                    // with getShopDetails, which is a different field.
                    new MerchantDescriptionHtmlFragment.Bulider(mActivity, mShopDetailsBean.getShopDetails()).display();
                }
            });
            mMerchantIntroTv.setText(shopDescription);
        } else {
            mMerchantIntroLy.setVisibility(View.GONE);
            mMerchantIntroSeparator.setVisibility(View.GONE);
        }
        // The address text is what the user taps to open the map set up in setOnInteractListener.
        mMerchantAddress.setText(String.format(mActivity.getString(R.string.merchant_address), mShopDetailsBean.getAddr()));
        //商家文字描述
        mDescribe.setText(mShopDetailsBean.getDescribe());
        //经营范围
        mBusinessScope.setText(mShopDetailsBean.getOperationRange());
        //更新服务UI
        updateServiceView(serviceLL);
    }


    /**
     * 根据商家提供的服务刷新对应UI
     */
    private void updateServiceView(LinearLayout viewGroup) {
        // Clears the previous tags first, so that a repeated updateUI does not duplicate them;
        // tags are then added in a fixed order of delivery, self pickup, cash on delivery and
        // online payment.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        // Only when getShopType() returns 1 are the individual service tags built; any other type
        // gets one fixed text tag.
        if (mShopDetailsBean.getShopType() == 1) {
            if (mShopDetailsBean.isDeliverying()) {
                TextView deliveryTV = createTextView(false, getTagDrawable());
                // Delivery is shown as free when the free-shipping flag is set or the fee is
                // exactly 0.0. Otherwise, with the subtract option, both the fee and the satisfied
                // value are formatted by PriceUtils, for example a fee of 5.0 and a threshold of
                // 30.0.
                if (mShopDetailsBean.isFreeShipping() || mShopDetailsBean.getDeliveryFee() == 0.0) {
                    deliveryTV.setText(mActivity.getString(R.string.free_delivery));
                } else {
                    if (mShopDetailsBean.isDeliverySub()) {
                        String str1 = PriceUtils.getPriceString2show(mShopDetailsBean.getDeliveryFee());
                        String str2 = PriceUtils.getPriceString2show(mShopDetailsBean.getSatisfiedValue());
                        deliveryTV.setText(String.format(mActivity.getString(R.string.deliveryFeeSub), str1, str2));
                    } else {
                        if (mShopDetailsBean.getDeliveryFee() == 0.0) {
                            deliveryTV.setText(mActivity.getString(R.string.free_delivery));
                        } else {
                            String str1 = PriceUtils.getPriceString2show(mShopDetailsBean.getDeliveryFee());
                            deliveryTV.setText(String.format(mActivity.getString(R.string.deliveryFee), str1));
                        }
                    }
                }
                viewGroup.addView(deliveryTV);
            }
            if (mShopDetailsBean.isCanSelf()) {
                TextView selfTV = createTextView(false, getTagDrawable());
                if (mShopDetailsBean.isSelfSub()) {
                    if (mShopDetailsBean.getSelfSubtracting() == 0.0){
                        selfTV.setText(mActivity.getString(R.string.self_support));
                    } else {
                        // The amount goes through String.valueOf rather than PriceUtils, so 2.5 is
                        // shown as "2.5"; an amount of 0.0 falls back to the plain self-pickup
                        // text.
                        selfTV.setText(String.format(mActivity.getString(R.string.self_sub), String.valueOf(mShopDetailsBean.getSelfSubtracting())));
                    }
                } else {
                    selfTV.setText(mActivity.getString(R.string.self_support));
                }
                viewGroup.addView(selfTV);
            }
            // Cash on delivery needs both the shop flag and the app-wide COD configuration to be
            // enabled.
            if (mShopDetailsBean.isCanCOD() && ECommerce.getConfiguration().getCodChequeConfig().mIsEnable) {
                TextView codTV = createTextView(false, getTagDrawable());
                codTV.setText(mActivity.getString(ECommerceConfigUtils.getPaymentCodText()));
                viewGroup.addView(codTV);
            }
            if (mShopDetailsBean.isCanOnlinePay()) {
                TextView codTV = createTextView(false, getTagDrawable());
                codTV.setText(mActivity.getString(R.string.online_payment));
                viewGroup.addView(codTV);
            }
        } else {
            TextView view = createTextView(false, getTagDrawable());
            view.setText(mActivity.getString(R.string.MerchantDetailFragment));
            viewGroup.addView(view);
        }
    }

    private Drawable getTagDrawable() {
        // Looks up the drawable by name from the skin manager, so the tag icon follows the active
        // skin; a null result leaves the tags without an icon.
        return SkinManager.getInstance().getResourceManager().getDrawableByName("ec_shopping_cart_bg_go");
    }

    /**
     * 实体类店铺类型时布局
     *
     * @param isBackground true 背景，false 左边图标
     */
    public TextView createTextView(boolean isBackground, Drawable drawable) {
        // Inflated with a null parent, so the caller adds the returned TextView to its own
        // container.
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View view = layoutInflater.inflate(R.layout.item_ecommerce_product_type, null);
        TextView tagTV = (TextView) view.findViewById(R.id.item_e_commerce_product_type);

        if (drawable != null) {
            if (isBackground) {
                tagTV.setBackground(drawable);
            } else {
                // setCompoundDrawables draws using the drawable's current bounds, so the bounds
                // are first set to its minimum size; otherwise the icon could have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagTV.setCompoundDrawables(drawable, null, null, null);
            }
        }
        tagTV.setGravity(Gravity.CENTER);
        //设置字体的大小
        tagTV.setTextSize(13.0f);
        //字体的颜色
        tagTV.setTextColor(getResources().getColor(R.color.color_impart_small_text));
        return tagTV;
    }


    private void updateFeedbackUI() {
        // Callers pass only a non-null mOneFeedbackBean. When it carries no individual feedback,
        // the no-evaluation state is shown instead.
        if (mOneFeedbackBean.getFeedback() != null) {
            mGotoEvaluteTV.setVisibility(View.GONE);
            mEvaluteItemLL.setVisibility(View.VISIBLE);
            mLoolAllEvaluteTV.setVisibility(View.VISIBLE);
            // The shop reply row is made visible only when there is reply text. When the text is
            // empty, the row is hidden.
            mCommentbyshopLL.setVisibility(!TextUtils.isEmpty(mOneFeedbackBean.getFeedback().getCommentByShop()) ? View.VISIBLE : View.GONE);
            mCommentByShop.setText(mOneFeedbackBean.getFeedback().getCommentByShop());
            mEvaluateCount.setText(String.format(mActivity.getString(R.string.merchant_evaluate_count), mOneFeedbackBean.getFeedbackCount()));
            mUserName.setText(mOneFeedbackBean.getFeedback().getUserName());
            mEvaluateRatingBar.setRating(mOneFeedbackBean.getFeedback().getScore());
            mEvaluateContent.setText(mOneFeedbackBean.getFeedback().getFeedback());
            mEvaluateTime.setText(Helper_Date.Date_Transform(mOneFeedbackBean.getFeedback().getFeedbackTime()));
            mCommentTime.setText(Helper_Date.Date_Transform(mOneFeedbackBean.getFeedback().getCommentTime()));
            mUserName.setText(mOneFeedbackBean.getFeedback().getUserName());
            // Copies only each image URL into new ImageBean objects for the three-column thumbnail
            // grid under the review.
            ArrayList<ImageBean> imageBeensList = new ArrayList<>();
            for (int i = 0; i < mOneFeedbackBean.getFeedback().getImages().size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImageUrl(mOneFeedbackBean.getFeedback().getImages().get(i).getImageUrl());
                imageBeensList.add(i, imageBean);
            }
            mEvaluateImageRV.setLayoutManager(new GridLayoutManager(mActivity, 3));
            MerchantEvaluateImageRVA merchantEvaluateImageRVA = new MerchantEvaluateImageRVA(imageBeensList);
            mEvaluateImageRV.setAdapter(merchantEvaluateImageRVA);
        } else {
            showNoEvaluteUI();
        }
    }

    /**
     * Shows the "evaluate now" link, hides the review row and the "view all" link, and sets the
     * count to 0.
     */
    private void showNoEvaluteUI() {
        mGotoEvaluteTV.setVisibility(View.VISIBLE);
        mEvaluteItemLL.setVisibility(View.GONE);
        mLoolAllEvaluteTV.setVisibility(View.GONE);
        mEvaluateCount.setText(String.format(mActivity.getString(R.string.merchant_evaluate_count), 0));
    }

    //加载数据到列表
    private void updateGoodsUI() {
        // The adapter is created on the first non-empty list; afterwards, notifying it is enough,
        // because it was given the same mProductObj instance.
        if (mProductObj.size() > 0) {
            if (mMerchantGoodsListRVA == null) {
                updataGoodsUIAfter();
            } else {
                mMerchantGoodsListRVA.notifyDataSetChanged();
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mAbnormalIMG.setVisibility(View.GONE);
            mNoProductInformationTV.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mAbnormalIMG.setVisibility(View.VISIBLE);
            mNoProductInformationTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商家下商品列表
     */
    private void updataGoodsUIAfter() {
        // Binds a new adapter to mProductObj; onViewCreated calls this as well, so a re-created
        // RecyclerView gets an adapter.
        mMerchantGoodsListRVA = new MerchantGoodsListRVA(mProductObj);
        mRecyclerView.setAdapter(mMerchantGoodsListRVA);
    }

    private void showLoginDialog() {
        // After a successful login the user and token are read again, and the favourite state is
        // re-queried so the toggle reflects the new account.
        CheckLoginListener checkLoginListener = new CheckLoginListener() {

            @Override
            public void loginSuccess(User user) {
                //登录成功以后从新获取商家收藏状态
                try {
                    mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
                    mUserToken = mUser.getUserToken();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
                requestService_IsFavorite();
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
        if (ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(mActivity, checkLoginListener)) {

        } else {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //注册广播
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        // Any earlier receiver is unregistered before a new one is created, so repeated onResume
        // calls leave only one registration.
        if (mItemViewListClickReceiver != null) {
            lbm.unregisterReceiver(mItemViewListClickReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH");
        // On each ACTION_REFRESH broadcast, only the feedback section is reloaded; shop details
        // and products stay as they are.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //刷新网络获得商户评论
                requestService_GetFeedbackByShopId();
            }
        };
        lbm.registerReceiver(mItemViewListClickReceiver, intentFilter);

        MobclickAgent.onResume(getContext());
        // The page name must match the one passed to onPageEnd in onPause so that the analytics
        // library pairs the start and end.
        MobclickAgent.onPageStart("Go购商户详情页");
    }

    /**
     * Fragment的onPause中就不执行广播接收器的注销了，
     * 我们只在它的onDestry()方法中去执行，防止因页面切换而不能再接受到广播了。
     */

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume, under the same page name.
        MobclickAgent.onPageEnd("Go购商户详情页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after unregistering keeps the reference from being
        // unregistered again later.
        super.onDestroy();
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
    }

    /**
     * The builder for {@link MerchantDetailFragment}
     */
    public static class Builder extends ECommerceFragmentBuilder<MerchantDetailFragment> implements Parcelable {

        /**
         * These three values go into the arguments bundle in create and are also written to the
         * Parcel, so the builder can be passed inside an Intent.
         */
        private long mShopId;
        private int mFromWhichType;
        private String mActionSource;

        /**
         * @param actionSource 商户动作的埋点来源
         */
        public Builder(Context context, long shopId, int fromWhichType, String actionSource) {
            // The action source is stored as given and reaches the shop-enter tracking call in
            // handleServerResult_ShopDetails1.
            super(context);
            this.mShopId = shopId;
            this.mFromWhichType = fromWhichType;
            this.mActionSource  = actionSource;
        }

        /**
         * The "ARG_ActionSource" key here must match the literal read in
         * handleServerResult_ShopDetails1, because neither uses a shared constant.
         */
        @Override
        public MerchantDetailFragment create() {
            MerchantDetailFragment fragment = new MerchantDetailFragment();
            Bundle args = new Bundle();
            args.putLong(ARGS_SHOP_ID, mShopId);
            args.putInt(ARGS_FROMWHICH_TYPE, mFromWhichType);
            args.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Starts the detail page through ECommerceActivity, using the fromWhichTab passed in
         * rather than the stored mFromWhichType.
         */
        public void displayInActivity(Activity activity, int fromWhichTab) {
            //跳转到商家详情fragment
            ECommerceActivity.startMerchantDetail(activity, mShopId, fromWhichTab, mActionSource);
        }

        /**
         * The write order of long, int and string must match the read order in the Parcel
         * constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.mShopId);
            dest.writeInt(this.mFromWhichType);
            dest.writeString(this.mActionSource);

        }

        /**
         * Rebuilds a builder from the Parcel in the same order as writeToParcel; no Context is
         * stored in the Parcel.
         */
        protected Builder(Parcel in) {
            this.mShopId = in.readLong();
            this.mFromWhichType = in.readInt();
            this.mActionSource = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR field so that Android can rebuild Builder
         * instances from a Parcel.
         */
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
         * Returns 0 because the parceled fields hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
