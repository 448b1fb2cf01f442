package com.transitionseverywhere.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;


/**
 * 封装了{@link android.util.Property}类，值类型为 Integer。
 *
 * @param <T> The class on which the Property is declared.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {

    /**
     * Creates a property without a name.
     */
    public IntProperty() {
        // The null name means this property has no string name; callers get and set values only
        // through the typed methods below.
        super(Integer.class, null);
    }

    /**
     * Above API 18 returns an int-specialized wrapper that delegates to this property,
     * otherwise returns this property itself.
     */
    @SuppressLint("NewApi")
    @NonNull
    public Property<T, Integer> asProperty() {
        // API 18 and below get this object itself, so callers must treat the result only as a
        // generic Property and not assume it is the wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new android.util.IntProperty<T>(null) {
                @Override
                public void setValue(@NonNull T object, int value) {
                    // Forwards to the abstract int setter, so subclasses implement set logic in
                    // one place whatever path the animation framework takes.
                    IntProperty.this.setValue(object, value);
                }

                @Override
                @NonNull
                public Integer get(@NonNull T object) {
                    return IntProperty.this.getValue(object);
                }
            };
        }
        return this;
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for values of type <code>int</code>.
     */
    public abstract void setValue(@NonNull T object, int value);

    /**
     * Final so boxed sets always go through setValue; unboxing here throws if a null Integer is
     * passed despite the annotation.
     */
    @Override
    public final void set(@NonNull T object, @NonNull Integer value) {
        setValue(object, value);
    }

    /**
     * Must not return null: the wrapper returns this value directly from get.
     */
    @NonNull
    public abstract Integer getValue(T object);
}
