/*
 * Plain data record for one sticker, filled either from a server JSON item or from the local
 * database, and read by the grid and download code. Flags such as isHot, available and extra are
 * kept as strings rather than booleans. savedPath stays empty until the large image has been
 * downloaded and written to storage.
 */
package com.dalsarix.demo;

public class Sticker {

    /**
     * Database row id; for a new sticker it comes from insertSticker, so it stays 0 until the
     * sticker is stored.
     */
    private long id;
    private String name;
    private String mainCategory;
    private String subCategory;
    private String isHot;
    private int cost;
    private String description;
    private String savedPath;
    private String thumbnailPath;
    private String largeImagePath;
    private String extra;
    /**
     * Ordering value taken from the server item's "Sequence"; for a sticker already in the
     * database it is overwritten with the latest server value.
     */
    private int sequence;

    /**
     * String flag that starts as "false"; stickers built from server data get "true".
     */
    private String available = "false";

    /**
     * Selection state, false on creation; no JSON field sets it.
     */
    private boolean selected = false;


    public void setId( long id ) {
        this.id = id;
    }

    public String getIsHot() {
        return isHot;
    }

    public int getCost() {
        return cost;
    }

    public void setIsHot( String isHot ) {
        this.isHot = isHot;
    }

    public String getLargeImagePath() {
        return largeImagePath;
    }

    public void setMainCategory( String mainCategory ) {
        this.mainCategory = mainCategory;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSubCategory( String subCategory ) {
        this.subCategory = subCategory;
    }

    public long getId() {
        return id;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setThumbnailPath( String thumbnailPath ) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCost( int cost ) {
        this.cost = cost;
    }

    public void setSequence( int sequence ) {
        this.sequence = sequence;
    }
    public void setExtra( String extra ) {
        this.extra = extra;
    }

    public void setAvailable( String available ) {
        this.available = available;
    }

    public void setSavedPath( String savedPath ) {
        this.savedPath = savedPath;
    }

    public void setLargeImagePath( String largeImagePath ) {
        this.largeImagePath = largeImagePath;
    }

    public String getExtra() {
        return extra;
    }

    public String getAvailable() {
        return available;
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

}
