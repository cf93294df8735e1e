/*
 * Shares one inbox message data model, holding all its caches, across the app.
 */
package com.welbelia.fun.inboxMsg.model;

public class InboxMsgDataManager {
    public static InboxMsgDataModel sInboxMsgDataModel = new InboxMsgDataModel();
}
