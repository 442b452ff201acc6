package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;

/**
 * Refreshes the editor image on the UI thread, waits 500 ms, then dismisses the dialog.
 */
class ProgressDismissTask implements Runnable
{
    final EraserActivity activity;
    final ProgressDialog dialog;

    ProgressDismissTask(EraserActivity eraserActivity, ProgressDialog progressDialog)
    {
        this.activity = eraserActivity;
        this.dialog = progressDialog;
    }

    public void run()
    {
        try
        {
            this.activity.runOnUiThread(new EraserInvalidateTask(this));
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
