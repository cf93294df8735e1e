/*
 * Collects a sale price and a closing comment to mark one malfunction as done. The id comes from
 * the "malFunctionId" argument. Cancel pops the back stack, and commit asks for confirmation
 * before the private finish() checks the price and starts the ClerkUserDone task.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ClerkUserDone;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;

import org.joda.time.DateTime;

public class FinishFragment extends MalfunctionBaseFragment implements View.OnClickListener {

    private EditText priceEdit, commentEdit;
    private String malFunctionId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.malfunction_add_finish_comment, container, false);
        // Read from the arguments on every view creation. A missing key leaves the id null and it
        // is sent as such.
        malFunctionId = getArguments().getString("malFunctionId");
        priceEdit = (EditText) root.findViewById(R.id.price);
        commentEdit = (EditText) root.findViewById(R.id.comment);
        Button cancel = (Button) root.findViewById(R.id.cancel);
        Button commit = (Button) root.findViewById(R.id.commit);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            // Leaves the screen without sending anything.
            getFragmentManager().popBackStack();

        } else if (i == R.id.commit) {
            String message = getResources().getString(R.string.malfunction_alert);
            // Only the positive button submits. The negative button has no listener and just
            // closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null).create();
            dialog.show();

        }
    }

    /**
     * A private helper of this fragment, separate from Activity.finish.
     */
    private void finish() {
        String salePrice = priceEdit.getText().toString().trim();
        // An empty price, after trimming, blocks the submission with a prompt. An empty comment is
        // allowed.
        if (TextUtils.isEmpty(salePrice)) {
            showInfo(R.string.malfunction_fill_in_price);
        } else {
            String doneComment = commentEdit.getText().toString().trim();
            // The completion time is this device's current time in Joda's default ISO form,
            // including the zone offset.
            String doneDate = DateTime.now().toString();
            UserInterface user = MalfunctionModule.getInstance().getUser();
            // The positional order is user id, malfunction id, done time, comment, price, token,
            // and ClerkUserDone must read them in this same order.
            String[] params = {user.getUserId(), malFunctionId, doneDate, doneComment, salePrice, user.getUserToken()};
            new ClerkUserDone(getActivity()).execute(params);
        }
    }
}
