/*
 * Paged pull-to-refresh list of merchant items on top of BaseMutipagePtrListFragment; this class
 * supplies the adapter, server option, requester and response parser through overridden hooks.
 * MerchantMvpModule's getHttpRequestableArgsType switches between two back ends: at 0 it uses the
 * configuration's server option, an HkMerchantRequesterList requester and a bare JSON array
 * parser; any other value uses an HTTPS option, a GetShopsListByClassReturnDataRZ requester and a
 * wrapped-result parser. Configuration and adapter are loaded in onAttach, and tapping an item
 * opens MerchantDetailFragment for it.
 */
package com.welbelia.MerchantModule.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.MerchantModule.model.MerchantServerInterfaveV2;
import com.welbelia.Module.HkProject.serverRequestUtils.HkMerchantRequesterList;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.utils.commonfragment.BaseMutipagePtrListFragment;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class MerchantItemListFragment extends BaseMutipagePtrListFragment<MerchantItem> implements OnMerchantModuleShellListener {
	/**
	 * Injected from the arguments by MerchantItemListFragment_ during onCreate, so it is still
	 * null in onAttach and initArgs.
	 */
	MerchantClass mMerchantClass;
	private MerchantConfiguration mConfiguration;

	private MerchantItemListUiFactory mUiFactory;
	private Locale mCurrentLanguageMode;
	private ArrayAdapter<MerchantItem> mAdapter;
	private OnModuleFragmentListener mListener;
	
	public static class Builder extends MerchantFragmentBuilder<MerchantItemListFragment>{
		/**
		 * Static, so the class set by the most recent Builder is shared by all builders; each
		 * fragment keeps its own copy.
		 */
		private static MerchantClass mMerchantClass;
		
		public Builder(Context context) {
			super(context);
		}
		
		public Builder setMerchantClass(MerchantClass merchantClass){
			mMerchantClass = merchantClass;
			return this;
		}
		
		@Override
		public MerchantItemListFragment create(){
			// Built through MerchantItemListFragment_ so argument injection happens, using the
			// class from the last setMerchantClass call.
			MerchantItemListFragment fragment = MerchantItemListFragment_
					.builder()
					.mMerchantClass(mMerchantClass)
					.build();
			Bundle args = fragment.getArguments();
			// The flag goes into the same Bundle the fragment holds as its arguments, and only
			// when that bundle exists.
			if(args != null){
				args.putBoolean("KEY_IFLOG", true);
			}
			return fragment;
		}
		
		@Override
		public String getPageTag() {
			return "BaseMainFragment";
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		// initArgs runs before super.onAttach so the adapter, UI factory and listener exist before
		// the parent's attach code runs.
		initArgs();
		super.onAttach(activity);
	}
	
	void initArgs(){
		// Everything is read from the MerchantConfiguration singleton at attach time; reAttach's
		// detach and attach do not call onAttach again, so these stay as first read.
		mConfiguration = MerchantConfiguration.getInstance();
		MerchantUiFactory uiFactory = mConfiguration.getUiFactory();
		mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();
		mUiFactory = uiFactory.CreateNecessityItemListUIfactory(getActivity(), mConfiguration);
		mAdapter = mUiFactory.CreateListAdapter(getActivity());
		mListener = MerchantConfiguration.getInstance().getOnModuleFragmentListener();
	}

	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		if(mListener != null){
			// Uses the configuration's class to show, not mMerchantClass, and runs on every view
			// creation, including after reAttach.
			String classEngName = mConfiguration.getMerchantClass2show().getClassEngName();
			mListener.setShellUi(getActivity(), classEngName);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected View setNonRecordView() {
		// Null supplies no custom empty-list view.
		return null;
	}

	@Override
	protected View setNetBrokenView() {
		// Shows a short network-failure toast on each call and supplies no view.
		Toast.Short(mContext, mContext.getString(R.string.util_toast_network_fail));
		return null;
	}

	@Override
	protected void initShellUI() {
		super.initShellUI();
	}

	@Override
	protected ServerOption setServerOption() {
		// Both options are built on each call; type 0 returns the configuration's option, any
		// other value the HTTPS one built with the release flag.
		ServerOption optionLocal = MerchantConfiguration.getInstance().getServerOption();
		ServerOption optionOfficial = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MerchantMvpModule.getInstance().isRelease());
		return MerchantMvpModule.getInstance().getHttpRequestableArgsType() == 0 ? optionLocal : optionOfficial;
	}

	@Override
	protected ArrayAdapter<MerchantItem> setListAdapter() {
		return mAdapter;
	}

	@Override
	protected MutiPageRequester setMutiPageRequester() {
		Estate.MerchantClass merchantClass = mConfiguration.getMerchantClass2show();
		// Used only when the type is 0: with isIncludeClass it requests by this fragment's class
		// id, otherwise by estate name and the class's English name.
		MutiPageRequester requester = merchantClass.isIncludeClass() ? HkMerchantRequesterList.GetShopsListByClass2
																		.newInstanceOfClassType(mMerchantClass.getShopClassId())
																	: 
																		HkMerchantRequesterList.GetShopsListByClass2
																		.newInstanceOfClassName(mConfiguration.getEstate().getEstateName(), 
																				merchantClass.getClassEngName());
		MerchantServerInterfaveV2.GetShopsListByClassReturnDataRZArg args = new MerchantServerInterfaveV2.GetShopsListByClassReturnDataRZArg();
		// Fixed first page; the class id is this list's class; the server time is the moment the requester is built.
		args.setPage(1);
		// Without a class, the fixed id 4 is sent.
		args.setClassId(mMerchantClass != null ? mMerchantClass.getShopClassId() : 4L);
		args.setCurrentServerTime(new DateTime().toString());
		MutiPageRequester localRequester = new MerchantServerInterfaveV2.GetShopsListByClassReturnDataRZ(args);
		// The test is inverted relative to setServerOption: a nonzero type selects the args-based
		// requester, and 0 selects the HkMerchantRequesterList one.
		return MerchantMvpModule.getInstance().getHttpRequestableArgsType() != 0 ? localRequester : requester;
	}

	


	@Override
	protected void dealWhitItemClick(AdapterView<?> parent, View view,
			int position, MerchantItem item) {
		// Passes this fragment's mMerchantClass.
		new MerchantDetailFragment.Builder(getActivity(), mMerchantClass, item, "Merchantlist").setDebugMode().display();
	}

	
	
	@Override
	protected String getDtNowFromItem(MerchantItem item) {
		// Hands the server time carried by each item to the parent class.
		return item.getCurrentServerTime();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<MerchantItem> getDataFromString(String response) {
		// Type 0 responses are a bare JSON array of items; otherwise the array sits in the data
		// part of a wrapped result. Malformed JSON makes Gson throw JsonSyntaxException rather
		// than return null.
		if(MerchantMvpModule.getInstance().getHttpRequestableArgsType() == 0){
			Gson gson = new Gson();
			ArrayList<MerchantItem> items = gson.fromJson(response, new TypeToken<ArrayList<MerchantItem>>(){}.getType());
			return items;
		}else{
			ServerResultParser resultParser = new ServerResultParser(response);
			if(resultParser.isResultValid()){
				RequestStatus status = resultParser.getSuccRequestStatus();
				if(status != null){
					int succState = status.getStateCode();
					// Only state code 1001 yields items; an invalid result, a missing status or
					// any other code falls through to null.
					if(succState == 1001){
						String dataResponse = resultParser.getResultData();
						Gson gson = new Gson();
						ArrayList<MerchantItem> items = gson.fromJson(dataResponse, new TypeToken<ArrayList<MerchantItem>>(){}.getType());
						return items;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void popBack() {
		// Pops the top entry of the activity's support back stack, whichever fragment it belongs
		// to.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void reAttach() {
		updateDatasBeforeReAttach();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// Detach then attach in one transaction destroys and recreates this fragment's view, so
		// onCreateView runs again; commit is asynchronous.
		fm.beginTransaction().detach(this).attach(this).commit();
	}
	
	private void updateDatasBeforeReAttach(){
		
	}

	@Override
	public void onShare() {
		
	}
	
}
