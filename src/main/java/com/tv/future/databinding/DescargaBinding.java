package com.tv.future.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.future.R;

public final class DescargaBinding implements ViewBinding {
    public final LinearLayout contenedorMenuDescarga;
    private final LinearLayout rootView;
    public final ProgressBar progressBarMenuDescarga;

    private DescargaBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.contenedorMenuDescarga = linearLayout2;
        this.progressBarMenuDescarga = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DescargaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is valid only with z false, because attaching is done by addView after
     * inflation.
     */
    public static DescargaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.descarga, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DescargaBinding bind(View view) {
        // The root doubles as contenedorMenuDescarga, so the progress bar is the only child looked
        // up. Its ID goes straight into the error message.
        LinearLayout linearLayout = (LinearLayout) view;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarMenuDescarga);
        if (progressBar != null) {
            return new DescargaBinding(linearLayout, linearLayout, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressBarMenuDescarga)));
    }
}
