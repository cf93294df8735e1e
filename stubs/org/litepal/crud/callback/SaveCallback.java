// Stand-in for LitePal 1.x's SaveCallback (not served by any registry): told on the main thread
// whether an asynchronous save succeeded.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
