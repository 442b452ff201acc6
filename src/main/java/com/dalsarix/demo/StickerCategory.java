/*
 * Holds one sticker category's name and two counts, with no setters; the pager passes totalItems
 * to each grid page as the number of stickers it may load.
 */
package com.dalsarix.demo;

public class StickerCategory {

    private String name = "";
    private int count = 0;
    private int totalItems = 0;
    private int offset = 0;

    public StickerCategory(String name, int count, int totalItems) {
        super();
        this.name = name;
        this.count = count;
        this.totalItems = totalItems;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getTotalItems ( ) {
        return totalItems;
    }
}
