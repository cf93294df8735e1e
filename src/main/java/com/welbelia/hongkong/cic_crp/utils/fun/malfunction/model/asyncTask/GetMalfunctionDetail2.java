/*
 * Loads one malfunction record from the SOAP method GetMalfunctionDetailVJ and shows it in views
 * the caller passes to the constructor. onPreExecute shows a progress dialog, and doInBackground
 * sends a JSON request built by getParams. onPostExecute checks the reply with ServerResultParser
 * and then either hands the data to dealResult or reacts to the first failure code. dealResult
 * fills the picture adapter, the audio button, the status icon and the text views. It also sends
 * broadcasts carrying the book-time flag, the post status, the position type and the manager flag,
 * for other screens to react to.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.PostItemPictureAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetMalfunctionDetail2 extends AsyncTask<String, Void, String> {

    /**
     * Broadcast actions and extra keys sent by dealResult; POST_STATUS serves as both the action
     * and the extra key for the status value.
     */
    public static final String IS_MANAGER_POST_EXTRA = "isManagerPostExtra";
    public static final String POSITION_TYPE_EXTRA = "positionTypeExtra";
    public static final String POST_STATUS = "postStatus";
    public static final String POST_STATUS_EXTRA = "postStatus";
    public static final String SHOW_BOOK_TIME_OF_CONTACT_US = "showBookTimeOfContactUs";
    public static final String SHOW_BOOK_TIME_OF_CONTACT_US_EXTRA = "showBookTimeOfContactUsExtra";

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ProgressDialog progress;
    /**
     * Filled in order by loadingContent, so the caller must pass the views in the order of the
     * values listed there.
     */
    private TextView[] textview;
    private Button play;
    private PostItemPictureAdapter adapter;
    GridView pictures;
    private ImageView state_iv;
    Button backout;

    /**
     * The trailing views receive, in order, the record number, add time, type|category, state,
     * remark, room, contact, book time and repairer.
     */
    public GetMalfunctionDetail2(Context pContext, Button play, Button backout, ImageView state_iv, PostItemPictureAdapter adapter, GridView pictures, TextView... views) {
        this.backout = backout;
        this.mContext = pContext;
        this.play = play;
        this.adapter = adapter;
        this.textview = views;
        this.state_iv = state_iv;
        this.pictures = pictures;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The back key can cancel the dialog but a touch outside cannot; onPostExecute dismisses
        // it.
        progress = new ProgressDialog(mContext);
        progress.setMessage(mContext.getString(R.string.malfunction_loading_malfunction_detail));
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // The SOAP call takes a single "JsonData" argument: the one-element array that getParams
        // returns.
        SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest("GetMalfunctionDetailVJ", new String[]{"JsonData"},
                getParams(params));

        Log.d(TAG, "------" + "GetMalfunctionDetailVJ" + "------");
        // When there is no reply body, null is returned, and ServerResultParser in onPostExecute
        // then treats the reply as invalid.
        SoapObject so = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "soapResult: " + so);
        if (so != null) {
            String result = so.getPropertyAsString("GetMalfunctionDetailVJ" + "Result");
            return result == null ? null : result;
        } else
            return null;
    }

    /**
     * Wraps the task's params into one JSON string. Only indexes 1, 2 and 3 are read, so the
     * caller must pass at least four entries; index 0 is ignored.
     */
    private String[] getParams(String[] params) {
        JsonSerializer<String[]> serializer = new JsonSerializer<String[]>() {

            @Override
            public JsonElement serialize(String[] src, Type typeOfSrc, JsonSerializationContext context) {
                JsonObject object = new JsonObject();
                object.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                object.addProperty("Version", MalfunctionModule.Version);
                object.addProperty("ClientType", MalfunctionModule.ClientType);
                object.addProperty("Language", MalfunctionModule.getLanguageId4server());
                // Index mapping: params[1] is the user id, params[2] the malfunction id and
                // params[3] the token.
                object.addProperty("UserId", src[1]);
                object.addProperty("UserToken", src[3]);
                object.addProperty("MalfunctionId", src[2]);
                return object;
            }
        };

        // Gson picks the registered serializer because params is a String[]. serializeNulls keeps
        // null fields in the output as JSON null instead of dropping them.
        String json = new GsonBuilder().registerTypeAdapter(String[].class, serializer).disableHtmlEscaping().serializeNulls().create().toJson(params);
        return new String[]{json};
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progress.dismiss();
        ServerResultParser parser = new ServerResultParser(s);
        // Only the first failure status chooses the reaction; an invalid reply or an empty failure
        // list shows the generic network-failure toast.
        if (parser.isResultValid()) {
            RequestStatus succRequestStatus = parser.getSuccRequestStatus();
            String resultData = parser.getResultData();
            if (succRequestStatus != null) {
                dealResult(resultData);
            } else {
                ArrayList<RequestStatus> failRequestStatuses = parser.getFailRequestStatuses();
                if (failRequestStatuses.size() > 0) {
                    RequestStatus requestStatus = failRequestStatuses.get(0);
                    switch (requestStatus.getStateCode()) {
                        // The casts require the task's Context to be a MalfunctionBaseActivity.
                        case 1006:   //被踢 返回登入页
                            ((MalfunctionBaseActivity) mContext).showKickOutUiAction("");
                            break;
                        case 2003:  //这里是没子数据 按返回
                            Toast.Short(mContext, mContext.getString(R.string.malfunction_no_more_data));
                            // This broadcast asks the listening page to go back, after the
                            // no-more-data toast.
                            Intent intent = new Intent("cic_cr.malfunction_return_page");
                            mContext.sendBroadcast(intent);
                            break;
                        default:
                            Toast.Short(mContext, R.string.util_toast_network_fail);
                            break;
                    }
                } else
                    Toast.Short(mContext, R.string.util_toast_network_fail);

            }
        } else
            Toast.Short(mContext, R.string.util_toast_network_fail);
    }

    /**
     * Reads the detail JSON. getString throws if a key is missing, which ends in the catch below.
     */
    private void dealResult(String s) {
        Log.d(TAG, "result: " + s);
        // An empty JSON array is handled the same way as a missing result.
        if (s == null || "[]".equals(s)) {
            Toast.Short(mContext, R.string.util_toast_network_fail);
        } else {
            int lanId = MalfunctionModule.getLanguageId4Local();
            try {
                JSONObject object = new JSONObject(s);
                String type, category, state;
                if (adapter != null) {
                    // org.json's getString turns a JSON null into the text "null", which is why
                    // the checks below compare against that string.
                    String imageList = object.getString("ImageList");
                    Log.d(TAG, "图片数组：" + imageList);
                    if (!"null".equals(imageList)) {
                        // A comma-separated list such as "a.jpg,b.jpg" adds two URIs; a value with
                        // no comma is added as a single URI.
                        if (imageList.indexOf(',') != -1) {
                            String[] uris = imageList.split(",");
                            adapter.addAll(Arrays.asList(uris));
                        } else {
                            adapter.addUri(imageList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no images, the picture grid is hidden instead of left empty.
                        pictures.setVisibility(View.GONE);
                    }
                }

                String audioUri = object.getString("AudioList");
                // The audio string is stored as the button's tag; when there is no audio, the
                // button is hidden.
                if (this.play != null) {
                    if ("null".equals(audioUri))
                        this.play.setVisibility(View.GONE);
                    else
                        this.play.setTag(audioUri);
                }

                // replace swaps every 'T' for a space, which turns the timestamp's date/time
                // separator into a space for display.
                String bookTime = object.getString("BookTime").replace("T", " ");
                boolean isShowBookTime = object.getBoolean("ShowBookTime");

                Intent intent = new Intent(SHOW_BOOK_TIME_OF_CONTACT_US);
                intent.putExtra(SHOW_BOOK_TIME_OF_CONTACT_US_EXTRA, isShowBookTime);
                mContext.sendBroadcast(intent);

                // Language id 1 picks the Chi name fields and 2 picks the Eng fields; any other id
                // falls back to the SimChi fields.
                switch (lanId) {
                    case 1:
                        type = object.getString("MTypeChiName");
                        category = object.getString("MCategoryChiName");
                        break;
                    case 2:
                        type = object.getString("MTypeEngName");
                        category = object.getString("MCategoryEngName");
                        break;
                    default:
                        type = object.getString("MTypeSimChiName");
                        category = object.getString("MCategorySimChiName");
                        break;
                }

                String content = object.getString("URemark");
                String recordNo = object.getString("MalfunctionNo");
                String dateTime = object.getString("AddTime").replace("T", " ");
                String repairer = object.getString("UserChiName");
                String room = object.getString("RoomNo");
                String contact = object.getString("Contact");
                // The numeric "Type" sets both the state text and the icon below, and it is also
                // broadcast as the post status.
                int postStatus = object.getInt("Type");
                int positionType = object.getInt("PositionType");
                boolean isManager = object.getBoolean("IsManager");

                Intent intent1 = new Intent(POST_STATUS);
                intent1.putExtra(POST_STATUS_EXTRA, postStatus);
                intent1.putExtra(POSITION_TYPE_EXTRA, positionType);
                intent1.putExtra(IS_MANAGER_POST_EXTRA, isManager);
                mContext.sendBroadcast(intent1);
                switch (postStatus) {
                    case 0:
                    case 1:
                        state = mContext.getString(R.string.malfunction_dealing);
                        state_iv.setBackgroundResource(R.drawable.contact_us_detail_bg_clock);
                        // For statuses 0 and 1 the book time is blanked, so its text view ends up
                        // empty.
                        bookTime = "";
                        break;
                    case 8:
                        state = mContext.getString(R.string.malfunction_Waiting_for_Rating);
                        state_iv.setBackgroundResource(R.drawable.star_icon);
                        break;
                    case 9:
                        state = mContext.getString(R.string.malfunction_Closed);
                        state_iv.setBackgroundResource(R.drawable.close_icon);
                        break;
                    default:
                        state = mContext.getString(R.string.malfunction_dealing);
                        state_iv.setBackgroundResource(R.drawable.contact_us_detail_bg_clock);
                        break;
                }

                // The values are passed in the same order as the text views given to the
                // constructor.
                loadingContent(textview, recordNo, dateTime, type + "|" + category, state, content, room, contact, bookTime, repairer);

            } catch (JSONException e) {
                // On a parse error, no text view is set. Anything done before the failing key,
                // such as images, audio or the broadcasts, stays in place.
                e.printStackTrace();
            }
        }
        // The dialog is also dismissed at the start of onPostExecute, so every branch closes it.
        progress.dismiss();
    }


    /**
     * Sets tv[i] from params[i]; tv must have no more entries than params, otherwise indexing goes
     * past the end.
     */
    private void loadingContent(TextView[] tv, String... params) {
        for (int i = 0; i < tv.length; i++) {
            tv[i].setText(params[i]);
        }
    }
}
