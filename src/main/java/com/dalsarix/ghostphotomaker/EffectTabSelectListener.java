/*
 * Switches GhostEffectActivity's effect list between five adapters, one per tab, when a tab is
 * selected.
 */
package com.dalsarix.ghostphotomaker;

import com.dalsarix.demo.view.TabHost;

class EffectTabSelectListener implements TabHost.OnTabSelectListener {
    final GhostEffectActivity activity;

    EffectTabSelectListener(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, String value) {
        // The tab host's highlight is set first, for any position.
        activity.tabHost.setTabSelected(position);
        // Only positions 0 to 4 swap the adapter; any other position leaves the current list in
        // place.
        if (position == 0) {
            activity.effectList.setAdapter(activity.firstTabAdapter);
        }
        if (position == 1) {
            activity.effectList.setAdapter(activity.secondTabAdapter);
        }
        if (position == 2) {
            activity.effectList.setAdapter(activity.thirdTabAdapter);
        }
        if (position == 3) {
            activity.effectList.setAdapter(activity.fourthTabAdapter);
        }
        if (position == 4) {
            activity.effectList.setAdapter(activity.fifthTabAdapter);
        }
    }
};
