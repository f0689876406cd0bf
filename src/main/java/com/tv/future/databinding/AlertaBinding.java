/*
 * Binds the alert layout, a LinearLayout root that holds a title, a message and a button TextView.
 * inflate inflates the layout and passes the root to bind, or a caller can use bind directly on an
 * existing view. bind looks up the three TextViews by ID and throws on the first one that is
 * missing. The root itself also serves as the container field, so getRoot and contenedorMenuAlerta
 * return the same object.
 */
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
    /**
     * Always the same instance as rootView, since bind passes the root view for both.
     */
    public final LinearLayout contenedorMenuAlerta;
    private final LinearLayout rootView;
    public final TextView textViewMensajeMenuAlerta;
    public final TextView textViewTituloMenuAlerta;

    private AlertaBinding(LinearLayout rootView, TextView buttonMenuAlerta, LinearLayout contenedorMenuAlerta, TextView textViewMensajeMenuAlerta, TextView textViewTituloMenuAlerta) {
        this.rootView = rootView;
        this.buttonMenuAlerta = buttonMenuAlerta;
        this.contenedorMenuAlerta = contenedorMenuAlerta;
        this.textViewMensajeMenuAlerta = textViewMensajeMenuAlerta;
        this.textViewTituloMenuAlerta = textViewTituloMenuAlerta;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AlertaBinding inflate(LayoutInflater inflater) {
        // Returns a detached root, and the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when attachToParent is true. A null
     * parent with attachToParent true throws NullPointerException.
     */
    public static AlertaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alerta, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertaBinding bind(View view) {
        // id is set before each lookup (button, message, title), so the exception names the first
        // missing ID in that order.
        int id = R.id.buttonMenuAlerta;
        TextView buttonMenuAlerta = ViewBindings.findChildViewById(view, R.id.buttonMenuAlerta);
        if (buttonMenuAlerta != null) {
            // Cast only after the button is found, so a root that is not a LinearLayout yields
            // ClassCastException rather than the missing-view exception.
            LinearLayout contenedorMenuAlerta = (LinearLayout) view;
            id = R.id.textViewMensajeMenuAlerta;
            TextView textViewMensajeMenuAlerta = ViewBindings.findChildViewById(view, R.id.textViewMensajeMenuAlerta);
            if (textViewMensajeMenuAlerta != null) {
                id = R.id.textViewTituloMenuAlerta;
                TextView textViewTituloMenuAlerta = ViewBindings.findChildViewById(view, R.id.textViewTituloMenuAlerta);
                if (textViewTituloMenuAlerta != null) {
                    // The first two arguments are the same view, filling both rootView and
                    // contenedorMenuAlerta.
                    return new AlertaBinding(contenedorMenuAlerta, buttonMenuAlerta, contenedorMenuAlerta, textViewMensajeMenuAlerta, textViewTituloMenuAlerta);
                }
            }
        }
        // Reached when any lookup returns null, with id still holding that lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
