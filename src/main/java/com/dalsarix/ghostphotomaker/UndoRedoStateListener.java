/*
 * Mirrors EraserView's undo and redo state in EraserActivity by passing the count, button, icon
 * and enabled flag to updateOnUi on each change.
 */
package com.dalsarix.ghostphotomaker;

class UndoRedoStateListener implements EraserView.UndoRedoListener {
    final EraserActivity activity;

    UndoRedoStateListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUndoStateChanged(boolean canUndo, int userChangesCount) {
        // ic_undo is used when undo is possible and ic_undo_1 when it is not; the flag itself is
        // passed on as well.
        if (canUndo) {
            activity.updateOnUi(activity.undoText, userChangesCount, activity.undoButton, R.drawable.ic_undo, canUndo);
        } else {
            activity.updateOnUi(activity.undoText, userChangesCount, activity.undoButton, R.drawable.ic_undo_1, canUndo);
        }
    }

    @Override
    public void onRedoStateChanged(boolean canRedo, int userChangesCount) {
        // Redo follows the same choice: ic_redo when possible, ic_redo_1 when not.
        if (canRedo) {
            activity.updateOnUi(activity.redoText, userChangesCount, activity.redoButton, R.drawable.ic_redo, canRedo);
        } else {
            activity.updateOnUi(activity.redoText, userChangesCount, activity.redoButton, R.drawable.ic_redo_1, canRedo);
        }
    }
};
