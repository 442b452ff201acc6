package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

/**
 * After SaveImageRunnable has rewritten the file without the logo, shows the new file.
 */
class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final ShareImageActivity activity;

    ProgressDismissListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // setImageURI skips a uri equal to the one shown, so the view is cleared first.
        activity.previewImage.setImageURI(null);
        activity.previewImage.setImageURI(activity.imageUri);
    }
}
