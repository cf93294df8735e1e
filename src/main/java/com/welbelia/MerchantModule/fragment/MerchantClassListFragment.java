/*
 * Shows a list of merchant classes fetched from the server when the page's view is created. The UI
 * factory from the shared configuration supplies the layout and the adapter, and the reply's
 * classes replace the adapter's contents. The back-end and the reply format are chosen by the
 * module's request type. Tapping a row opens the item list page for that class, and the shell
 * listener methods let the module shell pop or rebuild this page.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.model.MerchantServerInterfaveV2;
import com.welbelia.Module.HkProject.serverRequestUtils.HkMerchantRequesterList;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The merchant classes of the estate's classify on show (a multi-classify estate's first page):
 * the list from the server in the UI factory's layout and adapter; a tap opens the class's
 * merchants.
 */
public class MerchantClassListFragment extends ListFragment implements OnMerchantModuleShellListener {

    /**
     * The tag the builder registers this page under, built from the class name.
     */
    public static final String PAGE_TAG = MerchantClassListFragment.class.getSimpleName();

    private MerchantConfiguration mConfiguration;
    private MerchantClassListUiFactory mUiFactory;
    private ArrayAdapter<MerchantClass> mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The configuration, factory and adapter are set up on attach, before onCreateView reads
        // them, so the layout and adapter follow the configuration of that moment.
        mConfiguration = MerchantConfiguration.getInstance();
        mUiFactory = mConfiguration.getUiFactory().CreateNecessityClassListUIfactory(getActivity(), mConfiguration);
        mAdapter = mUiFactory.CreateListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a module fragment listener is set, it is told to set up the shell for the classify
        // type on show. Without one, the shell is left as it is.
        OnModuleFragmentListener listener = mConfiguration.getOnModuleFragmentListener();
        if (listener != null) {
            listener.setShellUi(getActivity(), mConfiguration.getMerchantClassify2show().getClassifyType());
        }
        // The layout comes from the factory, so each UI factory can give its own page look.
        return inflater.inflate(mUiFactory.createContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A factory without an adapter shows no rows.
        if (mAdapter != null) {
            // The adapter is set before the request starts, so the reply only has to fill it.
            setListAdapter(mAdapter);
        }
        // The list is requested again each time the view is created, which includes a detach and
        // re-attach.
        requestClassList();
    }

    /**
     * Type 0 asks the estate's back-end for the classify's classes (a bare JSON array); any other
     * type asks the merchant back-end (a result whose data holds the array).
     */
    private void requestClassList() {
        // Captured as final so the reply callback parses with the same type that chose the
        // requester.
        final int type = MerchantMvpModule.getInstance().getHttpRequestableArgsType();
        String estateName = mConfiguration.getEstate().getEstateName();
        String classifyType = mConfiguration.getMerchantClassify2show().getClassifyType();
        // Both requesters take the estate name and the classify type; only the back-end and the
        // reply format differ.
        HttpRequestable requester = type == 0
                ? new HkMerchantRequesterList.GetShopClassList(estateName, classifyType)
                : new MerchantServerInterfaveV2.GetShopClassList(estateName, classifyType);
        // No progress dialog listener is set, so the request runs without a dialog.
        ServerRequest.getInstance().createBuilder(getActivity(), requester)
                .setServerOption(mConfiguration.getServerOption())
                .setTranProgressDialogSerReqListener(null)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getActivity()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String jsonResult) {
                        // Returns null for a wrapped reply that is invalid or not in state 1001;
                        // such a reply leaves the list unchanged.
                        ArrayList<MerchantClass> classes = getDataFromString(type, jsonResult);
                        // isAdded is checked because the reply may arrive after the page has left
                        // its activity.
                        if (classes != null && mAdapter != null && isAdded()) {
                            // Clearing first means a repeated request replaces the rows instead of
                            // adding to them.
                            mAdapter.clear();
                            mAdapter.addAll(classes);
                        }
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String tag, String result) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            // The activity is checked for null because a failure may be reported
                            // after the page has been detached.
                            Toast.Short(activity, activity.getString(R.string.util_toast_network_fail));
                        }
                    }
                })
                .start();
    }

    /**
     * The classes of a reply; null when a wrapped reply does not carry the success state 1001.
     */
    static ArrayList<MerchantClass> getDataFromString(int type, String response) {
        // Type 0 replies are a bare array and go straight to Gson. Any other type is first
        // unwrapped to its data part.
        if (type != 0) {
            ServerResultParser resultParser = new ServerResultParser(response);
            if (!resultParser.isResultValid()) {
                return null;
            }
            RequestStatus status = resultParser.getSuccRequestStatus();
            // Only state code 1001 counts as success; any other code, or a missing status, yields
            // null.
            if (status == null || status.getStateCode() != 1001) {
                return null;
            }
            // From here on, response is the data part alone, which is the array Gson reads below.
            response = resultParser.getResultData();
        }
        // The TypeToken keeps the element type so Gson builds MerchantClass objects rather than
        // maps.
        return new Gson().fromJson(response, new TypeToken<ArrayList<MerchantClass>>() {
        }.getType());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row comes from the list view, which reads it from the adapter that was set.
        MerchantClass merchantClass = (MerchantClass) l.getItemAtPosition(position);
        // The class is passed to the builder, which opens the item page for it.
        new MerchantItemListFragment.Builder(getActivity()).setMerchantClass(merchantClass).display();
    }

    @Override
    public void popBack() {
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onShare() {
    }

    @Override
    public void reAttach() {
        // Detaching and attaching rebuilds the view, which runs onViewCreated and asks for the
        // list again.
        getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Creates this page for the shared fragment builder. The page takes no arguments, since
     * everything it needs comes from the configuration.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantClassListFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MerchantClassListFragment create() {
            // A fresh fragment without arguments, because onAttach reads the configuration.
            return new MerchantClassListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
