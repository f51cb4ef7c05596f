// Stand-in for the Freshchat support-chat SDK (not served by any registry reached here; its service
// is absent here): keeps the user profile, restore id and push token in memory, and claims no push
// message, since no Freshchat server sends any.
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class Freshchat {
    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String restoreId;
    private String pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }

    /** Forgets the user, as signing out does. */
    public static synchronized void resetUser(Context context) {
        instance = null;
    }
}
