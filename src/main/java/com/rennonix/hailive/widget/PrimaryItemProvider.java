package com.rennonix.hailive.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.f.b_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PrimaryItemProvider extends b_2 {

    @Override
    public View b(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(2131297300);
    }

    @Override
    public View c(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(2131297301);
    }

    @Override
    public View d(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(2131297302);
    }

    @Override
    public View e(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(2131297303);
    }

    @Override
    public View f(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(2131493583, viewGroup, false);
    }
}
