/*
 * Connects the sign-up screen's view fields to views in its layout by id, and clears them again on
 * unbind. The constructor must run before the activity uses these fields. findRequiredViewAsType
 * fails at bind time if a view is missing or has the wrong type. The submit text view is not bound
 * here; the activity takes it from the title bar instead.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class AddImgHuodongActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null.
     */
    private AddImgHuodongActivity target;

    @UiThread
    public AddImgHuodongActivity_ViewBinding(AddImgHuodongActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when the view cannot be
        // found or cast.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_title_length = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'tv_title_length'", TextView.class);
        target.imv_cover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imv_cover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddImgHuodongActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.titleBar = null;
        target.edt_title = null;
        target.edt_content = null;
        target.mRecyclerView = null;
        target.tv_title_length = null;
        target.imv_cover = null;
    }
}
