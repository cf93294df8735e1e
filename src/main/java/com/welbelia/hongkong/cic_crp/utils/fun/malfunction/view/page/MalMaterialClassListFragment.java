/*
 * Lets the user add one material or labor-cost entry: first a class, then an item inside it, then
 * a count, and the page returns the choice as its activity result. The charge type in the
 * arguments picks the title, the presenter, and whether the item list comes from a class's
 * materials or its labor costs. After views are bound the presenter loads classes, and
 * showGetMaterialListSucc reads them back and enables the class drop-down; picking a class resets
 * and rewires the item drop-down. Submit checks both fields, builds a MaterialSelectedListBean and
 * finishes the activity with RESULT_OK.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialClassListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MaterialSelectedListBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionMaterialClassListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMaterialClassListView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MalMaterialClassListFragment extends MalfunctionBaseFragmentV2<MalfunctionMaterialClassListView,
		MalfunctionMaterialClassListPresenter> implements MalfunctionMaterialClassListView {
	/**
	 * Simple class name, returned by Builder.getPageTag as this page's tag.
	 */
	public final static String PAGE_TAG = MalMaterialClassListFragment.class.getSimpleName();
	/**
	 * Argument key for the charge type; 1 means material, any other value labor cost.
	 */
	public static final String ARG_ChargeItemType = "ARG_ChargeItemType";
	/**
	 * Extra key for the returned bean; the reading side must use this exact constant.
	 */
	public static final String EXTRA_MaterialSelectedListBean = "EXTRA_MaterialSelectedListBean);";
	private TextView mMaterialClassListTv;
	private TextView mMaterialTypeListTv;
	private EditText mMaterialCntEt;
	private Button mSubmitBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mal_material_class_list_fragment, container, false);
	}

	@Override
	public MalfunctionMaterialClassListPresenter createPresenter() {
		// Builder.create puts the type here; Bundle.getInt returns 0 when the key is absent, which
		// counts as labor cost.
		int type = getArguments().getInt(ARG_ChargeItemType);
		return new MalfunctionMaterialClassListPresenter(type);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	void dataAction() {
		initArgs();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound and the title set before loading starts, so list callbacks find
		// mMaterialClassListTv already assigned.
		uiAction();
		presenter.getMaterialClassList();
	}

	void uiAction() {
		View v = getView();
		findViews(v);
		initUI();
	}

	private void findViews(View v) {
		mMaterialClassListTv = (TextView) v.findViewById(R.id.mal_material_class_list_tv);
		mMaterialTypeListTv = (TextView) v.findViewById(R.id.mal_material_type_list_tv);
		mMaterialCntEt = (EditText) v.findViewById(R.id.mal_material_cnt_et);
		mSubmitBtn = (Button) v.findViewById(R.id.mal_material_submit_btn);
	}




	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// Type 1 shows the add-materials title, any other type the new-item title.
		int resId = isMaterial() ? R.string.malfunction_Add_Materials_title: R.string
				.malfunction_clerk_done_New_Item_title;
		mToolBarManager.setTitle(resId);
	}

	private boolean isMaterial() {
		int type = getArguments().getInt(ARG_ChargeItemType);
		return type == 1;
	}

	private void setOnInteractListener() {
		// throttleFirst passes the first tap and drops the rest for 2 seconds, so a double tap
		// can't set the result and finish twice.
		RxView.clicks(mSubmitBtn)
				.throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void v) {

				String s = mMaterialClassListTv.getText().toString();
				String classList1 = mMaterialTypeListTv.getText().toString();
				String trim = mMaterialCntEt.getText().toString().trim();

				// The class text is set together with mSelectedMaterialClassListBean, so non-empty
				// text means a class was chosen.
				if (TextUtils.isEmpty(s)) {
					Toast.Short(getActivity(), "请选择类型");
					return;
				}

				// Picking a class clears this text and nulls the item choice, so this check also
				// catches a class changed after an item was picked.
				if (TextUtils.isEmpty(classList1)) {
					Toast.Short(getActivity(), "请选择类别");
					return;
				}

				MaterialSelectedListBean bean = new MaterialSelectedListBean();
				// Count defaults to 1; e.g. "5" gives 5, while "0", "-3", "abc" or a value beyond
				// int range keep 1, the last two via the caught NumberFormatException.
				int cnt = 1;
				try {
					if (!TextUtils.isEmpty(trim)){
						Integer integer = Integer.valueOf(trim);
						if(integer>0){
							cnt = integer;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// In this class each field's text is filled only by the click handler that stores
				// its bean, so passing both checks means both selections are set.
				bean.setClassName(mSelectedMaterialClassListBean.getName());
				bean.setMaterialListBean(mSelectedMaterialListBean);
				bean.setMaterialCnt(cnt);

				Intent intent = new Intent();
				intent.putExtra(EXTRA_MaterialSelectedListBean, bean);
				// Hands the bean back to the caller, which reads it under
				// EXTRA_MaterialSelectedListBean, then closes the picker.
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();

			}
		});
	}

	@Override
	public void showEmptyMaterialClassListUi() {

	}

	@Override
	public void showGetMaterialListSucc() {
		// A null or empty list leaves the class field without a click listener, so submit keeps
		// showing the type prompt.
		final ArrayList<MaterialClassListBean> lMaterialClassListBeen = presenter.getMaterialClassListBeen();
		if (lMaterialClassListBeen != null && lMaterialClassListBeen.size() > 0) {
			mMaterialClassListTv.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					classListDropDownSpinner(getActivity(), lMaterialClassListBeen, mMaterialClassListTv);
				}
			});

		}
	}

	@Override
	public void showLoadingMaterialClassListUi() {

	}

	@Override
	public void showFailMaterialClassListUi() {

	}


	private MaterialClassListBean mSelectedMaterialClassListBean;
	private MaterialListBean mSelectedMaterialListBean;

	/**
	 * Opens a modal drop-down of class names anchored under v; names keep the list's order, so a
	 * clicked position indexes both.
	 */
	private void classListDropDownSpinner(final Context context, final ArrayList<MaterialClassListBean>
			materialClassListBeen, final View v) {
		//创建要呈现的数据，实际上肯定是从外面传进来的
		ArrayList<String> dataList = new ArrayList<>();

		for (MaterialClassListBean bean : materialClassListBeen) {
			dataList.add(bean.getName());
		}

		final String[] data = dataList.toArray(new String[]{});

		//创建Adapter，用于将数据绑定到视图上
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				context,
				android.R.layout.simple_spinner_dropdown_item, data);


		final ListPopupWindow dropDownList = new ListPopupWindow(context);
		dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
		dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
		dropDownList.setModal(true);
		dropDownList.setAnchorView(v);
		dropDownList.setAdapter(adapter);
		dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				TextView view = (TextView) v;
				view.setText(data[position]);

				mSelectedMaterialClassListBean = materialClassListBeen.get(position);
				mMaterialTypeListTv.setText("");
				mSelectedMaterialListBean = null;

				// Rebinds the item field to this position; e.g. picking the third class lists that
				// class's materials when the type is 1, otherwise its labor costs.
				mMaterialTypeListTv.setOnClickListener(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						ArrayList<MaterialListBean> list;
						if (isMaterial()) {

							list = materialClassListBeen.get(position).getMaterial();
						} else {
							list = materialClassListBeen.get(position).getLaborCost();
						}

						typeListDropDownSpinner(getActivity(), list,mMaterialTypeListTv);
					}
				});
				if (dropDownList.isShowing()) {
					dropDownList.dismiss();
				}
			}
		});

		dropDownList.show();
	}

	/**
	 * A null item list returns without showing a drop-down.
	 */
	private void typeListDropDownSpinner(final Context context, final ArrayList<MaterialListBean>
			materialListBeen, final View v) {

		if(materialListBeen==null){
			return;
		}

		//创建要呈现的数据，实际上肯定是从外面传进来的
		ArrayList<String> dataList = new ArrayList<>();

		for (MaterialListBean bean : materialListBeen) {
			dataList.add(bean.getName());
		}

		final String[] data = dataList.toArray(new String[]{});

		//创建Adapter，用于将数据绑定到视图上
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				context,
				android.R.layout.simple_spinner_dropdown_item, data);


		final ListPopupWindow dropDownList = new ListPopupWindow(context);
		dropDownList.setWidth(ListPopupWindow.WRAP_CONTENT);
		dropDownList.setHeight(ListPopupWindow.WRAP_CONTENT);
		dropDownList.setModal(true);
		dropDownList.setAnchorView(v);
		dropDownList.setAdapter(adapter);
		dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				TextView view = (TextView) v;
				view.setText(data[position]);

				mSelectedMaterialListBean = materialListBeen.get(position);
				if (dropDownList.isShowing()) {
					dropDownList.dismiss();
				}
			}
		});

		dropDownList.show();

	}

	private void initArgs() {
	}

	/**
	 * Creates the page with the charge type in its arguments and, being Parcelable, can itself
	 * travel in an Intent or Bundle.
	 */
	public static class Builder extends MalfunctionFragmentBuilder<MalMaterialClassListFragment>
			implements Parcelable {
		private int mChargeItemType;

		public Builder(Context context,int chargeItemType) {
			super(context);
			mChargeItemType = chargeItemType;
		}

		@Override
		public MalMaterialClassListFragment create() {
			MalMaterialClassListFragment fragment = new MalMaterialClassListFragment();

			Bundle arg = new Bundle();
			// Arguments are kept when the fragment is recreated, so createPresenter and isMaterial
			// can still read the type.
			arg.putInt(ARG_ChargeItemType,mChargeItemType);
			fragment.setArguments(arg);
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
			// Only the charge type is written; the Context given to the public constructor is not
			// parceled.
			dest.writeInt(this.mChargeItemType);
		}

		protected Builder(Parcel in) {
			// Reads fields in the order writeToParcel wrote them; a new field must be added to
			// both in step.
			this.mChargeItemType = in.readInt();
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
