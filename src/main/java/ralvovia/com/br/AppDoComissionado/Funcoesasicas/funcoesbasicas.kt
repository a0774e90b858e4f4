/*
 * Collects app-wide helpers in one singleton object: date strings and validation, decimal
 * formatting, route and address lookups against the Google Maps web services, drawing a decoded
 * route on a GoogleMap, JSON POSTs over HttpURLConnection, Base64 and bitmap conversion, and
 * dialog and toast wrappers. For routes, buscarrota hands back the raw directions JSON and
 * buildJSONRouteToMap reads its first route, turning each step's encoded points into LatLng values
 * through decodePolyLine. The network helpers that take a callback start the request on a
 * background thread (Anko doAsync, an AsyncTask subclass or a single-thread executor) and normally
 * invoke the callback later on the main thread, so nothing is ready when the call returns.
 * Failures mostly surface as toasts or dialogs, and several callbacks signal them with null or
 * with text starting "ERRO" or "Erro". Images travel as JPEG bytes encoded in Base64 without line
 * breaks.
 */
package ralvovia.com.br.AppDoComissionado.Funcoesasicas

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import ralvovia.com.br.AppDoComissionado.R
import ralvovia.com.br.AppDoComissionado.nomeusuariologado
import ralvovia.com.br.AppDoComissionado.senhausuariologado

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.Executors

import kotlin.concurrent.timerTask

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

object funcoesbasicas {

    /**
     * Reports whether the text is a real calendar date in the dd/MM/yyyy pattern with slashes; any
     * parse failure maps to false rather than throwing.
     */
    fun ValidaData(Data: String):Boolean{
        val format: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        // With leniency off, out-of-range fields such as day 31 in month 02 or month 13 make parse
        // throw instead of rolling over into the next month, so such input returns false.
        format.isLenient = false
        return try {
            format.parse(Data)
            true
        } catch (e: Exception) {
            false
        }
    }
    /**
     * Formats the current moment in the device's default time zone as day-month-year with dashes
     * and 24-hour time; the three helpers below return just the two-digit day, the two-digit month
     * or the year of the same clock.
     */
    fun DataHoraSistema():String{
        return SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Date())
    }
    fun DataDiaSistema():String{
        return SimpleDateFormat("dd").format(Date())
    }
    fun DataMesSistema():String{
        return SimpleDateFormat("MM").format(Date())
    }

    fun DataAnoSistema():String{
        return SimpleDateFormat("yyyy").format(Date())
    }
    /**
     * Turns user-typed numeric text into a string shaped by the DecimalFormat pattern in Mascara,
     * accepting either a comma or a dot as the decimal mark and returning dots where the format
     * wrote commas.
     */
    fun formatarnumero(contexto: Context, NumeroString_p: String, Mascara: String): String {
        val vResultado: String = NumeroString_p.replace(",", ".")
        try {
            var vNumero: Float
            // A lone separator (the user typed only "," or ".") counts as zero instead of failing
            // toFloat; an empty string is not covered here and ends in the catch below.
            if (vResultado == ".") {
                vNumero = 0f
            } else {
                vNumero = vResultado.toFloat()
            }
            val df = DecimalFormat(Mascara)
            // CEILING rounds toward positive infinity, so with Mascara "0.00" the input "1,234"
            // becomes 1.234 and formats as 1.24, while "-1,239" formats as -1.23.
            df.roundingMode = RoundingMode.CEILING
            var vResultado2: String = df.format(vNumero)
            // DecimalFormat uses the default locale's symbols, so in a locale whose decimal mark
            // is a comma it prints "1,24"; this replace turns that back into "1.24".
            vResultado2 = vResultado2.replace(",", ".")
            return vResultado2
        } catch (e: Exception) {
            // Unparseable text, including an empty string, shows an error dialog and then falls
            // through to the fixed "0.00" result, whatever pattern was requested.
            meudialogfragment(contexto, "   Erro ao Converter numero para duas casas decimais", e.toString())
        }
        return "0.00"
    }

    /**
     * Same date as DataHoraSistema without the time; because it uses dashes, ValidaData, which
     * expects slashes, would reject this output.
     */
    fun DataSistema():String {
        return SimpleDateFormat("dd-MM-yyyy").format(Date())
    }

    /**
     * Parses a directions JSON reply, draws its first route onto the given map and leaves the
     * camera on the start point. Only routes[0] and its legs[0] are read; every step's encoded
     * polyline is decoded and appended in order, so the points form one continuous path. Any
     * missing key, empty array or decode error is caught as a whole and shown in a dialog, and if
     * that happens before maps.clear() the map keeps its previous drawing.
     */
    fun buildJSONRouteToMap(contexto: Context, json: String?, maps: GoogleMap) {
        var distance: Int = 0 //distancia em metros
        var mobilePath: ArrayList<LatLng>
        try {
            val json = JSONObject(json)
            // Obtemos o array de caminhos (rotas)
            val routeArray = json.getJSONArray("routes")

            // Vamos pegar a rota
            val routes = routeArray.getJSONObject(0)

            // E agora o JSON Array com as "penas"(pernas)
            val legs = routes.getJSONArray("legs")

            // Vamos pegar a primeira perna da rota
            val leg = legs.getJSONObject(0)

            // Pegamos a distancia em metros
            distance = leg.getJSONObject("distance").getInt("value")

            // Pegamos o array de passos
            val stepsArray = leg.getJSONArray("steps")

            // The list is created fresh on each call, so points from a previous route never mix
            // into the new one.
            mobilePath = ArrayList()

            // Vamos navegar em cada instrução da rota
            for (i in 0..stepsArray.length() - 1) {

                // Buscamos o polyline
                val polyline = stepsArray.getJSONObject(i).getJSONObject("polyline").getString("points")

                // Obtemos os pontos para desenhar na tela no Google Maps
                for (p in decodePolyLine(polyline)) {

                    //  Adiciona o pedaço do caminho no grupo;
                    mobilePath.add(p)
                }
            }

            //pega a localicao inicial
            val partida: LatLng = mobilePath[0]
            //pega a localizaca final
            val chegada: LatLng = mobilePath[mobilePath.size - 1]

            // The first and last decoded points are the start and finish; with an empty path
            // mobilePath[0] has already thrown and the catch reports it. clear() removes every
            // earlier marker and line so only the new route remains; the finish gets a green
            // marker and the start a blue one.
            maps.clear()
            maps.addMarker(
                MarkerOptions().position(chegada)
                    .title("Acme (" + chegada)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            )

            maps.addMarker(
                MarkerOptions().position(partida)
                    .title("Partida (" + partida)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
            )

            // The camera first jumps to the start without animation, then the zoom to level 10 is
            // animated around that centre.
            maps.moveCamera(CameraUpdateFactory.newLatLng(partida))
            maps.animateCamera(CameraUpdateFactory.zoomTo(10f))

            maps.let {

                it.run {


                    // One two-point geodesic polyline is added per consecutive pair, so n points
                    // give n-1 segments: for 3 points the pairs are (0,1) and (1,2), and a single
                    // point draws none because the range 0..-1 is empty.
                    for (i in 0..mobilePath.size - 2) {


                        val src = mobilePath[i]

                        val dest = mobilePath[i + 1]

                        it.addPolyline(

                            PolylineOptions().add(LatLng(src.latitude, src.longitude), LatLng(dest.latitude, dest.longitude)).width(5f).color(Color.BLUE).geodesic(true))

                    }


                }


            }



        } catch (e: java.lang.Exception) {
            // Every exception in the block lands here, so the dialog always shows the exception
            // text followed by the same hint about route size.
            meudialogfragment(contexto, "Erro ao Traçar Rota", e.toString() + " \n  \n Provavelmente a quantidade de pontos da Rota é Muito Grande...")
        }

    }
    // Transformamos a string contendo os pontos em uma lista
    // de coordenadas que podemos colocar no mapa.
    fun decodePolyLine(encoded: String): ArrayList<LatLng> {


        // Decodes the encoded polyline format of the Google Maps APIs: each coordinate is a signed
        // delta from the previous one stored in 5-bit chunks, and the running sums lat and lng are
        // in units of 1e-5 degrees. Latitude and longitude deltas alternate, so the string is
        // consumed in pairs; a string that ends halfway through a pair makes encoded[index++]
        // throw.
        val len = encoded.length
        var index = 0
        val array: ArrayList<LatLng> = ArrayList()
        var lat = 0
        var lng = 0

        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
                // Each character stores its value plus 63, so subtracting 0x3f recovers 6 bits:
                // the low five are data, shifted five bits further each round, and bit 0x20 says
                // another chunk follows. For example '?' (63) gives 0 and ends the number, while
                // '_' (95) gives 0x20, meaning no data bits and more to come.
                b = encoded[index++].code - 0x3f
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The lowest bit carries the sign: an even result r means +(r/2) and an odd one means
            // the bitwise inverse of r/2. Result 2 (from 'A') gives +1, i.e. +0.00001 degrees, and
            // result 1 (from '@') gives (0).inv() = -1.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat

            // Reset before the longitude chunk so bits from the latitude decode do not carry over.
            shift = 0
            result = 0
            do {
                b = encoded[index++].code - 0x3f
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // Dividing by 1E5 as a Double turns the accumulated integer into degrees; an
            // accumulated lat of 3850000 becomes 38.5.
            val p = LatLng((lat / 1E5 ), (lng / 1E5))
            array.add(p)
        }


        return array
    }

    /**
     * The callback runs on the UI thread with the formatted_address of the first geocoding result,
     * or null when the request fails, there is no result or the JSON cannot be read.
     */
    fun buscaendereco(contexto: Context, latlng: LatLng, NomeFucaoRetorno: (retorno:String?) -> Unit){
        var mEndereco: String? = null
        try {
            // Coordinates go into the query as Double.toString text, so 38.5 and -120.2 produce
            // latlng=38.5,-120.2.
            var urlBusca: String = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latlng.latitude.toString() + "," + latlng.longitude.toString() + "&sensor=false&key=YOUR_GEOCODING_API_KEY"

            // doAsync runs the block on a background thread so the blocking readText stays off the
            // main thread, and uiThread moves the parsing and the callback back onto the main
            // thread.
            doAsync {
                try {
                    val result = URL(urlBusca).readText() //aqui o resultado
                    uiThread {
                        try {
                            // Only the first entry of "results" is read; an empty array or a
                            // missing field throws here and falls into the inner catch.
                            mEndereco = JSONObject(result).getJSONArray("results").getJSONObject(0).get("formatted_address").toString()
                            NomeFucaoRetorno(mEndereco)
                        }
                        catch (e: Exception) {
                            NomeFucaoRetorno(null)
                        }
                    }
                } catch (e: Exception) {
                    uiThread { NomeFucaoRetorno(null) }
                }
            }

        } catch (e: Exception) {
            // This path runs synchronously on the calling thread before any background work
            // started, so the callback can fire before buscaendereco returns.
            NomeFucaoRetorno(null)
            Toast.makeText(contexto, "ERRO  $e", Toast.LENGTH_LONG).show()

        }
    }
    /**
     * Requests a driving route between the two points from the Directions web service and passes
     * the body text, unparsed, to the callback on the main thread; buildJSONRouteToMap in this
     * object reads replies with that routes/legs/steps layout. On any failure the callback gets
     * null and a toast shows the exception.
     */
    @SuppressLint("SuspiciousIndentation")
    fun buscarrota(contexto: Context, Start: LatLng, Dest: LatLng, NomeFucaoRetorno: (retorno:String?) -> Unit) {
        // This initial text never reaches the callback: success replaces it with the response body
        // and every failure path passes null.
        var retorno = "erro ao buscar"
        try {
            val parametro1 = "origin=" + Start.latitude.toString() + "," + Start.longitude
            val parametro2 = "&destination=" + Dest.latitude.toString() + "," + Dest.longitude
            var urlBusca = "https://maps.googleapis.com/maps/api/directions/json?" + parametro1 + parametro2 + "&sensor=true&mode=driving&key=YOUR_DIRECTIONS_API_KEY"
            doAsync {
                try {
                    retorno = URL(urlBusca).readText() //aqui o resultado
                    uiThread {
                        NomeFucaoRetorno(retorno)
                    }
                } catch (e: Exception) {
                    uiThread {
                        NomeFucaoRetorno(null)
                        Toast.makeText(contexto, "BUSCA ROTA FALHOU  $e", Toast.LENGTH_LONG).show()
                    }
                }
            }

        } catch (e: Exception) {
            NomeFucaoRetorno(null)
            Toast.makeText(contexto, "BUSCA ROTA FALHOU $e", Toast.LENGTH_LONG).show()


        }
    }
    /**
     * True if either the GPS or the network location provider is switched on; minhalocalizacao
     * uses it as its first gate.
     */
    private fun isLocationEnabled(contexto: Context):Boolean {
        val locationManager: LocationManager = contexto.getSystemService(Context.LOCATION_SERVICE) as  LocationManager
       return ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ||
               locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) )
    }
    /**
     * Delivers the device's last known location through the callback; no fresh fix is requested,
     * so with no cached location the callback gets null. When both providers are off, or neither
     * location permission is granted, only a toast is shown and the callback is never called, so
     * callers must not wait on it in those cases.
     */
    fun minhalocalizacao(contexto: Context, minhaactivity: AppCompatActivity, NomeFucaoRetorno: (localizacao:LatLng?) -> Unit){
        var fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(contexto.applicationContext)
        if ( isLocationEnabled(contexto) ) {
            if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(contexto, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {

                // Asks for both permissions with request code 42; the answer arrives in the
                // activity's onRequestPermissionsResult and nothing here retries, so
                // minhalocalizacao has to be called again once permission is granted.
                ActivityCompat.requestPermissions(
                    minhaactivity, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 42
                )


                Toast.makeText(contexto, "Sem Peermissão para Realizar busca", Toast.LENGTH_LONG).show()

            } else {
                // Play services task listeners added this way run on the main thread, so the
                // callback and the toasts here already run there.
                fusedLocationProviderClient.lastLocation.addOnCompleteListener {
                    var location = it.result

                    if (location == null) {

                        NomeFucaoRetorno(null)
                        Toast.makeText(contexto,"A Buca da Loclizacao Falhou",Toast.LENGTH_LONG).show()
                    } else {

                        var minhalatLay = LatLng(location.latitude, location.longitude)
                        NomeFucaoRetorno(minhalatLay)
                        Toast.makeText(contexto,"Localização: "+minhalatLay,Toast.LENGTH_LONG).show()

                    }

                }

            }
        } else {
            Toast.makeText(contexto, "Retornando a location", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Fetches a driving route with the coordinates formatted under Locale.US and shows the raw
     * reply in a dialog through finalizaBuscaRotaJson. Errors are reported only as toasts and
     * nothing is returned to the caller.
     */
    fun BuscaRotaJson(contexto: Context, Start: LatLng, Dest: LatLng){

        // Locale.US keeps the decimal mark a dot, so %f writes six decimals such as -23.550000
        // even on a device whose locale uses commas, which would otherwise split the origin and
        // destination values.
        val uri = String.format(Locale.US,
            "http://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&sensor=true&mode=driving",
            Start.latitude, Start.longitude, Dest.latitude, Dest.longitude);

        try {
            doAsync { //Aqui Acessa a Web
                try {

                    val url: URL = URL(uri)
                    Log.i("Chamada do WebServoce", ""+uri)
                    val urlConnection = url.openConnection() as HttpURLConnection
                    // The timer acts as a watchdog: if the exchange is still running after 20000
                    // ms it disconnects, which makes the blocking response call fail into the
                    // catch. It is cancelled only on the success path.
                    val temporizador = Timer("Tempo De Espera", false)
                    temporizador.schedule(timerTask {
                        urlConnection.disconnect()
                    }, 20000)//tempo em ms
                    // The request and the reading of the reply stay on this background thread.
                    val resposta = if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) urlConnection.inputStream.readBytes() else null
                    uiThread {
                        // The body was already read completely as bytes on the background thread,
                        // so the main thread only wraps that array in an in-memory stream for
                        // finalizaBuscaRotaJson.
                        if (resposta != null) {
                            Toast.makeText(contexto, "HttpURLConnection ok", Toast.LENGTH_LONG).show()

                                temporizador.cancel()
                                finalizaBuscaRotaJson(contexto, resposta.inputStream())
                                urlConnection.disconnect()

                        } else Toast.makeText(contexto, "HttpURLConnection Nao OK", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    uiThread { Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show() }
                }


            }


        } catch (e: java.lang.Exception) {
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }



    }

    /**
     * Reads the stream line by line into one string and shows it in a text dialog. Line breaks are
     * dropped because readLine strips them, and a read error shows a toast but the dialog still
     * opens with whatever was gathered so far.
     */
    fun finalizaBuscaRotaJson(contexto: Context, final: InputStream){
        //converte o stream em um string
        val bis = BufferedReader(InputStreamReader(final))
        var resultado: String? = null
        var builder: StringBuilder = StringBuilder()

        try {
            var line: String? = null

            line = bis.readLine();
            while (line != null) {
                builder.append(line)
                line = bis.readLine();
            }

        } catch (e: Exception) {

            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }
        try {
            bis.close();
            resultado = builder.toString()

            // exibe em edit view
            meudialogfragment(contexto,"Resultdo busca",resultado)
        } catch (e: IOException) {

            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }


    }



    /**
     * Joins all lines of the stream without separators and closes the stream in the finally block.
     * A read error after the first line shows a toast and returns an empty string; the first
     * readLine sits outside the try, so an error there propagates as the declared IOException.
     */
    @Throws(IOException::class)
    fun convertStreamToString(contexto: Context, input: InputStream): String {
        val reader = BufferedReader(InputStreamReader(input))
        val sb: StringBuilder = StringBuilder()
        var line: String? = reader.readLine()
        try {
            while (line != null) {
                try {
                    sb.append(line)
                    line = reader.readLine()


                } catch (e: Exception) {
                    Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
                    return ""
                }


            }
        } finally {
            try {
                input.close()
            } catch (e: IOException) {

                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
        return sb.toString()
    }






    /**
     * Shows a title and message in a custom dialog; the message goes into the EditText
     * txtmensagemmeudialog of layout_meudialog and the layout's ImageView BtnSairMeuDialog acts as
     * the close control.
     */
    fun meudialogfragment(contexto: Context, titulo:String, mensagem:String){
        val Layoutf = LayoutInflater.from(contexto).inflate(R.layout.layout_meudialog,null)
        val   Builder= AlertDialog.Builder(contexto)
        Builder.setView(Layoutf)
        Builder.setTitle(titulo)
        Layoutf.findViewById<EditText>(R.id.txtmensagemmeudialog).setText(mensagem)
        // show() has to run before the listener is set, because the listener closes over the
        // dialog it returns.
        val dialog = Builder.show()
        Layoutf.findViewById<ImageView>(R.id.BtnSairMeuDialog).setOnClickListener{
            dialog.dismiss()
        }
    }

    fun meutoast(contexto: Context,mensagem: String){
        Toast.makeText(contexto,mensagem,Toast.LENGTH_LONG).show()
    }





    /**
     * Shows a simple alert: when SnOk is exactly "SN" it offers "Não" and "Sim" buttons that store
     * "N" or "S", otherwise a single "Ok" button that stores "Ok". The comparison is
     * case-sensitive, so "sn" gets the single-button form.
     */
    fun meualert(contexto: Context,titulo: String,mensagem: String,SnOk:String):String{
        var resultado:String=""
        val builder = AlertDialog.Builder(contexto)
        builder.setTitle(titulo)
        builder.setMessage(mensagem)
        if (SnOk.equals("SN")){
            builder.setNegativeButton("Não") { _: DialogInterface, _: Int ->
                resultado="N"
            }
            builder.setPositiveButton("Sim") { _: DialogInterface, _: Int ->
                resultado="S"
            }
        } else {
            builder.setPositiveButton("Ok") { _: DialogInterface, _: Int ->
                resultado="Ok"
            }
        }
        val dialog = builder.show()
        return resultado

    }
    /**
     * Renders a view, such as an activity's root, into a JPEG at quality 100 and returns it as
     * Base64 without line breaks. The bitmap is filled with defaultColor first, white unless
     * given, so transparent areas come out in that colour since JPEG has no alpha channel. Returns
     * "" with a toast if compression or encoding fails.
     */
    fun activity_to_bitmapbase64(contexto: Context, view: View, defaultColor: Int= Color.rgb(255,255,255)): String {
        // view eh a activity, defaultColor eh a cor de fundo (padrao branco 255,255,255)
        var retorno: String = ""
        var width = view.width
        var height = view.height
        // The view must already be laid out: a width or height of 0 makes createBitmap throw, and
        // this call sits outside the try, so the exception reaches the caller.
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(defaultColor) // Cor de fundo de todo o canvas
        view.draw(canvas)

        try {
            val baos = ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos)
            val imageBytes = baos.toByteArray();
            retorno = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        } catch (e: Exception) {
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }

        return retorno
    }

    // Monta o JSON de credenciais com o usuario logado
    @Throws(JSONException::class)
    fun Credenciais(contexto: Context): String {
        var jsonObject = JSONObject()
        // A missing or empty user name or password yields "" and a toast instead of a half-filled
        // object, so callers can test for the empty string before posting.
        if (nomeusuariologado.isNullOrEmpty()) {
            Toast.makeText(contexto,"Nome Usuario Nao Encontrado",Toast.LENGTH_LONG).show()
            return ""
        }
        if (senhausuariologado.isNullOrEmpty()) {
            Toast.makeText(contexto,"Senha Usuario Nao Encontrado",Toast.LENGTH_LONG).show()
            return ""
        }
        // Both values are put as strings, so the output is one flat JSON object with exactly the
        // keys "password" and "username".
        jsonObject.put("password", senhausuariologado);
        jsonObject.put("username", nomeusuariologado);

        return jsonObject.toString()

    }
    /**
     * Posts the credentials JSON to a login URL and hands the callback the bearer token found in
     * the response headers. On HTTP 200 the callback gets the bare token, or "" if no header holds
     * one; every failure, including a non-200 status, gives text starting with "ERRO-> ", so
     * callers must check that prefix before using the value.
     */
    fun executePost( urlString: String,CredenciaisJson:String, NomeFucaoRetornoJson: (retornojson:String?) -> Unit) {
        try {
            val urlObj = URL(urlString) //recebe o url
            // Opening and configuring the connection here does no network I/O; the connection is
            // made when the background block asks for the output stream.
            val conn = urlObj.openConnection() as HttpURLConnection
            conn.requestMethod = "POST" //define o metodo como post
            conn.setRequestProperty("Content-type", "application/json")
            conn.doOutput = true

        doAsync {

             // A 30000 ms watchdog disconnects the connection if the exchange hangs, which
             // surfaces as an exception and an "ERRO-> " callback; the finally block cancels it on
             // every path. The timer thread is not a daemon, so it lives until cancelled or fired.
             val temporizador = Timer("Tempo de Time Out", false)
                temporizador.schedule( timerTask {
                    conn.disconnect()
                }, 30000 )
            try {
                val os: OutputStream = conn.outputStream
                val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))

                writer.write(CredenciaisJson)

                writer.flush()
                writer.close()
                os.close()

                var token:String=""

                //Se pagina de login retornando ok
                if(conn.responseCode == HttpURLConnection.HTTP_OK){

                    // Each header value is a list of strings, so its toString looks like "[Bearer
                    // abc123]"; the first header containing "Bearer " wins, and stripping the
                    // brackets and the prefix leaves "abc123".
                    for (entry in conn.headerFields.entries){
                        if(entry.value.toString().contains("Bearer ")){
                            token=entry.value.toString().replace("[","").replace("]","").replace("Bearer ","")
                            break
                        }

                    }

                    uiThread {

                            Log.i("resultado","MENSAGEM-> login Ok")
                            NomeFucaoRetornoJson(token)
                        }

                }else{
                    uiThread {

                        Log.i("resultado","MENSAGEM->"+conn.responseMessage+" ->" + conn.errorStream)
                        // The reason phrase, such as "Unauthorized" for a 401, is passed to the
                        // callback after the prefix.
                        NomeFucaoRetornoJson("ERRO-> "+conn.responseMessage)
                    }

                }
            } catch (e: Exception) {
                uiThread { NomeFucaoRetornoJson("ERRO-> "+e.toString()) }
            } finally {
                temporizador.cancel()
            }
         }
        } catch (e: Exception) {
            // Reached synchronously, for example for a malformed URL, so the callback runs on the
            // calling thread before executePost returns.
            NomeFucaoRetornoJson("ERRO-> "+e.toString())
        }
    }

    /**
     * Sends JSON by POST and ignores the reply; only failures are reported, through an alert on
     * the main thread, and the caller gets no callback.
     */
    fun enviarhttp(contexto: Context,urlString: String,DadosJson:String){

        try {
            val urlObj = URL(urlString) //recebe o url
            val conn = urlObj.openConnection() as HttpURLConnection
            conn.requestMethod = "POST" //define o metodo como post
            conn.setRequestProperty("Content-type", "application/json")
            conn.doOutput = true

            doAsync {
                try {
                    val os: OutputStream = conn.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))


                    writer.write(DadosJson)

                    writer.flush()
                    writer.close()
                    os.close()
                    // Asking for the response code makes the connection finish the exchange and
                    // read the status line; the value itself is discarded.
                    conn.responseCode
                } catch (e: Exception) {
                    uiThread {
                        meualert(contexto,"Erro ao Enviar",e.toString(),"ok")
                    }
                }

            }


        } catch (e: Exception) {
            // Catches setup failures such as a malformed URL, on the calling thread.
            meualert(contexto,"Erro ao Enviar" ,e.toString(),"ok")


        }
    }
    /**
     * Decodes a Base64 image, stretches it to exactly imagewidth by imageheight (400 by 400 unless
     * given) and sets it as the view's background rather than its image content. Aspect ratio is
     * not kept: an 800 by 600 source is scaled by 0.5 horizontally and about 0.667 vertically.
     */
    fun imputarbase64toimagemtamdefinido (contexto: Context,imageview: ImageView, imageString: String, imagewidth:Int=400, imageheight:Int=400){

        if (imageString.isEmpty()) {
            imageview.setImageBitmap(null)
            Toast.makeText(contexto, "String Base64 Vazia", Toast.LENGTH_LONG).show()
        }
        else{
            try {
                val imageByteArray: ByteArray = Base64.decode(imageString, Base64.DEFAULT);

                // If the bytes are not a decodable image, decodeByteArray returns null and
                // assigning that to the non-null Bitmap type throws, so bad data ends in the toast
                // below.
                var decodedByte:Bitmap =   BitmapFactory.decodeByteArray(
                    imageByteArray,
                    0,

                    imageByteArray.size
                )

                val output = Bitmap.createBitmap(imagewidth,imageheight,
                    Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val matrix = Matrix()
                matrix.setScale(
                    imagewidth / decodedByte.width.toFloat(),
                    imageheight / decodedByte.height.toFloat()
                )

                canvas.drawBitmap(decodedByte,matrix, Paint())

                // imagemtobase64 reads the background back, so an image placed here can be
                // re-encoded by it.
                imageview.background = BitmapDrawable(contexto.getResources(), output)

            }catch (e:Exception){
                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
    /**
     * Replaces the view's image content with the decoded Base64 image. A null or empty string
     * leaves the view unchanged, and a decode failure clears the image.
     */
    fun imputarbase64toimagem(contexto: Context,imageview: ImageView?, imageString: String?){


        try {

            if (!imageString.isNullOrEmpty()) {
                val imageByteArray: ByteArray = Base64.decode(imageString, Base64.NO_WRAP)
                val decodedByte: Bitmap = BitmapFactory.decodeByteArray(
                    imageByteArray,
                    0,

                    imageByteArray.size
                )


                imageview!!.setImageBitmap(decodedByte)
            }

        }catch (e:Exception){

            imageview!!.setImageBitmap(null)
        }
    }
    /**
     * Same decode and stretch as imputarbase64toimagemtamdefinido, but re-encodes the result as
     * JPEG quality 100 and returns it as Base64 without line breaks; any failure returns "" after
     * a toast.
     */
    fun base64imagemreduzida (contexto: Context, imageString: String, imagewidth:Int=400, imageheight:Int=400):String{

            try {
                val imageByteArray: ByteArray = Base64.decode(imageString, Base64.DEFAULT);

                var decodedByte:Bitmap =   BitmapFactory.decodeByteArray(
                    imageByteArray,
                    0,

                    imageByteArray.size
                )

                val output = Bitmap.createBitmap(imagewidth,imageheight,
                    Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val matrix = Matrix()
                matrix.setScale(imagewidth / decodedByte.width.toFloat(), imageheight / decodedByte.height.toFloat())

                canvas.drawBitmap(decodedByte,matrix, Paint())

                val baos = ByteArrayOutputStream()

                output.compress(Bitmap.CompressFormat.JPEG, 100,baos)

                val imageBytes = baos.toByteArray();

                return Base64.encodeToString(imageBytes, Base64.NO_WRAP);

            }catch (e:Exception){
                Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
                return ""
            }
    }

    /**
     * Scales a bitmap already in memory into the requested box, distorting it when proportions
     * differ, and returns it as Base64 JPEG text; "" signals failure.
     */
    fun BitmapReduzirtobase64(contexto: Context, bitmap: Bitmap,imagewidth:Int=400, imageheight:Int=400):String{


        val newWidth = (imagewidth).toFloat()
        val newHeight = (imageheight).toFloat()


        try {

            val output = Bitmap.createBitmap(imagewidth,imageheight,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val matrix = Matrix()
            matrix.setScale((newWidth/bitmap.width), (newHeight/ bitmap.height))

            canvas.drawBitmap(bitmap,matrix, Paint())

            val baos = ByteArrayOutputStream()

            output.compress(Bitmap.CompressFormat.JPEG, 100,baos)

            val imageBytes = baos.toByteArray();

            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);

        }catch (e:Exception){
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            return ""
        }


    }

     /**
      * Encodes the bitmap at its own size as JPEG quality 100 in Base64 without line breaks; a
      * null bitmap or any failure yields "" after a toast, so callers test for the empty string.
      */
     fun bitmaptobase64(bitmap: Bitmap?,contexto: Context): String {
         if(bitmap==null){
             Toast.makeText(contexto,"Sem Bitmap a Converter para Base64",Toast.LENGTH_LONG).show()
             return ""
         }
         try {

             val baos = ByteArrayOutputStream()

             bitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos)


             val imageBytes = baos.toByteArray();
             return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
         }catch (e:Exception){
             Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
             return ""
         }

     }
    /**
     * Encodes the view's background drawable, not its image content, as Base64 JPEG; a missing
     * background yields "" and a toast.
     */
    fun imagemtobase64(imageview: ImageView?, contexto: Context): String {
        if(imageview!!.background==null){
            Toast.makeText(contexto,"Sem Imagem a Converter para Base64",Toast.LENGTH_LONG).show()
            return ""
        }
        // toBitmap returns the bitmap inside a BitmapDrawable as it is, while other drawables are
        // drawn into a new bitmap of their intrinsic size.
        val bitmap = imageview.background.toBitmap()
        try {

            val baos = ByteArrayOutputStream()

            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100,baos)


            val imageBytes = baos.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        }catch (e:Exception){
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
            return ""
        }

    }
    /**
     * Shows a Base64 image as the background of the dialogimagem view in dialog_verimg. A Base64
     * error opens a separate error dialog, and this dialog still opens afterwards without a
     * picture.
     */
    fun meudialogfragmentverimg(contexto: Context, titulo:String, imgbase64:String){


      val Layoutf = LayoutInflater.from(contexto).inflate(
          R.layout.dialog_verimg,
          null
      )
        val   Builder= AlertDialog.Builder(contexto)
        Builder.setView(Layoutf)
        Builder.setTitle(titulo)
              try {
                  val imageByteArray: ByteArray = Base64.decode(imgbase64, Base64.NO_WRAP)
                  val decodedByte: Bitmap = BitmapFactory.decodeByteArray(
                      imageByteArray,
                      0,
                      imageByteArray.size
                  )

                  Layoutf.findViewById<ImageView>(R.id.dialogimagem).background = BitmapDrawable(contexto.resources,decodedByte)
              }catch (e:Exception){
                  meudialogfragment(contexto,"Erro ao Decodificar Base64",e.toString())
              }


        val dialog = Builder.show()
        // This layout's close control is a Button, unlike the ImageView used by meudialogfragment.
        Layoutf.findViewById<Button>(R.id.BtnSairMeuDialog).setOnClickListener{
            dialog.dismiss()
        }
    }



    /**
     * AsyncTask that POSTs a JSON string and, on success, passes the server's JSON reply to the
     * callback. It is started with execute(url, json): doInBackground sends and reads, then hands
     * the text through publishProgress to onProgressUpdate, which runs on the main thread. The
     * callback fires only when the reply's "sucesso" field equals "ok"; otherwise only toasts
     * appear.
     */
    class HttpPostAssynkTask(private var contexto: Context, private var NomeFucaoRetorno: (String?) -> Unit) : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
        }
        @SuppressLint("WrongThread")
        override fun doInBackground(vararg params: String?): String {
            // params comes from the execute() call: params[0] is the url.
            val urlserver = URL(params[0])
            // The JSON body is the second argument given to execute.
            val jsondata = params[1]
            try {

                val mHttpURLConnection = urlserver.openConnection() as HttpURLConnection
                mHttpURLConnection.doOutput = true // indicates POST method

                mHttpURLConnection.doInput = true

                mHttpURLConnection.requestMethod = "POST"
                mHttpURLConnection.setRequestProperty("Content-Type", "application/json")
                mHttpURLConnection.setRequestProperty("Accept", "application/json")
//to send data

                val os = OutputStreamWriter(mHttpURLConnection.outputStream)

                os.write(jsondata)

                os.flush()


// to get response

                val sb = StringBuilder()
                // Reading the response code completes the request before the body stream is
                // opened.
                mHttpURLConnection.getResponseCode()
                val br = BufferedReader(
                    InputStreamReader(
                        mHttpURLConnection.getInputStream()
                    )
                )

                var inputLine: String?
                while (br.readLine().also { inputLine = it } != null) {

                    sb.append(inputLine + "\n")

                }
                br.close()
                mHttpURLConnection.disconnect()

                // publishProgress is the only channel to the main thread here; doInBackground
                // always returns "" and onPostExecute is not overridden.
                publishProgress(sb.toString())



            } catch (e: Exception) {
                Log.d("Erro: ",    e.toString())
                // doInBackground runs on a worker thread, so the toast is posted to the main
                // looper instead of shown directly.
                Handler(Looper.getMainLooper()).post { Toast.makeText(contexto,"erro ao enviar..."+e,  Toast.LENGTH_LONG).show() }
            }
            return ""
        }

        override fun onProgressUpdate(vararg params: String?) {
            Toast.makeText(contexto,"VOU EXIBIR RESULTADO...",  Toast.LENGTH_LONG).show()
            try {
                val resultado: String? = params[0]

                // Fields are read with getString, so a reply without "sucesso" or "mensagemerro",
                // or without "nome" when sucesso is "ok", throws JSONException and ends in the
                // catch without calling back.
                if (resultado.isNullOrEmpty()) {
                    Toast.makeText(contexto, "Falha na Conexao...", Toast.LENGTH_LONG).show()
                } else {
                    //convertendo o resultado do servidor em um objeto json
                    val objjsonresposta = JSONObject(resultado)

                    val sucesso = objjsonresposta.getString("sucesso");

                    val warnig = objjsonresposta.getString("mensagemerro");


                    if (sucesso.equals("ok")) {
                        Toast.makeText(contexto, "EMAIL ENVIADO COM SUCESSO!!!", Toast.LENGTH_LONG)
                            .show()
                        Toast.makeText(contexto, "Funcionou "+objjsonresposta.getString("nome"), Toast.LENGTH_LONG).show()
                        NomeFucaoRetorno(resultado)

                    } else {
                        Toast.makeText(contexto, "Nao Funcionou", Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                Log.d("Erro: ",    e.toString())
                Toast.makeText(contexto,e.toString(),  Toast.LENGTH_LONG).show()


            }
        }
    }
    // Exibe um alertDialog com caixa de progresso
    class MeuProgressBar(var contexto: Context, var titulo: String) {

        /**
         * Holds the dialog created by ShowDialog so FecharDialog can close it; it stays null until
         * ShowDialog runs.
         */
        var mAlertDialog: AlertDialog? = null


        /**
         * Shows the progress layout in a dialog with the given title and keeps the reference; it
         * has to run on the main thread and before FecharDialog.
         */
        fun ShowDialog(){

            val Layoutf = LayoutInflater.from(contexto).inflate(
                R.layout.layout_meuprogressbar,
                null
            )
            val   Builder= AlertDialog.Builder(contexto)
            Builder.setView(Layoutf)
            Builder.setTitle(titulo)

            mAlertDialog = Builder.show()




        }

        /**
         * Calling this before ShowDialog hits the null reference, which the catch turns into a
         * toast instead of a crash.
         */
        fun FecharDialog(){

            try {
                        mAlertDialog!!.dismiss()
            } catch (e : Exception) {
                meutoast(contexto,"Erro ao Fechar ProgressBar")
            }
        }
    }

    /**
     * Shows a wait dialog, POSTs DadosJson and expects the whole response body to be the Base64
     * text of an image, which is placed into the given ImageView. The wait dialog is closed on
     * every path (success, non-200 status or exception); errors appear as a toast with the status
     * message or as an alert with the exception.
     */
    fun httpbuscabase64toimage(contexto: Context, urlString: String, DadosJson: String, imagem: ImageView){

        var meuprogress = MeuProgressBar(contexto,"Aguarde...")
        meuprogress.ShowDialog()


        try {
            val urlObj = URL(urlString) //recebe o url
            val conn = urlObj.openConnection() as HttpURLConnection
            conn.requestMethod = "POST" //define o metodo como post
            conn.setRequestProperty("Content-type", "application/json")
            conn.doOutput = true

            doAsync {
                try {
                    val os: OutputStream = conn.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))


                    writer.write(DadosJson)

                    writer.flush()
                    writer.close()
                    os.close()

                    if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                        val resultado = conn.inputStream.bufferedReader().readText()

                        uiThread {
                            // The image is set before the wait dialog closes; a body that cannot
                            // be decoded clears the image through imputarbase64toimagem.
                            imputarbase64toimagem(contexto, imagem, resultado)
                            meuprogress.FecharDialog()
                        }

                    } else {
                        val mensagem = conn.responseMessage.toString()
                        uiThread {
                            meuprogress.FecharDialog()
                            meutoast(contexto, mensagem)
                        }
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    uiThread {
                        meuprogress.FecharDialog()
                        meualert(contexto, "Erro ao Enviar", e.toString(), "ok")
                    }
                }

            }


        } catch (e: Exception) {
            meuprogress.FecharDialog()
            meualert(contexto, "Erro ao Enviar", e.toString(), "ok")


        }
    }
    // Verificar Conexao Internet Disponivel
    fun ConexaoDisponivel(context: Context): Boolean {
        // Reports whether the active network uses Wi-Fi, cellular or Ethernet; it does not test
        // whether the internet is actually reachable, and any other transport counts as no
        // connection.
        val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork exists from API 23, so newer devices check NetworkCapabilities while older
        // ones fall back to the deprecated NetworkInfo type; no active network returns false on
        // both paths.
        if (Build.VERSION.SDK_INT >= 23) {
            val network: Network = connectivityManager.activeNetwork ?: return false
            val actNw: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)     ->  true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->  true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->  true
                else                                                       ->  false
            }
        } else {
            connectivityManager.activeNetworkInfo?.run {
                return when (type) {
                    ConnectivityManager.TYPE_MOBILE   -> true
                    ConnectivityManager.TYPE_WIFI     -> true
                    ConnectivityManager.TYPE_ETHERNET -> true
                    else                              -> false
                }
            }
        }
        return false
    }

    /**
     * POSTs JSON and passes to the callback on the main thread either the response body or text
     * starting with "Erro", so callers tell failure apart only by that prefix. Without a
     * connection it shows an alert and returns without calling the callback at all.
     */
    fun sendHTTPData(contexto: Context,urlpath: String,jsonString: String,NomeFucaoRetornoJson: (retornoDados:String?) -> Unit){



        if(!ConexaoDisponivel(contexto)){
            meualert(contexto,"Acessando Web","Sem Conexao com a a Internet","OK")
            return
        }
        try {
            var url = URL(urlpath)

            doAsync {
                val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
                var retorno:String=""
                try {
                    urlConnection.requestMethod = "POST"
                    urlConnection.setRequestProperty("Content-type", "application/json")
                    // Both timeouts are 300000 ms, five minutes each for connecting and for
                    // waiting on data.
                    urlConnection.connectTimeout = 300000 // 5 minutos
                    urlConnection.readTimeout = 300000
                    urlConnection.doOutput = true
                    val os: OutputStream = urlConnection.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                    writer.write(jsonString)
                    writer.flush()
                    writer.close()
                    os.close()

                    if(urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                        retorno = urlConnection.inputStream.bufferedReader().readText()
                    }
                    else{
                        retorno="Erro ao Conectar "+urlConnection.responseMessage.toString()
                    }

                } catch (e: Exception){
                    retorno="Erro "+e.toString()

                } finally {
                    // Disconnect runs on every path before the callback, since any body has
                    // already been read into retorno.
                    urlConnection.disconnect()
                }
                uiThread {
                    NomeFucaoRetornoJson(retorno)
                }
            }

        }catch (e: java.lang.Exception){
            // Setup failures such as a malformed URL land here on the calling thread, and the
            // callback then runs synchronously after the dialog is shown.
            meudialogfragment(contexto,"ERRO",e.toString())
            NomeFucaoRetornoJson("Erro "+e.toString())
        }

    }

    /**
     * Like activity_to_bitmapbase64 with a fixed white background but at JPEG quality 50, giving
     * smaller Base64 text; drawing the view is inside the try here, though creating the bitmap
     * still throws for a zero-sized view.
     */
    fun View_To_BitmapBase64(contexto: Context,view: View):String{
        var defaultColor: Int= Color.rgb(255,255,255)

        var retorno: String = ""
        var width = view.width
        var height = view.height
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(defaultColor) // Cor de fundo de todo o canvas

        try {
            view.draw(canvas)
            val baos = ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 50,baos)
            val imageBytes = baos.toByteArray();
            retorno = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        } catch (e: Exception) {
            Toast.makeText(contexto, e.toString(), Toast.LENGTH_LONG).show()
        }

        return retorno
    }

    /**
     * Posts JSON on a worker thread and gives the callback the response body with each line
     * followed by "\n". An invalid URL throws MalformedURLException to the caller right away,
     * before any thread work; an exception inside the worker ends the task without calling the
     * callback.
     */
    @Throws(MalformedURLException::class)
    fun HttpPostAsyncCall(
        contexto: Context,
        UrlServer: String,
        jsonData: String,
        NomeFucaoRetorno: (String?) -> Unit

    ) {
        // A new executor per call gives concurrent calls their own threads instead of queuing them
        // behind each other.
        val service = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        val url =
            URL(UrlServer)
        service.execute {
            val httpConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
            httpConnection.doOutput = true
            httpConnection.doInput = true
            httpConnection.requestMethod = "POST"
            httpConnection.setRequestProperty("Content-Type", "application/json")
            httpConnection.setRequestProperty("Accept", "application/json")
            val outputStreamWriter =
                OutputStreamWriter(httpConnection.outputStream)
            outputStreamWriter.write(jsonData)
            outputStreamWriter.flush()
            var result = StringBuilder()
            // Reading the response code completes the request; a status of 400 or more makes
            // inputStream throw, ending the task without a callback.
            httpConnection.responseCode
            val responseInputStream =
                InputStreamReader(
                    httpConnection.inputStream
                )
            val bufferedReader =
                BufferedReader(
                    responseInputStream
                )
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                result.append(line)
                result.append("\n")
                line = bufferedReader.readLine()

            }
            // devolve o resultado ao chamador na thread principal
            handler.post { NomeFucaoRetorno(result.toString()) }
        }
        // The queued call still runs; the worker thread ends after it.
        service.shutdown()



    }

}
