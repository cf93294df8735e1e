/*
 * Declares the view side of image marking: start marking an image path and expose results as an
 * Observable.
 */
package com.welbelia.utils.imageMark.view.inter;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;

import rx.Observable;

/**
 * Title:图片标记View
 */
public interface ImageMarkView {
    public void startImageMark(String imagePath);
    public Observable<ImageMarkResultObj> createImageMarkResultObservable();
}
