package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;

/**
 * This constructor passes a null context to the Dialog constructor.
 */
public class CityDialog extends Dialog {
    protected CityDialog() {
        super(null);
    }
}
