/*
 * Shows a read-only view of one pre-registration record and its photos, identified by the id
 * passed in the launching intent. onCreate stores that id, then starts two independent POST
 * requests that run on Anko background threads and may finish in either order. Each request sends
 * the logged-in user's credentials plus the id as JSON. It reads a single-line JSON array reply
 * whose element 0 carries a status message, and hands the array back to the main thread. The
 * record reply fills the text fields and switches between the person-type layouts, while the photo
 * reply builds the list adapter; failures at any stage surface only as a Toast.
 */
package ralvovia.com.br.AppDoComissionado

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import ralvovia.com.br.Adapters.AdapterFotosConsulta
import ralvovia.com.br.Adapters.ClasseFotosConsulta
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner

import kotlinx.android.synthetic.main.precadastroconsulta.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class PreCadastroConsulta : AppCompatActivity() {
    /**
     * Set in onCreate before either request starts; the background callbacks and every toast read
     * it.
     */
    lateinit var contexto: Context
    /**
     * Assigned from the intent before buscaprecad and executePostBuscaDocumentos run, since both
     * put it in their JSON body.
     */
    lateinit var idprecad: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.precadastroconsulta)


        contexto = this

        // The three-column grid is only the starting layout; montarecicleviewdDocumentos swaps in
        // a single-column linear layout when the photo reply arrives.
        RecicleFotosConsulta.itemAnimator = DefaultItemAnimator()
        RecicleFotosConsulta.layoutManager = GridLayoutManager(contexto, 3)

        // The radio button is only set from code in preenchedados, so the user cannot change the
        // person type shown.
        RadPessoaFisica.isEnabled=false

        // A missing extra yields null, and Kotlin's toString on null gives the text "null", which
        // is then sent as the id.
        idprecad=intent.getStringExtra("idprecad").toString()

        // Both calls return at once; their results arrive later on the main thread in no fixed
        // order.
        buscaprecad()
        executePostBuscaDocumentos(contexto)

        BtnSairPreCadastro.setOnClickListener {
            finish()
        }


        // Filled from the logged-in session values; textidusuariounirede is overwritten by the
        // record's own value once preenchedados runs.
        textnomecomissioado.text = nomeusuariologado
        textidusuariounirede.text = idusuariouniredelogado


        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

    }

    /**
     * Fetches the record for idprecad; with no connection available it only shows an alert and
     * sends nothing.
     */
    fun buscaprecad() {

        if (!funcoesbasicas.ConexaoDisponivel(contexto)) {
            funcoesbasicas.meualert(
                contexto, "Acessando Web",
                "Sem Conexao com a a Internet",
                "OK"
            )
        } else {

            val urlbusca = "https://$enderecoservidor/sistema/androlidcomissionado/buscaprecadastropeloid.php"
            lateinit var objjson: JSONArray
            val myurl: URL
            // Errors inside the doAsync block happen on a background thread after this try has
            // returned, so that block has its own catch; this one only sees failures while
            // building the connection.
            try {

                myurl = URL(urlbusca)

                val conexao = myurl.openConnection() as HttpURLConnection

                // doOutput has to be true before the background block asks for outputStream, or
                // HttpURLConnection refuses to give a body stream.
                conexao.requestMethod = "POST"
                conexao.setRequestProperty("Content-type", "application/json")
                conexao.doOutput = true
                val jsonParam = JSONObject()
                jsonParam.put("password", senhausuariologado)
                jsonParam.put("username", usernameusuariologado)
                jsonParam.put("id", idprecad)

                doAsync {
                    try {
                        val os = PrintStream(conexao.outputStream)
                        os.println(jsonParam.toString())
                        conexao.connect()

                        // Only the first line of the reply is read, so the whole JSON array must
                        // come on one line; an empty body throws here and lands in the inner
                        // catch.
                        val resposta = Scanner(conexao.inputStream).nextLine()
                        // converter resposta em array json
                        objjson = JSONArray(resposta)


                        // Element 0 is the status object; its mensagemerro is toasted whatever it
                        // says, and the array is then passed on to preenchedados.
                        val sucesso = objjson.getJSONObject(0).getString("sucesso")
                        val mensagemerro = objjson.getJSONObject(0).getString("mensagemerro")

                        uiThread {

                            //-----------acoes a serem realizadas na thread principal------------------

                            Toast.makeText(contexto, mensagemerro, Toast.LENGTH_LONG).show()
                            preenchedados(objjson)
                        }
                    } catch (e: Exception) {
                        uiThread { Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show() }
                    } finally {
                        // Runs once the UI work has been posted; preenchedados reads the already
                        // parsed array, not the connection, so closing here does not affect it.
                        conexao.disconnect()
                    }
                }

            } catch (e: Exception) {
                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

/**
 * Expects the record as element 1 of the array; each getString throws if its key is absent, and
 * the catch then stops filling, leaving the remaining fields with their previous text.
 */
fun preenchedados(objjson: JSONArray){

    try {

        textidusuariounirede.text = objjson.getJSONObject(1).getString("idusuariounirede")
        TxtNome.text = objjson.getJSONObject(1).getString("nome")
        TxtPai.text = objjson.getJSONObject(1).getString("pai")
        TxtMae.text = objjson.getJSONObject(1).getString("mae")

        val TipoCadastro=objjson.getJSONObject(1).getString("clientepessoafisica")

        // Only the exact text "SIM" selects the individual layout; any other value, including
        // lowercase or empty, takes the company branch.
        if (TipoCadastro == "SIM") {
            //pessoa fisica
            RadPessoaFisica.isChecked=true

            LinearCnpj.visibility=View.GONE
            LinearCpf.visibility=View.VISIBLE

            linearinscricaoestadual.visibility=View.GONE

            linearnascimento.visibility=View.VISIBLE
            linearidentidade.visibility=View.VISIBLE
            linearemissor.visibility=View.VISIBLE
            linearpai.visibility=View.VISIBLE
            linearmae.visibility=View.VISIBLE

            TxtCpf.text = objjson.getJSONObject(1).getString("cpf")

        } else {
            // pessoa juridica
            TxtCnpj.text = objjson.getJSONObject(1).getString("cpf")

            RadPessoaFisica.isChecked=false

            LinearCnpj.visibility=View.VISIBLE
            LinearCpf.visibility=View.GONE

            linearinscricaoestadual.visibility=View.VISIBLE

            linearnascimento.visibility=View.GONE
            linearidentidade.visibility=View.GONE
            linearemissor.visibility=View.GONE
            linearpai.visibility=View.GONE
            linearmae.visibility=View.GONE

        }

        // These fields are filled in both branches, even when their rows are hidden.
        TxtNascimento.text = objjson.getJSONObject(1).getString("nascimento")
        TxtIdentidade.text = objjson.getJSONObject(1).getString("identidade")
        TxtEmissor.text = objjson.getJSONObject(1).getString("identidadeemissor")

        TxtInscricaoEstadual.text = objjson.getJSONObject(1).getString("inscricaoestadual")

        // ------------------------------ dados para endereco
        TxtCep.text = objjson.getJSONObject(1).getString("cep")
        TxtNumero.text = objjson.getJSONObject(1).getString("numero")
        TxtUf.text= objjson.getJSONObject(1).getString("struf")
        TxtCidade.text = objjson.getJSONObject(1).getString("strcidade")
        TxtBairro.text = objjson.getJSONObject(1).getString("strbairro")
        TxtReferencia.text = objjson.getJSONObject(1).getString("referenciaendereco")
        TxtComplmento.text= objjson.getJSONObject(1).getString("complemento")
        // dados do contato
        TxtEmail.text = objjson.getJSONObject(1).getString("email")
        TxtCelular.text = objjson.getJSONObject(1).getString("celular")
        TxtTelefones.text = objjson.getJSONObject(1).getString("telefones")
        TxtObs.text = objjson.getJSONObject(1).getString("obs")
        Txtdataregistroandroid.text = objjson.getJSONObject(1).getString("dataregistroandroid")
        TxtEndereco.text = objjson.getJSONObject(1).getString("strendereco")
        Txtlatlng.text = objjson.getJSONObject(1).getString("latlng")


    } catch (e: Exception) {
        Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
    }
}
    /**
     * Follows the same request flow as buscaprecad against the photo endpoint, with the id sent
     * under "idclienteprecadastro"; the parameter shadows the contexto field but is given the same
     * activity.
     */
    fun executePostBuscaDocumentos(contexto: Context) {
        if (!funcoesbasicas.ConexaoDisponivel(contexto)) {
            funcoesbasicas.meualert(
                contexto, "Acessando Web",
                "Sem Conexao com a a Internet",
                "OK"
            )
        } else {

            val urlbusca = "https://$enderecoservidor/sistema/androlidcomissionado/buscarfotoprecadastropeloid.php"
            lateinit var objjson: JSONArray
            val myurl: URL
            try {

                myurl = URL(urlbusca)

                val conexao = myurl.openConnection() as HttpURLConnection

                conexao.requestMethod = "POST"
                conexao.setRequestProperty("Content-type", "application/json")
                conexao.doOutput = true
                val jsonParam = JSONObject()
                jsonParam.put("password", senhausuariologado)
                jsonParam.put("username", usernameusuariologado)
                jsonParam.put("idclienteprecadastro", idprecad)


                doAsync {
                    try {
                        val os = PrintStream(conexao.outputStream)
                        os.println(jsonParam.toString())
                        conexao.connect()

                        val resposta = Scanner(conexao.inputStream).nextLine()
                        // converter resposta em array json
                        objjson = JSONArray(resposta)
                        // obtem a mensagem
                        val sucesso = objjson.getJSONObject(0).getString("sucesso")
                        val mensagemerro = objjson.getJSONObject(0).getString("mensagemerro")

                        uiThread {

                            //-----------acoes a serem realizadas na thread principal------------------

                            Toast.makeText(contexto, mensagemerro, Toast.LENGTH_LONG).show()

                            // Runs on the main thread because it replaces the RecyclerView's
                            // layout and adapter.
                            montarecicleviewdDocumentos(objjson)

                        }
                    } catch (e: Exception) {
                        uiThread { Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show() }
                    } finally {
                        conexao.disconnect()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Skips element 0, the status object, and turns each later element into one photo entry. For
     * example, an array of length 4 gives i = 1, 2, 3 and three entries, while a length of 1 makes
     * the range 1..0 empty and returns an empty list.
     */
    fun ImputarDadosRecicleViewDocumentos(objjson: JSONArray): ArrayList<ClasseFotosConsulta> {

        // para saber a quatidade a ser criada
        val qtdjson = objjson.length()

        //converte o objeto em um arrey list
        val dados = arrayListOf<ClasseFotosConsulta>()
        for (i in 1..qtdjson - 1) {

            val dadosfoto = objjson.getJSONObject(i).getString("imagembase64")
            val dadosdatahora = objjson.getJSONObject(i).getString("dataregistro")


            dados.add(ClasseFotosConsulta(dadosdatahora,
                    dadosfoto))
        }//fim do for

        return dados
    }

    // montar
    fun montarecicleviewdDocumentos(objjson: JSONArray) {
        // defino o adapter e na sequencia a chamada segura para tratar o warring e atualizar os dados do adapter
        val adapter = AdapterFotosConsulta(ImputarDadosRecicleViewDocumentos(objjson), contexto)

        // Replaces the three-column grid set in onCreate, so the photos appear one per row.
        RecicleFotosConsulta?.layoutManager = LinearLayoutManager(applicationContext)
        RecicleFotosConsulta?.adapter = adapter
        // The new adapter already holds its list; this call forces a full redraw of the rows.
        adapter.notifyDataSetChanged()
    } // fim da funcao montarecicleviewdDocumentos
}
