/*
 * Loads a list page by page over HTTP, keeps every loaded row in one backing list, and renders it
 * through an inner adapter whose hooks all call back into the fragment. init builds the adapter
 * over mResultLists, runs the subclass init, hides the root view and, when auto-load is on, asks
 * for the first page. loadNextPage sets mPageNum and starts an HttpTaskIm paired with
 * mPageSearchTask. That task builds page and size parameters from the shared fields, and its
 * response callback clears the list on page 1, parses rows with fetchDatas, merges them with
 * mergeItemList, decides whether everything is loaded and refreshes the adapter. Rows with a
 * non-zero view type are drawn from fixed title, line and space layouts chosen through
 * ListItemType.
 */
package com.prisalia.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prisalia.R;
import com.prisalia.base.adpter.CommonAdapter;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.HttpTask;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.http.Interface.HttpTaskIm;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasePageFragment<T> extends BaseDoFragment {
    protected HttpTask mHttpTask;
    /**
     * Created in init over mResultLists, so it is null until init has run.
     */
    protected BasePageFragment<T>.MyAdapter mAdapter;

    /**
     * When false, BuildParams sends no page or size, and the first successful response marks the
     * list as fully loaded.
     */
    protected boolean mEnablePage = true;	// 使用page参数
    /**
     * Read only once, inside init and after the subclass init() has returned, so AutoLoad(false)
     * must be called before that point, for example from the subclass init().
     */
    boolean mAutoLoad = true;	// 自动加载数据
    /**
     * Page numbers here start at 1, but BuildParams sends mPageNum - 1 as "page". For example,
     * loadNextPage(0) sets this to 1 and the request carries page 0.
     */
    protected int mPageNum = 1;
    /**
     * Also the threshold for spotting the last page: a response with fewer content rows than this
     * ends paging. It is overwritten when extentConditions supplies its own "size".
     */
    protected int mPageSize = 20;
    /**
     * The adapter is built over this list, and response and mergeItemList change it in place
     * rather than replacing it.
     */
    protected List<T> mResultLists = new ArrayList<>();
    /**
     * Set by response when a page comes back short. It is reset only when loadNextPage starts
     * again from page 1, and while it is true loadNextPage sends no request and only calls
     * onLoadFinished.
     */
    protected boolean mIsLoadAll;
    /**
     * Built in a field initializer with this fragment passed as its form interface, and reused for
     * every page request.
     */
    protected PageSearchTask mPageSearchTask =  new PageSearchTask(this);

    /**
     * Every adapter hook below forwards to an overridable method of the enclosing fragment, so
     * subclasses customise rows there rather than subclassing the adapter.
     */
    public class MyAdapter extends CommonAdapter<T> {

        public MyAdapter(Context context, List<T> list) {
            super(context, list);
        }

        @Override
        public int itemLayoutId(T item) {
            return itemViewId(item);
        }

        @Override
        public CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
            return BasePageFragment.this.getViewHolder(position, convertView, parent);
        }

        @Override
        public int getCount() {
            return BasePageFragment.this.getItemCount();
        }

        @Override
        public int getViewTypeCount() {
            return BasePageFragment.this.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Position is turned into the item first, because the fragment decides the view type
            // from the item itself.
            T item = getItem(position);
            return BasePageFragment.this.getItemViewType(item);
        }

        @Override
        public void setViewContent(CommonViewHolder holder, T item) {
            BasePageFragment.this.setViewContent(holder, item);
        }
    }

    /**
     * Separator, title and space rows added around content are not counted. For example, 20
     * records wrapped by getJSONObjectsAutoAddLineObject become 41 rows, yet this returns 20 when
     * the subclass gives those extra rows non-zero types.
     */
    private int dataSize(List<T> filterList) {// 只统计内容项
        if (filterList == null) {
            return 0;
        }

        int count = 0;

        for (int i = 0; i < filterList.size(); i++) {
            T item = filterList.get(i);
            int type = getItemViewType(item);
            if (type == 0) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is made before the subclass init() runs, so that method can attach it to a
        // list view.
        mAdapter = new MyAdapter(mActivity, mResultLists);

        init();

        // Kept hidden until the first response arrives; PageSearchTask.response makes it visible
        // again.
        rootView.setVisibility(View.INVISIBLE);
        if (mAutoLoad) {
            firstLoad();
        } else {
            // Without auto-load nothing is requested, so the adapter is just refreshed over the
            // current, usually empty, list.
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void AutoLoad(boolean auto) {
        mAutoLoad = auto;
    }

    protected void PageEnable(boolean pageEnable) {
        mEnablePage = pageEnable;

        // The new flag is stored first, so the subclass callback already sees it.
        onPageEnable(pageEnable);
    }

    private void firstLoad() {
        // Index 0 makes loadNextPage request page 1, which also resets mIsLoadAll.
        loadNextPage(0);
    }

    protected abstract void onLoadFinished();

    protected boolean isLoadAll() {
        return mIsLoadAll;
    }

    protected abstract void onPageEnable(boolean pageEnable);

    protected abstract void init();

    protected void initTop(LinearLayout top) {

    }

    protected void initBottom(LinearLayout bottom) {

    }

    protected void endInit() {

    }

    protected abstract int itemViewId(T item);

    protected abstract void setViewContent(CommonViewHolder holder, T item);

    protected abstract List<T> fetchDatas(JSONObject respObj);

    protected abstract String requestInterfaceName();

    protected HttpRequestBean getRequestBean() {
        return new HttpRequestBeanIm(requestInterfaceName());
    }

    protected HttpResponseBean getResponseBean() {
        return new HttpResponseBeanIm();
    }

    protected void failRequest(HttpResponseBean bean) {
        // The server code is first mapped to a local string resource; the server's own message is
        // shown only when no such resource exists.
        String errTip = getStringByRespCode(bean.getResponseCode(), bean.getResponseMessage());
        NotesUtil.alertL(mActivity, errTip);

        fail(bean.getResponseCode());
    }

    /**
     * 子类覆盖
     * @param responseCode
     */
    protected void fail(String responseCode) {

    }

    protected void carEmpty() {

    }

    protected void VisbleNull(boolean isHide) {

    }

    public int getPageNum() {
        return mPageNum;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public void setPagetSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Example: code "12" with a matching string resource returns that resource's text; a code with
     * no resource gives id 0, and errTip is returned unchanged.
     */
    protected String getStringByRespCode(String errCode, String errTip) {
        int resId = getStringResId(errCode);
        if (resId <= 0) {
            return errTip;
        }

        String strResp = mActivity.getString(resId);

        String message = errTip;
        try {
            message = mActivity.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    int getStringResId(String errCode) {
        int resId = 0;

        try {
            // The resource name is built from the code. For example, code "12" maps to
            // prisalia_server_resp_code_12.
            String name = String.format("prisalia_server_resp_code_%s", errCode);
            // getIdentifier returns 0 when no resource has that name, and any exception also
            // leaves resId at 0.
            resId = mActivity.getResources().getIdentifier(name, "string", mActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }

    /**
     * pageNum is the number of the page already loaded, and the request is for the next one.
     * Example: after page 1, loadNextPage(getPageNum()) sets mPageNum to 2 and BuildParams sends
     * page 1.
     */
    protected void loadNextPage(int pageNum) {
        // Without a network, the user is alerted and sent to Wi-Fi settings. mPageNum and the list
        // stay untouched and no request is made.
        if (!PrisaliaRunningInfo.networkIsAvailable()) {
            String errTip = getString(R.string.prisalia_network_disabled);
            NotesUtil.alert(mActivity, errTip);
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            return;
        }

        // Must be set before the task starts, because BuildParams and response both read mPageNum.
        mPageNum = pageNum+1;
        if (mPageNum == 1) {
            mIsLoadAll = false;
        }

        if (mIsLoadAll) {
            onLoadFinished();
        } else {
            // A new task is made for each request, and its raw text result is handed to this
            // fragment's taskResult.
            mHttpTask = new HttpTaskIm() {
                @Override
                public void taskResult(String response) {
                    BasePageFragment.this.taskResult(response);
                }
            };

            // mPageSearchTask supplies the parameters and receives the parsed response that
            // updates the list.
            BaseHttpInterfaceTask.excuteJsonTask(mHttpTask, mPageSearchTask);
        }
    }

    public int getItemCount() {
        return mResultLists.size();
    }

    protected int getViewTypeCount() {
        return ListItemType.getItemViewTypeCount();
    }

    protected int getItemViewType(T item) {
        return 0;
    }

    /**
     * Type 0 uses the subclass layout and setViewContent. Known decoration types get fixed layouts
     * with no subclass binding, and any other type falls back to the subclass layout. A title row
     * gets its text only when the item is a JSONObject.
     */
    public CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        T item = mAdapter.getItem(position);
        int type = mAdapter.getItemViewType(position);

        CommonViewHolder holder;

        if (type == 0) {
            holder = CommonViewHolder.get(getContext(), convertView, parent, mAdapter.itemLayoutId(item), position);

            setViewContent(holder, item);
        } else {
            if (type == ListItemType.TYPE_TITLE) {
                holder = CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_item_title, position);
                if (item instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) item;
                    holder.setText(R.id.title, ListItemType.getTitle(jsonObject));
                }

            } else if (type == ListItemType.TYPE_LINE) {
                holder = CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_item_line, position);
            } else if (type == ListItemType.TYPE_LINE_LEFT) {
                holder = CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_item_line_left, position);
            } else if (type == ListItemType.TYPE_LINE_RIGHT) {
                holder = CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_item_line_right, position);
            } else if (type == ListItemType.TYPE_SPACE) {
                holder = CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_item_space, position);
            } else {
                holder = CommonViewHolder.get(getContext(), convertView, parent, mAdapter.itemLayoutId(item), position);

                setViewContent(holder, item);
            }
        }

        return holder;
    }

    /**
     * Wraps a page in separators: a full LINE above and below, and LINE_LEFT between items, so [a,
     * b] becomes [LINE, a, LINE_LEFT, b, LINE]. A null or empty list is returned as given, not
     * copied.
     */
    public static List<JSONObject> getJSONObjectsAutoAddLineObject(List<JSONObject> jsonObjectList) {
        if (jsonObjectList != null && jsonObjectList.size() > 0) {
            List<JSONObject> rows = new ArrayList<>();

            JSONObject separator = ListItemType.createItem(ListItemType.TYPE_LINE);
            rows.add(separator);

            for (JSONObject jsonObject : jsonObjectList) {
                rows.add(jsonObject);

                separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                rows.add(separator);
            }

            // The loop leaves a LINE_LEFT after the last item; it is swapped for a full LINE to
            // close the block.
            rows.remove(rows.size() - 1);
            separator = ListItemType.createItem(ListItemType.TYPE_LINE);
            rows.add(separator);

            return rows;
        }

        return jsonObjectList;
    }

    /**
     * Joins a freshly fetched page onto the displayed list in place, so the separator rows at the
     * seam come out right. A trailing separator on shownRows or a leading one on newRows may be
     * dropped, and a single LINE or LINE_LEFT is put between them. Only JSONObject rows get this
     * treatment; any other row type is appended as is. newRows is changed too.
     */
    private void mergeItemList(List<T> shownRows, List<T> newRows) {
        if (null == shownRows || null == newRows) {
            return;
        }

        // 第一行，直接过
        if (shownRows.size() <= 0) {
            shownRows.addAll(newRows);
            return;
        }

        // An empty page leaves the shown rows unchanged.
        if (newRows.size() <= 0) {
            return;
        }

        int shownCount = shownRows.size();
        // Only the rows nearest the seam are examined: the last one or two shown and the first one
        // or two new.
        T lastShown = shownRows.get(shownCount - 1);
        if (!(lastShown instanceof JSONObject)) {
            // 未知类，直接合并
            shownRows.addAll(newRows);
            return;
        }

        JSONObject separator;
        int lastShownType = getItemViewType(lastShown);
        int firstNewType = -1;
        int newCount = newRows.size();

        T firstNew = newRows.get(0);
        firstNewType = getItemViewType(firstNew);

        // With at least two rows already shown, the row before the last one (secondLastShownType)
        // decides whether a LINE_LEFT joins two content runs into one list or a full LINE starts a
        // new block.
        if (shownCount > 1) {
            T secondLastShown = shownRows.get(shownCount - 2);
            int secondLastShownType = getItemViewType(secondLastShown);

            // Last shown row is a title or space, which needs no separator removed on the shown
            // side.
            if (lastShownType == ListItemType.TYPE_TITLE || lastShownType == ListItemType.TYPE_SPACE) {
                if (firstNewType == ListItemType.TYPE_TITLE || firstNewType == ListItemType.TYPE_SPACE) {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                } else if (firstNewType == ListItemType.TYPE_LINE_RIGHT || firstNewType == ListItemType.TYPE_LINE_LEFT || firstNewType == ListItemType.TYPE_LINE) {
                    // The page holds only a separator, so a single LINE is appended and nothing
                    // else is added.
                    if (newCount <= 1) {
                        shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                        return;
                    }

                    T secondNew = newRows.get(1);
                    int secondNewType = getItemViewType(secondNew);
                    // The new page's leading separator is dropped; the separator added below
                    // replaces it.
                    newRows.remove(0);
                    if (secondNewType == ListItemType.TYPE_TITLE || secondNewType == ListItemType.TYPE_SPACE) {
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                    } else {
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                    }
                } else {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                }
            } else if (lastShownType == ListItemType.TYPE_LINE_RIGHT || lastShownType == ListItemType.TYPE_LINE_LEFT || lastShownType == ListItemType.TYPE_LINE) {
                if (firstNewType == ListItemType.TYPE_TITLE || firstNewType == ListItemType.TYPE_SPACE) {
                    shownRows.remove(lastShown);
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                } else if (firstNewType == ListItemType.TYPE_CONT) {
                    shownRows.remove(lastShown);
                    if (secondLastShownType == ListItemType.TYPE_CONT) {
                        // 上上个数据也是列表,两个中间添加剪头(两列表合成一个列表),否则添加列头
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                    } else {
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                    }
                } else {
                    // Example, with content rows reporting TYPE_CONT: shown [LINE, a, LINE] and
                    // new [LINE, b, LINE]. Here newCount is 3 and the second new row is content,
                    // so both edge separators are removed; because a is content, LINE_LEFT goes
                    // between them, giving [LINE, a, LINE_LEFT, b, LINE].
                    if (newCount <= 1) {
                        shownRows.remove(lastShown);
                        shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                        return;
                    }

                    T secondNew = newRows.get(1);
                    int secondNewType = getItemViewType(secondNew);
                    if (secondNewType == ListItemType.TYPE_TITLE || secondNewType == ListItemType.TYPE_SPACE) {
                        shownRows.remove(lastShown);
                        newRows.remove(0);
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                    } else if (secondNewType == ListItemType.TYPE_CONT) {
                        shownRows.remove(lastShown);
                        newRows.remove(0);
                        if (secondLastShownType == ListItemType.TYPE_CONT) {
                            separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                        } else {
                            separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                        }
                    } else {
                        // 两列数据合并
                        shownRows.remove(lastShown);
                        shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                        newRows.remove(0);
                        // The same index is removed twice, which drops the first two new rows;
                        // neither is a title, space or TYPE_CONT row here.
                        newRows.remove(0);
                        shownRows.addAll(newRows);
                        return;
                    }
                }
            } else {
                // Last shown row is content, so nothing is removed from the shown side and only a
                // separator is chosen.
                if (firstNewType == ListItemType.TYPE_TITLE || firstNewType == ListItemType.TYPE_SPACE) {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                } else if (firstNewType == ListItemType.TYPE_CONT) {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                } else {
                    // A page made of one non-content, non-title row becomes a single LINE
                    // replacing the last shown row.
                    if (newCount <= 1) {
                        shownRows.remove(lastShown);
                        shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                        return;
                    }

                    T secondNew = newRows.get(1);
                    int secondNewType = getItemViewType(secondNew);
                    if (secondNewType == ListItemType.TYPE_TITLE || secondNewType == ListItemType.TYPE_SPACE) {
                        newRows.remove(0);
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                    } else if (secondNewType == ListItemType.TYPE_CONT) {
                        newRows.remove(0);
                        separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                    } else {
                        // 两列数据合并
                        shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                        newRows.remove(0);
                        newRows.remove(0);
                        shownRows.addAll(newRows);
                        return;
                    }
                }
            }
        } else {
            // When shownRows holds only one separator, title or space row, it is discarded and the
            // new page replaces it, so the list does not open with a stray divider.
            if (lastShownType == ListItemType.TYPE_LINE_RIGHT || lastShownType == ListItemType.TYPE_LINE_LEFT
                    || lastShownType == ListItemType.TYPE_LINE || lastShownType == ListItemType.TYPE_TITLE
                    || lastShownType == ListItemType.TYPE_SPACE) {
                // 首行合并不需要添加行头和列头
                shownRows.clear();
                shownRows.addAll(newRows);
                return;
            } else if (firstNewType == ListItemType.TYPE_TITLE || firstNewType == ListItemType.TYPE_SPACE) {
                // A lone content row followed by a title or space is split from it by a full LINE.
                separator = ListItemType.createItem(ListItemType.TYPE_LINE);
            } else if (firstNewType == ListItemType.TYPE_LINE_RIGHT || firstNewType == ListItemType.TYPE_LINE_LEFT || firstNewType == ListItemType.TYPE_LINE) {
                if (newCount <= 1) {
                    shownRows.add((T)ListItemType.createItem(ListItemType.TYPE_LINE));
                    return;
                }

                T secondNew = newRows.get(1);
                int secondNewType = getItemViewType(secondNew);
                newRows.remove(0);
                if (secondNewType == ListItemType.TYPE_TITLE || secondNewType == ListItemType.TYPE_SPACE) {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE);
                } else {
                    separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
                }
            } else {
                separator = ListItemType.createItem(ListItemType.TYPE_LINE_LEFT);
            }
        }

        // This point is reached only from branches that assigned separator; every other path has
        // already returned.
        shownRows.add((T)separator);

        shownRows.addAll(newRows);
    }

    /**
     * Hook for extra request parameters; null means none. A "page" or "size" key put here takes
     * precedence over the paging fields.
     */
    protected ContentValues extentConditions() {
        return null;
    }

    private class PageSearchTask extends BaseAccountInterfaceTask {

        public PageSearchTask(FormInterface formInterface) {
            // The two fixed strings are handed to the base task unchanged and used for every page
            // request.
            super(formInterface, "01", "900012");

        }

        @Override
        public ContentValues BuildParams() {
            // A new ContentValues is created when the hook returns null, so the paging keys always
            // have somewhere to go.
            ContentValues params = extentConditions();
            if (null == params) {
                params = new ContentValues();
            }

            if (mEnablePage) {
                if (!params.containsKey("page")) {
                    // Example: with mPageNum 3 and mPageSize 20, this sends page 2 and size 20.
                    params.put("page", mPageNum - 1);
                }

                if (!params.containsKey("size")) {
                    params.put("size", mPageSize);
                } else {
                    // A subclass-supplied size also becomes the page size used by response to
                    // detect the last page.
                    mPageSize = params.getAsInteger("size");
                }
            }

            return params;
        }

        @Override
        public void SuccWithBody(JSONObject jsonObject) {

        }

        @Override
        public void response(HttpResponseBean responseBean) {
            // init hid the root view, so it is made visible the first time any response arrives,
            // whether it succeeded or failed.
            boolean isHide = rootView.isShown();
            if (!isHide) {
                rootView.setVisibility(View.VISIBLE);
            }

            // 第一页时清空旧数据
            if (mPageNum == 1) {
                // Cleared before the success check, so a failed first page leaves the list empty
                // rather than showing stale rows.
                mResultLists.clear();
            }

            // The loading dialog is hidden on both success and failure.
            hideLoadingDialog_mt();
            List<T> filterList = null;
            JSONObject respObj = null;

            respObj = responseBean.getResponseData();

            if (responseBean.isSuccess()) {
                filterList = fetchDatas(respObj);

                int count = dataSize(filterList);

                // 本次可用通知数量 小于 本次请求数量，则说明没有可用数据了
                if (!mEnablePage || filterList == null || count <= 0 || count < mPageSize) {
                    mIsLoadAll = true;
                }

                if (filterList != null && filterList.size() > 0) {
                    mergeItemList(mResultLists, filterList);
                }
            } else {
                // On failure the list is left as it was, apart from the page-1 clear, and
                // mIsLoadAll keeps its previous value.
                failRequest(responseBean);
            }

            // true when no rows remain, so the subclass can show an empty-state view.
            isHide = (mResultLists.size() <= 0) ? true : false;
            VisbleNull(isHide);

            // Subclasses are told that loading finished before the adapter redraws the merged
            // rows.
            onLoadFinished();

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public String InterfaceName() {
            return requestInterfaceName();
        }
    }
}
