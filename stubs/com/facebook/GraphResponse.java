/* Stand-in for the Facebook SDK's GraphResponse (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

/**
 * The answer of a Graph request. The callback gets the answer's JSON object itself, so this
 * holds nothing.
 */
public class GraphResponse {
}
