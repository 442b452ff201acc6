/*
 * Click handler for one tab view: finds the tab's position among its LinearLayout siblings, passes
 * that index and this tab's tag to the host's selection listener if one is set, then marks that
 * index selected.
 */
package com.dalsarix.demo.view;

import android.view.View;
import android.widget.LinearLayout;

class TabClickListener implements View.OnClickListener
{
    final TabHost tabHost;
    final String tag;

    TabClickListener(TabHost host, String tabTag)
    {
        this.tabHost = host;
        this.tag = tabTag;
    }

    public void onClick(View view)
    {
        LinearLayout parent = (LinearLayout)view.getParent();
        int index = parent.indexOfChild(view);

        if (this.tabHost.tabSelectedListener != null)
        {
            this.tabHost.tabSelectedListener.onTabSelected(index, this.tag);
        }

        this.tabHost.setTabSelected(index);
    }
}
