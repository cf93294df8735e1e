/*
 * Registers the app's JPush handling for the current user. registerJpushManager first applies the
 * stored push on/off flag and stops there if push is off. Otherwise it sets the alias and tags
 * from the logged-in user, then clears and re-adds one listener on each of JpushManager's two
 * listener lists. The listeners parse the message as JSON with classID and msgID. A msgID carrying
 * the log-upload marker uploads the access log files for the user stored in MMKV; other messages
 * open AppPushMsgActivity.
 */
package torsavia.project.cic_cr.pub.model;

import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.thirdParty.jPush.JpushManager;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.pub.pushMsg.model.bean.PushMsgBean;
import torsavia.project.cic_cr.pub.pushMsg.view.page.AppPushMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJpushManager {
    /**
     * 普通消息推送
     */
    public static final int MESSAGE_PUSH = 0;

    /**
     * 通知推送
     */
    public static final int ANNOUNCE_PUSH = 1;

    /**
     * 购物推送
     */
    public static final int SHOPPING_PUSH = 2;

    /**
     * 食物,餐单推送
     */
    public static final int FOOD_PUSH = 3;

    /**
     * 打开外部 a 标签
     */
    public static final int WEBURL_PUSH = 100;

    public static void registerJpushManager(){
        //一旦用户登录成功 将__userLoginBean 的 jpush 的 alias和 tag 传入过去
        AppConfiguration appConfiguration = AppConfiguration.getInstance();

        boolean jPushEnable = appConfiguration.isJPushEnable();
        // This call comes before the early return, so turning push off still reaches JpushManager
        // even though no tags or listeners are set.
        JpushManager.getInstance().stopOrResumeJpush(jPushEnable);

        String[] tags = null;
        String alias = null;
        if (!jPushEnable) {
            return;
        }
        // Tags come from a comma list, so "a,b" gives ["a", "b"]. Any exception, such as no
        // logged-in user or a null tag list, falls back to no tags and the alias "EmptyAlias".
        try {
            UserLoginBean userLoginBean = appConfiguration.getUserLoginBean();
            tags= userLoginBean.getTagsList().split(",");
            alias = userLoginBean.getAlias();
        } catch (Exception e) {
            tags = new String[0];
            alias = "EmptyAlias";
        }
        // The alias and tags go to JpushManager together; after that, the other-action list is
        // cleared before its new listener is added.
        JpushManager.TagAlia tagAlia = new JpushManager.TagAlia(alias, tags);

        //设置 tag 与 alias
        JpushManager.getInstance().setTagsAndAlias(tagAlia);

        //清除单一接口
        JpushManager.getInstance().clearOtherActionListener();

        //设置接收各类事件的jpush 的回调
        JpushManager.getInstance().addOtherActionListener(new JpushManager.JpushMessageReceiveListener() {


            // A null message is dropped first. For MESSAGE_RECEIVED the listener either uploads
            // logs or opens the message page; for NOTIFICATION_RECEIVED it only uploads logs; any
            // other action is ignored.
            @Override
            public void OnReceiveJpushMessage(String action, int pos, String message, String extralJson) {
                if (message == null) {
                    return;
                }
                if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // classID is read as a long and narrowed to int. A missing classID or
                        // msgID throws JSONException, which this branch ignores.
                        int classId = (int) jsonObject.getLong("classID");
                        String msgID = jsonObject.getString("msgID");
                        // A msgID containing the log-upload marker is a command rather than a
                        // message to show. The access logs are uploaded under the stored user's
                        // name and token, and nothing happens when MMKV holds no user.
                        if(msgID.contains("App://com.welbelia.local/Log/upload?")){
                            UserBean oldUserBean = MMKVHelper.getUserBean(UserBean.class);
                            UploadAccessLogFileUtils upload = new UploadAccessLogFileUtils();
                            upload.init(AppApplication.getContext());
                            if (oldUserBean != null) {
                                upload.setName(oldUserBean.getUserName());
                                upload.setUserToken(oldUserBean.getUserToken());
                                upload.setRemark("");
                                upload.startUpload();
                            }
                        }else {
                            PushMsgBean pushMsgBean = new PushMsgBean(classId, msgID, extralJson);
                            AppPushMsgActivity.start(AppApplication.getContext(), pushMsgBean);
                        }

                    } catch (JSONException e) {
                        //解析失败时忽略
                    }
                } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {//收到通知
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // The value is discarded, but classID must still be present: without it,
                        // JSONException is thrown and no upload starts.
                        jsonObject.getLong("classID");
                        String msgID = jsonObject.getString("msgID");
                        if(msgID.contains("App://com.welbelia.local/Log/upload?")){
                            UserBean oldUserBean = MMKVHelper.getUserBean(UserBean.class);
                            UploadAccessLogFileUtils upload = new UploadAccessLogFileUtils();
                            upload.init(AppApplication.getContext());
                            if (oldUserBean != null) {
                                upload.setName(oldUserBean.getUserName());
                                upload.setUserToken(oldUserBean.getUserToken());
                                upload.setRemark("");
                                upload.startUpload();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // This list is also cleared before its listener is added. Its listener treats every action
        // like MESSAGE_RECEIVED above, except that parse errors are printed instead of ignored.
        JpushManager.getInstance().clearReceiveListener();
        JpushManager.getInstance().addReceiveListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String action, int pos, String message, String extralJson) {
                if (message == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int classId = (int) jsonObject.getLong("classID");
                    String msgID = jsonObject.getString("msgID");
                    if(msgID.contains("App://com.welbelia.local/Log/upload?")){
                        UserBean oldUserBean = MMKVHelper.getUserBean(UserBean.class);
                        UploadAccessLogFileUtils upload = new UploadAccessLogFileUtils();
                        upload.init(AppApplication.getContext());
                        if (oldUserBean != null) {
                            upload.setName(oldUserBean.getUserName());
                            upload.setUserToken(oldUserBean.getUserToken());
                            upload.setRemark("");
                            upload.startUpload();
                        }
                    }else {
                        PushMsgBean pushMsgBean = new PushMsgBean(classId, msgID, extralJson);
                        AppPushMsgActivity.start(AppApplication.getContext(), pushMsgBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
