// Stand-in for the Facebook SDK's session states. Facebook sign-in is not rebuilt.
package com.facebook;

/**
 * Has only OPENED, unlike the SDK's several session states.
 */
public enum SessionState {
    OPENED
}
