/*
 * Shows the service feedback page for one malfunction report and lets the user rate the service.
 * onCreateView reads the report id and tab position from the arguments, wires the buttons, starts
 * an asynchronous detail load for the poster and contact fields, and builds a broadcast receiver.
 * onResume registers that receiver and onPause removes it, so it only listens while the page is in
 * front. A nonzero star rating is sent through ReturnVisit only after the user confirms a dialog.
 * The commit button is shown only on tab position 2, and only when the position check allows it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ReturnVisit;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

public class PostContentServiceFeedBackFragment extends MalfunctionBaseFragment implements View.OnClickListener
{

    int tabPosition;
    private String malFunctionId;
    private TextView mContactType;
    List<String> contacts;
    RatingBar mRatingBar;

    private BroadcastReceiver receiver;
    private String workList;
    private String phone;
    private final String TYPE = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 读取布局文件
        View view = inflater.inflate(R.layout.malfunction_fragment_post_content_service_feedback, container, false);
        // The fragment must be created with an arguments bundle holding "content_page" and
        // "malfunction_id"; a null bundle fails here with a NullPointerException before any view
        // is wired.
        Bundle bundle = getArguments();
        tabPosition = bundle.getInt("content_page");
        malFunctionId = bundle.getString("malfunction_id");

        Button commit = (Button) view.findViewById(R.id.commit);
        commit.setOnClickListener(this);

        mRatingBar = (RatingBar) view.findViewById(R.id.rateing_bar);
        // The listener only logs the new value; the score that is sent is read from the bar when
        // commit is pressed.
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b)
            {
                Log.i("mRatingBar", "" + v);
            }
        });

        TextView postPeople = (TextView) view.findViewById(R.id.post_people);
        mContactType = (TextView) view.findViewById(R.id.contact_type);
        mContactType.setOnClickListener(this);
        // setFlags replaces all of the paint's flags with the underline flag, which clears
        // anti-aliasing, so the next line switches it back on.
        mContactType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mContactType.getPaint().setAntiAlias(true);//抗锯齿

        TextView backTitle = (TextView) view.findViewById(R.id.back_title);
        backTitle.setOnClickListener(this);

        Button checkOriginal = (Button) view.findViewById(R.id.check_original);
        checkOriginal.setOnClickListener(this);

        //对权限进行校验
        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();
        // positionType is read above but does not enter this decision; the helper's result is
        // combined with the tab check, so on tab 3 the commit button stays hidden whatever the
        // helper returns.
        Boolean visibleORnot = MalfunctionBeanHelper.chooseObj8PositionType(false, true, false, false, false, false);
        SysRes.setVisibleOrGone(view.findViewById(R.id.commit), visibleORnot && tabPosition == 2);

        // This list is handed to GetMalfunctionDetail together with the poster and contact views,
        // and its two entries are passed as they stand.
        contacts = new ArrayList<>();
        contacts.add("11");
        contacts.add("PostContentServiceFeedBackFragment");

        // 获取报事详情
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();

        GetMalfunctionDetail detail = new GetMalfunctionDetail(getActivity(), contacts, positionType,
                postPeople, mContactType);
        // TYPE is "0" here, while the worker page passes "2" as the first argument to the same
        // task.
        detail.execute(TYPE, userId, malFunctionId, userToken);

        // The receiver is created once per view, but it only receives between the registration in
        // onResume and the removal in onPause.
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                //给workList赋值,抽取具体的工作记录
                if (action.equals("torsavia.project.cic_cr.action.get_work_list"))
                {
                    workList = intent.getStringExtra("workList");//给workList赋值
                    Log.d("施工记录", workList);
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
        //根据不同的按钮进行响应
        int id = v.getId();
        if (id == R.id.check_original)
        {
            // Opens the original report page with the report id, the current tab position and a
            // fixed "Id" extra of 4.
            Intent finishIntent = new Intent(getActivity(), PostOrderContentActivity.class);
            //传递报事单号
            finishIntent.putExtra("malfunction_id", malFunctionId);
            //需要知道当前是第几个model
            finishIntent.putExtra("tab_position", tabPosition);
            finishIntent.putExtra("Id", 4);
            startActivity(finishIntent);
        }
        else if (id == R.id.back_title)
        {
            getActivity().finish();
        }
        //打电话
        else if (id == R.id.contact_type)
        {
            callPhone(mContactType.getText().toString());
        }
        // 确认提交: 未评分不能提交
        else if (id == R.id.commit)
        {
            // The cast truncates the rating: 3.5 stars becomes 3, and 0.5 stars becomes 0, which
            // counts as not rated and is blocked below.
            int score = (int) mRatingBar.getRating();
            //分数校验
            if (score != 0)
            {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.malfunction_confirm_commit_title)
                        .setMessage(R.string.malfunction_no_edit_more)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // 调用回访接口
                                UserInterface user = MalfunctionModule.getInstance().getUser();
                                String userId = user.getUserId();
                                String userToken = user.getUserToken();

                                ReturnVisit visit = new ReturnVisit(getActivity());
                                // The values are sent as strings in this order: user id, report
                                // id, "true", an empty string, the truncated score, another empty
                                // string and the token. score was captured before the dialog
                                // opened, so changing the stars while the dialog is open does not
                                // change what is sent.
                                visit.execute(userId, malFunctionId, Boolean.toString(true), "", Integer.toString(score), "", userToken);
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
            }
            else
            {
                showInfo(R.string.malfunction_please_score_the_service);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("torsavia.project.cic_cr.action.get_work_list");
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to it; older versions have no such flag.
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
