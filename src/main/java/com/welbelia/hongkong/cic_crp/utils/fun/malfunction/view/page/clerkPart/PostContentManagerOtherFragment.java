/*
 * Shows read-only details of a malfunction order on the manager's other-orders page, and offers
 * buttons to view the original order and the work log. onCreateView fetches the details into text
 * views according to the tab. A receiver registered only while the fragment is resumed stores the
 * work-log text from a broadcast. onClick then either reports an empty log or opens
 * WorkingActivity with that text.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingActivity;

/**
 * @ 功能描述：经理部的其他工单界面
 */

public class PostContentManagerOtherFragment extends MalfunctionBaseFragment implements View.OnClickListener {

    /**
     * Order type sent with the detail request, the same value the dispatch page uses.
     */
    private final String TYPE = "1";
    private String malFunctionId;
    RatingBar rate;
    private BroadcastReceiver receiver;
    /**
     * Work-log text from the "get_work_list" broadcast; it stays null until such a broadcast is
     * received.
     */
    private String workList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.malfunction_fragment_post_content_managers_other, container, false);

        Bundle bundle = getArguments();
        int tabPosition = bundle.getInt("content_page");
        malFunctionId = bundle.getString("malfunction_id");

        TextView manager_name = (TextView)root.findViewById(R.id.manager_name);
        TextView manager_opinion = (TextView)root.findViewById(R.id.manager_comment);
        TextView who_copy_to = (TextView)root.findViewById(R.id.servicer_name);

        TextView order_code = (TextView)root.findViewById(R.id.order_code);
        TextView order_code_ap_time = (TextView)root.findViewById(R.id.book_time);
        TextView order_classify = (TextView)root.findViewById(R.id.order_classify);
        TextView copy_to_remark = (TextView)root.findViewById(R.id.servicer_comment);
        TextView worker_name = (TextView)root.findViewById(R.id.worker_name);
        TextView worker_price = (TextView)root.findViewById(R.id.repair_price);
        RatingBar ratingBar = (RatingBar)root.findViewById(R.id.rateing_bar);
        // Disabled so the rating is shown but cannot be changed here.
        ratingBar.setEnabled(false);

        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();
        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();

        // Tabs 1 and 2 hide the price area and request details without the rating bar. Tab 3 also
        // passes the rating bar. Any other tab value starts no detail request.
        switch (tabPosition){
            case 1:
            case 2:
                root.findViewById(R.id.price_area).setVisibility(View.GONE);
                new GetMalfunctionDetail(getActivity(),positionType,false,manager_name,
                        manager_opinion,who_copy_to,order_code,
                        order_code_ap_time,order_classify,copy_to_remark,
                        worker_name,worker_price).execute(TYPE,userId,malFunctionId,userToken);
                break;
            case 3:
                new GetMalfunctionDetail(getActivity(),ratingBar,positionType,manager_name,
                        manager_opinion,who_copy_to,order_code,
                        order_code_ap_time,order_classify,copy_to_remark,
                        worker_name,worker_price).execute(TYPE,userId,malFunctionId,userToken);
                break;
        }

        Button original = (Button)root.findViewById(R.id.check_original);
        original.setOnClickListener(this);
        Button workingLog =  (Button) root.findViewById(R.id.check_working_log);
        workingLog.setOnClickListener(this);

        // Created here but registered in onResume, so the work log is captured only while this
        // fragment is resumed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("torsavia.project.cic_cr.action.get_work_list")) {
                    workList = intent.getStringExtra("workList");
                    Log.d("施工记录",workList);
                }
            }
        };

        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) {
            getActivity().finish();
        } else if (id == R.id.check_original) {
            Intent intent = new Intent(getActivity(), OriginalPostActivity.class);
            intent.putExtra("malFunctionId",malFunctionId);
            startActivity(intent);
        } else if (id == R.id.check_working_log) {
            // Only the exact text "[]" counts as an empty log. Any other value, including none
            // received yet, opens WorkingActivity with it.
            if ("[]".equals(workList)) {
                showInfo(R.string.malfunction_no_work_log);
            } else {
                Intent intent1 = new Intent(getActivity(), WorkingActivity.class);
                intent1.putExtra("malFunctionId", malFunctionId);
                intent1.putExtra("workList", workList);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("torsavia.project.cic_cr.action.get_work_list");
        // From API 33 the receiver is registered as not exported, so it does not accept broadcasts
        // from other apps. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so the receiver is never registered twice.
        getActivity().unregisterReceiver(receiver);
    }
}
