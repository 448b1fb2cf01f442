// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview / com.contrarywind, Bigkoo/Android-PickerView), which no Maven registry serves.
package com.contrarywind.interfaces;

/** An item that tells the picker the text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
