package com.prisalia.sicpaysdk.song;

import org.json.JSONObject;

/**
 * @ClassName: PrisaliaSongInterface
 * @Description: 语音
 */
public interface PrisaliaSongInterface {


    /**
     * 播放交易成功音频
     *
     * @param orderObject 从SDK回传的实体
     */
    public void playReceiveSucc(JSONObject orderObject);

}
