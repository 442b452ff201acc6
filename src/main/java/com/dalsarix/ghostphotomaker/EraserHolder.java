package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;

/**
 * The redo task: renders the editor image again on the UI thread, waits 500 ms, then dismisses the
 * dialog.
 */
class EraserHolder implements Runnable
{
    final EraserActivity activity;
    final ProgressDialog dialog;

    EraserHolder(EraserActivity eraserActivity, ProgressDialog progressDialog)
    {
        this.activity = eraserActivity;
        this.dialog = progressDialog;
    }

    public void run()
    {
        try
        {
            this.activity.runOnUiThread(new EraserRenderTask(this));
            Thread.sleep(500L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
