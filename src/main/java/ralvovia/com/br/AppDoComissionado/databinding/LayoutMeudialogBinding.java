/*
 * Wraps the layout_meudialog layout, a LinearLayout root with an ImageView and an EditText, in a
 * holder of typed references. Callers inflate it, or bind an existing view. Both views are looked
 * up by id in turn, and a missing one aborts with an exception naming it. On success, the fields
 * and getRoot stay fixed for the life of the instance.
 */
package ralvovia.com.br.AppDoComissionado.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralvovia.com.br.AppDoComissionado.R;

public final class LayoutMeudialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView BtnSairMeuDialog;

    @NonNull
    public final EditText txtmensagemmeudialog;

    /**
     * Private, so every instance has passed the id checks in bind.
     */
    private LayoutMeudialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView BtnSairMeuDialog, @NonNull EditText txtmensagemmeudialog) {
        this.rootView = rootView;
        this.BtnSairMeuDialog = BtnSairMeuDialog;
        this.txtmensagemmeudialog = txtmensagemmeudialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeudialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeudialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. That way bind always receives the layout
        // root and not the parent container.
        View root = inflater.inflate(R.layout.layout_meudialog, parent, false);
        if (attachToParent) {
            // This path dereferences parent, so a true attachToParent with a null parent fails
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeudialogBinding bind(@NonNull View rootView) {
        int id;
        // A break exits this block, skipping the return. The id of the view that was not found is
        // kept for the message.
        missingId: {
            id = R.id.BtnSairMeuDialog;
            ImageView BtnSairMeuDialog = ViewBindings.findChildViewById(rootView, id);
            if (BtnSairMeuDialog == null) {
                break missingId;
            }

            id = R.id.txtmensagemmeudialog;
            EditText txtmensagemmeudialog = ViewBindings.findChildViewById(rootView, id);
            if (txtmensagemmeudialog == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view whose root has another type
            // throws ClassCastException.
            return new LayoutMeudialogBinding((LinearLayout) rootView, BtnSairMeuDialog,
                    txtmensagemmeudialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
