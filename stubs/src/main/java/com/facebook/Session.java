// Stand-in for the Facebook SDK's login session. Facebook sign-in is not rebuilt: a session opens
// at once, and every permission asked for is granted.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    private static Session activeSession;

    private final List<String> permissions = new ArrayList<String>();

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session();
        callback.call(activeSession, SessionState.OPENED, null);
        return activeSession;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Always true here, whereas the SDK's isOpened reports the session's actual state.
     */
    public boolean isOpened() {
        return true;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        permissions.addAll(request.permissions);
    }
}
