/*
 * Drives paged list loading with a small state machine (State) that records whether the last
 * outcome was the first page, further pages, the end of the list, no records, or a network
 * failure. loadNextPage and reloadFirstPage configure the MutiPageRequester obtained from
 * DataCallBack and start a ServerRequest. The success listener only passes the raw text to
 * DataCallBack.getDataFromString. The page state advances only when the caller hands the parsed
 * list back through afterReceiveDataSucc, which goes through refreshUI and setState to the
 * UiCallBack. mBizDatas collects the items of every page loaded so far.
 */
package com.welbelia.mainland.publibs.serverrequest;

import android.content.Context;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.util.ArrayList;

/**
 * 多页请求辅助类，将多页请求相关操作进行封装。
 * 使用时分为以下几步：
 * 1. 构造函数
 * 2. 提供数据回调DataCallBack，该回调将对发出的Server请求以及返回的数据进行处理。
 * 3. 提供页面回调UiCallBack，不同页面状态下的UI由使用者自己定义。
 * 4. 进行请求，请求分为初始化请求reloadFirstPage()和下一页请求loadNextPage()。
 * <p>
 * 拓展：
 * 1. showLogInJson()可以打印请求数据
 * 2. getBizDatas()获取当前页数居
 *
 *
 * 注意：
 * loadNextPage()和reloadFirstPage()只是提供下一页数据，需要在UiCallBack的onLoadFirst()和onLoadMore()里面将数据添加到列表中去！
 * 多页请求回调回来后，会在DataCallBack的getDataFromString()里面建立一个对象。需要将这个对象传递出来进行追加。
 * 或者采用UiCallBack的onLoadFirst()和onLoadMore()也可以。
 *
 * @param <T> 列表中的业务数据类型，通过DataCallBack的getDtNowFromItem()取得时点
 */
public class MultiPageHelper<T> {
    protected boolean ifLog = true;
    private boolean mIfLogResultInJson;

    private DataCallBack mDataCallBack;
    private UiCallBack mUiCallBack;
    private ServerRequest.OnReceiveHttpResultListener mOnReceiveHttpResultListener;

    /**
     * The last page number accepted by setState. It is 0 before any page has loaded or after an
     * empty first page.
     */
    private int mPageNumber = 1;


    private State mPageState;

    private MutiPageRequester mMutiPageRequester;

    protected Context mContext;

    /**
     * After a first page arrives, this becomes that same list object, and later pages are appended
     * to it.
     */
    private ArrayList<T> mBizDatas = new ArrayList<T>();
    private PageListener mListener;
    /**
     * Set only by loadNextPage and cleared by either HTTP result. reloadFirstPage neither checks
     * nor sets it.
     */
    private boolean isLoading;

    public enum State {
        FIRSTPAGE(1), NET_BROKEN(2), NON_RECORD(3), MUTIPAGE(4),
        LASTPAGE(5), FIRSTSTATE(6);
        private int mIntValue;

        /**
         * Any value with no matching constant maps to FIRSTSTATE.
         */
        public static State mapIntToValue(int value) {
            for (State type : values()) {
                if (value == type.getIntValue()) {
                    return type;
                }
            }
            return FIRSTSTATE;
        }

        private State(int i) {
            mIntValue = i;
        }

        int getIntValue() {
            return mIntValue;
        }
    }

    /**
     * 此类主要处理多页的请求
     *
     * @param context               context
     * @param dataCallBack          数据回调
     * @param uiCallBack            界面更新回调
     */
    public MultiPageHelper(Context context, DataCallBack dataCallBack, UiCallBack uiCallBack) {
        this.mContext = context;
        mUiCallBack = uiCallBack;
        mDataCallBack = dataCallBack;
        // initData ends in initReqArgs, so the helper starts in FIRSTSTATE and asks dataCallBack
        // for a requester right away. dataCallBack must therefore be usable during construction.
        initData();
    }

    public void setListener(PageListener listener) {
        this.mListener = listener;
    }

    private void initData() {
        mPageState = State.NON_RECORD;
        initReqArgs();
    }

    /**
     * @param list 本次请求解析出的数据
     */
    public void afterReceiveDataSucc(ArrayList list) {
        try {
            L.v(ifLog, this, "更新成功");
            refreshUI(list);
        } catch (Exception e) {
        } finally {
            try {
                mUiCallBack.closeRefreshUi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call resets the state to FIRSTSTATE and the page number to 0, obtains a fresh requester
     * and rebuilds the HTTP listener. It does not clear mBizDatas, and it assigns the state
     * directly, so PageListener is not notified.
     */
    private void initReqArgs() {
        mPageState = State.FIRSTSTATE;
        mPageNumber = 0;
        mMutiPageRequester = mDataCallBack.setMutiPageRequester();
        mOnReceiveHttpResultListener = new ServerRequest.OnReceiveHttpResultListener() {
            @Override
            public void OnReceiveSuccHttpResult(String Tag, String resultString) {
                isLoading = false;
                mDataCallBack.getDataFromString(resultString);
                try {
                    mUiCallBack.closeRefreshUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 出错时需要再改变UI
            @Override
            public void OnReceiveFailHttpResult(String Tag, String resultString) {
                isLoading = false;
                try {
                    L.v(ifLog, this, "更新失败");
                    int pageNumber = mMutiPageRequester.getPage();
                    // State moves to NET_BROKEN only when no items are held and the helper is
                    // still in an initial state. In every other case the failure is only logged,
                    // so existing pages stay in place.
                    switch (mPageState) {
                        case FIRSTSTATE:
                        case NON_RECORD:
                            if (mBizDatas.size() == 0) {
                                setState(State.NET_BROKEN, 0, null);
                            } else {
                                L.v(ifLog, this, "前一个页面状态为%1$s,要获取的页码为%2$s",
                                        mPageState.name(), pageNumber);
                                L.v(ifLog, this, "更新后页面状态为%1$s,页码为%2$s", mPageState.name(),
                                        mPageNumber);
                            }

                            break;
                        default:
                            L.v(ifLog, this, "前一个页面状态为%1$s,页码为%2$s", mPageState.name(),
                                    pageNumber);
                            L.v(ifLog, this, "更新后页面状态为%1$s,页码为%2$s", mPageState.name(),
                                    mPageNumber);
                            break;
                    }

                } catch (Exception e) {

                } finally {
                    try {
                        mUiCallBack.closeRefreshUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 重置状态并重新请求第一页
     */
    public void reloadFirstPage() {
        // The requester's page is set to 1 explicitly here. A loadNextPage from an initial state
        // leaves it at whatever the fresh requester holds.
        initReqArgs();
        mMutiPageRequester.setPage(1);
        startServerRequest();
    }

    private final void startServerRequest() {
        if (mMutiPageRequester == null) {
            return;
        }
        L.v(ifLog, this, "准备更新，当前页面状态为%1$s,要获取的页码为%2$s", mPageState.name(),
                mMutiPageRequester.getPage());
        ServerRequest.ServerRequestBuilder serverRequestBuilder = ServerRequest.getInstance().createBuilder(mContext,
                mMutiPageRequester);
        ServerOption serverOption = mDataCallBack.setServerOption();
        if (serverOption != null) {
            serverRequestBuilder.setServerOption(serverOption);
        }
        int time = mDataCallBack.setTimeOut();
        serverRequestBuilder.setOnReceiveHttpResultListener(mOnReceiveHttpResultListener)
                .setIfLog(ifLog).setIfLogResultInJson(mIfLogResultInJson).setTimeout(time)
                .start();
        // The refresh UI is shown only after the request has started, and only when a requester
        // exists.
        mUiCallBack.showRreshUI();
    }

    public void showLogInJson() {
        this.mIfLogResultInJson = true;
    }

    /**
     * Calls made while a request is in flight are ignored. Initial and NET_BROKEN states restart
     * from a fresh requester. Other states ask for the next page. For example, after the first
     * page mPageNumber is 1, so page 2 is requested. dtNow comes from the first item held, which
     * is the first item of the first page.
     */
    public void loadNextPage() {
        if (isLoading)
            return;
        isLoading = true;
        switch (mPageState) {
            case FIRSTSTATE:
            case NON_RECORD:
            case NET_BROKEN:
                initReqArgs();
                startServerRequest();
                break;
            default:
                mMutiPageRequester.setPage(mPageNumber + 1);
                T item = mBizDatas.get(0);
                String dt = mDataCallBack.getDtNowFromItem(item);
                mMutiPageRequester.setDtNow(dt);
                startServerRequest();
                break;
        }
    }

    /**
     * Example trace: in FIRSTSTATE, a list of 10 items leads to FIRSTPAGE with page 1. A second
     * list of 10 in FIRSTPAGE leads to MUTIPAGE with page 2. An empty list then leads to LASTPAGE
     * with the page unchanged.
     */
    private void refreshUI(ArrayList<T> list) {
        switch (mPageState) {
            case FIRSTPAGE: {
                if (list.size() == 0) {
                    setState(State.LASTPAGE, mPageNumber, list);

                } else {
                    setState(State.MUTIPAGE, mPageNumber + 1, list);
                }
            }
            break;
            case MUTIPAGE: {
                // When the requester's page is below 2, the received list is dropped and the state
                // stays MUTIPAGE.
                if (mMutiPageRequester.getPage() >= 2) {
                    if (list.size() == 0) {
                        setState(State.LASTPAGE, mPageNumber, list);
                    } else {
                        setState(State.MUTIPAGE, mPageNumber + 1, list);
                    }
                }
            }
            break;
            case LASTPAGE:
                L.v(ifLog, this, "前一个页面状态为%1$s,页码为%2$s", mPageState.name(),
                        mMutiPageRequester.getPage());
                // In LASTPAGE no state change happens. Only the requester's page is stepped back.
                mMutiPageRequester.makePageDecre();
                L.v(ifLog, this, "更新后页面状态为%1$s,页码为%2$s", mPageState.name(),
                        mPageNumber);
                break;
            default:
                // FIRSTSTATE、NON_RECORD、NET_BROKEN 状态下收到的数据按第一页处理
                if (list.size() == 0) {
                    setState(State.NON_RECORD, 0, list);
                } else {
                    setState(State.FIRSTPAGE, 1, list);
                }

                break;
        }
    }

    // 提供对外统一方法来改变此类的状态变量
    final void setState(State state, int inPageNumber, ArrayList<T> list) {

        L.v(ifLog, this, "前一个页面状态为%1$s,页码为%2$s", mPageState.name(),
                mPageNumber);
        switch (state) {
            case FIRSTSTATE:
                if (mListener != null) {
                    mListener.onPageStateChange(state);
                }
                break;
            case NET_BROKEN:
                if (mListener != null) {
                    mListener.onPageStateChange(state);
                }
                mUiCallBack.closeRefreshUi();
                break;
            case NON_RECORD:
                mBizDatas.clear();
                if (mListener != null) {
                    mListener.onPageStateChange(state);
                }
                mUiCallBack.onNoDatas();
                mUiCallBack.closeRefreshUi();
                break;
            case FIRSTPAGE:
                if (list != null) {
                    // The passed list object itself is stored. A null list keeps the previous
                    // items.
                    mBizDatas = list;
                }
                mUiCallBack.onLoadFirst(list);
                if (mListener != null) {
                    mListener.onPageStateChange(state);
                }
                mUiCallBack.closeRefreshUi();
                break;
            case MUTIPAGE:
                if (list != null) {
                    mBizDatas.addAll(list);
                }
                mUiCallBack.onLoadMore(list);
                mUiCallBack.closeRefreshUi();
                break;
            case LASTPAGE:
                if (mListener != null) {
                    mListener.onPageStateChange(state);
                }
                mUiCallBack.onReachEnd();
                mUiCallBack.closeRefreshUi();
                break;

            default:
                break;
        }
        this.mPageState = state;
        this.mPageNumber = inPageNumber;
        L.v(ifLog, this, "更新后页面状态为%1$s,页码为%2$s", mPageState.name(),
                mPageNumber);
    }

    public interface PageListener {
        void onPageStateChange(State state);
    }

    /**
     * closeRefreshUi can be called more than once per response, from setState and again from the
     * caller's finally block, so implementations must tolerate repeat calls.
     */
    public interface UiCallBack<T> {
        void showRreshUI();

        void onLoadFirst(ArrayList<T> list);

        void onLoadMore(ArrayList<T> list);

        void onReachEnd();

        void onNoDatas();

        void closeRefreshUi();
    }

    public interface DataCallBack<T> {
        ArrayList<T> getDataFromString(String resultString);

        MutiPageRequester setMutiPageRequester();

        ServerOption setServerOption();

        int setTimeOut();

        String getDtNowFromItem(T item);
    }

    /**
     * Returns the live list that later pages append to.
     */
    public ArrayList<T> getBizDatas() {
        return mBizDatas;
    }
}
