/*
 * Minimal contract a container needs from its current fragment: delivering activity results and
 * back presses.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import android.content.Intent;

public interface BuildManagentBaseView {


    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
