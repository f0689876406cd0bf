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
    private final FrameLayout rootView;
    public final EditText usuarioInput;

    private ActivityLoginBinding(FrameLayout frameLayout, EditText editText, TextView textView, EditText editText2, EditText editText3) {
        this.rootView = frameLayout;
        this.appInput = editText;
        this.buttonLogin = textView;
        this.contraInput = editText2;
        this.usuarioInput = editText3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when z is true. A null viewGroup
     * with z true throws NullPointerException.
     */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The lookups run in a fixed order, and i holds the ID being looked up. When a lookup fails, i
     * names the first view that is absent.
     */
    public static ActivityLoginBinding bind(View view) {
        int i = R.id.appInput;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.appInput);
        if (editText != null) {
            i = R.id.buttonLogin;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.buttonLogin);
            if (textView != null) {
                i = R.id.contraInput;
                EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.contraInput);
                if (editText2 != null) {
                    i = R.id.usuarioInput;
                    EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.usuarioInput);
                    if (editText3 != null) {
                        // The root is cast to FrameLayout. Any other root type throws
                        // ClassCastException here, after all four children were found.
                        return new ActivityLoginBinding((FrameLayout) view, editText, textView, editText2, editText3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
