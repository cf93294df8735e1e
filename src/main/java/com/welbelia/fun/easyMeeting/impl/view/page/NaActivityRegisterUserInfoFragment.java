/*
 * Shows the form where a user enters the requested attribute values while booking a meeting room,
 * keeps the answers in a shared registration cache and, on submit, either books a free room
 * directly or opens a fee confirmation page. onAttach reads the room bean and id from the
 * arguments. onViewCreated binds the views and asks the presenter for the property list and, for
 * free rooms with added services, the service list. The presenter reports back through the show*Ui
 * callbacks, which switch ViewAnimator children and install the row adapter and toolbar buttons.
 * Every row editor writes to the user-info map in NaDataManager.sNaActivityRegisterDataModel's
 * cache and rebuilds its result list, which submit validation and the request body both read.
 * After a successful submit the cache is destroyed and the order detail page opens.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceEntityBean;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.presenter.NaActivityRegisterUserInfoPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmTitleBarView;
import com.welbelia.fun.easyMeeting.view.inter.NaActivityRegisterUserInfoView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.EditTextByBytes;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 预定时录入用户属性详情页
 */

public class NaActivityRegisterUserInfoFragment extends EmBaseFragment<NaActivityRegisterUserInfoView, NaActivityRegisterUserInfoPresenter> implements NaActivityRegisterUserInfoView {

    /**
     * Bundle keys shared by Builder.create and initArgs; EXTRA_NOTICE_ID carries whatever Builder
     * stored in its own mPointId, which is the meeting room id.
     */
    private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";
    private static final String EXTRA_EM_MEETING_ROOM_LIST_BEAN = "EXTRA_EM_MEETING_ROOM_LIST_BEAN";

    /**
     * Tag of this page, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = NaActivityRegisterUserInfoFragment.class.getSimpleName();

    /**
     * Read from the arguments in initArgs and passed as the first value of every
     * GetTemplatePropertyArg, for both the first load and the retry load.
     */
    private long mPointId;//请求模板时使用的id
    /**
     * Source of the free flag, added-service flag, time model, base fee and room id used
     * throughout the page; it is null until initArgs runs in onAttach.
     */
    private EmMeetingRoomListBean mEmMeetingRoomListBean;
    /**
     * View references filled by findViews from onViewCreated; they are null before that, so
     * presenter callbacks that touch them must arrive after the view exists.
     */
    RecyclerView mListRv;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mNextBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.em_register_user_info_list_fragment, container, false);
        return root;
    }

    @Override
    public NaActivityRegisterUserInfoPresenter createPresenter() {
        // Dereferences mEmMeetingRoomListBean, so the presenter can only be created after initArgs
        // has filled it from the arguments.
        return new NaActivityRegisterUserInfoPresenter(mEmMeetingRoomListBean.getMeetingRoomId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the arguments as early as attach time so the room bean is available to
        // createPresenter and to every later lifecycle step.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * 获取参数列表
     */
    private void initArgs() {
        Bundle arguments = getArguments();
        // Bundle.getLong returns 0 when the key is absent; getArguments is used without a null
        // check, so the fragment relies on Builder.create having set a bundle.
        mPointId = arguments.getLong(EXTRA_NOTICE_ID);
        mEmMeetingRoomListBean = (EmMeetingRoomListBean) arguments.getSerializable(EXTRA_EM_MEETING_ROOM_LIST_BEAN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before any request starts, because the presenter's callbacks write into
        // mViewAnimator and mListRv.
        uiAction();
        getUserInfoPropertyList();
        // Runs after the property request is issued; it sends a request only when the room reports
        // added services and is free.
        getAddedValueList();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("EasyMeeting预定信息填写页面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("EasyMeeting预定信息填写页面");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 获取增值服务类型
     */
    private void getAddedValueList() {
        // Both flags are needed: a paid room, or a free room without added services, never
        // requests the service list from this page. The value 2 is passed through unchanged to the
        // service presenter.
        if (mEmMeetingRoomListBean.isHasAddService()) { //后台标识是否有增值服务项
            if (mEmMeetingRoomListBean.isFree()) {//有增值服务项的情况下且是免费的
                presenter.getEmServicePresenter().getEmServiceList(2);
            }
        }
    }

    /**
     * 获取用户属性列表
     */
    private void getUserInfoPropertyList() {
        // The second argument is always the string "0" for this page; the same pair of values is
        // rebuilt for the retry path below.
        NaServerInterface.GetTemplatePropertyArg arg = new NaServerInterface.GetTemplatePropertyArg(mPointId, "0");
        presenter.getUserInfoPropertyList(arg);
    }

    /**
     * Same request as getUserInfoPropertyList but through the presenter's reload entry point; the
     * empty and failure texts call it as their retry action.
     */
    private void reloadUserInfoPropertyList() {
        NaServerInterface.GetTemplatePropertyArg arg = new NaServerInterface.GetTemplatePropertyArg(mPointId, "0");
        presenter.reloadUserInfoPropertyList(arg);
    }

    void uiAction() {
        // getView only returns the inflated layout once onCreateView has returned, which is why
        // this is called from onViewCreated rather than earlier.
        View rootView = getView();
        findViews(rootView);
        initUI();
    }

    /**
     * 获取控件对象
     *
     * @param root
     */
    private void findViews(View root) {
        mListRv = (RecyclerView) root.findViewById(R.id.list_rv_na_activity_register_user_info_list);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_na_activity_register_user_info_list);
        mEmptyTv = (TextView) root.findViewById(R.id.emptyTv_na_activity_register_user_info_list);
        mFailTv = (TextView) root.findViewById(R.id.failTv_na_activity_register_user_info_list);
        mNextBtn = (Button) root.findViewById(R.id.na_activity_register_user_info_list_next_btn);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base fragment; init returns the title bar whose text is
        // set next, while the submit and next buttons are configured later in
        // showRegisterUserInfoListUi.
        EmTitleBarView emTitleBarView = mToolBarManager.init();
        emTitleBarView.setTitle(getString(R.string.em_user_info_title));
        mEmMeetingRoomListBean.getPaymentMode();
        // With nested scrolling off, the list does not hand nested scroll events to a scrolling
        // parent, so it moves together with the enclosing layout.
        mListRv.setNestedScrollingEnabled(false);
    }

    /**
     * 下一步或提交按钮
     */
    private void clickSubmitOrNextBtn(boolean lTotalFree) {
        // Rebuilds the cache's result list from the user-info map first, so the validation below
        // sees every edit made since the last rebuild.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> userInfoArgList = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg().getResultData();
        ArrayList<NaRegisterUserInfoListBean> lNaUserInfoPropertyListBeen = presenter.getNaRegisterUserInfoListBeen();
        // Validation compares counts only: with three required properties and cached answers for
        // two of them, needed is 3, filled is 2, and the toast below stops the submit.
        int necessaryInfoNeeded = getNecessaryInfoNeeded(lNaUserInfoPropertyListBeen);
        int necessaryInfoFilled = getNecessaryInfoFilled(lNaUserInfoPropertyListBeen, userInfoArgList);
        if (necessaryInfoNeeded != necessaryInfoFilled) {
            Toast.Short(getActivity(), getString(R.string.em_activity_register_user_info_toast_please_complete_user_info));
            return;//中断执行
        }

        // The flag was captured when the toolbar buttons were installed. Free rooms are booked
        // from here; any other room goes to the fee confirmation page with the room bean.
        if (lTotalFree) { //当为免费会议室时
            //请求享用会议室接口
            EmBookInfo1Bean meetingInfoBean = DataSupport.findFirst(EmBookInfo1Bean.class);
            ArrayList<EmServiceEntityBean> emServiceEntityBeans = presenter.getEmServicePresenter().getEmAddServiceJsonBeen();

            // This is the same SubmitPropertyContentArg object held in the shared cache, so the
            // fields set below remain on the cached object as well as going into the request.
            NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg();
            ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> mUserInfoList = submitPropertyContentArg.getResultData();

            submitPropertyContentArg.setMeetingRoomId(String.valueOf(mEmMeetingRoomListBean.getMeetingRoomId()));//预定会议室id
            submitPropertyContentArg.setMeetingRoomServiceTimeId(String.valueOf(meetingInfoBean.getMeetingRoomServiceTimeId()));
            //基础费用
            if (1 == mEmMeetingRoomListBean.getTimeModel()) {
                submitPropertyContentArg.setBaseFee(mEmMeetingRoomListBean.getBaseFee());//从会议室列表对象中获取
            } else {
                String servicePrice = meetingInfoBean.getServicePrice();
                if (servicePrice != null) {
                    submitPropertyContentArg.setBaseFee(new BigDecimal(servicePrice));//从时间段服务对象中获取
                } else {
                    submitPropertyContentArg.setBaseFee(new BigDecimal("0"));//基础费用为0
                }
            }

            submitPropertyContentArg.setBookingStartTime(meetingInfoBean.getBookingStartTime());
            submitPropertyContentArg.setBookingEndTime(meetingInfoBean.getBookingEndTime());
            submitPropertyContentArg.setMeetingRoomPositionModeId(meetingInfoBean.getMeetingRoomPositionModeId());
            // Total is computed by getTotalFee, and online payment is zero on this free path; for
            // example a base fee of 50 and service price "20" give a total of 70 and an online
            // payment of 0.
            submitPropertyContentArg.setToTalPayment(getTotalFee(emServiceEntityBeans, meetingInfoBean));
            submitPropertyContentArg.setOnlinePayment(new BigDecimal("0"));
            Gson gson = new Gson();
            // Added services are sent as a Gson JSON array of the service beans the service
            // presenter currently holds.
            submitPropertyContentArg.setAddedServiceJsonStr(gson.toJson(emServiceEntityBeans));

            //添加属性属性内容
            submitPropertyContentArg.setPropertyContentJsonStr(gson.toJson(mUserInfoList));

            // The submit presenter reports the outcome through the view callbacks; on success
            // showSubmitPropertyContentSuccUi clears the cache and opens the order.
            presenter.getNaActivitySubmitPropertyContentPresenter().submitPropertyContent(submitPropertyContentArg);
        } else {
            //预定费用确认页面
            getContainerView().showBookFeeConfirmPage(getActivity(), this, mEmMeetingRoomListBean);
        }
    }

    /**
     * Adds the room base fee, the slot service price (zero when null) and, when the room has added
     * services, each service's price. Example: base 50, service price "20", services 10 and 5 give
     * 85. BigDecimal is immutable, so each add result is reassigned.
     */
    private BigDecimal getTotalFee(ArrayList<EmServiceEntityBean> emServiceEntityBeans, EmBookInfo1Bean meetingInfoBean) {
        BigDecimal totalFee = new BigDecimal("0");
        totalFee = totalFee.add(mEmMeetingRoomListBean.getBaseFee());
        String servicePrice = meetingInfoBean.getServicePrice();
        BigDecimal servicePriceBg = servicePrice != null ? new BigDecimal(servicePrice) : new BigDecimal("0");
        totalFee = totalFee.add(servicePriceBg);
        if (mEmMeetingRoomListBean.isHasAddService()) {
            for (EmServiceEntityBean bean : emServiceEntityBeans) {
                totalFee = totalFee.add(bean.getServicePrice());
            }
        }
        return totalFee;
    }

    private void setOnInteractListener() {
        // The empty and failure texts both act as retry buttons that reload the property list.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadUserInfoPropertyList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadUserInfoPropertyList();
            }
        });
    }

    @Override
    public void showRegisterUserInfoListUi() {
        // ViewAnimator children are used as 0 list, 1 loading, 2 empty, 3 failure across the
        // show*Ui callbacks.
        mViewAnimator.setDisplayedChild(0);
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<NaRegisterUserInfoListBean> lNaUserInfoPropertyListBeen = presenter.getNaRegisterUserInfoListBeen();
        // The adapter and toolbar buttons are installed only for a non-empty list; with zero
        // properties the list child is shown with no adapter or submit action.
        if (lNaUserInfoPropertyListBeen.size() > 0) {
            NaRegisterUserInfoListAdapter adapter = new NaRegisterUserInfoListAdapter();
            mListRv.setAdapter(adapter);
            // Captured once as final for both click listeners; a free room shows only Submit and
            // any other room only Next, and both call the same method with this flag.
            final boolean lTotalFree = mEmMeetingRoomListBean.isFree();

            mToolBarManager.showSubmit(lTotalFree).clickSubmit(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSubmitOrNextBtn(lTotalFree);
                }
            });

            mToolBarManager.showNext(!lTotalFree).clickNext(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSubmitOrNextBtn(lTotalFree);
                }
            });
        }
    }

    /**
     * rec多选回调接口
     */
    public interface OnMultiSelecteListener {
        /**
         * Callbacks from the option adapters to the question row: onMultiSelect when at least one
         * option is checked, onMutliUnSelect when none is.
         */
        void onMultiSelect();

        void onMutliUnSelect();
    }

    /**
     * rec单选回调接口
     */
    public interface OnSingleSelecteListener {
        /**
         * Called by the single-choice adapter after a tap on an option.
         */
        void onSingleSelect();
    }

    /**
     * Counts the properties flagged as required; an empty list gives 0.
     */
    private int getNecessaryInfoNeeded(ArrayList<NaRegisterUserInfoListBean> lNaUserInfoPropertyListBeen) {
        int countNeeded = 0;
        for (NaRegisterUserInfoListBean bean : lNaUserInfoPropertyListBeen) {
            boolean requiredNeed = bean.isRequiredNeed();
            if (requiredNeed) {
                countNeeded++;
            }
        }
        return countNeeded;
    }

    /**
     * Counts pairs of a required property and a cached answer with the same template property id.
     * It equals the needed count only when each required id appears exactly once in the answer
     * list; optional answers never count.
     */
    private int getNecessaryInfoFilled(ArrayList<NaRegisterUserInfoListBean> lNaUserInfoPropertyListBeen, ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> userInfoArgList) {
        int countFilled = 0;
        for (NaRegisterUserInfoListBean userInfoBean : lNaUserInfoPropertyListBeen) {
            for (NaServerInterface.SubmitPropertyContentUserInfoArg userInfoArg : userInfoArgList) {
                boolean requiredNeed = userInfoBean.isRequiredNeed();
                long templatePropertyId = userInfoArg.getTemplatePropertyId();
                long propertyId = userInfoBean.getTemplatePropertyId();
                if (propertyId == templatePropertyId && requiredNeed) {
                    countFilled++;
                }
            }
        }
        return countFilled;
    }

    @Override
    public void showLoadingRegisterUserInfoListUi() {
        // Shows the loading child while a request for the property list is running.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterUserInfoListUi() {
        // Shows the empty child, which doubles as a retry button.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterUserInfoListUi() {
        // Shows the failure child, which doubles as a retry button.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailEmServiceUi() {

    }

    @Override
    public void showLoadingEmServiceUi() {

    }

    @Override
    public void showSavePropertyContentSucc() {

    }

    @Override
    public void showSavePropertyContentFail() {

    }

    @Override
    public void showEmServiceUi() {

    }

    @Override
    public void showEmptyEmServiceUi() {

    }

    @Override
    public void showEmptySubmitPropertyContentUi() {

    }

    @Override
    public void showFailSubmitPropertyContentSuccUi() {

    }

    @Override
    public void showLoadingSubmitPropertyContentUi() {

    }

    /**
     * True when the text can scroll. Example: content 300 px high in a 200 px area gives a
     * difference of 100, and scrollY 0 or 99 both return true. When content fits exactly the
     * difference is 0 and it returns false; shorter content gives a negative difference and
     * scrollY 0 fails both tests.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 保存已经选条目信息
     *
     * @param templatePropertyId
     * @param content
     */
    private void saveSelectedPropertyContent(long templatePropertyId, String content) {
        // Puts the answer into the cache map keyed by template property id, replacing any earlier
        // answer for that id, then rebuilds the result list that submit validation reads.
        NaServerInterface.SubmitPropertyContentUserInfoArg userInfoArg = new NaServerInterface.SubmitPropertyContentUserInfoArg(templatePropertyId, content);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().
                getUserInfoMap().
                put(templatePropertyId, userInfoArg);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    /**
     * 删除已经选条目信息
     *
     * @param templatePropertyId
     */
    private void removeSelectedPropertyContent(long templatePropertyId) {
        // Removing an id that is not in the map leaves it unchanged; the result list is rebuilt
        // either way.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().
                getUserInfoMap().remove(templatePropertyId);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    @Override
    public void showSubmitPropertyContentSuccUi(NaServerInterface.SubmitPropertyContentArg arg) {
        // Clears the whole registration cache before leaving, so a later booking does not start
        // from these answers.
        NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
        go2ActivityOrderDetail();
    }

    /**
     * 进入订单详情页面
     */
    private void go2ActivityOrderDetail() {
        // Reads the order id from the submit presenter's success bean before this module is
        // exited.
        SubmitApplyFormSuccBean beanFree = presenter.getNaActivitySubmitPropertyContentPresenter().getSubmitPropertyContentSuccBean();
        showInfo(getString(R.string.em_register_succ));

        //成功跳转
        getContainerView().exitEmModule();
        String ordersId = beanFree.getOrdersId();
        //跳转订单详情
        try {
            getContainerView().showOrderDetailPage(getActivity(), this, ordersId, mEmMeetingRoomListBean.getMeetingRoomId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户属性内容适配器
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * viewType is the row's questionnaire type from getItemViewType: types 4, 5 and 6 get the
         * text area, single-choice and multi-choice layouts, and every other value gets the
         * single-line input layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View root;
            switch (viewType) {
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                    root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_advice_input_item, parent, false);
                    holder = new NaQuestionnaireAdviceVh(root);
                    break;
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                    root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_single_select_item, parent, false);
                    holder = new NaQuestionnaireSingleSelectVh(root);
                    break;
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                    root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_multi_select_item, parent, false);
                    holder = new NaQuestionnaireMultiSelectVh(root);
                    break;
                default:
                    root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_user_info_list_item, parent, false);
                    holder = new NaRegisterUserInfoListVh(root);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            // The bounds check skips binding when the presenter's list no longer has this
            // position.
            int itemViewType = getItemViewType(position);
            ArrayList<NaRegisterUserInfoListBean> lNaUserInfoPropertyListBeen = presenter.getNaRegisterUserInfoListBeen();
            if (lNaUserInfoPropertyListBeen.size() > position) {
                final NaRegisterUserInfoListBean lNaRegisterUserInfoListBean = lNaUserInfoPropertyListBeen.get(position);
                switch (itemViewType) {
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                        final NaQuestionnaireAdviceVh lNaQuestionnaireAdviceVh = ((NaQuestionnaireAdviceVh) holder1);
                        //标题
                        lNaQuestionnaireAdviceVh.mTitleAdviceTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        //最大文字量
                        final int limitedLength = lNaRegisterUserInfoListBean.getLimitedLength();
                        //初始化字符数量
                        String currentNumString = String.format("%1$d/%2$d", 0, limitedLength);
                        //刷新选中字数
                        lNaQuestionnaireAdviceVh.mLimitCntTv.setText(currentNumString);
                        //设置最大输入字数
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setBytesLimit(limitedLength * 2);

                        // Cached answers used below to refill the field when the row is bound
                        // again.
                        final ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> userInfoList = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg().getResultData();
                        //必要项
                        boolean requiredNeed = lNaRegisterUserInfoListBean.isRequiredNeed();
                        lNaQuestionnaireAdviceVh.mNecessaryImg.setVisibility(requiredNeed ? View.VISIBLE : View.INVISIBLE);

                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setListener(new EditTextByBytes.Listener() {
                            @Override
                            public void onTextChange(int charNum) {
                                // The listener's count is halved with integer division, so a value
                                // of 37 shows as 18/100 for a limit of 100.
                                String currentNumString = String.format("%1$d/%2$d", charNum / 2, limitedLength);
                                lNaQuestionnaireAdviceVh.mLimitCntTv.setText(currentNumString);
                            }
                        });

                        // Rows are recycled, so the watcher from the previous bind is detached
                        // first; otherwise it would keep writing this field's text under the
                        // previous row's property id.
                        if (lNaQuestionnaireAdviceVh.mTextWatcher != null) {
                            lNaQuestionnaireAdviceVh.mAdviceContentEt.removeTextChangedListener(lNaQuestionnaireAdviceVh.mTextWatcher);
                        }
                        lNaQuestionnaireAdviceVh.mTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Text is trimmed, so whitespace-only input removes the answer and
                                // a required field stays unanswered for validation.
                                String text = lNaQuestionnaireAdviceVh.mAdviceContentEt.getText().toString().trim();
                                long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                if (!TextUtils.isEmpty(text)) {
                                    saveSelectedPropertyContent(templatePropertyId, text);
                                } else {
                                    removeSelectedPropertyContent(templatePropertyId);
                                }
                            }
                        };
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.addTextChangedListener(lNaQuestionnaireAdviceVh.mTextWatcher);

                        // While the text can scroll, the parent is asked not to intercept so a
                        // drag scrolls the text area; the request is released on ACTION_UP.
                        // Returning false lets the EditText still handle the event.
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 触摸的是Edittext而且当前EditText可以滚动则将事件交给EditText处理；否则将事件交由其父类处理
                                if (canVerticalScroll(lNaQuestionnaireAdviceVh.mAdviceContentEt)) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    int actionMasked = event.getAction();
                                    if (actionMasked == MotionEvent.ACTION_UP) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                return false;
                            }
                        });

                        // Refilling happens after the watcher is attached, so setText fires it and
                        // saves the same content again; if several cached entries share the id,
                        // the last one wins.
                        for (NaServerInterface.SubmitPropertyContentUserInfoArg bean : userInfoList) {
                            long templatePropertyId = bean.getTemplatePropertyId();
                            if (templatePropertyId == lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String content = bean.getContent();
                                lNaQuestionnaireAdviceVh.mAdviceContentEt.setText(content);
                            }
                        }
                        break;
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                        // A new option adapter is created on every bind over the question's option
                        // list, whose content fields hold the selection state.
                        NaQuestionnaireSingleSelectVh lNaQuestionnaireSingleSelectVh = ((NaQuestionnaireSingleSelectVh) holder1);
                        //必要项
                        boolean requiredNeed2 = lNaRegisterUserInfoListBean.isRequiredNeed();
                        lNaQuestionnaireSingleSelectVh.mNecessaryImg.setVisibility(requiredNeed2 ? View.VISIBLE : View.INVISIBLE);
                        //标题
                        lNaQuestionnaireSingleSelectVh.mTitleSingleTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        //item列表
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList = lNaRegisterUserInfoListBean.getItemList();
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setNestedScrollingEnabled(false);
                        final NaarSingleSelecteListAdapter singleAdapter = new NaarSingleSelecteListAdapter(itemList);
                        // Only required questions get a callback; it stores the question's own
                        // name under the question's template property id so the question is
                        // counted as answered.
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            singleAdapter.setOnSingleSelecteListener(new OnSingleSelecteListener() {
                                @Override
                                public void onSingleSelect() {
                                    saveSelectedPropertyContent(lNaRegisterUserInfoListBean.getTemplatePropertyId(), lNaRegisterUserInfoListBean.getPropertyName());
                                }
                            });
                        }
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setAdapter(singleAdapter);
                        break;
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                        // Same structure as the single-choice row, with the option adapter
                        // reporting both selection and full deselection.
                        NaQuestionnaireMultiSelectVh lNaQuestionnaireMultiSelectVh = ((NaQuestionnaireMultiSelectVh) holder1);
                        //必要项
                        boolean requiredNeed3 = lNaRegisterUserInfoListBean.isRequiredNeed();
                        lNaQuestionnaireMultiSelectVh.mNecessaryImg.setVisibility(requiredNeed3 ? View.VISIBLE : View.INVISIBLE);
                        //标题
                        lNaQuestionnaireMultiSelectVh.mTitleMultiTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        //item列表
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList2 = lNaRegisterUserInfoListBean.getItemList();
                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setNestedScrollingEnabled(false);
                        final NaarMultiSelecteListAdapter multiAdapter = new NaarMultiSelecteListAdapter(itemList2);
                        // For a required question, any checked option saves the question's name
                        // under its id, and unchecking the last option removes that entry so
                        // validation fails again.
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            multiAdapter.setOnMultiSelecteListener(new OnMultiSelecteListener() {
                                @Override
                                public void onMultiSelect() {
                                    //通过
                                    saveSelectedPropertyContent(lNaRegisterUserInfoListBean.getTemplatePropertyId(), lNaRegisterUserInfoListBean.getPropertyName());
                                }

                                @Override
                                public void onMutliUnSelect() {
                                    //注销
                                    removeSelectedPropertyContent(lNaRegisterUserInfoListBean.getTemplatePropertyId());
                                }
                            });
                        }
                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setAdapter(multiAdapter);
                        break;
                    default:
                        // Input type follows the property type string: "Email", "Text" and
                        // "Telphone" set the matching keyboard, and any other type keeps the
                        // layout's input type.
                        final NaRegisterUserInfoListVh lHolder = (NaRegisterUserInfoListVh) holder1;
                        //根据类型设计键盘Text、Int（数字、）
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Email")) {//邮箱格式
                            lHolder.mInputItemEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Text")) {//文字格式
                            lHolder.mInputItemEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Telphone")) {//电话格式
                            lHolder.mInputItemEt.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        //保存内容
                        final ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> userInfoList2 = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg().getResultData();
                        //是否是必要项
                        lHolder.mTextInputLayout.setHint(lNaRegisterUserInfoListBean.getPropertyName());
                        boolean requiredNeed4 = lNaRegisterUserInfoListBean.isRequiredNeed();
                        lHolder.mIsNessaryImg.setVisibility(requiredNeed4 ? View.VISIBLE : View.INVISIBLE);
                        // Detaches the watcher from the previous bind of this recycled holder, for
                        // the same reason as the text area row.
                        if (lHolder.mTextWatcher != null) {
                            lHolder.mInputItemEt.removeTextChangedListener(lHolder.mTextWatcher);
                        }
                        lHolder.mTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String text = lHolder.mInputItemEt.getText().toString().trim();
                                long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                if (!TextUtils.isEmpty(text)) {
                                    saveSelectedPropertyContent(templatePropertyId, text);
                                } else {
                                    removeSelectedPropertyContent(templatePropertyId);
                                }
                            }

                        };
                        lHolder.mInputItemEt.addTextChangedListener(lHolder.mTextWatcher);
                        // Each setText fires the watcher: the bean's own content is saved first,
                        // then any cached answer overrides it. An empty bean content with no
                        // cached answer only removes the id, which changes nothing.
                        lHolder.mInputItemEt.setText(lNaRegisterUserInfoListBean.getContent());

                        for (NaServerInterface.SubmitPropertyContentUserInfoArg bean : userInfoList2) {
                            long templatePropertyId = bean.getTemplatePropertyId();
                            if (templatePropertyId == lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String content = bean.getContent();
                                lHolder.mInputItemEt.setText(content);
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reads the presenter's current list each time, the same list onBindViewHolder and
            // getItemViewType use.
            return presenter.getNaRegisterUserInfoListBeen().size();
        }

        @Override
        public int getItemViewType(int position) {
            //获取问卷回答类型
            return presenter.getNaRegisterUserInfoListBeen().get(position).getQuestionnaireType();
        }

        /**
         * 多选holder
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            /**
             * Views of a multi-choice question row: title, nested option list and the required
             * marker.
             */
            TextView mTitleMultiTv;
            RecyclerView mItemMultiRv;
            ImageView mNecessaryImg;

            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_title_tv);
                mItemMultiRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_multi_select_cb_rv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_multi_select_item_necessary_img);
            }
        }

        /**
         * 单选holder
         */
        public class NaQuestionnaireSingleSelectVh extends RecyclerView.ViewHolder {
            /**
             * Views of a single-choice question row: title, required marker and nested option
             * list.
             */
            TextView mTitleSingleTv;
            ImageView mNecessaryImg;
            RecyclerView mItemSingleRv;

            public NaQuestionnaireSingleSelectVh(View itemView) {
                super(itemView);
                mTitleSingleTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_single_select_title_tv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_single_select_item_necessary_img);
                mItemSingleRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_single_select_cb_rv);
            }
        }

        /**
         * 建言holder
         */
        public class NaQuestionnaireAdviceVh extends RecyclerView.ViewHolder {
            TextView mTitleAdviceTv;
            TextView mLimitCntTv;
            ImageView mNecessaryImg;
            EditTextByBytes mAdviceContentEt;
            /**
             * Watcher currently attached to mAdviceContentEt, kept so the next bind can detach it.
             */
            TextWatcher mTextWatcher;

            public NaQuestionnaireAdviceVh(View itemView) {
                super(itemView);
                mTitleAdviceTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_title_tv);
                mLimitCntTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_cnt_limit_tv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_advice_necessary_img);
                mAdviceContentEt = (EditTextByBytes) itemView.findViewById(R.id.naar_questionnairy_advice_content_et);
            }
        }

        /**
         * 默认holder
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            EditText mInputItemEt;
            /**
             * Watcher currently attached to mInputItemEt, kept so the next bind can detach it.
             */
            TextWatcher mTextWatcher;
            TextInputLayout mTextInputLayout;
            ImageView mIsNessaryImg;

            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mInputItemEt = (EditText) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et);
                mTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et_til);
                mIsNessaryImg = (ImageView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_necessary_img);
            }
        }
    }

    /**
     * 多选底层adapter
     */
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Set only for required questions; a null listener skips the counting step in the click
         * handler.
         */
        private OnMultiSelecteListener mOnMultiSelecteListener;

        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            mOnMultiSelecteListener = onMultiSelecteListener;
        }

        /**
         * Option beans shared with the question bean; an option counts as checked when its content
         * equals its property name, and unchecking sets content to null.
         */
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> itemList) {
            mListBeans = itemList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_multi_select_checkbox_item, parent, false);
            NaarMultiSelecteListVh holder = new NaarMultiSelecteListVh(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final NaarMultiSelecteListVh lHolder = (NaarMultiSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(position);
            String itemContent = lNaRegisterQuestionSecondItemBean.getPropertyName();
            lHolder.mContentTv.setText(itemContent);
            String savedContent = lNaRegisterQuestionSecondItemBean.getContent();
            // A null saved content makes equals return false, so the box starts unchecked.
            boolean isSelected = itemContent.equals(savedContent);
            lHolder.mCheckBox.setChecked(isSelected);

            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled first and the branch reads the new state, so the first
                    // tap on an unchecked option saves it.
                    lHolder.mCheckBox.toggle();
                    // Each option is saved or removed under its own template property id,
                    // separately from the question-level callback below.
                    long templatePropertyId = lNaRegisterQuestionSecondItemBean.getTemplatePropertyId();
                    if (lHolder.mCheckBox.isChecked()) {//选中赋值
                        lNaRegisterQuestionSecondItemBean.setContent(lNaRegisterQuestionSecondItemBean.getPropertyName());
                        String savedContent = lNaRegisterQuestionSecondItemBean.getContent();
                        saveSelectedPropertyContent(templatePropertyId, savedContent);
                    } else {//否则置空
                        lNaRegisterQuestionSecondItemBean.setContent(null);
                        removeSelectedPropertyContent(templatePropertyId);
                    }

                    // Counts checked options after this tap. Example: three options with one
                    // checked, unchecking it gives 0 and calls onMutliUnSelect; any count above 0
                    // calls onMultiSelect.
                    if (mOnMultiSelecteListener != null && mListBeans != null) {
                        int countToInform = 0;
                        for (NaRegisterQuestionSecondItemBean multiSelecteItem : mListBeans) {
                            String securedItem = multiSelecteItem.getPropertyName();
                            String itemToCompare = multiSelecteItem.getContent();
                            if (securedItem.equals(itemToCompare)) {
                                ++countToInform;
                            }
                        }

                        if (countToInform == 0) {//当一个item都没有被选中才注销
                            mOnMultiSelecteListener.onMutliUnSelect();
                        } else {
                            mOnMultiSelecteListener.onMultiSelect();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class NaarMultiSelecteListVh extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;

            public NaarMultiSelecteListVh(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_multi_select_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_content_tv_item);
            }
        }
    }

    /**
     * 单选底层adapter
     */
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Set only for required questions; without it taps still update the option beans and the
         * cache.
         */
        OnSingleSelecteListener mOnSingleSelecteListener;

        public void setOnSingleSelecteListener(OnSingleSelecteListener onSingleSelecteListener) {
            mOnSingleSelecteListener = onSingleSelecteListener;
        }

        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        /**
         * Position of the checked option, or -1 when none is checked; set from saved content in
         * bind and from taps.
         */
        private int mSelectedPosition = -1;

        public NaarSingleSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> itemList) {
            mListBeans = itemList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_single_select_checkbox_item, parent, false);
            NaarSingleSelecteListVh holder = new NaarSingleSelecteListVh(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final NaarSingleSelecteListVh lHolder = (NaarSingleSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(position);

            //赋值文字
            String itemContent = lNaRegisterQuestionSecondItemBean.getPropertyName();
            lHolder.mContentTv.setText(itemContent);
            //设置选中item
            String savedContent = lNaRegisterQuestionSecondItemBean.getContent();
            boolean isSelected = itemContent.equals(savedContent);
            lHolder.mCheckBox.setChecked(isSelected);
            // Binding records an already chosen option, so a later tap on another option first
            // clears that one.
            if (isSelected) mSelectedPosition = position;
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单选模式处理
                    if (mSelectedPosition == -1) {//当没有选中条目
                        mSelectedPosition = position;
                        //互赋值
                        NaRegisterQuestionSecondItemBean selectedBean = mListBeans.get(mSelectedPosition);
                        selectedBean.setContent(selectedBean.getPropertyName());
                        notifyItemChanged(mSelectedPosition);

                        long templatePropertyId = selectedBean.getTemplatePropertyId();
                        String savedContent = selectedBean.getContent();
                        saveSelectedPropertyContent(templatePropertyId, savedContent);

                        if (mOnSingleSelecteListener != null) {
                            mOnSingleSelecteListener.onSingleSelect();
                        }
                        return;
                    } else if (mSelectedPosition != position) {
                        NaRegisterQuestionSecondItemBean lastSelectedBean = mListBeans.get(mSelectedPosition);
                        lastSelectedBean.setContent(null);
                        notifyItemChanged(mSelectedPosition);
                        long lastTemplatePropertyId = lastSelectedBean.getTemplatePropertyId();
                        removeSelectedPropertyContent(lastTemplatePropertyId);

                        mSelectedPosition = position;
                        //互赋值
                        NaRegisterQuestionSecondItemBean selectedBean = mListBeans.get(mSelectedPosition);
                        selectedBean.setContent(selectedBean.getPropertyName());
                        notifyItemChanged(mSelectedPosition);

                        long templatePropertyId = selectedBean.getTemplatePropertyId();
                        String savedContent = selectedBean.getContent();
                        saveSelectedPropertyContent(templatePropertyId, savedContent);
                    }

                    // Also reached when the checked option is tapped again: nothing changes, but
                    // the listener is notified once more.
                    if (mOnSingleSelecteListener != null) {
                        mOnSingleSelecteListener.onSingleSelect();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class NaarSingleSelecteListVh extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;

            public NaarSingleSelecteListVh(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_select_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_select_content_tv_item);
            }
        }
    }

    /**
     * Builds the fragment with its arguments and can itself be passed through a Parcel; it carries
     * the id and the room bean.
     */
    public static class Builder extends EmFragmentBuilder<NaActivityRegisterUserInfoFragment> implements Parcelable {
        /**
         * Parcelable creator that rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private long mPointId;
        private EmMeetingRoomListBean mEmMeetingRoomListBean;

        public Builder(Context context, EmMeetingRoomListBean emMeetingRoomListBean) {
            super(context);
            mEmMeetingRoomListBean = emMeetingRoomListBean;
            // The id sent as EXTRA_NOTICE_ID is taken from the room's meeting room id.
            mPointId = emMeetingRoomListBean.getMeetingRoomId();
        }

        @Override
        public NaActivityRegisterUserInfoFragment create() {
            // The room bean goes into the bundle as a Serializable, and the fragment reads both
            // values back in initArgs.
            NaActivityRegisterUserInfoFragment fragment = new NaActivityRegisterUserInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_NOTICE_ID, mPointId);
            bundle.putSerializable(EXTRA_EM_MEETING_ROOM_LIST_BEAN, mEmMeetingRoomListBean);
            fragment.setArguments(bundle);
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
            // Write order (id, then room bean) must match the read order in Builder(Parcel).
            dest.writeLong(mPointId);
            dest.writeSerializable(mEmMeetingRoomListBean);
        }

        /**
         * Restores the two fields in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            mPointId = in.readLong();
            mEmMeetingRoomListBean = (EmMeetingRoomListBean) in.readSerializable();
        }
    }

}
