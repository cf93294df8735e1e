/*
 * Drives a pull-to-refresh paged list whose rows are built from a business list kept here, with
 * the list state and page number stored alongside it. req2GetBoDatas4Background resets that state
 * and builds the requester and the HTTP callbacks. startServerRequest sends a request through
 * them. A successful reply is parsed by the subclass and passed through refreshUI into setState,
 * which updates the data, the adapter and the visible views. onCreate must run before
 * onActivityCreated, which fits the list view to the stored state and binds pull-down (reload from
 * page one) and pull-up (next page) handling.
 */
package com.welbelia.utils.commonfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;

import java.util.ArrayList;

/**
 * 基于BasePtrListFragment、PullToRefreshListView
 * APP多页复用列表<p>
 * 使用限制:用於多页面刷新数据的列表<p>
 * 使用说明:1.继承此类，覆盖需要覆盖的方法即可，各方法用方法注释说明<p>
 * 2.请在{@code #onActivityCreated(Bundle savedInstanceState)}调用前设定ifLog，关闭和开启子类日志
 * 3.在{@code #onPtrListFragmentCreated(Bundle)}中对ListView做出设置和和事件绑定<p>
 * @param <T> 业务对象的泛型
 */
public abstract class BaseMutipagePtrListFragment<T> 
extends BasePtrListFragment<PullToRefreshListView>{
    /**无动画*/
    protected static final int TYPE_ITEM_ANIMATION_None = 0;
    /**从右边甩入动画*/
    protected static final int TYPE_ITEM_ANIMATION_SwingRightIn = 1;
    /**从左边甩动画*/
    protected static final int TYPE_ITEM_ANIMATION_SwingLeftIn = 2;
    /**透明入场动画*/
    protected static final int TYPE_ITEM_ANIMATION_AlphaIn = 3;
    /**从底部甩出来的动画*/
    protected static final int TYPE_ITEM_ANIMATION_SwingBottomIn = 4;
    /**缩放入场动画*/
    protected static final int TYPE_ITEM_ANIMATION_ScaleIn = 5;
    /**更新后台多屏数据*/
    protected static final String LOG_LOADING = "正在连接后台刷新%s页。。。";
    /**业务对象数据集合*/
    private ArrayList<T> mBizDatas = new ArrayList<T>();
    /**列表状态分为：初始化页面等数据，正式页面（有数据无数据之分）,服务器网络断开情况，无数据情况（比如从未创建过该实体数据，未登录）*/
    public enum State{
        /**
         * Each constant carries a fixed int from 1 to 6. FIRSTSTATE marks a reset waiting for its
         * first reply; FIRSTPAGE and MUTIPAGE hold loaded pages; LASTPAGE follows an empty
         * next-page reply; NET_BROKEN is a failure with no data; NON_RECORD is an empty first
         * reply.
         */
        FIRSTPAGE(1),
        NET_BROKEN(2),
        NON_RECORD(3),
        MUTIPAGE(4),
        LASTPAGE(5),
        FIRSTSTATE(6);
        private int mIntValue;
        /**
         * Linear search over all constants by their int; any unmatched value, such as 0 or 7,
         * yields FIRSTSTATE, so the result is never null.
         */
        public static State mapIntToValue(final int intValue){
            for (State mSate : State.values()) {
                if(mSate.getIntValue() == intValue){
                    return mSate;
                }
            }
            return FIRSTSTATE;
        }
        int getIntValue(){
            return this.mIntValue;
        }
        private State(int intValue){
            mIntValue = intValue;
        }
    }
    /**列表状态*/
    private State mPageState;
    /**页码编号*/
    private int mPageNumber = 1;
    /**服务器请求监听回调方法*/
    private ServerRequest.OnReceiveHttpResultListener mOnReceiveHttpResultListener;
    /**多屏页签查询器*/
    private MutiPageRequester mMutiPageRequester;
    /**创建列表时传入的保存状态*/
    private Bundle mSavedInstanceState;
    /**保存自带listView*/
    private PullToRefreshListView mPullRefreshListView;
    private MutiPageListener mMutiPageListener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running initData here means the requester and the result listener exist before
        // onActivityCreated calls startServerRequest.
        initData();
    }
    /**
     * 初始化业务数据
     */
    protected final void initData(){
        // This value is overwritten at once by req2GetBoDatas4Background, so after initData the
        // state is FIRSTSTATE with page 0.
        mPageState = State.NON_RECORD;
        req2GetBoDatas4Background();
    }
    @Override
    protected final PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater , final Bundle savedInstanceState){
        mSavedInstanceState = savedInstanceState;
       // Inflated with no parent, so the returned view is the layout root itself, cast to the
       // pull-to-refresh list.
       return (PullToRefreshListView)inflater.inflate(R.layout.sample_ptrlist, null);
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //刷新list前，初始化设定参数
        initDefaultPeform();
        initShellUI();
        // When true, the state is reset to FIRSTSTATE, which forces the server request below;
        // otherwise a state kept from before, such as loaded pages, is reused without a new
        // request.
        if(setRefreshEveryTime()){
            initData();
        }
        // Must be assigned before reloadListAdapterByBizDatas and setState run, since both
        // dereference this field.
        mPullRefreshListView = getPullToRefreshListView();
        // Enabling both directions lets the listener bound in initEvent receive pull-down as well
        // as pull-up.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //重新加载ListAdapter
        reloadListAdapterByBizDatas();
        //设置当前状态，是否第一页，但数据还需等服务器返回
        if (mPageState == State.FIRSTPAGE) {
            // A kept FIRSTPAGE is re-entered as MUTIPAGE with page 1 and null data, so the
            // existing rows are reloaded unchanged and the next pull-up asks for page 2.
            setState(State.MUTIPAGE, 1, null);
        } else {
            setState(mPageState, mPageNumber, null);
        }
        //恢复当前列表状态后，如此状态为未从本地列表数据加载数据时，从服务器加载数据
        if(mPageState == State.FIRSTSTATE |mPageState == State.NET_BROKEN|mPageState == State.NON_RECORD){
            startServerRequest();
        }
        // Listeners are bound only after the list view is fetched, and the subclass hook runs last
        // so it sees a fully prepared list.
        initEvent();
        onPtrListFragmentCreated(savedInstanceState);
    }
    /**
     * 重新加载ListAdapter，可供外部触发调用
     */
    protected final void reloadListAdapterByBizDatas(){
     // The subclass adapter is fetched again on every reload and refilled from mBizDatas, so the
     // adapter always mirrors that list in the same order.
     ArrayAdapter<T> listViewAdapter = setListAdapter();
     if(null == listViewAdapter){
         //如果业务数据还没获取到，列表暂不设置适配器
        mPullRefreshListView.getRefreshableView().setAdapter(null);
        return;
     }
     listViewAdapter.clear();
     for (T bizData : mBizDatas) {
         listViewAdapter.add(bizData);
     }
      AnimationAdapter animAdapter;
     // Tags 1 to 5 wrap the adapter in the matching animation adapter; 0 and any unknown tag
     // install the plain adapter and return before the wrapping steps.
     switch(setItemAnimationTag()){
        case TYPE_ITEM_ANIMATION_SwingRightIn :{
             animAdapter = new SwingRightInAnimationAdapter(listViewAdapter);
             break;}
        case TYPE_ITEM_ANIMATION_SwingLeftIn :{
             animAdapter = new SwingLeftInAnimationAdapter(listViewAdapter);
             break;}
        case TYPE_ITEM_ANIMATION_AlphaIn :{
             animAdapter = new AlphaInAnimationAdapter(listViewAdapter);
             break;}
        case TYPE_ITEM_ANIMATION_SwingBottomIn :{
            animAdapter = new SwingBottomInAnimationAdapter(listViewAdapter);
            break;}
        case TYPE_ITEM_ANIMATION_ScaleIn :{
            animAdapter = new ScaleInAnimationAdapter(listViewAdapter);
            break;}
        case TYPE_ITEM_ANIMATION_None :{
            mPullRefreshListView.getRefreshableView().setAdapter(listViewAdapter);
            return;}
         default:mPullRefreshListView.getRefreshableView().setAdapter(listViewAdapter);
             return;
    }
     // The animation adapter is tied to the inner ListView before being installed as that view's
     // adapter.
     animAdapter.setAbsListView(mPullRefreshListView.getRefreshableView());
     mPullRefreshListView.getRefreshableView().setAdapter(animAdapter);
     }

    /**
     * 重新初始化server请求，同时也告诉外部已回到第一页<p>
     * 请求回调然后重新更新UI
     */
    protected final void req2GetBoDatas4Background() {
        //告知外部已回到第一页
        mPageState = State.FIRSTSTATE;
        // Page 0 together with FIRSTSTATE makes the next successful reply go through refreshUI's
        // default branch, which replaces the data as the first page.
        mPageNumber = 0;
        //实例化List请求服务器工具对象
        mMutiPageRequester = setMutiPageRequester();
        mOnReceiveHttpResultListener = new ServerRequest.OnReceiveHttpResultListener() {
                    /*
                     * 当后台返回成功后，子类需要持有解析完所应返回内容后的数据
                     * 更新UI，刷新列表
                     */
                @Override
                public void OnReceiveSuccHttpResult(String methodName, String result) {
                    // Parsing runs outside the try, so only failures in logging or refreshUI are
                    // swallowed there.
                    ArrayList<T>arrayData  = getDataFromString(result);
                    try {
                        L.v(ifLog, this, "更新成功");
                            // Any exception while updating is caught and ignored, and the finally
                            // block still shows the list and ends the refresh animation.
                            refreshUI(arrayData);
                    } catch (Exception e) {
                    }finally {
                        try {
                            //设置状态View为显示Listview
                            setListShown(true);
                            //设置显示刷新成功
                            mPullRefreshListView.onRefreshComplete();
                        } catch (Exception e) {
                        }
                    }
                }
                /*
                 * 后台返回数据失败，转换UI状态
                 */
                @Override
                public void OnReceiveFailHttpResult(String methodName, String failCode) {
                    try {
                        L.v(ifLog, this, "更新失败");
                        // The requester's page is read only so it can be logged.
                        int preSate = mMutiPageRequester.getPage();
                        switch (mPageState) {
                        case FIRSTSTATE:
                        case NON_RECORD:
                            //当前列表是空时才显示断网
                            if(mBizDatas.size() == 0){
                                setState(State.NET_BROKEN, 0,null);
                                break;
                            }
                            L.v(ifLog, this, "前一个页面状态为" + "%1$s" + ",要获取的页码为" + "%2$s", mPageState.name(), preSate);
                            L.v(ifLog, this, "更新后页面状态为" + "%1$s" + ",页码为" + "%2$s", mPageState.name(), mPageNumber);
                            break;
                        // In the paged states a failure leaves data, state and page number
                        // untouched.
                        default:
                            L.v(ifLog, this,"前一个页面状态为" + "%1$s" + ",页码为" + "%2$s", mPageState.name(),
                                    preSate);
                            L.v(ifLog, this, "更新后页面状态为" + "%1$s" + ",页码为" + "%2$s", mPageState.name(),
                                    mPageNumber);
                            break;
                        }
                    } catch (Exception e) {
                    }finally {
                        try {
                            //设置状态View为显示Listview
                            setListShown(true);
                            //设置显示刷新成功
                            mPullRefreshListView.onRefreshComplete();
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
    /**
     * 请求服务器
     */
    protected final void startServerRequest() {
        // Requires mMutiPageRequester and mPageState to be set, which req2GetBoDatas4Background
        // guarantees; the page requested is whatever the requester currently holds.
        L.v(ifLog, this, "准备更新，当前页面状态为" + "%1$s" + ",要获取的页码为" + "%2$s", 
                mPageState.name(), mMutiPageRequester.getPage());
        //定义服务器请求
        ServerRequest.ServerRequestBuilder requestBuilder = ServerRequest.getInstance().createBuilder(mContext, mMutiPageRequester);
        ServerOption option =  setServerOption();
        // A null option from the subclass leaves the builder's own options in place.
        if(option != null){
            requestBuilder.setServerOption(option);
        }
        //发起后台请求
        requestBuilder.setOnReceiveHttpResultListener(mOnReceiveHttpResultListener)
          .setIfLog(ifLog)
          .setTimeout(setTimeOut())
          .start();
    }

    /**
     * 初始化绑定事件(请不要与初始化设定合并)
     */
     private void initEvent(){
        // 设置列表下拉或上拉触发事件
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView > refreshView) {
                // Resets state to FIRSTSTATE and page 0, then asks the new requester for page 1,
                // so the reply replaces all rows.
                req2GetBoDatas4Background();
                mMutiPageRequester.setPage(1);
                startServerRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without loaded rows a pull-up acts like a full reload; otherwise it requests the
                // next page.
                switch (mPageState) {
                case FIRSTSTATE:
                case NON_RECORD:
                case NET_BROKEN:
                    req2GetBoDatas4Background();
                    startServerRequest();
                    break;
                default:{
                    // Example: after the first page mPageNumber is 1, so page 2 is requested and,
                    // if non-empty, setState records page 2.
                    mMutiPageRequester.setPage(mPageNumber + 1);
                    // dtNow comes from the first row, so every later page is queried against the
                    // same first item; these states are only reached with at least one row, so
                    // index 0 exists.
                    T nowData = mBizDatas.get(0);
                    mMutiPageRequester.setDtNow(getDtNowFromItem(nowData));
                    startServerRequest();
                    break;
                }
                }
            }
        });
        //设置点击事件，返回当前点击item的业务对象
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The position is one higher than the index in mBizDatas: position 1 maps to the
                // first row, index 0.
                final T data = mBizDatas.get(position - 1);
                dealWhitItemClick(parent, view, position, data);
            }
        });
        //设置长按事件，返回当前长按item的业务对象
        mPullRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final T data = mBizDatas.get(position - 1);
                // The subclass result is returned to the list view; false leaves the long press
                // unconsumed.
                return dealWhitItemLongClick(parent, view, position, data);
            }
        });
    }
    
     /**
      * 后台返回数据更新成功，刷新UI
      * @param onServerData 服务器返回的业务数据
      */
    private void refreshUI(final ArrayList<T> onServerData) {
        // From FIRSTPAGE, an empty reply marks LASTPAGE with the same page, and a non-empty one is
        // appended as MUTIPAGE with the page plus one.
        switch (mPageState) {
        case FIRSTPAGE:
            if (onServerData.size() == 0) {
                setState(State.LASTPAGE,mPageNumber, onServerData);
            } else {
                setState(State.MUTIPAGE, mPageNumber + 1, onServerData);
            }
            return;
        case MUTIPAGE:
            // A requester page below 2 leaves state and data unchanged; from page 2 on, the reply
            // is handled as in FIRSTPAGE.
            if (mMutiPageRequester.getPage() < 2) {//当前页面为一页，第一页的意思
            } else {
                if (onServerData.size() == 0) {
                    setState(State.LASTPAGE, mPageNumber, onServerData);
                } else {
                    setState(State.MUTIPAGE, mPageNumber + 1, onServerData);
                }
                return;
            }
            break;
        case LASTPAGE:
            L.v(ifLog, this, "前一个页面状态为" + "%1$s" + ",页码为" + "%2$s", 
                    mPageState.name(), mMutiPageRequester.getPage());
            // In LASTPAGE the reply's data is not applied; the requester's page is decremented and
            // the state stays LASTPAGE.
            mMutiPageRequester.makePageDecre();
            L.v(ifLog, this, "更新后页面状态为" + "%1$s" + ",页码为" + "%2$s", 
                    mPageState.name(), mPageNumber);
            break;
        // Reached from FIRSTSTATE, NON_RECORD or NET_BROKEN: an empty reply gives NON_RECORD at
        // page 0, a non-empty one FIRSTPAGE at page 1.
        default:
            if (onServerData.size()==0) {
                setState(State.NON_RECORD, 0, onServerData);
            } else {
                setState(State.FIRSTPAGE, 1, onServerData);
            }
            break;
        }
    }
    /**
     * 检测当前列表状态是否需要从服务器更新<p>
     * 状态为NET_BROKEN、FIRSTSTATE或NON_RECORD时才刷新：
     * 列表控件还未创建时直接请求服务器，否则触发列表刷新
     */
    public void checkRefresh() {
            // Only the three states without loaded rows refresh; before the list view exists the
            // request is sent directly, otherwise the list view's refresh is triggered.
            if (mPageState == State.NET_BROKEN | mPageState == State.FIRSTSTATE | mPageState == State.NON_RECORD) {
                if(mPullRefreshListView == null){
                    startServerRequest();
                }else{
                    setRefreshing();
                }
            }
            return;
    }
    /**
     * 重新刷新服务器请求，加载业务数据,在列表未处于刷新中时才生效
     */
    public void reInitServerReq() {
        // Skipped while a refresh is running, so a second call cannot overlap a pending request;
        // before the list view exists it always proceeds.
        if(mPullRefreshListView == null || !mPullRefreshListView.isRefreshing()){
            // 隐藏列表，重新刷新
            setListShown(false);
            // 请求数据后台，并更新
            req2GetBoDatas4Background();
            startServerRequest();
        }
    }
    /**
     * 在外部调用里触发刷新，相当于下拉刷新
     */
    public void setRefreshing(){
     // Needs the list view, so it must not be called before onActivityCreated; an already running
     // refresh is left alone.
     if(!mPullRefreshListView.isRefreshing()){
         mPullRefreshListView.setRefreshing();
     }
    }
    /**
     * 更新列表加载的状态(仅包内可见)
     * 
     * @param state
     *            状态
     * @param pageRetain
     *            页码
     * @param onServerData
     *            对应状态页面业务数据
     */
     final void setState(final State state,final int pageRetain, final ArrayList<T>onServerData) {
         // mPageState must already be set, since its name is logged before the switch.
         L.v(ifLog, this, "前一个页面状态为" + "%1$s" + ",页码为" + "%2$s", mPageState.name(), mPageNumber);
        switch (state) {
        case FIRSTSTATE:
            //隐藏列表，等待服务器返回
            setListShown(false);
            break;
        case FIRSTPAGE:
            // The parsed list itself becomes mBizDatas, so later pages are appended into that same
            // list object.
            if(onServerData != null){
                mBizDatas = onServerData;
            }
            reloadListAdapterByBizDatas();
            // Removes any last-item handler, including the no-op one installed by LASTPAGE.
            mPullRefreshListView.setOnLastItemVisibleListener(null);
            hideEmptyView();
            //显示列表
            setListShown(true);
            break;
        case MUTIPAGE:
            if(onServerData != null){
                // Null data, as passed from onActivityCreated, keeps the rows and only reloads the
                // adapter.
                mBizDatas.addAll(onServerData);
            }
            reloadListAdapterByBizDatas();
            hideEmptyView();
            //显示列表
            setListShown(true);
            break;
        case LASTPAGE:
            // 去除最后一行列表监听，让最后一行不用再点击加载事件
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });
            hideEmptyView();
            //显示列表
            setListShown(true);
            break;
        case NET_BROKEN:
            // The retry view calls checkRefresh, which refreshes because the state is NET_BROKEN
            // by the time it is clicked.
            showNetBrokenView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRefresh();
                }
            });
            //显示列表
            setListShown(true);
            break;
        // Only NON_RECORD reaches here: all rows are dropped, the adapter emptied and the no-data
        // view shown with the same retry behaviour.
        default:
            mBizDatas.clear();
            reloadListAdapterByBizDatas();
            showNonRecordView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRefresh();
                }
            });
            //显示列表
            setListShown(true);
            break;
        }
        // State and page are stored only after the branch has run, so the first log shows the old
        // pair and the last the new one.
        mPageState = state;
        mPageNumber = pageRetain;
        L.v(ifLog, this, "更新后页面状态为" + "%1$s" + ",页码为" + "%2$s", mPageState.name(),mPageNumber);
    }
     /**
      * 显示EmptyView
      * @param onClickListener 点击无数据视图时的回调
      */
   protected final void showNonRecordView(final View.OnClickListener onClickListener){
       // A null view from the subclass means nothing is shown and no click handler is attached.
       View mNonRecordView = setNonRecordView();
       if(mNonRecordView == null){
           return;
       }
       mNonRecordView.setOnClickListener(onClickListener);
       showEmptyView(mNonRecordView);
   }

    protected void setMutiPageListener(MutiPageListener listener){
        this.mMutiPageListener = listener;
    }
    //########################以下方法仅供子类重写###########################
    /**
     * 列表状态为NON_RECORD，无数据时显示的内容，如显示布局文件
     */
    protected abstract View setNonRecordView();
    /**
     * 设置当前列表对应的adapter<p>
     * 如果返回null，ListView暂时设为无列表
     * @return ArrayAdapter
     */
    protected abstract ArrayAdapter<T> setListAdapter();
    /**
     * 解析服务器返回的业务请求结果
     * @return 从服务器中解析出来的业务数据内容，请子类自行解析成业务对象
     */
    protected abstract ArrayList<T> getDataFromString(String resultString);
    /**
     * 设置实例化List请求服务器工具对象方法，子类覆盖此方法，必须返回一个非null值
     * @return MutiPageRequester
     */
    protected abstract MutiPageRequester setMutiPageRequester();
    /**
     * 子类重写此方法，在此方法进行控件初始化<p>
     * 此方法在{@link #onActivityCreated(Bundle)}最后一行调用，完成初始化动作
     * @param savedInstanceState
     *            Bundle
     */
    protected void onPtrListFragmentCreated(final Bundle savedInstanceState) {
    }
    /**
     * 覆盖此方法在ContentView加载之前初始化子类持有的变量，此方法在{@link #onActivityCreated(Bundle)}<p>
     * 开头即被调用，早于{@link #onPtrListFragmentCreated(Bundle)}
     */
    protected  void initDefaultPeform(){}
    /**
     * 覆盖此方法是否需要每次都从后台刷新，默认为否
     */
    protected boolean setRefreshEveryTime(){
        // With false, a recreated list view reuses the rows it already holds instead of reloading.
        return false;
    }
     /**
      * Activity初始化动作，如设置title、ToastUtil、返回提示ToastUtil等
      */
     protected void initShellUI(){}
  /**
   * 设置此list动画
   * @return 动画类型
   */
  protected int setItemAnimationTag(){
     // Must return one of the TYPE_ITEM_ANIMATION constants; anything else falls back to no
     // animation.
     return TYPE_ITEM_ANIMATION_None;
  }
   /**
    * 设置服务器请求选项。<p>有需要就覆盖此方法,无此需求可不覆盖<p>
    * @return 为null时不设置
    */
  protected  ServerOption setServerOption(){
      // Overriding with a non-null value applies it to every request this list sends.
      return null;
  }
   /**
    * 抽象出超时时长
    * @return 默认2000ms
    */
   protected int setTimeOut(){
       // Passed to the request builder's setTimeout on every request.
       return 2000;
   }
    /**
     * 支持子类实现item的点击事件
     * @param parent
     * @param view
     * @param position
     * @param bizData
     */
  protected abstract void dealWhitItemClick(AdapterView<?> parent, View view, int position, T bizData);
    /**
     * 支持子类实现item的长按事件
     * @param parent
     * @param view
     * @param position
     * @param bizData
     */
    protected  boolean dealWhitItemLongClick(AdapterView<?> parent, View view, int position, T bizData){
        // Returning true marks the long press as consumed.
        return false;
    }
    /**
     * 从item中获取用于多页面查询条件dtNow参数值
     * @param bizData
     * @return dtNow参数值
     */
    protected abstract String getDtNowFromItem(T bizData);
    protected class MutiPageListener{
    }
}
