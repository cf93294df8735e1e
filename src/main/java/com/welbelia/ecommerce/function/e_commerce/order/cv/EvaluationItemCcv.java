/*
 * Shows one ordered product for review with a star rating, a text box and an image picker. Each
 * edit is copied into the Feedback4UploadBean passed to initView, so the bean holds the current
 * review without the views being read back. Views are looked up right after inflating, or in
 * onFinishInflate when built from XML. initView must come after that lookup, because it attaches
 * listeners to those views. Image-count changes are also passed on through Listener to the hosting
 * code.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.bean.Feedback4UploadBean;
import com.welbelia.ecommerce.function.e_commerce.order.bean.OrderProduct4Client;
import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.personalcenter.User;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EvaluationItemCcv extends LinearLayout{

    private User mUser;
    private OrderProduct mOrderProduct;
    private Feedback4UploadBean mFeedback4UploadBean;

    private SimpleProductItemCcv mSimpleProductItemCcv;
    private RatingBar mRatingBar;
    private EditText mEditText;
    private com.welbelia.mainland.publibs.compoundview.multiImageWidget.MultiImageCv mMultiImageCv;

    private Listener mListener;

    /**
     * Implemented by the host. It is called after each image-count change, once the new path list
     * is already in the bean.
     */
    public static interface Listener{
        void onImageRvHeightChange();
    }

    /**
     * A view built in code never gets onFinishInflate, so the view lookup runs here, right after
     * inflating.
     */
    public EvaluationItemCcv(Context context) {
        super(context);
        initializeViews(context);
        findView();
    }

    public EvaluationItemCcv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cv_ec_evaluation_item, this);
    }

    /**
     * When built from XML, findView waits for onFinishInflate so that the views from both the constructor inflate and
     * any XML children are in place.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mSimpleProductItemCcv = (SimpleProductItemCcv) findViewById(R.id.product_cv_evaluation_item);
        mRatingBar = (RatingBar) findViewById(R.id.score_rb_ec_evaluation_item);
        mEditText = (EditText) findViewById(R.id.evaluation_et_ec_evaluation_item);
        mMultiImageCv = (com.welbelia.mainland.publibs.compoundview.multiImageWidget.MultiImageCv) findViewById(R.id.MultiImageCv_ec_evaluation_item);
    }

    /**
     * Stores the three inputs and shows the product through SimpleProductItemCcv. It then attaches
     * the text, rating and image listeners and seeds the bean's feedback text, in that order.
     */
    public void initView(User user, OrderProduct oP, Feedback4UploadBean feedback4UploadBean) {
        mUser = user;
        mFeedback4UploadBean = feedback4UploadBean;
        mOrderProduct = oP;
        // getContext() must be an ECommerceActivity, or this cast throws ClassCastException.
        ECommerceActivity activity = (ECommerceActivity) getContext();
        OrderProduct4Client p4Client = new OrderProduct4Client(mOrderProduct);
        mSimpleProductItemCcv.initView(p4Client);

        final String[] lEvaluateStrBefore = new String[1];
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lEvaluateStrBefore[0] = mEditText.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String lEvaluateStr = s.toString();
                // Each change overwrites the bean's feedback with the full, untrimmed text, so an
                // emptied box stores an empty string rather than the hint.
                mFeedback4UploadBean.setFeedback(lEvaluateStr);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Forces the rating to a whole number of at least 1: 0.5 gives intValue 0, which
                // is raised to 1, and 3.5 gives 3. Observable.just with map and subscribe and no
                // scheduler runs synchronously, so the bean is updated before this callback
                // returns.
                Observable.just(rating)
                        .map(new Func1<Float, Integer>() {
                            @Override
                            public Integer call(Float rating) {
                                int lScore = rating.intValue();
                                if (lScore < 1) {
                                    lScore = 1;
                                }
                                return lScore;
                            }
                        }) .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer lScore) {
                        mFeedback4UploadBean.setScore(lScore);
                        // Writing the whole score back keeps the stars on screen equal to the
                        // stored score, so a 3.5 touch is redrawn as 3 stars.
                        mRatingBar.setRating(lScore);
                    }
                });
            }
        });

        // Until the user types, the bean holds the hint text as its feedback, so an untouched box
        // still carries a review string. The first text change replaces it.
        if(TextUtils.isEmpty(mEditText.getText())){
            mFeedback4UploadBean.setFeedback(mEditText.getHint()+"");
        }else{
            mFeedback4UploadBean.setFeedback(mEditText.getText()+"");
        }

        mMultiImageCv.initView(3,6);
        mMultiImageCv.setListener(new com.welbelia.mainland.publibs.compoundview.multiImageWidget.MultiImageCv.Listener() {
            @Override
            public void onImageCntChange(int newCnt) {
                // On each add or removal, the whole current path list replaces the bean's list,
                // and only then is the optional host Listener called.
                ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();
                mFeedback4UploadBean.setLocalBitmapPathList(localBitmapPathList);
                if(mListener != null){
                    mListener.onImageRvHeightChange();
                }
            }
        });

    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }
}
