package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The eraser's canvas. It edits its own mutable copy of the image and keeps the untouched original
 * for restore. Modes: 0 none (touches go to the parent), 1 erase, 2 auto, 3 lasso, 4 restore.
 * The working point sits offset px above the finger. Every finished action is one history step;
 * undo replays the remaining steps on the original, redo applies the step again.
 */
public class EraserView extends ImageView {

    /**
     * Told when a touch starts (0) and ends (1), and of the stage each action reaches: 1 erase,
     * 2 auto erase, 3 lasso cut, 4 restore, 5 lasso path closed.
     */
    public interface ProgressListener {
        void setOverlayVisibility(int visibility);

        void setEraserStage(int stage);
    }

    /**
     * Told after every history change whether undo and redo are possible, and how many steps each
     * holds.
     */
    public interface UndoRedoListener {
        void onUndoStateChanged(boolean canUndo, int userChangesCount);

        void onRedoStateChanged(boolean canRedo, int userChangesCount);
    }

    /**
     * One finished action in bitmap coordinates: the points of an erase or restore drag with their
     * radius, the point and threshold of an auto erase, or the closed path of a lasso cut.
     */
    private static class Step {
        final int mode;
        final ArrayList<PointF> points = new ArrayList<>();
        float radius;
        int threshold;
        Path path;
        boolean inside;

        Step(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Runs an auto erase, or the replay after a threshold change, off the UI thread while
     * progressDialog is shown; the result is posted back.
     */
    private class AutoEraseTask implements Runnable {
        final Step step;

        AutoEraseTask(Step step) {
            this.step = step;
        }

        @Override
        public void run() {
            if (step == null) {
                rebuild();
            } else {
                applyStep(step);
            }
            post(new AutoEraseDoneTask(step));
        }
    }

    /** Back on the UI thread after an AutoEraseTask: records its step and closes the dialog. */
    private class AutoEraseDoneTask implements Runnable {
        final Step step;

        AutoEraseDoneTask(Step step) {
            this.step = step;
        }

        @Override
        public void run() {
            if (step != null) {
                addStep(step);
            }
            invalidate();
            progressDialog.dismiss();
            if (step != null) {
                actionListener.setEraserStage(2);
            }
        }
    }

    ProgressDialog progressDialog;

    private Bitmap bitmap;
    private Bitmap original;
    private Canvas bitmapCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = 0;
    private boolean drawingEnabled = true;
    private int radius = 20;
    private int offset = 75;
    private int threshold = 30;
    private float scale = 1;

    private final ArrayList<Step> undoSteps = new ArrayList<>();
    private final ArrayList<Step> redoSteps = new ArrayList<>();
    private Step currentStep;
    private Path lassoPath;
    private boolean lassoClosed;

    /** The working point in view coordinates; it starts at the view centre (-1 until first drawn). */
    private float pointX = -1;
    private float pointY = -1;

    private UndoRedoListener undoRedoListener;
    private ProgressListener actionListener;

    public EraserView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{erasePaint, restorePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cutPaint.setStyle(Paint.Style.FILL);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setStrokeWidth(3);
        targetPaint.setColor(Color.RED);
    }

    /**
     * Keeps a mutable copy to edit and an untouched copy for restore, so the caller may recycle
     * the bitmap it passes. The history starts empty.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        undoSteps.clear();
        redoSteps.clear();
        super.setImageBitmap(bitmap);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    /** The parent's zoom; radius and offset are divided by it so they keep their size on screen. */
    public void updateScale(float scale) {
        this.scale = scale;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ProgressListener listener) {
        actionListener = listener;
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    /** Redoes the last auto erase still in the history with the current threshold. */
    public void applyThreshold() {
        for (int i = undoSteps.size() - 1; i >= 0; i--) {
            if (undoSteps.get(i).mode == 2) {
                undoSteps.get(i).threshold = threshold;
                showProgress(null);
                return;
            }
        }
    }

    /** Clears inside (true) or outside (false) the closed lasso path; nothing without one. */
    public void applyLassoCut(boolean inside) {
        if (lassoPath == null || !lassoClosed) {
            return;
        }
        Step step = new Step(3);
        step.path = lassoPath;
        step.inside = inside;
        lassoPath = null;
        applyStep(step);
        addStep(step);
        invalidate();
        actionListener.setEraserStage(3);
    }

    /** Undo: the last step goes to the redo list and the image is rebuilt without it. */
    public void undo() {
        if (undoSteps.isEmpty()) {
            return;
        }
        redoSteps.add(undoSteps.remove(undoSteps.size() - 1));
        rebuild();
        invalidate();
        notifyHistory();
    }

    /** Redo: the last undone step is applied again. */
    public void redo() {
        if (redoSteps.isEmpty()) {
            return;
        }
        Step step = redoSteps.remove(redoSteps.size() - 1);
        applyStep(step);
        undoSteps.add(step);
        invalidate();
        notifyHistory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || mode == 0 || bitmap == null) {
            return false;
        }
        pointX = event.getX();
        pointY = event.getY() - offset / scale;
        float[] p = toBitmap(pointX, pointY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionListener.setOverlayVisibility(0);
                if (mode == 1 || mode == 4) {
                    currentStep = new Step(mode);
                    currentStep.radius = toBitmapLength(radius / scale);
                    addPoint(p);
                } else if (mode == 3) {
                    lassoPath = new Path();
                    lassoPath.moveTo(p[0], p[1]);
                    lassoClosed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStep != null) {
                    addPoint(p);
                } else if (mode == 3 && lassoPath != null) {
                    lassoPath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionListener.setOverlayVisibility(1);
                if (currentStep != null) {
                    addStep(currentStep);
                    actionListener.setEraserStage(currentStep.mode == 1 ? 1 : 4);
                    currentStep = null;
                } else if (mode == 2) {
                    Step step = new Step(2);
                    step.points.add(new PointF(p[0], p[1]));
                    step.threshold = threshold;
                    showProgress(step);
                } else if (mode == 3 && lassoPath != null) {
                    lassoPath.close();
                    lassoClosed = true;
                    actionListener.setEraserStage(5);
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Draws the lasso path and the target: the working point, its brush circle and the finger. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawingEnabled || mode == 0 || bitmap == null) {
            return;
        }
        if (mode == 3 && lassoPath != null) {
            canvas.save();
            canvas.concat(getImageMatrix());
            canvas.drawPath(lassoPath, targetPaint);
            canvas.restore();
        }
        if (pointX < 0) {
            pointX = getWidth() / 2f;
            pointY = getHeight() / 2f;
        }
        float fingerY = pointY + offset / scale;
        if (mode == 1 || mode == 4) {
            canvas.drawCircle(pointX, pointY, radius / scale, targetPaint);
        }
        canvas.drawLine(pointX - 10, pointY, pointX + 10, pointY, targetPaint);
        canvas.drawLine(pointX, pointY - 10, pointX, pointY + 10, targetPaint);
        canvas.drawLine(pointX, pointY, pointX, fingerY, targetPaint);
        canvas.drawCircle(pointX, fingerY, 8, targetPaint);
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    private float toBitmapLength(float length) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        return inverse.mapRadius(length);
    }

    /** Adds a point to the current drag and paints it at once. */
    private void addPoint(float[] p) {
        currentStep.points.add(new PointF(p[0], p[1]));
        drawPoint(currentStep, currentStep.points.size() - 1);
    }

    /**
     * Paints point i of an erase or restore drag: a dot for the first, a line from the previous
     * one after that, both as wide as the brush. Erase clears, restore copies from the original.
     */
    private void drawPoint(Step step, int i) {
        Paint paint = step.mode == 1 ? erasePaint : restorePaint;
        paint.setStrokeWidth(step.radius * 2);
        PointF point = step.points.get(i);
        if (i == 0) {
            bitmapCanvas.drawPoint(point.x, point.y, paint);
        } else {
            PointF last = step.points.get(i - 1);
            bitmapCanvas.drawLine(last.x, last.y, point.x, point.y, paint);
        }
    }

    private void applyStep(Step step) {
        if (step.mode == 1 || step.mode == 4) {
            for (int i = 0; i < step.points.size(); i++) {
                drawPoint(step, i);
            }
        } else if (step.mode == 2) {
            PointF point = step.points.get(0);
            eraseRegion((int) point.x, (int) point.y, step.threshold);
        } else if (step.mode == 3) {
            Path path = new Path(step.path);
            path.setFillType(step.inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
            bitmapCanvas.drawPath(path, cutPaint);
        }
    }

    /** Starts from the original again and applies every step still in the history. */
    private void rebuild() {
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.drawBitmap(original, 0, 0, null);
        for (Step step : undoSteps) {
            applyStep(step);
        }
    }

    /**
     * Clears the 4-connected region of visible pixels around (x, y) whose red, green and blue each
     * lie within threshold of the colour at (x, y). Alpha is left out, so the half-transparent rim
     * that scaling leaves at the image border goes with the colour it belongs to.
     */
    private void eraseRegion(int x, int y, int threshold) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = y * width + x;
        seen[y * width + x] = true;
        while (top > 0) {
            int i = stack[--top];
            pixels[i] = Color.TRANSPARENT;
            int px = i % width;
            int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !seen[n] && isClose(pixels[n], seed, threshold)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static boolean isClose(int color, int seed, int threshold) {
        return Color.alpha(color) > 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    /** An auto erase (step) or, with null, a replay after a threshold change, behind the dialog. */
    private void showProgress(Step step) {
        progressDialog = ProgressDialog.show(getContext(), "",
                getContext().getString(R.string.plzwait), true);
        progressDialog.setCancelable(false);
        new Thread(new AutoEraseTask(step)).start();
    }

    /** A new step clears the redo list. */
    private void addStep(Step step) {
        undoSteps.add(step);
        redoSteps.clear();
        notifyHistory();
    }

    private void notifyHistory() {
        undoRedoListener.onUndoStateChanged(!undoSteps.isEmpty(), undoSteps.size());
        undoRedoListener.onRedoStateChanged(!redoSteps.isEmpty(), redoSteps.size());
    }
}
