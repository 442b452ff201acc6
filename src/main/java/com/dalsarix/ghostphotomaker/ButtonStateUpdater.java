/*
 * Applies a button's background, enabled flag and numeric label together, packaged as a Runnable
 * so the three view changes can be posted to the UI thread as one step.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.ImageView;
import android.widget.TextView;

class ButtonStateUpdater implements Runnable {
    final EraserActivity activity;
    final ImageView button;
    final int backgroundRes;
    final boolean enabled;
    final TextView label;
    final int value;

    ButtonStateUpdater(EraserActivity activity, ImageView imageView, int backgroundRes, boolean enabled,
                       TextView textView, int value) {
        this.activity = activity;
        button = imageView;
        this.backgroundRes = backgroundRes;
        this.enabled = enabled;
        label = textView;
        this.value = value;
    }

    @Override
    public void run() {
        button.setBackgroundResource(backgroundRes);
        button.setEnabled(enabled);
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id rather than text to show.
        label.setText(String.valueOf(value));
    }
}
