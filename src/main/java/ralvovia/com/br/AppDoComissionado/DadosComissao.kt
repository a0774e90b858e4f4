/*
 * Lets the logged-in user pick a date, posts that date with the session credentials to a server
 * endpoint, and lists the records that come back. onCreate sets up the date field, which is masked
 * and prefilled with the system date. It also sets up a calendar dialog that copies its selected
 * day into that field, and a refresh button that calls atualizar. atualizar checks the date and
 * connectivity, builds a JSON body and sends it on a background thread through doAsync. The JSON
 * array reply goes back on the UI thread to montarecicleview, which turns it into
 * classedadoscomissao items through ImputarDadosRecicleView and sets a new adapter. The top-level
 * contexto is assigned in onCreate and read by the alert and adapter calls, so those must run
 * after onCreate.
 */
package ralvovia.com.br.AppDoComissionado

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ralvovia.com.br.Adapters.Adapter_DadosComissionado
import ralvovia.com.br.Adapters.classedadoscomissao
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.EditTextMask
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Scanner

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Top-level lateinit pointing at the most recently created DadosComissao; reading it before any
 * onCreate has run throws UninitializedPropertyAccessException.
 */
lateinit var contexto: Context

class DadosComissao: AppCompatActivity() {

    /**
     * Hands the string to the system as an ACTION_VIEW intent; Uri.parse does not validate it, so
     * a string no installed activity can handle makes startActivity throw
     * ActivityNotFoundException.
     */
    fun web_page_open(urls: String) {
        val uri = Uri.parse(urls)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * These copy the top-level session values when the activity object is constructed, so later
     * changes to those globals are not seen here, while atualizar reads the globals directly.
     */
    var username = usernameusuariologado
    var password = senhausuariologado

    var nomecomissionado = nomeusuariologado

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dadoscomissao)

        contexto = this

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        // The ##/##/#### pattern has the same shape as the dd/MM/yyyy text that
        // cataAtualCalendarView produces, so a calendar pick fits the mask.
        EditTextMask.iniciar(findViewById<EditText>(R.id.TxtDataAListar), "##/##/####")
        findViewById<EditText>(R.id.TxtDataAListar).setText(funcoesbasicas.DataSistema())
        findViewById<TextView>(R.id.textnomecomissioado).setText("Comissionado: " + nomecomissionado)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        // This three-column grid only lasts until the first reply, because montarecicleview swaps
        // in a LinearLayoutManager.
        recyclerView!!.layoutManager = GridLayoutManager(this, 3)

        findViewById<ImageView>(R.id.BtnSair).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.BtnCalendario).setOnClickListener {
            val view = LayoutInflater.from(it.context).inflate(R.layout.calendario,null)
            val builder = AlertDialog.Builder(it.context)
            builder.setView(view)
            builder.setTitle("Calendário")
            // builder.show() both creates and shows the dialog; its return value is kept so the
            // close button can dismiss it.
            val alertDialogCalendario = builder.show()
            view.findViewById<ImageView>(R.id.BtnSairMeuCalendario).setOnClickListener {
                alertDialogCalendario.dismiss()
            }
            // Applying a date writes it to the field but leaves the dialog open; an empty result
            // means reading the calendar failed, and the field keeps its old text.
            view.findViewById<ImageView>(R.id.BtnAplicarData).setOnClickListener {
                val datacalendario = cataAtualCalendarView(view)
                if (datacalendario.isNotEmpty()){
                    findViewById<EditText>(R.id.TxtDataAListar).setText(datacalendario)
                }
            }
        }
        findViewById<ImageView>(R.id.BtnAtualizar).setOnClickListener {
            atualizar()
        }
    }
    /**
     * CalendarView.date is epoch milliseconds, formatted in the default time zone with zero-padded
     * day and month, so a good result is always ten characters; on any exception it shows an alert
     * and returns an empty string.
     */
    private fun cataAtualCalendarView(view: View):String{
        try {
            val calendarview: CalendarView = view.findViewById(R.id.MeuCalendario)
            val  datamilissegundos= calendarview.date
            val formato: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            return formato.format(datamilissegundos)
        }catch (e:Exception){
            funcoesbasicas.meualert(contexto,"Erro ao buscar no CalendarVew",e.toString(),"OK")
        }
        return ""
    }

    /**
     * Each call replaces both the layout manager and the adapter, so earlier results are discarded
     * rather than merged.
     */
    fun montarecicleview(objjson:JSONArray){
        var  chamadarecicle = Adapter_DadosComissionado(ImputarDadosRecicleView(objjson),contexto)
        recyclerView?.setLayoutManager(LinearLayoutManager(applicationContext))
        recyclerView?.setAdapter(chamadarecicle)
        chamadarecicle.notifyDataSetChanged()
    }

    /**
     * The loop starts at 1, so an array of length 4 yields three items, and an array of length 1
     * gives the empty range 1..0 and an empty list. Every key is read with getString, so one
     * missing key throws JSONException and no list is returned.
     */
    fun ImputarDadosRecicleView(objjson:JSONArray):ArrayList<classedadoscomissao>{
        var minhalista = ArrayList<classedadoscomissao>()
        // index 0 holds the server status; the records start at index 1
        for (i in 1..objjson.length()-1){
            val id = objjson.getJSONObject(i).getString("id")
            val idusuariounirede = objjson.getJSONObject(i).getString("idusuariounirede")
            val nome = objjson.getJSONObject(i).getString("nome")
            val pai = objjson.getJSONObject(i).getString("pai")
            val mae = objjson.getJSONObject(i).getString("mae")
            val cpf = objjson.getJSONObject(i).getString("cpf")
            val clientepessoafisica = objjson.getJSONObject(i).getString("clientepessoafisica")
            val nascimento = objjson.getJSONObject(i).getString("nascimento")
            val identidade = objjson.getJSONObject(i).getString("identidade")
            val identidadeemissor = objjson.getJSONObject(i).getString("identidadeemissor")
            val inscricaoestadual = objjson.getJSONObject(i).getString("inscricaoestadual")
            val cep = objjson.getJSONObject(i).getString("cep")
            val numero = objjson.getJSONObject(i).getString("numero")
            val struf = objjson.getJSONObject(i).getString("struf")
            val strcidade = objjson.getJSONObject(i).getString("strcidade")
            val strbairro = objjson.getJSONObject(i).getString("strbairro")
            val referenciaendereco = objjson.getJSONObject(i).getString("referenciaendereco")
            val complemento = objjson.getJSONObject(i).getString("complemento")
            val email = objjson.getJSONObject(i).getString("email")
            val celular = objjson.getJSONObject(i).getString("celular")
            val telefones = objjson.getJSONObject(i).getString("telefones")
            val obs = objjson.getJSONObject(i).getString("obs")
            val dataregistroandroid = objjson.getJSONObject(i).getString("dataregistroandroid")
            val strendereco = objjson.getJSONObject(i).getString("strendereco")
            val latlng = objjson.getJSONObject(i).getString("latlng")

            minhalista.add(
              classedadoscomissao(id,idusuariounirede,nome,pai,mae,cpf,clientepessoafisica,nascimento,identidade,identidadeemissor,inscricaoestadual,cep,numero,struf,strcidade,strbairro,referenciaendereco,complemento,email,celular,telefones,obs,dataregistroandroid,strendereco,latlng)
            )
        }

        return minhalista
    }

    /**
     * Null until onCreate assigns it; montarecicleview uses ?. so it does nothing while the view
     * is absent.
     */
    private var recyclerView: RecyclerView? = null
    fun atualizar(){
        lateinit var objjson: JSONArray
        // The checks run in order, date format first and then connectivity, and a request is
        // started only when both pass.
        if (!funcoesbasicas.ValidaData(findViewById<EditText>(R.id.TxtDataAListar).text.toString())){
            funcoesbasicas.meualert(contexto,"Erro ao Imputar data Programacao","Informe no Formato DD-MM-YYYY","OK")
        }else if (!funcoesbasicas.ConexaoDisponivel(contexto)){
            funcoesbasicas.meualert(contexto,"Acessando Web","Sem Conexao com a a Internet","OK")
        }else{
            try {
                // openConnection only creates the connection object; no network traffic happens
                // until its output stream is opened inside doAsync.
                val url = URL("https://$enderecoservidor/servidor/androlidcomissionado/buscaprecadastro.php")
                val minhaconexao = url.openConnection() as HttpURLConnection
                minhaconexao.requestMethod = "POST"
                minhaconexao.setRequestProperty("Content-type", "application/json")
                minhaconexao.doOutput = true
                val outPut = JSONObject()
                outPut.put("password", senhausuariologado)
                outPut.put("username", usernameusuariologado)
                outPut.put("idusuariounirede", idusuariouniredelogado)
                outPut.put("dataalistar", findViewById<EditText>(R.id.TxtDataAListar).text.toString())
                // doAsync runs the block off the main thread, and uiThread passes work back to the
                // main thread, where views and Toasts may be touched.
                doAsync {
                    try {
                        val printOut = PrintStream(minhaconexao.outputStream)
                        printOut.println(outPut.toString())
                        minhaconexao.connect()

                        // Only the first line of the response is read, so the reply must be a
                        // single-line JSON array whose element 0 is a status object with sucesso
                        // and mensagemerro keys.
                        val retorno = Scanner(minhaconexao.inputStream).nextLine()
                        objjson = JSONArray( retorno )
                        val sucesso = objjson.getJSONObject(0).getString("sucesso")
                        var mensagemerro = objjson.getJSONObject(0).getString("mensagemerro")
                        uiThread {
                            // The status message is shown for every parsed reply, and then the
                            // list is rebuilt from the same array.
                            Toast.makeText(it, mensagemerro, Toast.LENGTH_LONG).show()
                            montarecicleview(objjson)
                        }
                    } catch (erro: Exception) {
                        // Errors in writing, connecting, reading, parsing or the status keys are
                        // shown as a Toast with the exception text.
                        uiThread { Toast.makeText(it, erro.toString(), Toast.LENGTH_LONG).show() }
                    } finally {
                        // The connection is closed on both the success and the failure path.
                        minhaconexao.disconnect()
                    }
                }
            }catch (erro:Exception){
                // This outer catch covers only URL construction, opening the connection and
                // building the JSON body; failures inside doAsync go to the inner catch.
                Toast.makeText(this, erro.toString() ,Toast.LENGTH_LONG).show()
            }
        }
    }
}
