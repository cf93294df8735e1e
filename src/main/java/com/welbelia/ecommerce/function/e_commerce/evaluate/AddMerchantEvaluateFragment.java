/*
 * Screen where a user rates a shop, writes a review and attaches photos, then submits it.
 * Builder.create puts the shop id and the user into the fragment arguments, and onAttach reads
 * them back. Tapping the toolbar commit button runs startUpload as one Rx chain: it disables the
 * button, shows a progress dialog, uploads any photos and collects their URLs. It then joins the
 * URLs with "|", submits the feedback, and on success marks the review list for refresh and goes
 * back. onDestroyView hides the keyboard and cancels a submit that is still running.
 */
package com.welbelia.ecommerce.function.e_commerce.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.model.ECDataManager;
import com.welbelia.ecommerce.function.e_commerce.model.bean.PostMessageResult;
import com.welbelia.mainland.publibs.compoundview.multiImageWidget.MultiImageCv;
import com.welbelia.mainland.publibs.helper.Helper_String;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.TranProgressDialog;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddMerchantEvaluateFragment extends ECommerceBaseFragment {

    /**
     * These are bound in findViews, so they are null until onViewCreated has run.
     */
    RatingBar mRatingBar;
    MultiImageCv mMultiImageCv;
    EditText mEvaluateEt;

    private static final String PAGE_TAG = AddMerchantEvaluateFragment.class.getSimpleName();
    /**
     * Kept so that onDestroyView can cancel a submit chain that is still running.
     */
    private Subscription mSubscription;
    long mShopId;
    User mUser;

    private static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";
    private static final String EXTRA_USER_BEAN = "EXTRA_USER_BEAN";
    /**
     * Created on the first submit and reused by later ones.
     */
    private TranProgressDialog mTranProgressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is null unless the fragment came from Builder.create or was given these
        // keys. A missing shop id reads as 0.
        Bundle lArguments = getArguments();
        mShopId = lArguments.getLong(EXTRA_SHOP_ID);
        mUser = (User) lArguments.getSerializable(EXTRA_USER_BEAN);
    }

    public static class Builder extends ECommerceUserFragmentBuilder<AddMerchantEvaluateFragment> {

        public long mShopId;

        public Builder(Context context, long shopId) {
            super(context);
            mShopId = shopId;
        }

        @Override
        public AddMerchantEvaluateFragment create() {
            AddMerchantEvaluateFragment fragment = new AddMerchantEvaluateFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onAttach.
            bundle.putLong(EXTRA_SHOP_ID, mShopId);
            // Stores the user from the parent builder's getUser(), which supplies the token,
            // nickname and avatar used at submit time.
            bundle.putSerializable(EXTRA_USER_BEAN, getUser());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must equal the one passed to onPageEnd in onPause so
        // the analytics agent pairs the two.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购发表商户评价页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购发表商户评价页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ec_addmerchantevaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews(view);
    }

    void afterViews(View view) {
        // findViews must run first, because initUI and the listeners use the bound views.
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        mRatingBar = (RatingBar) view.findViewById(R.id.evaluatebar);
        mMultiImageCv = (MultiImageCv) view.findViewById(R.id.MultiImageCv_fragment_add_evaluate);
        mEvaluateEt = (EditText) view.findViewById(R.id.evaluatecontent);
    }

    private void initUI() {
        mMultiImageCv.initView(3, 6);
        mECommerceToolBarManager.init()
                .setTitle(R.string.commit_evalute)
                .showCommitEvalute(true)
                .clickCommitEvalute(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUpload();
                    }
                });
        setOnInteractListener();
    }

    /*发布评论*/
    private void startUpload() {
        // Blocks a second tap while this submit runs. Both the success and the error callbacks
        // turn the button back on.
        mECommerceToolBarManager.setCommitClickable(false);
        ArrayList<String> lLocalBitmapPathList = mMultiImageCv.getLocalBitmapPathList();

        // Builds one upload request per image with the user's token and the merchant id. The local
        // path is passed as the image name.
        UploadMultiImageCallback lUploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imagePath, byte[] tranBytes) {
                return ECommerceServerInterface.UploadImage.getInstance(mUser.getUserToken(),
                        ECommerce.getConfiguration().getAppMerchantId(),
                        tranBytes, imagePath);
            }
        };

        // The chain runs as soon as it is subscribed. The subscription is kept so that
        // onDestroyView can cancel it.
        mSubscription = Observable.just(lLocalBitmapPathList).doOnNext(new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> strings) {
                if (mTranProgressDialog == null){
                    mTranProgressDialog = TranProgressDialog.show(mActivity);
                } else {
                    mTranProgressDialog.show();
                }
            }
        }).flatMap(new Func1<ArrayList<String>, Observable<ArrayList<String>>>() {//上传图片
            @Override
            public Observable<ArrayList<String>> call(ArrayList<String> lLocalBitmapPathList) {
                // With no photos, a list holding one empty string goes on. The join below then
                // yields "" and the review is still submitted.
                if (lLocalBitmapPathList.size() == 0) { //没有图片直接传评论
                    ArrayList<String> empty = new ArrayList<>();
                    empty.add("");
                    return Observable.just(empty);
                } else {//有图片先上传
                    ServerOption command = ECommerce.getConfiguration().getMerchantServerOption();
                    return ImageModule.getInstance().uploadMutilImages(mActivity, command,
                            lUploadMultiImageCallback, lLocalBitmapPathList,
                            new Func1<String, String>() {
                                // Maps each upload response to its ImageUrl. A response that does
                                // not parse becomes "" instead of an error, so {"u1", ""} joins to
                                // "u1|".
                                @Override
                                public String call(String s) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        return json.getString("ImageUrl");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                }
                            });
                }
            }
        }).flatMap(new Func1<ArrayList<String>, Observable<PostMessageResult>>() {//传评论
            @Override
            public Observable<PostMessageResult> call(ArrayList<String> lImgUrls) {
                // Joins the URLs with "|" placed only between entries. {"u1","u2","u3"} gives
                // "u1|u2|u3", one URL gives it alone, and {""} gives "".
                String lImagePaths = "";
                for (int i = 0 ; i < lImgUrls.size(); i++) {
                    lImagePaths += lImgUrls.get(i);
                    if (i != lImgUrls.size() - 1) {
                        lImagePaths += "|";
                    }
                }
                // TextUtils.isEmpty checks only for zero length, so whitespace-only text is sent
                // as typed, and only a truly empty field gets the default good-review text.
                String lEvaluateStr = TextUtils.isEmpty(mEvaluateEt.getText()) ? mActivity.getString(R.string.good_review) : mEvaluateEt.getText().toString();
                // The rating is cast to int. The rating listener already keeps it whole and at
                // least 1.
                return ECDataManager.SubmitFeedback(mActivity, mUser.getUserToken(),
                        ECommerce.getConfiguration().getAppMerchantId(),
                        mShopId, (int)mRatingBar.getRating(),
                        lEvaluateStr, lImagePaths, 1,
                        ECommerce.getConfiguration().getAppEstateId(),
                        mUser.getNickName(), mUser.getAvator());
            }
        }).subscribe(new Action1<PostMessageResult>() {
            @Override
            public void call(PostMessageResult pPostMessageResult) {
                // On success the button is re-enabled and a static flag tells the review list to
                // refresh. The dialog is dismissed before going back so it does not outlive the
                // screen.
                mECommerceToolBarManager.setCommitClickable(true);
                Toast.Short(mActivity, mActivity.getString(R.string.AddMerchantEvaluateFragment1));
                MerchantEvaluateListFragment.sIfRefresh = true;

                if (mTranProgressDialog != null && mTranProgressDialog.isShowing())
                    mTranProgressDialog.dismiss();

                mActivity.onBackPressed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                // On failure the dialog is closed and the button re-enabled. The text, rating and
                // chosen photos stay in place for another try.
                mECommerceToolBarManager.setCommitClickable(true);

                if (mTranProgressDialog != null && mTranProgressDialog.isShowing())
                    mTranProgressDialog.dismiss();

                Toast.Long(mActivity , mActivity.getString(R.string.AddMerchantEvaluateFragment2));
            }
        });
    }

    private void setOnInteractListener() {
        /*
        * rating bar的事件响应
        * */
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Runs synchronously and truncates the rating to a whole star, at least 1: 2.5
                // becomes 2 and 0 becomes 1. Setting it back makes the bar show what will be
                // submitted. A value that is already whole maps to itself, so the value stops
                // changing.
                Observable.just(rating).map(new Func1<Float, Integer>() {
                    @Override
                    public Integer call(Float pFloat) {
                        int i = pFloat.intValue();
                        if(i < 1){i = 1;}
                        return i;
                    }
                }).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer pInteger) {
                        mRatingBar.setRating(pInteger);
                    }
                });

            }
        });

        // A one-element array, because the anonymous watcher can only capture final locals but
        // needs to keep the last good text between callbacks.
        final String[] lEvaluateStr = new String[1];

        TextWatcher lTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Saves the trimmed text before each edit, so this is the text to go back to.
                lEvaluateStr[0] = mEvaluateEt.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // If the edit added an emoji, the saved text is restored. setText calls this
                // watcher again, and the restored text stops there because it passed this check
                // before. Leading and trailing spaces are lost, because the saved copy was
                // trimmed.
                if (Helper_String.containsEmoji(mEvaluateEt.getText().toString().trim())) {
                    mEvaluateEt.setText(lEvaluateStr[0]);
                    Toast.Short(mActivity, mActivity.getString(R.string.emoji_not_supported));
                }
            }
        };
        mEvaluateEt.addTextChangedListener(lTextWatcher);
    }

    @Override //当Activity正在关闭时需要取消网络请求
    public void onDestroyView() {
        super.onDestroyView();
        // peekDecorView returns null if the window has no decor view yet. In that case there is no
        // token and the keyboard is left alone.
        View lView = getActivity().getWindow().peekDecorView();
        if (null != lView) {
            InputMethodManager lInputMethodManager = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            lInputMethodManager.hideSoftInputFromWindow(lView.getWindowToken(), 0);
        }

        // Cancelling keeps the submit callbacks from touching views and the activity after the
        // view is gone.
        if ( mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
