package com.rennonix.hailive.ui.imageselect;

import android.view.View;

/**
 * Callbacks for a record button: long press, tap and release after a long press. Implementers must provide all
 * three.
 */
public interface RecordButtonListener {
    void onLongClick(View v);
    void onClick(View v);
    void onRelease(View v);
}
