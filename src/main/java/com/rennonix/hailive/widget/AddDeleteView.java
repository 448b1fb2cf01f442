/*
 * A quantity stepper made of minus and plus images around a number field, kept between 1 and
 * maxCount. Button taps, setMax and, once attached, the text watcher all end in refreshButtons.
 * That method caps values above maxCount and switches each button between its enabled and disabled
 * icon. The watcher is first attached at the end of refreshButtons, so typed input is not watched
 * until a tap or setMax has run it once.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.hailive.R;

import util.log.core.Logger;

/**
 * 数量加减输入控件
 */
public class AddDeleteView extends LinearLayout {

  private Context context;
  private ImageView minusButton, plusButton;
  private EditText editCount;
  private TextWatcher textWatcher;
  /**
   * With the default of 1, plus cannot raise the count until setMax is called, because getNum() <
   * 1 is false at 1.
   */
  private int maxCount = 1;

  public AddDeleteView(Context context) {
    super(context);
    init(context);
  }

  public AddDeleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AddDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_add_delete, this, true);
    editCount = (EditText) findViewById(R.id.edt_count);

    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        Logger.debug("spec输入框" + s);
        refreshButtons();
      }
    };

    minusButton = (ImageView) findViewById(R.id.image_append_image_1);
    minusButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Minus stops at 1, but typed text can still hold 0 or any non-number, which getNum reads
        // as 0.
        if (getNum() > 1) {
          editCount.setText((getNum() - 1) + "");
          refreshButtons();
        }
      }
    });

    plusButton = (ImageView) findViewById(R.id.image_append_image_2);
    plusButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (getNum() < maxCount) {
          editCount.setText((getNum() + 1) + "");
          refreshButtons();
        }
      }
    });
  }

  /**
   * The watcher is removed while the text is capped so this setText does not re-enter through
   * afterTextChanged; with maxCount 5, typing 8 becomes "5" and disables plus.
   */
  private void refreshButtons() {
    try {
      editCount.removeTextChangedListener(textWatcher);
      if (getNum() >= maxCount) {
        editCount.setText(maxCount + "");
      }

      if (getNum() <= 1) {
        minusButton.setImageResource(R.drawable.add_delete_view_button_decrement_unable_icon);
      } else {
        minusButton.setImageResource(R.drawable.add_delete_view_button_decrement_normal_icon);
      }

      // The icon is read after capping, so a value at or over the maximum always shows plus as
      // disabled.
      if (getNum() >= maxCount) {
        plusButton.setImageResource(R.drawable.add_delete_view_button_increment_unable_icon);
      } else {
        plusButton.setImageResource(R.drawable.add_delete_view_button_increment_normal_icon);
      }
      editCount.addTextChangedListener(textWatcher);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public EditText getEdt_count() {
    return editCount;
  }

  /**
   * Empty or non-numeric text, or a value outside int range, makes parseInt throw and yields 0.
   */
  public int getNum() {
    int count = 0;
    try {
      count = Integer.parseInt(editCount.getText().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return count;
  }

  /**
   * Icons refresh only through the watcher, and only if refreshButtons has attached it.
   */
  public void setCount(int i) {
    try {
      editCount.setText(i + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Setting the maximum refreshes at once, so a current value above the new max is capped
   * immediately.
   */
  public void setMax(int max) {
    this.maxCount = max;
    refreshButtons();
  }
}
