/*
 * Shows the inbox as a paged, pull-to-refresh RecyclerView whose rows are read by position from
 * InboxMsgMultiListPresenter, while a separate InboxMsgOperationPresenter sends mark-read and
 * delete requests. The list presenter's callbacks switch a ViewAnimator between list, loading,
 * empty and failure children. An edition mode, toggled from the toolbar and stored in the list
 * presenter, shows a checkbox on each row, turns off swipe menus and pull-to-refresh, and shows
 * bulk buttons that act on the presenter's selected-id string. Every successful operation reloads
 * the first page, and a tapped row is passed to presenter.selectInboxMsg, whose callback marks it
 * read and either shows a dialog or hands it to a short-lived PushMsgPresenter.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgMultiListPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.pub.pushMsg.model.bean.PushMsgBean;
import torsavia.project.cic_cr.pub.pushMsg.presenter.PushMsgPresenter;
import torsavia.project.cic_cr.pub.pushMsg.view.inter.PushMsgView;

public class InboxMsgMultiListFragment extends InboxMsgBaseFragment<InboxMsgMultiListView, InboxMsgMultiListPresenter> implements
        InboxMsgMultiListView, InboxMsgOperationsView, PushMsgView {
    /**
     * Returned by Builder.getPageTag as the tag of this page.
     */
    public static final String PAGE_TAG = InboxMsgMultiListFragment.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mMarkReadBtn;
    Button mDeleteBtn;
    LinearLayout mOperationBtnsLy;

    /**
     * Set in initViews and used by onCreateViewHolder, so no adapter may create rows before
     * initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created lazily by showInboxMsgListUi and reused while the RecyclerView still holds it.
     */
    private InboxMsgListAdapter mInboxMsgListAdapter;
    /**
     * Replaced on every push-path selection in showSelectedInboxMsgUiAction.
     */
    private PushMsgPresenter mPushMsgPresenter;
    /**
     * Created in createPresenter, attached to this view in onViewCreated and detached in
     * onDestroyView; the one instance serves both the per-row swipe actions and the bulk buttons.
     */
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;

    /**
     * Holds one row's views: a swipe menu with mark-read and delete actions, a checkbox used only
     * in edition mode, and a content area that dims once the message is read.
     */
    public static class InboxMsgVh extends RecyclerView.ViewHolder {
        SwipeMenuLayout mSwipeMenuLayout;
        CheckBox mCheckBox;
        TextView mTitleTv;
        TextView mContentTv;
        LinearLayout mContentLl;
        ImageView mModuleIconIv;
        TextView mAddTimeTv;
        TextView mMarkReadBtn;
        TextView mDeleteBtn;
        LinearLayout mContent4ShowLl;

        /**
         * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
         */
        private static InboxMsgVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View v = layoutInflater.inflate(R.layout.inbox_msg_item_list, viewGroup, false);
            return new InboxMsgVh(v);
        }

        public InboxMsgVh(View v) {
            super(v);
            mSwipeMenuLayout = (SwipeMenuLayout) v.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);
            mCheckBox = (CheckBox) v.findViewById(R.id.CheckBox_inbox_msg_item_list);
            mTitleTv = (TextView) v.findViewById(R.id.title_tv_inbox_msg_item_list);
            mContentTv = (TextView) v.findViewById(R.id.ContentTv_inbox_msg_item_list);
            mModuleIconIv = (ImageView) v.findViewById(R.id.ModuleIconIv_inbox_msg_item_list);
            mAddTimeTv = (TextView) v.findViewById(R.id.AddTimeTv_inbox_msg_item_list);
            mMarkReadBtn = (TextView) v.findViewById(R.id.MarkReadBtn_inbox_msg_item_list);
            mDeleteBtn = (TextView) v.findViewById(R.id.DeleteBtn_inbox_msg_item_list);
            mContentLl = (LinearLayout) v.findViewById(R.id.ContentLl_inbox_msg_item_list);
            mContent4ShowLl = (LinearLayout) v.findViewById(R.id.Content4ShowLl_inbox_msg_item_list);
        }

        public void bindTo(InboxMsgBean t) {

        }
    }

    /**
     * Reads every row from the list presenter by position, so the presenter's list and its count
     * must change together and be followed by a notify call or a new adapter.
     */
    public class InboxMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return InboxMsgVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final InboxMsgVh itemHolder = (InboxMsgVh) holder;
            // The bean is looked up for the bind position here, but the listeners below look it up
            // again with getAdapterPosition at click time, so a row that moved after binding acts
            // on its current item.
            final InboxMsgBean inboxMsgbBean = presenter.getInboxMsgBean8Position(position);
            itemHolder.mTitleTv.setText(getModuleNameResId(inboxMsgbBean));
            itemHolder.mContentTv.setText(inboxMsgbBean.getContent());
            itemHolder.mAddTimeTv.setText(inboxMsgbBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            int iconResId = getModuleIconResId(inboxMsgbBean);
            new ImageBuilder().display(itemHolder.mModuleIconIv, iconResId);
            boolean isInEditionMode = presenter.isInEditionMode();
            // Swiping is turned off in edition mode so a row can't be swiped open while it is
            // being selected.
            itemHolder.mSwipeMenuLayout.setIos(!isInEditionMode).setSwipeEnable(!isInEditionMode);
            SysRes.setVisibleOrGone(itemHolder.mCheckBox, isInEditionMode);
            if (isInEditionMode) {
                // Check state lives in the bean rather than the view because holders are recycled,
                // so it is restored from the bean on every bind.
                itemHolder.mCheckBox.setChecked(inboxMsgbBean.isCheckInEditionMode());
                itemHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition()).setCheckInEditionMode(isChecked);
                    }
                });
            }
            // Closes the open swipe menu first, then sends this single id; the row changes only
            // when the operation listener reports success and the first page is reloaded.
            itemHolder.mMarkReadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean tmpInboxMsgBean = presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition());
                    mInboxMsgOperationPresenter.markReadInboxMsg(tmpInboxMsgBean.getInboxMsgId());
                }
            });
            // Same flow as mark-read, but sends a delete request for this row's id.
            itemHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean tmpInboxMsgBean = presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition());
                    mInboxMsgOperationPresenter.deleteInboxMsg(tmpInboxMsgBean.getInboxMsgId());
                }
            });
            // Read rows hide the mark-read action and draw their content at half opacity; unread
            // rows are drawn fully opaque.
            SysRes.setVisibleOrGone(itemHolder.mMarkReadBtn, !inboxMsgbBean.isRead());
            itemHolder.mContent4ShowLl.setAlpha(inboxMsgbBean.isRead() ? 0.5f : 1f);
            itemHolder.mContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edition mode a tap on the content toggles the row's checkbox and its bean
                    // flag instead of opening the message.
                    if(presenter.isInEditionMode()) {
                        boolean checked = !itemHolder.mCheckBox.isChecked();
                        itemHolder.mCheckBox.setChecked(checked);
                        presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition()).setCheckInEditionMode(checked);
                    } else {
                        presenter.selectInboxMsg(itemHolder.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Some titles come from the torsavia.project.cic_cr resources and the rest from this
         * module's R; systemNotice is passed both as the systemMsg value and as the default, so
         * any unlisted type, such as showLocalDialog, also gets the system notice title.
         */
        private Integer getModuleNameResId(InboxMsgBean inboxMsgBean) {
            String moduleType = inboxMsgBean.getMsgModuleType();
            Integer ot_aircon = torsavia.project.cic_cr.R.string.ot_home_OT_Aircon;
            Integer repairEasyMaintenance = R.string.inbox_malfunction_title;
            Integer announce = torsavia.project.cic_cr.R.string.news;
            Integer estateInfo = R.string.hkUtils_home_title_estate_info;
            Integer easyLiving = R.string.hkUtils_home_title_easy_living;
            Integer oneDollarShop2Shop = R.string.hkUtils_home_title_1_shop;
            Integer goShop = R.string.hkUtils_home_title_go_shop;
            Integer systemNotice = R.string.inbox_moduleType_System_Notice;
            Integer cicCoin = torsavia.project.cic_cr.R.string.inbox_msg_cicCoin;
            Integer myGifts = torsavia.project.cic_cr.R.string.inbox_msg_my_gifts;
            return getObj8ModuleType(
                    moduleType,
                    ot_aircon,
                    repairEasyMaintenance,
                    announce,
                    estateInfo,
                    easyLiving,
                    oneDollarShop2Shop,
                    goShop,
                    systemNotice,
                    systemNotice,
                    cicCoin,
                    myGifts
            );
        }

        /**
         * Arguments reach getObj8ModuleType by position, not by these local names: crpOtAircon
         * gets info_ic_1, crpRepair info_ic_4, crpAnnounce and universalAnnounce info_ic_6,
         * easyLife and systemMsg info_ic_5, oneDollarShop info_ic_2, goShopEcommerce info_ic_3,
         * the coin and gift types their own drawables, and any other type info_ic_5.
         */
        private int getModuleIconResId(InboxMsgBean inboxMsgBean) {
            String moduleType = inboxMsgBean.getMsgModuleType();
            Integer announce = R.mipmap.info_ic_1;
            Integer repairEasyMaintenance = R.mipmap.info_ic_4;
            Integer goShop = R.mipmap.info_ic_6;
            Integer safetyReminder = R.mipmap.info_ic_5;
            Integer easyLiving = R.mipmap.info_ic_2;
            Integer oneDollarShop2Shop = R.mipmap.info_ic_3;
            Integer cicCoin = R.drawable.message_ic_11_cic_coin;
            Integer myGifts = R.drawable.message_ic_gift;
            return getObj8ModuleType(
                    moduleType,
                    announce,
                    repairEasyMaintenance,
                    goShop,
                    goShop,
                    safetyReminder,
                    easyLiving,
                    oneDollarShop2Shop,
                    safetyReminder,
                    safetyReminder,
                    cicCoin,
                    myGifts
            );
        }

        /**
         * Generic lookup shared by the title and icon mappings; matching is exact and
         * case-sensitive, unknown types return defaultValue, and moduleType must not be null
         * because a switch on a null String throws NullPointerException.
         */
        public<T> T getObj8ModuleType(String moduleType,T ot_aircon,T repairEasyMaintenance,T announce ,
                                      T estateInfo, T easyLiving,final T oneDollarShop2Shop, T goShop,
                                      T systemNotice,T defaultValue, T cicCoin, T myGifts){
            switch (moduleType) {
                case "crpOtAircon":
                    return ot_aircon;
                case "crpRepair":
                    return repairEasyMaintenance;
                case "crpAnnounce":
                    return announce;
                case "universalAnnounce":
                    return estateInfo;
                case "easyLife":
                    return easyLiving;
                case "oneDollarShop":
                    return oneDollarShop2Shop;
                case "goShopEcommerce":
                    return goShop;
                case "systemMsg":
                    return systemNotice;
                case "CICCoinModule":
                    return cicCoin;
                case "GivingGiftModule":
                    return myGifts;
                default:
                    return defaultValue;
            }
        }

        @Override
        public int getItemCount() {
            // Count comes straight from the presenter, matching the positions onBindViewHolder
            // reads.
            return presenter.getInboxMsgBeanListCount();
        }
    }

    /**
     * setOnInteractListener and onViewCreated both use mInboxMsgOperationPresenter, so it has to
     * be created here, before the view exists.
     */
    @Override
    public InboxMsgMultiListPresenter createPresenter() {
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        return new InboxMsgMultiListPresenter("YOUR_PROJECT_ID");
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
        // Order matters: views are found and the layout manager set before the first page is
        // requested, because the show callbacks that a load leads to use mViewAnimator, the
        // toolbar and mRecyclerView.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.reLoadFirstPage();
        mInboxMsgOperationPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.inbox_msg_fragment_list, container, false);
        ButterKnife.bind(this,v);
        return v;
    }


    @Override
    public void onDestroyView() {
        // Pairs with attachView in onViewCreated, so the operation presenter is attached once per
        // created view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mInboxMsgOperationPresenter.detachView(false);
    }

    void uiAction() {
        // getView is non-null here because uiAction runs only from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkRefresh is called on every resume, ahead of the analytics calls.
        presenter.checkRefresh();
        {//友盟页面统计
            // The same page-name string is passed in onResume and onPause so the analytics library
            // can pair the start and end of the page visit.
            MobclickAgent.onPageStart("\u901a\u77e5\u4e2d\u5fc3");
            MobclickAgent.onResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        {//友盟页面统计
            MobclickAgent.onPageEnd("\u901a\u77e5\u4e2d\u5fc3");
            MobclickAgent.onPause(getActivity());
        }
    }

    /**
     * Runs before initViews and setOnInteractListener, which both use these views.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_inbox_msg_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_inbox_msg_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_inbox_msg_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_inbox_msg_fragment_list);
        mMarkReadBtn = (Button) view.findViewById(R.id.MarkReadBtn_inbox_msg_fragment_list);
        mDeleteBtn = (Button) view.findViewById(R.id.DeleteBtn_inbox_msg_fragment_list);
        mOperationBtnsLy = (LinearLayout) view.findViewById(R.id.OperationBtnsLy_inbox_msg_fragment_list);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * No adapter is set here; showInboxMsgListUi attaches it when data is first shown.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.inbox_msg_title);
        updateToolBtns(presenter.isInEditionMode());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * The toolbar shows the edit button outside edition mode and the finish button inside it; each
     * handler stores the new mode in the presenter, calls this method again to swap the buttons,
     * and re-shows the list so every row rebinds with or without its checkbox.
     */
    private void updateToolBtns(boolean isInEditionMode) {
        getToolBarManager().showEdition(!isInEditionMode).showFinish(isInEditionMode).
                clickFinish(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.setInEditionMode(false);
                        updateToolBtns(false);
                        showInboxMsgListUi();
                    }
                }).clickEdition(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setInEditionMode(true);
                updateToolBtns(true);
                showInboxMsgListUi();
            }
        });
        SysRes.setVisibleOrGone(mOperationBtnsLy, isInEditionMode);
        // Pull-to-refresh is off while editing, so a reload can't start while rows are being
        // selected.
        mSwipeRefreshLayout.setEnabled(!isInEditionMode);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and the next page is requested once the last item
                // is visible: with 20 items, first visible position 14 and 6 children on screen, 6
                // + 14 = 20 reaches the count and loadNextPage is called.
                if (dy > 0) {
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and failure texts both act as retry buttons and reload the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id string comes from the presenter's current selection; an empty string
                // means nothing is checked, so only a toast is shown and no request is sent.
                String targetIdListStr = presenter.getTargetIdListStr();
                if(TextUtils.isEmpty(targetIdListStr)) {
                    Toast.Short(getActivity(),R.string.inbox_mag_select_notifications_toast);
                }else {
                    mInboxMsgOperationPresenter.deleteInboxMsg(targetIdListStr);
                }
            }
        });
        mMarkReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection check as bulk delete, then a mark-read request for all selected
                // ids.
                String targetIdListStr = presenter.getTargetIdListStr();
                if(TextUtils.isEmpty(targetIdListStr)) {
                    Toast.Short(getActivity(),R.string.inbox_mag_select_notifications_toast);
                }else {
                    mInboxMsgOperationPresenter.markReadInboxMsg(targetIdListStr);
                }
            }
        });
        // Any successful delete or mark-read, single or bulk, reloads from the first page instead
        // of editing the list in place, so the presenter rebuilds the rows.
        mInboxMsgOperationPresenter.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void deleteInboxMsgSucc(String inboxMsgId) {
                presenter.reLoadFirstPage();
            }

            @Override
            public void markReadInboxMsgSucc(String inboxMsgId) {
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showInboxMsgListUi() {
        // Child 0 holds the list; the toolbar is updated as well because the empty and failure
        // states hide both edit buttons.
        mViewAnimator.setDisplayedChild(0);
        updateToolBtns(presenter.isInEditionMode());
        // A new adapter is made when none exists or the RecyclerView has none, as with a fresh
        // RecyclerView after the view is recreated; otherwise every row rebinds, which also
        // applies a change of edition mode.
        if(mInboxMsgListAdapter != null && mRecyclerView.getAdapter() != null) {
            mInboxMsgListAdapter.notifyDataSetChanged();
        } else {
            mInboxMsgListAdapter = new InboxMsgListAdapter();
            mRecyclerView.setAdapter(mInboxMsgListAdapter);
        }
    }

    @Override
    public void showLoadingInboxMsgListUi(boolean showLoading, boolean isPullRefresh, boolean isFirstPage) {
        // The loading child is shown only when showLoading is true; when the load was not started
        // by a pull, the refresh spinner is stopped.
        if (showLoading) mViewAnimator.setDisplayedChild(1);
        if(!isPullRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void showEmptyInboxMsgListUi() {
        // Both edit buttons are hidden because there is nothing to select; showInboxMsgListUi
        // shows them again.
        getToolBarManager().showEdition(false).showFinish(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailInboxMsgListUi() {
        getToolBarManager().showEdition(false).showFinish(false);
        // Child 3 holds the failure text, whose click retries the first page.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean) {
        // An unread message is marked read locally and the list re-shown before the request is
        // sent, so the row dims at once; the request's success then reloads the first page.
        if(!inboxMsgBean.isRead()) {
            inboxMsgBean.setRead(true);
            showInboxMsgListUi();
            mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
        }
        // Messages of this type only show their content in a non-cancelable dialog with a confirm
        // button, and no push handling is started.
        if("showLocalDialog".equals(inboxMsgBean.getMsgModuleType())) {//文本对话框
            showDialog(new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(inboxMsgBean.getContent())
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }));
        } else {//PUSH消息
            // A fresh push presenter is used for each selection. It is attached only for the
            // duration of handling and detached straight after, so any work it does has to start
            // inside startHandling4InboxMsg.
            // ClassID must parse as an integer. It is parsed only on the push path, since the
            // local dialog does not use it.
            final int ClassID = Integer.parseInt(inboxMsgBean.getClassID());
            // The push bean is built from the parsed class id, the message id and the content.
            mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(ClassID,inboxMsgBean.getMsgID(),inboxMsgBean.getContent()));
            mPushMsgPresenter.attachView(this);
            mPushMsgPresenter.startHandling4InboxMsg();
            mPushMsgPresenter.detachView(false);
        }
    }

    @Override
    public void closePage() {

    }

    @Override
    public void showPushMsgUi(String msg) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri appModule2_8EasyActivityUri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri appModule2_9EasyMeetingUri) {

    }

    @Override
    public void showRepairDetailUi(String repairId) {
        // Opens the malfunction detail screen for the given repair id; the other PushMsgView
        // callbacks in this class have empty bodies.
        MalfunctionClientDetailActivity.start(getActivity(), repairId);
    }


    private void initArgs() {

    }

    /**
     * Builds this fragment for the inbox module; it carries no state, so writeToParcel writes
     * nothing and the Parcel constructor reads nothing, which keeps the two in step.
     */
    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgMultiListFragment> implements Parcelable {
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {

        }

        protected Builder(Parcel in) {

        }

        @Override
        public InboxMsgMultiListFragment create() {
            // Arguments are an empty Bundle, so the fragment starts with no parameters and
            // initArgs has nothing to read.
            InboxMsgMultiListFragment fragment = new InboxMsgMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The page tag is the fragment's simple class name, shared with PAGE_TAG.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }


}
