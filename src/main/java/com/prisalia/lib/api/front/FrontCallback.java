/*
 * Adapts Observable notifications from FrontRequestTask to a typed callback: every notification
 * first calls complete(), and only IPay payloads reach the abstract typed update.
 */
package com.prisalia.lib.api.front;

import com.prisalia.lib.api.ApiObserver;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;

import java.io.Serializable;
import java.util.Observable;

public abstract class FrontCallback<FrontBody extends Serializable> extends ApiObserver<IPay<FrontRespHead, FrontBody>> {
    /**
     * Empty hook that runs for every notification, including ones whose data is not an IPay.
     */
    public void complete() {

    }

    public abstract void update(Observable observable, IPay<FrontRespHead, FrontBody> data);

    @Override
    @SuppressWarnings("unchecked")
    public void update(Observable observable, Object data) {
        complete();
        if (data instanceof IPay)
            update(observable, (IPay<FrontRespHead, FrontBody>) data);
    }
}
