/*
 * Shows a list of classedadoscomissao records in a RecyclerView, one row per record.
 * onCreateViewHolder inflates the row layout and wraps it in a ViewHolder that finds its seven
 * TextViews. onBindViewHolder then fills those views from the item at that position and sets a
 * click listener. Tapping a row opens PreCadastroConsulta and passes the item's id under the extra
 * key "idprecad". getItemCount returns the size of the list given to the constructor, so that list
 * decides which rows are shown.
 */
package ralvovia.com.br.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ralvovia.com.br.AppDoComissionado.PreCadastroConsulta
import ralvovia.com.br.AppDoComissionado.R

class  Adapter_DadosComissionado(private var items: ArrayList<classedadoscomissao>, private var contexto: Context) : RecyclerView.Adapter<Adapter_DadosComissionado.ViewHolder>() {

    var contexopublico : Context = contexto

/*___________________ Criar o metodo ViewHolder - Ligadura ____________________________*/
    class ViewHolder (row: View): RecyclerView.ViewHolder(row){

        lateinit var txtdataregistroandroid : TextView
        lateinit var txtnome : TextView
        lateinit var txtuf : TextView
        lateinit var txtendereco : TextView
        lateinit var txtcidade : TextView
        lateinit var txtbairro : TextView
        lateinit var txtcep : TextView

        /**
         * Each view is looked up once, when the holder is created, so later binds reuse these
         * references instead of searching the row again.
         */
        init {
            txtdataregistroandroid = row.findViewById(R.id.txtdataregistroandroid)
            txtnome = row.findViewById(R.id.txtnome)
            txtuf = row.findViewById(R.id.txtuf)
            txtendereco = row.findViewById(R.id.txtendereco)
            txtcidade = row.findViewById(R.id.txtcidade)
            txtbairro = row.findViewById(R.id.txtbairro)
            txtcep = row.findViewById(R.id.txtcep)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]

        holder.txtdataregistroandroid.text = item.dataregistroandroid
        holder.txtnome.text = item.nome
        holder.txtuf.text = item.struf
        holder.txtendereco.text = item.strendereco
        holder.txtcidade.text = item.strcidade
        holder.txtbairro.text = item.strbairro
        holder.txtcep.text = item.cep

        // The listener is set again on every bind, so a recycled row opens the id of the item it
        // shows now, not an earlier one.
        holder.itemView.setOnClickListener {

            val i = Intent( contexto, PreCadastroConsulta::class.java)
            i.putExtra("idprecad", item.id)
            contexto.startActivity(i)
        }
    }

/*___________________ Criar o metodo onCreateViewHolder - Ligando com uma classe extern ____________________________*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params are resolved against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_list_row_dadoscomissao, parent, false)
        return ViewHolder(view)
    }

/*___________________ Criar o metodo getItemCount - Retornar o quadntidade de itens da lista ____________________________*/
    override fun getItemCount(): Int {
        return items.size
    }
}
