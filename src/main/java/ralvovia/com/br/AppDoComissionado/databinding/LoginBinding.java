/*
 * Wraps the login layout, with a ConstraintLayout root, in a holder of typed references to the
 * version and date TextViews, the login Button, an ImageView and the username and password
 * EditTexts. inflate builds the view tree and passes its root to bind. bind finds each child by id
 * in order and stops at the first that is absent. VersaoApp is exposed as a field but is not
 * looked up by id, so it is the same object that getRoot returns. Callers read the credentials
 * from the EditText fields and attach listeners to btnlogin.
 */
package ralvovia.com.br.AppDoComissionado.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralvovia.com.br.AppDoComissionado.R;

public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView TxtVersaoApp;

    @NonNull
    public final TextView TxtdiaHora;

    @NonNull
    public final ConstraintLayout VersaoApp;

    @NonNull
    public final Button btnlogin;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText username;

    /**
     * Private, so instances come only from bind with every view verified.
     */
    private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtVersaoApp,
            @NonNull TextView TxtdiaHora, @NonNull ConstraintLayout VersaoApp,
            @NonNull Button btnlogin, @NonNull ImageView imageView, @NonNull EditText password,
            @NonNull EditText username) {
        this.rootView = rootView;
        this.TxtVersaoApp = TxtVersaoApp;
        this.TxtdiaHora = TxtdiaHora;
        this.VersaoApp = VersaoApp;
        this.btnlogin = btnlogin;
        this.imageView = imageView;
        this.password = password;
        this.username = username;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates without a parent, so the root has no container layout
        // params yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout's own root, which bind needs for its casts and
        // lookups.
        View root = inflater.inflate(R.layout.login, parent, false);
        // When attaching, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to that view's id. Missing views are checked
        // in the order TxtVersaoApp, TxtdiaHora, btnlogin, imageView, password, username.
        missingId: {
            id = R.id.TxtVersaoApp;
            TextView TxtVersaoApp = ViewBindings.findChildViewById(rootView, id);
            if (TxtVersaoApp == null) {
                break missingId;
            }

            id = R.id.TxtdiaHora;
            TextView TxtdiaHora = ViewBindings.findChildViewById(rootView, id);
            if (TxtdiaHora == null) {
                break missingId;
            }

            // VersaoApp is the root layout itself
            ConstraintLayout VersaoApp = (ConstraintLayout) rootView;

            // VersaoApp was taken from the root without a lookup, so it can never be the reason
            // for a missing-id error.
            id = R.id.btnlogin;
            Button btnlogin = ViewBindings.findChildViewById(rootView, id);
            if (btnlogin == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.username;
            EditText username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // rootView is cast twice, for the private root and for VersaoApp, giving one instance
            // under two names. Both casts need the root to be a ConstraintLayout.
            return new LoginBinding((ConstraintLayout) rootView, TxtVersaoApp, TxtdiaHora, VersaoApp,
                    btnlogin, imageView, password, username);
        }
        // For example, if username is absent, id still holds R.id.username, and the exception
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
