/*
 * Sends the user to the system settings page for this app, identified by a package URI built from
 * the package name, and then dismisses the dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    OpenAppSettingsListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        // NEW_TASK starts the settings screen in a separate task from this activity.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(settingsIntent);
        this.dialog.dismiss();
    }
}
