/*
 * Wraps the dialog_verimg layout, a LinearLayout root holding a Button and an ImageView, in a
 * holder of typed references. inflate builds the view tree and hands its root to bind. bind checks
 * both children by id before constructing the holder. Callers then use the public fields and
 * getRoot, for example as a dialog's content.
 */
package ralvovia.com.br.AppDoComissionado.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralvovia.com.br.AppDoComissionado.R;

public final class DialogVerimgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button BtnSairMeuDialog;

    @NonNull
    public final ImageView dialogimagem;

    /**
     * Only bind calls this, after confirming both child views exist.
     */
    private DialogVerimgBinding(@NonNull LinearLayout rootView,
            @NonNull Button BtnSairMeuDialog, @NonNull ImageView dialogimagem) {
        this.rootView = rootView;
        this.BtnSairMeuDialog = BtnSairMeuDialog;
        this.dialogimagem = dialogimagem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerimgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerimgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root. Adding it to the parent is
        // done by hand just below, when requested.
        View root = inflater.inflate(R.layout.dialog_verimg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVerimgBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets the first failed lookup jump straight to the error path with id
        // still set to that view's id.
        missingId: {
            id = R.id.BtnSairMeuDialog;
            Button BtnSairMeuDialog = ViewBindings.findChildViewById(rootView, id);
            if (BtnSairMeuDialog == null) {
                break missingId;
            }

            id = R.id.dialogimagem;
            ImageView dialogimagem = ViewBindings.findChildViewById(rootView, id);
            if (dialogimagem == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws before the holder exists.
            return new DialogVerimgBinding((LinearLayout) rootView, BtnSairMeuDialog, dialogimagem);
        }
        // For example, a layout lacking dialogimagem yields a message ending in that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
