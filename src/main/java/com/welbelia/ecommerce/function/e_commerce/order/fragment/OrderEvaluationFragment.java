/*
 * Lets a user review each product of an order and submits the reviews to the server. onAttach
 * reads the user and order from the fragment arguments, and initArgs builds one
 * Feedback4UploadBean per product, defaulting to the good-review text. EvaluationAdapter shows and
 * edits those beans. Tapping the toolbar commit button runs setUploadSubscription: it shows a
 * progress dialog, uploads every picked image off the main thread, attaches the returned URLs to
 * their beans through an index map, serializes the beans and submits them. On success it marks the
 * order, sets static refresh flags on other order fragments and leaves the page. The nested
 * Builder packs the arguments and refuses to display an order that has no products.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.bean.Feedback4UploadBean;
import com.welbelia.ecommerce.function.e_commerce.model.OrderEvaluationDataManager;
import com.welbelia.ecommerce.function.e_commerce.model.bean.PostMessageResult;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.adapter.EvaluationAdapter;
import com.welbelia.ecommerce.function.e_commerce.order.cv.EvaluationItemCcv;
import com.welbelia.ecommerce.function.e_commerce.util.EcMultiImageUploader;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.MultiImageUploader;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderEvaluationFragment extends ECommerceBaseFragment {


    /**
     * Bundle keys shared by Builder.create, which writes them, and onAttach, which reads them
     * back.
     */
    private static final String EXTRA_USER_BEAN = "EXTRA_USER_BEAN";
    private static final String EXTRA_ORDER_BEAN = "EXTRA_ORDER_BEAN";
    /**
     * Used as the page tag by Builder.getPageTag and when launching through
     * ECommerceActivity.ABuilder.
     */
    public static final String PAGE_TAG = OrderEvaluationFragment.class.getSimpleName();
    RecyclerView mRecyclerView;

    User mUser;
    OrderBean mOrderBean;
    /**
     * One entry per order product, in product order. These are the objects the adapter edits and
     * the ones that get serialized for submission.
     */
    ArrayList<Feedback4UploadBean> mFeedback4UploadBeanArrayList;
    private TranProgressDialog mTranProgressDialog;
    private Subscription mSubscription;
    /**
     * Maps a flat image index to the bean that owns that image. getAllBitmapList rebuilds it on
     * every call, and it is read when upload URLs come back.
     */
    private HashMap<Integer, Feedback4UploadBean> mIntegerFeedback4UploadBeanHashMap;
    LinearLayout mLinearLayout;

    public OrderEvaluationFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Expects arguments set by Builder.create. The order is read as a Parcelable and the user
        // as a Serializable, matching how they were stored.
        Bundle arguments = getArguments();
        mUser = (User) arguments.getSerializable(EXTRA_USER_BEAN);
        mOrderBean = arguments.getParcelable(EXTRA_ORDER_BEAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // page name, so the names must stay identical.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购订单评价页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购订单评价页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_evaluation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data goes before UI because updateUI and the adapter read mFeedback4UploadBeanArrayList,
        // which initArgs fills.
        dataAction();
        uiAction(view);
    }


    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void reqDatas() {

    }


    /**
     * Requires a non-null product list on mOrderBean; the Builder's display paths reject a null or
     * empty list first. The user name is copied onto each bean only when a user is present.
     */
    private void initArgs() {
        mFeedback4UploadBeanArrayList = new ArrayList<>();
        for (OrderProduct orderProduct : mOrderBean.getProductList()) {
            Feedback4UploadBean feedback4UploadBean = new Feedback4UploadBean(mActivity.getString(R.string.good_review), mUser, mOrderBean, orderProduct);
            if (mUser != null) {
                feedback4UploadBean.setUserName(mUser.getNickName());
            }
            mFeedback4UploadBeanArrayList.add(feedback4UploadBean);
        }
    }

    void uiAction(View view) {
        findViews(view);
        initUI();
        updateUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ec_evaluation);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_ec_evaluation);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        // Sets the toolbar title and shows the commit-evaluation button whose clicks
        // setOnInteractListener subscribes to.
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.evaluate)).showCommitEvalute(true);
        HsaLinearLayoutManager hsaLinearLayoutManager = new HsaLinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(hsaLinearLayoutManager);
    }

    private void setOnInteractListener() {
        // Each commit click starts a new upload chain. Errors from the click stream itself are
        // only printed.
        mECommerceToolBarManager.clickCommitEvaluteObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setUploadSubscription();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void setUploadSubscription() {
        // The first observeOn keeps the dialog work on the main thread, and the second moves image
        // upload and submission to the io scheduler. The dialog is created on the first commit and
        // shown again on later ones.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (mTranProgressDialog == null)
                            mTranProgressDialog = TranProgressDialog.show(mActivity);
                        else mTranProgressDialog.show();
                    }
                }).observeOn(Schedulers.io()).flatMap(new Func1<Integer, Observable<PostMessageResult>>() {
            @Override
            public Observable<PostMessageResult> call(Integer integer) {
                return getPostMessageResultObservable();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostMessageResult>() {
                    @Override
                    public void call(PostMessageResult postMessageResult) {
                        // The order status is set to 17 locally. OrderCenterFragment is then
                        // refreshed, and static flags tell OrderDetailFragment and
                        // OrderListFragmentV2 to refresh when this page is popped with
                        // onBackPressed.
                        mOrderBean.setOrdersStatus(17);
                        Toast.Long(mActivity, mActivity.getString(R.string.OrderEvaluationFragment2));
                        mTranProgressDialog.dismiss();
                        OrderCenterFragment.refreshCurrentPage(mActivity);
                        OrderDetailFragment.backFromEvaluationRefresh = true;
                        OrderListFragmentV2.isBackToAll = true;
                        mActivity.onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // If the common handler reports that it dealt with the error, this
                        // fragment skips its own dialog dismissal and failure toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, OrderEvaluationFragment.this)) {
                            return;
                        }

                        mTranProgressDialog.dismiss();
                        Toast.Long(mActivity, mActivity.getString(R.string.OrderDrawbackFragment3));
                    }
                });
    }

    /**
     * Callback-based upload: each single success attaches its URL to the bean found by id in the
     * index map, which getAllBitmapList just rebuilt. Completion of all uploads triggers the
     * submit request, and a failure re-enables the commit button.
     */
    private void startUploadImages() {
        ArrayList<String> allBitmapList = getAllBitmapList();
        EcMultiImageUploader ecMultiImageUploader = new EcMultiImageUploader(mActivity, mUser);
        ecMultiImageUploader.setListener(new MultiImageUploader.Listener() {
            @Override
            public void onUploadAllDone(ArrayList<String> imgUrlList) {
                req2SubmitFeedbackformOrders();
            }

            @Override
            public void onUploadFail(int reason) {
                mECommerceToolBarManager.setCommitClickable(true);
            }

            @Override
            public void onUploadSingleSucc(int id, String imgUrl) {
                Feedback4UploadBean feedback4UploadBean = mIntegerFeedback4UploadBeanHashMap.get(id);
                feedback4UploadBean.addImageUrl(imgUrl);
            }
        }).startUpload(allBitmapList);
    }

    private void req2SubmitFeedbackformOrders() {
        FeedbackObj feedbackObj = new FeedbackObj(mFeedback4UploadBeanArrayList);
        // Plain Gson omits null fields, unlike the serializeNulls Gson used in
        // getPostMessageResultObservable.
        String feedBacks = new Gson().toJson(feedbackObj);
        EcOrderServerInterface.SubmitFeedbackformOrders submitFeedbackformOrders = new EcOrderServerInterface.SubmitFeedbackformOrders(mUser, mOrderBean.getOrdersNo(), feedBacks);
        mActivity.getServerRequestBuilder().setHttpRequester(submitFeedbackformOrders).setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
            @Override
            public void OnReceiveSuccHttpResult(String url, String data) {
                dealResult4SubmitFeedbackformOrders2Succ(data);
            }
        }).start();
    }

    /**
     * Wrapper whose only purpose is JSON shape: Gson uses field names by default, so the output is
     * {"ResultData":[...beans...]}.
     */
    private class FeedbackObj {
        private final ArrayList<Feedback4UploadBean> ResultData;

        public FeedbackObj(ArrayList<Feedback4UploadBean> feedback4UploadBeanArrayList) {
            ResultData = feedback4UploadBeanArrayList;
        }
    }

    /**
     * ServerResultHandler parses the raw response and chooses a callback. Both outcomes re-enable
     * the commit button, but only success marks the order, sets the refresh flags, opens the order
     * center and finishes the activity.
     */
    private void dealResult4SubmitFeedbackformOrders2Succ(String data) {
        ServerResultHandler resultHandler = new ServerResultHandler(getContext(), data, new ServerResultHandler.Listener() {
            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {
                mECommerceToolBarManager.setCommitClickable(true);
            }

            @Override
            public void onResultSucc(RequestStatus requestStatus, String rawResult) {
                mECommerceToolBarManager.setCommitClickable(true);
                mOrderBean.setOrdersStatus(17);
                Toast.Long(mActivity, mActivity.getString(R.string.OrderEvaluationFragment2));
                OrderCenterFragment.refreshCurrentPage(mActivity);
                OrderDetailFragment.backFromEvaluationRefresh = true;
                OrderListFragmentV2.isBackToAll = true;
                ECommerce.getInstance().displayOrderCenterInActivity(mActivity, null);
                mActivity.finish();
            }
        });
        resultHandler.start();
    }

    /**
     * Same chain as setUploadSubscription but without the dialog step, and it finishes the
     * activity instead of going back. The subscription is kept in mSubscription for onDestroyView.
     */
    private void startUpload() {
        mSubscription = getPostMessageResultObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostMessageResult>() {
                    @Override
                    public void call(PostMessageResult postMessageResult) {
                        mOrderBean.setOrdersStatus(17);
                        Toast.Long(mActivity, mActivity.getString(R.string.OrderEvaluationFragment2));
                        mTranProgressDialog.dismiss();
                        OrderCenterFragment.refreshCurrentPage(mActivity);
                        OrderDetailFragment.backFromEvaluationRefresh = true;
                        OrderListFragmentV2.isBackToAll = true;
                        mActivity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, OrderEvaluationFragment.this)) {
                            return;
                        }

                        mTranProgressDialog.dismiss();
                        Toast.Long(mActivity, mActivity.getString(R.string.OrderDrawbackFragment3));
                    }
                });
    }

    private Observable<PostMessageResult> getPostMessageResultObservable() {
        // This must run first: it rebuilds mIntegerFeedback4UploadBeanHashMap, which the
        // URL-mapping step below relies on.
        ArrayList<String> allBitmapList = getAllBitmapList();
        final UploadMultiImageCallback uploadCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileCode, byte[] imgDatas) {
                // Builds one upload request per image with the user's token and the app merchant
                // id from the configuration.
                return ECommerceServerInterface.UploadImage.getInstance(mUser.getUserToken(), ECommerce.getConfiguration().getAppMerchantId(), imgDatas, fileCode);
            }
        };
        Observable<ArrayList<String>> arrayListObservable = Observable.just(allBitmapList)
                .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<String>>>() {
                    @Override
                    public Observable<ArrayList<String>> call(ArrayList<String> strings) {
                        // With no images, a one-element list holding an empty string is emitted
                        // instead of uploading. The index map is empty then, so get(0) returns
                        // null and no URL is attached.
                        if (strings.size() == 0) {
                            ArrayList<String> imgurlList = new ArrayList<String>();
                            imgurlList.add("");
                            return Observable.just(imgurlList);
                        }
                        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
                        // Each upload response is parsed as JSON and its "ImageUrl" value is
                        // taken. Unparseable responses yield an empty string rather than an error.
                        return ImageModule.getInstance().uploadMutilImages(mActivity, merchantServerOption, uploadCallback, strings, new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                try {
                                    JSONObject j = new JSONObject(s);
                                    return j.getString("ImageUrl");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return "";
                            }
                        });
                    }
                });

        return arrayListObservable.flatMap(new Func1<ArrayList<String>, Observable<PostMessageResult>>() {
            @Override
            public Observable<PostMessageResult> call(ArrayList<String> imgurlList) {
                // Relies on index i of the URL list lining up with index i of the path list.
                // Example: bean A with two paths and bean C with one give keys 0→A, 1→A and 2→C,
                // so URLs 0 and 1 go to A and URL 2 goes to C.
                for (int i = 0; i < imgurlList.size(); i++) {
                    Feedback4UploadBean feedback4UploadBean = mIntegerFeedback4UploadBeanHashMap.get(i);
                    if (feedback4UploadBean != null) {
                        feedback4UploadBean.addImageUrl(imgurlList.get(i));
                    }
                }

                // Before serializing, both list fields are nulled through their setters, and any
                // bean whose feedback text is empty falls back to the good-review string.
                for (Feedback4UploadBean feedback4UploadBean : mFeedback4UploadBeanArrayList) {
                    feedback4UploadBean.setLocalBitmapPathList(null);
                    feedback4UploadBean.setImageUrlList(null);
                    if (TextUtils.isEmpty(feedback4UploadBean.getFeedback())) {
                        feedback4UploadBean.setFeedback(getString(R.string.good_review));
                    }
                }

                FeedbackObj feedbackObj = new FeedbackObj(mFeedback4UploadBeanArrayList);
                // serializeNulls makes the nulled fields appear as JSON nulls instead of being
                // dropped.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String feedBacks = gson.toJson(feedbackObj);
                return OrderEvaluationDataManager.SubmitEvaluate(mActivity, mUser, mOrderBean.getOrdersNo(), feedBacks);
            }
        });
    }

    /**
     * Flattens every bean's local image paths into one list in bean order, assigning consecutive
     * integer keys from 0. Beans with a null path list contribute nothing and take no keys.
     */
    private ArrayList<String> getAllBitmapList() {
        mIntegerFeedback4UploadBeanHashMap = new HashMap<>();
        ArrayList<String> allBitmapUrlList = new ArrayList<>();
        Integer mapKeyId = 0;
        for (Feedback4UploadBean feedback4UploadBean : mFeedback4UploadBeanArrayList) {
            ArrayList<String> localBitmapPathList = feedback4UploadBean.getLocalBitmapPathList();
            if (localBitmapPathList != null) {
                for (String bitmapFileName : localBitmapPathList) {

                    mIntegerFeedback4UploadBeanHashMap.put(mapKeyId, feedback4UploadBean);
                    allBitmapUrlList.add(bitmapFileName);
                    mapKeyId++;
                }
            }
        }
        return allBitmapUrlList;
    }


    private void updateUI() {
        // This list is always non-null after initArgs, which runs earlier in onViewCreated.
        if (mFeedback4UploadBeanArrayList != null)
            updateRv();
        else showEmptyUI();
    }

    private void showEmptyUI() {

    }


    private void updateRv() {
        // The adapter receives the same bean list instance, so edits made in the list rows are
        // what getPostMessageResultObservable later serializes.
        EvaluationAdapter evaluationAdapter = new EvaluationAdapter(mActivity, mUser, mOrderBean, mFeedback4UploadBeanArrayList);
        evaluationAdapter.setListener(new EvaluationItemCcv.Listener() {
            @Override
            public void onImageRvHeightChange() {
                // Posting queues the resize on the view's message queue, so the RecyclerView's
                // measured height is read after the current layout change is processed rather than
                // mid-change.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        setLinearLayoutHeight();
                    }
                });
            }
        });
        mRecyclerView.setAdapter(evaluationAdapter);
    }

    private void setLinearLayoutHeight() {
        int measuredHeight = mRecyclerView.getMeasuredHeight();
        // The height copies the RecyclerView's current measured height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
        mLinearLayout.setLayoutParams(layoutParams);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null && mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Collects the order and, through the parent builder, the user, then creates or shows the
     * fragment with them as arguments.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<OrderEvaluationFragment> {
        private OrderBean mArgOrderBean;

        public Builder(Context context, OrderBean orderBean) {
            super(context);
            mArgOrderBean = orderBean;
        }

        @Override
        public OrderEvaluationFragment create() {
            OrderEvaluationFragment orderEvaluationFragment = new OrderEvaluationFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_ORDER_BEAN, mArgOrderBean);
            // getUser comes from ECommerceUserFragmentBuilder. It is stored as Serializable
            // because onAttach reads it with getSerializable.
            bundle.putSerializable(EXTRA_USER_BEAN, getUser());
            orderEvaluationFragment.setArguments(bundle);
            return orderEvaluationFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void display() {
            // checkValiable returns true when the order cannot be evaluated, so true means stop
            // without displaying.
            if (checkValiable()) return;
            super.display();
        }

        private boolean checkValiable() {
            ArrayList<OrderProduct> productList = mArgOrderBean.getProductList();
            // A null or empty product list shows a short toast and blocks display. create() itself
            // does not check this.
            if (productList == null || productList.size() == 0) {
                Toast.Short(getContext(), getContext().getString(R.string.OrderEvaluationFragment1));
                return true;
            }
            return false;
        }

        public void displayInActivity(Activity activity) {
            if (checkValiable()) return;
            // Opens the page in an ECommerceActivity, passing the order and going through the
            // builder's user-login display path.
            new ECommerceActivity.ABuilder(getContext(), PAGE_TAG)
                    .setOrderbean(mArgOrderBean)
                    .displayWhitUserLogin(activity, getUser());
        }
    }


}
