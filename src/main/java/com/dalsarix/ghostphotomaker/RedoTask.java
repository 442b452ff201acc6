package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;

/**
 * The redo task: redoes the last undone eraser step on the UI thread, waits 500 ms, then
 * dismisses the dialog.
 */
class RedoTask implements Runnable
{
    final EraserActivity activity;
    final ProgressDialog dialog;

    RedoTask(EraserActivity eraserActivity, ProgressDialog progressDialog)
    {
        this.activity = eraserActivity;
        this.dialog = progressDialog;
    }

    public void run()
    {
        try
        {
            this.activity.runOnUiThread(new RedoStepTask(this));
            Thread.sleep(500L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
