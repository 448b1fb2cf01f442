/*
 * Builds three NumberPicker wheels in a row from fixed string arrays: 366 days ending today, 24
 * hours and 60 minutes, each set to the current moment. Every wheel gets the same kind of
 * listeners. A change on any wheel reports the index within that wheel together with the combined
 * text of all three wheels from getSelectedText.
 */
package com.rennonix.hailive.widget.wheelpicker.cross;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.NumberPicker;

import com.rennonix.hailive.widget.wheelpicker.AbstractWheelPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time wheels side by side: a day among the last year up to today, an hour and a
 * minute. Each change reports the whole choice as "yyyy年MM月dd日 HH:mm".
 */
public class CrossDateTimePicker extends AbstractWheelPicker {
    /**
     * Length of the day wheel; its last index, DAYS - 1, is today.
     */
    private static final int DAYS = 366;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    /**
     * Read once, at construction; the day list and the starting hour and minute do not follow the
     * clock afterwards.
     */
    private final Calendar today = Calendar.getInstance();

    public CrossDateTimePicker(Context context) {
        this(context, null);
    }

    public CrossDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] days = new String[DAYS];
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        for (int i = 0; i < DAYS; i++) {
            Calendar day = (Calendar) today.clone();
            // Offsets run from -365 at i = 0 up to 0 at the last index, so the list is oldest
            // first and ends on today.
            day.add(Calendar.DAY_OF_MONTH, i - DAYS + 1);
            days[i] = dayFormat.format(day.getTime());
        }
        // The day wheel starts on today and gets twice the width of the hour and minute wheels.
        dayWheel = addWheel(days, DAYS - 1, 2f);
        hourWheel = addWheel(numbers(24), today.get(Calendar.HOUR_OF_DAY), 1f);
        minuteWheel = addWheel(numbers(60), today.get(Calendar.MINUTE), 1f);
    }

    private static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Two digits with a leading zero, so 7 becomes "07".
            values[i] = String.format(Locale.CHINA, "%02d", i);
        }
        return values;
    }

    private NumberPicker addWheel(String[] values, int selected, float weight) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(0);
        // Wheel values are indexes into the displayed array, so the range from 0 to length-1 has
        // to match it.
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        // Keeps the wheel's inner text field from taking focus, so entries change only by
        // scrolling.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelChangeListener != null) {
                    // newVal is the index in the wheel that changed, while the text covers all
                    // three wheels.
                    onWheelChangeListener.onWheelSelected(newVal, getSelectedText());
                }
            }
        });
        wheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(scrollState);
                }
            }
        });
        // Zero width with a weight splits the row by weight.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public String getSelectedText() {
        // Reads each wheel's value as an index into its own strings and joins day, a space, hour,
        // a colon and minute.
        return dayWheel.getDisplayedValues()[dayWheel.getValue()] + " "
                + hourWheel.getDisplayedValues()[hourWheel.getValue()] + ":"
                + minuteWheel.getDisplayedValues()[minuteWheel.getValue()];
    }
}
