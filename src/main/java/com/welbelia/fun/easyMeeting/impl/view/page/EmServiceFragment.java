/*
 * Shows a two-level list of meeting-room services: service categories, each containing its service
 * entries. A service type of 2 means value-added services, and any other value means basic
 * services. A Builder packs the room id, order id, type and modify flag into the fragment
 * arguments. In onAttach those arguments decide the analytics page name. Once the view exists, the
 * presenter is asked for the list, and showEmServiceUi fills an outer adapter whose rows each host
 * an inner adapter. In value-added edit mode, checkboxes add or remove ids in the presenter's
 * current id list, and the confirm button saves that list into the first stored EmBookInfo1Bean
 * row and finishes the activity with RESULT_OK.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.Helper_Price;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceBean;
import com.welbelia.fun.easyMeeting.model.bean.EmServiceEntityBean;
import com.welbelia.fun.easyMeeting.presenter.EmServicePresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmServiceView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * View half of the presenter pair: the presenter holds both the fetched service list and the list
 * of currently selected value-added service ids, which the adapters below read and write.
 */
public class EmServiceFragment extends
        EmBaseFragment<EmServiceView, EmServicePresenter> implements
        EmServiceView {

    /**
     * Returned by Builder.getPageTag.
     */
    public static final String  PAGE_TAG                = EmServiceFragment.class
            .getSimpleName();
// 页面跳转
    private static final String EXTRA_MEETING_ROOM_ID   = "EXTRA_MEETING_ROOM_ID";
    /**
     * Argument keys: each is written in Builder.create and read back in initArgs, and the first
     * two also in createPresenter.
     */
    private static final String EXTRA_ORDERS_ID         = "EXTRA_ORDERS_ID";
    private static final String EXTRA_SERVICE_TYPE      = "EXTRA_SERVICE_TYPE";
    private static final String EXTRA_CAN_MODIFY        = "EXTRA_CAN_MODIFY";

// 页面内部使用
    private long                mMeetingRoomId;
    private long                mOrdersId;
    /**
     * Type code read from the arguments; 2 selects the value-added title, item layout and binding
     * path, and every other value takes the basic path.
     */
    private int                 mServiceType;
    private boolean             mCanModify;
    private String              mPageTitle;
    /**
     * Set in initArgs during onAttach, so it is already filled when onResume and onPause pass it
     * to the analytics page calls.
     */
    private String              mMobPageString;

// UI
    Button                      mConfirmBtn;
    /**
     * Both views are looked up by id in findViews rather than injected, even though
     * ButterKnife.bind and unbind are still called.
     */
    RecyclerView                mEmBaseServiceListRv;

    /**
     * Parcelable so the builder itself can be carried in a Parcel; its fields mirror the four
     * fragment arguments.
     */
    public static class Builder extends
            EmFragmentBuilder<EmServiceFragment> implements Parcelable {
        private long    mMeetingRoomId;
        private long    mOrdersId;
        private int     mServiceType1Base;
        private boolean mCanModify;

        /**
         * The modify flag starts as false and only becomes true through setCanModify.
         */
        public Builder(Context pContext, long pMeetingRoomId, long pOrdersId,
                       int pServiceType1Base) {
            super(pContext);
            mMeetingRoomId = pMeetingRoomId;
            mOrdersId = pOrdersId;
            mServiceType1Base = pServiceType1Base;
        }

        public Builder setCanModify(boolean pCanModify) {
            mCanModify = pCanModify;
            return this;
        }

        @Override
        public EmServiceFragment create() {
            // Copies the builder fields into the argument Bundle, which Android keeps across
            // fragment re-creation, unlike plain fields.
            EmServiceFragment fragment = new EmServiceFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_MEETING_ROOM_ID, mMeetingRoomId);
            args.putLong(EXTRA_ORDERS_ID, mOrdersId);
            args.putInt(EXTRA_SERVICE_TYPE, mServiceType1Base);
            args.putBoolean(EXTRA_CAN_MODIFY, mCanModify);
            fragment.setArguments(args);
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
            dest.writeLong(this.mMeetingRoomId);
            dest.writeLong(this.mOrdersId);
            dest.writeInt(this.mServiceType1Base);
            dest.writeByte(this.mCanModify ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in the same order as writeToParcel; any nonzero byte restores mCanModify as true.
         */
        protected Builder(Parcel in) {
            this.mMeetingRoomId = in.readLong();
            this.mOrdersId = in.readLong();
            this.mServiceType1Base = in.readInt();
            this.mCanModify = in.readByte() != 0;
        }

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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.em_service_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public EmServicePresenter createPresenter() {
        return new EmServicePresenter(getArguments().getLong(EXTRA_MEETING_ROOM_ID),
                getArguments().getLong(EXTRA_ORDERS_ID));
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the type, modify flag and analytics name are ready
        // before the view code and onResume use them.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * For example, type 2 with modify true gives the value-added selection page name, type 2 with
     * modify false gives the value-added view page name, and type 1 gives the basic view page name
     * whatever the modify flag is.
     */
    private void initArgs() {
        mMeetingRoomId = getArguments().getLong(EXTRA_MEETING_ROOM_ID);
        mOrdersId = getArguments().getLong(EXTRA_ORDERS_ID);
        mServiceType = getArguments().getInt(EXTRA_SERVICE_TYPE);
        mCanModify = getArguments().getBoolean(EXTRA_CAN_MODIFY);
// 友盟页面埋点
        if(2 == mServiceType) {   // 增值服务
            if(mCanModify) {    // 选择
                mMobPageString = "EasyMeeting增值服务选择页面";
            }else { // 查看
                mMobPageString = "EasyMeeting增值服务查看页面";
            }
        }else { // 基本服务
            mMobPageString = "EasyMeeting基本服务查看页面";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
// 友盟页面埋点和统计
        MobclickAgent.onPageStart(mMobPageString);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
// 友盟页面埋点和统计
        MobclickAgent.onPageEnd(mMobPageString);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are found and the layout manager is set before the list is requested;
        // getView() is non-null here because onCreateView has already returned the view.
        uiAction();
        presenter.getEmServiceList(mServiceType);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // The ids come from the em_service_list_fragment layout inflated in onCreateView.
        mConfirmBtn = (Button) view.findViewById(R.id.em_service_list_confirm_btn);
        mEmBaseServiceListRv = (RecyclerView) view.findViewById(R.id.em_service_list_rv);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * In value-added mode the service-intro action is hidden but still gets a listener that only
     * shows a toast. The confirm button is visible only in modify mode.
     */
    private void initViews() {
        if(2 == mServiceType) {   // 增值服务
            mPageTitle = getString(R.string.em_meeting_room_detail_title);
            mToolBarManager.setTitle(mPageTitle)
                           .showServiceIntro(false)
                           .clickServiceIntro(new View.OnClickListener() {
                               @Override
                               public void onClick(View pV) {
                                   Toast.Short(getActivity(), "跳转到服务介绍页面");
                               }
                           });
        }else { // 基本服务
            mPageTitle = getString(R.string.em_meeting_room_detail_base_service_title);
            mToolBarManager.setTitle(mPageTitle);
        }
        mEmBaseServiceListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on both the outer and the inner lists.
        mEmBaseServiceListRv.setNestedScrollingEnabled(false);
        SysRes.setVisibleOrGone(mConfirmBtn, mCanModify);
    }

    private void setOnInteractListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                // The booking draft is the first stored EmBookInfo1Bean row; its service date is
                // replaced with an empty string only when it is null.
                EmBookInfo1Bean bookInfo1Bean = DataSupport.findFirst(EmBookInfo1Bean.class);
                if (null == bookInfo1Bean.getMeetingRoomServiceDate()) {    // 未设置服务日期时使用空串
                    bookInfo1Bean.setMeetingRoomServiceDate("");
                }
// 取出当前的服务标识, 并缓存到本地数据库
                ArrayList<String> meetingRoomValueAddedServiceIdList = presenter.getCurrentMeetingRoomValueAddedServiceIdList();
                // Stores the presenter's id list exactly as the checkbox listeners left it; save()
                // then writes the row back to the local database.
                bookInfo1Bean.setMeetingRoomValueAddedServiceIdList(meetingRoomValueAddedServiceIdList);
                bookInfo1Bean.save();
// 返回上一页面
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void showLoadingEmServiceUi() {

    }

    @Override
    public void showEmServiceUi() {
        // The list comes from the presenter; when it is null no adapter is set, so the list stays
        // empty.
        ArrayList<EmServiceBean> pEmServiceBeens = presenter.getEmServiceBeen();
// 渲染服务列表数据, 并根据this.mServiceType决定显示那种UI
        if(pEmServiceBeens != null) {
            EmServiceItemAdapter emServiceItemAdapter = new EmServiceItemAdapter(pEmServiceBeens);
            mEmBaseServiceListRv.setAdapter(emServiceItemAdapter);
        }
    }

    @Override
    public void showFailEmServiceUi() {

    }

    @Override
    public void showEmptyEmServiceUi() {

    }


// 以下为内部适配器

    public class EmServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One outer row per service category.
         */
        ArrayList<EmServiceBean> mListBeans;

        public EmServiceItemAdapter(ArrayList<EmServiceBean> pListBeans) {
            this.mListBeans = pListBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.em_service_base_list_item_rv, parent, false);
            return new EmBaseServiceItemVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int position) {
            EmBaseServiceItemVH rViewHolder = (EmBaseServiceItemVH) pHolder;
            EmServiceBean rEmServiceBean = mListBeans.get(position);
            // The category name is inserted into the bracketed-title string resource.
            String title = String.format(getString(
                    R.string.em_meeting_room_common_title_name_bracket),
                    rEmServiceBean.getServiceCategoryName());
            rViewHolder.mTitleTv.setText(title);
            // Each bind creates a new layout manager and a new inner adapter, built from that
            // category's entries.
            rViewHolder.mSecondListRv.setLayoutManager(new LinearLayoutManager(EmServiceFragment.this.getContext()));
            rViewHolder.mSecondListRv.setNestedScrollingEnabled(false);
            ArrayList<EmServiceEntityBean> rServiceEntityList = rEmServiceBean.getMeetingRoomServiceEntity();
            if(rServiceEntityList != null) {
                EmServiceSecondListAdapter secondListAdapter = new EmServiceSecondListAdapter(rServiceEntityList);
                rViewHolder.mSecondListRv.setAdapter(secondListAdapter);
            }
        }

        @Override
        public int getItemCount() {
            // Not null, because this adapter is only built when the presenter list is non-null.
            return mListBeans.size();
        }

        /**
         * Holds the category title and the nested entry list of one outer row.
         */
        public class EmBaseServiceItemVH extends RecyclerView.ViewHolder {
            TextView     mTitleTv;
            RecyclerView mSecondListRv;

            public EmBaseServiceItemVH(View itemView) {
                super(itemView);
                mTitleTv = (TextView) itemView.findViewById(R.id.em_base_service_list_item_title_tv);
                mSecondListRv = (RecyclerView) itemView.findViewById(R.id.em_base_service_list_item_rv);
            }
        }
    }

    /**
     * Inner list: one row per EmServiceEntityBean of a category.
     */
    public class EmServiceSecondListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<EmServiceEntityBean> mListBeans;

        public EmServiceSecondListAdapter(ArrayList<EmServiceEntityBean> pListBeans) {
            this.mListBeans = pListBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is always mServiceType (see getItemViewType), so all rows in a list share
            // one layout: 2 inflates the checkbox-and-price layout, and anything else inflates the
            // content-only layout.
            if(2 == viewType) { // 增值服务
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.em_service_value_second_list_item, parent, false);
                return new EmValueServiceSecondListVH(view);
            }
// 基本服务
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.em_service_base_second_list_item, parent, false);
            return new EmBaseServiceSecondListVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int position) {
            final EmServiceEntityBean lEmServiceEntityBean = mListBeans.get(position);
            // This tests the same mServiceType that chose the view type, so the holder cast
            // matches the inflated layout.
            if(2 == mServiceType) { // 增值服务
                final EmValueServiceSecondListVH lValueServiceSecondListVH = (EmValueServiceSecondListVH) pHolder;
                lValueServiceSecondListVH.mContentTv.setText(lEmServiceEntityBean.getServiceContent());
                // The price text is produced by Helper_Price from the entry's service price.
                lValueServiceSecondListVH.mPriceTv.setText(Helper_Price.getPriceString2show(lEmServiceEntityBean.getServicePrice()));

                // In view-only mode the checkbox is gone and no listeners are attached.
                SysRes.setVisibleOrGone(lValueServiceSecondListVH.mCheckBox, mCanModify);
                if(mCanModify) {
// 为item设置选中监听
                    ArrayList<String> meetingRoomValueAddedServiceIdList = presenter.getCurrentMeetingRoomValueAddedServiceIdList();
                    // A null list is replaced by an empty local list only for this check pass; the
                    // change listener fetches the presenter list again.
                    if(null == meetingRoomValueAddedServiceIdList) {
                        meetingRoomValueAddedServiceIdList = new ArrayList<>();
                    }
// 为了确定列表中原先选中状态的项目
                    lValueServiceSecondListVH.mCheckBox.setOnCheckedChangeListener(null);
                    // Reset to unchecked first because the holder may be recycled from a checked
                    // row.
                    lValueServiceSecondListVH.mCheckBox.setChecked(false);
                    if(meetingRoomValueAddedServiceIdList.size() > 0) {
                        // Each selected id is compared with equals; for example, with selected ids
                        // "3" and "7", the entry with id "7" is shown as checked.
                        for (String item : meetingRoomValueAddedServiceIdList) {
                            if (item.equals(lEmServiceEntityBean.getMeetingRoomValueAddedServiceId())) {
                                lValueServiceSecondListVH.mCheckBox.setChecked(true);
                            }
                        }
                    }
                    lValueServiceSecondListVH.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View pV) {
                            // Tapping anywhere on the row toggles the checkbox, which in turn
                            // fires the change listener below.
                            lValueServiceSecondListVH.mCheckBox.toggle();
                        }
                    });
                    // The listener fetches the presenter list on each change: checking adds the id
                    // only if it is absent, and unchecking removes it only if it is present, so
                    // the list never holds duplicates. The list is then handed back through the
                    // setter.
                    lValueServiceSecondListVH.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            ArrayList<String> currentMeetingRoomValueAddedServiceIdList = presenter.getCurrentMeetingRoomValueAddedServiceIdList();
                            String meetingRoomValueAddedServiceId = lEmServiceEntityBean.getMeetingRoomValueAddedServiceId();
                            if (b) {
                                if(!currentMeetingRoomValueAddedServiceIdList.contains(meetingRoomValueAddedServiceId)) {
                                    currentMeetingRoomValueAddedServiceIdList.add(meetingRoomValueAddedServiceId);
                                }
                            }else {
                                if(currentMeetingRoomValueAddedServiceIdList.contains(meetingRoomValueAddedServiceId)) {
                                    // remove(Object) removes the first element that equals the id.
                                    currentMeetingRoomValueAddedServiceIdList.remove(meetingRoomValueAddedServiceId);
                                }
                            }
                            presenter.setCurrentMeetingRoomValueAddedServiceIdList(currentMeetingRoomValueAddedServiceIdList);
                        }
                    });
                }
            }else { // 基本服务
                EmBaseServiceSecondListVH rViewHolder = (EmBaseServiceSecondListVH) pHolder;
                rViewHolder.mContentTv.setText(lEmServiceEntityBean.getServiceContent());
            }
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mServiceType;
        }

        /**
         * Holds only the content text of a basic service entry.
         */
        public class EmBaseServiceSecondListVH extends RecyclerView.ViewHolder {
            TextView mContentTv;

            public EmBaseServiceSecondListVH(View itemView) {
                super(itemView);
                mContentTv = (TextView) itemView.findViewById(R.id.em_base_service_second_list_item_title_tv);
            }
        }

        /**
         * Holds the checkbox, content and price of a value-added service entry.
         */
        public class EmValueServiceSecondListVH extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;
            TextView mPriceTv;

            public EmValueServiceSecondListVH(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.em_value_service_second_list_item_cb);
                mContentTv = (TextView) itemView.findViewById(R.id.em_value_service_second_list_item_title_tv);
                mPriceTv = (TextView) itemView.findViewById(R.id.em_value_service_second_list_item_price_tv);
            }
        }
    }
}
