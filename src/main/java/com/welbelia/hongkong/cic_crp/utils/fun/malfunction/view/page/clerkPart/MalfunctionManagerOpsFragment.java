/*
 * Screen where a manager dispatches a malfunction order, or changes its dispatch details, by
 * choosing a worker, a classification, an expected duration and a start time. onCreate starts two
 * background loads into maps of workers and classifications. onViewCreated creates the
 * staff-operation presenter, binds the views and asks the detail presenter for the order;
 * showMalfunctionDetailUi then wires the controls according to the order's status. Every picker
 * writes into the presenter's argument object from getOpsArg, which the commit button then submits
 * through the presenter. The presenter must exist before any listener fires, because every
 * listener reads that shared object.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetItemClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetWorkers;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionStaffOperationPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionStaffOperationsView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.PostContentButton;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Acts as the view for two presenters: the inherited detail presenter, which supplies the order's
 * bean, and the staff-operation presenter, which sends updates.
 */
public class MalfunctionManagerOpsFragment extends MalfunctionStaffDetailBaseFragment implements MalfunctionDetailView, MalfunctionStaffOperationsView {

    PostContentButton mManagerBtn;
    private PostContentButton mWorkerBtn;
    PostContentButton mClassifyBtn;
    private PostContentButton mExpectedWorkingBtn;
    private PostContentButton mWorkStartTimeBtn;
    private CheckBox mShowTimeToTenantCb;
    private Button mManagerMsgCsBtn;
    private EditText mCommentEt;
    private Button mCommitBtn;

    /**
     * Worker map handed to GetWorkers and later read by the worker picker. Keys are stored as the
     * clerk user id and values are shown as labels, so the same instance must be kept and never
     * reassigned.
     */
    private LinkedHashMap<String, String> map;
    /**
     * Classification map handed to GetItemClass and read by the classify picker. Keys become the
     * stored classify value and values become the labels.
     */
    private LinkedHashMap<String, String> postClassify;
    /**
     * Created in onViewCreated, so it is null before that. Its argument object collects everything
     * the commit button sends.
     */
    private MalfunctionStaffOperationPresenter mMalfunctionStaffOperationPresenter;

    /**
     * Builds the fragment with its malfunction id in the arguments. It is Parcelable, so the
     * builder itself can be placed in a Bundle and rebuilt.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionManagerOpsFragment> implements
        Parcelable {
        private final String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionManagerOpsFragment create() {
            MalfunctionManagerOpsFragment fragment = new MalfunctionManagerOpsFragment();
            Bundle b = new Bundle();
            // This key must match the one read by getMalfunctioinId, or the id reads back as null.
            b.putString("ARG_MalfunctionId", mMalfunctionId);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        protected int getContainerResID() {
            return R.id.container_fl_malfunction_activity_main;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mMalfunctionId);
        }

        /**
         * Reads back the one string written by writeToParcel. The read order must match the write
         * order if more fields are added.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }

        /**
         * Static field that Android's Parcelable mechanism uses to rebuild Builder instances from
         * a Parcel.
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

        @Override
        public String getPageTag() {
            // Returns the same tag as the fragment's PAGE_TAG constant.
            return PAGE_TAG;
        }
    }

    private static final String PAGE_TAG = "MalfunctionManagerOpsFragment";
    public static final String CLASSIFY = "classify";
    public static final String MANAGER_REMARK = "managerRemark";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id and token are passed to the worker load as its two arguments.
        UserInterface user = MalfunctionModule.getInstance().getUser();
        map = new LinkedHashMap<String, String>();
        // The task gets the map instance itself, so the worker picker lists whatever entries the
        // map holds when it is clicked.
        new GetWorkers(getActivity(), map).execute(
            user.getUserId(),
            user.getUserToken()
        );
        postClassify = new LinkedHashMap<String, String>();

        // The three string arguments are passed to the classification load unchanged.
        new GetItemClass(getActivity(), postClassify).execute(
            "2","1","0"
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_managers_ops, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before uiAction and the detail request, because the listeners and
        // showMalfunctionDetailUi call getOpsArg on this presenter.
        this.mMalfunctionStaffOperationPresenter = new MalfunctionStaffOperationPresenter(this.getMalfunctioinId());
        this.mMalfunctionStaffOperationPresenter.attachView(this);
        uiAction();
        // The order's bean comes back through the detail-view callbacks, mainly
        // showMalfunctionDetailUi, which finishes the wiring according to status.
        this.getMalfunctionDetailPresenter().updateMalfunctionDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Works only for fragments made by Builder.create. Without arguments, getArguments() returns
     * null and this call throws.
     */
    private String getMalfunctioinId() {
        return getArguments().getString("ARG_MalfunctionId");
    }


    void uiAction() {
        // getView() is non-null only after onCreateView has returned, so this must run from
        // onViewCreated or later.
        findViews(getView());
        initUI();
    }

    private void findViews(View fadeView) {
        this.mCommitBtn = (Button) fadeView.findViewById(R.id.commit_malfunction_fragment_managers_ops);
        this.mManagerMsgCsBtn = (Button) fadeView.findViewById(R.id.ManagerMsgCsBtn_fragment_managers_ops);
        this.mManagerBtn = (PostContentButton) fadeView.findViewById(R.id.post_order_person_malfunction_fragment_managers_ops);
        this.mWorkerBtn = (PostContentButton) fadeView.findViewById(R.id.order_worker_malfunction_fragment_managers_ops);
        this.mClassifyBtn = (PostContentButton) fadeView.findViewById(R.id.classify_malfunction_fragment_managers_ops);
        this.mExpectedWorkingBtn = (PostContentButton) fadeView.findViewById(R.id.ExpectedWorkingBtn_malfunction_fragment_managers_ops);
        this.mWorkStartTimeBtn = (PostContentButton) fadeView.findViewById(R.id.WorkStartTime_malfunction_fragment_managers_ops);
        this.mShowTimeToTenantCb = (CheckBox) fadeView.findViewById(R.id.ShowTimeToTenantCb_malfunction_fragment_managers_ops);
        this.mCommentEt = (EditText) fadeView.findViewById(R.id.commentEt_malfunction_fragment_managers_ops);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        MalfunctionClerk clerk = MalfunctionModule.getInstance().getUser();
        Locale languageMode = MalfunctionModule.getInstance().getLanguageMode();
        // The label is two lines: the poster caption, then the current user's display name in the
        // active language.
        String manager = getString(R.string.malfunction_post_order_person) + "\n" + clerk.getDisplayNameByLanguageMode(languageMode);
        this.mManagerBtn.setAfterClick(true, manager, R.drawable.post_content_click);
        // When the language helper returns true for the current mode, the two time buttons switch
        // to smaller text so their two-line values fit.
        if (LanguageHelper.chooseContentAccordingToLanguageMode(MalfunctionModule.getInstance().getLanguageMode(), false, false, true, true)) {
            mExpectedWorkingBtn.setShowSmallTextSize(true);
            mWorkStartTimeBtn.setShowSmallTextSize(true);
        }
    }

    private void setOnInteractListener() {
        // throttleFirst lets the first click through and drops any further click within 400 ms.
        // Each passing click calls updateOrder with this tag and required set to true.
        RxView.clicks(this.mManagerMsgCsBtn).throttleFirst(400, TimeUnit.MILLISECONDS).
            subscribe(aVoid -> updateOrder("mManagerMsgCsBtnBtn", true),
                throwable -> {
                    throwable.printStackTrace();
                });
        mWorkStartTimeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The picker opens with the start time already in the argument. A chosen time is
                // stored back there and shown as date over time using the yyyy/MM/dd and HH:mm
                // patterns.
                DateTime nowStartTime = getOpsArg().getStartTime();
                getContainerView().showDateTimePickerUiAction(nowStartTime, DateTime.now(), null).subscribe(
                    dateTime -> {
                        MalfunctionManagerOpsFragment.this.getOpsArg().setStartTime(dateTime);
                        String format = dateTime.toString("yyyy/MM/dd\nHH:mm");
                        MalfunctionManagerOpsFragment.this.mWorkStartTimeBtn.setHexagonText(format);
                    },
                    throwable -> {
                        throwable.printStackTrace();
                    }
                );
            }
        });
        mExpectedWorkingBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateExpectedWorking("mExpectedWorking", true);
            }
        });




    }


    /**
     * Opens a non-cancelable dialog for the expected duration in minutes, prefilled with the
     * current value from the argument. Confirm parses the text into the argument and button;
     * cancel closes without changes.
     */
    private void updateExpectedWorking(String mType, boolean required) {
        View fadeView = LayoutInflater.from(getActivity()).inflate(R.layout.malfunction_layout_dialog_expect_working, null, false);
        EditText et = (EditText) fadeView.findViewById(R.id.et_malfunction_layout_dialog_expect_working);
        Button cancelBtn = (Button) fadeView.findViewById(R.id.cancelBtn_malfunction_layout_dialog_expect_working);
        Button confirmBtn = (Button) fadeView.findViewById(R.id.confirmBtn_malfunction_layout_dialog_expect_working);
        int title = R.string.malfunction_16;
        // String concatenation turns the current value into text for prefilling the field.
        String clerkRemark = "" + this.getOpsArg().getExpectedWorking();
        // Clearing and then appending leaves the cursor at the end of the prefilled value.
        et.setText("");
        et.append(clerkRemark);
        // setCancelable(false) means only the two buttons can close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setCancelable(false).setView(fadeView).show();
        //设置按键的动作
        // 取消按鈕
        cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                alertDialog.dismiss();
            }
        });
        // 确认按鈕
        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String inputExpectedWorking = et.getText().toString();
                // When input is required, empty text shows the prompt and keeps the dialog open.
                if (required && TextUtils.isEmpty(inputExpectedWorking)) {
                    showInfo(R.string.malfunction_16);
                } else {
                    try {
                        // For example, "45" becomes 45 and the button shows 45 over "min". Text
                        // that is not a whole number throws; it is caught, the argument stays
                        // unchanged, and the dialog still closes.
                        Integer expectedWorking = Integer.valueOf(inputExpectedWorking);
                        MalfunctionManagerOpsFragment.this.getOpsArg().setExpectedWorking(expectedWorking);
                        MalfunctionManagerOpsFragment.this.mExpectedWorkingBtn.setHexagonText(expectedWorking + "\nmin");
                    } catch (NumberFormatException e) {
                    }
                    alertDialog.dismiss();
                }
            }
        });

        // Asks for the soft keyboard on the field 100 ms after posting, once the dialog is
        // showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SysRes.showSoftInputOrNot(et, true);
            }
        }, 100);
    }

    /**
     * Returns the presenter's argument object, which all pickers fill and commit submits. It
     * throws if called before onViewCreated creates the presenter.
     */
    private MalfunctionServerInterface.StaffUpdateMalfunctionArg getOpsArg() {
        return this.mMalfunctionStaffOperationPresenter.getArg();
    }

    /**
     * Copies keys into items and values into item in the map's iteration order, so one index
     * points to a matching id and label. For example, entries k1→n1 and k2→n2 give [k1, k2] and
     * [n1, n2], so row 1 selects id k2.
     */
    private void transformMapToList(Map<String, String> map, List<String> items, List<String> item) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            items.add(entry.getKey());
            item.add(entry.getValue());
        }
    }

    @Override
    public void showMalfunctionDetailUi() {
        // The order's status decides which group of wiring below is applied.
        MalfunctionBean bean = this.getMalfunctionDetailPresenter().getMalfunctionBean();
        String status = bean.getStatus();
        // Before dispatch, the worker and classify buttons open pickers and commit sends a first
        // dispatch.
        if (MalfunctionBeanHelper.isStatusBeforeDispatch(status)) {
            this.mWorkerBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // 装载数据的容器
                    List<String> items = new ArrayList<String>();
                    List<String> item = new ArrayList<String>();
                    // The lists are rebuilt on each click, so entries loaded after the screen
                    // appeared are included.
                    transformMapToList(map, items, item);

                    new AlertDialog.Builder(getActivity()).setTitle(R.string.malfunction_select_workers)
                        .setItems(item.toArray(new CharSequence[map.size()]),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String value = items.get(which);
                                    MalfunctionManagerOpsFragment.this.getOpsArg().setClerkUserId(value);
                                    String title = item.get(which);
                                    MalfunctionManagerOpsFragment.this.mWorkerBtn.setHexagonText(title);
                                }
                            }).show();
                }
            });
            // Starts the classification from the order's current value, so committing without
            // choosing keeps it.
            String name = bean.getMClassifyName8LanguageMode(getLanguageMode());
            this.getOpsArg().setClassify(bean.getMClassify());
            this.mClassifyBtn.setHexagonText(name);
            this.mClassifyBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    List<String> items = new ArrayList<String>();
                    List<String> item = new ArrayList<String>();
                    transformMapToList(postClassify, items, item);
                    CharSequence[] itemName = item.toArray(new CharSequence[postClassify.size()]);
            new AlertDialog.Builder(getActivity()).setTitle(R.string.malfunction_choose_classify)
                .setItems(itemName,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String value = items.get(which);
                            MalfunctionManagerOpsFragment.this.getOpsArg().setClassify(value);
                            String title = item.get(which);
                            MalfunctionManagerOpsFragment.this.mClassifyBtn.setHexagonText(title);
                        }
                    }).show();
                }
            });
            this.mCommitBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The comment is trimmed before it is sent, so surrounding spaces are dropped.
                    String comment = mCommentEt.getText().toString().trim();
                    boolean showTimeToTenant = mShowTimeToTenantCb.isChecked();
                    mMalfunctionStaffOperationPresenter.managerDispatch(showTimeToTenant, comment);
                }
            });
        }

        // After dispatch, the buttons show the order's stored values. The argument is filled from
        // the bean so that resubmitting keeps any value the manager does not change.
        if (MalfunctionBeanHelper.isStatusAfterDispatch(status)) {
            String classify = getString(R.string.malfunction_order_classify) + "\n" + bean.getMClassifyName8LanguageMode(getLanguageMode());
            this.mClassifyBtn.setAfterClick(true, classify, R.drawable.post_content_click);

            String worker = getString(R.string.malfunction_order_worker) + "\n" + bean.getClerkUserName8LanguageMode(getLanguageMode());
            this.mWorkerBtn.setAfterClick(true, worker, R.drawable.post_content_click);

            String directorUserName8LanguageMode = bean.getDirectorUserName8LanguageMode(getLanguageMode());
            String postOrderPerson = getString(R.string.malfunction_post_order_person) + "\n" + directorUserName8LanguageMode;
            mManagerBtn.setAfterClick(true, postOrderPerson, R.drawable.post_content_click);

            String expectedWorking = bean.getExpectedWorking() + "\nmin";
            mExpectedWorkingBtn.setHexagonText(expectedWorking);
            // Copies the bean's duration into the argument as an int, so resubmitting keeps it.
            this.getOpsArg().setExpectedWorking((int)bean.getExpectedWorking());
            try {
                // The argument's start time is set only after formatting succeeds, so a failure
                // leaves both the button and the argument as they were.
                String startTime = bean.getStartTime().toString("yyyy/MM/dd\nHH:mm");
                this.mWorkStartTimeBtn.setHexagonText(startTime);
                this.getOpsArg().setStartTime(bean.getStartTime());
            } catch (Exception e) {
                // no set time
            }
            // The checkbox starts from the order's stored setting, and commit sends whatever it
            // shows then.
            this.mShowTimeToTenantCb.setChecked(bean.isShowTimeToTenant());

            this.mCommitBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    String comment = mCommentEt.getText().toString().trim();
                    boolean showTimeToTenant = mShowTimeToTenantCb.isChecked();
                    // Sends a change of dispatch details rather than a new dispatch, using the
                    // same argument object.
                    mMalfunctionStaffOperationPresenter.managerChangeDispatchInfo(showTimeToTenant, comment);
                }
            });
        }
    }

    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean) {
        // On success this marks the host activity's result as OK, asks the parent fragment to
        // reload the detail, and clears the comment. The parent must be a
        // MalfunctionStaffDetailFragment, or the cast throws.
        getActivity().setResult(Activity.RESULT_OK);
        arg.getDoType();
        ((MalfunctionStaffDetailFragment)getParentFragment()).reUpdateMalfunctionDetail();
        this.mCommentEt.setText("");
    }

    /**
     * On failure nothing is reset, so the entered values and comment stay for another try.
     */
    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {

    }

    /**
     * The loading, empty and failure states of the detail leave the screen as it is.
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {

    }

    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {

    }

}
