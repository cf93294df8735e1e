/*
 * Second step of a repair-report form. It collects building, room, classification, contact details
 * and, for one position type, an appointment date and time. It then submits the report and uploads
 * the attached pictures and voice file. Data from the first step comes either from the arguments
 * built by newInstance or from static fields set by setDataFromPostForm1, and sIsNewCreated
 * decides which. The user's position type decides which fields show, which checks commitPostForm
 * runs, and how sendFunction builds the house id, appointment date and classify id. After
 * submission a Handler drives the file upload by message codes, and UploadThread posts code 2 back
 * when it is done.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.presenter.MalClassOneListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.view.inter.MalClassOneListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.ContactUsInterfaceList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.PostFormDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.HouseIdData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.UserHouseIdData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 功能描述：登记第二个界面
 **/
public class PostForm2Fragment extends MalfunctionBaseFragment implements View.OnClickListener, MalfunctionEditorView, MalClassOneListView {

    private static final String TAG = "PostForm2Fragment";
    /**
     * Bundle keys written by newInstance and read back in onCreateView and sendFunction.
     */
    public static final String TYPE = "type";
    public static final String CLASSES = "classes";
    public static final String COMMENT = "comment";
    public static final String PICTURES = "pictures";
    public static final String VOICE = "voice";
    /**
     * Timeout handed to both house-list requests, in requestService_getHouseID and
     * requestService_getUserHouseID.
     */
    public static final int TIMEOUT = 5000;

    /**
     * Static copies of the first step's data, shared by every instance. They are filled by
     * setDataFromPostForm1, or from the arguments in sendFunction when sIsNewCreated is true, and
     * the upload arguments are built from them.
     */
    private static String sTypeId;
    private static String sClassesId;
    private static String sComment;
    private static ArrayList<String> sPicFileNames = new ArrayList<>();
    private static String sVoiceFile;
    private static String sUniqueId;
    /**
     * Set true by every constructor call. When it is false, onCreateView takes the first step's
     * data from the static fields instead of the arguments.
     */
    public static boolean sIsNewCreated = true;
    /**
     * Position type values compared with getPositionType(): 0 is an ordinary user and 1 is a clerk
     * who is asked for an appointment time. Any other value is handled as a clerk without
     * appointment fields.
     */
    public static final int NOT_CLERK_ID = 0;
    public static final int CLERK_SERVICER = 1;

    /**
     * Picture and voice names for this instance, read in onCreateView. Handler case 1 uses them to
     * decide whether anything is left to upload.
     */
    private ArrayList<String> picFileNames;
    private String voiceFileName;
    private ProgressDialog progress;
    /**
     * Report id received in handler case 0. It is used to attach each uploaded file and to build
     * its server-side name.
     */
    private int malFunctionId;
    /**
     * Number of files to upload, set in the UploadThread constructor. Example: three pictures plus
     * a voice file give 4; three pictures and no voice give 3.
     */
    private int uploadCount;

    private MalClassOneListPresenter mMalClassifyListPresenter;
    private TextView mBuildingsTv, mPostClassifyTv, mChooseUserRoomNoTv;
    private TextView bookDate, bookTime;
    private TextView mChooseDateTv, mChooseTimeTv;
    private EditText mContactNumEt;
    private EditText mContactNameEt;
    private AutoCompleteTextView mRoomNoEditTx;

    /**
     * Trimmed field values captured by commitPostForm. They stay in fields so that
     * onActivityResult can resubmit the same values.
     */
    String mBuildingStr, mUserRoomNoStr, mClerkRoomNoStr, mRoomNoStr,
            mContactNumStr, mContactNameStr, mTimeStr, mDateStr, mSelectedUserRoomId;

    /**
     * Position of the last drop-down item reported by InputOnItemSelectedListener.
     */
    private int num = -1;
    /**
     * Set when a drop-down item is selected, so that the text change caused by the selection is
     * not taken as new typing. That change resets it to false.
     */
    private boolean isItemClick = false;
    private Handler handler;
    private UploadThread uploadThread;

    /**
     * Classification id chosen in dropDownSpinnerClassify. sendFunction receives it as the
     * sub-classify id.
     */
    String postClassifyId, typeId;

    /**
     * House list from the startup request for non-zero position types. The list started in
     * onCreate stays in place if parsing fails.
     */
    private List<HouseIdData> mHouseIdDataList;
    /**
     * The user's own houses, fetched on startup for position type 0 and shown by
     * dropDownSpinnerForUser.
     */
    private List<UserHouseIdData> mUserHouseIdDataList;

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * page is resumed.
     */
    private BroadcastReceiver mReceiver;
    private String mHouseId, mPostClassifyNameStr;

    private MalfunctionEditorPresenter mMalfunctionEditorPresenter;

    /**
     * Static id passed as the last argument of every UploadMalfunctionArg built in sendFunction.
     */
    public static long mUniqueId;

    //输入房号时 弹出的list 获取房号
    private ArrayList<HouseIdData> mHouseIdData;
    //选择的房号
    private HouseIdData mSelectedHouseIdData1;
    //房号的订阅
    private Subscription mRoomNoInputActionSubscription;
    /**
     * Captured by initInteratiy when the room stream is subscribed. onTextChanged pushes typed
     * text through it, so it is null until onActivityCreated has run.
     */
    private Subscriber<? super String> mRoomNoStringSubscriber;

    /**
     * Appointment moment edited in two halves: the date picker replaces only its date and the time
     * picker only its time.
     */
    private DateTime mChosenDateTime = DateTime.now();

    public PostForm2Fragment() {
        // Because this resets the shared flag, a freshly created fragment reads its first-step
        // data from its arguments.
        sIsNewCreated = true;
    }

    /**
     * Builds the receiver object that onResume registers; it has to exist before then because
     * registerReceiver is given this field.
     */
    private void initBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }

    //获取选中房号的ID
    private String getSelectedItemId() {
        // An empty string means no house has been picked from the room drop-down; commitPostForm
        // and sendFunction both test for it.
        return mSelectedHouseIdData1 == null ? "" : mSelectedHouseIdData1.getHouseId();
    }

    /**
     * Requests the full house list with the logged-in user's id and token. getHouseIdListener
     * stores the answer in mHouseIdDataList.
     */
    private void requestService_getHouseID() {
        MalfunctionModule module = MalfunctionModule.getInstance();
        UserInterface interface2 = module.getUser();
        ContactUsInterfaceList.GetNCHouseList getNCHouseList =
                ContactUsInterfaceList.GetNCHouseList.getInstance(interface2.getUserId(), interface2.getUserToken());

        ServerRequest.getInstance().createBuilder(getActivity(), getNCHouseList)
                .setDebugMode()
                .setTimeout(TIMEOUT)
                .setOnReceiveHttpResultListener(getHouseIdListener())
                .start();
    }

    private ServerRequest.OnReceiveHttpResultListener getHouseIdListener() {
        // On a successful response, parses the JSON as a list of HouseIdData. If parsing throws,
        // an error message is shown and the previous list stays unchanged.
        return new OnReceiveHttpSuccResultListener(getActivity()) {

            @Override
            public void OnReceiveSuccHttpResult(String requestUrl, String resultJson) {
                try {
                    mHouseIdDataList = new Gson().fromJson(resultJson, new TypeToken<ArrayList<HouseIdData>>() {
                    }.getType());
                } catch (Exception e) {
                    showInfo(R.string.malfunction_network_erro);
                }
            }
        };
    }

    /**
     * 发送GetHouseIds请求，从而获得根据user的userid查找关联的房子
     */
    private void requestService_getUserHouseID() {
        MalfunctionModule malfunctionModule = MalfunctionModule.getInstance();
        UserInterface interface2 = malfunctionModule.getUser();
        String userId = interface2.getUserId();
        String userToken = interface2.getUserToken();
        // The request is keyed by the language-dependent user name from getUserName, together with
        // the user's token.
        ContactUsInterfaceList.GetUserNCHouseList houseId = ContactUsInterfaceList.GetUserNCHouseList.getInstance(getUserName(), userToken);

        ServerRequest.getInstance().createBuilder(getActivity(), houseId)
                .setDebugMode()
                .setTimeout(TIMEOUT)
                .setDebugMode()
                .setOnReceiveHttpResultListener(getUserHouseIdListener())
                .start();
    }

    private ServerRequest.OnReceiveHttpResultListener getUserHouseIdListener() {
        // Parses the answer into mUserHouseIdDataList. A throwing parse leaves the earlier list in
        // place, so the null check below only skips when the JSON itself decodes to null, as Gson
        // does for empty input.
        return new OnReceiveHttpSuccResultListener(getActivity()) {

            @Override
            public void OnReceiveSuccHttpResult(String requestUrl, String resultJson) {
                try {
                    mUserHouseIdDataList = new Gson().fromJson(resultJson, new TypeToken<ArrayList<UserHouseIdData>>() {
                    }.getType());
                } catch (Exception e) {
                    showInfo(R.string.malfunction_network_erro);
                }

                //数据可用，则初始化ui
                if (mUserHouseIdDataList != null) {
                    setUserHouseIdData();
                }

            }
        };
    }

    private void setUserHouseIdData() {

    }

    @Override
    public void onResume() {
        // Registers the receiver for the classify action on every resume. From API 33 on it is
        // registered as not exported, so only this app's broadcasts reach it. Page analytics also
        // start here.
        super.onResume();
        //注册事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("torsavia.project.cic_cr.action.get_classify");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
        MobclickAgent.onPageStart("维修报事第二页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        // Unregisters the receiver registered in onResume. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered. Page analytics end
        // here.
        super.onPause();
        //注销事件
        getActivity().unregisterReceiver(mReceiver);
        MobclickAgent.onPageEnd("维修报事第二页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * 获取当前用户在不同的语言下的用户名(房号)
     */
    private String getUserName() {
        // The user name is picked by the module's current language mode, so the house lookup
        // follows the UI language.
        MalfunctionModule instance = MalfunctionModule.getInstance();
        return instance.getUser().getUserName8LanguageMode(instance.getLanguageMode());
    }

    /**
     * 上传必须的参数:type,classes,comment,picFileNames(图片名字),voiceFileName(语音名字)
     */
    public static void setDataFromPostForm1(String type, String classes, String comment,
                                            ArrayList<String> picFileNames, String voiceFileName) {
        // These values only take effect when sIsNewCreated is false; on the normal path
        // sendFunction overwrites them from the arguments.
        sTypeId = type;
        sClassesId = classes;
        sComment = comment;
        sPicFileNames = picFileNames;
        sVoiceFile = voiceFileName;
    }

    //初始化 mUserHouseDataList
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts exactly one house-list request, chosen by position type: any non-zero type
        // fetches the full list and type 0 its own houses. Both lists start empty, so they are
        // non-null before any response arrives.
        super.onCreate(savedInstanceState);

        //房屋ID
        mHouseIdDataList = new ArrayList<>();

        //用户自己的房屋ID
        mUserHouseIdDataList = new ArrayList<>();

        initBroadCastReceiver();

        if (MalfunctionModule.getInstance().getUser().getPositionType() != NOT_CLERK_ID)
            requestService_getHouseID();
        else
            requestService_getUserHouseID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, picks where the first-step data comes from, wires the buttons, builds
        // the handler and progress dialog, pre-fills the contact fields and sets field visibility
        // by position type.
        View view = inflater.inflate(R.layout.malfunction_fragment_post_form_2, container, false);

        // Arguments come from newInstance; the else branch uses what setDataFromPostForm1 stored.
        if (sIsNewCreated) { //正常流程
            Bundle args = getArguments();
            picFileNames = args.getStringArrayList(PICTURES);
            voiceFileName = args.getString(VOICE);
            typeId = args.getString(TYPE);
        } else {
            picFileNames = sPicFileNames;
            voiceFileName = sVoiceFile;
            typeId = sTypeId;
        }

        //两个按钮
        final Button previous = (Button) view.findViewById(R.id.previous);
        final Button commit = (Button) view.findViewById(R.id.commit);

        // Back goes through onClick, while commit goes through a throttled click stream. Of a
        // burst of taps, only the first in each 1600 ms window reaches commitPostForm; the later
        // taps are dropped, not queued.
        previous.setOnClickListener(this);
        //解决快速点击问题   1600毫秒内
        RxView.clicks(commit)
                .throttleFirst(1600, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        commitPostForm();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        mRoomNoEditTx = (AutoCompleteTextView) view.findViewById(R.id.room_no_auto_text);
        mChooseUserRoomNoTv = (TextView) view.findViewById(R.id.choose_user_room_no_tv);
        mChooseUserRoomNoTv.setOnClickListener(this);

        //单位,维修分类
        mBuildingsTv = (TextView) view.findViewById(R.id.post_unit_building);
        mBuildingsTv.setOnClickListener(this);

        mPostClassifyTv = (TextView) view.findViewById(R.id.post_classify_in_form2);
        mPostClassifyTv.setOnClickListener(this);

        mContactNameEt = (EditText) view.findViewById(R.id.post_contact_name);
        mContactNumEt = (EditText) view.findViewById(R.id.post_contact_num);

        mChooseDateTv = (TextView) view.findViewById(R.id.choose_appoint_date);
        mChooseTimeTv = (TextView) view.findViewById(R.id.choose_appoint_time);
        mChooseDateTv.setOnClickListener(this);
        mChooseTimeTv.setOnClickListener(this);

        // Captured once so the handler can finish the hosting activity.
        final Context context = getActivity();

        // Messages are dispatched by code. Codes 0 and 1 run the step after submission, 2 reports
        // the end of the upload, 3 shows a cancel notice and 4 shows the kick-out UI.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // msg.obj must hold the new report id as an Integer. Code 1 is sent right
                        // after, so the upload decision uses this id.
                        malFunctionId = (int) msg.obj;
                        handler.sendEmptyMessage(1);
                        break;
                    case 1:
                        Log.d("报事文本上传完毕", "图片：" + picFileNames);
                        Log.d("报事文本上传完毕", "录音：" + voiceFileName);
                        // Example: with no pictures and a null voice name the activity finishes at
                        // once. With two pictures and no voice, the dialog shows and UploadThread
                        // starts with uploadCount 2.
                        if (picFileNames.size() <= 0 && voiceFileName == null) {
                            ((Activity) context).finish();
                        } else {
                            Log.d("报事文本上传完毕", "报事单Id：" + malFunctionId);
                            //开启图片语音上传线程
                            progress.show();
                            uploadThread = new UploadThread(picFileNames, voiceFileName);
                            uploadThread.start();
                        }
                        break;

                    case 2:
                        // Only the last upload call's outcome arrives here, with 0 meaning
                        // success. Earlier picture failures are only logged by the thread. The
                        // activity finishes in both branches.
                        int result = (Integer) msg.obj;
                        progress.dismiss();
                        Log.d("上传结果", "result: " + result);
                        if (result == 0) {
                            showInfo(R.string.malfunction_upload_success);
                        } else {
                            showInfo(R.string.malfunction_upload_fail);
                        }
                        ((Activity) context).finish();
                        break;

                    case 3:
                        showInfo("取消上传");
                        break;

                    case 4:
                        ((MalfunctionBaseActivity) getActivity()).showKickOutUiAction("");
                        break;
                }
            }
        };

        //初始化消息
        final MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
        // Contact name and phone are pre-filled from the logged-in user. A phone of "N/A" counts
        // as absent and leaves the field empty.
        String name = user.getDisplayNameByLanguageMode(MalfunctionModule.getInstance().getLanguageMode());
        mContactNameEt.setText(name);
        String phone = user.getMobilePhone();
        if (!"N/A".equals(phone)) {
            mContactNumEt.setText(phone);
        }
        // Type 0 picks its room from its own list and sees no classify or appointment fields. Type
        // 1 types a room, picks a classify and sets an appointment date and time. Any other type
        // types a room and picks a classify only. For both clerk branches the pre-filled contact
        // name is not focusable.
        int positionType = user.getPositionType();

        //为0则表示用户不带报事单位标签.是借用者.
        if (positionType == NOT_CLERK_ID) {
            //房间选择由dropDownSpinnerForUser提供
            mChooseUserRoomNoTv.setVisibility(View.VISIBLE);
            mPostClassifyTv.setVisibility(View.GONE);
            mRoomNoEditTx.setVisibility(View.GONE);
            //两个预约时间则不可见
            mChooseDateTv.setVisibility(View.GONE);
            mChooseTimeTv.setVisibility(View.GONE);
        } else if (positionType == CLERK_SERVICER) {
            mContactNameEt.setFocusable(false);
            mChooseUserRoomNoTv.setVisibility(View.GONE);
            mPostClassifyTv.setVisibility(View.VISIBLE);
            mRoomNoEditTx.setVisibility(View.VISIBLE);
            mChooseDateTv.setVisibility(View.VISIBLE);
            mChooseTimeTv.setVisibility(View.VISIBLE);
        } else {
            mContactNameEt.setFocusable(false);
            mChooseUserRoomNoTv.setVisibility(View.GONE);
            mPostClassifyTv.setVisibility(View.VISIBLE);
            mRoomNoEditTx.setVisibility(View.VISIBLE);
            mChooseDateTv.setVisibility(View.GONE);
            mChooseTimeTv.setVisibility(View.GONE);
        }

        // Back and outside taps can't dismiss this dialog; handler case 2 dismisses it.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.malfunction_loading_malfunction_detail));
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        mRoomNoEditTx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The widget's current text is read rather than the callback's CharSequence.
                String string = mRoomNoEditTx.getText().toString();
                // Text set by choosing a drop-down item (isItemClick, or a tap's completion) is
                // not sent as a new search; only typed, non-empty text is pushed into the lookup
                // stream.
                if (isItemClick == false && !mRoomNoEditTx.isPerformingCompletion()
                        && !TextUtils.isEmpty(string)) {
                    // Typing cancels any earlier pick, so the chosen house is cleared and the
                    // selection listener removed until initInteratiy installs a new one with the
                    // next result list.
                    mSelectedHouseIdData1 = null;
                    mRoomNoEditTx.setOnItemSelectedListener(null);
                    mRoomNoEditTx.dismissDropDown();
                    // Relies on initInteratiy having captured this subscriber, which happens in
                    // onActivityCreated.
                    mRoomNoStringSubscriber.onNext(string);
                } else {
                    //由选择中点击回调带来的变化
                    //将这个值复位为false,用以观察用户的输入
                    isItemClick = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created and attached here, and onDestroyView detaches them, so they
        // live as long as the view.
        mMalfunctionEditorPresenter = new MalfunctionEditorPresenter();
        mMalfunctionEditorPresenter.attachView(this);
        initMalClassOneListPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initInteratiy runs here, after onCreateView has installed the TextWatcher that feeds its
        // stream.
        initView();
        initInteratiy();
    }

    private void initView() {

    }

    private void initInteratiy() {
        // Builds the room lookup pipeline. Each typed string is sent to getNCHouseListObservable,
        // each returned house list becomes display strings, and the last list is kept in
        // mHouseIdData for lookups by position.
        mRoomNoInputActionSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The source only captures the subscriber; nothing is emitted until onTextChanged
                // calls onNext.
                mRoomNoStringSubscriber = subscriber;
            }
        })
                .flatMap(new Func1<String, Observable<ArrayList<HouseIdData>>>() {
                    @Override
                    public Observable<ArrayList<HouseIdData>> call(String string) {
                        // A failed lookup becomes an empty result instead of an error, so the
                        // outer stream stays subscribed for later typing.
                        return PostFormDataManager.getNCHouseListObservable(getActivity(), string)
                                .onErrorResumeNext(Observable.<ArrayList<HouseIdData>>empty());
                    }
                })
                .map(new Func1<ArrayList<HouseIdData>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(ArrayList<HouseIdData> houseIdData) {
                        // Kept so onItemClick can map a drop-down position back to its
                        // HouseIdData, so the strings below must keep the same order. Example:
                        // houses A1 of X and B2 of Y give "A1 X" and "B2 Y", and position 1
                        // selects B2.
                        mHouseIdData = houseIdData;
                        ArrayList<String> list = new ArrayList<String>();
                        if (houseIdData != null) {
                            for (int i = 0; i < houseIdData.size(); i++) {
                                HouseIdData houseIdData1 = houseIdData.get(i);
                                list.add(houseIdData1.getHouseNum() + " " + houseIdData1.getCompanyName());
                            }
                        }

                        return list;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        // Each result list gets a fresh selection listener, adapter and item-click
                        // handler, and then the drop-down is opened.
                        mRoomNoEditTx.setOnItemSelectedListener(new InputOnItemSelectedListener());  //监听器、自动补充功能

                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, strings);
                        mRoomNoEditTx.setAdapter(adapter);
                        mRoomNoEditTx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A click is the only place the clerk's house is set; typed text
                                // alone leaves getSelectedItemId empty.
                                mSelectedHouseIdData1 = mHouseIdData.get(position);
                            }
                        });
                        mRoomNoEditTx.showDropDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the room lookup stream when the view is destroyed, so later results no longer reach
        // these views.
        if (mRoomNoInputActionSubscription != null && !mRoomNoInputActionSubscription.isUnsubscribed()) {
            mRoomNoInputActionSubscription.unsubscribe();
        }
        // Detaches the presenters attached in onViewCreated and initMalClassOneListPresenter.
        mMalfunctionEditorPresenter.detachView(false);
        mMalClassifyListPresenter.detachView(false);
    }

    @Override
    public void onClick(View v) {

        //隐藏软键盘
        SysRes.showSoftInputOrNot(mRoomNoEditTx, false);
        SysRes.showSoftInputOrNot(mContactNameEt, false);
        SysRes.showSoftInputOrNot(mContactNumEt, false);

        int viewId = v.getId();

        if (viewId == R.id.previous) {
            // Both steps are found by tag and passed to MalfunctionEditorActivity.switchFragment,
            // with the first step's tag as the target.
            Fragment postFormTwoFragment = getActivity().getSupportFragmentManager().findFragmentByTag("postFormTwoFragment");
            Fragment postFormOneFragment = getActivity().getSupportFragmentManager().findFragmentByTag("postFormOneFragment");

            MalfunctionEditorActivity.switchFragment(getActivity().getSupportFragmentManager(), postFormTwoFragment, postFormOneFragment, "postFormOneFragment");

        } else if (viewId == R.id.post_unit_building) {
            // Buildings come from a string-array resource, and only the chosen text is kept, in
            // the label.
            String[] buildings = getActivity().getResources().getStringArray(R.array.malfunction_buildings);
            dropDownSpinner(getActivity(), buildings, v);

        } else if (viewId == R.id.post_classify_in_form2) {
            /*运行在dropDownSpinnerClassify()中完成*/
            mMalClassifyListPresenter.updateMalClassOneList();
        } else if (viewId == R.id.choose_user_room_no_tv) {//由用户点击之后触发，数据需要由房号数据给定
            // Shows the user's own houses fetched in onCreate; nothing opens while that list is
            // empty.
            dropDownSpinnerForUser(getActivity(), v, mUserHouseIdDataList);

        } else if (viewId == R.id.choose_appoint_date) {//调用选择日期
            // The picker starts from mChosenDateTime. Only the chosen date is taken, so a time
            // picked earlier is kept, and the label is shown as yyyy-MM-dd for sendFunction to
            // use.
            showDatePickerUiAction(mChosenDateTime, null, null)
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime userChosenDateTime) {
                            mChosenDateTime = mChosenDateTime.withDate(userChosenDateTime.toLocalDate());
                            mChooseDateTv.setText(userChosenDateTime.toString("yyyy-MM-dd"));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else if (viewId == R.id.choose_appoint_time) {//调用选择时间
            // Only the chosen time is taken, so a date picked earlier is kept. The label format
            // HH:mm is what sendFunction appends to the date.
            showTimePickerUiAction(mChosenDateTime, null, null)
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime userChosenDateTime) {
                            mChosenDateTime = mChosenDateTime.withTime(userChosenDateTime.toLocalTime());
                            mChooseTimeTv.setText(userChosenDateTime.toString("HH:mm"));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 校验表单内容，通过后提交报事单
     */
    private void commitPostForm() {
        // Every field is read fresh, including fields hidden for this position type; the checks
        // below decide which of them matter.
        mBuildingStr = mBuildingsTv.getText().toString().trim();
        mUserRoomNoStr = mChooseUserRoomNoTv.getText().toString().trim();
        mPostClassifyNameStr = mPostClassifyTv.getText().toString().trim();
        mContactNumStr = mContactNumEt.getText().toString().trim();
        mClerkRoomNoStr = mRoomNoEditTx.getText().toString().trim();
        mContactNameStr = mContactNameEt.getText().toString().trim();
        mDateStr = mChooseDateTv.getText().toString().trim();
        mTimeStr = mChooseTimeTv.getText().toString().trim();

        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();
        boolean isClerk = positionType != NOT_CLERK_ID;

        boolean isAskForAppointTime = false;
        // Only type 1 is asked for an appointment time.
        if (isClerk && positionType == CLERK_SERVICER) {
            isAskForAppointTime = true;
        }

        // The checks run in order and only the first failure is shown. Type 0 needs a building, a
        // chosen room label, a contact name and a phone. Clerks need a building, typed room text,
        // a classify name, a phone and a house picked from the drop-down. Type 1 also needs a
        // valid date and time.
        if (TextUtils.isEmpty(mBuildingStr)) {//单位
            showInfo(R.string.malfunction_please_choose_building);
        } else if (TextUtils.isEmpty(mUserRoomNoStr) && !isClerk) {//用户房号
            showInfo(R.string.malfunction_please_input_room_no);
        } else if (TextUtils.isEmpty(mClerkRoomNoStr) && isClerk) {// 维修工房号
            showInfo(R.string.malfunction_please_input_room_no);
        } else if (TextUtils.isEmpty(mPostClassifyNameStr) && isClerk) {  //分类
            showInfo(R.string.malfunction_please_choose_classify);
        } else if (TextUtils.isEmpty(mContactNameStr) && !isClerk) {          //联系人
            showInfo(R.string.malfunction_please_input_contact_name);
        } else if (TextUtils.isEmpty(mContactNumStr)) {          //联系电话
            showInfo(R.string.malfunction_please_input_contact_num);
        } else if ("".equals(getSelectedItemId()) && isClerk) {    //选择的房号
            showInfo(R.string.malfunction_please_choose_exist_room_no);
        } else if (isAskForAppointTime && !MalfunctionUtilsClass.isChosenDateTimeValid(mDateStr, mTimeStr)) {   //预约时间
            showInfo(R.string.malfunction_please_choose_valid_date_time);
        } else {
            // Clerks send the typed room text, type 0 the label picked from its own list.
            if (isClerk) {
                mRoomNoStr = mClerkRoomNoStr;
            } else {
                mRoomNoStr = mUserRoomNoStr;
            }
            // Arguments go in as building, classify id, room, phone and name, and land in the
            // parameters buidingId, subClassifyId, floorId, serialId and contactId in that order.
            sendFunction(mBuildingStr, postClassifyId, mRoomNoStr, mContactNumStr, mContactNameStr);
        }

    }

    /**
     * 组装报事参数并上传
     */
    private void sendFunction(String buidingId, String subClassifyId, String floorId, String serialId, String contactId) {
        // On the normal path the static fields are refreshed from this instance's arguments, so
        // the upload below uses this fragment's first-step data.
        if (sIsNewCreated) {
            Bundle args = getArguments();
            sTypeId = args.getString(TYPE);
            sClassesId = args.getString(CLASSES);
            sComment = args.getString(COMMENT);
            sPicFileNames = args.getStringArrayList(PICTURES);
            sVoiceFile = args.getString(VOICE);
        }

        Log.d(getClass().getSimpleName(), "Pictures: " + sPicFileNames.toString()
                + ", Voice: " + sVoiceFile);

        MalfunctionModule module = MalfunctionModule.getInstance();
        UserInterface interface2 = module.getUser();
        String userId = interface2.getUserId();
        String userToken = interface2.getUserToken();
        SysRes.getIPAddress(true);

        String selectedHouseId;
        String appointedDate;
        String classifyId;

        int positionType = MalfunctionModule.getInstance().getUser().getPositionType();

        // Type 1: if both date and time are empty, now is used; otherwise they are joined as local
        // date-time text, so yyyy-MM-dd and HH:mm give yyyy-MM-ddTHH:mm:00.
        if (positionType == CLERK_SERVICER) {
            String dateText = mChooseDateTv.getText().toString().trim();
            String timeText = mChooseTimeTv.getText().toString().trim();
            if (TextUtils.isEmpty(dateText) && TextUtils.isEmpty(timeText)) {
                appointedDate = DateTime.now().toString();
            } else {
                appointedDate = dateText + "T" + timeText + ":00";
            }
            selectedHouseId = getSelectedItemId();
            classifyId = subClassifyId;
        } else if (positionType == NOT_CLERK_ID) {
            selectedHouseId = mSelectedUserRoomId;
            appointedDate = DateTime.now().toString();
            classifyId = "0";
        } else {
            selectedHouseId = getSelectedItemId();
            appointedDate = DateTime.now().toString();
            classifyId = subClassifyId;
        }

        Log.d(TAG, "selectedHouseId: " + selectedHouseId);
        // Stops here without uploading if no house id was picked, whichever branch supplied it.
        if (TextUtils.isEmpty(selectedHouseId)) {
            showInfo(R.string.malfunction_please_input_room_no);
            return;
        }

        // Patrol ids come from the hosting activity's intent and are null when those extras are
        // absent.
        String patrolPointId = getActivity().getIntent().getStringExtra("EXTRA_patrolPointId");
        String patrolTaskId = getActivity().getIntent().getStringExtra("EXTRA_PatrolTaskId");

        // Long.valueOf throws NumberFormatException if the type, class or classify id is null or
        // not a decimal number.
        MalfunctionServerInterface.UploadMalfunctionArg args = new MalfunctionServerInterface.UploadMalfunctionArg(
                buidingId, floorId, contactId, serialId,
                Long.valueOf(sTypeId), Long.valueOf(sClassesId), Long.valueOf(classifyId), sComment,
                "", selectedHouseId, appointedDate, patrolTaskId, patrolPointId, sPicFileNames, sVoiceFile,
                userId, userToken, mUniqueId);
        // The presenter performs the upload; on success this view's showCommitApplicationSuccUi
        // sets RESULT_OK and closes the page.
        mMalfunctionEditorPresenter.uploadEditedMalfunction1(args);
    }

    /**
     * 把Map的键值对转化两个列表
     * 把Map中的keysets和valuesets都转化成列表
     */
    private void transformMapToList(Map<String, String> map, List<String> Keys, List<String> values) {
        // Appends each entry in the map's iteration order, so Keys.get(i) and values.get(i) stay
        // paired.
        for (Map.Entry entry : map.entrySet()) {
            Keys.add((String) entry.getKey());
            values.add((String) entry.getValue());
        }
    }

    /**
     * 显示普通用户的房号列表Keylist和房号名称是一一对应的
     */
    private void dropDownSpinnerForUser(Context context, View anchorView, List<UserHouseIdData> userHouseIds) {
        //为了能够方便的往spinner里面放入内容，还需要借助ArrayAdapter
        //KEY是房屋ID,值是房号
        List<String> houseIdKey = new ArrayList<>();
        // A null or empty list returns before any popup. Entries with a null id or number are
        // skipped as a pair, so both lists stay index-aligned.
        List<String> houseNumValueList = new ArrayList<>();

        if (userHouseIds == null || userHouseIds.size() == 0) {
            return;
        }
        //把key和values全部填充
        for (UserHouseIdData houseIdData : userHouseIds) {
            String houseId = houseIdData.getHouseId();
            String houseNum = houseIdData.getHouseNum();
            if (houseNum == null || houseId == null) continue;
            houseIdKey.add(houseId);
            houseNumValueList.add(houseNum);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, houseNumValueList);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        // A click shows the room number on the anchor and stores the matching house id, which
        // sendFunction sends for type 0.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) anchorView).setText(houseNumValueList.get(position));
                //一一对应给定，获得的是相应的房屋ID.
                mSelectedUserRoomId = houseIdKey.get(position);
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
    }

    /**
     * 显示维修分类列表 显示分类id 和名称
     */
    private void dropDownSpinnerClassify(Context context, final List<String> Keys, final List<String> values, final View anchorView) {
        // Keys and values are parallel lists. A click stores both the name and the id, so
        // commitPostForm sees the name and sendFunction sees the id.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, values);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录当前的分类Name，然后用于显示
                mPostClassifyNameStr = values.get(position);
                postClassifyId = Keys.get(position);
                ((TextView) anchorView).setText(values.get(position));
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });

        listPopupWindow.show();
    }

    private void dropDownSpinner(Context context, final String[] datas, final View anchorView) {
        // Only the chosen text is stored, on the anchor view; commitPostForm later reads it back
        // from that label.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, datas);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) anchorView).setText(datas[position]);
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2 resubmits. It uses the classify label's text as the
        // id, together with the values last captured by commitPostForm.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 2) {
            postClassifyId = mPostClassifyTv.getText().toString().trim();
            sendFunction(mBuildingStr, postClassifyId, mRoomNoStr, mContactNumStr, mContactNameStr);
        }
    }

    public static Fragment newInstance(String type, String classes, String comment, ArrayList<String> pictures, String voiceFileName) {
        // Arguments are read back in onCreateView and sendFunction; the constructor has already
        // set sIsNewCreated, so those arguments are used.
        Fragment fragment = new PostForm2Fragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(CLASSES, classes);
        args.putString(COMMENT, comment);
        args.putStringArrayList(PICTURES, pictures);
        args.putString(VOICE, voiceFileName);
        fragment.setArguments(args);
        return fragment;
    }

    //输入完成之后列表的选择
    public class InputOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        /**
         * Setting isItemClick makes onTextChanged skip the text change that the selection causes.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            isItemClick = true;
            num = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public void showLoadingMalClassOneListUi() {

    }

    private void initMalClassOneListPresenter() {
        // The presenter fetches from the network on every call, so each click on the classify
        // field reloads the list.
        mMalClassifyListPresenter = MalClassOneListPresenter.newClerkClassifyInstance();
        mMalClassifyListPresenter.setNetworkEveryTime(true);
        mMalClassifyListPresenter.attachView(this);
    }

    @Override
    public void showMalClassOneListUi() {
        // Presenter callback after the class list loads; it opens the classify drop-down.
        showMalfunctionClassifyDropDownSpinner();
    }

    @Override
    public void showMalClassTwoListUi() {

    }

    @Override
    public void showEmptyMalClassOneListUi() {

    }

    @Override
    public void showEmptyMalClassTwoListUi() {

    }

    @Override
    public void showFailMalClassOneListUi() {

    }

    @Override
    public void showFailMalClassTwoListUi() {

    }

    private void showMalfunctionClassifyDropDownSpinner() {
        // Builds parallel id and name lists. Each name is chosen by language mode from the
        // simplified-Chinese, Chinese and English names, with the English name given for the last
        // two slots.
        List<MalClassOneBean> malClassTwoBeanList = mMalClassifyListPresenter.getMalClassOneBeanList();

        List<String> classifyIdList = new ArrayList<String>();
        List<String> malfunctionClassifyList = new ArrayList<String>();

        for (MalClassOneBean malClassOneBean : malClassTwoBeanList) {
            classifyIdList.add(malClassOneBean.getItemClassId());
            String rsName = LanguageHelper.chooseContentAccordingToLanguageMode(MalfunctionModule.getInstance().getLanguageMode(),
                    malClassOneBean.getItemSimChiName(),
                    malClassOneBean.getItemChiName(),
                    malClassOneBean.getItemEngName(),
                    malClassOneBean.getItemEngName());
            malfunctionClassifyList.add(rsName);
        }
        dropDownSpinnerClassify(getActivity(), classifyIdList, malfunctionClassifyList, mPostClassifyTv);
    }

    @Override
    public void showSelectedMalClassOneUiAction(MalClassOneBean malClassOneBean) {

    }

    @Override
    public void showSelectedMalClassTwoUiAction(MalClassTwoBean malClassTwoBean) {

    }

    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg) {

    }

    @Override
    public void showBtnEnable() {

    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void showCommitApplicationSuccUi() {
        // RESULT_OK is set before closing so the calling screen can see that the report was
        // committed.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    /**
     * Uploads every picture and then the voice file on a background thread, one SOAP call per
     * file. It posts a code 2 message with the last call's result to the handler.
     */
    private class UploadThread extends Thread {
        /**
         * Type codes sent as the type parameter: "0" for pictures and "1" for voice. DEVICE_TYPE
         * is sent as clientType.
         */
        private final String UPLOAD_IMAGE = "0", UPLOAD_VOICE = "1";
        private final String DEVICE_TYPE = "2";

        private ArrayList<String> files;
        private String file;

        public UploadThread(ArrayList<String> files, String file) {
            this.files = files;
            this.file = file;

            // Counts the pictures plus one for a voice file; files must be non-null here, although
            // run checks it again.
            uploadCount = files.size();
            if (file != null) {
                uploadCount++;
            }
        }

        @Override
        public void run() {
            super.run();
            Log.d("上传文件线程开始", "now startMemberCardDetail");

            int result = -1;
            Message message = new Message();
            message.what = 2;
            Log.d("上传文件线程", "开始上传图片");
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    String file = files.get(i);

                    MalfunctionModule malfunctionModule = MalfunctionModule.getInstance();
                    UserInterface user = malfunctionModule.getUser();
                    String userid = user.getUserId();
                    String userToken = user.getUserToken();

                    // Server names are built from the report id and index, so report 57 with index
                    // 1 gives 57_1_post.jpg. The list entry itself is sent as currentFileBytes.
                    // Credentials are read again for each file.
                    result = UploadFileByMalfunctionId(userid, Integer.toString(malFunctionId),
                            UPLOAD_IMAGE, file, malFunctionId + "_" + i + "_post.jpg",
                            DEVICE_TYPE, userToken);

                    if (result != 0) {
                        Log.d("上传文件线程", (i + 1) + "张图片上传失败");
                    }
                }
            }

            Log.d("上传文件线程", "开始上传音频");
            if (file != null) {
                MalfunctionModule malfunctionModule = MalfunctionModule.getInstance();
                UserInterface user = malfunctionModule.getUser();
                String userid = user.getUserId();
                String userToken = user.getUserToken();

                // The voice file's server name uses only the report id, so report 57 gives
                // 57_post.aac.
                result = UploadFileByMalfunctionId(userid, Integer.toString(malFunctionId),
                        UPLOAD_VOICE, file, malFunctionId + "_" + "post.aac",
                        DEVICE_TYPE, userToken);

                Log.d("上传录音", "result: " + result);
            }

            // The result is the last call's outcome, or -1 if there was no file at all. Example:
            // two pictures returning 1 and 0 with no voice give 0.
            message.obj = result;
            handler.sendMessage(message);
        }

        //上传文件
        private int UploadFileByMalfunctionId(String UserId, String MalfunctionId, String Type,
                                              String CurrentFileBytes, String CurrentFileName,
                                              String ClientType, String token) {
            // Sends one SOAP call built from parallel name and value arrays, reads the
            // UploadFileByMalfunctionIdResult property and parses it as an int. A missing body
            // gives -1, and non-numeric text makes Integer.parseInt throw NumberFormatException.
            int result = -1;
            // Names and values are matched by position, so both arrays must keep the same order
            // and length of seven.
            SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest("UploadFileByMalfunctionId",
                    new String[]{
                            "userId", "malfunctionId", "type", "currentFileBytes",
                            "currentFileName", "clientType", "UserToken"},
                    new String[]{UserId, MalfunctionId, Type, CurrentFileBytes, CurrentFileName, ClientType, token});
            Log.d("UploadFileByMalfunctionId", "上传文件结果：" + envelope.bodyIn);
            SoapObject object = (SoapObject) envelope.bodyIn;

            String resultPro = null;

            if (object != null) {
                resultPro = object.getPropertyAsString("UploadFileByMalfunctionId" + "Result");
            }
            Log.d("UploadFileByMalfunctionId", "上传文件结果：" + resultPro);

            if (resultPro == null) {
                result = -1;
            } else {
                result = Integer.parseInt(resultPro);
            }
            return result;
        }
    }
}
