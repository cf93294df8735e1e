/*
 * Fetches the detail of one malfunction record from a SOAP web service in the background and
 * spreads the reply over views and app-local broadcasts. execute(params) leads to getParams, which
 * packs user id, malfunction id, token and module settings into one JSON string; doInBackground
 * sends it as "JsonData" to the GetMalfunctionDetailVJ action and returns the result string.
 * onPostExecute checks that string with ServerResultParser and either passes the payload to
 * dealResult or reacts to the first failure code. The constructor used decides which views,
 * buttons and flags exist, and positionType, isDispatch, the marker entry in contacts and
 * mTabPosition decide which reply fields dealResult writes where. Each broadcast here is given
 * setPackage with the app's own package name, so only receivers in this app get it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalFunctionDetailData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.PostContentButton;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Takes the request strings as varargs, reports no progress and yields the raw reply string, or
 * null when no usable reply came back.
 */
public class GetMalfunctionDetail extends AsyncTask<String, Void, String> {
    /**
     * The three ASSIGNED_* keys are extras on the service-remark broadcast sent from the
     * positionType 1 branch that has a contacts list.
     */
    public static final String ASSIGNED_BOOKTIME = "assigned_booktime";
    public static final String ASSIGNED_CLASSIFY = "assigned_classify";
    public static final String ASSIGNED_REMARK = "assigned_remark";
    /**
     * IS_MANAGER is the action name of the broadcast sent after every old-path parse that gets
     * that far; IS_MANAGER_EXTRA holds its boolean.
     */
    public static final String IS_MANAGER = "isManager";
    public static final String IS_MANAGER_EXTRA = "isManagerExtra";
    /**
     * Action name of the new-path broadcast; MAL_FUNCTION_DETAIL_DATA_LIST is the key of its
     * one-element list.
     */
    public static final String MAL_FUNCTION_DETAIL_DATA = "malFunctionDetailData";
    public static final String MAL_FUNCTION_DETAIL_DATA_LIST = "malFunctionDetailDataList";
    /**
     * Extra key used by both the IS_MANAGER broadcast and the service-remark broadcast.
     */
    public static final String SHOW_BOOK_TIME = "showBookTime";
    private static final String TAG = "GetMalfunctionDetail";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Views filled by loadingContent by index, so their order must match the order of values
     * passed at each call site.
     */
    private TextView[] textview;
    /**
     * Written only while it is VISIBLE; it then shows the reply's Score and is disabled.
     */
    RatingBar rateBar;
    /**
     * Both views are written only in the branch where contacts index 1 equals
     * "PostContentServiceFeedBackFragment".
     */
    TextView contactType;
    TextView postPeople;

    /**
     * Set only by the constructor that takes a leading TextView; dealResult shows or hides it from
     * IsSystemScore.
     */
    TextView autoGrade;


    private LinearLayout mLinearLayout;
    /**
     * On the "PostContentServiceGetOrderFragment" path, 0 makes the last view show contacts index
     * 0; any other value makes it show the service user name.
     */
    private int mTabPosition = 0;
    /**
     * Receives the ImageList reply field split on commas.
     */
    private MalfunctionImageShower mMalfunctionImageShower;
    /**
     * play and play_ are each set by a different constructor; dealResult checks play first and
     * looks at play_ only when play is null.
     */
    private PostContentButton play;
    Button play_;
    private String type ;

    /**
     * This flag belongs to each instance. Every constructor except the (Context, boolean) one
     * sets it to false. It decides whether this task shows a dialog and which branch of
     * dealResult it takes.
     */
    private boolean sIsNewRequestMethod = false;
    //是否是新的请求路径

    private int positionType;

    /**
     * Read only when positionType is 2.
     */
    private boolean isDispatch = false;
    /**
     * These three buttons are used without null checks when the reply's type is 4 on the dispatch
     * path, so only the constructor that takes all three fits that path.
     */
    private PostContentButton workers;
    private PostContentButton postPerson;
    private PostContentButton addComment;
    /**
     * Caller-owned list; dealResult appends to it and reads indexes 0 and 1, so the caller sees
     * RoomNo and Contact added after the task runs.
     */
    private List<String> contacts;



    /**
     * Suits the default or non-dispatch layouts, with a rating bar shown in read-only form.
     */
    public GetMalfunctionDetail(Context context, RatingBar rateBar, int position, TextView... textViews) {

        mContext = context;
        positionType = position;
        this.rateBar = rateBar;
        textview = textViews;

        sIsNewRequestMethod = false;
    }

    /**
     * Like the previous constructor, plus the view whose visibility follows IsSystemScore.
     */
    public GetMalfunctionDetail(TextView view, Context context, RatingBar rateBar, int position, TextView... textViews) {
        mContext = context;
        positionType = position;
        this.rateBar = rateBar;
        textview = textViews;
        autoGrade = view;
        sIsNewRequestMethod = false;
    }

    /**
     * Sets no text views, so it suits only the positionType 1 branch that writes postPeople and
     * contactType.
     */
    public GetMalfunctionDetail(Context context, List<String> contacts, int position, TextView postPeople, TextView contactType) {
        mContext = context;
        positionType = position;
        this.contacts = contacts;
        this.postPeople = postPeople;
        this.contactType = contactType;
        sIsNewRequestMethod = false;
    }

    /**
     * The only constructor that can turn on the new request path. It sets no views, so dealResult
     * must take the broadcast branch for this instance. The flag is per instance, so other tasks
     * do not change it.
     */
    public GetMalfunctionDetail(Context context, boolean isNewRequestMethod) {
        mContext = context;
        sIsNewRequestMethod = isNewRequestMethod;
    }

    /**
     * Suits positionType 1 with image banner, audio button and a tab index.
     */
    public GetMalfunctionDetail(Context context, List<String> contacts, int position,
                                MalfunctionImageShower malfunctionImageShower, PostContentButton play, int mTabPosition, TextView... textViews) {
        mContext = context;
        textview = textViews;
        this.contacts = contacts;
        this.play = play;
        mMalfunctionImageShower = malfunctionImageShower;
        positionType = position;
        sIsNewRequestMethod = false;
        this.mTabPosition = mTabPosition;
    }

    /**
     * Same use as the previous constructor but with a plain Button; a recording in the reply is
     * stored as its tag.
     */
    public GetMalfunctionDetail(Context context, List<String> contacts, int position,
                                MalfunctionImageShower malfunctionImageShower, Button play, TextView... textViews) {
        mContext = context;
        this.contacts = contacts;
        positionType = position;
        mMalfunctionImageShower = malfunctionImageShower;
        this.play_ = play;
        textview = textViews;
        sIsNewRequestMethod = false;
    }

    /**
     * Suits positionType 2; with isDispatch true the six-value layout is used.
     */
    public GetMalfunctionDetail(Context context, int position, boolean isDispatch, TextView... textViews) {
        mContext = context;
        positionType = position;
        textview = textViews;
        this.isDispatch = isDispatch;
        sIsNewRequestMethod = false;
    }

    /**
     * Minimal setup for the default or non-dispatch layouts.
     */
    public GetMalfunctionDetail(Context context, int position, TextView... textViews) {
        mContext = context;
        positionType = position;
        textview = textViews;
        sIsNewRequestMethod = false;
    }

    /**
     * The only constructor that supplies the buttons the dispatch path needs when the reply's type
     * is 4.
     */
    public GetMalfunctionDetail(Context context, int position, boolean isDispatch,
                                PostContentButton addComment, PostContentButton postPerson, PostContentButton workers,
                                TextView... textViews) {
        mContext = context;
        positionType = position;
        textview = textViews;
        this.isDispatch = isDispatch;
        this.addComment = addComment;
        this.postPerson = postPerson;
        this.workers = workers;
        sIsNewRequestMethod = false;
    }

    /**
     * Dispatch-aware setup that also carries a rating bar.
     */
    public GetMalfunctionDetail(Context context, int position, boolean isDispatch, RatingBar rateBar, TextView... textViews) {
        mContext = context;
        positionType = position;
        textview = textViews;
        this.isDispatch = isDispatch;
        this.rateBar = rateBar;
        sIsNewRequestMethod = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!sIsNewRequestMethod) {
            //显示 ProgressDialog
            mProgressDialog = new ProgressDialog(mContext);
            // The back key can close the dialog, but a touch outside it cannot.
            mProgressDialog.setMessage(mContext.getString(R.string.malfunction_loading_malfunction_detail));
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {
        String soapAction = "GetMalfunctionDetailVJ";
        // The reply body is read as a SoapObject and the value comes from the property named
        // action plus "Result".
        SoapSerializationEnvelope transport = MalfunctionUtilsClass.webserviceRequest(
                soapAction,
                new String[]{"JsonData"},
                getParams(params));
        SoapObject soapResult;
        String result = null;
        Log.d(TAG, "------" + soapAction + "------");
        // A null bodyIn skips the lookup and the task returns null, which onPostExecute treats as
        // a network failure.
        soapResult = (SoapObject) transport.bodyIn;
        Log.i(TAG, "soapResult: " + soapResult);

        if (soapResult != null) {
            try {
                // A NullPointerException during the lookup is turned into a null result instead of
                // ending the task with an error.
                result = soapResult.getPropertyAsString(soapAction + "Result");
                if (result != null) {
                    return result;
                }
            } catch (NullPointerException npe) {
                return null;
            }
        }
        return null;
    }

    /**
     * Turns the whole varargs array into one JSON string through a custom serializer, returned as
     * the only value for the "JsonData" SOAP parameter.
     */
    private String[] getParams(String[] allParams) {
        JsonSerializer<String[]> serializer = new JsonSerializer<String[]>() {
            @Override
            public JsonElement serialize(String[] src, Type typeOfSrc, JsonSerializationContext context) {
                JsonObject object = new JsonObject();
                // The first four properties come from MalfunctionModule; only the last three come
                // from the caller's array.
                object.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                object.addProperty("Version", MalfunctionModule.Version);
                object.addProperty("ClientType", MalfunctionModule.ClientType);
                object.addProperty("Language", MalfunctionModule.getLanguageId4server());
                // Index 0 is never read. For params ("x", "u1", "m9", "t") the JSON gets UserId
                // "u1", UserToken "t" and MalfunctionId "m9".
                object.addProperty("UserId", src[1]);
                object.addProperty("UserToken", src[3]);
                object.addProperty("MalfunctionId", src[2]);
                return object;
            }
        };

        // serializeNulls keeps a null id or token as a JSON null instead of leaving the key out,
        // and disableHtmlEscaping keeps characters such as < > & as they are.
        Gson gson = new GsonBuilder().
                registerTypeAdapter(String[].class, serializer).
                disableHtmlEscaping().
                serializeNulls().
                create();
        String jsonData = gson.toJson(allParams);
        return new String[]{jsonData};
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissing here and setting the field to null makes the same check in dealResult do
        // nothing on this path.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        ServerResultParser serverResultParser = new ServerResultParser(result);
        // Only a valid reply that has a success status reaches dealResult; every other outcome
        // ends in one of the failure branches below.
        if (serverResultParser.isResultValid()) {
            RequestStatus status = serverResultParser.getSuccRequestStatus();
            String resultData = serverResultParser.getResultData();
            if (status != null) {
                dealResult(resultData);

            } else {
                List<RequestStatus> failRequestStatuses =
                        serverResultParser.getFailRequestStatuses();
                // Only the first failure status is looked at; an empty failure list gives the
                // generic network toast.
                if (failRequestStatuses.size() > 0) {
                    RequestStatus failRequestStatus =
                            failRequestStatuses.get(0);
                    int failStatus = failRequestStatus.getStateCode();
                    switch (failStatus) {
                        // Code 1006 casts mContext to MalfunctionBaseActivity, so the task must
                        // have been built with such an activity for this case.
                        case 1006:
                            ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");
                            break;
                        case 2003:
                            // Code 2003 shows a toast and sends the return-page broadcast to this
                            // app's receivers.
                            Toast.Short(mContext,
                                    mContext.getString(R.string.malfunction_no_more_data));
                            Intent intent =
                                    new Intent("cic_cr.malfunction_return_page");
                            intent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(intent);
                            break;
                        default:
                            // Any other failure code gets the generic network toast.
                            Toast.Short(mContext, R.string.util_toast_network_fail);
                            break;
                    }
                } else {
                    Toast.Short(mContext, R.string.util_toast_network_fail);
                }
            }
        } else {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        }
    }

    /**
     * The progress dialog is dismissed before the content checks, so it closes for an empty
     * "[]" reply too. On the old path, any JSONException from a missing or mistyped key skips
     * every later step, including the WorkingList broadcast.
     */
    private void dealResult(String result) {
        // Parses the success payload. With result null or "[]" it only shows a toast; otherwise
        // the old path fills views and sends several broadcasts, and the new path sends the parsed
        // object in one broadcast.
        MalFunctionDetailData malFunctionDetailData = null;
        int roomTypeInt;
        boolean isSystemScore = false;
        boolean isManager = false;
        boolean showBookTime = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // A reply of exactly "[]" counts as empty; other content, even an empty object, goes on.
        if (result != null && !"[]".equals(result)) {
            // Parsed for both paths: the new path broadcasts it and the dispatch branch reads its
            // type.
            malFunctionDetailData = new Gson().fromJson(result, MalFunctionDetailData.class);
            if (!sIsNewRequestMethod) {
                // This language id chooses which set of name keys is read in the switch below.
                roomTypeInt = MalfunctionModule.getLanguageId4Local();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The rating is applied only when the bar is visible at this moment.
                    if (rateBar != null) {
                        if (rateBar.getVisibility() == View.VISIBLE) {
                            int score = jsonObject.getInt("Score");
                            rateBar.setRating(score);
                            rateBar.setEnabled(false);
                        }
                    }

                    if (mMalfunctionImageShower != null) {
                        ArrayList<String> imageResIdList = new ArrayList<>();
                        String[] imagePaths;
                        //图片地址列表
                        String img = jsonObject.getString("ImageList");
                        //让字符串按，分割
                        imagePaths = img.split(",");
                        // Each comma piece becomes one entry; "a.jpg,b.jpg" gives two entries, and
                        // an empty ImageList gives one empty entry.
                        for (String imagePath : imagePaths) {
                            imageResIdList.add(imagePath);
                        }
                        //加载图片显示
                        mMalfunctionImageShower.initImageBanner(imageResIdList);
                    }

                    //获取音频的地址
                    String AudioList = jsonObject.getString("AudioList");
                    //判断播放按钮
                    if(play != null){
                        // org.json returns the text "null" from getString for a JSON null, so this
                        // matches a reply with no recording; otherwise the address is kept as the
                        // button's tag for later playback.
                        if("null".equals(AudioList)){
                            play.setEnabled(false);
                            play.setAfterClick(true,mContext.getResources().getString(
                                    R.string.malfunction_no_record2),R.drawable.post_no_audio,"");
                        }else{
                            play.setTag(AudioList);
                        }
                    }else if(play_ != null){
                        if("null".equals(AudioList)){
                            //没有录音
                            play_.setEnabled(false);
                        }else{
                            play_.setTag(AudioList);
                        }
                    }


                    //动态加载展示数据
                    String MalfunctionNo = jsonObject.getString("MalfunctionNo");
                    //获取预约时间开关
                    showBookTime = jsonObject.getBoolean("ShowBookTime");
                    // Each "T" is replaced with a space, so a timestamp such as "xT10:30:00" shows
                    // as "x 10:30:00".
                    String BookTime = jsonObject.getString("BookTime").replace("T", " ");
                    String ContactName = jsonObject.getString("ContactName");
                    String MTypeName;
                    String MCategoryName;
                    String MClassifyName;
                    String ServiceUserName;
                    String DirectorUserName;
                    String ClerkUserName;
                    String UserName;


                    // 0 reads the *SimChi* keys, 1 the *Chi* keys and 2 the *Eng* keys; any other
                    // id leaves all seven names empty without reading the reply.
                    switch (roomTypeInt) {
                        case 0:
                            MTypeName = jsonObject.getString("MTypeSimChiName");
                            MCategoryName = jsonObject.getString("MCategorySimChiName");
                            MClassifyName = jsonObject.getString("MClassifySimChiName");
                            ServiceUserName = jsonObject.getString("ServiceUserSimChiName");
                            DirectorUserName = jsonObject.getString("DirectorUserSimChiName");
                            ClerkUserName = jsonObject.getString("ClerkUserSimChiName");
                            UserName = jsonObject.getString("UserSimChiName");
                            break;
                        case 1:
                            MTypeName = jsonObject.getString("MTypeChiName");
                            MCategoryName = jsonObject.getString("MCategoryChiName");
                            MClassifyName = jsonObject.getString("MClassifyChiName");
                            ServiceUserName = jsonObject.getString("ServiceUserChiName");
                            DirectorUserName = jsonObject.getString("DirectorUserChiName");
                            ClerkUserName = jsonObject.getString("ClerkUserChiName");
                            UserName = jsonObject.getString("UserChiName");
                            break;
                        case 2:
                            MTypeName = jsonObject.getString("MTypeEngName");
                            MCategoryName = jsonObject.getString("MCategoryEngName");
                            MClassifyName = jsonObject.getString("MClassifyEngName");
                            ServiceUserName = jsonObject.getString("ServiceUserEngName");
                            DirectorUserName = jsonObject.getString("DirectorUserEngName");
                            ClerkUserName = jsonObject.getString("ClerkUserEngName");
                            UserName = jsonObject.getString("UserEngName");
                            break;
                        default:
                            MTypeName = "";
                            MCategoryName = "";
                            MClassifyName = "";
                            ServiceUserName = "";
                            DirectorUserName = "";
                            ClerkUserName = "";
                            UserName = "";
                            break;
                    }
                    // Every getString and getBoolean from here on throws JSONException if its key
                    // is absent.
                    String URemark = jsonObject.getString("URemark");
                    String SRemark = jsonObject.getString("SRemark");
                    String DRemark = jsonObject.getString("DRemark");

                    // AddTime uses the String form of replace and ServiceToTime the char form;
                    // both swap every T for a space.
                    String AddTime = jsonObject.getString("AddTime").replace("T", " ");

                    String ServiceToTime = jsonObject.getString("ServiceToTime").replace('T', ' ');
                    String MClassify = jsonObject.getString("MClassify");
                    String RoomNo = jsonObject.getString("RoomNo");
                    String ContactName1 = jsonObject.getString("ContactName");
                    String Contact = jsonObject.getString("Contact");
                    String Price = jsonObject.getString("Price");
                    String laborCost = jsonObject.getString("LaborCost");
                    String materialCost = jsonObject.getString("MaterialCost");
                    //服务评级是否自动显示
                    isSystemScore = jsonObject.getBoolean("IsSystemScore");
                    //判断是否是经理
                    isManager = jsonObject.getBoolean("IsManager");
                    // Sent before any layout branch, so receivers learn the manager and book-time
                    // flags even when a later step fails.
                    Intent intent1 = new Intent(IS_MANAGER);
                    intent1.putExtra(IS_MANAGER_EXTRA, isManager);
                    intent1.putExtra(SHOW_BOOK_TIME, showBookTime);
                    intent1.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent1);

                    // positionType 1 splits on whether a contacts list was given.
                    if (positionType == 1) {
                        if (contacts != null) {
                            // The marker checked next is index 1; a caller list that already holds
                            // two entries keeps its marker there, and the appended RoomNo and
                            // Contact go to indexes 2 and 3.
                            contacts.add(RoomNo);
                            contacts.add(Contact);
                            if ("PostContentServiceFeedBackFragment".equals(contacts.get(1))) {
                                Log.i("contacts", contacts.get(1) + "0000000000");

                                if (isManager) {
                                    // A manager sees the poster's localized user name; others see
                                    // the contact name from the reply.
                                    postPeople.setText(UserName);
                                } else {
                                    postPeople.setText(ContactName1);
                                }
                                contactType.setText(Contact);

                            } else if ("OriginalPostActivity".equals(contacts.get(1))) {
                                Log.i("contacts", contacts.get(1) + "1111111111");

                                loadingContent(textview, MalfunctionNo, AddTime, MTypeName,
                                        MCategoryName, URemark, RoomNo, ContactName, Contact);
                            } else if ("PostContentServiceGetOrderFragment".equals(contacts.get(1))) {
                                Log.i("contacts", contacts.get(1) + "2222222222");
                                // Both calls pass nine values, so textview must hold at most nine
                                // views.
                                if (mTabPosition == 0) {
                                    loadingContent(textview, MalfunctionNo, AddTime, MTypeName,
                                            MCategoryName, URemark, RoomNo, ContactName, Contact,
                                            contacts.get(0));
                                } else {
                                    loadingContent(textview, MalfunctionNo, AddTime, MTypeName,
                                            MCategoryName, URemark, RoomNo, ContactName, Contact,
                                            ServiceUserName);
                                }
                            }

                            //广播 MType
                            String type = jsonObject.getString("MType");
                            // Sends the MType field as "typeid" to this app's receivers.
                            Intent intentMax1 =
                                    new Intent("torsavia.project.cic_cr.action.get_type_id");
                            intentMax1.putExtra("typeid", type);
                            intentMax1.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(intentMax1);

                            //广播服务备注及预约时间
                            Intent intent01 = new Intent("torsavia.project.cic_cr.action.get_service_remark");
                            // Bundles the service remark, book-time flag, book time and localized
                            // classify name for the assignment screen.
                            intent01.putExtra(ASSIGNED_REMARK, SRemark);
                            intent01.putExtra(SHOW_BOOK_TIME, showBookTime);
                            intent01.putExtra(ASSIGNED_BOOKTIME, BookTime);
                            intent01.putExtra(ASSIGNED_CLASSIFY, MClassifyName);
                            intent01.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(intent01);

                        } else {
                            Log.d("我是客服", "客服待回訪");
                            Log.d("客服", ServiceUserName + MalfunctionNo + MClassifyName + BookTime);

                            // Visibility follows IsSystemScore only when the view was given;
                            // otherwise it is skipped.
                            if (isSystemScore && autoGrade != null) {
                                //显示服务评级展示
                                autoGrade.setVisibility(View.VISIBLE);
                            } else if (!isSystemScore && autoGrade != null) {
                                autoGrade.setVisibility(View.GONE);
                            }
                            String servicerName = mContext.getResources().getString(R.string.malfunction_servicer_name);
                            // Each role text is a resource label followed by the name in brackets,
                            // so label L and name N give "L(N)".
                            String servicerRoleDes = servicerName + "(" + ServiceUserName + ")";
                            String directorName = mContext.getResources().getString(R.string.malfunction_manager_name);
                            String directorRoleDes = directorName + "(" + DirectorUserName + ")";
                            loadingContent(textview, ContactName1, RoomNo, BookTime, Contact,
                                    servicerRoleDes, SRemark,
                                    directorRoleDes, MalfunctionNo,
                                    DRemark, URemark, laborCost, materialCost);
                        }

                        //广播联系电话
                        Intent callIntent = new Intent("phone");
                        // Sent for both contacts cases of positionType 1, after their own work.
                        callIntent.putExtra("phone", Contact);
                        callIntent.setPackage(mContext.getPackageName());
                        mContext.sendBroadcast(callIntent);
                    } else if (positionType == 2) {
                        if (isDispatch) {
                            // Re-reads the same field with the same replacement, so the value
                            // matches the earlier one.
                            ServiceToTime = jsonObject.getString("ServiceToTime").replace('T', ' ');
                            loadingContent(textview, MalfunctionNo, BookTime, ServiceToTime,
                                    MClassifyName,
                                    ServiceUserName, SRemark);
                            // Sends the MClassify id, not the localized name.
                            Intent classifyIntent = new Intent("classify");
                            classifyIntent.putExtra("classifyId", MClassify);
                            classifyIntent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(classifyIntent);

                            // Type 4 shows a check label on the comment button, names the director
                            // and clerk on the other two buttons and disables those two, then
                            // broadcasts the director's remark.
                            if (malFunctionDetailData.getType() == 4) {
                                String check = mContext.getResources().getString(
                                        R.string.malfunction_check);
                                addComment.setAfterClick(true, check,
                                        R.drawable.post_content_click, "fan");
                                postPerson.setAfterClick(true, DirectorUserName,
                                        R.drawable.post_content_click, "fan");
                                postPerson.setEnabled(false);
                                workers.setAfterClick(true, ClerkUserName,
                                        R.drawable.post_content_click, "fan");
                                workers.setEnabled(false);
                                //设置经理备注
                                Intent intentManger = new Intent("managerRemark");
                                intentManger.putExtra("managerRemark", DRemark);
                                intentManger.setPackage(mContext.getPackageName());
                                mContext.sendBroadcast(intentManger);
                            }
                        } else {
                            // The non-dispatch positionType 2 layout is the same twelve values as
                            // the other role-based layouts, without the phone broadcast.
                            String servicerName = mContext.getResources().getString(R.string.malfunction_servicer_name);
                            String servicerRoleDes = servicerName + "(" + ServiceUserName + ")";
                            String directorName = mContext.getResources().getString(R.string.malfunction_manager_name);
                            String directorRoleDes = directorName + "(" + DirectorUserName + ")";
                            loadingContent(textview, ContactName1, RoomNo, BookTime, Contact,
                                    servicerRoleDes, SRemark,
                                    directorRoleDes, MalfunctionNo,
                                    DRemark, URemark, laborCost, materialCost);
                        }
                    } else {
                        // Fallback for any positionType other than 1 or 2; loadingContent gets
                        // twelve values here.
                        String servicerName = mContext.getResources().getString(R.string.malfunction_servicer_name);
                        String servicerRoleDes = servicerName + "(" + ServiceUserName + ")";
                        String directorName = mContext.getResources().getString(R.string.malfunction_manager_name);
                        String directorRoleDes = directorName + "(" + DirectorUserName + ")";
                        loadingContent(textview, ContactName1, RoomNo, BookTime, Contact,
                                servicerRoleDes, SRemark,
                                directorRoleDes, MalfunctionNo,
                                DRemark, URemark, laborCost, materialCost);

                        // Same phone broadcast as positionType 1, sent after the views are filled.
                        Intent intent3 = new Intent("phone");
                        intent3.putExtra("phone", Contact);
                        intent3.setPackage(mContext.getPackageName());
                        mContext.sendBroadcast(intent3);
                    }

                    //广播 WorkingList
                    String WorkingList = jsonObject.getString("WorkingList");
                    // Reached only when no earlier key lookup failed; it sends the WorkingList
                    // field for every positionType on the old path.
                    Intent intentWorkList = new Intent("torsavia.project.cic_cr.action.get_work_list");
                    intentWorkList.putExtra("workList", WorkingList);
                    intentWorkList.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intentWorkList);


                } catch (JSONException e) {
                    // Only the stack trace is printed; views set before the failure keep their new
                    // values.
                    e.printStackTrace();
                }
            } else {
                // The list goes through the Serializable overload of putExtra, since ArrayList
                // implements Serializable.
                Intent intent1 = new Intent(MAL_FUNCTION_DETAIL_DATA);
                ArrayList<MalFunctionDetailData> malFunctionDetailDataList = new ArrayList<>();
                malFunctionDetailDataList.add(malFunctionDetailData);
                intent1.putExtra(MAL_FUNCTION_DETAIL_DATA_LIST, malFunctionDetailDataList);
                intent1.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent1);
            }
        } else {

            // Covers a null payload or "[]"; the dialog was already dismissed above.
            Toast.Short(mContext, R.string.util_toast_network_fail);
        }


    }

    /**
     * Walks the views, not the values: view i gets value i, extra values are ignored, and fewer
     * values than views throws ArrayIndexOutOfBoundsException.
     */
    private void loadingContent(TextView[] textView, String... content) {
        for (int i = 0; i < textView.length; i++) {
            textView[i].setText(content[i]);
        }
    }

    /**
     * Callback that lets the host show the image addresses taken from the reply.
     */
    public interface MalfunctionImageShower {
        void initImageBanner(ArrayList<String> imageList);
    }

}
