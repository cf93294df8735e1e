/*
 * Shows the sign-up details already filed for one order, as a read-only list. The Builder packs an
 * order bean into the fragment's arguments; onAttach reads it back along with the logged-in user,
 * and onViewCreated binds the views and asks the presenter to load the entries for that order. The
 * presenter then calls back one of four show methods, which switch a ViewAnimator between list,
 * loading, empty and fail children. Plain entries show title and content. Radio, checkbox and
 * text-area questionnaire entries get their own row layouts, and choice entries nest an inner
 * adapter that marks each option by whether its content is non-empty.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityRegisterUserInfoShowPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityRegisterUserInfoShowView;
import com.welbelia.fun.l_register_activity.register.view.inter.NaSavePropertyContentView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the view for its presenter, which fetches the entries and later calls the show
 * callbacks; it also implements the save-result callbacks of NaSavePropertyContentView.
 */
public class NaActivityRegisterUserInfoShowFragment extends NaBaseFragment<NaActivityRegisterUserInfoShowView, NaActivityRegisterUserInfoShowPresenter>
        implements NaActivityRegisterUserInfoShowView,NaSavePropertyContentView {

    /**
     * Bundle key written by Builder.create and read by initArgs; both sides must use this same
     * constant.
     */
    private static final String EXTRA_NA_ORDER_LIST_BEAN = "EXTRA_NA_ORDER_LIST_BEAN";
    RecyclerView mListRv;
    /**
     * Its children are addressed by index: 0 list, 1 loading, 2 empty, 3 fail, so the layout's
     * child order must match these numbers.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Order being shown; it supplies the activity id, the order id and the copy count, and its
     * needpayment flag decides the extra first row.
     */
    private NaOrderListBean mNaOrderListBean;
    /**
     * Stays null if the module lookup throws, and then no request is ever sent.
     */
    private UserInterface mUserLoginBean;

    public NaActivityRegisterUserInfoShowFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.na_activity_register_user_info_list_fragment_show,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must equal the one in onPause, or the analytics page start and
        // end will not pair up.
        MobclickAgent.onPageStart("EasyActivity报名人信息查看页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyActivity报名人信息查看页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public NaActivityRegisterUserInfoShowPresenter createPresenter() {
        return new NaActivityRegisterUserInfoShowPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so only arguments and the user are read
        // here; view work waits for onViewCreated.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        Bundle arguments = getArguments();
        // Needs the arguments set by Builder.create; a fragment made another way has no bundle,
        // and this line then throws.
        mNaOrderListBean = (NaOrderListBean)arguments.getSerializable(EXTRA_NA_ORDER_LIST_BEAN);
        try {
            // Any failure in the lookup is only printed, so the fragment still opens but shows
            // whatever ViewAnimator child the layout starts on.
            mUserLoginBean =ActivityRegisterModule.getInstance().getUserLoginBean();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the request, because the presenter's callbacks use
        // mViewAnimator and mListRv.
        uiAction();
        getUserInfoPropertyList();

    }
    //请求报名人信息列表
    private void getUserInfoPropertyList() {
        // With no logged-in user, no request is sent and no show callback follows.
        if(mUserLoginBean!=null) {
            // The token is passed both inside the argument and to the presenter call; the order id
            // is a number and is sent as a string.
            NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg
                    = new NaServerInterface.GetTemplatePropertyArg(mUserLoginBean.getUserToken(),mNaOrderListBean.getEasyActivityId(),String.valueOf(mNaOrderListBean.getOrdersId()));
            presenter.getUserInfoPropertyList(mUserLoginBean.getUserToken(), getTemplatePropertyArg);
        }
    }

    private void reloadUserInfoPropertyList() {
        if(mUserLoginBean!=null) {
            NaServerInterface.GetTemplatePropertyArg getTemplatePropertyArg
                    = new NaServerInterface.GetTemplatePropertyArg(mUserLoginBean.getUserToken(),mNaOrderListBean.getEasyActivityId(),String.valueOf(mNaOrderListBean.getOrdersId()));
            // Same arguments as the first load; the empty and fail texts call this so the user can
            // retry by tapping them.
            presenter.reloadUserInfoPropertyList(mUserLoginBean.getUserToken(), getTemplatePropertyArg);
        }
    }

    void uiAction() {
        findViews(getView());
        initUI();

    }

    private void findViews(View rootView) {
        // The ids belong to the show layout inflated in onCreateView; a renamed id gives a null
        // field and a crash in initUI.
        mListRv = (RecyclerView) rootView.findViewById(R.id.list_rv_na_activity_register_user_info_list_show);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_na_activity_register_user_info_list_show);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_na_activity_register_user_info_list_show);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_na_activity_register_user_info_list_show);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar manager comes from the base fragment and must be ready by the time
        // onViewCreated runs.
        mToolBarManager.init().setTitle(getString(R.string.na_activity_order_detail_user_info_string));

        mListRv.setNestedScrollingEnabled(false);


    }
    //交互事件
    private void setOnInteractListener() {

        // Both the empty text and the fail text trigger the same reload, so either state can be
        // retried with one tap.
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

    //报名人信息列表
    @Override
    public void showRegisterUserInfoListUi() {
        //切换
        mViewAnimator.setDisplayedChild(0);

        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen = presenter.getNaRegisterUserInfoListBeen();
        if (naRegisterUserInfoListBeen.size() > 0) {
            // Orders that need no payment get an extra first row showing the bought count. For
            // example, entries [name, phone] become [count, name, phone], and the count row goes
            // through the default branch unless its questionnaire type matches a questionnaire
            // case.
            if (!mNaOrderListBean.isNeedpayment()){
                //报名份数模板
                NaRegisterUserInfoListBean naRegisterUserInfoListBean = new NaRegisterUserInfoListBean();
                // Id 0 and type Text mark this row as one built on the client, not one of the
                // server's template properties.
                naRegisterUserInfoListBean.setTemplatePropertyId(0L);
                naRegisterUserInfoListBean.setPropertyName(getString(R.string.na_activity_register_user_info_apply_num_title));
                naRegisterUserInfoListBean.setPropertyType("Text");
                naRegisterUserInfoListBean.setContent(mNaOrderListBean.getBuyNum());
                // Inserting at index 0 moves every server entry down by one position.
                naRegisterUserInfoListBeen.add(0, naRegisterUserInfoListBean);
            }

            // The adapter keeps a reference to this list, but its count and view types are read
            // from the presenter's list, so the two must hold the same entries.
            NaRegisterUserInfoListAdapter naRegisterUserInfoListAdapter = new NaRegisterUserInfoListAdapter(naRegisterUserInfoListBeen);
            mListRv.setAdapter(naRegisterUserInfoListAdapter);
        }
    }

    /**
     * Child 1 is the loading state, shown while the presenter waits for the server.
     */
    @Override
    public void showLoadingRegisterUserInfoListUi() {
        //切换
        mViewAnimator.setDisplayedChild(1);

    }

    /**
     * Child 2 is the empty state; its text reloads on tap.
     */
    @Override
    public void showEmptyRegisterUserInfoListUi() {
        //切换
        mViewAnimator.setDisplayedChild(2);

    }

    /**
     * Child 3 is the failure state; its text reloads on tap.
     */
    @Override
    public void showFailRegisterUserInfoListUi() {
        //切换
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Outer list: one row per entry, with the row layout chosen by the entry's questionnaire type.
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;

        public NaRegisterUserInfoListAdapter(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
            mNaRegisterUserInfoListBeen = naRegisterUserInfoListBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is the value returned by getItemViewType, so each case must pair with the
            // matching holder cast in onBindViewHolder.
            switch (viewType) {
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                    //单选题
                    View inflate = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.na_activity_register_questionnaire_single_select_item_show, parent, false);
                    return new NaQuestionnaireSingleSelectVh(inflate);
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                    //多选题
                    View inflateMulti = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.na_activity_register_questionnaire_multi_select_item_show, parent, false);
                    return new NaQuestionnaireMultiSelectVh(inflateMulti);
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                    //建议
                    View inflateAdvice = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.na_activity_register_questionnaire_advice_input_item_show, parent, false);
                    return new NaQuestionnaireAdviceVh(inflateAdvice);

                // Every type not listed above, including plain text properties, uses the
                // title-and-content row.
                default:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.na_activity_register_user_info_list_item_show, parent, false);
                    return new NaRegisterUserInfoListVh(view);
            }

        }

        /**
         * Holder for plain entries: a title and the filled-in value.
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            TextView mTitleTv;
            TextView mContentTv;


            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mTitleTv = (TextView)itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_title_tv);
                mContentTv = (TextView)itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_content_tv);
            }
        }

        /**
         * 单选问卷调查
         */
        public class NaQuestionnaireSingleSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleSingleTv;
            RecyclerView mItemSingleRv;


            public NaQuestionnaireSingleSelectVh(View itemView) {
                super(itemView);
                mTitleSingleTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_single_select_show_title_tv);
                mItemSingleRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_single_select_show_cb_rv);
            }
        }

        /**
         * 多选问卷调查
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleMultiTv;
            RecyclerView mItemMultiRv;


            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_title_tv);
                mItemMultiRv = (RecyclerView)itemView.findViewById(R.id.naar_questionnairy_multi_select_show_cb_rv);
            }
        }

        /**
         * 单行输入文本
         */
        public class NaQuestionnaireAdviceVh extends RecyclerView.ViewHolder {

            TextView mTitleAdviceTv;
            TextView mAdviceContentTv;

            public NaQuestionnaireAdviceVh(View itemView) {
                super(itemView);
                mTitleAdviceTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_show_title_tv);
                mAdviceContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_show_content_tv);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Type and count come from the presenter's list while the entry comes from
            // mNaRegisterUserInfoListBeen; the size check skips binding when position is beyond
            // the adapter's own list.
            int itemViewType = getItemViewType(position);
            if (mNaRegisterUserInfoListBeen.size() > position) {
                NaRegisterUserInfoListBean naRegisterUserInfoListBean = mNaRegisterUserInfoListBeen.get(position);
                switch (itemViewType) {
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                        //单选
                        NaQuestionnaireSingleSelectVh naQuestionnaireSingleSelectVh
                                = (NaQuestionnaireSingleSelectVh)holder;
                        naQuestionnaireSingleSelectVh.mTitleSingleTv.setText(naRegisterUserInfoListBean.getPropertyName());
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList = naRegisterUserInfoListBean.getItemList();
                        // A new layout manager and a new inner adapter are set on each bind, so a
                        // reused holder shows the options of the entry now bound to it.
                        naQuestionnaireSingleSelectVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        // Nested scrolling is turned off so the inner option list does not scroll
                        // apart from the outer list.
                        naQuestionnaireSingleSelectVh.mItemSingleRv.setNestedScrollingEnabled(false);
                        NaarSingleSelecteListAdapter naarSingleSelecteListAdapter = new NaarSingleSelecteListAdapter(itemList);
                        naQuestionnaireSingleSelectVh.mItemSingleRv.setAdapter(naarSingleSelecteListAdapter);

                        break;
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                        //多选
                        NaQuestionnaireMultiSelectVh naQuestionnaireMultiSelectVh
                                = (NaQuestionnaireMultiSelectVh)holder;
                        naQuestionnaireMultiSelectVh.mTitleMultiTv.setText(naRegisterUserInfoListBean.getPropertyName());
                        ArrayList<NaRegisterQuestionSecondItemBean> itemMultiList = naRegisterUserInfoListBean.getItemList();

                        naQuestionnaireMultiSelectVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        naQuestionnaireMultiSelectVh.mItemMultiRv.setNestedScrollingEnabled(false);
                        NaarMultiSelecteListAdapter naarMultiSelecteListAdapter = new NaarMultiSelecteListAdapter(itemMultiList);
                        naQuestionnaireMultiSelectVh.mItemMultiRv.setAdapter(naarMultiSelecteListAdapter);
                        break;
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                        //意见
                        NaQuestionnaireAdviceVh naQuestionnaireAdviceVh
                                = (NaQuestionnaireAdviceVh)holder;
                        naQuestionnaireAdviceVh.mTitleAdviceTv.setText(naRegisterUserInfoListBean.getPropertyName());
                        // The text-area holder shows the stored content itself, not a list of
                        // options.
                        naQuestionnaireAdviceVh.mAdviceContentTv.setText(naRegisterUserInfoListBean.getContent());
                        break;
                    default:
                        // This cast holds because onCreateViewHolder builds
                        // NaRegisterUserInfoListVh for every type without its own case.
                        NaRegisterUserInfoListVh naRegisterUserInfoListVh = (NaRegisterUserInfoListVh)holder;
                        naRegisterUserInfoListVh.mTitleTv.setText(naRegisterUserInfoListBean.getPropertyName());
                        naRegisterUserInfoListVh.mContentTv.setText(naRegisterUserInfoListBean.getContent());
                        break;
                }

            }
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter on each call, so it also covers the copy-count
            // row added in showRegisterUserInfoListUi.
            return presenter.getNaRegisterUserInfoListBeen().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position's layout type comes from the entry's questionnaire type, which then
            // selects the case in onCreateViewHolder.
            NaRegisterUserInfoListBean naRegisterUserInfoListBean = presenter.getNaRegisterUserInfoListBeen().get(position);
            return naRegisterUserInfoListBean.getQuestionnaireType();
        }
    }

    //多选
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Options of one checkbox question; an option counts as chosen when its content is
         * non-empty.
         */
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        /**
         * Set only through setOnMultiSelecteListener; binding here only draws state and does not
         * call it.
         */
        private OnMultiSelecteListener mOnMultiSelecteListener;

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            mOnMultiSelecteListener = onMultiSelecteListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.na_activity_register_questionnaire_multi_select_checkbox_item_show, parent, false);
            return new NaarMultiSelecteListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {

            NaarMultiSelecteListVh holder1 = (NaarMultiSelecteListVh)holder;
            final NaRegisterQuestionSecondItemBean naRegisterQuestionSecondItemBean = mListBeans.get(position1);
            String title = naRegisterQuestionSecondItemBean.getPropertyName();
            holder1.mContentTv.setText(title);
            // Selection comes from the stored content, not from a flag: content "" or null gives
            // an unchecked box with color_bbbbbb text, while content such as "1" gives a checked
            // box with color_1a1a1a text.
            final boolean isSelected = !TextUtils.isEmpty(naRegisterQuestionSecondItemBean.getContent());

            holder1.mCheckBox.setChecked(isSelected);
            if (isSelected) {
                holder1.mContentTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            }else {
                holder1.mContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }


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
                mCheckBox = (CheckBox)itemView.findViewById(R.id.naar_questionnairy_multi_select_show_checkbox_item);
                mContentTv = (TextView)itemView.findViewById(R.id.naar_questionnairy_multi_select_show_content_tv_item);

            }
        }

    }



    //单选
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Options of one radio question, read-only, drawn the same way as the checkbox options.
         */
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        OnSingleSelecteListener mOnSingleSelecteListener;

        public void setOnSingleSelecteListener(OnSingleSelecteListener onSingleSelecteListener) {
            mOnSingleSelecteListener = onSingleSelecteListener;
        }

        public NaarSingleSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.na_activity_register_questionnaire_single_select_checkbox_item_show, parent, false);
            return new NaarSingleSelecteListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
            NaarSingleSelecteListVh holder1 = (NaarSingleSelecteListVh)holder;
            final NaRegisterQuestionSecondItemBean naRegisterQuestionSecondItemBean = mListBeans.get(position1);
            String title = naRegisterQuestionSecondItemBean.getPropertyName();
            holder1.mContentTv.setText(title);
            // Several options can show as checked if more than one has content; nothing here
            // limits the selection to one.
            final boolean isSelected = !TextUtils.isEmpty(naRegisterQuestionSecondItemBean.getContent());

            holder1.mCheckBox.setChecked(isSelected);
            if (isSelected) {
                holder1.mContentTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            } else {
                holder1.mContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }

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
                // Uses its own ids, which differ from those in the checkbox option layout, so each
                // option adapter must inflate its own item layout.
                mCheckBox = (CheckBox)itemView.findViewById(R.id.naar_questionnairy_select_show_checkbox_item);
                mContentTv = (TextView)itemView.findViewById(R.id.naar_questionnairy_select_show_content_tv_item);

            }
        }

    }



    @Override
    public void showSubmitPropertyContentSuccUi() {
        // The success bean is held by the submit presenter nested inside this screen's presenter.
        SubmitApplyFormSuccBean submitPropertyContentSuccBean = presenter.getNaActivitySubmitPropertyContentPresenter().getSubmitPropertyContentSuccBean();
        submitPropertyContentSuccBean.getOrdersId();
    }

    /**
     * 提示报名成功并关闭页面
     *
     */
    private void go2ActivityOrderDetail() {

        // Shows the success message, then closes the host activity, which also removes this
        // fragment.
        SubmitApplyFormSuccBean submitPropertyContentSuccBean = presenter.getNaActivitySubmitPropertyContentPresenter().getSubmitPropertyContentSuccBean();
        showInfo(getString(R.string.na_register_succ));
        submitPropertyContentSuccBean.getOrdersId();
        getActivity().finish();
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
     * 保存被选择的property
     *
     * @param propertyId
     */
    private void saveSelectedPropertyContent(long propertyId,String propertyContent){
        // Caches one answer in the shared data model, keyed by property id, so a second save for
        // the same id replaces the first.
        NaServerInterface.SubmitPropertyContentUserInfoArg submitPropertyContentUserInfoArg = new NaServerInterface.SubmitPropertyContentUserInfoArg(
                propertyId, propertyContent);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getUserInfoMap().put(propertyId,
                submitPropertyContentUserInfoArg);
        // The whole map is saved again after each change, so the stored copy follows each put.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    /**
     * 去除被选择的property
     *
     */
    private void removeSelectedPropertyContent(long propertyId){
        // Removing an id that is absent leaves the map unchanged, but the map is saved again
        // anyway.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getUserInfoMap().remove(propertyId);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    @Override
    public void showSavePropertyContentFail() {
        //保存失败
    }

    @Override
    public void showSavePropertyContentSucc() {
        //保存成功
    }

    /**
     * Callback the checkbox adapter can hold: one method for checking an option and one for
     * unchecking it.
     */
    public interface OnMultiSelecteListener{
        void onMultiSelect();
        void onMutliUnSelect();
    }
    /**
     * Callback the radio adapter can hold, with a single select event.
     */
    public interface OnSingleSelecteListener{
        void onSingleSelect();
    }

    /**
     * 构造器
     */
    public static class Builder extends NaFragmentBuilder<NaActivityRegisterUserInfoShowFragment> implements Parcelable {
        /**
         * The only state the Builder carries; create copies it into the fragment's arguments.
         */
        private NaOrderListBean mNaOrderListBean;//订单详情

        /**
         * The context goes to NaFragmentBuilder; only the order bean is kept here.
         */
        public Builder(Context context,NaOrderListBean naOrderListBean) {
            super(context);
            mNaOrderListBean = naOrderListBean;
        }

        @Override
        public NaActivityRegisterUserInfoShowFragment create() {
            NaActivityRegisterUserInfoShowFragment naActivityRegisterUserInfoShowFragment = new NaActivityRegisterUserInfoShowFragment();
            Bundle bundle = new Bundle();
            // Stored under EXTRA_NA_ORDER_LIST_BEAN so initArgs can read it back after the
            // fragment is attached.
            bundle.putSerializable(EXTRA_NA_ORDER_LIST_BEAN,mNaOrderListBean);
            naActivityRegisterUserInfoShowFragment.setArguments(bundle);
            return naActivityRegisterUserInfoShowFragment;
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
        public void writeToParcel(Parcel parcel, int i) {
            // Only the order bean is written to the parcel; the context given to the public
            // constructor is not saved.
            parcel.writeSerializable(mNaOrderListBean);
        }
        /**
         * Reads the fields in the same order writeToParcel wrote them, here the single bean.
         */
        protected Builder(Parcel in) {
            mNaOrderListBean = (NaOrderListBean) in.readSerializable();
        }
        /**
         * Parcelable factory that rebuilds a Builder through the parcel constructor.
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

    }
    /**
     * Simple class name used as the page tag returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = NaActivityRegisterUserInfoShowFragment.class.getSimpleName();

}
