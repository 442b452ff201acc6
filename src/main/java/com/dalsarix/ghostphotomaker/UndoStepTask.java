package com.dalsarix.ghostphotomaker;

class UndoStepTask implements Runnable
{
    final UndoTask task;

    UndoStepTask(UndoTask undoTask)
    {
        this.task = undoTask;
    }

    /**
     * UndoTask posts this to the UI thread, so the undo runs on the main thread.
     */
    public void run()
    {
        this.task.activity.editor.undo();
    }
}
