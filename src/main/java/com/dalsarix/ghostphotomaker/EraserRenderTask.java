package com.dalsarix.ghostphotomaker;

class EraserRenderTask implements Runnable
{
    final EraserHolder holder;

    EraserRenderTask(EraserHolder eraserHolder)
    {
        this.holder = eraserHolder;
    }

    /**
     * Reaches the editor through the holder's activity, so that editor must be non-null when this
     * runs.
     */
    public void run()
    {
        this.holder.activity.editor.renderImage();
    }
}
