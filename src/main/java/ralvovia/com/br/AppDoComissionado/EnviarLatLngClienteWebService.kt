/*
 * Lets the user fetch the device's current position, show it as "latitude/longitude" text, open it
 * on a map, and hand it back to the calling screen as an activity result. onCreate stores the
 * activity as contexto and minhaactivity and checks permissions. If all are granted, it asks
 * funcoesbasicas.minhalocalizacao for the position, passing finalizaminhalocalizacao as the
 * callback. The TextView txtcoordenadacliente is the shared state: the callback writes it, and the
 * map and send buttons read it back.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

class EnviarLatLngClienteWebService : AppCompatActivity() {
    lateinit var contexto : Context
    lateinit var minhaactivity: AppCompatActivity
     lateinit var NumeroOrdemServico: String
    lateinit var  idordem :String
    lateinit var username : String
    lateinit var password : String
    /**
     * Returns true only when all four permissions are granted. If any is missing, it fires the
     * request for all four and returns false at once, so the caller does not fetch the location in
     * that same call.
     */
    fun checkPermissions() : Boolean {
        if (ContextCompat.checkSelfPermission(
                contexto,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                contexto,
                Manifest.permission.INTERNET
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                contexto,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                contexto,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        requestPermissions()
        return false
    }
    /**
     * Request code 42 tags this request, and the user's answer arrives asynchronously; after
     * granting, a tap on the refresh button is the path that retries the location lookup.
     */
    fun requestPermissions(){
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE),
            42
        )
    }

    /**
     * Callback for the location lookup; a null position clears the coordinate text and shows a
     * failure alert instead of converting anything.
     */
    fun finalizaminhalocalizacao(latlngminhalocalizacao: LatLng?){
        // LatLng's toString gives text like "lat/lng: (-23.5,-46.6)". The else branch strips the
        // parentheses, turns the comma into "/" and drops the prefix, leaving " -23.5/-46.6" with
        // a leading space. For null this string is just "null" and is not used.
        val latlngminhalocalizacaostring = latlngminhalocalizacao.toString()
        if (latlngminhalocalizacao == null){
            findViewById<TextView>(R.id.txtcoordenadacliente).text= null
            funcoesbasicas.meualert(contexto,"Busca Sua Localizção Atual", "Busca Sua Loalização Mal Sucedida", "OK")
        }else {
            // converte o texto do LatLng para o formato "latitude/longitude"
            findViewById<TextView>(R.id.txtcoordenadacliente).text = latlngminhalocalizacaostring.replace("(", "").replace(")", "")
                .replace(",", "/").replace("lat/lng:", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activityenviarlatlngclientewebservice)
        // Must run before checkPermissions, which reads contexto; reading a lateinit field before
        // it is assigned throws.
        contexto = this
        minhaactivity = this
        if(checkPermissions()) {
            funcoesbasicas.minhalocalizacao(contexto,minhaactivity,::finalizaminhalocalizacao)
        }
        findViewById<ImageView>(R.id.BtnSair).setOnClickListener{
            finish()
        }

        findViewById<ImageView>(R.id.BtnRefreshBuscaLocCli).setOnClickListener {
            if(checkPermissions()) {
                funcoesbasicas.minhalocalizacao(contexto,minhaactivity,::finalizaminhalocalizacao)
            } else{
                Toast.makeText(contexto, "SEM PERMISSAO ", Toast.LENGTH_LONG).show()
            }
        }
        // Opens MostrarNoMapa only when the text contains at least one "/", as converted
        // coordinates do; an empty field or text without a slash does nothing and shows no
        // message.
        findViewById<ImageView>(R.id.BtnVerLocalizacao).setOnClickListener { view ->
            val minhastring = findViewById<TextView>(R.id.txtcoordenadacliente).text.toString()
            if (minhastring.isNotEmpty()) {
                if (minhastring.split("/").size > 1) {
                    val intent = Intent(view.context, MostrarNoMapa::class.java)
                    intent.putExtra(
                        "Stringlatlngcliente", findViewById<TextView>(R.id.txtcoordenadacliente).text.toString()
                    )
                    startActivity(intent)
                }
            }
        }


        // Only emptiness is checked here. setResult does not close the screen: the caller receives
        // RESULT_OK with the "latlng" extra once the activity finishes, for example through
        // BtnSair, and a later tap replaces the earlier result.
        findViewById<ImageView>(R.id.BtnEnviarLatLngCliente).setOnClickListener { view ->
            val minhastring = findViewById<TextView>(R.id.txtcoordenadacliente).text.toString()
            if (minhastring.isEmpty()){
                Toast.makeText(contexto,"BUSQUE PRIMEITO A LOCALIZAÇÃO",Toast.LENGTH_SHORT).show()
            }else{
                val returnIntent = Intent()
                returnIntent.putExtra("latlng",  findViewById<TextView>(R.id.txtcoordenadacliente).text.toString())
                setResult(RESULT_OK, returnIntent)
                Toast.makeText(contexto,"LOCALIZAÇÃO ENVIADA AO PRÉ CADASTRO",Toast.LENGTH_SHORT).show()
            }

        }
    }
}
