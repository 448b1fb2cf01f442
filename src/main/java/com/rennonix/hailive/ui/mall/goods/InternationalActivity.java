/*
 * Shows the activity_international layout; it has no logic beyond setting the content view.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rennonix.hailive.R;

public class InternationalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international);
    }
}
