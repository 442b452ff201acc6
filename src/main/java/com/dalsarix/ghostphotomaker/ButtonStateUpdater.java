package com.dalsarix.ghostphotomaker;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sets the background, the enabled flag and the numeric label together in one UI-thread step. The
 * value is shown as decimal text.
 */
class ButtonStateUpdater implements Runnable {
    final EraserActivity activity;
    final ImageView button;
    final int backgroundRes;
    final boolean enabled;
    final TextView label;
    final int value;

    ButtonStateUpdater(EraserActivity activity2, ImageView imageView, int backgroundRes2, boolean enabled2,
                       TextView textView, int valueInit) {
        activity = activity2;
        button = imageView;
        backgroundRes = backgroundRes2;
        enabled = enabled2;
        label = textView;
        value = valueInit;
    }

    @Override
    public void run() {
        button.setBackgroundResource(backgroundRes);
        button.setEnabled(enabled);
        label.setText(String.valueOf(value));
    }
}
