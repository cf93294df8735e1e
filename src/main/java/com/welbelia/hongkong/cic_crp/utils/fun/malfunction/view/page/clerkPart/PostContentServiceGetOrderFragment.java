/*
 * Shows one work order's details to the logged-in user and lets them act on it: submit it with a
 * classification, remark and booking time, delete it, withdraw it, call the reporter, play its
 * audio and browse its images. onCreateView starts GetMalfunctionDetail to fill the text views and
 * the contacts list. onViewCreated attaches MalfunctionDetailsStaffPresenter, whose bean type
 * decides which buttons show and whether the remark and classification can still be edited.
 * classifyId, serviceRemark, bookDate, typeId and postClassify are shared by the click handler,
 * onActivityResult and a broadcast receiver that is registered only between onResume and onPause.
 * The presenter must exist before any click or broadcast reads the bean type, which the
 * onViewCreated-then-onResume order provides.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetItemClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.MalfunctionWithdraw;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ServiceToDel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ToDirectorUser;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionDetailsStaffPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.PostContentButton;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 功能描述：服务员的工单详情界面
 */

public class PostContentServiceGetOrderFragment extends MalfunctionBaseFragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        GetMalfunctionDetail.MalfunctionImageShower, MalfunctionDetailView {
    /**
     * Bundle key under which Builder.create stores the work order id and getMalfunctionId reads it
     * back.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    /**
     * Simple class name; it becomes the second contacts entry sent to the detail task and is
     * returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PostContentServiceGetOrderFragment.class.getSimpleName();

    /**
     * Request code for AddCommentActivity; onActivityResult reads a result only when this code
     * comes back.
     */
    private final int ADD_COMMENT_ACTIVITY_REQUEST_CODE = 1;
    /**
     * First argument of the GetMalfunctionDetail call in onCreateView.
     */
    private final String TYPE = "0";
    private final String SEPARATOR = System.getProperty("line.separator");
    public static final String SEPARATOR_ONE = System.getProperty("line.separator");
    /**
     * 广播ACTION
     */

    /**
     * 接收工单类型Id
     */
    public static final String ACTION_GET_TYPE_ID = "torsavia.project.cic_cr.action.get_type_id";

    /**
     * 显示分类选择对话框
     */
    public static final String ACTION_GET_CLASSIFY = "torsavia.project.cic_cr.action.get_classify";

    /**
     * 获得备注详情
     */
    public static final String ACTION_GET_SREMARK_DETAIL = "torsavia.project.cic_cr.action.get_service_remark";

    /**
     * Intent extra key that carries the current remark into AddCommentActivity.
     */
    public static final String ADD_COMMENT = "add_comment";
    /**
     * 已选中的废单类型Id
     */
    private String classifyId;
    /**
     * 服务员备注
     */
    private String serviceRemark = "";
    /**
     * 预约时间
     */
    private String bookDate = null;

    /**
     * The play button from the most recent tap on it; prepareMedia and the player callbacks update
     * its label, so onClick sets it before prepareMedia runs.
     */
    PostContentButton view;
    PostContentButton play;
    PostContentButton addComment;
    PostContentButton getPostPerson;
    private PostContentButton mPostClassifyButton;
    /**
     * Created lazily by prepareMedia, then released and set to null in onPause, so a resumed page
     * builds a new player on the next tap.
     */
    MediaPlayer player;
    /**
     * Starts as [user id, PAGE_TAG] and is handed to the detail task; the phone tap reads index 3.
     */
    private List<String> contacts;

    /**
     * 存储Staff工单实体类
     */
    private MalfunctionDetailsStaffPresenter mMalfunctionDetailsStaffPresenter;

    /**
     * 默认为false
     */
    private boolean mShowBookTime = false;
    /**
     * Order type id received through ACTION_GET_TYPE_ID; the classification button needs it before
     * it can fetch a classification list.
     */
    private String typeId;

    /**
     * 用来存放某废单类型所拥有的废单维修类型
     */
    private LinkedHashMap<String, String> postClassify;

    /**
     * 图片轮播
     */
    ImageCarouselViewPager mImageCarouselViewPager;
    ImageCarouselIndicator mImageCarouselIndicator;
    ImageView mNoneImageIv; // 当无图片时显示该默认图标
    private ImageView[] indicator_imgs = new ImageView[7]; // 图片轮播小点阵数组

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver;
    /**
     * Holds the submit controls; showMalfunctionDetailUi shows it for types below 3 and swaps it
     * with mGetDelete otherwise.
     */
    private LinearLayout mGetOrderArea;
    private LinearLayout mGetDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Created here so the dialog paths never meet a null map; the classification branch of
        // onClick replaces it with the map given to GetItemClass.
        postClassify = new LinkedHashMap<String, String>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_fragment_post_content_1, container, false);
        ButterKnife.bind(this, view);

        mGetOrderArea = (LinearLayout) view.findViewById(R.id.get_order_area);
        mGetDelete = (LinearLayout) view.findViewById(R.id.getDelete);
        Button commit = (Button) view.findViewById(R.id.commit);
        Button mButton_Post_Form_Delete = (Button) view.findViewById(R.id.delete);
        Button mButton_Post_Form_Cancel = (Button) view.findViewById(R.id.cancel);
        Button mButton_Post_Form_Confirm = (Button) view.findViewById(R.id.confirm);
        Button mButton_Post_Form_Backout = (Button) view.findViewById(R.id.backout);

        // All five action buttons share onClick, which tells them apart by view id.
        mButton_Post_Form_Backout.setOnClickListener(this);
        mButton_Post_Form_Cancel.setOnClickListener(this);
        mButton_Post_Form_Delete.setOnClickListener(this);
        commit.setOnClickListener(this);
        mButton_Post_Form_Confirm.setOnClickListener(this);

        addComment = (PostContentButton) view.findViewById(R.id.add_order_comment);
        addComment.setOnClickListener(this);

        play = (PostContentButton) view.findViewById(R.id.tap_to_listen_post_content);
        play.setOnClickListener(this);

        mPostClassifyButton = (PostContentButton) view.findViewById(R.id.post_classify);
        mPostClassifyButton.setOnClickListener(this);

        final TextView mTextView_PostContentInformation = (TextView) view
                .findViewById(R.id.order_code); // 工单编号信息
        final TextView mTextView_PostContentTime = (TextView) view.findViewById(R.id.order_time);
        final TextView mTextView_PostContentType = (TextView) view.findViewById(R.id.order_type);
        final TextView mTextView_PostContentClass = (TextView) view.findViewById(R.id.order_class);
        final TextView mTextView_PostContentComment = (TextView) view.findViewById(R.id.order_comment);
        final TextView mTextView_PostContentLocation = (TextView) view.findViewById(R.id.post_addr);
        final TextView mTextView_PostContentPerson = (TextView) view.findViewById(R.id.post_people);
        final TextView mTextView_PostContentTel = (TextView) view.findViewById(R.id.post_contact_num);
        final TextView mTextView_PostContentGetPerson = (TextView) view.findViewById(R.id.get_order_person);


        // The phone text is underlined and made clickable; onClick dials the number stored at
        // contacts index 3, not the text shown.
        mTextView_PostContentTel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextView_PostContentTel.getPaint().setAntiAlias(true);
        mTextView_PostContentTel.setOnClickListener(this);

        //这里获取的服务员信息
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String currentUserId = user.getUserId();
        String authToken = user.getUserToken();
        contacts = new ArrayList<>();
        contacts.add(currentUserId);
        contacts.add(PAGE_TAG);
        int currentPositionType = MalfunctionModule.getInstance().getUser().getPositionType();

        // The task receives the views it fills, the play button and this fragment as its
        // MalfunctionImageShower, which initImageBanner implements; execute gets TYPE, user id,
        // work order id and token in that order.
        new GetMalfunctionDetail(getActivity(), contacts, currentPositionType,
                PostContentServiceGetOrderFragment.this, play,
                mTextView_PostContentInformation, // 工单号
                mTextView_PostContentTime, // 工单时间
                mTextView_PostContentType, // 工单类型
                mTextView_PostContentClass, // 工单称号(种类)
                mTextView_PostContentComment, // 工单备注信息
                mTextView_PostContentLocation, // 报修地点
                mTextView_PostContentPerson, // 报修姓名1
                mTextView_PostContentTel, // 电话1
                mTextView_PostContentGetPerson
        ).execute(TYPE, currentUserId, getMalfunctionId(), authToken);

        // Built here but registered in onResume and unregistered in onPause, so broadcasts reach
        // it only while the page is in front.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                // ACTION_GET_TYPE_ID only stores the id; nothing is fetched until the
                // classification button is tapped.
                if (intentAction.equals(ACTION_GET_TYPE_ID)) {
                    typeId = intent.getStringExtra("typeid");
                } else if (intentAction.equals(ACTION_GET_CLASSIFY)) {
                    // keyList and valueList are filled in the same order, so the position tapped
                    // in the dialog picks the matching id and label.
                    final List<String> valueList = new ArrayList<String>();
                    final List<String> keyList = new ArrayList<String>();
                    transformMapToList(postClassify, keyList, valueList);
                    // Opens the same list dialog as the classification button, but relabels
                    // mPostClassifyButton rather than a tapped view.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.malfunction_choose_classify)
                            .setItems(
                                    valueList.toArray(new CharSequence[postClassify.size()]),
                                    new AlertDialog.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sets classifyId, which commit requires; closing the
                                            // dialog without a choice leaves the earlier value in
                                            // place.
                                            classifyId = keyList.get(which);
                                            String Text = valueList.get(which);
                                            mPostClassifyButton.setAfterClick(true,
                                                    Text,
                                                    R.drawable.post_classify_on, "");
                                        }
                                    }).show();

                } else if (intentAction.equals(ACTION_GET_SREMARK_DETAIL)) {
                    // getStringExtra gives null when the extra is missing; commit later turns a
                    // null remark into an empty string.
                    serviceRemark = intent.getStringExtra("assigned_remark");
                    // A submitted order keeps the booking time set in the remark editor; one past
                    // the submitted states takes the broadcast's, which its remark dialog shows.
                    if (!isSubmittedStatus()) {
                        bookDate = intent.getStringExtra("assigned_booktime");
                    }
                    // A missing extra gives false, and the read-only remark dialog then leaves out
                    // the booking line.
                    mShowBookTime = intent.getBooleanExtra("showBookTime", false);
                    String classify = intent.getStringExtra("assigned_classify");
                    // Only for type 2 does this broadcast relabel the classification button;
                    // classifyId itself is not changed here.
                    if (mMalfunctionDetailsStaffPresenter.getMalfunctionBean().getType() == 2) {
                        mPostClassifyButton.setAfterClick(true,
                                classify,
                                R.drawable.post_classify_on, "");
                    }
                }
            }
        };
        return view;

    }


    /**
     * Precondition: the fragment was made by Builder.create, which puts the id into its arguments.
     */
    private String getMalfunctionId() {
        return getArguments().getString(ARG_MalfunctionId);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the view just built in onCreateView, so initView finds the banner views
        // inside it.
        initView(getView());

        // Created after the receiver was built but before onResume registers it, so
        // isSubmittedStatus and the receiver's type check have a presenter to read.
        mMalfunctionDetailsStaffPresenter = new MalfunctionDetailsStaffPresenter(getMalfunctionId(), "");
        mMalfunctionDetailsStaffPresenter.attachView(this);
    }

    private void initView(View rootView) {
        mImageCarouselViewPager = (ImageCarouselViewPager) rootView
                .findViewById(R.id.ImageCarouselViewPager_malfunction_layout_image_banner);
        mImageCarouselIndicator = (ImageCarouselIndicator) rootView
                .findViewById(R.id.ImageCarouselIndicator_malfunction_banner_viewpager);
        mNoneImageIv = (ImageView) rootView.findViewById(R.id.NoneImageIv_malfunction_layout_image_banner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a result other than RESULT_OK leave the remark and date as they
        // were.
        if (requestCode == ADD_COMMENT_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                addComment.setAfterClick(true, getString(R.string.malfunction_check), R.drawable.post_comment_on, "");
                // An absent extra yields null here, which commit later turns into an empty remark
                // or the current time.
                serviceRemark = data.getStringExtra("comment_result");
                bookDate = data.getStringExtra("date_result");

            }
        }

    }

    @Override
    public void showMalfunctionDetailUi() {

        // Types 0 to 2 show the submit area; type 3 and up show the delete area, disable the
        // classification button and show the play and remark buttons as already used. For example
        // type 2 keeps submit visible even though isSubmittedStatus is false for it.
        if (mMalfunctionDetailsStaffPresenter.getMalfunctionBean().getType() < 3) {
            mGetOrderArea.setVisibility(View.VISIBLE);
            mGetDelete.setVisibility(View.GONE);
        } else {
            mGetOrderArea.setVisibility(View.GONE);
            mGetDelete.setVisibility(View.VISIBLE);
            mPostClassifyButton.setEnabled(false);
            play.setAfterClick(true, getActivity().getResources().getString(R.string.malfunction_click_to_listen),
                    R.drawable.post_broadcast_on, "");
            addComment.setAfterClick(true, getString(R.string.malfunction_check), R.drawable.post_comment_on, "");
        }
    }

    /**
     * Loading, failure and empty states change nothing on this page.
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {}

    @Override
    public void showFailMalfunctionDetailUi() {}

    @Override
    public void showEmptyMalfunctionDetailUi() {}

    private boolean isSubmittedStatus() {
        // True only for types 0 and 1. It decides whether the remark opens the editor or a
        // read-only dialog, whether a classification list may be fetched and whether a remark
        // broadcast may overwrite bookDate.
        int type = mMalfunctionDetailsStaffPresenter.getMalfunctionBean().getType();
        if (type == 0 || type == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.commit) {
            // Submission needs a chosen classification first; the remark and booking time get
            // defaults.
            if (TextUtils.isEmpty(classifyId)) {
                showInfo(R.string.malfunction_select_classify_first);
            } else {
                if (bookDate == null) {
                    // With no date picked, the current time in Joda's default ISO text is used; it
                    // is set before the confirmation, so it stays even if the dialog is cancelled.
                    bookDate = DateTime.now().toString();
                }
                if (serviceRemark == null) {
                    serviceRemark = "";
                }
                // The work order goes to ToDirectorUser only after the user confirms, with user
                // id, order id, classification id, remark, booking date and token in that order.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.malfunction_confirm_commit_title)
                        .setMessage(R.string.malfunction_no_edit_more)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInterface user = MalfunctionModule.getInstance().getUser();
                                String currentUserId = user.getUserId();
                                String authToken = user.getUserToken();
                                new ToDirectorUser(getActivity()).execute(currentUserId, getMalfunctionId(), classifyId, serviceRemark, bookDate, authToken);
                            }
                        }).setNegativeButton(R.string.util_text_cancel, null)
                        .show();
            }
        } else if (id == R.id.add_order_comment) {
            if (isSubmittedStatus()) {
                int currentPositionType = MalfunctionModule.getInstance().getUser().getPositionType();
                // The button's clicked state decides whether the current bookDate is passed to the
                // editor; an untouched button opens it without a date.
                boolean isBookTime = ((PostContentButton) v).getIfClick();
                Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                intent.putExtra("position_remark", currentPositionType);
                intent.putExtra(ADD_COMMENT, serviceRemark);
                if (isBookTime) {
                    intent.putExtra("bookDate", bookDate);
                }
                startActivityForResult(intent, ADD_COMMENT_ACTIVITY_REQUEST_CODE);
            } else {
                // For example, with mShowBookTime true, bookDate X and remark Y the message is the
                // booking label with ":X", a line break, then the remark label with ":Y";
                // otherwise it is only the remark line.
                String bookTimeText = "";

                if (mShowBookTime) {
                    bookTimeText = getString(R.string.booking_time) + ":" + bookDate + SEPARATOR_ONE;
                }
                String showRemarkText = bookTimeText + getString(R.string.malfunction_officeEntry_remark) + ":" + serviceRemark;
                new AlertDialog.Builder(getActivity())
                        .setMessage(showRemarkText)
                        .setPositiveButton(R.string.util_text_confirm, null)
                        .show();
            }
        } else if (id == R.id.post_contact_num) {
            // The contacts list starts with the user id at index 0 and the page tag at index 1.
            // The phone number is read from index 3, which the detail task adds, so a tap before
            // that has loaded does nothing.
            if (contacts.size() > 3) {
                callPhone(contacts.get(3));
            }
        } else if (id == R.id.tap_to_listen_post_content) {
            // The audio path comes from the button's tag; with no tag the tap does nothing.
            String path = (String) play.getTag();
            view = (PostContentButton) v;
            if (path != null) {
                prepareMedia(path);
            }
        } else if (id == R.id.post_classify) {
            // The list dialog opens when no type id has arrived or a list is already held; with
            // both empty it opens with no items. Otherwise, for types 0 and 1 only, a fresh map
            // goes to GetItemClass and a later tap lists whatever that map then holds. Example:
            // typeId 5, empty map, type 0: the first tap fetches, the next tap lists.
            if (TextUtils.isEmpty(typeId) || postClassify.size() != 0) {
                // 生成废单Dialog
                final List<String> valueList = new ArrayList<String>();
                final List<String> keyList = new ArrayList<String>();
                transformMapToList(postClassify, keyList, valueList);
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.malfunction_choose_classify)
                        .setItems(
                                valueList.toArray(new CharSequence[postClassify
                                        .size()]),
                                new AlertDialog.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        classifyId = keyList.get(which);
                                        String Text = valueList.get(which);
                                        ((PostContentButton) v).setAfterClick(
                                                true, Text, R.drawable.post_classify_on, "");
                                    }
                                }).show();
            } else if (isSubmittedStatus()) {
                postClassify = new LinkedHashMap<String, String>();

                // GetItemClass receives "2", the type id and "0" in that order.
                new GetItemClass(getActivity(), postClassify).execute("2", typeId, "0");
            }
        } else if (id == R.id.delete) {
            // Deletion also needs confirmation; ServiceToDel gets user id, order id and token.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_confirm_commit_title_delete)
                    .setMessage(R.string.malfunction_chedan3)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserInterface user = MalfunctionModule.getInstance().getUser();
                            String currentUserId = user.getUserId();
                            String authToken = user.getUserToken();
                            new ServiceToDel(getActivity()).execute(currentUserId, getMalfunctionId(), authToken);
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        } else if (id == R.id.cancel || id == R.id.confirm) {
            // Cancel and confirm both just close the hosting activity without sending anything.
            getActivity().finish();
        } else if (id == R.id.backout) {
            // Withdrawal needs confirmation too; MalfunctionWithdraw gets the position type as
            // text between the order id and the token.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_confirm_commit_title_backout)
                    .setMessage(R.string.malfunction_chedan1)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserInterface user = MalfunctionModule.getInstance().getUser();
                            String currentUserId = user.getUserId();
                            String authToken = user.getUserToken();
                            int currentPositionType = MalfunctionModule.getInstance().getUser().getPositionType();
                            new MalfunctionWithdraw(getActivity()).execute(currentUserId, getMalfunctionId(), "" + currentPositionType, authToken);
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        }
    }


    /**
     * 设置MediaPlayer播放音乐的路径
     */
    private void prepareMedia(String path) {
        // The button stays disabled until playback completes or errors, the path fails or the page
        // pauses, so a second tap cannot start another prepare.
        play.setEnabled(false);
        view.setAfterClick(true, "正在準備", R.drawable.post_broadcast_on, "");

        Log.d("mediaPlayer", "初始化");
        // Listeners are attached once, when the player is built; later taps reuse the same player.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }

        boolean dataSourceSet = false;
        try {
            Log.d("mediaPlayer", "设置数据源");
            // Failures from setDataSource are logged, then the player is reset and the play button
            // restored without preparing.
            player.setDataSource(path);
            dataSourceSet = true;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reset returns the player to its idle state, so a later tap can set a source again.
        if (!dataSourceSet) {
            player.reset();
            play.setEnabled(true);
            view.setAfterClick(true, "點擊收聽", R.drawable.post_broadcast_on, "");
            return;
        }
        Log.d("mediaPlayer", "异步准备开始");
        // Preparation runs asynchronously; onPrepared starts playback once it is done.
        player.prepareAsync();
    }

    /**
     * 将Map解析为List
     */
    private void transformMapToList(Map<String, String> map,
                                    List<String> keyList, List<String> valueList) {
        // Appends entries in map order, so index i in both lists is one entry: {a=X, b=Y} gives
        // keys [a, b] and values [X, Y], and tapping item 1 selects id b. Callers pass new, empty
        // lists each time.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Restarts the carousel's auto switching that onPause stopped.
        switchImageBannerPager(true);
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GET_CLASSIFY);
        filter.addAction(ACTION_GET_TYPE_ID);
        filter.addAction(ACTION_GET_SREMARK_DETAIL);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        switchImageBannerPager(false);

        //注销广播接收器
        getActivity().unregisterReceiver(receiver);

        // 当界面暂停时,退出后台音乐播放
        if (player != null) {
            // Stopping only while playing, then releasing and clearing the field, frees the
            // player; the button returns to its enabled idle label.
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
            play.setEnabled(true);
            view.setAfterClick(true, "點擊收聽", R.drawable.post_broadcast_on, "");
        }

    }

    /**
     * 音频加载完成时的回调函数
     * 此时启动播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("播放录音", "准备完毕，开始播放录音");
        // Playback starts only here, after asynchronous preparation has finished.
        view.setAfterClick(true, "正在播放", R.drawable.post_broadcast_on, "");
        mp.start();
    }

    /**
     * MediaPlayer播放完成时的回调函数
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("结束播放", "录音播放结束:" + mp);
        // Stop then reset puts the player back to idle, so the next tap can call setDataSource on
        // the same instance.
        mp.stop();
        mp.reset();
        play.setEnabled(true);
        view.setAfterClick(true, "點擊收聽", R.drawable.post_broadcast_on, "");

    }

    /**
     * 音频播放错误时的回调函数
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("播放出错", "播放出错，无法播放");
        // Returning false makes MediaPlayer call onCompletion, which resets the player and
        // restores the button.
        return false;
    }

    @Override
    public void initImageBanner(final ArrayList<String> imageList) {
        // With no images the placeholder replaces the pager, but the pager is still given the
        // empty list and started.
        if (imageList.size() <= 0) {
            mNoneImageIv.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mNoneImageIv.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }

        // A tap on any image opens the preview of the whole list, starting at its first image.
        ImagesViewPageAdpater.OnImageClickListener listener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),
                        imageList,
                        0);
            }
        };
        mImageCarouselViewPager.setImgUrlArrayList(imageList,
                0,
                listener,
                ImageView.ScaleType.FIT_CENTER);
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        mImageCarouselViewPager.startSwitchBanner();
    }

    private void switchImageBannerPager(boolean isAutoScrll) {
        // Guards the case where the pager has not been looked up yet.
        if (mImageCarouselViewPager != null) {
            if (isAutoScrll) {
                mImageCarouselViewPager.startSwitchBanner();
            } else {
                mImageCarouselViewPager.stopSwitchBanner();
            }
        }
    }

    /**
     * Parcelable builder that carries only the work order id; create puts that id into the new
     * fragment's arguments under ARG_MalfunctionId.
     */
    public static class Builder extends MalfunctionFragmentBuilder<PostContentServiceGetOrderFragment> implements Parcelable {

        private final String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        protected int getContainerResID() {
            return R.id.container_fl_malfunction_activity_main;
        }

        @Override
        public PostContentServiceGetOrderFragment create() {

            PostContentServiceGetOrderFragment fragment = new PostContentServiceGetOrderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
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
            // Writes only the id; the Parcel constructor reads it back in the same order.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }

        /**
         * Rebuilds builders from a Parcel through the protected constructor.
         */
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
}
