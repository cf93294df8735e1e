/*
 * Shows the shops of one class in a ListView inside a SwipeRefreshLayout, fed one page at a time
 * by GetShopListByClassAsyncTask. mPage is the page to ask for. A pull sets it to 1 and reloads;
 * stopping at the last row advances it and loads the next page. A broadcast steps mPage back, so
 * the next scroll to the end asks for the same page again.
 */
package torsavia.project.cic_cr.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.util.ArrayList;

/**
 * The shops of one shop class, a page at a time: pull to reload, scroll to the end for the next
 * page.
 */
public class ShopListActivity extends AppBaseActivity {

    private static final String EXTRA_CLASS_ID = "classId";
    private static final String EXTRA_CLASS_NAME = "className";
    /**
     * Sent by GetShopListByClassAsyncTask when a further page came back empty.
     */
    private static final String ACTION_RETURN_PAGE = "cic_cr.return_page";
    private static final String ESTATE = "ChinaResource";

    private ShopListItemAdapter mAdapter;
    private final ArrayList<Integer> mShopIds = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;
    private int mClassId;
    private String mClassName;
    /**
     * Starts at 1; only the refresh listener, the scroll listener and the broadcast change it.
     */
    private int mPage = 1;

    private final BroadcastReceiver mReturnPageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with pages 1 and 2 shown, a scroll makes mPage 3; if that page is empty,
            // this puts it back to 2, so the next scroll asks for 3 again.
            mPage--;
        }
    };

    public static void start(Integer classId, String className, Context context) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_CLASS_NAME, className);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is -1 when the intent has no class id.
        mClassId = getIntent().getIntExtra(EXTRA_CLASS_ID, -1);
        mClassName = getIntent().getStringExtra(EXTRA_CLASS_NAME);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mClassName);
        }
        mRefreshLayout = new SwipeRefreshLayout(this);
        ListView listView = new ListView(this);
        mRefreshLayout.addView(listView);
        setContentView(mRefreshLayout);
        mAdapter = new ShopListItemAdapter(this);
        listView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadPage(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires once scrolling stops with the last row in view. The count check is
                // needed because an empty list reports its last position as -1, which equals count
                // - 1; without it an empty list would load page 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == mAdapter.getCount() - 1
                        && mAdapter.getCount() > 0) {
                    mPage++;
                    loadPage(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // From Android 13 a receiver registered at run time must state whether other apps may
        // reach it; not exported limits it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReturnPageReceiver, new IntentFilter(ACTION_RETURN_PAGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReturnPageReceiver, new IntentFilter(ACTION_RETURN_PAGE));
        }
        loadPage(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; an activity must unregister its receivers
        // before it is destroyed.
        unregisterReceiver(mReturnPageReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadPage(boolean isRefresh) {
        // Each load makes a new task because an AsyncTask runs only once. isRefresh is true for
        // the first load and for pulls, and false for further pages.
        new GetShopListByClassAsyncTask(this, mAdapter, mShopIds, mRefreshLayout, isRefresh)
                .execute("", String.valueOf(mPage), String.valueOf(mClassId), ESTATE, mClassName, "");
    }
}
