/*
 * Shows a form where a user enters registration details for an event, then checks and submits
 * them. onAttach reads a NaListBean from the arguments, and onViewCreated asks the presenter for
 * the template's property rows. The show*RegisterUserInfoListUi view callbacks switch the
 * ViewAnimator and build a RecyclerView whose rows are plain inputs, single-select, multi-select
 * or long-text questions. Every edit is written, keyed by template property id, into the shared
 * static cache under NaDataManager.sNaActivityRegisterDataModel, and the next button reads that
 * cache back. If the event needs payment the button opens the fee confirmation page; otherwise it
 * checks an extra apply-count row and the capacity limits and submits directly.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface.GetTemplatePropertyArg;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface.SubmitPropertyContentArg;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface.SubmitPropertyContentUserInfoArg;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityRegisterUserInfoPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityRegisterUserInfoView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.EditTextByBytes;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Implements the view interface for NaActivityRegisterUserInfoPresenter, which createPresenter
 * builds; the inner adapters and watchers all write answers through saveSelectedPropertyContent
 * and removeSelectedPropertyContent.
 */
public class NaActivityRegisterUserInfoFragment
        extends NaBaseFragment<NaActivityRegisterUserInfoView, NaActivityRegisterUserInfoPresenter>
        implements NaActivityRegisterUserInfoView {
    /**
     * Bundle key under which Builder.create stores the NaListBean and initArgs reads it back, so
     * both sides must use this same key.
     */
    private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";

    /**
     * Tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = NaActivityRegisterUserInfoFragment.class.getSimpleName();
    /**
     * 视图相关
     */
    RecyclerView mListRv;
    /**
     * 加载状态切换
     */
    ViewAnimator mViewAnimator;
    /**
     * Both the empty and the fail label act as retry buttons, because setOnInteractListener makes
     * a tap on either reload the property list.
     */
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Event being registered for, read from the arguments in initArgs. Its needpayment flag picks
     * the Next or Submit flow, and its capacity and limit fields drive the checks in
     * clickSubmitOrNextBtn.
     */
    private NaListBean mNaListBean;
    /**
     * Logged-in user, or null when the module lookup threw; while it is null neither the load nor
     * the reload sends a request.
     */
    private UserInterface mUserLoginBean;
    /**
     * Its label and click handling are set only in showRegisterUserInfoListUi, and only when the
     * list has rows.
     */
    Button mNextBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later, from onViewCreated.
        return inflater.inflate(R.layout.na_activity_register_user_info_list_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the identical page name so the analytics library can pair
        // them into one visit; change both strings together.
        MobclickAgent.onPageStart("EasyActivity报名人信息填写页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyActivity报名人信息填写页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public NaActivityRegisterUserInfoPresenter createPresenter() {
        return new NaActivityRegisterUserInfoPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here, so mNaListBean is set before onViewCreated uses it to load the
        // list and before any click handler reads it.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // The fragment must be created through Builder.create; without arguments getArguments
        // returns null and this line throws.
        mNaListBean = (NaListBean) getArguments().getSerializable(EXTRA_NOTICE_ID);

        // A failure to get the user is only printed, which leaves mUserLoginBean null and turns
        // the load and reload calls into no-ops.
        try {
            mUserLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found first, because the list-state callbacks and the retry listeners use
        // the fields that findViews fills.
        uiAction();
        getUserInfoPropertyList();
    }

    @Override
    public boolean onBackPressed() {
        boolean back2SuperBack;
        // Without payment, going back drops every cached answer and returns false without asking
        // the base class; with payment the base class decides the result.
        if (!mNaListBean.isNeedpayment()) {
            NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
            back2SuperBack = false;
        } else {
            back2SuperBack = super.onBackPressed();
        }
        return back2SuperBack;
    }

    private void getUserInfoPropertyList() {
        if (mUserLoginBean != null) {
            GetTemplatePropertyArg getTemplatePropertyArg = new GetTemplatePropertyArg(
                    mUserLoginBean.getUserToken(), mNaListBean.getEasyActivityId(), "0");
            presenter
                    .getUserInfoPropertyList(mUserLoginBean.getUserToken(), getTemplatePropertyArg);
        }

    }

    /**
     * Builds the same GetTemplatePropertyArg as getUserInfoPropertyList and differs only in
     * calling the presenter's reload method.
     */
    private void reloadUserInfoPropertyList() {
        if (mUserLoginBean != null) {
            GetTemplatePropertyArg getTemplatePropertyArg = new GetTemplatePropertyArg(
                    mUserLoginBean.getUserToken(), mNaListBean.getEasyActivityId(), "0");
            presenter
                    .reloadUserInfoPropertyList(mUserLoginBean.getUserToken(), getTemplatePropertyArg);
        }

    }

    void uiAction() {
        // getView() is only non-null after onCreateView has returned, which is why this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        // Every id belongs to the layout inflated in onCreateView; a missing id would leave its
        // field null until first use.
        mListRv = (RecyclerView) rootView.findViewById(R.id.list_rv_na_activity_register_user_info_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_na_activity_register_user_info_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_na_activity_register_user_info_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_na_activity_register_user_info_list);
        mNextBtn = (Button) rootView.findViewById(R.id.na_activity_register_user_info_list_next_btn);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base fragment, and init() is called before the title is
        // set on it.
        mToolBarManager.init()
                .setTitle(getString(R.string.na_activity_register_user_info_title));
    }

    private void setOnInteractListener() {
        // Tapping the empty or failure message retries through reloadUserInfoPropertyList, not
        // through the first-load method.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadUserInfoPropertyList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadUserInfoPropertyList();
            }
        });
    }

    @Override
    public void showRegisterUserInfoListUi() {
        // ViewAnimator child order is 0 list, 1 loading, 2 empty, 3 fail, matching the four
        // show*RegisterUserInfoListUi methods.
        mViewAnimator.setDisplayedChild(0);
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the presenter's own list. The synthetic row below is added to it, and the
        // adapter's getItemCount and getItemViewType ask the presenter again, so row count and
        // view types agree only while the presenter keeps returning this same list.
        ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen = presenter
                .getNaRegisterUserInfoListBeen();

        // With no rows the button gets neither a label nor a click handler, so it does nothing.
        if (naRegisterUserInfoListBeen.size() > 0) {
            final boolean lNeedPayment = mNaListBean.isNeedpayment();
            if (lNeedPayment) {
                mNextBtn.setText(R.string.util_text_next);
            } else {
                mNextBtn.setText(R.string.util_text_Submit);
                // 无直接报名设计 no need payment
                NaRegisterUserInfoListBean lNaRegisterUserInfoListBean = new NaRegisterUserInfoListBean();
                lNaRegisterUserInfoListBean.setTemplatePropertyId(0L);
                lNaRegisterUserInfoListBean.setPropertyName(getString(R.string.na_activity_register_user_info_apply_num_title));
                lNaRegisterUserInfoListBean.setPropertyType("Number");
                lNaRegisterUserInfoListBean.setRequiredNeed(true);
                naRegisterUserInfoListBeen.add(0,lNaRegisterUserInfoListBean);
            }

            final NaRegisterUserInfoListAdapter naRegisterUserInfoListAdapter =
                    new NaRegisterUserInfoListAdapter(naRegisterUserInfoListBeen);
            mListRv.setAdapter(naRegisterUserInfoListAdapter);
            // throttleFirst lets only the first click in each one-second window through, so a
            // quick double tap cannot start two submits or open two pages. lNeedPayment is fixed
            // when the list is shown.
            RxView.clicks(mNextBtn)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            clickSubmitOrNextBtn(lNeedPayment);
                        }
                    });

        }

    }

    /**
     * Validates the cached answers, then either opens the fee page or submits. Every check reads
     * the shared cache, so answers typed into rows that have since scrolled off screen still
     * count.
     */
    public void clickSubmitOrNextBtn(boolean lNeedPayment) {
        // Runs before getResultData is read; saveSelectedPropertyContent makes the same call after
        // each change to the answer map.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
        ArrayList<SubmitPropertyContentUserInfoArg> resultData = NaDataManager
                .sNaActivityRegisterDataModel
                .getNaNewsDataCache()
                .getSubmitPropertyContentArg()
                .getResultData();
        ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen =
                presenter
                        .getNaRegisterUserInfoListBeen();
        // When the apply-count row was added, both counts include it, since it is marked required
        // and its answer is stored under id 0.
        int necessaryInfoNeedEd = getNecessaryInfoNeeded(naRegisterUserInfoListBeen);
        int necessaryInfoFilled = getNecessaryInfoFilled(naRegisterUserInfoListBeen, resultData);
        // -1 means missing or not an integer, 0 means zero was entered, and any other value is the
        // requested number of places.
        int applyCnt = checkApplyNumValid(resultData);

        //无需付款的报名需要额外填写报名数量
        if (!lNeedPayment) {
            // The apply-count and capacity checks run only for events without payment.
            if (applyCnt == -1) {
                Toast.Short(getActivity(), getString(R.string.na_activity_register_user_info_please_input_apply_num_toast));
                return;
            }
            if (applyCnt == 0) {
                Toast.Short(getActivity(), getString(R.string.na_apply_register_user_info_apply_num_must_bigger_than_zero));
                return;
            }

            int limitNumType = mNaListBean.getLimitNumType();
            // Places still open for everyone. Example: capacity 50 with 47 joined leaves 3; asking
            // for 5 gives i = -2 and the toast reports 3.
            int currentLeftCnt = mNaListBean.getCapacity() - mNaListBean.getAlreadyJoinNum();
            if (currentLeftCnt <= 0) {
                Toast.Short(getActivity(), getString(R.string.na_activity_register_limit_full_toast));
                return;
            }
            int i = currentLeftCnt - applyCnt;
            if (i < 0) {
                String currentLeftCntStr = String.format(getString(R.string.na_activity_register_limit_left_cnt_toast)
                        , String.valueOf(currentLeftCnt));
                Toast.Short(getActivity(), currentLeftCntStr);
                return;
            }

            // Limit type 2 adds a per-user cap on top of total capacity, and any other type skips
            // it. Example: a limit of 4 with 3 already bought leaves 1, so asking for 2 gives i =
            // -1 and the toast reports 1.
            if (2 == limitNumType) {
                int currentSingleUserCanBookNum = mNaListBean.getLimitNum() - mNaListBean.getCurrentUserAlreadyBuy();
                if (currentSingleUserCanBookNum <= 0) {
                    Toast.Short(getActivity(), getString(R.string.na_activity_register_limit_current_user_up_to_limit));
                    return;
                }
                i = currentSingleUserCanBookNum - applyCnt;
                if (i < 0) {
                    String str = String.format(getString(R.string.na_activity_register_limit_current_user_left_cnt_toast)
                            , String.valueOf(currentSingleUserCanBookNum));
                    Toast.Short(getActivity(), str);
                    return;
                }
            }
        }
        //判断信息是否完整有空
        if (necessaryInfoNeedEd != necessaryInfoFilled) {
            Toast.Short(getActivity(), getString(R.string.na_activity_register_user_info_toast_please_complete_user_info));
            return;
        }


        if (lNeedPayment) {
            //有直接报名设计
            startNaActivityApplyFeeConfirmFragmentPage(getActivity(), this, mNaListBean);
        } else {
            //没有直接报名设计
            SubmitPropertyContentArg submitPropertyContentArg = NaDataManager
                    .sNaActivityRegisterDataModel
                    .getNaNewsDataCache()
                    .getSubmitPropertyContentArg();
            ArrayList<SubmitPropertyContentUserInfoArg> resultData1 =
                    submitPropertyContentArg.getResultData();

            // Drops the apply-count answer with id 0 so only template answers go into the JSON;
            // the count itself is sent through setNum. Only the first id-0 entry goes, and
            // breaking right after remove keeps the shifted indexes from being walked.
            int size = resultData1.size();
            if (size > 0 ) {
                for (int i = 0; i <size ; i++) {
                    if (resultData1.get(i).getTemplatePropertyId() == 0) {
                        resultData1.remove(i);
                        break;
                    }
                }
            }

            submitPropertyContentArg.setUserToken(mUserLoginBean.getUserToken());
            submitPropertyContentArg.setEasyActivityId(mNaListBean.getEasyActivityId());
            // Free registration: ticket id 0, and zero price, total payment and online payment,
            // with the apply count as the number of places.
            submitPropertyContentArg.setTicketId(0L);
            submitPropertyContentArg.setNum(applyCnt);
            submitPropertyContentArg.setPrice(new BigDecimal("0"));
            // Gson serializes the remaining answer list into the property content string sent with
            // the request.
            submitPropertyContentArg.setPropertyContentJsonStr(new Gson().toJson(resultData1));
            submitPropertyContentArg.setToTalPayment(new BigDecimal("0"));
            submitPropertyContentArg.setOnlinePayment(new BigDecimal("0"));
            presenter.getNaActivitySubmitPropertyContentPresenter().submitPropertyContent(submitPropertyContentArg);
        }
    }

    /**
     * Answers arrive trimmed, because the watchers trim text before saving, so spaces around the
     * number do not turn it into -1. The first id-0 entry ends the scan.
     */
    private int checkApplyNumValid(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
        // 没有直接报名的设计，就判断，数量是不是输入了
        int i = -1;
        for (SubmitPropertyContentUserInfoArg submitPropertyContentUserInfoArg : resultData) {
            // The apply-count row is the one with template property id 0, the synthetic row added
            // in showRegisterUserInfoListUi. -1 means no answer was stored for it. Content that is
            // not an integer, for example digits beyond int range, also gives -1.
            if (0L == submitPropertyContentUserInfoArg.getTemplatePropertyId()) {
                try {
                    i = Integer.valueOf(submitPropertyContentUserInfoArg.getContent());
                } catch (NumberFormatException e) {
                    i = -1;
                }
                break;
            }
        }
        return i;
    }


    /**
     * Counts every row marked required, including the synthetic apply-count row when it is
     * present.
     */
    private int getNecessaryInfoNeeded(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
        int needInfoCnt = 0;
        for (NaRegisterUserInfoListBean naRegisterUserInfoListBean : naRegisterUserInfoListBeen) {
            if (naRegisterUserInfoListBean.isRequiredNeed()) {
                needInfoCnt++;
            }
        }
        return needInfoCnt;
    }

    /**
     * Counts each pair of a required row and a stored answer with the same template property id.
     * Example: three required rows with answers stored for two of them gives 2, which differs from
     * the needed count of 3. An id that appears twice in resultData is counted once for each
     * appearance.
     */
    private int getNecessaryInfoFilled(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen
            , ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
        int filledCnt = 0;
        for (NaRegisterUserInfoListBean submitPropertyContentUserInfoArg : naRegisterUserInfoListBeen) {
            for (SubmitPropertyContentUserInfoArg propertyContentUserInfoArg : resultData) {
                boolean requiredNeed = submitPropertyContentUserInfoArg.isRequiredNeed();
                long templatePropertyId = propertyContentUserInfoArg.getTemplatePropertyId();
                if (submitPropertyContentUserInfoArg.getTemplatePropertyId() == templatePropertyId) {
                    if (requiredNeed){
                        filledCnt++;
                    }
                }
            }
        }
        return filledCnt;
    }


    @Override
    public void showLoadingRegisterUserInfoListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterUserInfoListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterUserInfoListUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    /**
     * Watcher for the plain input rows: each finished edit stores the trimmed text under the row's
     * template property id, and an empty result removes that answer so the row counts as unfilled.
     */
    class MyTextWatch implements TextWatcher {
        private  int position;
        private NaRegisterUserInfoListBean lNaRegisterUserInfoListBean;

        public MyTextWatch(int position, NaRegisterUserInfoListBean lNaRegisterUserInfoListBean) {
            this.position = position;
            this.lNaRegisterUserInfoListBean = lNaRegisterUserInfoListBean;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming makes an all-space entry count as empty, so it removes the answer instead
            // of storing blanks.
            String inputStr = editable.toString().trim();

            long tId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
            if (!TextUtils.isEmpty(inputStr)) {

                saveSelectedPropertyContent(tId, inputStr);
            } else {
                removeSelectedPropertyContent(tId);
            }
        }
    }
/**
 * 判断list滚动中edittext：是否可以滚动
 * @param list_edittext
 */
    private boolean canVerticalScroll(EditText list_edittext) {
        //滚动的距离
        int scrollY = list_edittext.getScrollY();
        //控件内容的总高度
        int scrollRange = list_edittext.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = list_edittext.getHeight() - list_edittext.getCompoundPaddingTop() - list_edittext.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // A difference of 0 means the text exactly fits. Example: a layout height of 300 in a
        // 200-pixel view with 20 padding top and bottom gives an extent of 160 and a difference of
        // 140, so scrollY 0 returns true; text shorter than the view gives a negative difference
        // and returns false at scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }
        // True when the text can still move up (scrollY above 0) or down (scrollY short of the
        // last scroll offset).
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Renders each template row with one of four holder layouts chosen by the row's questionnaire
     * type; answers are written to the shared cache as the user edits, not when submitting.
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;

        public NaRegisterUserInfoListAdapter(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
            mNaRegisterUserInfoListBeen = naRegisterUserInfoListBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            RecyclerView.ViewHolder vh;
            switch (viewType) {
                /**
                 * 单选题型
                 */
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_item, parent, false);
                    vh = new NaQuestionnaireSingleSelectVh(itemView);
                    break;
                /**
                 * 多选题型
                 */
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_item, parent, false);
                    vh = new NaQuestionnaireMultiSelectVh(itemView);
                    break;
                /**
                 * 建议问答题
                 */
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_advice_input_item, parent, false);
                    vh = new NaQuestionnaireAdviceVh(itemView);
                    break;
                // Any type not listed above, including any unknown one, falls back to the plain
                // input row.
                default: {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_user_info_list_item, parent, false);
                    vh = new NaRegisterUserInfoListVh(itemView);
                }
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The view type is read through the presenter's list while the row comes from
            // mNaRegisterUserInfoListBeen; the size guard skips binding when this list is shorter
            // than position.
            int itemViewType = getItemViewType(position);
            if (mNaRegisterUserInfoListBeen.size() > position) {
                final NaRegisterUserInfoListBean lNaRegisterUserInfoListBean = mNaRegisterUserInfoListBeen.get(position);
                switch (itemViewType) {
                    default: {
                        NaRegisterUserInfoListVh naRegisterUserInfoListVh = (NaRegisterUserInfoListVh) holder;
                        lNaRegisterUserInfoListBean.getImageUrl();
                        // Only these four property type strings change the input type; with any
                        // other string the EditText keeps the type it already had, which on a
                        // reused holder is the previous row's.
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Number")){
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Email")){
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Text")){
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Telphone")){
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        ArrayList<SubmitPropertyContentUserInfoArg> resultData = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache()
                                .getSubmitPropertyContentArg().getResultData();


                        // The property name is shown as the floating hint, and the marker image is
                        // hidden but still takes its space for optional rows.
                        naRegisterUserInfoListVh.mTextInputLayout.setHint(lNaRegisterUserInfoListBean.getPropertyName());
                        naRegisterUserInfoListVh.mIsNessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ? View.VISIBLE : View.INVISIBLE);
                        // Holders are reused, so the watcher left by an earlier bind is taken off
                        // first; otherwise typing here would also write into the earlier row's id.
                        // The tag keeps the current watcher for the next rebind.
                        if (naRegisterUserInfoListVh.mInputItemEt.getTag() instanceof TextWatcher) {
                            naRegisterUserInfoListVh.mInputItemEt.removeTextChangedListener((TextWatcher) naRegisterUserInfoListVh.mInputItemEt.getTag());
                        }
                        MyTextWatch originTw = new MyTextWatch( position,lNaRegisterUserInfoListBean);
                        // The watcher is attached before any setText below, so setting text runs
                        // it too: a prefilled content is stored as this row's answer, and clearing
                        // to an empty string removes it.
                        naRegisterUserInfoListVh.mInputItemEt.addTextChangedListener(originTw);
                        naRegisterUserInfoListVh.mInputItemEt.setTag(originTw);

                        String content = lNaRegisterUserInfoListBean.getContent();
                        boolean isClearEt = true;
                        // Stored answers are applied after the bean's content and so take
                        // precedence over it; with neither present the field is cleared so a
                        // reused holder does not show the previous row's text.
                        if (SysRes.isNotNAstring(content)) {
                            naRegisterUserInfoListVh.mInputItemEt.setText(content);
                            isClearEt = false;
                        }
                        for (SubmitPropertyContentUserInfoArg propertyContentUserInfoArg : resultData) {
                            if (propertyContentUserInfoArg.getTemplatePropertyId() ==
                                    lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String str = propertyContentUserInfoArg.getContent();
                                naRegisterUserInfoListVh.mInputItemEt.setText(str);
                                isClearEt = false;
                            }

                        }
                        if (isClearEt) {
                            naRegisterUserInfoListVh.mInputItemEt.setText("");
                        }
                    }
                    break;
                    /**
                     * 单选题型
                     */
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO: {
                        NaQuestionnaireSingleSelectVh singleVh = (NaQuestionnaireSingleSelectVh) holder;
                        singleVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ?
                                View.VISIBLE : View.INVISIBLE);
                        singleVh.mTitleSingleTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList = lNaRegisterUserInfoListBean.getItemList();
                        // A new inner layout manager and adapter are set on every bind, and nested
                        // scrolling is turned off on the inner list.
                        singleVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        singleVh.mItemSingleRv.setNestedScrollingEnabled(false);
                        NaarSingleSelecteListAdapter naarSingleSelecteListAdapter = new NaarSingleSelecteListAdapter(itemList);
                        // 只有必填项才存储
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            // Stores a question-level answer under the question's own id with its
                            // name as content, which suffices for getNecessaryInfoFilled since it
                            // compares ids only. The chosen option is stored separately under the
                            // option's id by the inner adapter, and a single choice can be changed
                            // but not cleared.
                            naarSingleSelecteListAdapter.setOnSingleSelecteListener(new OnSingleSelecteListener() {
                                @Override
                                public void onSingleSelect() {
                                    long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                    saveSelectedPropertyContent(templatePropertyId, lNaRegisterUserInfoListBean.getPropertyName());
                                }
                            });
                        }

                        singleVh.mItemSingleRv.setAdapter(naarSingleSelecteListAdapter);
                    }

                    break;
                    /**
                     * 多选
                     */
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX: {
                        NaQuestionnaireMultiSelectVh multiVh = (NaQuestionnaireMultiSelectVh) holder;
                        multiVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ?
                                View.VISIBLE : View.INVISIBLE);
                        multiVh.mTitleMultiTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList = lNaRegisterUserInfoListBean.getItemList();
                        multiVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        multiVh.mItemMultiRv.setNestedScrollingEnabled(false);
                        NaarMultiSelecteListAdapter naarMultiSelecteListAdapter = new NaarMultiSelecteListAdapter(itemList);
                        // Optional questions get no listener, so their choices are stored only
                        // under option ids; for required ones the question-level answer follows
                        // whether any option is checked.
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            naarMultiSelecteListAdapter.setOnMultiSelecteListener(new OnMultiSelecteListener() {
                                @Override
                                public void onMultiSelect() {
                                    long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                    saveSelectedPropertyContent(templatePropertyId
                                            , lNaRegisterUserInfoListBean.getPropertyName());
                                }

                                @Override
                                public void onMutliUnSelect() {
                                    long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                    removeSelectedPropertyContent(templatePropertyId);
                                }
                            });
                        }
                        multiVh.mItemMultiRv.setAdapter(naarMultiSelecteListAdapter);
                    }

                    break;

                    /**
                     * 建议问答题
                     */
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA: {
                        final NaQuestionnaireAdviceVh lNaQuestionnaireAdviceVh = (NaQuestionnaireAdviceVh) holder;
                        lNaQuestionnaireAdviceVh.mTitleAdviceTv.setText(lNaRegisterUserInfoListBean
                                .getPropertyName());
                        //限制长度
                        String lLimitCntFormat = ((Activity) getActivity()).getResources().getString(R.string
                                .naar_questionnairy_advice_limit_cnt_str);
                        // The counter starts at 0 of the limit, and EditTextByBytes is capped at
                        // twice the character limit in bytes. Example: a limit of 200 allows 400
                        // bytes.
                        int lLimitedLength = lNaRegisterUserInfoListBean.getLimitedLength();
                        String lLimitCntStr = String.format(lLimitCntFormat, 0, lLimitedLength);
                        lNaQuestionnaireAdviceVh.mLimitCntTv.setText(lLimitCntStr);
                        //按字节限制，一个字符按两个字节计
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setBytesLimit(lLimitedLength * 2);

                        ArrayList<SubmitPropertyContentUserInfoArg> resultData =
                                NaDataManager.sNaActivityRegisterDataModel
                                        .getNaNewsDataCache()
                                        .getSubmitPropertyContentArg()
                                        .getResultData();

                        lNaQuestionnaireAdviceVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean
                                .isRequiredNeed() ?
                                View.VISIBLE : View.INVISIBLE);
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setListener(new EditTextByBytes.Listener() {
                            @Override
                            public void onTextChange(int count) {
                                // count is in bytes and is halved for display with integer
                                // division, so 37 bytes shows 18.
                                String lStr = String.format(lLimitCntFormat, count / 2, lLimitedLength);
                                lNaQuestionnaireAdviceVh.mLimitCntTv.setText(lStr);
                            }
                        });
                        // Same reuse rule as the plain rows: take the watcher from the previous
                        // bind off before adding this row's.
                        if (lNaQuestionnaireAdviceVh.mAdviceContentEt.getTag() instanceof TextWatcher) {
                            lNaQuestionnaireAdviceVh.mAdviceContentEt.removeTextChangedListener((TextWatcher) lNaQuestionnaireAdviceVh.mAdviceContentEt.getTag());
                        }
                        TextWatcher adviceTw = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String inputStr = lNaQuestionnaireAdviceVh.mAdviceContentEt.getText().toString().trim();
                                long tId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                // Empty or all-space text removes the answer, so emptying a
                                // required text area marks it unfilled again.
                                if (!TextUtils.isEmpty(inputStr)) {
                                    saveSelectedPropertyContent(tId, inputStr);
                                } else {
                                    removeSelectedPropertyContent(tId);
                                }
                            }
                        };
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.addTextChangedListener(adviceTw);
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setTag(adviceTw);

                        // Lets the text area scroll inside the list: while it holds more text than
                        // fits, the parent is told not to intercept touches until the finger
                        // lifts. Returning false keeps the normal EditText touch handling.
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                /*这句代码是判断：如果滑动的是EditText，并且EditText中有超出显示区域的文本时，执行下面的语句，并将返回false*/
                                if (canVerticalScroll(lNaQuestionnaireAdviceVh.mAdviceContentEt)) {
                                    /*这句代码：当手指触碰到edittext中时，屏蔽父类的触摸事件*/
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    /*当手指松开时，让父类可以再次接管触摸事件*/
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                return false;
                            }
                        });
                        // Runs after the watcher is attached, so the bean's content becomes this
                        // row's stored answer, or a null or empty content removes it; a stored
                        // answer found below then replaces the text.
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setText(lNaRegisterUserInfoListBean.getContent());

                        for (SubmitPropertyContentUserInfoArg propertyContentUserInfoArg : resultData) {
                            if (propertyContentUserInfoArg.getTemplatePropertyId() ==
                                    lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String str = propertyContentUserInfoArg.getContent();
                                lNaQuestionnaireAdviceVh.mAdviceContentEt.setText(str);
                            }

                        }

                    }

                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts from the presenter's list, which holds the synthetic apply-count row when
            // showRegisterUserInfoListUi added it there.
            return presenter
                    .getNaRegisterUserInfoListBeen().size();
        }

        @Override
        public int getItemViewType(int position) {
            ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen =
                    presenter
                            .getNaRegisterUserInfoListBeen();
            // The row's questionnaire type doubles as the RecyclerView view type that
            // onCreateViewHolder switches on.
            return naRegisterUserInfoListBeen.get(position).getQuestionnaireType();
        }

        /**
         * Holder for plain inputs; the tag on mInputItemEt holds its current TextWatcher between
         * binds.
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            EditText mInputItemEt;
            TextInputLayout mTextInputLayout;

            ImageView mIsNessaryImg;

            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mInputItemEt = (EditText) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et);
                mTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et_til);
                mIsNessaryImg = (ImageView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_necessary_img);
            }


        }

        /**
         * Holder for single-select questions: a title, a required marker and an inner RecyclerView
         * of options.
         */
        public class NaQuestionnaireSingleSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleSingleTv;
            RecyclerView mItemSingleRv;
            ImageView mNecessaryImg;


            public NaQuestionnaireSingleSelectVh(View itemView) {
                super(itemView);
                mTitleSingleTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_single_select_title_tv));
                mNecessaryImg = ((ImageView) itemView.findViewById(R.id.naar_questionnairy_single_select_item_necessary_img));
                mItemSingleRv = ((RecyclerView) itemView.findViewById(R.id.naar_questionnairy_single_select_cb_rv));
            }
        }

        /**
         * Holder for multi-select questions, with the same parts as the single-select holder.
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleMultiTv;
            RecyclerView mItemMultiRv;
            ImageView mNecessaryImg;

            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_title_tv));
                mItemMultiRv = ((RecyclerView) itemView.findViewById(R.id.naar_questionnairy_multi_select_cb_rv));
                mNecessaryImg = ((ImageView) itemView.findViewById(R.id.naar_questionnairy_multi_select_item_necessary_img));
            }
        }

        /**
         * Holder for long-text questions; the tag on mAdviceContentEt holds its current
         * TextWatcher between binds.
         */
        public class NaQuestionnaireAdviceVh extends RecyclerView.ViewHolder {
            TextView mTitleAdviceTv;
            TextView mLimitCntTv;
            ImageView mNecessaryImg;
            EditTextByBytes mAdviceContentEt;

            public NaQuestionnaireAdviceVh(View itemView) {
                super(itemView);
                mTitleAdviceTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_advice_title_tv));
                mLimitCntTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_advice_cnt_limit_tv));
                mNecessaryImg = ((ImageView) itemView.findViewById(R.id.naar_questionnairy_advice_necessary_img));
                mAdviceContentEt = ((EditTextByBytes) itemView.findViewById(R.id.naar_questionnairy_advice_content_et));
            }
        }
    }

    /**
     * put replaces any earlier answer with the same id, so repeated edits leave one entry per id;
     * the save call follows each change to the map.
     */
    private void saveSelectedPropertyContent(long currentQuestionId, String selectedContent) {
        SubmitPropertyContentUserInfoArg submitPropertyContentUserInfoArg = new
                SubmitPropertyContentUserInfoArg(currentQuestionId, selectedContent);

        NaDataManager.sNaActivityRegisterDataModel
                .getNaNewsDataCache()
                .getUserInfoMap().put(currentQuestionId, submitPropertyContentUserInfoArg);
        NaDataManager
                .sNaActivityRegisterDataModel.
                getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    /**
     * Removing an id that is absent leaves the map unchanged, and the save call still runs.
     */
    private void removeSelectedPropertyContent(long currentQuestionId) {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getUserInfoMap().remove(currentQuestionId);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    /**
     * Fired after every click on a single-select option, including a click on the option already
     * chosen.
     */
    public interface OnSingleSelecteListener {
        void onSingleSelect();
    }

    /**
     * Option list for one single-select question. An option counts as chosen when its content
     * equals its property name, and mSelectedPosition remembers that option so a later click can
     * clear it.
     */
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        OnSingleSelecteListener mOnSingleSelecteListener;
        // 用于保存唯一一个选中position
        private int mSelectedPosition = -1;

        public NaarSingleSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        public void setOnSingleSelecteListener(OnSingleSelecteListener onSingleSelecteListener) {
            mOnSingleSelecteListener = onSingleSelecteListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_checkbox_item, parent, false);
            return new NaarSingleSelecteListVh(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NaarSingleSelecteListVh vh = (NaarSingleSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean bean = mListBeans.get(position);
            String propertyName = bean.getPropertyName();
            vh.mContentTv.setText(propertyName);
            // Binding restores mSelectedPosition from the bean, so the new adapter created on each
            // outer bind finds the earlier choice once that option is bound.
            boolean isSelected = propertyName.equals(bean.getContent());
            vh.mCheckBox.setChecked(isSelected);
            if (isSelected) {
                mSelectedPosition = position;
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First choice: mark and store the clicked option, refresh its row, fire the
                    // listener and return.
                    if (mSelectedPosition == -1) {
                        mSelectedPosition = position;
                        final NaRegisterQuestionSecondItemBean bean = mListBeans.get(mSelectedPosition);
                        bean.setContent(bean.getPropertyName());
                        notifyItemChanged(mSelectedPosition);
                        long currentQuestionId = bean.getTemplatePropertyId();
                        String selectedContent = bean.getContent();
                        saveSelectedPropertyContent(currentQuestionId, selectedContent);

                        //------when single select finish
                        if (mOnSingleSelecteListener != null) {
                            mOnSingleSelecteListener.onSingleSelect();
                        }
                        return;
                    }

                    // Switching: the old option's content is cleared and its answer removed before
                    // the new one is set and saved. Clicking the option already chosen changes
                    // nothing but still reaches the listener below.
                    if (mSelectedPosition != position) {
                        // 取消原来选中的一项
                        NaRegisterQuestionSecondItemBean bean = mListBeans.get(mSelectedPosition);
                        bean.setContent(null);
                        notifyItemChanged(mSelectedPosition);
                        long currentQuestionId = bean.getTemplatePropertyId();
                        removeSelectedPropertyContent(currentQuestionId);
                        // 选中当前点击的一项
                        mSelectedPosition = position;
                        NaRegisterQuestionSecondItemBean bean2 = mListBeans.get(mSelectedPosition);
                        bean2.setContent(bean2.getPropertyName());
                        notifyItemChanged(mSelectedPosition);
                        long currentQuestionId2 = bean2.getTemplatePropertyId();
                        String selectedContent2 = bean2.getContent();
                        saveSelectedPropertyContent(currentQuestionId2, selectedContent2);

                    }
                    //------when single select finish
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
                mCheckBox = ((CheckBox) itemView.findViewById(R.id.naar_questionnairy_select_checkbox_item));
                mContentTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_select_content_tv_item));
            }
        }
    }

    /**
     * onMultiSelect fires when at least one option is checked after a click, onMutliUnSelect when
     * none is.
     */
    public interface OnMultiSelecteListener {
        void onMultiSelect();

        void onMutliUnSelect();
    }

    /**
     * Option list for one multi-select question; each option is stored or removed under its own
     * id, and the listener reports whether the question as a whole has any checked option.
     */
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        private OnMultiSelecteListener mOnMultiSelecteListener;

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            mOnMultiSelecteListener = onMultiSelecteListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_checkbox_item, parent, false);
            return new NaarMultiSelecteListVh(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NaarMultiSelecteListVh lHolder = (NaarMultiSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(position);
            final String propertyName = lNaRegisterQuestionSecondItemBean.getPropertyName();
            lHolder.mContentTv.setText(propertyName);
            String content = lNaRegisterQuestionSecondItemBean.getContent();
            lHolder.mCheckBox.setChecked(propertyName.equals(content));
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 主动让view toggle
                    lHolder.mCheckBox.toggle();
                    final NaRegisterQuestionSecondItemBean bean = lNaRegisterQuestionSecondItemBean;
                    long currentQuestionId = bean.getTemplatePropertyId();
                    // The checkbox's new state decides between storing the option and removing it;
                    // bean content mirrors that state so a rebind shows the same check.
                    if (lHolder.mCheckBox.isChecked()) {
                        bean.setContent(bean.getPropertyName());
                        String selectedContent = bean.getContent();
                        saveSelectedPropertyContent(currentQuestionId, selectedContent);

                    } else {
                        bean.setContent(null);
                        removeSelectedPropertyContent(currentQuestionId);
                    }
                    //-------when multi state changed;
                    if (mOnMultiSelecteListener != null) {
                        if (mListBeans != null) {
                            // Counts checked options across the whole list, not only the clicked
                            // one. Example: with A and B checked, unchecking A leaves 1 and fires
                            // onMultiSelect; unchecking B then gives 0 and fires onMutliUnSelect.
                            int count = 0;
                            for (NaRegisterQuestionSecondItemBean bean1 : mListBeans) {
                                if (bean1.getPropertyName().equals(bean1.getContent())) {
                                    count++;
                                }
                            }
                            if (count == 0) {
                                mOnMultiSelecteListener.onMutliUnSelect();
                            } else {
                                mOnMultiSelecteListener.onMultiSelect();
                            }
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
                mCheckBox = ((CheckBox) itemView.findViewById(R.id.naar_questionnairy_multi_select_checkbox_item));
                mContentTv = ((TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_content_tv_item));
            }
        }
    }


    /**
     * 建造者模式
     */
    public static class Builder extends NaFragmentBuilder<NaActivityRegisterUserInfoFragment> implements Parcelable {
        /**
         * Only this bean is written to the parcel, and the Parcel constructor reads back only the
         * bean, not the context given to the public constructor.
         */
        private NaListBean mNaListBean;

        public Builder(Context context, NaListBean pNaListBean) {
            super(context);
            mNaListBean = pNaListBean;
        }

        @Override
        public NaActivityRegisterUserInfoFragment create() {

            // The bean goes into the arguments under EXTRA_NOTICE_ID, which initArgs reads in
            // onAttach.
            NaActivityRegisterUserInfoFragment fragment = new NaActivityRegisterUserInfoFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(EXTRA_NOTICE_ID, mNaListBean);
            fragment.setArguments(arguments);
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
            // Written as Serializable; the Parcel constructor must read the same field in the same
            // order.
            dest.writeSerializable(this.mNaListBean);
        }

        protected Builder(Parcel in) {
            this.mNaListBean = (NaListBean) in.readSerializable();
        }

        /**
         * Required by Parcelable so a Builder can be rebuilt from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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


    /**
     * The empty, loading and failure submit states leave the screen unchanged.
     */
    @Override
    public void showEmptySubmitPropertyContentUi() {

    }

    @Override
    public void showLoadingSubmitPropertyContentUi() {

    }

    @Override
    public void showFailSubmitPropertyContentSuccUi() {

    }

    @Override
    public void showSubmitPropertyContentSuccUi() {
        // Clears every cached answer before leaving, so the static cache does not carry this form
        // into a later registration; the order cache is then cleared before the order list page is
        // opened.
        NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
        showInfo(getString(R.string.na_register_succ));
        back2MainActivity();
        NaDataManager.sNaActivityOrderDataModel.destroyAllCache();
        startNaActivityOrderMultiListFragmentPage(getActivity(), this);
    }

    /**
     * 提示报名成功并关闭当前页面
     */
    private void go2ActivityOrderDetail() {
        // Reads the submit result from the presenter, shows the success message and finishes the
        // host activity.
        SubmitApplyFormSuccBean submitPropertyContentSuccBean = presenter.getNaActivitySubmitPropertyContentPresenter().getSubmitPropertyContentSuccBean();
        showInfo(getString(R.string.na_register_succ));
        submitPropertyContentSuccBean.getOrdersId();

        getActivity().finish();
    }

    /**
     * Saving property content leaves the screen unchanged, both on success and on failure.
     */
    @Override
    public void showSavePropertyContentSucc() {

    }

    @Override
    public void showSavePropertyContentFail() {

    }

}
