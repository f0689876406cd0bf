/*
 * Binds the download layout: a LinearLayout root that doubles as the container and holds one
 * ProgressBar. inflate inflates the layout and calls bind, and bind finds the ProgressBar by ID or
 * throws. The root is kept in both rootView and contenedorMenuDescarga.
 */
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

    private DescargaBinding(LinearLayout rootView, LinearLayout contenedorMenuDescarga, ProgressBar progressBarMenuDescarga) {
        this.rootView = rootView;
        this.contenedorMenuDescarga = contenedorMenuDescarga;
        this.progressBarMenuDescarga = progressBarMenuDescarga;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DescargaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is valid only with attachToParent false, because attaching is done by addView after
     * inflation.
     */
    public static DescargaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.descarga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DescargaBinding bind(View view) {
        // Unlike the other bindings, this cast comes before any lookup, so a root of another type
        // fails with ClassCastException before the ID is checked.
        LinearLayout contenedorMenuDescarga = (LinearLayout) view;
        ProgressBar progressBarMenuDescarga = ViewBindings.findChildViewById(view, R.id.progressBarMenuDescarga);
        if (progressBarMenuDescarga != null) {
            // The root is passed twice, so getRoot and contenedorMenuDescarga refer to the same
            // view.
            return new DescargaBinding(contenedorMenuDescarga, contenedorMenuDescarga, progressBarMenuDescarga);
        }
        // Only one child is required, so the message always names progressBarMenuDescarga and no
        // id variable is needed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressBarMenuDescarga)));
    }
}
