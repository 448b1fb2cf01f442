/*
 * Reformats the edited text after every change. Spaces are removed, the text is cut to the summed
 * group length and each character is passed through normalize. A space is then put at each group
 * boundary and the cursor is put back after the same count of kept characters. The formatting flag
 * stops the rewrite from reacting to its own replace call.
 */
package com.rennonix.hailive.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a phone number as it is typed: "138 0013 8000" (at most 11 characters without the
 * spaces). Read the value with the spaces removed.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int[] groups;
    /**
     * True only while this watcher replaces the text, since replace calls afterTextChanged again.
     */
    private boolean formatting;

    public NumberTextWatcher(EditText editText) {
        this(editText, new int[]{3, 4, 4});
    }

    protected NumberTextWatcher(EditText editText, int[] groups) {
        this.editText = editText;
        this.groups = groups;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Total length of all groups, for example 3+4+4 = 11.
        int max = 0;
        for (int group : groups) {
            max += group;
        }
        int cursor = editText.getSelectionEnd();
        int charsBeforeCursor = 0;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Spaces are dropped. Characters beyond max are discarded and are not counted towards
            // the cursor.
            if (c == ' ' || raw.length() >= max) {
                continue;
            }
            raw.append(normalize(c));
            // Counts kept characters that stood left of the cursor in the unformatted text.
            if (i < cursor) {
                charsBeforeCursor++;
            }
        }
        StringBuilder formatted = new StringBuilder();
        int groupIndex = 0;
        int groupEnd = groups[0];
        int selection = 0;
        for (int i = 0; i < raw.length(); i++) {
            // raw never exceeds max, so groupIndex stays in range. For example, "13800138000" gets
            // spaces at i=3 and i=7, giving "138 0013 8000".
            if (i == groupEnd) {
                formatted.append(' ');
                groupEnd += groups[++groupIndex];
            }
            formatted.append(raw.charAt(i));
            // Records the position just after the last kept character that preceded the cursor; it
            // stays 0 if none did.
            if (i < charsBeforeCursor) {
                selection = formatted.length();
            }
        }
        // The text is replaced only when it differs, which avoids needless rewrites and cursor
        // jumps.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // Math.min keeps the selection inside the new text.
            editText.setSelection(Math.min(selection, s.length()));
        }
    }

    /**
     * Per-character hook applied to each kept character; the base returns it unchanged.
     */
    protected char normalize(char c) {
        return c;
    }
}
