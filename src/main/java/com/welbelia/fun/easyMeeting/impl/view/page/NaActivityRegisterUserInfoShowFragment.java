/*
 * Shows a read-only list of the details and questionnaire answers held for one order. The order id
 * comes from the fragment arguments written by Builder and is read in onAttach, before
 * onViewCreated binds the views and asks the presenter for the list. The presenter answers through
 * the show* callbacks, which switch the ViewAnimator between list, loading, empty and failed
 * states. NaRegisterUserInfoListAdapter reads the presenter's list directly and picks a row layout
 * from each item's questionnaire type. Single- and multi-choice rows hold nested adapters that
 * tick each option whose name equals the content stored on that option.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.easyMeeting.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.presenter.NaActivityRegisterUserInfoShowPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmTitleBarView;
import com.welbelia.fun.easyMeeting.view.inter.NaActivityRegisterUserInfoShowView;
import com.welbelia.fun.easyMeeting.view.inter.NaSavePropertyContentView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NaActivityRegisterUserInfoShowFragment
        extends EmBaseFragment<NaActivityRegisterUserInfoShowView, NaActivityRegisterUserInfoShowPresenter>
        implements NaActivityRegisterUserInfoShowView, NaSavePropertyContentView {
    /**
     * Tag made from the simple class name; Builder.getPageTag returns it so the page can be looked
     * up by it.
     */
    public final static String PAGE_TAG = NaActivityRegisterUserInfoShowFragment.class.getSimpleName();

    /**
     * The same keys are written in Builder.create and read in initArgs, so a change to either one
     * must be made in both places.
     */
    private static final String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";//通知 ID
    private static final String EXTRA_ORDERS_ID = "EXTRA_ORDERS_ID";//OrdersId

    /**
     * Filled from the arguments, where Builder always puts 0L; the requests below pass a literal
     * 0L rather than this field.
     */
    private long mPointId;//通知Id
    private String mOrdersId;
    /**
     * The view fields stay null until findViews runs from onViewCreated, so nothing may touch them
     * earlier.
     */
    RecyclerView mListRv;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;      //无数据布局
    TextView mFailTv;       //失败布局


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.em_register_user_info_list_fragment_show, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or start and end are
        // counted as different pages.
        MobclickAgent.onPageStart("EasyMeeting预定信息查看页面"); //统计页面
        MobclickAgent.onResume(getActivity()); //友盟统计-总
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyMeeting预定信息查看页面"); //统计页面
        MobclickAgent.onPause(getActivity()); //友盟统计-总
    }

    @Override
    public NaActivityRegisterUserInfoShowPresenter createPresenter() {
        return new NaActivityRegisterUserInfoShowPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here because attach comes before onViewCreated, so mOrdersId is set
        // before the first request is built.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // getArguments is null if the fragment was not made through Builder.create. A missing key
        // gives 0 for the long and null for the string.
        mPointId = getArguments().getLong(EXTRA_NOTICE_ID);
        mOrdersId = getArguments().getString(EXTRA_ORDERS_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Views are bound first because the presenter may call the show* callbacks at once, and
        // those use mViewAnimator and mListRv.
        getUserInfoPropertyList();
    }

    private void getUserInfoPropertyList() {
        // The request carries 0L and the order id; it is the only data that picks which list the
        // server returns.
        NaServerInterface.GetTemplatePropertyArg arg = new NaServerInterface.GetTemplatePropertyArg(0L, mOrdersId);
        presenter.getUserInfoPropertyList(arg);
    }


    /**
     * Retry path used by the empty and failed views; it calls the presenter's reload method rather
     * than the first-load one.
     */
    private void reloadUserInfoPropertyList() {
        NaServerInterface.GetTemplatePropertyArg arg = new NaServerInterface.GetTemplatePropertyArg(
                0L, mOrdersId);
        presenter.reloadUserInfoPropertyList(arg);
    }

    void uiAction() {
        // getView() is not null here because onCreateView has already returned the inflated
        // layout.
        findViews(getView());
        initUI();
    }

    //找到相应的View
    private void findViews(View view) {
        mListRv = (RecyclerView) view.findViewById(R.id.list_rv_na_activity_register_user_info_list_show);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_na_activity_register_user_info_list_show);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_na_activity_register_user_info_list_show);
        mFailTv = (TextView) view.findViewById(R.id.failTv_na_activity_register_user_info_list_show);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        // mToolBarManager comes from the base fragment; init returns the title bar whose text is
        // set next.
        EmTitleBarView emTitleBarView = mToolBarManager.init();
        emTitleBarView.setTitle(getString(R.string.em_user_info_title));//标题
        // Keeps the list out of nested scrolling, so a scrolling parent is not handed the list's
        // scroll events.
        mListRv.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        // The empty and failed views both act as retry buttons, and both run the same reload.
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
        // The children of the ViewAnimator follow this order: 0 is the list, 1 loading, 2 empty
        // and 3 failed. The four callbacks depend on that layout order.
        mViewAnimator.setDisplayedChild(0);
        // A new layout manager is set on each call, replacing any earlier one.
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set only when the list has items. It keeps no copy of the list and reads
        // the presenter's list on every call.
        if (presenter.getNaRegisterUserInfoListBeen().size() > 0) {
            NaRegisterUserInfoListAdapter naRegisterUserInfoListAdapter =
                    new NaRegisterUserInfoListAdapter();
            mListRv.setAdapter(naRegisterUserInfoListAdapter);
        }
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
     * Stores the answer in the shared cache map under its property id, replacing any earlier
     * answer for that id, then saves the whole cache.
     */
    private void saveSelectedPropertyContent(long propertyId, String content) {
        NaServerInterface.SubmitPropertyContentUserInfoArg arg =
                new NaServerInterface.SubmitPropertyContentUserInfoArg(propertyId, content);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache()
                .getUserInfoMap()
                .put(propertyId, arg);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    /**
     * Removes the answer for the id and saves again; if the id is absent the map stays the same
     * but the save still runs.
     */
    private void removeSelectedPropertyContent(long propertyId) {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getUserInfoMap().remove(propertyId);
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().saveSubmitPropertyContentUserInfoArg();
    }

    @Override
    public void showSubmitPropertyContentSuccUi(NaServerInterface.SubmitPropertyContentArg submitPropertyContentArg) {
        presenter.getNaActivitySubmitPropertyContentPresenter().
                getSubmitPropertyContentSuccBean().getOrdersId();
    }


    /**
     * Shows the success message and then closes the host activity, which also removes this
     * fragment.
     */
    private void go2ActivityOrderDetail() {
        SubmitApplyFormSuccBean submitPropertyContentSuccBean = presenter.getNaActivitySubmitPropertyContentPresenter().
                getSubmitPropertyContentSuccBean();
        showInfo(getString(R.string.em_register_succ));
        submitPropertyContentSuccBean.getOrdersId();
        getActivity().finish();
    }

    /**
     * The submit and save callbacks below belong to the two view interfaces, and this page takes
     * no action on any of them.
     */
    @Override
    public void showEmptySubmitPropertyContentUi() {

    }

    @Override
    public void showFailSubmitPropertyContentSuccUi() {

    }

    @Override
    public void showLoadingSubmitPropertyContentUi() {

    }

    @Override
    public void showSavePropertyContentFail() {
    }

    @Override
    public void showSavePropertyContentSucc() {
    }

    /**
     * Callback type that NaarMultiSelecteListAdapter stores through its setter.
     */
    public interface OnMultiSelecteListener {
        void onMultiSelect();

        void onMutliUnSelect();
    }

    /**
     * Callback type that NaarSingleSelecteListAdapter stores through its setter.
     */
    public interface OnSingleSelecteListener {
        void onSingleSelect();
    }

    /**
     * Item count, view type and binding all read presenter.getNaRegisterUserInfoListBeen() at call
     * time, so the rows follow whatever list the presenter holds.
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the item's questionnaire type from getItemViewType. For example, type 5
            // inflates the single-choice layout, and any value outside 4 to 6, such as 1, falls
            // through to the plain title and content row.
            if (viewType == 4) {//问题性质--4为建议性
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_advice_input_item_show, parent, false);
                return new NaQuestionnaireAdviceVh(view);
            } else if (viewType == 5) {//问题性质--5为单选题
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_single_select_item_show, parent, false);
                return new NaQuestionnaireSingleSelectVh(view);
            } else if (viewType == 6) {//问题性质--6为多选题
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_multi_select_item_show, parent, false);
                return new NaQuestionnaireMultiSelectVh(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_user_info_list_item_show, parent, false);
                return new NaRegisterUserInfoListVh(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen =
                    presenter.getNaRegisterUserInfoListBeen();

            // Guards against the list having shrunk since the count was taken; in that case the
            // holder keeps whatever it showed before.
            if (naRegisterUserInfoListBeen.size() > position) {
                NaRegisterUserInfoListBean naRegisterUserInfoListBean =
                        naRegisterUserInfoListBeen.get(position);
                // Branches on the same viewType as onCreateViewHolder, so each cast matches the
                // holder class created for that type.
                if (viewType == 4) { //问题性质--4为建议性
                    NaQuestionnaireAdviceVh naQuestionnaireAdviceVh =
                            (NaQuestionnaireAdviceVh) holder;
                    naQuestionnaireAdviceVh.mTitleAdviceTv.setText(naRegisterUserInfoListBean.getPropertyName());
                    naQuestionnaireAdviceVh.mAdviceContentTv.setText(naRegisterUserInfoListBean.getContent());//回显示自己内容
                } else if (viewType == 5) {//问题性质--5为单选题
                    NaQuestionnaireSingleSelectVh naQuestionnaireSingleSelectVh =
                            (NaQuestionnaireSingleSelectVh) holder;
                    naQuestionnaireSingleSelectVh.mTitleSingleTv.setText(naRegisterUserInfoListBean.getPropertyName());
                    //展示ItemList
                    ArrayList<NaRegisterQuestionSecondItemBean> ItemList = naRegisterUserInfoListBean.getItemList();
                    naQuestionnaireSingleSelectVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    naQuestionnaireSingleSelectVh.mItemSingleRv.setNestedScrollingEnabled(false);
                    NaarSingleSelecteListAdapter naarSingleSelecteListAdapter = new NaarSingleSelecteListAdapter(ItemList);
                    naQuestionnaireSingleSelectVh.mItemSingleRv.setAdapter(naarSingleSelecteListAdapter);
                } else if (viewType == 6) {//问题性质--6为多选题
                    NaQuestionnaireMultiSelectVh naQuestionnaireMultiSelectVh =
                            (NaQuestionnaireMultiSelectVh) holder;
                    naQuestionnaireMultiSelectVh.mTitleMultiTv.setText(naRegisterUserInfoListBean.getPropertyName());
                    //展示ItemList
                    ArrayList<NaRegisterQuestionSecondItemBean> ItemList = naRegisterUserInfoListBean.getItemList();
                    naQuestionnaireMultiSelectVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    naQuestionnaireMultiSelectVh.mItemMultiRv.setNestedScrollingEnabled(false);
                    NaarMultiSelecteListAdapter naarMultiSelecteListAdapter = new NaarMultiSelecteListAdapter(ItemList);
                    naQuestionnaireMultiSelectVh.mItemMultiRv.setAdapter(naarMultiSelecteListAdapter);
                } else {
                    NaRegisterUserInfoListVh naRegisterUserInfoListVh =
                            (NaRegisterUserInfoListVh) holder;
                    naRegisterUserInfoListVh.mTitleTv.setText(naRegisterUserInfoListBean.getPropertyName());
                    naRegisterUserInfoListVh.mContentTv.setText(naRegisterUserInfoListBean.getContent());
                }

            }
        }

        @Override
        public int getItemCount() {
            return presenter.getNaRegisterUserInfoListBeen().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Indexes the list with no size check, so the position must be within the presenter's
            // list.
            return presenter.getNaRegisterUserInfoListBeen().get(position).getQuestionnaireType();
        }


        /**
         * Plain row holder for items whose type is not 4, 5 or 6, with a title and a
         * stored-content text.
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            TextView mTitleTv;
            TextView mContentTv;

            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mTitleTv = (TextView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_title_tv);
                mContentTv = (TextView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_content_tv);
            }
        }


        /**
         * Holder for type 4 rows; the content view shows the text saved for the question.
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

        /**
         * Holder for type 5 rows; the inner RecyclerView gets a NaarSingleSelecteListAdapter on
         * each bind.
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
         * Holder for type 6 rows; the inner RecyclerView gets a NaarMultiSelecteListAdapter on
         * each bind.
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleMultiTv;
            RecyclerView mItemMultiRv;

            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_title_tv);
                mItemMultiRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_cb_rv);
            }
        }

    }


    /**
     * Lists the options of one single-choice question and keeps the list reference passed in.
     */
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_single_select_checkbox_item_show, parent, false);
            return new NaarSingleSelecteListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NaarSingleSelecteListVh vh = (NaarSingleSelecteListVh) holder;
            NaRegisterQuestionSecondItemBean registerQuestionSecondItemBean = mListBeans.get(position);
            String propertyName = registerQuestionSecondItemBean.getPropertyName();//内容
            vh.mContentTv.setText(propertyName);
            // An option is ticked when its name equals the content stored on that same option
            // bean. For example, name "Yes" with content "Yes" is ticked, and content "No" or null
            // is not. getPropertyName must not be null.
            boolean equals =  propertyName.equals(registerQuestionSecondItemBean.getContent());
            vh.mCheckBox.setChecked(equals);
            if (equals) {
                // A ticked option gets dark text and every other option gets light gray, so the
                // chosen answer stands out even if the checkbox is hard to see.
                vh.mContentTv.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                vh.mContentTv.setTextColor(Color.parseColor("#bbbbbb"));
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
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_select_show_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_select_show_content_tv_item);
            }
        }

    }


    /**
     * Same rule as the single-choice adapter, applied to each option on its own. Any number of
     * options can show as ticked, one for each option whose content matches its name.
     */
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        private OnMultiSelecteListener mOnMultiSelecteListener;


        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            mOnMultiSelecteListener = onMultiSelecteListener;
        }

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_register_questionnaire_multi_select_checkbox_item_show, parent, false);
            return new NaarMultiSelecteListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NaarMultiSelecteListVh vh = (NaarMultiSelecteListVh) holder;
            NaRegisterQuestionSecondItemBean registerQuestionSecondItemBean = mListBeans.get(position);
            String propertyName = registerQuestionSecondItemBean.getPropertyName();//内容
            vh.mContentTv.setText(propertyName);

            // Ticked and colored by the same name-equals-content test as in the single-choice
            // adapter.
            boolean equals = propertyName.equals(registerQuestionSecondItemBean.getContent());

            vh.mCheckBox.setChecked(equals);
            if (equals) {
                vh.mContentTv.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                vh.mContentTv.setTextColor(Color.parseColor("#bbbbbb"));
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
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_content_tv_item);
            }
        }

    }

    /**
     * Builds the fragment with its arguments and is Parcelable, so the builder itself can be
     * passed in a Bundle or Intent.
     */
    public static class Builder extends EmFragmentBuilder<NaActivityRegisterUserInfoShowFragment> implements Parcelable {
        private long mPointId;
        private String mOrdersId;

        /**
         * Rebuilds a Builder through the parcel constructor, which reads the fields in the order
         * writeToParcel wrote them.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel ) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int i) {
                return new Builder[i];
            }
        };

        public Builder(Context context, String ordersId) {
            super(context);
            // The notice id is always 0 on this path; only the order id comes from the caller.
            mPointId=0L;
            mOrdersId = ordersId;

        }

        @Override
        public NaActivityRegisterUserInfoShowFragment create() {
            NaActivityRegisterUserInfoShowFragment fragment =
                    new NaActivityRegisterUserInfoShowFragment();
            Bundle arg = new Bundle();
            arg.putLong(EXTRA_NOTICE_ID, mPointId);
            arg.putString(EXTRA_ORDERS_ID, mOrdersId);
            // Arguments are set before the fragment is attached, which lets initArgs find them in
            // onAttach.
            fragment.setArguments(arg);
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
        public void writeToParcel(Parcel parcel, int i) {
            // The field order here, long then string, must match the reads in the protected parcel
            // constructor.
            parcel.writeLong(mPointId);
            parcel.writeString(mOrdersId);
        }

        /**
         * Reads the two fields in the same order writeToParcel wrote them; it does not take a
         * Context.
         */
        protected Builder(Parcel parcel) {
            mPointId = parcel.readLong();
            mOrdersId = parcel.readString();
        }
    }
}
