/*
 * Bare Dialog subclass whose protected constructor only forwards the context.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class CityDialog extends Dialog {
    protected CityDialog(Context context) {
        super(context);
    }
}
