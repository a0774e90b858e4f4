/*
 * Collects a client pre-registration and sends it to a server. The form switches between
 * individual and company fields through the person-type radio. The address is filled from a ViaCEP
 * lookup by postal code, and a location string comes back from a separate activity. Up to five
 * photos from the camera or gallery are kept as base64 in listafotos and shown in a RecyclerView.
 * enviarprecadastro checks the fields in a fixed order and stops at the first gap, then builds one
 * JSON object with the user values, the form fields and the photos. inserirprecadastro posts it on
 * a background thread and shows the server's reply. onActivityResult routes the results by request
 * code: 101 camera, 102 location, 103 gallery.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager

import ralvovia.com.br.Adapters.AdaptadorDocumentos
import ralvovia.com.br.Adapters.ClasseDocumentos
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.EditTextMask
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner

import kotlinx.android.synthetic.main.pre_cadastro.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

val REQUEST_IMAGE_CAPTURE = 1
/**
 * Passed with the permission request in requestPermission; permission results and activity results
 * are separate, so this does not clash with activity request 101.
 */
val PERMISSION_REQUEST_CODE = 101
var mCurrentPhotoPath: String? = null

class PreCadastro : AppCompatActivity() {

    lateinit var contexto: Context
    /**
     * Photos in capture order. onActivityResult caps it at five; zerarcontroles swaps in a new
     * list, which is why the adapter is rebuilt after that.
     */
    var listafotos = ArrayList<ClasseDocumentos>()

    fun checkPersmission(): Boolean{
        // True only when both camera and storage read access are granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(){
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pre_cadastro)
        contexto = this
        // Binds the adapter at start, so the list shows empty until the first photo.
        montarecicleviewdDocumentos()

        btnPreCadastroConsulta.setOnClickListener {

            startActivity(Intent(this, DadosComissao::class.java))


        }


        btnlimpartela.setOnClickListener {
            // Only "Sim" clears the form; "Não" just closes the dialog.
            val builder = androidx.appcompat.app.AlertDialog.Builder(contexto)
            builder.setTitle("Limpar Tela")
            builder.setMessage("Confirma?")
            builder.setNegativeButton("Não", { dialogInterfac: DialogInterface, i: Int -> })
            builder.setPositiveButton("Sim", { dialogInterfac: DialogInterface, i: Int ->  zerarcontroles() })
            builder.show()
        }
        BtnFotografar.setOnClickListener {
            // The request is asynchronous, so the check on the next line sees only what was
            // already granted; on a first grant nothing opens until the button is tapped again.
            requestPermission()
            if (checkPersmission()){
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Request 101: onActivityResult reads the camera thumbnail from the "data" extra.
                try { startActivityForResult(intent, 101 ) }
                catch(e: IOException)
                { Toast.makeText(this, "Não foi possivel capturar da Galeria!", Toast.LENGTH_SHORT).show() }
            }
        }

        atualizar_localizacao.setOnClickListener {
            // Request 102: the returned intent is expected to carry a "latlng" string extra.
            startActivityForResult(Intent(it.context,    EnviarLatLngClienteWebService::class.java), 102)
        }

        BtnBuscarDaGaleria.setOnClickListener {
            requestPermission()
            if (checkPersmission()){
                // Request 103: onActivityResult loads the full bitmap from the returned content
                // URI.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
                intent.type = "image/jpeg, image/png, image/bmp, image/gif";
                try { startActivityForResult( intent, 103 ) }
                catch(e: IOException)
                { Toast.makeText(this, "Camera falhou", Toast.LENGTH_SHORT).show() }
            }
        }
        btnEnviarPreCadastro.setOnClickListener {

            enviarprecadastro()
        }

        BtnSairPreCadastro.setOnClickListener {

            finish()

        }

        // The masks fix field lengths; for example, a complete CEP "#####-###" is 9 characters,
        // which the later checks rely on.
        EditTextMask.iniciar(TxtNascimento, "##/##/####")
        // The logged-in name and id are shown here; enviarprecadastro later sends the id from this
        // view, not from the global.
        textnomecomissioado.text = nomeusuariologado
        textidusuariounirede.text = idusuariouniredelogado

        supportActionBar?.hide()
        EditTextMask.iniciar(TxtTelefones, "(##)#########")
        EditTextMask.iniciar(TxtCelular, "(##)#########")
        EditTextMask.iniciar(TxtCep,     "#####-###")
        EditTextMask.iniciar(TxtIdentidade,     "##############")
        EditTextMask.iniciar(TxtInscricaoEstadual,"##############")


        BtmBuscarPeloCep.setOnClickListener {

            // A complete masked CEP such as "01001-000" has length 9 and is put into the lookup
            // URL as typed; a partial entry only shows a toast.
            if (TxtCep.text.toString().length==9){getCep(TxtCep.text.toString())
            } else{Toast.makeText(this,"CEP precisa ter 8 Digitos", Toast.LENGTH_LONG).show()}

        }

        // The starting layout matches the individual branch below: the CPF and personal sections
        // are shown, and the CNPJ and state registration are hidden.
        RadPessoaFisica.isChecked=true
        EditTextMask.iniciar(TxtCpf, "###.###.###-##")
        EditTextMask.iniciar(TxtCnpj, "##.###.###/####-##")
        LinearCnpj.visibility=View.GONE
        LinearCpf.visibility=View.VISIBLE
        linearinscricaoestadual.visibility=View.GONE
        linearpai.visibility=View.VISIBLE
        linearmae.visibility=View.VISIBLE
        linearnasc.visibility=View.VISIBLE
        linearident.visibility=View.VISIBLE
        linearmissor.visibility=View.VISIBLE
        RadPessoaFisica.setOnClickListener {
            // Clears every identity field before changing the layout, so values typed for one
            // person type are not sent for the other.
            TxtCpf.setText("")
            TxtCnpj.setText("")
            TxtInscricaoEstadual.setText("")
            TxtPai.setText("")
            TxtMae.setText("")
            TxtNascimento.setText("")
            TxtIdentidade.setText("")
            txtEmissor.setText("")

            try {
                if (RadPessoaFisica.isChecked) {
                    LinearCnpj.visibility = View.GONE
                    LinearCpf.visibility = View.VISIBLE
                    linearinscricaoestadual.visibility=View.GONE

                    linearpai.visibility = View.VISIBLE
                    linearmae.visibility = View.VISIBLE
                    linearnasc.visibility = View.VISIBLE
                    linearident.visibility = View.VISIBLE
                    linearmissor.visibility = View.VISIBLE
                } else {
                    LinearCnpj.visibility = View.VISIBLE
                    LinearCpf.visibility = View.GONE
                    linearinscricaoestadual.visibility=View.VISIBLE

                    linearpai.visibility = View.GONE
                    linearmae.visibility = View.GONE
                    linearnasc.visibility = View.GONE
                    linearident.visibility = View.GONE
                    linearmissor.visibility = View.GONE
                }
            }catch (e:Exception){
                funcoesbasicas.meudialogfragment(contexto, "Erro ", e.toString())
            }
        }
    }




    /**
     * doInBackground downloads the reply and passes it through publishProgress, so the parsing and
     * field updates in onProgressUpdate run on the UI thread. Its own return value is an empty
     * string that nothing reads. A network failure is only logged and leaves the form unchanged.
     */
    inner class BuscaCepAsyncTask : AsyncTask<String, String, String>(){
        override fun onPreExecute() {}

        override fun doInBackground(vararg url: String?): String {

            try {
                val myurl = URL(url[0])
                val connection = myurl.openConnection() as HttpURLConnection
                // Only the connect time is limited, to 7000 ms; reading the reply has no limit set
                // here.
                connection.connectTimeout = 7000
                val inputStream = connection.getInputStream()
                publishProgress(ConvertStreamString(inputStream))

            }catch(e:Exception){
                Log.d("Erro: ", e.toString())
            }
            return ""
        }

        override fun onProgressUpdate(vararg resposta: String?) {

            try {
                // Each getString needs its key; a reply without one, such as an error-only reply,
                // throws here, and the exception is only logged, so no field is filled.
                val jsonCep: JSONObject = JSONObject(resposta[0])

                val cep = jsonCep.getString ("cep")
                val logradouro = jsonCep.getString ("logradouro")
                val bairro = jsonCep.getString ("bairro")
                val localidade = jsonCep.getString ("localidade")
                val uf = jsonCep.getString ("uf")

                TxtEndereco.setText(logradouro)
                TxtBairro.setText(bairro)
                TxtCidade.setText(localidade)
                TxtUf.setText(uf)

            } catch(e: Exception){Log.d("Erro: ", e.toString())}
        }

        // Joins the lines of the response without line breaks
        fun ConvertStreamString(inputStream: InputStream): String {
            val content = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            var line = reader.readLine()
            reader.use {
                while (line != null) {
                    content.append(line)
                    line = it.readLine()
                }
            }
            return content.toString()
        }
    }

    fun getCep(cep: String) {

        // With no connection it shows an alert and skips the lookup.
        if(! funcoesbasicas.ConexaoDisponivel(contexto))
        {     funcoesbasicas.meualert(contexto, "Acessando Web",  "Sem Conexao com a a Internet", "OK")
              return
        }

        var url= "https://viacep.com.br/ws/$cep/json/"
        BuscaCepAsyncTask().execute(url)
    }

    fun imagemtobase64(imageview: ImageView, contexto: Context): String {

        if (imageview.background==null){
            Toast.makeText(contexto, "Sem Imagem a Converter para Base64", Toast.LENGTH_LONG).show()
            return ""
        }
        val bitmap = imageview.background.toBitmap()
        try {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
        }catch(e: Exception){
            Toast.makeText(contexto, e.toString(),Toast.LENGTH_LONG).show()
        }
        return ""
    }

    /**
     * Checks run in a fixed order and the first empty required field shows a dialog and ends the
     * send. Checks tied to a section's visibility follow the radio: for a company, the parent,
     * birth and identity checks are skipped and the state registration becomes required.
     */
    fun enviarprecadastro() {

        if (TxtNome.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Nome"); return
        }

        if (linearpai.visibility == View.VISIBLE){
            if (TxtPai.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Pai"); return
            }}

        if (linearmae.visibility == View.VISIBLE){
            if (TxtMae.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a Mãe"); return
            } }
        if (RadPessoaFisica.isChecked){

            if (TxtCpf.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe O CPF"); return
            } } else{

            if (TxtCnpj.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe O CNPJ"); return
            }
        }

        if (linearnasc.visibility == View.VISIBLE){
            if (TxtNascimento.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Nascimento"); return
            } }
        if (linearident.visibility == View.VISIBLE){
            if (TxtIdentidade.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a Identidade"); return
            } }
        if (linearmissor.visibility == View.VISIBLE){
            if (txtEmissor.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Emissor da Identidade"); return
            } }

        if (linearinscricaoestadual.visibility == View.VISIBLE){
            if (TxtInscricaoEstadual.text.isNullOrEmpty()){
                funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a Inscrição Estadual"); return
            } }

        // Requires the full masked CEP of 9 characters; a typed "01001" (5 characters) is
        // rejected.
        if (TxtCep.text.toString().length!=9){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Cep com 9 (nove) Dígitos"); return
        }

        if (TxtEndereco.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Endereço"); return }
        if (TxtNumero.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Número do Endereço"); return }
        if (TxtUf.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a UF"); return }

        if (TxtCidade.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a Cidade"); return }
        if (TxtBairro.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Bairro"); return }

        // Complement, reference and e-mail are required here too, unlike the observations and
        // location fields, which are sent even when empty.
        if (TxtComplmento.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Complemento do Endereço"); return }

        if (TxtReferencia.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe a Referência"); return }

        if (TxtEmail.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o E-mail"); return }

        if (TxtTelefones.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Telefone"); return }
        if (TxtTelefones.text.isNullOrEmpty()){
            funcoesbasicas.meudialogfragment(contexto, "Enviar Pré Cadastro a Empresa", "Informe o Telefone"); return }


        try {

            // The field names form the JSON the server reads; renaming any key changes what is
            // sent.
            var json = JSONObject()
            json.put("password", senhausuariologado)
            json.put("username", usernameusuariologado)
            json.put("idusuariounirede", textidusuariounirede.text.toString())
            json.put("nome", TxtNome.text.toString())
            json.put("pai", TxtPai.text.toString())
            json.put("mae", TxtMae.text.toString())

            var cpf=""
            var clientepessoafisica=""

            // One "cpf" key carries the CPF or the CNPJ, and "clientepessoafisica" set to "SIM" or
            // "NAO" tells which one it is.
            if (RadPessoaFisica.isChecked){cpf=TxtCpf.text.toString() ;clientepessoafisica="SIM"
            }else{  cpf=TxtCnpj.text.toString();clientepessoafisica="NAO"  }
            json.put("cpf", cpf)
            json.put("clientepessoafisica", clientepessoafisica)

            json.put("nascimento",TxtNascimento.text.toString())
            json.put("identidade",TxtIdentidade.text.toString())
            json.put("identidadeemissor",txtEmissor.text.toString())
            json.put("inscricaoestadual",TxtInscricaoEstadual.text.toString())
            json.put("cep",TxtCep.text.toString())
            json.put("strendereco",TxtEndereco.text.toString())
            json.put("numero",TxtNumero.text.toString())
            json.put("struf",TxtUf.text.toString())
            json.put("strcidade",TxtCidade.text.toString())
            json.put("strbairro",TxtBairro.text.toString())
            json.put("referenciaendereco",TxtReferencia.text.toString())
            json.put("complemento",TxtComplmento.text.toString())
            json.put("email",TxtEmail.text.toString())
            json.put("celular",TxtCelular.text.toString())
            json.put("telefones",TxtTelefones.text.toString())
            json.put("obs",txtobs.text.toString())
            json.put("latlng",Txtlatlng.text.toString())


            // Each photo becomes a data-URL string; imagembase64 "ABC" is sent as
            // "data:image/png;base64,ABC". With no photos, an empty array is still sent.
            val arrayfotos = JSONArray()
            if (listafotos.size>0) {
                for (i in 0..listafotos.size-1) {
                    arrayfotos.put( "data:image/png;base64" + "," +  listafotos[i].imagembase64  ) }
            }
            json.put("listafoto", arrayfotos)

            // Any exception while building the JSON is caught below and shown in an alert; nothing
            // is sent then.
            inserirprecadastro(json.toString())

        }catch(e:Exception){
            funcoesbasicas.meualert(contexto, "Erro ao Enviar Pré Cadastro a Empresa", e.toString(), "OK")
        }


    }


    fun inserirprecadastro(jstring:String) {
        // With no connection it alerts and returns before any dialog opens.
        if(! funcoesbasicas.ConexaoDisponivel(contexto))
        {     funcoesbasicas.meualert(contexto, "Acessando Web",  "Sem Conexao com a a Internet", "OK")
              return
        }

        // This dialog stays open until one of the uiThread blocks below closes it.
        val progressobar=  funcoesbasicas.MeuProgressBar(contexto, "Aguarde...")
        progressobar.ShowDialog()

        try {
            val url = URL("https://$enderecoservidor/app/androlidcomissionado/inserirprecadastro.php")
            val connection = url.openConnection() as HttpURLConnection
            connection.setRequestMethod("POST")
            connection.setRequestProperty("Content-type", "application/json")
            connection.doOutput = true
            // The body is written and the reply is read on a background thread, and only the
            // uiThread block touches the dialogs. The surrounding try covers setting up the
            // connection; this block has its own catch.
            doAsync {
                try {
                    // The JSON is written with a trailing line break and sent when connect and the
                    // input stream are used.
                    PrintStream(connection.outputStream).println(jstring)
                    connection.connect()
                    // Only the first line of the reply is read, so the server must return its JSON
                    // on one line with both "sucesso" and "mensagemerro".
                    val jsonDeResposta = Scanner(connection.inputStream).nextLine()
                    uiThread {
                        progressobar.FecharDialog()
                        val o = JSONObject(jsonDeResposta)
                        val sucesso = o.getString("sucesso")
                        val mensagemerro = o.getString("mensagemerro")
                        // Only "sucesso" equal to "ok" counts as success; any other value shows
                        // the server's mensagemerro.
                        if (sucesso=="ok"){ funcoesbasicas.meualert(contexto, "Enviar Pré Cadastro",  "Envio bem Sucedido. ", "OK")  }
                        else{  progressobar.FecharDialog();  funcoesbasicas.meualert(contexto,"Pré Cadastro", mensagemerro, "OK")}
                    }
                } catch (e: Exception) {
                    uiThread {
                        progressobar.FecharDialog()
                        funcoesbasicas.meualert(contexto,"Baixa Os", e.toString(), "OK")
                    }
                } finally {
                    // Runs once the background work ends, success or not; the UI blocks use only
                    // the string already read.
                    connection.disconnect()
                }
            }
        }  catch (e: Exception) {
            funcoesbasicas.meualert(contexto,"Baixa Os", e.toString(), "OK")

        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode ==102){
            if(resultCode!=Activity.RESULT_OK) {
                Toast.makeText(contexto, "LOCALIZAÇÃO NÃO CAPTURADA", Toast.LENGTH_SHORT).show()
            }else{
                // A successful location result must carry a "latlng" string, which is shown in
                // Txtlatlng and later sent under the "latlng" key.
                val info= data!!.extras!!
                val latlng = info.get("latlng") as String
                Txtlatlng.text = latlng
                Toast.makeText(contexto, "LOCALIZAÇÃO CAPTURADA", Toast.LENGTH_SHORT).show()
            }
        }

        // Camera and gallery results share one path; a cancelled result shows a message and adds
        // nothing.
        if (requestCode     == 101 || requestCode == 103) {
            try {
                var bitmap: Bitmap

                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(contexto, "IMAGEM NAO NAO CAPTURADA", Toast.LENGTH_SHORT).show()
                    funcoesbasicas.meualert(contexto,"Capturar Imagem", "IMAGEM NAO NAO CAPTURADA.", "OK")
                } else {

                    val info= data!!.extras
                    // The camera gives only the small bitmap from the "data" extra, while the
                    // gallery image is loaded in full from its URI.
                    if (requestCode     == 101) {   bitmap = info!!.get("data") as Bitmap}
                    else{   bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.data)}

                    // The cap is checked after the image is decoded: with five photos already
                    // stored, a sixth is decoded and then refused.
                    if (listafotos.size>=5){
                        Toast.makeText(contexto, "Permitida Somente até cinco fotos", Toast.LENGTH_SHORT).show()
                        funcoesbasicas.meualert(contexto,"Capturar Imagem", "Permitida Somente até cinco fotos.", "OK")
                    } else {


                        // The image is reduced with the sizes 400 and 400 and encoded; an empty
                        // result or one over 500000 characters is not stored.
                        val imagembase64 = funcoesbasicas.BitmapReduzirtobase64(contexto, bitmap, 400, 400)
                        if (imagembase64.isNullOrEmpty()){
                            Toast.makeText(contexto, "Erro ao Transf. Imagem em Base64", Toast.LENGTH_SHORT).show()
                        }else
                        {
                            if (imagembase64.length > 500000) {
                                Toast.makeText(contexto, "Imagem Muito Grande", Toast.LENGTH_SHORT).show()
                            } else {
                                // Each entry records DataSistema() next to the image, and the list
                                // is rebound so the new photo shows.
                                val nova = ClasseDocumentos(funcoesbasicas.DataSistema(), imagembase64)
                                listafotos.add(nova)
                                montarecicleviewdDocumentos()
                                Toast.makeText(contexto, "IMAGEM CAPTURADA", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            } catch(e: Exception){
                                funcoesbasicas.meualert(contexto, "Capturar Imagem", "ERRO AO CAPTURAR. (" + e + ")", "OK")
                                Toast.makeText(contexto, "erro Capturar da Galeria..." + e, Toast.LENGTH_LONG).show()
                }
            }
        }


    /**
     * Builds a new adapter over the current listafotos on each call, so a list swapped out by
     * zerarcontroles is shown correctly.
     */
    fun montarecicleviewdDocumentos(){


        var meuadaptador= AdaptadorDocumentos( listafotos, contexto)
        // The safe calls skip binding when the RecyclerView cannot be found.
        RecicleDocumentos?.layoutManager= LinearLayoutManager(applicationContext)
        RecicleDocumentos?.adapter=meuadaptador
        meuadaptador.notifyDataSetChanged()


    }

    /**
     * Clears the text fields and photos but keeps the radio choice and section visibility, so the
     * same required fields apply afterwards.
     */
    fun zerarcontroles(){

        Txtlatlng.text=""
        TxtNome.setText("")
        TxtPai.setText("")
        TxtMae.setText("")
        TxtCpf.setText("")
        TxtCnpj.setText("")
        TxtNascimento.setText("")
        TxtIdentidade.setText("")
        txtEmissor.setText("")
        TxtInscricaoEstadual.setText("")
        TxtCep.setText("")
        TxtEndereco.setText("")
        TxtNumero.setText("")
        TxtUf.setText("")
        TxtCidade.setText("")
        TxtBairro.setText("")
        TxtComplmento.setText("")
        TxtReferencia.setText("")
        TxtEmail.setText("")
        TxtCelular.setText("")
        TxtTelefones.setText("")
        txtobs.setText("")

        // A new list replaces the old one, and the next line rebinds the adapter so it stops
        // showing the old photos.
        listafotos= ArrayList()
        montarecicleviewdDocumentos()


    }





}
