/*
 * Shows a malfunction order on the manager dispatch page and lets the manager assign a worker,
 * pick a service category, confirm the submitter and add a comment before submitting, or withdraw
 * the order. onCreate fills two insertion-ordered maps of workers and categories through
 * background tasks. onCreateView fetches the order details into the views according to the tab. A
 * broadcast receiver, built in onCreateView and registered only between onResume and onPause,
 * copies the category text and id, the manager remark and the display flags into fields that
 * onClick later reads. Submission is allowed only after a worker, the submitter and a comment have
 * all been set.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetItemClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetWorkers;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.MalfunctionWithdraw;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ToClerkUser;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.PostContentButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 功能描述：经理部的派人工单界面（未安排）（已取消）
 */

public class PostContentManagerDispatchFragment extends MalfunctionBaseFragment implements View.OnClickListener {

    /**
     * Order type sent as the first argument of every GetMalfunctionDetail request in this
     * fragment.
     */
    private final String TYPE = "1";//工单类型
    /**
     * Order id read from the "malfunction_id" argument, and passed to the detail, withdraw, submit
     * and original-order calls.
     */
    private String malFunctionId;
    /**
     * Set only by the worker dialog; while it is empty, commit shows the select-worker message
     * instead of submitting.
     */
    private String workerId;
    /**
     * Comment returned by AddCommentActivity, sent back to it for editing and sent with the
     * submission.
     */
    private String comment;
    /**
     * Read from the "content_page" argument: 2 switches to withdraw mode, and 1 lets the comment
     * button open the editor.
     */
    int tabPosition;
    /**
     * Category id, set either by the category dialog or by a CLASSIFY broadcast, and sent with the
     * submission.
     */
    private String classifyId;
    private String managerRemark;
    /**
     * Static, so the last value received is shared by every instance of this fragment; when true,
     * the receiver hides the copy-to rows.
     */
    private static boolean isManager;//是否是经理或部长
    PostContentButton addComment;
    Button classify_c;
    PostContentButton postPerson;
    private LinearLayout mPostBookTimeLy;
    private BroadcastReceiver receiver;
    private static final String TAG = "PostContentManagerDispatchFragment";

    /**
     * Worker id to display name, in insertion order, so list positions built from it match the
     * dialog rows.
     */
    private LinkedHashMap<String, String> map;//保存工人
    /**
     * Category id to display name, used the same way as the worker map for the category dialog.
     */
    private LinkedHashMap<String, String> postClassify;//服务类别
    private static boolean sShowBookTime;//是否显示预约时间
    public static final String UPDATE_CLASSIFY = "update_classify";//服务类别
    public static final String CLASSIFY = "classify";//服务类别
    public static final String MANAGER_REMARK = "managerRemark";//经理
    /**
     * Matched in onActivityResult to recognise the result of AddCommentActivity.
     */
    private final int MANAGER_ADD_COMMENT_ACTIVITY_REQUEST_CODE = 2;//Requescode

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests start before any view exists and are given the maps, so the worker and
        // category dialogs can show only what is in the maps when they are opened.
        UserInterface user = MalfunctionModule.getInstance().getUser();
        map = new LinkedHashMap<>();
        new GetWorkers(getActivity(), map).execute(user.getUserId(), user.getUserToken());
        postClassify = new LinkedHashMap<>();
        new GetItemClass(getActivity(), postClassify).execute("2", "1", "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.malfunction_fragment_post_content_managers, container, false);

        mPostBookTimeLy = (LinearLayout) root.findViewById(R.id.post_book_time_ly);
        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so this fragment must always be created with an
        // arguments bundle.
        malFunctionId = bundle.getString("malfunction_id");
        tabPosition = bundle.getInt("content_page");

        Button cancel = (Button) root.findViewById(R.id.cancel);
        Button commit = (Button) root.findViewById(R.id.commit);
        Button backOut= (Button) root.findViewById(R.id.backout);

        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        backOut.setOnClickListener(this);

        addComment = (PostContentButton) root.findViewById(R.id.add_order_comment);
        addComment.setOnClickListener(this);
        postPerson = (PostContentButton) root.findViewById(R.id.post_order_person);
        postPerson.setOnClickListener(this);
        PostContentButton orderWorker = (PostContentButton) root.findViewById(R.id.order_worker);
        orderWorker.setOnClickListener(this);

        TextView postCode = (TextView) root.findViewById(R.id.order_code);
        TextView postTime = (TextView) root.findViewById(R.id.post_submit_time);//提交工单时间
        TextView bookTime = (TextView) root.findViewById(R.id.book_time);
        TextView classify = (TextView) root.findViewById(R.id.classify);
        classify_c = (Button) root.findViewById(R.id.classify_c);
        classify_c.setOnClickListener(this);
        TextView copyToWhoView = (TextView) root.findViewById(R.id.servicer_name_title);
        TextView copyToWhoNameInfoView = (TextView) root.findViewById(R.id.servicer_name);
        TextView copyToWhoCommentView = (TextView) root.findViewById(R.id.servicer_comment_title);
        TextView copyToWhoCommentInfoView = (TextView) root.findViewById(R.id.servicer_comment);
        TextView originalPost = (TextView) root.findViewById(R.id.check_original);
        originalPost.setOnClickListener(this);//查看工单

        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();
        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();

        // Tab 2 is withdraw mode: commit and the category picker are hidden, withdraw and the
        // plain category text are shown, and the detail request also gets the three action
        // buttons.
        if (tabPosition==2){
            commit.setVisibility(View.GONE);
            backOut.setVisibility(View.VISIBLE);
            classify_c.setVisibility(View.GONE);
            classify.setVisibility(View.VISIBLE);
            TextView[] infoViews = {postCode, bookTime, postTime, classify, copyToWhoNameInfoView, copyToWhoCommentInfoView};
            new GetMalfunctionDetail(getActivity(), positionType, true, addComment, postPerson, orderWorker, infoViews).execute(TYPE, userId, malFunctionId, userToken);
        }

        // Runs for every tab and fills the info views, with the category button standing in the
        // category slot.
        TextView[] infoViews = {postCode, bookTime, postTime, classify_c, copyToWhoNameInfoView, copyToWhoCommentInfoView};
        new GetMalfunctionDetail(getActivity(), positionType, true, infoViews).execute(TYPE, userId, malFunctionId, userToken);
        // Created here but registered in onResume, so broadcasts that arrive before the fragment
        // resumes or after it pauses are not seen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // UPDATE_CLASSIFY is also sent by this fragment's own category dialog, so the
                // button text changes through this path.
                if (action.equals(UPDATE_CLASSIFY)) {
                    String value = intent.getStringExtra("value");
                    classify_c.setText(value);
                } else if (action.equals(CLASSIFY)) {
                    classifyId = intent.getStringExtra("classifyId");
                } else if (action.equals(MANAGER_REMARK)) {
                    managerRemark = intent.getStringExtra(MANAGER_REMARK);
                } else if (action.equals("isManager")) {
                    // Both flags default to false when the extras are missing, which hides the
                    // booking-time row and keeps the copy-to rows visible.
                    isManager = intent.getBooleanExtra("isManagerExtra", false);
                    sShowBookTime = intent.getBooleanExtra("showBookTime", false);
                    mPostBookTimeLy.setVisibility(sShowBookTime ? View.VISIBLE : View.GONE);
                    if (isManager) {
                        copyToWhoView.setVisibility(View.GONE);
                        copyToWhoCommentView.setVisibility(View.GONE);
                        copyToWhoNameInfoView.setVisibility(View.GONE);
                        copyToWhoCommentInfoView.setVisibility(View.GONE);
                    }
                }
            }
        };
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment is kept and the button marked as clicked only for an RESULT_OK result, so a
        // cancelled editor leaves the comment check in commit unmet.
        if (requestCode == MANAGER_ADD_COMMENT_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            addComment.setAfterClick(true, getString(R.string.malfunction_check), R.drawable.post_content_click, "fan");
            comment = data.getStringExtra("comment_result");
        }
    }

    @Override
    public void onClick(View v) {
        MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
        final String userId = user.getUserId();//登入人的id
        final String userToken = user.getUserToken();
        int id = v.getId();
        if (id == R.id.cancel) {
            getActivity().finish();
        } else if (id == R.id.backout) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(R.string.malfunction_confirm_commit_title)//标题
                    .setMessage(R.string.malfunction_chedan2)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strUserId = userId;
                            int positionType = MalfunctionModule.getInstance().getUser().getPositionType();
                            new MalfunctionWithdraw(getActivity()).execute(strUserId, malFunctionId, positionType+"", userToken);

                        }
                    }).setNegativeButton(R.string.util_text_cancel, null).show();
        } else if (id == R.id.commit) {
            // The checks run in order: worker chosen, then submitter confirmed, then comment
            // added. Only the first failing check shows its message.
            if (TextUtils.isEmpty(workerId)) {
                showInfo(R.string.malfunction_select_worker_first);//请您选择工人
            } else if (!postPerson.getIfClick()) {
                showInfo(R.string.malfunction_fill_in_complete_information);//请您填写完整信息
            } else if (!addComment.getIfClick()) {
                showInfo(R.string.malfunction_fill_in_complete_information);//请您填写完整信息
            } else {
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
                dialog1.setTitle(R.string.malfunction_confirm_commit_title)//标题
                        .setMessage(R.string.malfunction_no_edit_more)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The category id is sent as it stands, so it may still be null if
                                // no category was picked and no CLASSIFY broadcast arrived.
                                new ToClerkUser(getActivity()).execute(userId, workerId, malFunctionId, comment, classifyId, userToken);
                                Log.i("canshu", userId + "---" + workerId + "---" + malFunctionId + "---" + comment + "---" + classifyId);
                            }
                        }).setNegativeButton(R.string.util_text_cancel, null).show();
            }
        } else if (id == R.id.post_order_person) {
            java.util.Locale languageMode = MalfunctionModule.getInstance().getLanguageMode();
            String displayNameByLanguageMode = user.getDisplayNameByLanguageMode(languageMode);
            ((PostContentButton) v).setAfterClick(true, displayNameByLanguageMode, R.drawable.post_content_click, "fan");//提交人
        } else if (id == R.id.order_worker) {
            final List<String> workerIds = new ArrayList<>();
            final List<String> workers = new ArrayList<>();
            // The two lists share positions, so the row index `which` picks the matching id; for
            // example, row 1 maps to the second entry of the map.
            transformMapToList(map, workerIds, workers);
            new AlertDialog.Builder(getActivity()).setTitle(R.string.malfunction_select_workers).setItems(workers.toArray(new CharSequence[map.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    workerId = workerIds.get(which);
                    String worker = workers.get(which);
                    ((PostContentButton) v).setAfterClick(true, worker, R.drawable.post_content_click, "fan");
                }
            }).show();
        } else if (id == R.id.add_order_comment) {
            // On tab 1 the comment editor opens, pre-filled with any earlier comment. On other
            // tabs the manager remark received by broadcast is only shown.
            if (tabPosition == 1) {
                Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                intent.putExtra("add_comment", comment);
                startActivityForResult(intent, MANAGER_ADD_COMMENT_ACTIVITY_REQUEST_CODE);

            } else {
                String remark = getString(R.string.malfunction_officeEntry_remark) + ":" + managerRemark;
                new AlertDialog.Builder(getActivity()).setMessage(remark).setNegativeButton(R.string.util_text_cancel, null).setPositiveButton(R.string.util_text_confirm, null).show();
            }
        } else if (id == R.id.check_original) {
            Intent intent1 = new Intent(getActivity(), OriginalPostActivity.class);
            intent1.putExtra("malFunctionId",malFunctionId);
            startActivity(intent1);
        } else if (id == R.id.classify_c) {
            final List<String> classifyIds = new ArrayList<>();
            final List<String> classifyList = new ArrayList<>();
            // The pick sets classifyId directly, but the button text changes only when this
            // fragment's own receiver gets the UPDATE_CLASSIFY broadcast, which needs the fragment
            // to be resumed.
            transformMapToList(postClassify, classifyIds, classifyList);
            new AlertDialog.Builder(getActivity()).setTitle(R.string.malfunction_choose_classify).setItems(classifyList.toArray(new CharSequence[postClassify.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    classifyId = classifyIds.get(which);
                    String classify = classifyList.get(which);

                            Intent intent = new Intent(UPDATE_CLASSIFY);
                            intent.putExtra("value", classify);
                            getActivity().sendBroadcast(intent);
                    Log.i("class", classifyId);
                }
            }).show();
        }
    }

    /**
     * Appends to the given lists without clearing them, so callers pass fresh lists. The two lists
     * stay index-aligned with the map's iteration order.
     */
    private void transformMapToList(Map<String, String> map1, List<String> ids, List<String> names) {
        for (Map.Entry entry : map1.entrySet()) {
            ids.add((String) entry.getKey());
            names.add((String) entry.getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The four actions match the branches in the receiver; an action not listed here never
        // reaches it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_CLASSIFY);
        intentFilter.addAction(CLASSIFY);
        intentFilter.addAction(MANAGER_REMARK);
        intentFilter.addAction("isManager");
        // From API 33 the flag is passed so the receiver does not accept broadcasts from other
        // apps. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registration in onResume, so each resume adds exactly one registration and
        // each pause removes it.
        getActivity().unregisterReceiver(receiver);
    }

}
