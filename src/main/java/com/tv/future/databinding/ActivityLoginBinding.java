/*
 * Binds the login screen layout to typed references: its FrameLayout root, three EditText inputs
 * and the TextView used as the login button. Callers either call inflate, which inflates the
 * layout and passes the root to bind, or call bind on a view they already have. bind finds each
 * child by ID and then either builds the holder or throws. Every field is final and set once in
 * the private constructor, so a binding never changes after it is created.
 */
package com.tv.future.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.future.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final EditText appInput;
    public final TextView buttonLogin;
    public final EditText contraInput;
    /**
     * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;
    public final EditText usuarioInput;

    private ActivityLoginBinding(FrameLayout rootView, EditText appInput, TextView buttonLogin, EditText contraInput, EditText usuarioInput) {
        this.rootView = rootView;
        this.appInput = appInput;
        this.buttonLogin = buttonLogin;
        this.contraInput = contraInput;
        this.usuarioInput = usuarioInput;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // With no parent, the returned root is detached, and its layout attributes have no parent
        // to resolve against.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when attachToParent is true. A null
     * parent with attachToParent true throws NullPointerException.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the parent while
        // leaving the attaching to the branch below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order, and id holds the ID being looked up. When a lookup fails, id
     * names the first view that is absent.
     */
    public static ActivityLoginBinding bind(View view) {
        int id = R.id.appInput;
        EditText appInput = ViewBindings.findChildViewById(view, R.id.appInput);
        if (appInput != null) {
            id = R.id.buttonLogin;
            TextView buttonLogin = ViewBindings.findChildViewById(view, R.id.buttonLogin);
            if (buttonLogin != null) {
                id = R.id.contraInput;
                EditText contraInput = ViewBindings.findChildViewById(view, R.id.contraInput);
                if (contraInput != null) {
                    id = R.id.usuarioInput;
                    EditText usuarioInput = ViewBindings.findChildViewById(view, R.id.usuarioInput);
                    if (usuarioInput != null) {
                        // The FrameLayout cast runs only after all four lookups succeed, so a root
                        // of another type throws ClassCastException here instead of the
                        // missing-view error.
                        return new ActivityLoginBinding((FrameLayout) view, appInput, buttonLogin, contraInput, usuarioInput);
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full name, for example
        // com.tv.future:id/usuarioInput, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
