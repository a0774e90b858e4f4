/*
 * Backs a RecyclerView list of ClasseDocumentos, one user_list_row_fotos row per item, showing its
 * dataregistro text and an image built from its imagembase64 field. onBindViewHolder fills each
 * row and attaches two listeners: one asks for confirmation and then removes the item from items,
 * and the other shows the same image in a dialog. Both image places call
 * funcoesbasicas.imputarbase64toimagemtamdefinido with 400 and 400, and an exception from that
 * work is shown as a Toast.
 */
package ralvovia.com.br.Adapters

import android.content.Context
import android.content.DialogInterface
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

/**
 * items is the same ArrayList object the caller passed in, so a removal made here also changes the
 * caller's list.
 */
class AdaptadorDocumentos(
    private var items: ArrayList<ClasseDocumentos>,
    private var contexto:Context
) : RecyclerView.Adapter<AdaptadorDocumentos.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_list_row_fotos, parent, false)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Configurar el clic del botón de la imagen
        holder.BtnExcluirFoto.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(contexto)
            builder.setTitle("Excluir foto da Lista")
            builder.setMessage("Confirma a Exclusão")
            builder.setPositiveButton("Sim") { dialog: DialogInterface, id:Int ->
                items.removeAt(position)
                notifyDataSetChanged()
            }
            builder.setNegativeButton("Não") { dialog: DialogInterface, which: Int -> }
            builder.show()
        }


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
            // The dialog's views exist only after show(), so this lookup must come after it. The
            // !! requires visualizarimagem to contain BtnSairVerImagem.
            val btnSair = dialog.findViewById<ImageView>(R.id.BtnSairVerImagem)!!
            btnSair.setOnClickListener {
                dialog.dismiss()
            }


            try {
                val imgVisualizacao = dialog.findViewById<ImageView>(R.id.ImagemDoc)!!
                //LIMPAR IMAGEM ANTES DE COLOCAR UMA NOVA
                imgVisualizacao.setImageBitmap(null)
                // COLOCAR UMA IMAGEM NO IMAGEVIEW
                val img64 = items[position].imagembase64

                // If the value is null or empty, the helper is not called and the dialog's image
                // stays cleared.
                if (!img64.isNullOrEmpty()){
                    funcoesbasicas.imputarbase64toimagemtamdefinido(contexto,imgVisualizacao,img64,400,400)
                }

            }catch (e:Exception){
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
            }

        }







        holder.itemView.setOnClickListener {

        }
        val documentos = items[position]
        holder.dataregdocumento?.text = documentos.dataregistro
        val img64 = documentos.imagembase64
        // Establecer la imagen
        try {
            // COLOCAR UMA IMAGEM NO IMAGEVIEW
            holder.ImgDoc.setImageBitmap(null)
            // The ImageView was cleared just above because a recycled holder still shows the
            // previous item's bitmap. Without that step, a row with no Base64 data would show
            // another item's picture.
            if (!img64.isNullOrEmpty()) {
                funcoesbasicas.imputarbase64toimagemtamdefinido(contexto, holder.ImgDoc, img64,400,400)
            }

        } catch (e: Exception) {
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }


    }
    /**
     * Finds the three row views once for each inflated row, so later binds reuse them. The ids
     * must exist in user_list_row_fotos.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        lateinit var dataregdocumento: TextView
        lateinit var ImgDoc: ImageView
        lateinit var BtnExcluirFoto: ImageView
        init {
            dataregdocumento = row.findViewById(R.id.txdataregdocumento)
            ImgDoc = row.findViewById(R.id.ImagemDoc)
            BtnExcluirFoto = row.findViewById(R.id.BtnExcluirFoto)
        }

    }


}
