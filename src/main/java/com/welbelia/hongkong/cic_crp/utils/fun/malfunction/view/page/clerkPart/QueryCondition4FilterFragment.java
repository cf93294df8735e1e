/*
 * Builds a clerk's malfunction-list query condition from a number field, a room field, four date
 * fields and two class pickers. Text edits and date taps go to QueryCondition4FilterPresenter,
 * which holds the condition and redraws the fields through showQueryConditionDetailUi and
 * showSearchTimeUi. A second presenter, MalClassOneListPresenter, is created in createPresenter,
 * attached in onViewCreated and detached in onDestroyView. It loads class lists that this fragment
 * shows as single-choice dialogs, and the chosen ids are written into the presenter's condition.
 * Confirm returns presenter.getArg() as the activity result and finishes the host, which must be
 * QueryConditionActivity because initViews casts to it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.presenter.MalClassOneListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.view.inter.MalClassOneListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.clerkPart.QueryCondition4FilterPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseMvpFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.QueryCondition4FilterView;

import java.util.List;

import org.joda.time.DateTime;

public class QueryCondition4FilterFragment extends MalfunctionBaseMvpFragment<QueryCondition4FilterView, QueryCondition4FilterPresenter> implements QueryCondition4FilterView, MalClassOneListView {

    // 页面标签
    public static final String PAGE_TAG = QueryCondition4FilterFragment.class.getSimpleName();
    // 查询条件列表查询条件参数
    public static final String EXTRA_MalfunctionListQueryCondition = "EXTRA_MalfunctionListQueryCondition";

    // 编号
    EditText mMalfunctionNoEt;
    // 房号
    EditText mRoomNoEt;
    // 报事日期
    private TextView mSearchDateTv;
    // 前天报事日期
    private TextView mSearchBeforeDateTv;
    // 起始日期
    TextView mSearchStartDateTv;
    // 结束日期
    TextView mSearchEndDateTv;
    // 确定按钮
    Button mConfirmBtn;

    /**
     * Index picked in whichever class dialog is open. Both dialogs share it, so each dialog resets
     * it to 0 when it opens, which matches the row that is preselected.
     */
    int lCheckedItem;

    // 报事类型
    TextView mMalClassOneTv;
    // 报事类别
    TextView mMalClassTwoTv;

    // 业务处理
    private MalClassOneListPresenter mMalClassOneListPresenter;

    public QueryCondition4FilterFragment() {
    }

    /**
     * Parcelable so QueryConditionActivity can receive it as an intent extra. Nothing is written
     * to or read from the parcel, so a restored builder has no context until setContext is called,
     * as showFragmentUi does.
     */
    public static class Builder extends MalfunctionFragmentBuilder<QueryCondition4FilterFragment> implements Parcelable {


        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel p) {
        }

        @Override
        public QueryCondition4FilterFragment create() {
            QueryCondition4FilterFragment fragment = new QueryCondition4FilterFragment();
            // The arguments are an empty Bundle, so no condition travels in; the starting values
            // come from the presenter.
            fragment.setArguments(new Bundle());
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

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel p) {
                return new Builder(p);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.query_condition_fragment_condition_filter, container, false);
    }

    @Override
    public QueryCondition4FilterPresenter createPresenter() {
        // Built here as a side effect so it exists before onViewCreated attaches it; it is kept
        // outside the base MVP presenter slot.
        mMalClassOneListPresenter=MalClassOneListPresenter.newClerkInstance();
        return new QueryCondition4FilterPresenter();
    }

    // region - Override Method
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which does nothing, so attaching has no data effect yet.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are bound before updateQueryConditionDetail, so the detail callback
        // finds non-null fields. Any setText it makes also fires the text watchers, which push the
        // same values back to the presenter.
        uiAction();
        presenter.updateQueryConditionDetail();
        mMalClassOneListPresenter.setNetworkEveryTime(true);
        mMalClassOneListPresenter.attachView(this);
    }
    // endregion

    // region - UI Action
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(QueryCondition4FilterFragment.this);
        // Pairs with attachView in onViewCreated, so the class presenter stops calling into a
        // destroyed view.
        mMalClassOneListPresenter.detachView(false);

    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Needs the inflated root from onCreateView; getView() is null before onViewCreated.
     */
    private void findViews(View view) {
        // 编号
        mMalfunctionNoEt = (EditText) view.findViewById(R.id.MalfunctionNoEt_query_condition_fragment_condition_filter);
        // 报事日期
        mSearchDateTv = (TextView) view.findViewById(R.id.SearchDateTv_query_condition_fragment_condition_filter);
        // 前天报事日期
        mSearchBeforeDateTv = (TextView) view.findViewById(R.id.SearchBeforeDateTv_query_condition_fragment_condition_filter);
        // 起始日期
        mSearchStartDateTv = (TextView) view.findViewById(R.id.SearchStartDateTv_query_condition_fragment_condition_filter);
        // 结束日期
        mSearchEndDateTv = (TextView) view.findViewById(R.id.SearchEndDateTv_query_condition_fragment_condition_filter);
        // 房号
        mRoomNoEt = (EditText) view.findViewById(R.id.RoomNoEt_query_condition_fragment_condition_filter);
        // 确认
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_query_condition_fragment_condition_filter);
        // 报事类型
        mMalClassOneTv = (TextView) view.findViewById(R.id.MalClassOneTv_query_condition_fragment_condition_filter);
        // 报事类别
        mMalClassTwoTv = (TextView) view.findViewById(R.id.MalClassTwoTv_query_condition_fragment_condition_filter);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Tool Bar
        ((QueryConditionActivity) getActivity()).getToolBarManager()
                .setTitle(R.string.malfunction_menu_choose)
                .showClear(true)
                .clickClear(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clear resets both the condition held by the presenter and the class
                        // selection; the two class labels refresh only through the showSelected
                        // callbacks.
                        presenter.clearArg();
                        mMalClassOneListPresenter.clearSelection();
                    }
                });
    }

    /**
     * 页面
     */
    private void setOnInteractListener() {
        // 编号
        mMalfunctionNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change and sends the whole text, so the presenter always holds the
                // current field content; an emptied field sends "".
                presenter.setMalfunctionNo(s.toString());
            }
        });
        // 房号
        mRoomNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.setRoomNo(s.toString());
            }
        });
        // 起始日期 - Choose Date
        mSearchStartDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is left to the presenter; the chosen date comes back through
                // showSearchTimeUi, which also refreshes the enabled look of the other date
                // fields.
                presenter.pickSearchStartTime();
            }
        });
        // 结束日期 - Choose Date
        mSearchEndDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickSearchEndTime();
            }
        });
        // 报事日期 - Choose Date
        mSearchDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickSearchDate();
            }
        });
        // 前天报事日期 - Choose Date
        mSearchBeforeDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickSearchBeforeDate();
            }
        });
        // 确认
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result for the caller of QueryConditionActivity.startFilter, keyed by
                // EXTRA_MalfunctionListQueryCondition; back or close leaves no RESULT_OK.
                Intent resultIntent = new Intent();
                // 查询条件
                resultIntent.putExtra(EXTRA_MalfunctionListQueryCondition, presenter.getArg());
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        });
        // 报事类型
        mMalClassOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only triggers loading; the list is shown later when the presenter calls
                // showMalClassOneListUi.
                mMalClassOneListPresenter.updateMalClassOneList();
            }
        });
        // 报事类别
        mMalClassTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class-two list comes from the presenter nested in the class-one presenter
                // and arrives through showMalClassTwoListUi.
                mMalClassOneListPresenter.updateMalClassTwoList();
            }
        });
    }
    // endregion

    // region - Implement Method - QueryCondition4FilterView
    @Override
    public void showQueryConditionDetailUi(MalfunctionListQueryCondition condition) {
        // Dates are drawn first, then the two text fields, which fires their watchers as noted in
        // onViewCreated.
        showSearchTimeUi(condition);

        mMalfunctionNoEt.setText(condition.getMalfunctionNo());
        mRoomNoEt.setText(condition.getRoomNo());
    }

    @Override
    public void showSearchTimeUi(MalfunctionListQueryCondition condition) {
        // 报事日期
        DateTime searchDate = condition.getSearchDate();
        // A null date shows as blank; otherwise it is formatted as four-digit year, month and day
        // joined by dashes.
        String searchDateText = searchDate == null ? "" : searchDate.toString("yyyy-MM-dd");
        mSearchDateTv.setText(searchDateText);

        // Type 1 is the single search date, 2 the before-date, and 3 the start/end pair. Only the
        // field whose type is active gets the normal background; the others look disabled.
        int searchDateBackgroundRes = presenter.isDateSelectedTypeInWork(1) ? R.drawable.common_edit_text_shape_bg1 : R.drawable.common_edit_text_shape_bg_disable;
        mSearchDateTv.setBackgroundResource(searchDateBackgroundRes);

        // 前天报事日期
        DateTime searchBeforeDate = condition.getSearchBeforeDate();
        String searchBeforeDateText = searchBeforeDate == null ? "" : searchBeforeDate.toString("yyyy-MM-dd");
        mSearchBeforeDateTv.setText(searchBeforeDateText);

        int searchBeforeDateBackgroundRes = presenter.isDateSelectedTypeInWork(2) ? R.drawable.common_edit_text_shape_bg1 : R.drawable.common_edit_text_shape_bg_disable;
        mSearchBeforeDateTv.setBackgroundResource(searchBeforeDateBackgroundRes);

        // 起始日期
        DateTime searchStartDate = condition.getSearchStartDate();
        String searchStartDateText = searchStartDate == null ? "" : searchStartDate.toString("yyyy-MM-dd");
        mSearchStartDateTv.setText(searchStartDateText);

        int searchStartDateBackgroundRes = presenter.isDateSelectedTypeInWork(3) ? R.drawable.common_edit_text_shape_bg1 : R.drawable.common_edit_text_shape_bg_disable;
        mSearchStartDateTv.setBackgroundResource(searchStartDateBackgroundRes);

        // 结束日期
        DateTime searchEndDate = condition.getSearchEndDate();
        String searchEndDateText = searchEndDate == null ? "" : searchEndDate.toString("yyyy-MM-dd");
        mSearchEndDateTv.setText(searchEndDateText);

        // The end date checks type 3, the same as the start date, so the range fields are enabled
        // or disabled together.
        int searchEndDateBackgroundRes = presenter.isDateSelectedTypeInWork(3) ? R.drawable.common_edit_text_shape_bg1 : R.drawable.common_edit_text_shape_bg_disable;
        mSearchEndDateTv.setBackgroundResource(searchEndDateBackgroundRes);
    }
    // endregion

    @Override
    public void showLoadingMalClassOneListUi() {

    }

    @Override
    public void showEmptyMalClassOneListUi() {

    }

    @Override
    public void showFailMalClassOneListUi() {

    }

    @Override
    public void showMalClassOneListUi() {
        List<MalClassOneBean> malClassOneBeanList = mMalClassOneListPresenter.getMalClassOneBeanList();

        // The names array runs in parallel to the bean list, so a dialog row index is also a list
        // index for selectMalClassOne.
        String[] choiceArray = new String[malClassOneBeanList.size()];
        for (int i = 0; i < malClassOneBeanList.size(); i++) {
            choiceArray[i] = malClassOneBeanList.get(i).getItemChiName();
        }

        // Matches the checkedItem of 0 passed to setSingleChoiceItems, so confirming without
        // tapping selects the first row.
        lCheckedItem = 0;
        new AlertDialog.Builder(getActivity()).setTitle("請選擇報事類型").setSingleChoiceItems(choiceArray, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lCheckedItem = which;
            }
        }).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel has no listener; it only dismisses the dialog and leaves the current
                // selection as it was.
                mMalClassOneListPresenter.selectMalClassOne(lCheckedItem);
            }
        }).setNegativeButton(R.string.util_text_cancel, null).show();
    }

    @Override
    public void showSelectedMalClassOneUiAction(MalClassOneBean malClassOne) {
        // A null bean means the selection was cleared: the label goes blank and the condition's
        // type becomes "0".
        boolean needClear = malClassOne == null;
        String itemChiName = needClear ? "" : malClassOne.getItemChiName();
        String itemClassId = needClear ? "0" : malClassOne.getItemClassId();
        presenter.getArg().setType(itemClassId);
        mMalClassOneTv.setText(itemChiName);
    }

    @Override
    public void showMalClassTwoListUi() {
        List<MalClassTwoBean> malClassTwoBeanList = mMalClassOneListPresenter.getMalClassTwoListPresenter().getMalClassTwoBeanList();

        String[] choiceArray = new String[malClassTwoBeanList.size()];
        for (int i = 0; i < malClassTwoBeanList.size(); i++) {
            choiceArray[i] = malClassTwoBeanList.get(i).getItemChiName();
        }

        // Reset for the same reason as in the class-one dialog, because lCheckedItem is shared.
        lCheckedItem = 0;
        new AlertDialog.Builder(getActivity()).setTitle("請選擇報事類別").setSingleChoiceItems(choiceArray, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lCheckedItem = which;
            }
        }).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index goes to the nested class-two presenter; the label changes only
                // when showSelectedMalClassTwoUiAction is called back.
                mMalClassOneListPresenter.getMalClassTwoListPresenter().selectMalClassTwo(lCheckedItem);
            }
        }).setNegativeButton(R.string.util_text_cancel, null).show();
    }

    @Override
    public void showEmptyMalClassTwoListUi() {

    }

    @Override
    public void showFailMalClassTwoListUi() {

    }

    @Override
    public void showSelectedMalClassTwoUiAction(MalClassTwoBean malClassTwo) {
        // As for class one, null clears: the category becomes "0" and the label goes blank.
        boolean needClear = malClassTwo == null;
        String itemChiName = needClear ? "" : malClassTwo.getItemChiName();
        String itemClassId = needClear ? "0" : malClassTwo.getItemClassId();
        presenter.getArg().setCategory(itemClassId);
        mMalClassTwoTv.setText(itemChiName);
    }


    private void initArgs() {
    }
}
