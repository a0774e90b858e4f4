/*
 * Read-only photo list: it binds ClasseFotosConsulta items into user_list_row_fotos_consulta rows
 * with a date text and an image, and it has no delete action. Tapping the image opens the
 * visualizarimagem dialog and shows the same image there. Both places call
 * funcoesbasicas.imputarbase64toimagem without size arguments. They do so only when imagembase64
 * is non-empty, and a try wraps just that call.
 */
package ralvovia.com.br.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas
import ralvovia.com.br.AppDoComissionado.R

import java.util.ArrayList

class AdapterFotosConsulta(
    private var items: ArrayList<ClasseFotosConsulta>,
    private var contexto:Context
) : RecyclerView.Adapter<AdapterFotosConsulta.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_list_row_fotos_consulta, parent, false)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.ImgDoc?.setOnClickListener { view ->
            val context = view.context
            // Inflar el diseño de la vista de la imagen
            val dialogView = LayoutInflater.from(context).inflate(R.layout.visualizarimagem, null)
            // Crear el AlertDialog y establecer la vista
            val builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            builder.setTitle("Visualizar Documento")
            // Mostrar el AlertDialog
            val dialog = builder.show()
            // The lookups come after show(), once the dialog's views exist. These lookups are
            // outside the try block, so an exception from !! is not turned into a Toast here.
            val btnSair = dialog.findViewById<ImageView>(R.id.BtnSairVerImagem)!!
            btnSair.setOnClickListener {
                dialog.dismiss()
            }

            val imgVisualizacao = dialog.findViewById<ImageView>(R.id.ImagemDoc)!!
            //LIMPAR IMAGEM ANTES DE COLOCAR UMA NOVA
            imgVisualizacao.setImageBitmap(null)
            // COLOCAR UMA IMAGEM NO IMAGEVIEW
            val img64 = items[position].imagembase64

            // Null or empty data skips the conversion and leaves the cleared dialog image blank.
            if (!img64.isNullOrEmpty()){

                try {

                    funcoesbasicas.imputarbase64toimagem(contexto,imgVisualizacao,img64)

                }catch (e:Exception){
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                }

            }


        }







        holder.itemView.setOnClickListener {

        }
        val documentos = items[position]
        holder.dataregdocumento?.text = documentos.dataregistro
        val img64 = documentos.imagembase64
        // Establecer la imagen
        // COLOCAR UMA IMAGEM NO IMAGEVIEW
        holder.ImgDoc.setImageBitmap(null)
        // The ImageView was cleared just above, so a recycled row with no Base64 data shows
        // nothing instead of the previous item's image.
        if (!img64.isNullOrEmpty()) {
            try {
                funcoesbasicas.imputarbase64toimagem(contexto, holder.ImgDoc, img64)
            } catch (e: Exception) {
                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            }
        }


    }
    /**
     * Holds only the date and image views, because this row layout has no delete button.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        lateinit var dataregdocumento: TextView
        lateinit var ImgDoc: ImageView
        init {
            dataregdocumento = row.findViewById(R.id.txdataregdocumento)
            ImgDoc = row.findViewById(R.id.ImagemDoc)
        }

    }


}
