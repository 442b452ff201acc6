// Stand-in for the pull-to-refresh library's obfuscated base class `C`: only its mode enum and refresh
// listener are used here.
package com.handmark.pulltorefresh.library;

public class C {

    /** Which pull starts a refresh. */
    public enum a_2 {
        DISABLED,
        PULL_FROM_END
    }

    /** Told when the user pulls past the end of the list. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
