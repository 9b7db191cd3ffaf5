// Stand-in for the Facebook SDK's Graph requests, with no network. The friends it returns are
// those a test put into friends; status updates are kept in statusUpdates.
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    public static final List<GraphUser> friends = new ArrayList<GraphUser>();
    public static final List<String> statusUpdates = new ArrayList<String>();

    private final Runnable work;

    private Request(Runnable work) {
        this.work = work;
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(new Runnable() {
            public void run() {
                callback.onCompleted(new ArrayList<GraphUser>(friends), new Response());
            }
        });
    }

    public static Request newStatusUpdateRequest(Session session, final String message, Callback callback) {
        return new Request(new Runnable() {
            public void run() {
                statusUpdates.add(message);
            }
        });
    }

    /**
     * Runs at once on the calling thread, unlike the SDK, which sends the request in the
     * background and calls back later.
     */
    public void executeAsync() {
        work.run();
    }
}
