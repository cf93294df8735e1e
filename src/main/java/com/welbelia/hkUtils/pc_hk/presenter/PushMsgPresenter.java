/*
 * Fetches one push message by ID and shows its content, or an empty state on failure. The request,
 * result parser and error pre-handler are injectable through chained setters, and startGetPushMsg
 * fills any that are still null with defaults just before it builds the PersonalCenterDataManager
 * observable. Setters called before startGetPushMsg therefore take precedence. The locale-aware
 * request variant maps a Locale to one of the three language IDs declared here.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.PushMsg;
import com.welbelia.hkUtils.pc_hk.view.inter.PushMsgView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 显示 push msg 的 presenter
 */

public class PushMsgPresenter extends BasePresenter<PushMsgView>{
    /**
     * These IDs are what getLanguageType returns and what the locale-aware request sends as
     * "Language".
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;
    private Func1<String, Observable<String>> mPreHandleErrorcodeFunc; //预处理错误码的函数
    /**
     * Used only when no requester was set before startGetPushMsg, to build the default ID-only
     * request.
     */
    private long mMsgID;
    private HttpRequestable mGetPushMsgById;

    private Func1<String, PushMsg> mStrResultParseFunc;  //解析网络请求返回的String 数据的解析规则

    public PushMsgPresenter(long msgID) {
        mMsgID = msgID;
    }


    /**
     * 设置默认的的 push msg 的网络请求，通过 msgID 区分消息
     * @param msgID 推送的消息的 ID
     */
    public PushMsgPresenter setDefaultGetPushMsgByIdRequester(final long msgID) {
        // The anonymous request sends only "messageId" to method "GetPushMsgById" and returns a
        // null type tag.
        return setGetPushMsgByIdRequester(new HttpRequestable() {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                return new RequestArg[]{
                        new RequestArg("messageId", msgID),
                };
            }

            @Override
            public String getMethodName() {
                return "GetPushMsgById";
            }

            @Override
            public String getTypeTag() {
                return null;
            }
        });
    }

    /**
     * 设置默认的的 push msg 的网络请求，语言通过 参数 locale 来设置 通过 msgID 区分消息
     * @param msgID 推送的消息的 ID
     * @param locale 手机的语言变量
     */
    public PushMsgPresenter setDefaultGetPushMsgByIdRequester(final long msgID, final Locale locale) {
        return setGetPushMsgByIdRequester(new HttpRequestable() {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                // Arguments are built on each getHttpRequestArgs call, so the language is computed
                // from the captured locale at request time.
                final int clientType = 2;
                final int languageID = getLanguageType(locale);
                return new RequestArg[]{
                        new RequestArg("messageId", msgID),
                        new RequestArg("ClientType", clientType),
                        new RequestArg("Language", languageID)
                };
            }

            @Override
            public String getMethodName() {
                return "GetPushMsgById";
            }

            @Override
            public String getTypeTag() {
                return null;
            }
        });
    }

    /**
     * 获取门禁请求的语言
     * EN   = 1	 英文版
     * ZH_TW= 2	 繁体
     * 3	 简体
     */
    public int getLanguageType(Locale locale){
        // SysRes picks one of the three boxed IDs by locale, in the order simplified, traditional,
        // English, and the result is unboxed to an int.
        int languageType = SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(LANGUAGE_ID_SIMPLE_CHI), Integer.valueOf(LANGUAGE_ID_TRADITIONAL_CHI), Integer.valueOf(LANGUAGE_ID_ENGLISH)).intValue();
        return languageType;
    }

    /**
     * 设置  push msg 的网络请求
     * @param getPushMsgById 默认的的 push msg 的网络请求
     */
    public PushMsgPresenter setGetPushMsgByIdRequester(HttpRequestable getPushMsgById) {
        mGetPushMsgById = getPushMsgById;
        return this;
    }

    /**
     * 设置默认的消息解析接口
     */
    public PushMsgPresenter setDefaultStrResultParseFunc() {
        return setStrResultParseFunc(new Func1<String, PushMsg>() {
            @Override
            public PushMsg call(String pushMsgStr) {
                PushMsg pushMsg = null;
                // Expects a JSON array of messages and keeps only the first. For example,
                // "[{...},{...}]" yields the first object as a PushMsg.
                Type type = new TypeToken<ArrayList<PushMsg>>(){}.getType();
                try {
                    ArrayList<PushMsg> pushMsgs = new Gson().fromJson(pushMsgStr, type);
                    pushMsg = pushMsgs.get(0);
                } catch (JsonSyntaxException e) {
                }
                return pushMsg;
            }
        });
    }

    /**
     * 设置消息解析接口
      * @param pushMsgParseFunc 消息解析接口
     * @return 自身
     */
    public PushMsgPresenter setStrResultParseFunc(Func1<String, PushMsg> pushMsgParseFunc) {
        mStrResultParseFunc = pushMsgParseFunc;
        return this;
    }

    /**
     * 设置预处理错误码的函数
      * @param prehandleErrorCodeFunc 预处理错误码的函数
     * @return 自身
     */
    public PushMsgPresenter setPreHandleErrorcodeFunc(Func1<String, Observable<String>> prehandleErrorCodeFunc) {
        mPreHandleErrorcodeFunc = prehandleErrorCodeFunc;
        return this;
    }

    /**
     * 设置默认的预处理错误码的函数,原样传递结果
     * @return 自身
     */
    private PushMsgPresenter setDefaultPreHandleErrorcodeFunc() {
        // Private, so outside code can only replace it through setPreHandleErrorcodeFunc. It
        // passes each result string on unchanged as a one-item Observable.
        return setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return Observable.just(s);
            }
        });
    }

    /**
     * 开始获取网络上的推送消息并且显示
     */
    public void startGetPushMsg() {
        // The defaults are filled in only for fields still null, so calling this again keeps
        // whatever the previous call installed.
        if(mGetPushMsgById ==null) setDefaultGetPushMsgByIdRequester(mMsgID);
        if(mStrResultParseFunc ==null) setDefaultStrResultParseFunc();
        if(mPreHandleErrorcodeFunc ==null) setDefaultPreHandleErrorcodeFunc();

        Observable<PushMsg> observable = PersonalCenterDataManager
                .getPushMsgByIdObservable(mGetPushMsgById,mStrResultParseFunc,mPreHandleErrorcodeFunc);
        observable.subscribe(new Action1<PushMsg>() {
            @Override
            public void call(PushMsg pushMsg) {
                if(!isViewAttached()) return;
                // Only the message content is handed to the view.
                getView().showPushMsgUi(pushMsg.getMsgContent());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if(!isViewAttached()) return;
                // Any error, including one from the parser or the pre-handler, ends in the
                // empty-message UI.
                getView().showEmptyPushMsgUi();
                e.printStackTrace();
            }
        });
    }
}
