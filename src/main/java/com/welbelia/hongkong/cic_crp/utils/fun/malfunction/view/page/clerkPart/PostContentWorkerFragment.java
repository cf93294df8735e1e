/*
 * Shows a worker's view of one malfunction report and drives the work steps on it: starting work,
 * opening the work log, finishing through the completion page and calling the contact.
 * onCreateView reads the report id and tab position, then picks the title and the visible controls
 * for tabs 2 to 5. It also starts a GetMalfunctionDetail load that is handed the detail views. A
 * broadcast receiver built there is registered in onResume and removed in onPause; it keeps the
 * latest work list and phone number, which the log buttons and the call action read later.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ClerkUserDo;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingActivity;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.resource.Toast;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PostContentWorkerFragment extends Fragment implements View.OnClickListener
{
    static final int ADD_WORKING_RECORD_REQUEST = 1;
    /**
     * This is the extra key under which the report id is passed to WorkingActivity.
     */
    public static final String INTERRUPT_MALFUNCTION_ID = "malFunctionId";
    private static final String TAG = "PostContentWorkerFragment";
    int tabPosition;
    Button confirm;
    private RelativeLayout workingArea;

    private BroadcastReceiver receiver;
    private String workList;
    private String phone;

    private String malFunctionId;

    private String mMalFunctionId;

    public  Context mContext;
    private final String TYPE = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 读取布局文件
        View view = inflater.inflate(R.layout.malfunction_fragment_post_content_worker, container, false);
        // The fragment must be created with an arguments bundle holding "content_page" and
        // "malfunction_id"; a fragment without arguments fails here with a NullPointerException.
        Bundle bundle = getArguments();
        tabPosition = bundle.getInt("content_page");
        malFunctionId = bundle.getString("malfunction_id");
        mMalFunctionId = malFunctionId;

        Button startWorking = (Button) view.findViewById(R.id.start_working);
        workingArea = (RelativeLayout) view.findViewById(R.id.working_area);
        Button workingLog = (Button) view.findViewById(R.id.working_log);
        Button workingLog1 = (Button) view.findViewById(R.id.working_log1);
        Button endWorking = (Button) view.findViewById(R.id.end_working);
        workingLog1.setOnClickListener(this);
        confirm = (Button) view.findViewById(R.id.confirm);
        TextView backTitle = (TextView) view.findViewById(R.id.back_title);
        backTitle.setOnClickListener(this);
        startWorking.setOnClickListener(this);
        workingLog.setOnClickListener(this);
        endWorking.setOnClickListener(this);
        confirm.setOnClickListener(this);


        // Only tabs 2 to 5 change the title; any other value keeps the title set in the layout.
        switch (tabPosition)
        {
            case 2:
                backTitle.setText(R.string.malfunction_will_do_post);
                break;
            case 3:
                backTitle.setText(R.string.malfunction_working_post);
                break;
            case 4:
                backTitle.setText(R.string.malfunction_post_feedback);
                break;
            case 5:
                backTitle.setText(R.string.malfunction_done_post);
                break;
        }

        TextView postOwner = (TextView) view.findViewById(R.id.post_owner);
        TextView roomNo = (TextView) view.findViewById(R.id.room_no);
        TextView bookTime = (TextView) view.findViewById(R.id.book_time);
        TextView phoneContact = (TextView) view.findViewById(R.id.phone_contact);
        phoneContact.setOnClickListener(this);
        phoneContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneContact.getPaint().setAntiAlias(true);//抗锯齿

        TextView servicerName = (TextView) view.findViewById(R.id.servicer_name);
        TextView servicerComment = (TextView) view.findViewById(R.id.servicer_comment);
        TextView managerName = (TextView) view.findViewById(R.id.manager_name);
        TextView malfunctionNo = (TextView) view.findViewById(R.id.malfunction_no);
        TextView classify = (TextView) view.findViewById(R.id.classify);
        TextView managerComment = (TextView) view.findViewById(R.id.manager_comment);
        RelativeLayout rateArea = (RelativeLayout) view.findViewById(R.id.rateArea);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rateing_bar);
        LinearLayout priceArea = (LinearLayout) view.findViewById(R.id.price_area);
        TextView repairPrice = (TextView) view.findViewById(R.id.repair_price);

        // 获取报事详情
        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();

        // positionType and the false flag go to the task together with the rating bar and the text
        // views; nothing in this class writes to those views afterwards.
        GetMalfunctionDetail detailThread = new GetMalfunctionDetail(getActivity(), positionType, false,
                ratingBar, postOwner, roomNo, bookTime, phoneContact, servicerName, servicerComment, managerName,
                malfunctionNo, classify, managerComment, repairPrice);
        detailThread.execute(TYPE, userId, malFunctionId, userToken);

        // Each tab leaves a different set of controls visible. Tab 2 shows only the start button,
        // and tab 3 shows the working area. Tab 4 shows the second log button. Tab 5 shows the
        // working area without the end button, plus the rating area. Views that a case does not
        // name keep their layout visibility, so tab 4 leaves the price area as the layout sets it,
        // and any other tab value changes nothing.
        switch (tabPosition)
        {

            case 2:
                startWorking.setVisibility(View.VISIBLE);
                workingArea.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                priceArea.setVisibility(View.GONE);
                rateArea.setVisibility(View.GONE);
                workingLog1.setVisibility(View.GONE);
                break;
            case 3:
                workingArea.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.GONE);
                startWorking.setVisibility(View.GONE);
                priceArea.setVisibility(View.GONE);
                rateArea.setVisibility(View.GONE);
                workingLog1.setVisibility(View.GONE);
                break;
            case 4:
                workingArea.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                startWorking.setVisibility(View.GONE);
                rateArea.setVisibility(View.GONE);
                workingLog1.setVisibility(View.VISIBLE);
                break;
            case 5:
                confirm.setVisibility(View.GONE);
                workingArea.setVisibility(View.VISIBLE);
                endWorking.setVisibility(View.GONE);
                startWorking.setVisibility(View.GONE);
                workingLog1.setVisibility(View.GONE);
                rateArea.setVisibility(View.VISIBLE);
                break;
        }

        Button checkOriginal = (Button) view.findViewById(R.id.check_original);
        checkOriginal.setOnClickListener(this);

        // The receiver is created here once per view but only receives while it is registered
        // between onResume and onPause; values that arrived earlier stay in the fields.
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                //给workList赋值,抽取具体的工作记录
                if (action.equals("torsavia.project.cic_cr.action.get_work_list"))
                {
                    // workList keeps the last value received and is forwarded unchanged by both
                    // log buttons; it is null until the first such broadcast arrives.
                    workList = intent.getStringExtra("workList");//给workList赋值
                }

                if ("phone".equals(action))
                {
                    phone = intent.getStringExtra("phone");
                }
            }
        };

        return view;
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.start_working)//开始工作
        {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_worker_start)
                    .setMessage(R.string.malfunction_commit_start_time)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // 调用接口
                            String stTime = DateTime.now().toString();
                            UserInterface user = MalfunctionModule.getInstance().getUser();
                            String userId = user.getUserId();
                            String userToken = user.getUserToken();

                            ClerkUserDo task = new ClerkUserDo(getActivity());
                            // The values are passed in this order: user id, report id, start time,
                            // token.
                            task.execute(userId, malFunctionId, stTime, userToken);
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        }
        else if (id == R.id.working_log)
        {
            // Both log buttons open WorkingActivity with the same extras; the second button is the
            // one made visible on tab 4.
            Intent startIntent = new Intent(getActivity(), WorkingActivity.class);
            startIntent.putExtra(INTERRUPT_MALFUNCTION_ID, malFunctionId);
            startIntent.putExtra("workList", workList);
            startIntent.putExtra("tabPosition", tabPosition);
            startActivity(startIntent);
        }
        else if (id == R.id.working_log1)
        {
            Intent startIntent1 = new Intent(getActivity(), WorkingActivity.class);
            startIntent1.putExtra(INTERRUPT_MALFUNCTION_ID, malFunctionId);
            startIntent1.putExtra("workList", workList);
            startIntent1.putExtra("tabPosition", tabPosition);
            startActivity(startIntent1);
        }
        else if (id == R.id.end_working)
        {
            //跳转到完工页面
            MalfunctionActivity.startMalClerkDoneFragment(getActivity(), PostContentWorkerFragment.this, malFunctionId, 0)
                    .subscribe(new Action1<Result<PostContentWorkerFragment>>()
                    {
                        @Override
                        public void call(Result<PostContentWorkerFragment> fragmentResult)
                        {
                            if (fragmentResult.resultCode() == Activity.RESULT_OK)
                            {
                                PostContentWorkerFragment fragment = fragmentResult.targetUI();
                                Toast.Short(fragment.getActivity(), "完工成功");
                                fragment.getActivity().finish();
                            }
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(Throwable throwable)
                        {

                        }
                    });
        }
        else if (id == R.id.confirm)
        {
            getActivity().finish();
        }
        else if (id == R.id.back_title)
        {
            getActivity().finish();
        }
        else if (id == R.id.check_original)
        {
            // Unlike the feedback page, which opens PostOrderContentActivity, this opens
            // OriginalPostActivity with only the report id, under the "malFunctionId" key.
            Intent finishIntent = new Intent(getActivity(), OriginalPostActivity.class);
            finishIntent.putExtra("malFunctionId", malFunctionId);
            startActivity(finishIntent);
        }
        else if (id == R.id.phone_contact)
        {
            // CALL_PHONE is requested at run time first. If it is granted, the number stored by
            // the "phone" broadcast is dialled directly with ACTION_CALL, rather than the text
            // shown in phoneContact. If it is denied, a dialog reports the missing permission.
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                getActivity().startActivity(intent);
                            } else {
                                PermissionHelper.showMissingPermissionDialog(getActivity());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("torsavia.project.cic_cr.action.get_work_list");
        // Unlike the feedback page, this filter also lists the "phone" action, which is what lets
        // the receiver fill phone for the call button.
        filter.addAction("phone");
        // From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; earlier
        // versions lack the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
    }
}
