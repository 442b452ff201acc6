package com.dalsarix.ghostphotomaker;

class RedoStepTask implements Runnable
{
    final RedoTask task;

    RedoStepTask(RedoTask redoTask)
    {
        this.task = redoTask;
    }

    /**
     * Reaches the editor through the task's activity, so that editor must be non-null when this
     * runs.
     */
    public void run()
    {
        this.task.activity.editor.redo();
    }
}
