package com.dalsarix.textmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text sticker on the editor's sticker layer. The view takes the size, place and rotation of its
 * TextInfo and draws the info's text with its colour, alpha and shadow over the background colour.
 * A drag moves it and keeps the info's x/y current. While the border shows, a touch on the handle
 * in the top-right corner removes the view.
 */
public class TextStickerView extends View
{
	public interface OnTextActionListener
	{
		void onTouchDown(View view);

		void onTouchUp(View view);

		void onDelete();

		void onDoubleTap();
	}

	private TextInfo textInfo;
	OnTextActionListener textActionListener;
	private boolean borderVisible = true;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final int handleSize;
	private float lastRawX, lastRawY;

	public TextStickerView(Context context)
	{
		super(context);

		handleSize = (int) (24 * getResources().getDisplayMetrics().density);

		borderPaint.setStrokeWidth(handleSize / 12f);

		gestureDetector = new GestureDetector(context, new TextDoubleTapListener(this));
	}

	public void setOnTextActionListener(OnTextActionListener listener)
	{
		this.textActionListener = listener;
	}

	public TextInfo getTextInfo()
	{
		return textInfo;
	}

	public void setTextInfo(TextInfo info)
	{
		this.textInfo = info;

		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) params = new ViewGroup.LayoutParams(info.getWidth(), info.getHeight());
		params.width = info.getWidth();
		params.height = info.getHeight();
		setLayoutParams(params);

		// The view stays at the layer's origin; the info's x/y are its translation from there.
		setTranslationX(info.getXPos());
		setTranslationY(info.getYPos());
		setRotation(info.getRotation());

		invalidate();
	}

	public void setBorderVisibility(boolean visible)
	{
		this.borderVisible = visible;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (textInfo == null) return;

		int w = getWidth();
		int h = getHeight();

		// A background colour of 0 means no background.
		if (textInfo.getBgColor() != 0)
		{
			bgPaint.setColor(textInfo.getBgColor());
			bgPaint.setAlpha(textInfo.getBgAlpha());
			canvas.drawRect(0, 0, w, h, bgPaint);
		}

		textPaint.setColor(textInfo.getTextColor());
		textPaint.setAlpha(textInfo.getTextAlpha() * 255 / 100);
		if (textInfo.getShadowProg() > 0)
			textPaint.setShadowLayer(textInfo.getShadowProg(), 0, 0, textInfo.getShadowColor());
		else
			textPaint.clearShadowLayer();

		// The largest size at which every line fits inside the box, leaving the handle's width as
		// a margin on each side.
		String[] lines = textInfo.getText().split("\n");
		textPaint.setTextSize(100);
		float widest = 0;
		for (String line : lines) widest = Math.max(widest, textPaint.measureText(line));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float size = 100 * (h - 2 * handleSize) / ((fm.descent - fm.ascent) * lines.length);
		if (widest > 0) size = Math.min(size, 100 * (w - 2 * handleSize) / widest);
		if (size > 0)
		{
			textPaint.setTextSize(size);
			fm = textPaint.getFontMetrics();
			float lineHeight = fm.descent - fm.ascent;
			float y = (h - lineHeight * lines.length) / 2 - fm.ascent;
			for (String line : lines)
			{
				canvas.drawText(line, (w - textPaint.measureText(line)) / 2, y, textPaint);
				y += lineHeight;
			}
		}

		if (borderVisible)
		{
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			canvas.drawRect(handleSize / 2f, handleSize / 2f, w - handleSize / 2f, h - handleSize / 2f, borderPaint);

			// delete handle: a red disc with a white cross
			float cx = w - handleSize / 2f;
			float cy = handleSize / 2f;
			float r = handleSize / 2f;
			borderPaint.setStyle(Paint.Style.FILL);
			borderPaint.setColor(Color.RED);
			canvas.drawCircle(cx, cy, r, borderPaint);
			borderPaint.setColor(Color.WHITE);
			canvas.drawLine(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, borderPaint);
			canvas.drawLine(cx - r / 2, cy + r / 2, cx + r / 2, cy - r / 2, borderPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:

			if (borderVisible && event.getX() >= getWidth() - handleSize && event.getY() <= handleSize)
			{
				((ViewGroup) getParent()).removeView(this);
				if (textActionListener != null) textActionListener.onDelete();
				return true;
			}

			// GhostEditor's double tap edits the last child of the layer, so the touched sticker
			// becomes the last child.
			bringToFront();

			if (textActionListener != null) textActionListener.onTouchDown(this);

			// After onTouchDown, which clears the borders when the selection changes.
			setBorderVisibility(true);

			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:

			setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
			setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();

			textInfo.setXPos(getTranslationX());
			textInfo.setYPos(getTranslationY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			if (textActionListener != null) textActionListener.onTouchUp(this);
			break;
		default:
			break;
		}

		gestureDetector.onTouchEvent(event);
		return true;
	}
}
