/*
 * Base for staff-side malfunction detail pages: it connects a detail presenter and a
 * staff-operation presenter to the page and offers a dialog for sending a note between roles. In
 * onViewCreated both presenters are built from the malfunction id in the fragment arguments and
 * get this fragment as their view; onDestroyView detaches them. Subclasses must call
 * super.onViewCreated before using either getter, since both return null until then. updateOrder
 * maps a button key to a dialog title and to one presenter call that carries the typed note.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionStaffOperationPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionStaffOperationsView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.CrpMalfunctionPageStarterView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public abstract class MalfunctionStaffDetailBaseFragment extends MalfunctionBaseFragment
        implements UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1,
        CrpMalfunctionPageStarterView, MalfunctionBaseView,
        MalfunctionDetailView, MalfunctionStaffOperationsView {

    private MalfunctionDetailPresenter mMalfunctionDetailPresenter;
    private MalfunctionStaffOperationPresenter mMalfunctionStaffOperationPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id stored under "ARG_MalfunctionId"; getArguments() must have been set, or
        // this throws.
        String malfunctionId = getMalfunctionId();
        mMalfunctionStaffOperationPresenter = new MalfunctionStaffOperationPresenter(malfunctionId);
        mMalfunctionStaffOperationPresenter.attachView(this);
        mMalfunctionDetailPresenter = new MalfunctionDetailPresenter(malfunctionId);
        mMalfunctionDetailPresenter.attachView(this);

    }


    @Override
    public void onDestroyView() {
        // Detaches the views that onViewCreated attached; both fields are non-null only if
        // onViewCreated has run.
        super.onDestroyView();
        mMalfunctionStaffOperationPresenter.detachView(false);
        mMalfunctionDetailPresenter.detachView(false);
    }
    public MalfunctionDetailPresenter getMalfunctionDetailPresenter() {
        return mMalfunctionDetailPresenter;
    }

    protected String getMalfunctionId() {
        return getArguments().getString("ARG_MalfunctionId");
    }


    public MalfunctionStaffOperationPresenter getMalfunctionStaffOperationPresenter() {
        return mMalfunctionStaffOperationPresenter;
    }

    /**
     * Shows a note dialog and, on confirm, sends the note through the staff-operation presenter.
     * params picks the direction of the message, and hintRequired decides whether an empty note is
     * refused.
     */
    protected void updateOrder(String params, boolean hintRequired) {
        int stringRest = R.string.ot_detail_Please_enter_a_note;
        int possible = hintRequired ? R.string.ot_detail_required
                : R.string.ot_detail_optional;
        // The hint joins the "please enter a note" text with the "required" or "optional" text,
        // chosen by hintRequired.
        String hint = getString(stringRest) + getString(possible);

        // Inflated with no parent; setView below places it inside the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.malfunction_layout_dialog_ops, null, false);

        final EditText dialog_et_ops = (EditText) view.findViewById(R.id.et_malfunction_layout_dialog_ops);
        Button dialog_cancelBtn = (Button) view.findViewById(R.id.cancelBtn_malfunction_layout_dialog_ops);
        Button dialog_confirmBtn = (Button) view.findViewById(R.id.confirmBtn_malfunction_layout_dialog_ops);

        dialog_et_ops.setHint(hint);

        // Unknown keys leave -1, which the default label below maps to the
        // customer-service-to-manager title; id 1 is never produced.
        int opsTypeId = -1;
        switch (params) {
            case "mCsMsgManagerBtn":
                opsTypeId = 0;
                break;
            case "mManagerMsgCsBtnBtn":
                opsTypeId = 2;
                break;
            case "mWorkerMsgManagerBtn":
                opsTypeId = 3;
                break;
            case "mManagerMsgWorkerBtn":
                opsTypeId = 4;
                break;
        }

        int opsTypeTitle;
        switch (opsTypeId) {
            // default shares case 0's branch, so opsTypeTitle is always assigned.
            default:
            case 0: {
                /*客服->经理*/
                opsTypeTitle = R.string.malfunction_19;
                break;
            }
            case 2: {
                /*经理->客服*/
                opsTypeTitle = R.string.malfunction_17;
                break;
            }
            case 3: {
                /*员工->经理*/
                opsTypeTitle = R.string.malfunction_18;
                break;
            }
            case 4: {
                /*经理->员工*/
                opsTypeTitle = R.string.malfunction_20;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(opsTypeTitle).setView(view);
        // show() builds and displays the dialog at once. The listeners are then attached to the
        // buttons inside the custom view, so the dialog adds no buttons of its own.
        final AlertDialog dialog = builder.show();
        dialog_cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                CharSequence msg = dialog_et_ops.getText().toString();
                // A required but empty note shows a prompt and returns without dismissing, so the
                // user can type and confirm again.
                if (hintRequired && TextUtils.isEmpty(msg)) {
                    showInfo(R.string.ot_detail_Please_enter_a_note);
                    return;
                }
                // Dispatch repeats the key mapping above. For example, "mWorkerMsgManagerBtn" gets
                // title malfunction_18 and calls workerMsgManager, and an unknown key falls to
                // csMsgManager, matching its default title.
                switch (params) {
                    case "mCsMsgManagerBtn":
                    default:
                        /*客服->经理*/
                        getMalfunctionStaffOperationPresenter().csMsgManager(msg.toString());
                        break;
                    case "mManagerMsgCsBtnBtn":
                    /*经理->客服*/
                        getMalfunctionStaffOperationPresenter().managerMsgCs(msg.toString());
                        break;
                    case "mWorkerMsgManagerBtn":
                    /*员工->经理*/
                        getMalfunctionStaffOperationPresenter().workerMsgManager(msg.toString());
                        break;
                    case "mManagerMsgWorkerBtn":
                    /*经理->员工*/
                        getMalfunctionStaffOperationPresenter().managerMsgWorker(msg.toString());
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Both staff-update result callbacks do nothing here; subclasses may override them.
     */
    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {

    }

    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean) {

    }


}
