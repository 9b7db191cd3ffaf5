// Stand-in for the Facebook SDK's request response. Facebook is not rebuilt: there is no
// server answer to carry.
package com.facebook;

/**
 * Empty, unlike the SDK's Response, which holds the graph result and any error.
 */
public class Response {
}
