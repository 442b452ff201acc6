package com.dalsarix.textmodule;

/**
 * Everything a text sticker needs: its place and size on the sticker layer, its text and font,
 * and how the text and its background are drawn. GhostEditor copies these values to and from the
 * bundle it exchanges with TextActivity.
 */
public class TextInfo
{
	private float xPos, yPos;
	private int width, height;
	private String text, fontName;
	// textAlpha is a percentage (0 to 100), bgAlpha a paint alpha (0 to 255).
	private int textColor, textAlpha;
	private int shadowColor, shadowProg;
	private int bgColor;
	private String bgDrawable;
	private int bgAlpha;
	private float rotation;

	public float getXPos() { return xPos; }
	public void setXPos(float xPos) { this.xPos = xPos; }

	public float getYPos() { return yPos; }
	public void setYPos(float yPos) { this.yPos = yPos; }

	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }

	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }

	public String getFontName() { return fontName; }
	public void setFontName(String fontName) { this.fontName = fontName; }

	public int getTextColor() { return textColor; }
	public void setTextColor(int textColor) { this.textColor = textColor; }

	public int getTextAlpha() { return textAlpha; }
	public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }

	public int getShadowColor() { return shadowColor; }
	public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }

	public int getShadowProg() { return shadowProg; }
	public void setShadowProg(int shadowProg) { this.shadowProg = shadowProg; }

	public int getBgColor() { return bgColor; }
	public void setBgColor(int bgColor) { this.bgColor = bgColor; }

	public String getBgDrawable() { return bgDrawable; }
	public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }

	public int getBgAlpha() { return bgAlpha; }
	public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }

	public float getRotation() { return rotation; }
	public void setRotation(float rotation) { this.rotation = rotation; }
}
