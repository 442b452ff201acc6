/*
 * Runs when a dialog on the editor is dismissed. It toasts the saved path and opens
 * ShareImageActivity with that path and two flags. It then shows the loaded interstitial, or else
 * one of two calls on the e class, chosen by e.c().
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class EditorDismissListener implements DialogInterface.OnDismissListener {
    final GhostEditor editor;

    EditorDismissListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        Toast.makeText(this.editor.getApplicationContext(), this.editor.getString(R.string.saved) + " " + this.editor.outputPath, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.editor, ShareImageActivity.class);
        // ShareImageActivity.initViews reads "uri" with Uri.parse. Its onCreate opens the rating
        // dialog only when "fromEditor" is true and no rating is stored. "way" is read into its
        // way field.
        intent.putExtra("uri", this.editor.outputPath);
        intent.putExtra("way", "Editor");
        intent.putExtra("fromEditor", true);
        this.editor.startActivity(intent);


        if (this.editor.interstitialAd.isAdLoaded()) {
            this.editor.interstitialAd.show();
        } else if (com.inhouse.adslibrary.e.c()) {
            com.inhouse.adslibrary.e.a(this.editor.getApplicationContext(), this.editor.getPackageName(), this.editor.getResources().getString(R.string.dev_name));
        } else {
            new com.inhouse.adslibrary.e(this.editor.getApplicationContext(), this.editor.getPackageName(), this.editor.getResources().getString(R.string.dev_name)).e();
        }

    }
}
