// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so no ad ever loads.
package com.facebook.ads;

/** The error a failed ad request reports. */
public class AdError {
}
