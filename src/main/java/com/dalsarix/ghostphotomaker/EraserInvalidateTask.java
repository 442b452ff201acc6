package com.dalsarix.ghostphotomaker;

class EraserInvalidateTask implements Runnable
{
    final ProgressDismissTask task;

    EraserInvalidateTask(ProgressDismissTask dismissTask)
    {
        this.task = dismissTask;
    }

    /**
     * ProgressDismissTask posts this to the UI thread, so refreshImage runs on the main thread.
     */
    public void run()
    {
        this.task.activity.editor.refreshImage();
    }
}
