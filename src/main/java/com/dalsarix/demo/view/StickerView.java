/*
 * Draws a sticker bitmap with a margin of handleRadius on every side for the handles. It keeps the
 * view's size, position, pivot and rotation in step with its ComponentInfo. Touches are mapped to
 * parent coordinates. ACTION_DOWN picks delete, edit, scale-rotate or drag, ACTION_MOVE updates
 * the ComponentInfo and reapplies placement, and ACTION_UP or ACTION_CANCEL ends the gesture.
 * setComponentInfo must be called before the view is drawn or touched, since both read info.
 */
package com.dalsarix.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An image sticker placed by its ComponentInfo. A drag moves it; while its border shows, the
 * bottom-right handle scales and rotates it about its centre, the top-left handle deletes it and,
 * for a "STICKER_EDIT" sticker, the top-right handle asks for it to be edited.
 */
public class StickerView extends View
{

    public static interface OnStickerActionListener
    {
        public void onDelete();

        public void onEdit(View view, Uri uri);

        public void onTouchDown(View view);

        public void onTouchUp(View view);
    }

    /**
     * The gesture mode is chosen on ACTION_DOWN and kept until up or cancel.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private ComponentInfo info;
    private Bitmap bitmap;
    private OnStickerActionListener listener;
    private boolean borderVisible = false;
    /**
     * Mirrors the bitmap paint's alpha so getAlphaProg can report it.
     */
    private int alphaProg = 255;
    /** Radius of a handle, and the margin the view keeps around the image for the handles. */
    private final int handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = MODE_NONE;
    /**
     * Last touch point in parent coordinates, used for drag deltas.
     */
    private float lastX, lastY;
    /**
     * Distance, angle and rotation captured on ACTION_DOWN on the scale handle; each move is
     * measured against these, not the previous move.
     */
    private float startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public StickerView(Context context)
    {
        super(context);
        // 12 dp; at density 2 that is 24 px.
        handleRadius = (int) (12 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Loads the drawable, or the image file at the sticker uri when the drawable id is 0, and
     * places the view.
     */
    public void setComponentInfo(ComponentInfo componentInfo)
    {
        info = componentInfo;
        if (info.getResId() != 0)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), info.getResId());
        }
        else
        {
            // decodeFile returns null for an unreadable file; onDraw then draws only the border
            // and handles.
            bitmap = BitmapFactory.decodeFile(info.getStickerUri().getPath());
        }
        // Layout params are created here, because applyPlacement edits the existing ones. For
        // example, a 200 px wide sticker with a 24 px radius gives a 248 px wide view.
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidth() + 2 * handleRadius, info.getHeight() + 2 * handleRadius));
        applyPlacement();
    }

    public void setOnStickerActionListener(OnStickerActionListener listener)
    {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible)
    {
        borderVisible = visible;
        invalidate();
    }

    /**
     * The image's alpha, 0 (invisible) to 255 (opaque).
     */
    public void setAlphaProg(int progress)
    {
        alphaProg = progress;
        // Only the bitmap paint changes, so the border and handles stay opaque.
        bitmapPaint.setAlpha(progress);
        invalidate();
    }

    public int getAlphaProg()
    {
        return alphaProg;
    }

    private void applyPlacement()
    {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = info.getWidth() + 2 * handleRadius;
        params.height = info.getHeight() + 2 * handleRadius;
        setLayoutParams(params);
        // Shifted by the margin, so the image box's top-left lands exactly on posX, posY.
        setX(info.getPosX() - handleRadius);
        setY(info.getPosY() - handleRadius);
        // The pivot is the view centre, which is also the sticker's centre, so rotation turns
        // about it.
        setPivotX(params.width / 2f);
        setPivotY(params.height / 2f);
        setRotation(info.getRotation());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float w = info.getWidth(), h = info.getHeight();
        if (bitmap != null)
        {
            // Fitted inside the sticker's box, keeping the image's aspect ratio.
            float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            float left = handleRadius + (w - bw) / 2, top = handleRadius + (h - bh) / 2;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + bw, top + bh), bitmapPaint);
        }
        if (borderVisible)
        {
            canvas.drawRect(handleRadius, handleRadius, handleRadius + w, handleRadius + h, borderPaint);
            // Red marks delete at top-left and blue marks scale-rotate at bottom-right, matching
            // the hit tests in onTouchEvent.
            drawHandle(canvas, handleRadius, handleRadius, Color.RED);
            drawHandle(canvas, handleRadius + w, handleRadius + h, Color.BLUE);
            if ("STICKER_EDIT".equals(info.getType()))
            {
                drawHandle(canvas, handleRadius + w, handleRadius, Color.GREEN);
            }
        }
    }

    private void drawHandle(Canvas canvas, float cx, float cy, int color)
    {
        handlePaint.setColor(color);
        canvas.drawCircle(cx, cy, handleRadius, handlePaint);
    }

    private boolean onHandle(MotionEvent event, float cx, float cy)
    {
        // Tested in the view's local coordinates, where the handles keep fixed positions however
        // the view is rotated.
        return Math.hypot(event.getX() - cx, event.getY() - cy) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The touch point in the parent's coordinates, so moving or rotating the view does not
        // change the reference of later points.
        float[] point = {event.getX(), event.getY()};
        // The matrix holds translation, rotation and scale but not left and top, so those are
        // added next.
        getMatrix().mapPoints(point);
        float x = point[0] + getLeft(), y = point[1] + getTop();
        // The sticker's centre in parent coordinates, read before this event changes info, so it
        // stays fixed during the move.
        float centerX = info.getPosX() + info.getWidth() / 2f, centerY = info.getPosY() + info.getHeight() / 2f;
        // Centres of the right-hand handles in local coordinates.
        float right = handleRadius + info.getWidth(), bottom = handleRadius + info.getHeight();

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // The handles work only on a sticker whose border already shows.
                if (borderVisible && onHandle(event, handleRadius, handleRadius))
                {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) listener.onDelete();
                    return true;
                }
                if (borderVisible && "STICKER_EDIT".equals(info.getType()) && onHandle(event, right, handleRadius))
                {
                    if (listener != null) listener.onEdit(this, info.getStickerUri());
                    return true;
                }
                if (borderVisible && onHandle(event, right, bottom))
                {
                    mode = MODE_SCALE_ROTATE;
                    // Distance and angle from the centre to the touch.
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    startRotation = info.getRotation();
                    startWidth = info.getWidth();
                    startHeight = info.getHeight();
                }
                else
                {
                    // Any other touch drags, including the touch that first shows the border.
                    mode = MODE_DRAG;
                }
                lastX = x;
                lastY = y;
                // The listener may hide every border, so this one is shown after it.
                if (listener != null) listener.onTouchDown(this);
                setBorderVisibility(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG)
                {
                    info.setPosX(info.getPosX() + x - lastX);
                    info.setPosY(info.getPosY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                else if (mode == MODE_SCALE_ROTATE)
                {
                    // Example: the start distance was 100 and is now 150, so the factor is 1.5 and
                    // a 200x100 sticker becomes 300x150.
                    float factor = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    // Neither side shrinks below two handle radii.
                    int width = Math.max(2 * handleRadius, (int) (startWidth * factor));
                    int height = Math.max(2 * handleRadius, (int) (startHeight * factor));
                    info.setWidth(width);
                    info.setHeight(height);
                    // Recentred on the unchanged centre, so scaling grows the sticker about its
                    // middle.
                    info.setPosX(centerX - width / 2f);
                    info.setPosY(centerY - height / 2f);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    // The angle swept by the touch is added, e.g. a start of 10° with the touch
                    // turning from 45° to 90° gives 55°.
                    info.setRotation(startRotation + angle - startAngle);
                }
                // Also runs with MODE_NONE, which just reapplies the current placement.
                applyPlacement();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The border stays shown after the gesture ends.
                mode = MODE_NONE;
                if (listener != null) listener.onTouchUp(this);
                return true;
        }
        // Other actions are consumed as well, so they do not reach the parent.
        return true;
    }
}
