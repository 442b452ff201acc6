package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;

/**
 * The undo task: undoes the last eraser step on the UI thread, waits 500 ms, then dismisses the
 * dialog.
 */
class UndoTask implements Runnable
{
    final EraserActivity activity;
    final ProgressDialog dialog;

    UndoTask(EraserActivity eraserActivity, ProgressDialog progressDialog)
    {
        this.activity = eraserActivity;
        this.dialog = progressDialog;
    }

    public void run()
    {
        try
        {
            this.activity.runOnUiThread(new UndoStepTask(this));
            Thread.sleep(500L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs even when the sleep throws, so the dialog is always dismissed.
        dialog.dismiss();
    }
}
