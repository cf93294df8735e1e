/*
 * Declares view callbacks for showing a bitmap in an editor UI and handling the confirmed path.
 */
package com.welbelia.utils.imageMark.view.inter;

import android.graphics.Bitmap;

import com.welbelia.utils.mvp.BaseView;

public interface ImageMarkingView extends BaseView{
    public void showImageEditorUi(Bitmap bm);
    public void afterConfirm(String path);
}
