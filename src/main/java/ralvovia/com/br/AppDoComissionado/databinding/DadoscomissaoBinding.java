/*
 * Wraps the dadoscomissao layout, whose root must be a RelativeLayout, in a holder of typed
 * references: three ImageViews, a date EditText, a RecyclerView and two TextViews. Both inflate
 * overloads end in bind, which looks up each view by id in a fixed order. The holder is built only
 * when every view is found, so a caller never sees a partly filled binding. After that, views are
 * reached through the public final fields, and getRoot returns the top view to show.
 */
package ralvovia.com.br.AppDoComissionado.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralvovia.com.br.AppDoComissionado.R;

public final class DadoscomissaoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView BtnAtualizar;

    @NonNull
    public final ImageView BtnCalendario;

    @NonNull
    public final ImageView BtnSair;

    @NonNull
    public final EditText TxtDataAListar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textnomecomissioado;

    /**
     * Private, so the only way to get an instance is through bind, which checks every view first.
     */
    private DadoscomissaoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView BtnAtualizar,
            @NonNull ImageView BtnCalendario, @NonNull ImageView BtnSair,
            @NonNull EditText TxtDataAListar, @NonNull RecyclerView recyclerView,
            @NonNull TextView textView, @NonNull TextView textnomecomissioado) {
        this.rootView = rootView;
        this.BtnAtualizar = BtnAtualizar;
        this.BtnCalendario = BtnCalendario;
        this.BtnSair = BtnSair;
        this.TxtDataAListar = TxtDataAListar;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.textnomecomissioado = textnomecomissioado;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DadoscomissaoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DadoscomissaoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and not the
        // parent. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.dadoscomissao, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DadoscomissaoBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the view that was not found. For example, if BtnSair is
        // absent, id still equals R.id.BtnSair when control reaches the throw below.
        missingId: {
            id = R.id.BtnAtualizar;
            ImageView BtnAtualizar = ViewBindings.findChildViewById(rootView, id);
            if (BtnAtualizar == null) {
                break missingId;
            }

            id = R.id.BtnCalendario;
            ImageView BtnCalendario = ViewBindings.findChildViewById(rootView, id);
            if (BtnCalendario == null) {
                break missingId;
            }

            id = R.id.BtnSair;
            ImageView BtnSair = ViewBindings.findChildViewById(rootView, id);
            if (BtnSair == null) {
                break missingId;
            }

            id = R.id.TxtDataAListar;
            EditText TxtDataAListar = ViewBindings.findChildViewById(rootView, id);
            if (TxtDataAListar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textnomecomissioado;
            TextView textnomecomissioado = ViewBindings.findChildViewById(rootView, id);
            if (textnomecomissioado == null) {
                break missingId;
            }

            // The cast requires the passed root to be a RelativeLayout; any other root type fails
            // here with a ClassCastException.
            return new DadoscomissaoBinding((RelativeLayout) rootView, BtnAtualizar, BtnCalendario,
                    BtnSair, TxtDataAListar, recyclerView, textView, textnomecomissioado);
        }
        // Turns the numeric id into its full resource name, so the exception names the missing
        // view. Only the first missing view in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
