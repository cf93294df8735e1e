/*
 * Holds the application Context and sends BaseApi requests to a shared executor thread pool.
 */
package com.prisalia.lib.request;

import android.content.Context;

import com.prisalia.lib.request.executor.TaskExecutor;
import com.prisalia.lib.request.executor.ThreadPoolTaskExecutor;
import com.prisalia.lib.data.front.DataFactory;

import java.io.Serializable;

public class ApiDispatcher {

    /**
     * Built lazily on the first submit, then reused for every later request.
     */
    private static TaskExecutor executor;
    static Context appContext;

    public static Context getContext(){
        return appContext;
    }

    /**
     * Must run before any BaseApi is built, since BaseApi reads getContext() in its field
     * initializer.
     */
    public static void init(Context context, String agency, String synKeyId,String key) {
        DataFactory.init(context,agency, synKeyId, key);
        appContext = context;
    }

    public static <RespReq extends Serializable, RespBody extends Serializable> void submit(final BaseApi<RespReq, RespBody> api) {
        if (null == executor) {
            executor = new ThreadPoolTaskExecutor();
        }

        executor.execute(api);
    }

}
