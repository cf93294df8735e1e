/*
 * Shows a paged, pull-to-refresh list of customer evaluations for one point id, fetched through
 * the base multi-page list fragment and rendered row by row. The Builder packs the count, feedback
 * type, point id and parent type into the arguments Bundle, which onAttach, the requester and the
 * toolbar all read back. The base class calls setMutiPageRequester to fetch pages,
 * getDataFromString to parse each one, and the adapter's convert to draw the rows.
 * getDataFromString caches the last response that has result data, and convert reads its total
 * count. A static flag checked in onResume triggers one background reload and is then cleared.
 */
package com.welbelia.ecommerce.function.e_commerce.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.MerchantEvaluateImageRVA;
import com.welbelia.ecommerce.function.e_commerce.bean.FeedbackBean;
import com.welbelia.ecommerce.function.e_commerce.bean.FeedbackListItemBean;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.mainland.publibs.layout_manager.HsaGridLayoutManager;
import com.welbelia.mainland.publibs.serverrequest.ResponeDataBean;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.commonfragment.BaseMutipagePtrListFragment;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MerchantEvaluateListFragment extends BaseMutipagePtrListFragment<FeedbackBean> {
	private static final String PAGE_TAG = MerchantEvaluateListFragment.class.getSimpleName();
	private static final String ARGS_EVALUATECOUNT = "args_EvaluateCount";
	private static final String ARGS_FEEDBACK_TYPE = "args_FeedbackType";
	private static final String ARGS_Pointid = "args_Pointid";
	private static final String ARGS_ParentFragmentType = "args_ParentFragmentType";
	public static final String PARENT_FRAGMENT_TYPE_1_PRODUCT_DETAIL = "ParentFragmentType1ProductDetail";//父fragment是商品详情
	public static final String PARENT_FRAGMENT_TYPE_2_MERCHANT_DETAIL = "ParentFragmentType2MerchantDetail"; //父fragment是商户介绍
	private MerchantEvaluateImageRVA mMerchantEvaluateImageRVA;
	private ResponeDataBean<FeedbackListItemBean> mResponeDataEvaluateBean;
	/**
	 * Public and static, so one value is shared by every instance; onResume reloads only while it
	 * is true and sets it back to false, so one set causes one reload.
	 */
	public static boolean sIfRefresh = false;
	private String mUmengType;
	private String mParentFragmentType;//本fragment的父fragment类型；由于此fragment既会在商户介绍父fragment里展示，也会在商品介绍父fragment里展示，统计时需要区分此两种情况；

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any parent type other than the merchant-detail constant selects the product page label,
		// so the product-detail value falls into the else branch.
		mParentFragmentType = getArguments().getString(ARGS_ParentFragmentType);
		if (mParentFragmentType.equals(PARENT_FRAGMENT_TYPE_2_MERCHANT_DETAIL)){
			mUmengType = "Go购商户评价列表页";
		} else {
			mUmengType = "Go购商品评价列表页";

		}
	}

	public static class Builder extends ECommerceFragmentBuilder<MerchantEvaluateListFragment> {
		public int evaluateCount;
		public int mFeedbackType;
		public long mPointId;
		private String mParentFragmentType = MerchantEvaluateListFragment.PARENT_FRAGMENT_TYPE_1_PRODUCT_DETAIL;

		public Builder(Context context, int evaluateCount, int feedbackType, long pointId, String parentFragmentType) {
			super(context);
			this.evaluateCount = evaluateCount;
			this.mFeedbackType = feedbackType;
			this.mPointId = pointId;
			this.mParentFragmentType = parentFragmentType;
		}

		@Override
		public MerchantEvaluateListFragment create() {
			// All settings travel in the arguments Bundle rather than in fields, so onAttach,
			// setMutiPageRequester and initUI can read them back from getArguments().
			MerchantEvaluateListFragment merchantEvaluateListFragment = new MerchantEvaluateListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(ARGS_EVALUATECOUNT, evaluateCount);
			bundle.putInt(ARGS_FEEDBACK_TYPE, mFeedbackType);
			bundle.putLong(ARGS_Pointid, mPointId);
			bundle.putString(ARGS_ParentFragmentType, mParentFragmentType);

			merchantEvaluateListFragment.setArguments(bundle);

			return merchantEvaluateListFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		uiAction();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The reload runs before the analytics calls, and the flag is cleared right after
		// requesting it, so the next resume does not fetch again.
		if (sIfRefresh) {
			updateUI();
			sIfRefresh = false;
		}

        // These calls pair with onPageEnd and onPause in onPause, and both use the same mUmengType
        // label chosen in onAttach.
        MobclickAgent.onResume(getContext());
		MobclickAgent.onPageStart(mUmengType);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Ends the page before pausing the session, in the reverse order of onResume.
		MobclickAgent.onPageEnd(mUmengType);
        MobclickAgent.onPause(getContext());
	}

	private void uiAction() {

		initUI();

		// When the view is created again after a response was already cached, the list is reloaded
		// in the background instead of waiting for user action.
		if (mResponeDataEvaluateBean !=null) {
			updateUI();
		}
	}

	@Override
	protected ServerOption setServerOption() {
		return ECommerce.getConfiguration().getMerchantServerOption();
	}

	@Override
	protected ArrayAdapter<FeedbackBean> setListAdapter() {
		// Removing the divider and setting the background happen as a side effect whenever the
		// base class asks for the adapter.
		getListView().setDivider(null);
		getListView().setBackgroundResource(R.color.color_week_small_background);
		return new SimpleArrayAdapter<FeedbackBean>(mContext, R.layout.item_ec_merchantevaluate) {
			@Override
			protected void convert(ViewHolder viewHolder, FeedbackBean merchantEvaluate, int position) {
				// A null or empty reply from the server hides the whole reply block.
				if (!TextUtils.isEmpty(merchantEvaluate.getCommentByShop())){
					viewHolder.setVisibility(R.id.commentbyshop_ll, View.VISIBLE);
					viewHolder.setText(R.id.commentbyshop, merchantEvaluate.getCommentByShop());

				} else {
					viewHolder.setVisibility(R.id.commentbyshop_ll, View.GONE);
				}

				// 评价总数只在第一项显示
				viewHolder.setVisibility(R.id.evaluate_ll, position == 0 ? View.VISIBLE : View.GONE);

				// Every row formats the total count from the last response with result data, so the
				// header follows the latest page loaded; rows other than position 0 set the text on a
				// hidden view.
				viewHolder.setText(R.id.evaluate_total, String.format(mContext.getResources().getString(R.string.merchant_evaluate_count), mResponeDataEvaluateBean.getResultData().getFeedbackCount()));
				// Buyer name, time and text are set on every row, so a recycled row never keeps
				// values from an earlier item.
				viewHolder.setText(R.id.buyer_id, merchantEvaluate.getUserName());
				viewHolder.setText(R.id.add_date, Helper_Date.Date_Transform(merchantEvaluate.getFeedbackTime()));
				viewHolder.setText(R.id.evaluate_content, merchantEvaluate.getFeedback());

				// 商户回复及回复时间
				viewHolder.setText(R.id.commentbyshop, merchantEvaluate.getCommentByShop());
				// The reply time is set even when the reply block is hidden, because it lies
				// inside that block.
				viewHolder.setText(R.id.commenttime,Helper_Date.Date_Transform(merchantEvaluate.getCommentTime()));

				// The rating comes straight from the item's score; the RatingBar's own star count
				// and step limit how it is shown.
				RatingBar ratingBar = (RatingBar) viewHolder.getConvertView().findViewById(R.id.evaluate_bar);
				ratingBar.setRating(merchantEvaluate.getScore());

				// Each row with images gets a new three-column grid and a new adapter; the field
				// keeps only the adapter of the row bound most recently.
				if (merchantEvaluate.getImages() != null) {
					RecyclerView recyclerView = (RecyclerView) viewHolder.getConvertView().findViewById(R.id.evaluate_rv);
					recyclerView.setLayoutManager(new HsaGridLayoutManager(mContext, 3));
					mMerchantEvaluateImageRVA = new MerchantEvaluateImageRVA(merchantEvaluate.getImages());
					recyclerView.setAdapter(mMerchantEvaluateImageRVA);
				}
			}
		};
	}

	@Override
	protected MutiPageRequester setMutiPageRequester() {
		// The point id and the feedback type are read from the arguments that Builder.create()
		// stored.
		return ECommerceServerInterface.GetFeedback.getInstance(1L, "2015-09-23T16:52:07",
						getArguments().getLong(ARGS_Pointid), getArguments().getInt(ARGS_FEEDBACK_TYPE), 10);
	}

	@Override
	protected void dealWhitItemClick(AdapterView<?> parent, View view, int position, FeedbackBean responeDataItemBean) {
	}

	@Override
	protected String getDtNowFromItem(FeedbackBean responeDataItemBean) {
		// Hands the base class the server time carried on each item.
		return responeDataItemBean.getCurrentServerTime();
	}

	@Override
	protected ArrayList<FeedbackBean> getDataFromString(String strResult) {
		// This runs once per page fetch and overwrites the cached response only when it carries
		// result data, since convert() reads its feedback count.
		ResponeDataBean<FeedbackListItemBean> responeDataBean = new ResponeDataBean<FeedbackListItemBean>().getInstance(mContext, strResult,
						new TypeToken<ResponeDataBean<FeedbackListItemBean>>() {
						}.getType());
		// For example, if page one carried a count of 25 and page two comes back without result
		// data, page two yields no rows and the rows keep showing 25.
		if (responeDataBean.getResultData() == null) {
			return new ArrayList<>();
		}
		mResponeDataEvaluateBean = responeDataBean;
		return mResponeDataEvaluateBean.getResultData().getFeedbacklt();
	}

	@Override
	protected View setNonRecordView() {
		// Inflated with no parent, so the base class decides where to place the view.
		return LayoutInflater.from(mContext).inflate(R.layout.ec_product_no_evaluate, null);
	}

	@Override
	protected View setNetBrokenView() {
		// The toast fires on every call, so each time the base class asks for the broken-network
		// view, the user sees the message again.
		Toast.Short(mContext, mContext.getString(R.string.network_erro));
		return LayoutInflater.from(mContext).inflate(R.layout.broken_data, null);
	}

	private void updateUI() {
		// Reloads through the base class background request, which again passes through
		// getDataFromString and refreshes the cached count.
		req2GetBoDatas4Background();
	}
	
	/**
	 * The toolbar is set up again each time the view is created, because the activity's toolbar is
	 * shared with other pages.
	 */
	private void initUI() {
		((ECommerceActivity) mContext).getToolBarManager()
						.init()
						.setTitle(R.string.evaluate)
						.showeAddEvalute(getArguments().getInt(ARGS_FEEDBACK_TYPE) == 1)
						.clickAddEvalute(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The click handler checks the feedback type again, so the add
								// screen opens only for type 1, the same case in which the button
								// is shown.
								if (getArguments().getInt(ARGS_FEEDBACK_TYPE) == 1) {
									new AddMerchantEvaluateFragment.Builder(mContext, getArguments().getLong(ARGS_Pointid)).display();
								}
							}
						});
	}

	@Override
	protected int setTimeOut() {
		// This value is handed to the base class as the timeout for its requests.
		return 60000;
	}
}
