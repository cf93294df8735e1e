/*
 * Declares two callbacks a page exposes: a back-key hook that returns a boolean, and activity
 * results.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import android.content.Intent;

public interface OtherInfoVJBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
