/*
 * Wraps an EnvironmentStore that every constructor call replaces in the static field. The current
 * server is the entry at the stored index, falling back to the first entry or a blank
 * default-address entry. Choosing a server saves it at once.
 */
package com.prisalia.lib.api.environment;

import android.content.Context;

public class EnvironmentManager
{
    private static EnvironmentStore store;

    public EnvironmentManager(Context context)
    {
        store = new EnvironmentStore(context);
    }

    private ServerBean getChoosedServerBean()
    {
        int choosedIndex = store.getChoosedIndex();
        ServerBean serverBean = store.getServerBean(choosedIndex);

        return serverBean;
    }

    public ServerBean getCurrentServerBean()
    {
        return getChoosedServerBean();
    }

    public void chooseServerBean(ServerBean serverBean)
    {
       store.chooseServerBean(serverBean);
       store.saveEnvironment(store.getEnvironment());
    }

    public EnvironmentStore getStore()
    {
        return store;
    }
}
