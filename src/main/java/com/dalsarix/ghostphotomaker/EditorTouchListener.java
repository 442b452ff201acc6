/*
 * On any touch of the view it is attached to, calls clearBorders and hides the seek bar container.
 * It returns false so the touch still goes on to the view's own handling.
 */
package com.dalsarix.ghostphotomaker;

import android.view.MotionEvent;
import android.view.View;

class EditorTouchListener implements View.OnTouchListener {
    final GhostEditor editor;

    EditorTouchListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        this.editor.clearBorders();
        this.editor.seekbarContainer.setVisibility(View.GONE);

        return false;
    }
}
