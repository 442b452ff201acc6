/*
 * Handles the yes button of the suggestion dialog by opening an email draft to a fixed feedback
 * address, with the app name as subject and a preset message as body. If no app can take the
 * request, a toast reports the error; the dialog is cancelled either way.
 */
package com.dalsarix.ghostphotomaker;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class SendEmailClickListener implements DialogInterface.OnClickListener {
    final SuggestionDialogClickListener owner;

    SendEmailClickListener(SuggestionDialogClickListener suggestionDialogClickListener) {
        super();
        owner = suggestionDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, and the
        // recipient is supplied through EXTRA_EMAIL.
        Uri data = Uri.parse("mailto:");
        emailIntent.setData(data);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, owner.activity.getResources().getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, owner.activity.getResources().getString(R.string.email_msg));
        try {
            owner.activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.activity, owner.activity
                                                     .getResources()
                                                     .getString(R.string.email_error), Toast.LENGTH_SHORT)
                 .show();
        }
        dialog.cancel();
    }
}
