/*
 * Lets the user add a visitor manager or edit an existing one, choosing between the two by whether
 * a VisitorManagementBean was passed in the arguments. The Builder puts that bean in the
 * arguments. initViews then reads it back and decides on the title, the buttons, the pre-filled
 * fields and the selected ID type. In edit mode the toolbar save action writes the form into the
 * passed bean. In add mode the submit button builds a new bean with id "0". Both paths go through
 * VisitorManagementOperationPresenter.editVisitorManagement, and on success
 * showEditVisitorManagementSuccUi sets RESULT_OK and navigates back.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Acts as the presenter's view, so the presenter reports the outcome of editVisitorManagement back
 * through the show...Ui callbacks below.
 */
public class VisitorManagementEditFragment extends VisitorManagementBaseFragment
        implements VisitorManagementOperationsView {



    /**
     * page tag with simple class name
     */
    public static final String PAGE_TAG = VisitorManagementEditFragment.class.getSimpleName();
    /**
     * View references bound in onCreateView; they are used only after that point, from initViews
     * and the listeners it installs.
     */
    LinearLayout mVisitorCertificateInformation;
    TextView mOtherCardTv;
    ImageView mIdCardIv;
    TextView mIdCardTv;
    ImageView mOtherCardIv;
    TextView mSubmitVisitorTv;
    EditTextByBytes mUserNameET;
    EditTextByBytes mIDNumbarET;
    EditTextByBytes mTelPhoneET;
    /**
     * Null means add mode, non-null means edit mode; set in initViews from the
     * "ARG_VisitorManagementBean" argument and mutated in place when an edit is saved.
     */
    private VisitorManagementBean managementBean; //编辑管理员。
    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so it lives only as
     * long as the fragment's view.
     */
    private VisitorManagementOperationPresenter operationPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; dataAction currently reaches only the empty initArgs.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitormanagement_edit, container, false);
        mVisitorCertificateInformation = view.findViewById(R.id.visitorCertificateInformation_visitor_register_fragment_detail_list_item);
        mOtherCardTv = view.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
        mOtherCardTv = view.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
        mIdCardIv = view.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
        mIdCardTv = view.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
        mOtherCardIv = view.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
        mSubmitVisitorTv = view.findViewById(R.id.submitVisitorTv_visitor_register_fragment);
        mTelPhoneET = view.findViewById(R.id.TelPhoneET_visitormanagement_edit_fragment);
        mIDNumbarET = view.findViewById(R.id.IDNumbarET_visitormanagement_edit_fragment);
        mUserNameET = view.findViewById(R.id.UserNameET_visitormanagement_edit_fragment);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String visitorManagementId = getArguments().getString("ARG_VisitorManagementId");
        // A new presenter is made each time the view is created, matching the detach in
        // onDestroyView.
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        // The presenter has to be attached first, because the listeners installed by uiAction call
        // operationPresenter.
        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter so that results arriving after the view is gone are not delivered
        // to it.
        operationPresenter.detachView(false);
    }


    /* Data setup actions should always be contained here.*/
    void dataAction() {
        initArgs();
    }

    /* UI setup actions should be arranged here....*/
    void uiAction() {
        // getView() is non-null here because onCreateView has already returned the inflated view.
        findViews(getView());
        initUI();
    }

    /**
     * get from arguments by key .
     */
    private void initArgs() {
    }

    /**
     * find views .
     */
    private void findViews(View view) {
    }

    /**
     * set listeners.
     */
    private void setOnInteractListener() {
    }


    /**
     * set ui ,if need, initialize views.
     */
    private void initUI() {
        // initViews must run before setOnInteractListener; currently all listeners are wired
        // inside initViews.
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Same key that Builder.create writes; a null result, as from newAdditionInstance, puts
        // the page in add mode.
        managementBean = getArguments().getParcelable("ARG_VisitorManagementBean");
        mUserNameET.setMode2CalculateStringLength();
        // Byte limits: name 50, ID number 100, phone 15.
        mUserNameET.setBytesLimit(50);
        mIDNumbarET.setBytesLimit(100);
        mTelPhoneET.setBytesLimit(15);
        // The title reflects the mode: the edit title when a bean exists, otherwise the add title.
        getToolBarManager().setTitle(managementBean != null?  getString(R.string.visitor_edit_visitor_manager_edit_fragment) : getResourceString(R.string.visitor_add_new_visitor_manager_fragment));
        // The toolbar save action is shown only in edit mode; its handler writes into
        // managementBean, so it relies on that bean being non-null.
        getToolBarManager().showSave(managementBean != null).showManager(false).clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //电话号码长度不够
                if (SysRes.isNotNAstring(mTelPhoneET.getText().toString()) && (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15)) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
                // A fresh confirmation dialog is built on every save click, unlike the cached
                // mDialog used by the submit path.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_to_save)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                managementBean.setUserName(mUserNameET.getText().toString());
                                // The ID type is derived from which check image is visible: "1"
                                // when the ID-card image shows, otherwise "2", even when neither
                                // image is visible.
                                if (mIdCardIv.getVisibility() == View.VISIBLE) {
                                    managementBean.setIDType("1");
                                } else {
                                    managementBean.setIDType("2");
                                }
                                managementBean.setIDNumber(mIDNumbarET.getText().toString());
                                managementBean.setTelPhone(mTelPhoneET.getText().toString());
                                // Sends the existing bean, with its id unchanged, so the presenter
                                // edits that record.
                                operationPresenter.editVisitorManagement(managementBean);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null).create();
                dialog.show();
            }
        });
        if (managementBean != null) {
            // A literal "null" string from the bean is shown as an empty field.
            mUserNameET.setText("null".equals(managementBean.getUserName()) ? "" : managementBean.getUserName());
            mIDNumbarET.setText("null".equals(managementBean.getIDNumber()) ? "" : managementBean.getIDNumber());
            mTelPhoneET.setText("null".equals(managementBean.getTelPhone())? "" : managementBean.getTelPhone());
            // Submit is enabled up front in edit mode because the name watcher is added only after
            // this setText, so it does not fire for the pre-filled text.
            mSubmitVisitorTv.setEnabled(true);
            mUserNameET.setSelection(mUserNameET.getText().length());
            mIDNumbarET.setSelection(mIDNumbarET.getText().length());
            // Places the cursor at the end of each pre-filled value.
            mTelPhoneET.setSelection(mTelPhoneET.getText().length());
        } else {
            mSubmitVisitorTv.setEnabled(false);
        }
        mUserNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty name enables both the add-mode submit button and the toolbar save
                // action; clearing the name disables both.
                if (s.length() > 0) {
                    mSubmitVisitorTv.setEnabled(true);
                    getToolBarManager().getSave().setEnabled(true);
                } else {
                    getToolBarManager().getSave().setEnabled(false);
                    mSubmitVisitorTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Add-mode entry point; it uses the same phone-length rule as the toolbar save before
        // opening the confirmation dialog.
        mSubmitVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //电话号码长度不够
                if (SysRes.isNotNAstring(mTelPhoneET.getText().toString()) && (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15)) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
                //显示确认提交弹出框
                showDialog4();
            }
        });
        // The submit button is visible only in add mode; edit mode relies on the toolbar save
        // instead.
        SysRes.setVisibleOrGone(mSubmitVisitorTv, managementBean == null);
        if (managementBean != null) {
            // The check image marks the chosen type. If IDType is neither "1" nor "2", both images
            // stay hidden and saving would then store "2".
            SysRes.setVisibleOrGone(mIdCardIv, "1".equals(managementBean.getIDType()));
            SysRes.setVisibleOrGone(mOtherCardIv, "2".equals(managementBean.getIDType()));
            // The selected label is drawn in #4B4B4B and the unselected one in colorAccent.
            mIdCardTv.setTextColor("1".equals(managementBean.getIDType()) ? Color.parseColor("#4B4B4B") : getResources().getColor(R.color.colorAccent));
            mOtherCardTv.setTextColor("2".equals(managementBean.getIDType()) ? Color.parseColor("#4B4B4B") : getResources().getColor(R.color.colorAccent));
        } else {
            // Add mode defaults to the ID-card type ("1").
            SysRes.setVisibleOrGone(mIdCardIv, true);
            mIdCardTv.setTextColor(Color.parseColor("#4B4B4B"));
            mOtherCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
            SysRes.setVisibleOrGone(mOtherCardIv, false);
        }
        // The two label clicks switch the selection, keeping exactly one image visible and
        // swapping the label colours.
        mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mIdCardIv, true);
                SysRes.setVisibleOrGone(mOtherCardIv, false);
                mOtherCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                mIdCardTv.setTextColor(Color.parseColor("#4B4B4B"));
            }
        });
        mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mOtherCardIv, true);
                SysRes.setVisibleOrGone(mIdCardIv, false);
                mIdCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                mOtherCardTv.setTextColor(Color.parseColor("#4B4B4B"));
            }
        });
        boolean submitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();//得到当前的表单状态的证件信息状态
        // The certificate section (ID type and number) is shown or hidden according to the
        // register module's current setting, independent of add or edit mode.
        SysRes.setVisibleOrGone(mVisitorCertificateInformation, submitCertificateInformation);
    }

    /**
     * Lazily created by showDialog4 and reused for later submits.
     */
    private AlertDialog mDialog;

    private void showDialog4() {
        // The dialog is built once; later calls just show the same instance again.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit_submit_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null).create();
        }
        mDialog.show();
    }

    private void req2Comfirm() {
        VisitorManagementBean visitorManagementBean = new VisitorManagementBean();
        // The id "0" is what marks this bean as a new record, unlike the edit path, which keeps
        // the existing id.
        visitorManagementBean.setVisitorManagementId("0");
        visitorManagementBean.setUserName(mUserNameET.getText().toString());
        if (mIdCardIv.getVisibility() == View.VISIBLE) {
            visitorManagementBean.setIDType("1");
        } else {
            visitorManagementBean.setIDType("2");
        }
        visitorManagementBean.setIDNumber(mIDNumbarET.getText().toString());
        visitorManagementBean.setTelPhone(mTelPhoneET.getText().toString());
        // Add and edit both use the same presenter call; they differ only in the bean passed.
        operationPresenter.editVisitorManagement(visitorManagementBean);
    }


    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg, ResultBean result) {
        // RESULT_OK tells the hosting activity's caller that data changed before the page closes.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg) {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }


    /**
     * Holds only the bean to edit, which survives parcelling so the page can be rebuilt with the
     * same mode.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementEditFragment> implements Parcelable {

        private VisitorManagementBean mVisitorManagementBean;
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


        public Builder(Context context, VisitorManagementBean management) {
            super(context);
            // A null management bean builds an add page; a non-null one builds an edit page for
            // that record.
            mVisitorManagementBean = management;
        }

        public static Builder newAdditionInstance() {
            // Passes a null context and a null bean, so the resulting page opens in add mode.
            return new Builder(null, null);
        }

        @Override
        public VisitorManagementEditFragment create() {
            VisitorManagementEditFragment fragment = new VisitorManagementEditFragment();
            Bundle args = new Bundle();
            // Stored under the key that initViews reads; a null bean is stored as null, giving add
            // mode.
            args.putParcelable("ARG_VisitorManagementBean", mVisitorManagementBean);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getPageTag() {
            return VisitorManagementEditFragment.PAGE_TAG;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the bean is written; createFromParcel restores it through the protected
            // constructor below.
            dest.writeParcelable(this.mVisitorManagementBean, flags);
        }

        protected Builder(Parcel in) {
            // Reads the bean back with its own class loader, in the same single-field layout that
            // writeToParcel uses.
            this.mVisitorManagementBean = in.readParcelable(VisitorManagementBean.class.getClassLoader());
        }


    }


}
