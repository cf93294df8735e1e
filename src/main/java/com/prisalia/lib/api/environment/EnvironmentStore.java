/*
 * Persists the environment and a few flags in a preferences store requested under the name
 * "EnvironmentsSP". Instances load the parcelled EnvironmentBean under one key, change it in
 * memory, and write it back only through saveEnvironment. Static helpers record a loaded flag and
 * per-server sync-key flags with timestamps. Their key suffix is a digest of the chosen server's
 * front address.
 */
package com.prisalia.lib.api.environment;

import android.content.Context;

import com.prisalia.lib.willcommon.sp.PrefsStore;
import com.prisalia.lib.willcommon.sp.PrefsStoreFactory;
import com.prisalia.lib.willcommon.codec.Digests;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentStore
{
    /**
     * Opened lazily on the first static call and reused after that; instances open their own
     * handle under the same name.
     */
    private static PrefsStore sharedPrefs;
    /**
     * 环境已经载入标签
     */
    final static String ENVIRONMENT_LOADED = "environmentLoadedTag";
    /**
     * 环境已经载入上次时间
     */
    final static String ENVIRONMENT_LOADED_LAST_TIME = "environmentLoadedLastTime";


    /**
     * 已经同步秘钥标签
     */
    final static String ENVIRONMENT_SYNC_KEY_TAG = "syncKeyTag";
    /**
     * 同步秘钥上次时间
     */
    final static String ENVIRONMENT_SYNC_KEY_LAST_TIME = "syncKeyLastTime";


    /**
     * 设置环境已经载入，并记录了载入时间
     */
    public static void setEnvironmentLoaded(Context context, boolean tag)
    {
        PrefsStore sharedPrefs = getSharedPrefs(context);
        sharedPrefs.put(ENVIRONMENT_LOADED, Boolean.valueOf(tag));
        // The time is stored whatever the flag value, so clearing the flag also refreshes the
        // timestamp.
        sharedPrefs.put(ENVIRONMENT_LOADED_LAST_TIME, Long.valueOf(System.currentTimeMillis()));
    }

    public static boolean isEnvironmentLoaded(Context context)
    {
        return getSharedPrefs(context).getBoolean(ENVIRONMENT_LOADED, false);
    }

    /**
     * 设置同步已经同步
     */
    public static void setSyncKeyTagged(Context context, boolean tag)
    {
        // Both keys carry a suffix tied to the current server, so each server keeps its own sync
        // state.
        String serverKeySuffix = getServerKeySuffix(context);

        PrefsStore sharedPrefs = getSharedPrefs(context);
        sharedPrefs.put(ENVIRONMENT_SYNC_KEY_TAG + serverKeySuffix, Boolean.valueOf(tag));
        sharedPrefs.put(ENVIRONMENT_SYNC_KEY_LAST_TIME + serverKeySuffix, Long.valueOf(System.currentTimeMillis()));
    }

    public static boolean isSyncKeyTagged(Context context)
    {
        String serverKeySuffix = getServerKeySuffix(context);
        return getSharedPrefs(context).getBoolean(ENVIRONMENT_SYNC_KEY_TAG + serverKeySuffix, false);
    }

    public static boolean isSyncKeyFresh(Context context)
    {
        String serverKeySuffix = getServerKeySuffix(context);
        PrefsStore sharedPrefs = getSharedPrefs(context);
        boolean isTagged = sharedPrefs.getBoolean(ENVIRONMENT_SYNC_KEY_TAG + serverKeySuffix, false);
        // Fresh means tagged and at most 20,000 ms old: synced 15 s ago gives true, 25 s ago gives
        // false. With no stored time the default 0 makes it stale.
        long lastSyncKeyTime = sharedPrefs.getLong(ENVIRONMENT_SYNC_KEY_LAST_TIME + serverKeySuffix, 0L);

        //如果已经同步且时间在20秒内
        return isTagged && (System.currentTimeMillis()-lastSyncKeyTime <= 1000*20);
    }

    private static PrefsStore getSharedPrefs(Context context)
    {
        if (sharedPrefs == null)
            sharedPrefs = PrefsStoreFactory.getPreferences(context, "EnvironmentsSP");

        return sharedPrefs;
    }

    /**
     * 当前通道后缀
     */
    private static String getServerKeySuffix(Context context)
    {
        // Each call builds a new EnvironmentManager, which reloads the saved environment, so the
        // suffix follows the last saved choice and not unsaved in-memory changes.
        ServerBean serverBean = new EnvironmentManager(context).getCurrentServerBean();
        try
        {
            return Digests.digestObject((Object) serverBean.getServerFront(), 1);
        }
        catch (Exception e)
        {
            // A digest failure gives an empty suffix, so the keys fall back to the bare base
            // names.
            e.printStackTrace();
            return "";
        }
    }


    PrefsStore prefs;
    private EnvironmentBean environment = new EnvironmentBean();
    Context context;

    public EnvironmentStore(Context context)
    {
        this.context = context;
        prefs = PrefsStoreFactory.getPreferences(context, "EnvironmentsSP");
        init();
    }

    private void loadEnvironment()
    {
        environment = prefs.getParcelable("ENVIRONMENTS_SP_KEY", environment, EnvironmentBean.class);

        // A loaded environment with an empty default address is swapped for a fresh one, even if
        // it holds servers.
        if(environment == null || environment.isEmpty())
            this.environment = new EnvironmentBean();
    }

    public ServerBean getServerBean(int index)
    {
        return environment.getServerBean(index);
    }

    public void init()
    {
        loadEnvironment();
    }

    public void saveEnvironment(EnvironmentBean environment)
    {
        this.environment = environment;
        // Only this method persists; chooseServerBean and direct edits through getEnvironment()
        // change memory only.
        prefs.putParcelable("ENVIRONMENTS_SP_KEY", environment);
    }

    public void chooseServerBean(ServerBean serverBean)
    {
        environment.choosed(serverBean);
    }

    public int getChoosedIndex()
    {
        return this.environment.getChoosedIndex();
    }

    public List<ServerBean> getServerBeanList()
    {
       // A new list holding the same entries: adding or removing here leaves the environment's
       // list alone, but editing an entry does not.
       List<ServerBean> serverBeans = new ArrayList<>();
       serverBeans.addAll(environment.getServerBeans());

       return  serverBeans;
    }

    public EnvironmentBean getEnvironment()
    {
        return environment;
    }
}
