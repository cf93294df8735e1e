// Stand-in for LitePal 1.x's SaveExecutor (not served by any registry): a save running on a
// background thread, whose result goes to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {

    private SaveCallback callback;
    private Boolean result;

    public SaveExecutor(final DataSupport model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = model.save();
                synchronized (SaveExecutor.this) {
                    result = success;
                }
                deliver();
            }
        }, "litepal-save").start();
    }

    public void listen(SaveCallback callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    private void deliver() {
        final SaveCallback target;
        final boolean success;
        synchronized (this) {
            if (callback == null || result == null) {
                return;
            }
            target = callback;
            success = result;
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onFinish(success);
            }
        });
    }
}
