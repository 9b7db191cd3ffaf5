// Stand-in for the Facebook SDK's user: only the members that the app calls.
package com.facebook.model;

public interface GraphUser {

    String getId();

    String getName();
}
