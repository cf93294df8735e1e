/*
 * Callback a module uses to set the host shell's UI, so far just the title.
 */
package com.welbelia.Module;

import android.content.Context;

public interface OnModuleFragmentListener {
    /*设置标题*/
    void setShellUi(Context context, String title);
}
