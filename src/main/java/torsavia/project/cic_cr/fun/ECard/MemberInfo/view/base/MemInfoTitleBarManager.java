/*
 * Wraps the activity's Toolbar and its title and save text views behind MemInfoTitleBarView. The
 * constructor binds the two views through ButterKnife. init sets white title text and resets the
 * toolbar state, and renew restores the back icon and hides save; the base fragment calls renew
 * for each new page. Setters return this so calls can be chained.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoTitleBarView;

public class MemInfoTitleBarManager implements MemInfoTitleBarView
{

    private Toolbar mToolbar;
    // bound by MemInfoTitleBarManager$$ViewBinder
    TextView mTitleTv;
    /**
     * Hidden by renew; a page shows it with showSave and attaches its handler with clickSave.
     */
    TextView mSave;
    private Context mContext;

    public MemInfoTitleBarManager(Context context, Toolbar toolbar)
    {
        mContext = context;
        mToolbar = toolbar;
        // Binding here means the toolbar must already contain both view ids; after the
        // constructor, mTitleTv and mSave can be used right away.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public MemInfoTitleBarManager init()
    {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew()
    {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
    }

    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @Override
    public TextView getTitleView()
    {
        return mTitleTv;
    }

    @Override
    public void showToolBarView()
    {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView()
    {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public MemInfoTitleBarManager setTitle(int resID)
    {
        // Resolves the resource to a string and takes the same path, so the id must name an
        // existing string.
        return setTitle(mContext.getString(resID));
    }

    @Override
    public MemInfoTitleBarManager setTitle(String title)
    {
        // A null title hides the view; an empty string, as the activity passes at setup, keeps the
        // view visible with no text.
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else
        {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MemInfoTitleBarManager clickTitle(View.OnClickListener listener)
    {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MemInfoTitleBarManager showSave(boolean isShow)
    {
        // GONE rather than INVISIBLE, so a hidden save button takes up no space in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MemInfoTitleBarManager clickSave(View.OnClickListener listener)
    {
        mSave.setOnClickListener(listener);
        return this;
    }
}
