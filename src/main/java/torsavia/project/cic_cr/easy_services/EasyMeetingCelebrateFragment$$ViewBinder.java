/*
 * Binds four end-date/end-time views of a meeting/celebration fragment. bind looks up each
 * required view by id in the source, casts it, and stores it in the target's matching field. A
 * missing view makes findRequiredView fail, with the field name as its description. unbind nulls
 * the same four fields so the target holds no view references after its views go away.
 */
package torsavia.project.cic_cr.easy_services;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

/**
 * 会议/庆典Fragment结束日期、结束时间控件绑定
 */
public class EasyMeetingCelebrateFragment$$ViewBinder<T extends EasyMeetingCelebrateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup passes the field name so a failure can report which field had no view.
    view = finder.findRequiredView(source, R.id.choose_date_end_time_title, "field 'mChooseDateEndTimeTitle'");
    target.mChooseDateEndTimeTitle = (TextView) finder.castView(view, R.id.choose_date_end_time_title, "field 'mChooseDateEndTimeTitle'");
    view = finder.findRequiredView(source, R.id.choose_meeting_end_date, "field 'mChooseMeetingEndDate'");
    target.mChooseMeetingEndDate = (TextView) finder.castView(view, R.id.choose_meeting_end_date, "field 'mChooseMeetingEndDate'");
    view = finder.findRequiredView(source, R.id.choose_meeting_end_time, "field 'mChooseMeetingEndTime'");
    target.mChooseMeetingEndTime = (TextView) finder.castView(view, R.id.choose_meeting_end_time, "field 'mChooseMeetingEndTime'");
    view = finder.findRequiredView(source, R.id.choose_date_end_time_layout, "field 'mChooseDateEndTimeLayout'");
    target.mChooseDateEndTimeLayout = (LinearLayout) finder.castView(view, R.id.choose_date_end_time_layout, "field 'mChooseDateEndTimeLayout'");
  }

  @Override public void unbind(T target) {
    target.mChooseDateEndTimeTitle = null;
    target.mChooseMeetingEndDate = null;
    target.mChooseMeetingEndTime = null;
    target.mChooseDateEndTimeLayout = null;
  }
}
