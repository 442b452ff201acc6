package com.dalsarix.demo.view;

import android.net.Uri;

/**
 * Place and content of one sticker: its top-left corner and size in the parent, its rotation in
 * degrees, and either a drawable id or, when that is 0, a sticker image uri. The type is "STICKER",
 * or "STICKER_EDIT" for a sticker that can be reopened for editing.
 */
public class ComponentInfo
{
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    private int resId;
    private Uri stickerUri;
    private String type;

    public float getPosX()
    {
        return posX;
    }

    public void setPosX(float posX)
    {
        this.posX = posX;
    }

    public float getPosY()
    {
        return posY;
    }

    public void setPosY(float posY)
    {
        this.posY = posY;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    public int getResId()
    {
        return resId;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }

    public Uri getStickerUri()
    {
        return stickerUri;
    }

    public void setStickerUri(Uri stickerUri)
    {
        this.stickerUri = stickerUri;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
