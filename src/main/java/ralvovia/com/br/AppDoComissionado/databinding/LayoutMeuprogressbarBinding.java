/*
 * Wraps the layout_meuprogressbar layout, a LinearLayout root holding one ProgressBar, in a holder
 * of typed references. inflate builds the tree and bind verifies that the bar exists before
 * returning the holder. Callers use the progressBar field to drive it and getRoot to place the
 * view.
 */
package ralvovia.com.br.AppDoComissionado.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralvovia.com.br.AppDoComissionado.R;

public final class LayoutMeuprogressbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only reachable from bind, after the bar has been found.
     */
    private LayoutMeuprogressbarBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeuprogressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeuprogressbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the layout root because attachToRoot is false. The optional manual
        // addView follows.
        View root = inflater.inflate(R.layout.layout_meuprogressbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeuprogressbarBinding bind(@NonNull View rootView) {
        // With a single child to find, a plain if replaces the labeled block used when several
        // lookups share one error path.
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            // Builds the error text from the resource name of the missing progressBar id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws.
        return new LayoutMeuprogressbarBinding((LinearLayout) rootView, progressBar);
    }
}
