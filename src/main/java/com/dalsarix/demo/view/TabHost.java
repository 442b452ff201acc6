package com.dalsarix.demo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsarix.demo.R;

/**
 * A scrollable row of text tabs. Tabs are numbered in the order they are added; a tap selects one
 * and reports it to the listener through TabClickListener.
 */
public class TabHost extends HorizontalScrollView
{

    public static interface OnTabSelectListener
    {
        public void onTabSelected(int position, String tag);
    }

    OnTabSelectListener tabSelectedListener;
    private final LinearLayout tabLayout;

    public TabHost(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title)
    {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextColor(Color.WHITE);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, 0, padding, 0);
        tab.setBackgroundResource(R.drawable.inact_strip);
        tab.setOnClickListener(new TabClickListener(this, title));
        tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the tab at index as selected and all others as not.
     */
    public void setTabSelected(int index)
    {
        for (int i = 0; i < tabLayout.getChildCount(); i++)
        {
            tabLayout.getChildAt(i).setBackgroundResource(i == index ? R.drawable.act_strip : R.drawable.inact_strip);
        }
    }

    public void setOnTabClickListener(OnTabSelectListener listener)
    {
        this.tabSelectedListener = listener;
    }
}
