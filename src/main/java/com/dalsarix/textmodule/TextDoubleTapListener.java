package com.dalsarix.textmodule;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a text sticker's listener of a double tap on it, so that its text can be edited.
 */
class TextDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final TextStickerView view;

	TextDoubleTapListener(TextStickerView view)
	{
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		if (view.textActionListener != null) view.textActionListener.onDoubleTap();
		return true;
	}
}
