/*
 * Shows one tab's list of malfunction orders and loads it in pages through
 * GetClerkMalfunctionList, which fills the adapter and the id list that item clicks read. Each
 * load sends a fixed timestamp, the page number, the tab's status number (tab_position + 1), the
 * user's position type, id and token, plus the current query condition. Loads start when the tab
 * becomes visible, on pull-to-refresh, on a tap on the empty text, on broadcasts, and after
 * returning from a detail screen. Stopping a scroll at the end of the list loads the next page.
 * Broadcasts, handled only while the fragment is resumed, switch between the list and empty views
 * and can roll back the page number.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetClerkMalfunctionList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.MalfunctionListItemAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class MalfunctionItemListFragment extends MalfunctionBaseFragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private static final String TAG = "MalfunctionItemListFragment";
    /**
     * Sent as the third request argument on every load from this fragment.
     */
    private final String USER_TYPE="1";
    //receiver action
    public static final String ACTION_RETURN_PAGE = "return_page";
    public static final String ACTION_EmptyPage = "ACTION_EmptyPage";
    public static final String ACTION_NormalPage = "ACTION_NormalPage";

    //get the position of tab
    private int tabPosition;

    /**
     * The user's position type, read in onCreateView and sent as a string with each load.
     */
    private int positionType;

    /**
     * Set by onScroll when the last row is visible. onScrollStateChanged consumes it and clears it
     * after one next-page request.
     */
    boolean isLastRow = false;
    MalfunctionListItemAdapter adapter;

    SwipeRefreshLayout swipeRefresh;
    ListView postList;
    /**
     * Timestamp set once in onCreateView and sent unchanged with every page request of this view.
     */
    String firstTime = "";
    /**
     * Page number of the last request. refreshPage and setUserVisibleHint reset it to 1, next-page
     * loads raise it, and the return_page broadcast lowers it.
     */
    private int page;
    View footView;

    /**
     * Ids of the listed orders. The load task fills it and onItemClick indexes it by row position,
     * so its order must match the adapter's rows.
     */
    private List<String> malFunctionIds;

    private AsyncTask<String, Void, String> mExecute;
    private static Context mContext;
    /**
     * Last value from setUserVisibleHint; onCreateView starts a load only when it is true.
     */
    private boolean isVisible = false;

    private BroadcastReceiver receiver;
    private Handler handler;
    //get list query condition
    private MalfunctionListQueryCondition mGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
    /**
     * Shows child 0 for normal pages and child 1 for ACTION_EmptyPage.
     */
    private ViewAnimator mViewAnimator;
    private TextView mEmptyTv;


    public MalfunctionItemListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is built once here, then registered on each resume and unregistered on each
        // pause.
        initBroadReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("Fragment流程", "onCreateView---->");
        View rootView = inflater.inflate(R.layout.malfunction_fragment_post_list,
                container, false);
        // Needs the arguments set by newInstance. tab_position holds the adapter's mapped tab id,
        // not the pager page.
        tabPosition = getArguments().getInt("tab_position");
        positionType = MalfunctionModule.getInstance().getUser().getPositionType();

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(android.R.color.white,
                android.R.color.holo_orange_light,
                android.R.color.white,
                android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new MalfunctionListItemAdapter(getActivity());

        //加入footerView
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_footer, null);
        postList = (ListView) rootView.findViewById(R.id.post_list_container);
        // Adding the footer before setAdapter makes the ListView wrap the adapter, so on older
        // platform versions a footer can be added later. Removing it right away keeps it hidden
        // until onScroll adds it back.
        postList.addFooterView(footView);
        postList.setAdapter(adapter);
        postList.removeFooterView(footView);
        postList.setOnItemClickListener(this);
        postList.setOnScrollListener(this);
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String companyId = user.getUserId();
        String companyToken = user.getUserToken();

        firstTime = DateTime.now().toString();

        malFunctionIds = new ArrayList<>();

        // Only a visible tab loads here. A tab that becomes visible later loads through
        // setUserVisibleHint and the handler.
        if(isVisible){
            mExecute = new GetClerkMalfunctionList(getActivity(),
                    adapter, malFunctionIds, true, swipeRefresh, mGetMalfunctionMultiListArg)
                    .execute(firstTime, Integer.toString(page), USER_TYPE,
                            Integer.toString(tabPosition+1), Integer.toString(positionType),companyId, companyToken);
        }

        // Message 0 reloads the first page with a fresh default condition; setUserVisibleHint and
        // onActivityResult post it.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        loadFirstPage();
                }
            }
        };


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up from getView() after onCreateView returns, so mViewAnimator and
        // mEmptyTv stay null until this point.
        findView(getView());
        initView(getView());
    }

    private void findView(View view){
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_post_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_post_list);
    }

    private void initView(View view){
        // Tapping the empty text reloads the first page with a new default condition.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                loadFirstPage();
            }
        });
    }

    /**
     * Drops any filter or sort condition and loads page 1 again.
     */
    private void loadFirstPage(){
        mGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
        refreshPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cic_cr.malfunction_return_page");
        intentFilter.addAction(ACTION_RETURN_PAGE);
        intentFilter.addAction(ACTION_EmptyPage);
        intentFilter.addAction(ACTION_NormalPage);

        // On API 33 and up the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume; broadcasts sent while the fragment is paused are
        // missed.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String malFunctionId = malFunctionIds.get(position);
        // The position type is read again from the user and sent to the detail screen as a string.
        int type = MalfunctionModule.getInstance().getUser().getPositionType();
        String positionType = String.valueOf(type);

        MalfunctionActivity.startMalfunctionStaffDetail(getActivity(), this, malFunctionId,positionType)
                .subscribe(new Action1<Result<MalfunctionItemListFragment>>() {
                    @Override
                    public void call(Result<MalfunctionItemListFragment> result) {
                        int code = result.resultCode();
                        // A RESULT_OK from the detail screen scrolls back to the top and reloads
                        // the first page with a default condition. It goes through targetUI so it
                        // reaches the fragment the result is delivered to.
                        if(code == Activity.RESULT_OK){
                            result.targetUI().postList.setSelectionAfterHeaderView();
                            result.targetUI().loadFirstPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK this starts a load with the current condition. The handler message then
        // starts a second load with a default condition.
        if(resultCode != Activity.RESULT_OK)return;
        refreshPage();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onRefresh() {
        refreshPage();
    }

    /**
     * Loads page 1 with the current condition. The true flag marks a first-page load, unlike the
     * false flag used for next-page loads.
     */
    private void refreshPage(){
        page = 1;
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String companyId = user.getUserId();
        String companyToken = user.getUserToken();
        String tabPositionToString = Integer.toString(tabPosition+1);
        mExecute = new GetClerkMalfunctionList(getActivity(),
                adapter, malFunctionIds, true,swipeRefresh, mGetMalfunctionMultiListArg)
                .execute(firstTime, Integer.toString(page), USER_TYPE,
                        tabPositionToString, Integer.toString(positionType),companyId, companyToken);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Fires once per stop at the end of the list. It raises page, shows the footer and loads
        // the next page with the same condition, then clears isLastRow so a further idle event
        // does not repeat the request.
        if (isLastRow && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            page++;
            footView.setVisibility(View.VISIBLE);

            UserInterface user = MalfunctionModule.getInstance().getUser();
            String companyId = user.getUserId();
            String companyToken = user.getUserToken();

            mExecute = new GetClerkMalfunctionList(getActivity(),
                    adapter, malFunctionIds, false, swipeRefresh, mGetMalfunctionMultiListArg)
                    .execute(firstTime, Integer.toString(page), USER_TYPE,
                            Integer.toString(tabPosition+1), Integer.toString(positionType),companyId, companyToken);

            isLastRow = false;
        }
    }

    /**
     * totalItemCount includes the footer once it is added. Example: first visible 40, 11 visible
     * and 51 total gives 40 + 11 = 51, so the last row is reached.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //the last row is reached when the last visible item is the final one
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            isLastRow = true;
        }else {
            isLastRow = false;

            // Adds a non-selectable footer only once, when the adapter holds more than 10 rows and
            // no footer is attached.
            if(postList.getFooterViewsCount() == 0 && adapter.getCount() > 10){
                postList.addFooterView(footView, null, false);
            }
        }
    }

    /**
     * initialize broadcast receiver
     */
    private void initBroadReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Shows the list, undoes the last page increment so the next scroll asks for the
                // same page again, and hides the footer.
                if (action.equals("cic_cr.malfunction_return_page")) {
                    mViewAnimator.setDisplayedChild(0);
                    page--;
                    postList.removeFooterView(footView);
                }else if(action.equals(ACTION_EmptyPage)){
                    mViewAnimator.setDisplayedChild(1);
                }else if(action.equals(ACTION_NormalPage)){
                    mViewAnimator.setDisplayedChild(0);
                } else if(action.equals(ACTION_RETURN_PAGE)){
                    // Shows the list and reloads page 1 with the current condition.
                    mViewAnimator.setDisplayedChild(0);
                    refreshPage();
                }
            }
        };
    }

    /**
     * The pager calls this as tabs change. It always resets page to 1. Once onCreateView has built
     * the handler, it posts a first-page reload when the tab becomes visible; before that, only
     * isVisible is recorded for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        Log.d("Fragment流程", "is Visivle to User: " + isVisibleToUser);
        page = 1;
        if (isVisible && handler != null){
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Stores the tab id under tab_position, which onCreateView reads back.
     */
    public static MalfunctionItemListFragment newInstance(int tabPosition) {
        MalfunctionItemListFragment fragment = new MalfunctionItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the given condition for later loads, including next pages and refreshes, until
     * loadFirstPage replaces it with a default.
     */
    public void updateList(MalfunctionListQueryCondition mGetMalfunctionMultiListArg){
        this.mGetMalfunctionMultiListArg = mGetMalfunctionMultiListArg;
        refreshPage();
    }
}
