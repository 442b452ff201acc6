// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so no ad ever loads.
package com.facebook.ads;

/** An ad unit, as handed to AdListener. */
public interface Ad {
}
