/*
 * Contract for a view that starts another activity for a result and exposes the results as an rx
 * Observable. Each result is an ActivityResultObj, which bundles the request code, result code and
 * returned Intent.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import android.content.Intent;

import rx.Observable;

/**
 * ActivityResult相关方法
 */
public interface ActivityResultView {
    /**
     * 跳到的转到的另一个Activity
     *
     * @param intent      intent
     * @param requestCode 请求码
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 返回跳转到另一个Activity中的结果
     *
     * @return 结果
     */
    Observable<ActivityResultObj> createActivityResultObservable();

    /**
     * Plain holder whose public fields are set from the constructor arguments.
     */
    class ActivityResultObj {
        public ActivityResultObj(int requestCode, int resultCode, Intent data) {
            this.mRequestCode = requestCode;
            this.mResultCode = resultCode;
            this.mData = data;
        }

        /**
         * 请求码
         */
        public int mRequestCode;
        /**
         * 结果码
         */
        public int mResultCode;
        /**
         * 携带的数据
         */
        public Intent mData;
    }

}
