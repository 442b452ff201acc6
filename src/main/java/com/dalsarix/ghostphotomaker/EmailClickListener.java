/*
 * Handles the Yes button of the suggestion prompt from SuggestDialogListener. It opens a mail app
 * with a prefilled subject and body, then cancels the prompt.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class EmailClickListener implements DialogInterface.OnClickListener {
    final SuggestDialogListener parent;

    EmailClickListener(SuggestDialogListener suggestDialogListener) {
        this.parent = suggestDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Subject and body go through Uri.encode so that spaces and symbols in the strings survive
        // inside the mailto query. The subject is the app name followed by a fixed version text.
        String uriText = "mailto:support@mail.example" +
                "?cc=" + "" +
                "&subject=" + Uri.encode(this.parent.activity.getResources().getString(R.string.app_name) + " V1.2 4") +
                "&body=" + Uri.encode(this.parent.activity.getResources().getString(R.string.email_msg));

        Uri uri = Uri.parse(uriText);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        // ACTION_SENDTO throws ActivityNotFoundException when no app handles mailto. The catch
        // turns that into the email_error toast, and the prompt is cancelled either way.
        try {
            this.parent.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }

        dialogInterface.cancel();
    }
}
