package com.rennonix.hailive.widget;

import android.widget.EditText;

/**
 * Groups an identity card number as it is typed: "110101 19900101 123X" (18 characters without
 * the spaces, a final x is written as X).
 */
public class IdCardTextWatcher extends NumberTextWatcher {

    public IdCardTextWatcher(EditText editText) {
        super(editText, new int[]{6, 8, 4});
    }

    @Override
    protected char normalize(char c) {
        // Upper-cases each kept character, so a typed x check digit shows as X.
        return Character.toUpperCase(c);
    }
}
