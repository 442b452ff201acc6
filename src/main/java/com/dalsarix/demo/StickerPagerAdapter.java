/*
 * Supplies one StickerGridFragment per category to a pager, passing each its category name and
 * total item count as arguments, and uses category names as page titles.
 */
package com.dalsarix.demo;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<StickerCategory> categories = null;
    private HashMap<String, StickerGridFragment> fragmentsByCategory = new HashMap<>();

    public StickerPagerAdapter(Context context, FragmentManager fm, ArrayList<StickerCategory> categories ) {
        super( fm );
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // The page count follows the list given to the constructor.
        return categories.size();
    }

    @Override
    public android.app.Fragment getItem( int position ) {

        String category = categories.get(position).getName();
        StickerGridFragment fragment = new StickerGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString( "categoryName", category );
        bundle.putInt( "totalItems" , categories.get( position ).getTotalItems());
        fragment.setArguments( bundle );
        fragmentsByCategory.put(category, fragment);

        Log.i( "testing" , "Not Contain : " + category );

        return fragment;
    }

    @Override
    public CharSequence getPageTitle( int position ) {
        return categories.get( position ).getName();
    }
}
