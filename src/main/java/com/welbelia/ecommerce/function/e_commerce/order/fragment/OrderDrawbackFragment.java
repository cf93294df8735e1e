/*
 * Implements a refund-request page for one order, where the user enters text and picks images
 * before submitting. The nested Builder puts the OrderBean into the fragment arguments, and
 * onAttach reads it back. The toolbar commit button runs startUpload, an Rx chain that shows a
 * progress dialog, uploads the picked images, joins their URLs with "|" and posts the refund
 * through OrderEvaluationDataManager.DrawBack. On success it flags other order screens to refresh
 * and pops the page. A second route, uploadImages to submitDrawback to dealResult, does the same
 * with a callback uploader and the activity's server request builder.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.bean.Feedback4UploadBean;
import com.welbelia.ecommerce.function.e_commerce.evaluate.ECMultiImageUpLoader;
import com.welbelia.ecommerce.function.e_commerce.model.OrderEvaluationDataManager;
import com.welbelia.ecommerce.function.e_commerce.model.bean.PostMessageResult;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.util.ToastUtil;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.compoundview.multiImageWidget.MultiImageCv;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.MultiImageUploader;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderDrawbackFragment extends ECommerceBaseFragment {

    /**
     * Serves as both the Builder's page tag and the key that displayInActivity hands to
     * ECommerceActivity.
     */
    public static final String PAGE_TAG = OrderDrawbackFragment.class.getSimpleName();


    /**
     * The argument key shared by Builder.create, which writes the order, and onAttach, which reads
     * it.
     */
    private final static String EXTRA_ORDER_BEAN = "EXTRA_ORDER_BEAN";
    /**
     * Carries only the order to show. Being Parcelable lets the whole builder be written to a
     * Parcel with just that order in it.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<OrderDrawbackFragment> implements Parcelable {

        private OrderBean mArgOrderBean;

        public Builder(Context context, OrderBean orderBean) {
            super(context);
            this.mArgOrderBean = orderBean;
        }

        @Override
        public OrderDrawbackFragment create() {
            // The order travels in the argument Bundle rather than a setter, so the fragment reads
            // it in onAttach from arguments set before it is attached.
            final OrderDrawbackFragment orderDrawbackFragment = new OrderDrawbackFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_ORDER_BEAN, mArgOrderBean);
            orderDrawbackFragment.setArguments(bundle);
            return orderDrawbackFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void display() {
            // checkValiable returns false, so display() always reaches super.display().
            if(checkValiable()) return;
            super.display();
        }

        private boolean checkValiable() {

            return false;
        }

        /**
         * Shows the page inside ECommerceActivity by passing this builder to its AuserBuilder
         * under PAGE_TAG, instead of calling display() directly.
         */
        public void displayInActivity() {
            new ECommerceActivity.AuserBuilder(getContext(), PAGE_TAG)
                    .setOrderDrawbackFragmentBuilder(this)
                    .display();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the order is written, so createFromParcel rebuilds a builder that holds the
            // order and nothing else.
            dest.writeParcelable(mArgOrderBean, 0);
        }

        protected Builder(Parcel in) {
            // Reads the order back with OrderBean's class loader, in the same single-field order
            // writeToParcel used.
            this.mArgOrderBean = in.readParcelable(OrderBean.class.getClassLoader());
        }
    }


    /**
     * Set in onAttach from the arguments, and read when building per-product beans and when
     * posting the refund with its order id.
     */
    OrderBean mOrderBean;

    EditText mEditText;

    MultiImageCv mMultiImageCv;

    /**
     * Holds one bean per product in the order, each built with the good_review string, the user
     * and the order.
     */
    ArrayList<Feedback4UploadBean> mFeedback4UploadBeanArrayList;

    /**
     * Stays null if the user lookup in initArgs throws UserNotLoginException.
     */
    User mUser;

    /**
     * Holds the latest edit-box text, copied in afterTextChanged. It stays null until the user
     * first edits, and that is the value sent if only images are submitted.
     */
    private String mMessages;
    /**
     * Created on the first submit and reused after that, so repeated attempts show the same
     * dialog.
     */
    private TranProgressDialog mTranProgressDialog;
    /**
     * Kept so onDestroyView can cancel an upload or post still running when the view goes away.
     */
    private Subscription mSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Depends on arguments set by Builder.create, since getArguments() is used without a null
        // check.
        mOrderBean = getArguments().getParcelable(EXTRA_ORDER_BEAN);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        // Opens page tracking under a fixed page name, and onPause closes it with the identical
        // string so start and end pair up.
        MobclickAgent.onPageStart("Go\u8d2d\u9000\u6b3e\u7533\u8bf7\u9875");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page before the session pause, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd("Go\u8d2d\u9000\u6b3e\u7533\u8bf7\u9875");
        MobclickAgent.onPause(getContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_order_drawback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data setup runs before the UI so that mUser, mOrderBean and the product beans exist
        // before the commit handler can use them.
        dataAction();
        uiAction(view);
    }

    @SuppressWarnings({"UnusedParameters", "EmptyMethod"})
    void dataAction() {
        initArgs();
        reqDatas();
    }
    private void initArgs() {
        try {
            // Catches UserNotLoginException only, printing its stack trace and carrying on with
            // mUser unset.
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }

        mFeedback4UploadBeanArrayList = new ArrayList<>();
        // Makes one Feedback4UploadBean per OrderProduct. An order with three products gives three
        // beans, and an empty product list gives an empty list.
        for (OrderProduct orderProduct : mOrderBean.getProductList()) {
            Feedback4UploadBean feedback4UploadBean = new Feedback4UploadBean(mActivity.getString(R.string.good_review),
                    mUser,
                    mOrderBean,
                    orderProduct);
            mFeedback4UploadBeanArrayList.add(feedback4UploadBean);
        }
    }
    void uiAction(View view) {
        // Views must be found before initUI, because initViews uses mMultiImageCv and
        // setOnInteractListener uses mEditText.
        findViews(view);
        initUI();
    }
    private void findViews(View view) {
        mEditText = (EditText) view.findViewById(R.id.et_ec_order_drawback);
        mMultiImageCv = (MultiImageCv) view.findViewById(R.id.MultiImageCv_order_drawback);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    private void initViews() {
        // Sets the title, shows the commit button and attaches a debounced click handler, so rapid
        // taps do not start parallel submits.
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.OrderDrawbackFragment1))
                .showCommitEvalute(true)
                .clickCommitEvalute(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Blocks the submit only when the image widget has one child or fewer and
                        // the text is empty, so images alone or text alone is enough to go on.
                        if(mMultiImageCv.getChildCount() <= 1 && TextUtils.isEmpty(mEditText.getText())) {

                            ToastUtil.showToast(mActivity, mActivity.getString(R.string.please_complete_info));
                        } else{
                            startUpload();
                        }

                    }
                });
        // Sets up the image picker widget with its two size arguments before the user can add
        // pictures.
        mMultiImageCv.initView(3, 3);
    }

    private boolean checkIfValid() {
        // Valid means the copied text is non-empty. A null mMessages counts as empty, so this
        // returns false.
        return !TextUtils.isEmpty(mMessages);
    }

    private void uploadImages() {
        // Reads the local paths now, so images added after this call are not sent.
        ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();
        ImageModule.MultiPagerPicker multiPagerPicker = new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(ArrayList<String> imagesPath) {
                submitDrawback(imagesPath);
            }
        };
        MultiImageUploader.Listener listener = new MultiImageUploader.Listener() {

            @Override
            public void onUploadAllDone(ArrayList<String> multiImageUrlList) {
                submitDrawback(multiImageUrlList);
            }

            @Override
            public void onUploadFail(int errorStatusCode) {
                // On any upload failure only a long toast is shown and no refund request is sent.
                Toast.Long(mActivity, mActivity.getString(R.string.OrderDrawbackFragment2));
            }
        };

        ECMultiImageUpLoader ecMultiImageUpLoader = new ECMultiImageUpLoader(mActivity, mUser);
        ecMultiImageUpLoader.setListener(listener);
        ecMultiImageUpLoader.startUpload(localBitmapPathList);
    }

    private void startUpload() {

        final ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();
        final UploadMultiImageCallback lUploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] compressedData) {
                // ImageModule calls back here to build the upload request for a file name and its
                // compressed bytes, signed with the user token and the app merchant id.
                final String userToken = mUser.getUserToken();
                final String appMerchantId = ECommerce.getConfiguration().getAppMerchantId();
                return ECommerceServerInterface.UploadImage.getInstance(userToken, appMerchantId, compressedData, fileName);
            }
        };
        mSubscription = Observable.just(localBitmapPathList)
                        .doOnNext(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> localBitmapPathList) {
                                // Shows the progress dialog before any upload starts. It is
                                // created on first use and re-shown on later attempts.
                                if(mTranProgressDialog == null) {
                                    mTranProgressDialog = TranProgressDialog.show(mActivity);
                                } else{
                                    mTranProgressDialog.show();
                                }
                            }
                        })
                        .flatMap(
                                new Func1<ArrayList<String>, Observable<ArrayList<String>>>() {
                                    @Override
                                    public Observable<ArrayList<String>> call(ArrayList<String> localBitmaPathList) {

                                        // No images picked: submit with a single empty image entry
                                        if(localBitmaPathList.size() == 0 ){
                                            ArrayList<String> imagesPathList = new ArrayList<String>();
                                            imagesPathList.add("");
                                            return Observable.just(imagesPathList);
                                        } else{
                                            ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();

                                            return ImageModule.getInstance().uploadMutilImages(
                                                    mActivity, merchantServerOption, lUploadMultiImageCallback, localBitmaPathList, new Func1<String, String>() {
                                                        @Override
                                                        public String call(String responseBody) {
                                                            try {
                                                                // Each image response body is parsed as JSON and its
                                                                // "ImageUrl" field becomes that image's URL. A
                                                                // JSONException yields "" for that image instead of
                                                                // failing the whole chain.
                                                                final JSONObject jsonObject = new JSONObject(responseBody);
                                                                return jsonObject.getString("ImageUrl");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            return "";
                                                        }
                                                    });

                                        }
                                    }
                                })
                        .flatMap(
                                new Func1<ArrayList<String>, Observable<PostMessageResult>>() {
                                    @Override
                                    public Observable<PostMessageResult> call(ArrayList<String> stringArrayList) {
                                        String images = "";
                                        // Joins the URLs with "|" and none at the end:
                                        // ["a","b","c"] gives "a|b|c", and one URL gives that URL
                                        // alone.
                                        for (int i = 0; i < stringArrayList.size(); i++) {
                                            images += stringArrayList.get(i);

                                            if(i != (stringArrayList.size() - 1) ) {
                                                images += "|";
                                            }
                                        }
                                        // Posts the refund with the order id, the current message
                                        // text and the joined image string, and emits its
                                        // PostMessageResult.
                                        return OrderEvaluationDataManager.DrawBack(mActivity, mUser, mOrderBean.getOrderId(), mMessages, images);
                                    }
                                })
                        .subscribe(new Action1<PostMessageResult>() {
                            @Override
                            public void call(PostMessageResult postMessageResult) {
                                // Dismisses the dialog before leaving the page, since
                                // onBackPressed pops this fragment.
                                mTranProgressDialog.dismiss();
                                Toast.Short(mActivity, mActivity.getString(R.string.had_commit_order_if_success_back_to_you_balance));
                                // Tells an open order detail page to take status 10 and refreshes
                                // the order center's current page.
                                OrderDetailFragment.changeOrderStatusIfFragmentExist(10);
                                OrderCenterFragment.refreshCurrentPage(mActivity);
                                // Static flags that the detail and list screens can check when
                                // this page returns to them.
                                OrderDetailFragment.backFromEvaluationRefresh = true;
                                OrderListFragmentV2.isBackToAll = true;
                                mActivity.onBackPressed();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The error path dismisses the dialog and stays on the page; the
                                // success path also leaves the page through onBackPressed.
                                mTranProgressDialog.dismiss();
                                Toast.Long(mActivity, mActivity.getString(R.string.OrderDrawbackFragment3));
                            }
                        });
    }
    private void setOnInteractListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the text on every change and turns the commit button on or off, so
                // mMessages always matches the edit box.
                mMessages = mEditText.getText().toString();
                mECommerceToolBarManager.setCommitClickable(checkIfValid());
            }
        });
    }


    private void submitDrawback(ArrayList<String> stringArrayList) {
        // Uses the same "|" joining as startUpload: ["x","y"] gives "x|y".
        String images = "";
        for (int i = 0; i < stringArrayList.size(); i++) {
            images += stringArrayList.get(i);

            if(i != (stringArrayList.size() - 1) ) {
                images += "|";
            }
        }
        // Builds a buyer refund request from the user, the order id, the current message and the
        // joined images.
        EcOrderServerInterface.SubmitRefundApply drawBack = EcOrderServerInterface.SubmitRefundApply.getBuyerInstance
                (mUser, mOrderBean.getOrderId(), mMessages, images);
        mActivity
                .getServerRequestBuilder()
                .setHttpRequester(drawBack)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
            @Override
            public void OnReceiveSuccHttpResult(String result_code, String responseStr) {
                // Only successful HTTP results reach here, and their body is passed to
                // ServerResultHandler in dealResult.
                dealResult(responseStr);
            }
        }).start();
    }

    private void dealResult(String responseStr) {
        ServerResultHandler.Listener ecListener = new ServerResultHandler.Listener() {

            @Override
            public void onResultSucc(RequestStatus requestStatus, String data) {
                // On a successful result it shows the same toast and makes the same order-status
                // and order-center updates as the Rx success path, then leaves the page.
                Toast.Short(mActivity, mActivity.getString(R.string.had_commit_order_if_success_back_to_you_balance));
                OrderDetailFragment.changeOrderStatusIfFragmentExist(10);
                OrderCenterFragment.refreshCurrentPage(mActivity);
                mActivity.onBackPressed();
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        };

        // ServerResultHandler reads the response body and calls the listener's success or failure
        // method.
        new ServerResultHandler(mActivity, responseStr, ecListener).start();
    }

    @SuppressWarnings("EmptyMethod")
    private void reqDatas() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the chain from dismissing the dialog, showing toasts or calling
        // onBackPressed once this fragment's view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
