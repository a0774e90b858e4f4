/*
 * Validates the username and password fields, posts them with the app version as JSON to the
 * server's login script, and on an "ok" reply stores the user's data in top-level variables and
 * opens the menu. onCreate fills the version and clock labels and wires the login button. The
 * button's checks lead to logonChek, which hands retornologon to funcoesbasicas.sendHTTPData as
 * the reply callback. The top-level variables are process-wide state visible to any code in the
 * package and are set here only after a successful login.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas
import org.json.JSONObject

/**
 * Filled from the package's versionName in Login.onCreate and sent with every login request; it
 * stays empty if the package lookup fails.
 */
var VersaoAplicativo = ""
/**
 * Label text, e.g. "Versão: 2.1" for versionName "2.1", or just "Versão: " if the lookup fails.
 */
var AppVersaao: String = "Versão: "

/**
 * These four are assigned only in retornologon after a reply whose sucesso is "ok"; until then
 * they hold empty strings.
 */
var idusuariouniredelogado : String = ""
var nomeusuariologado :String = ""
var usernameusuariologado : String = ""
var senhausuariologado : String = ""
// Host of the company server in the URLs of Login, DadosComissao, PreCadastro and
// PreCadastroConsulta; runs and tests on this machine set 127.0.0.1.
var enderecoservidor : String = "203.0.113.10"
class Login : AppCompatActivity(){
    lateinit var contexto : Context

    fun chamamenu() {
        startActivity(Intent(this, menu::class.java))
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)
        contexto = this
        this.supportActionBar?.hide()
        // Only NameNotFoundException is caught, and in that case both version variables keep their
        // defaults.
        try  {
            VersaoAplicativo  = getPackageManager().getPackageInfo(getPackageName(), 0).versionName!!
            AppVersaao = "Versão: " + VersaoAplicativo
        }  catch (e: PackageManager.NameNotFoundException) { e.printStackTrace() }
        findViewById<TextView>(R.id.TxtdiaHora).text  = funcoesbasicas.DataHoraSistema()
        findViewById<TextView>(R.id.TxtVersaoApp).text  = AppVersaao
        // Checks run in order: username, then password, then permissions. The first one that fails
        // shows its toast, and no request is sent.
        findViewById<Button>(R.id.btnlogin).setOnClickListener {
            if (findViewById<EditText>(R.id.username).text.isEmpty() ) {
                Toast.makeText(this, "Informe Seu Nome de Usuario", Toast.LENGTH_LONG).show()
            } else if (findViewById<EditText>(R.id.password).text.isEmpty() ) {
                Toast.makeText(this, "Informe Sua Senha Pessoal", Toast.LENGTH_LONG).show()
            } else if (!checkPermission()) {
                Toast.makeText(this, "Sem permissao de acesso a Web. Tende de Novo...", Toast.LENGTH_LONG).show()
            } else {
                logonChek()
            }
        }
    }
    /**
     * True only when both permissions are granted; otherwise it fires the request and returns
     * false, so the user taps login again after answering.
     */
    fun checkPermission() : Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.INTERNET
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        requerepermissao()
        return false
    }

    fun requerepermissao(){
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE),
            1
        )
    }

    /**
     * Builds a body such as {"password":..., "username":..., "VersaoAplicativo":"2.1"} and sends
     * it as a string; the reply, or null, comes back through retornologon.
     */
    fun logonChek() {
        val objeto = JSONObject()
        objeto.put("password",findViewById<EditText>(R.id.password).text)
        objeto.put("username",findViewById<EditText>(R.id.username).text)
        objeto.put("VersaoAplicativo",VersaoAplicativo)
        funcoesbasicas.sendHTTPData(contexto,
            "https://$enderecoservidor/servidor/androlidcomissionado/AndroidlLOGINcOMISSIONADO.php",
            objeto.toString(),::retornologon)
    }
    @SuppressLint("SetTextI18n")
    fun retornologon(result: String?) {
            try {
                // A null result is treated as a connection failure.
                if (result == null) {
                    Toast.makeText(contexto,"Falha na Conexao...",Toast.LENGTH_LONG).show()
                }else {
                    // Both "sucesso" and "mensagemerro" must be present even on success. A missing
                    // key or a non-JSON reply throws and lands in the catch, which shows the
                    // exception text in a dialog.
                    val resposta = JSONObject(result)
                    val loginok = resposta.getString("sucesso")
                    val loginfalhamensagem = resposta.getString("mensagemerro")
                    // Only the exact value "ok" logs in; any other value shows mensagemerro, e.g.
                    // {"sucesso":"erro","mensagemerro":"Senha invalida"} toasts "Senha invalida".
                    if (loginok == "ok") {
                        nomeusuariologado = resposta.getString("nome")
                        idusuariouniredelogado = resposta.getString("idusuariounirede")
                        // The stored username and password are read from the fields when the reply
                        // arrives, not taken from the request body.
                        usernameusuariologado = findViewById<EditText>(R.id.username).text.toString()
                        senhausuariologado = findViewById<EditText>(R.id.password).text.toString()
                        Toast.makeText(contexto, "LOGADO COM SUCESSO!!!", Toast.LENGTH_LONG)
                            .show()
                        // Login is not finished, so it stays below the menu in the back stack.
                        chamamenu()
                    } else {
                        Toast.makeText(contexto, loginfalhamensagem, Toast.LENGTH_LONG).show()
                    }
                }
                } catch (e: Exception) {
                funcoesbasicas.meudialogfragment(contexto,"Erro Login","$e")
                }
        }





}
