/*
 * Extends BaseView with one Observable of string events raised by the page.
 */
package com.welbelia.do_visit.save_upload.view;

import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface VisitRecordView extends BaseView {
    Observable<String> getAdsActionObservable();
}
