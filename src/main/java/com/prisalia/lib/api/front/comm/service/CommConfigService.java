/*
 * IntentService that reads the requested load type and origin from each incoming intent and passes
 * them to CommConfigLoader.load on the service's worker thread; results come back as broadcasts.
 */
package com.prisalia.lib.api.front.comm.service;

import android.app.IntentService;
import android.content.Intent;

/**
 *
 * CommConfigService: background service for load Environment & SyncKeyResp.
 *
 */
public class CommConfigService extends IntentService {

    public CommConfigService(){
        super("CommConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //得到传递的数据
        int type = intent.getIntExtra("commConfigType", 0);
        String origin = intent.getStringExtra("commConfigOrigin");
        //加载服务器配置信息，发送广播
        CommConfigLoader.load(CommConfigService.this, type, origin);
    }
}
