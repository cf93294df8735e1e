/*
 * Shows one product and puts a chosen specification into the cart. onViewCreated reads the product
 * id and action source from the arguments that Builder.create wrote, binds the views and wires the
 * listeners, then asks EcProductDetailDataManager for the detail. The reply arrives on the main
 * thread, fills the views and builds one radio button per specification. Checking a button makes
 * that specification the chosen one, which sets the price and bounds the quantity through
 * setCount. addToShopCart sends the chosen specification and quantity, logging the user in first
 * when needed, and onDestroyView ends the pending request.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageListObj;
import com.welbelia.ecommerce.function.e_commerce.bean.InventoryObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductDetailForProductObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductDetailObj;
import com.welbelia.ecommerce.function.e_commerce.product_detail.model.EcProductDetailDataManager;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One product of the shop: its pictures, name, prices and specifications. The user picks a
 * specification and a quantity and puts them into the shopping cart.
 */
public class EcProductDetailFragment extends ECommerceBaseFragment {
    public static final String PAGE_TAG = EcProductDetailFragment.class.getSimpleName();
    private static final String ARGS_PRODUCT_ID = "args_ProductId";
    private static final String ARGS_FROM_WHICH_TYPE = "args_FromWhichType";

    private long mProductId;
    private String mActionSource;
    /**
     * Specifications of the loaded product; each radio button's tag is an index into this list, so
     * it is only replaced while the buttons are rebuilt.
     */
    private ArrayList<InventoryObj> mInventories = new ArrayList<>();
    /**
     * Null until a specification button is checked; while it is null, setCount has no upper bound
     * and addToShopCart refuses.
     */
    private InventoryObj mChosenInventory;
    /**
     * Quantity to add; setCount keeps it at 1 or more.
     */
    private int mCount = 1;
    /**
     * The detail request, kept so onDestroyView can cancel it.
     */
    private Subscription mSubscription;

    private ImageView mImageIv;
    private TextView mNameTv;
    private TextView mPriceTv;
    private TextView mOriginalPriceTv;
    private TextView mSoldTv;
    private TextView mShopTv;
    private RadioGroup mSpecRg;
    private TextView mCountTv;
    private WebView mGraphicWv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_product_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing id reads as 0, the default of getLong.
        mProductId = getArguments().getLong(ARGS_PRODUCT_ID);
        mActionSource = getArguments().getString(ARG_ActionSource);
        findViews(view);
        initViews(view);
        // The order matters: initViews uses the views that findViews binds, and the request comes
        // last because its reply writes into those views.
        reqProductDetail();
    }

    private void findViews(View view) {
        mImageIv = (ImageView) view.findViewById(R.id.image_iv_product_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_product_detail);
        mPriceTv = (TextView) view.findViewById(R.id.price_tv_product_detail);
        mOriginalPriceTv = (TextView) view.findViewById(R.id.originalPrice_tv_product_detail);
        mSoldTv = (TextView) view.findViewById(R.id.sold_tv_product_detail);
        mShopTv = (TextView) view.findViewById(R.id.shop_tv_product_detail);
        mSpecRg = (RadioGroup) view.findViewById(R.id.spec_rg_product_detail);
        mCountTv = (TextView) view.findViewById(R.id.count_tv_product_detail);
        mGraphicWv = (WebView) view.findViewById(R.id.graphic_wv_product_detail);
    }

    private void initViews(View view) {
        mECommerceToolBarManager.init()
                .setTitle(R.string.product_detail_title)
                .showeCart(true)
                .clickeCart(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        ECommerceActivity.startShopCart(mActivity, mActionSource);
                    }
                });
        // Strikes through the original price so it stands apart from the current price.
        mOriginalPriceTv.setPaintFlags(mOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mCountTv.setText(String.valueOf(mCount));

        mSpecRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the check is cleared, checkedId is -1 and no view is found, so the chosen
                // specification stays as it was.
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    // The tag is the button's index in mInventories, set in showProductDetail.
                    chooseInventory(mInventories.get((Integer) checked.getTag()));
                }
            }
        });
        view.findViewById(R.id.reduce_btn_product_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCount clamps, so pressing reduce at 1 leaves 1, and increase stops at the
                // chosen specification's maximum.
                setCount(mCount - 1);
            }
        });
        view.findViewById(R.id.increase_btn_product_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(mCount + 1);
            }
        });
        view.findViewById(R.id.addCart_btn_product_detail).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                addToShopCart();
            }
        });
    }

    private void reqProductDetail() {
        String userToken = null;
        // Without a logged-in user the token stays null and the detail is requested without it.
        try {
            userToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            // A visitor sees the product without user-specific data.
        }
        // observeOn moves the reply to the main thread, because both handlers touch views.
        mSubscription = EcProductDetailDataManager.getProductDetailObjObservable(userToken, mProductId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProductDetailObj>() {
                    @Override
                    public void call(ProductDetailObj productDetailObj) {
                        showProductDetail(productDetailObj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Every failure, whatever its cause, shows the same no-product message.
                        Toast.Short(mActivity, R.string.no_product);
                    }
                });
    }

    void showProductDetail(ProductDetailObj productDetailObj) {
        ProductDetailForProductObj product = productDetailObj.getProduct();
        // Without a product, nothing on the page is filled or changed.
        if (product == null) {
            Toast.Short(mActivity, R.string.no_product);
            return;
        }
        mNameTv.setText(product.getProductName());
        mPriceTv.setText(product.getPriceRangeStr());
        // With no original price, the text view keeps whatever text the layout gives it.
        if (product.getOriginalPrice() != null) {
            mOriginalPriceTv.setText(PriceUtils.getPriceString2showCN(product.getOriginalPrice()));
        }
        mSoldTv.setText(getString(R.string.product_detail_sold, product.getSoldNum()));
        mShopTv.setText(productDetailObj.getShopName());

        // The first picture of the image list is preferred; the logo image is shown only when that
        // list is null or empty.
        String imageUrl = product.getLogoImage();
        ArrayList<ImageListObj> images = product.getImageList();
        if (images != null && !images.isEmpty()) {
            imageUrl = images.get(0).getImageUrl();
        }
        new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                .display(mImageIv, imageUrl);

        // A null list becomes empty, so the loop below and later index lookups never meet null.
        mInventories = product.getInventoryAndPrice() == null
                ? new ArrayList<InventoryObj>() : product.getInventoryAndPrice();
        // The old buttons go first, so every tag matches an index of the new list.
        mSpecRg.removeAllViews();
        for (int i = 0; i < mInventories.size(); i++) {
            RadioButton specRb = new RadioButton(mActivity);
            // RadioGroup keeps one button checked and reports it by id, so each button needs its
            // own id.
            specRb.setId(View.generateViewId());
            specRb.setTag(i);
            specRb.setText(getSpecText(mInventories.get(i)));
            mSpecRg.addView(specRb);
        }
        // Checking the first button fires the listener above, which chooses its specification,
        // shows its price and re-clamps the quantity; a product without specifications checks
        // nothing.
        if (mSpecRg.getChildCount() > 0) {
            ((RadioButton) mSpecRg.getChildAt(0)).setChecked(true);
        }

        if (product.isUseGraphicDetails() && product.getGraphicDetails() != null) {
            // The details are an HTML string, loaded with no base URL.
            mGraphicWv.loadDataWithBaseURL(null, product.getGraphicDetails(), "text/html", "utf-8", null);
        }
    }

    /**
     * e.g. "Red / L  $12.00"; the second name only when the product has two specifications.
     */
    static String getSpecText(InventoryObj inventory) {
        // A null first name becomes empty and an empty second name is left out; for example, names
        // "Red" and "" give "Red", then two spaces, then the price formatted by PriceUtils.
        String name = inventory.getOneName() == null ? "" : inventory.getOneName();
        if (inventory.getTwoName() != null && !inventory.getTwoName().isEmpty()) {
            name += " / " + inventory.getTwoName();
        }
        return name + "  " + PriceUtils.getPriceString2showCN(inventory.getPrice());
    }

    /**
     * Makes the given specification the chosen one: its price replaces the price range, and the
     * quantity goes through setCount again so it fits the new limits, for example 5 with a stock
     * of 3 becomes 3.
     */
    private void chooseInventory(InventoryObj inventory) {
        mChosenInventory = inventory;
        mPriceTv.setText(PriceUtils.getPriceString2showCN(inventory.getPrice()));
        setCount(mCount);
    }

    /**
     * Keeps the quantity between 1 and what the chosen specification allows: its stock and, when
     * set, its per-buyer limit.
     */
    void setCount(int count) {
        // Trace: stock 10, per-buyer limit 4 and a request of 6 give a max of 4 and a count of 4;
        // with no chosen specification, only the lower bound of 1 applies.
        int max = Integer.MAX_VALUE;
        if (mChosenInventory != null) {
            max = mChosenInventory.getInventory();
            // A limit of 0 or below means there is no per-buyer limit.
            if (mChosenInventory.getLimitBuyNum() > 0) {
                max = Math.min(max, mChosenInventory.getLimitBuyNum());
            }
        }
        // Math.max runs last, so a stock of 0 still shows 1; addToShopCart then refuses on its
        // stock check.
        mCount = Math.max(1, Math.min(count, max));
        mCountTv.setText(String.valueOf(mCount));
    }

    private void addToShopCart() {
        // This also stops a product with no specifications, where nothing is ever chosen.
        if (mChosenInventory == null || mChosenInventory.getInventory() <= 0) {
            Toast.Short(mActivity, R.string.insufficient_stock);
            return;
        }
        User user;
        try {
            user = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            // Logs in first; the product goes into the cart once the user is back.
            showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    addToShopCart();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return;
        }
        // The request carries the user's token, the configured merchant id, the product id, the
        // chosen specification's id and the current count.
        HttpRequestable requester = ECommerceServerInterface.JoinShopCart.getInstance(user.getUserToken(),
                ECommerce.getConfiguration().getAppMerchantId(), mProductId,
                mChosenInventory.getInventoryAndPriceId(), mCount);
        // The activity's shared request builder sends it with a 60-second timeout.
        mActivity.mBuilder
                .setHttpRequester(requester)
                .setTimeout(60 * 1000)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String requestID, String respond) {
                        // ServerResultHandler sorts the server reply into success, which confirms
                        // with a toast, or failure, which shows the server's own message.
                        new ServerResultHandler(mActivity, respond, new ServerResultHandler.Listener() {
                            @Override
                            public void onResultSucc(RequestStatus requestStatus, String resultString) {
                                Toast.Short(mActivity, R.string.product_detail_added_to_cart);
                            }

                            @Override
                            public void onEcRequestFail(RequestStatus requestStatus) {
                                Toast.Short(mActivity, requestStatus.getStateMsg());
                            }
                        }).start();
                    }
                })
                .setTranProgressDialogSerReqListener(null)
                .start();
    }

    /**
     * Cancelling the detail request keeps a late reply from writing into views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Carries the product id, an origin type and the action source. It is Parcelable so it can be
     * written into a Parcel, and create turns its fields into the fragment's arguments.
     */
    public static class Builder extends ECommerceFragmentBuilder<EcProductDetailFragment> implements Parcelable {
        private long mProductId;
        private int mFromWhichType;
        private String mActionSource;

        /**
         * @param actionSource where the user opened the product from
         */
        public Builder(Context context, long productId, int fromWhichType, String actionSource) {
            super(context);
            mProductId = productId;
            mFromWhichType = fromWhichType;
            mActionSource = actionSource;
        }

        @Override
        public EcProductDetailFragment create() {
            // The argument keys are the ones onViewCreated reads back.
            EcProductDetailFragment fragment = new EcProductDetailFragment();
            Bundle args = new Bundle();
            args.putLong(ARGS_PRODUCT_ID, mProductId);
            args.putInt(ARGS_FROM_WHICH_TYPE, mFromWhichType);
            args.putString(ARG_ActionSource, mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in the order the Parcel constructor reads them: long, int,
            // then string. Changing one side alone mixes up the values.
            dest.writeLong(mProductId);
            dest.writeInt(mFromWhichType);
            dest.writeString(mActionSource);
        }

        protected Builder(Parcel in) {
            mProductId = in.readLong();
            mFromWhichType = in.readInt();
            mActionSource = in.readString();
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
    }
}
