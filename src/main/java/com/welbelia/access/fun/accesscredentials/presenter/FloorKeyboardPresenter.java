/*
 * Binds a floor keyboard view through BasePresenter; updateFloorKeyboard has an empty body.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.access.fun.accesscredentials.inter.FloorKeyboardView;
import com.welbelia.utils.mvp.BasePresenter;

public class FloorKeyboardPresenter extends BasePresenter<FloorKeyboardView>{

    public void updateFloorKeyboard(){
    }

}
