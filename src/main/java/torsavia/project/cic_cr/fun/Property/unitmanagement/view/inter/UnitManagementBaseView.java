/*
 * Contract for a page that handles back presses and activity results.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import android.content.Intent;

public interface UnitManagementBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
