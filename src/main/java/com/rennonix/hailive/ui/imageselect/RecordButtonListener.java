package com.rennonix.hailive.ui.imageselect;

import android.view.View;

/**
 * Callbacks for a record button: long press, tap and item tap. Implementers must provide all
 * three.
 */
public interface RecordButtonListener {
    void onLongClick(View v);
    void onClick(View v);
    void onItemClick(View v);
}
