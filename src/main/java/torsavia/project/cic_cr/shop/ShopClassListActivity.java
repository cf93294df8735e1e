/*
 * Hosts the merchant class list page inside a bare FrameLayout and takes its title from the action
 * bar rather than a merchant title bar. As a MerchantContainerView it supplies the container id,
 * closes itself on pageBack and ignores current-page reports.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantContainerView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantTitleBarView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.page.MerchantAroundClassListFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

/**
 * The shop classes around the estate (dining, shopping, cafés): it holds the merchant class list
 * page, whose rows open the shops of a class.
 */
public class ShopClassListActivity extends AppBaseActivity implements MerchantContainerView {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopClassListActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The layout is only this frame, given the container id that MerchantContainerView
        // declares.
        container.setId(MerchantContainerView.mContainerResID);
        setContentView(container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.ecard_merchant_around_merchants);
        }
        // After re-creation the fragment manager restores the page, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            new MerchantAroundClassListFragment.Builder(this).display();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes the page and returns to whoever started it.
        finish();
        return true;
    }

    @Override
    public void pageBack() {
        finish();
    }

    @Override
    public void setCurrentFragment(MerchantBaseFragment merchantBaseFragment) {
    }

    /**
     * The page has the action bar for its title, so the merchant pages get no title bar of
     * their own.
     */
    @Override
    public MerchantTitleBarView getCRPMerchantToolBarView() {
        return null;
    }
}
