/*
 * Pairs a message-type code with an Android string resource id. The two static factories build the
 * preset pairs: type 1 with R.string.ac_tips_in_line, and type 2 with R.string.disconnect_tips.
 * The public constructor accepts any pair.
 */
package com.welbelia.access.fun.accessControl.model.bean;

import com.welbelia.access.R;

public class AcUserMessage {

    public static final int MESSAGE_TYPE_排队 = 1;
    public static final int MESSAGE_TYPE_NOT_FOUNT = 2;

    public static AcUserMessage newInLineInstance() {
        return new AcUserMessage(MESSAGE_TYPE_排队, R.string.ac_tips_in_line);
    }

    public static AcUserMessage newNotFountInstance() {
        return new AcUserMessage(MESSAGE_TYPE_NOT_FOUNT, R.string.disconnect_tips);
    }

    private final int mMessageType;

    /**
     * Holds a resource id, not text, so it has to be resolved against a Context before it can be
     * shown.
     */
    private final int mMessageContentResId;

    public AcUserMessage(int messageType, int contentResId) {
        mMessageType = messageType;
        mMessageContentResId = contentResId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public int getMessageContentResId() {
        return mMessageContentResId;
    }
}
