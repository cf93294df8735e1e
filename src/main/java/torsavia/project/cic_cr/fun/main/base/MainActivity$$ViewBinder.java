/*
 * Binds MainActivity's home content layout, pull-menu button and drawer layout fields to their
 * views by id during ButterKnife.bind, and nulls all three in unbind. Every lookup is required, so
 * a layout that lacks any of the three ids makes binding throw. Otherwise setOnInteractListener or
 * onBackPressed would later hit a null field.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeRl_main_layout_home, "field 'mHomeRl'");
    target.mHomeRl = finder.castView(view, R.id.homeRl_main_layout_home, "field 'mHomeRl'");
    view = finder.findRequiredView(source, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");
    target.mPullMenuBtn = finder.castView(view, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");
    view = finder.findRequiredView(source, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeRl = null;
    target.mPullMenuBtn = null;
    target.mDrawerLayout = null;
  }
}
