// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so no ad ever loads.
package com.facebook.ads;

/** Told of an ad's media events; no media ever plays here, so nothing is ever told. */
public interface MediaViewListener {
}
