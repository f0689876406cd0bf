package com.tv.future.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.future.R;

public final class AlertaBinding implements ViewBinding {
    public final TextView buttonMenuAlerta;
    public final LinearLayout contenedorMenuAlerta;
    private final LinearLayout rootView;
    public final TextView textViewMensajeMenuAlerta;
    public final TextView textViewTituloMenuAlerta;

    private AlertaBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.buttonMenuAlerta = textView;
        this.contenedorMenuAlerta = linearLayout2;
        this.textViewMensajeMenuAlerta = textView2;
        this.textViewTituloMenuAlerta = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AlertaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when z is true. A null viewGroup
     * with z true throws NullPointerException.
     */
    public static AlertaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.alerta, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AlertaBinding bind(View view) {
        // i is set before each lookup (button, message, title), so the exception names the first
        // missing ID in that order.
        int i = R.id.buttonMenuAlerta;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.buttonMenuAlerta);
        if (textView != null) {
            // contenedorMenuAlerta is the root itself, not a child. It needs no lookup, and the
            // same LinearLayout fills both fields. A root of another type throws
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.textViewMensajeMenuAlerta;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewMensajeMenuAlerta);
            if (textView2 != null) {
                i = R.id.textViewTituloMenuAlerta;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTituloMenuAlerta);
                if (textView3 != null) {
                    return new AlertaBinding(linearLayout, textView, linearLayout, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
