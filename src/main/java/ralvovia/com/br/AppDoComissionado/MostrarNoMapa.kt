/*
 * Shows one client location as a marker on a Google Map. onCreate reads the "Stringlatlngcliente"
 * extra, asks for the location and network permissions, and requests the map asynchronously.
 * onMapReady stores the map, sets its gestures and, once the permissions are granted, parses the
 * "lat/lng" text and hands the point to ajustaminhalocalizacaonomapa to draw. If the permissions
 * arrive later, onRequestPermissionsResult runs onMapReady again with the map it already has. The
 * menu items change zoom controls on that same map, so they rely on onMapReady having run first.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MostrarNoMapa : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Set only in onMapReady; the menu handlers and ajustaminhalocalizacaonomapa all depend on
     * that assignment.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Zoom level that ajustaminhalocalizacaonomapa animates to after it centres the camera.
     */
    var ZoomMapa = 10f
    var permissaook = false

    lateinit var LatLngCliente : LatLng

    /**
     * Raw "lat/lng" text from the intent; when the extra is absent, toString() on null makes it
     * "null".
     */
    lateinit var Stringlatlngcliente : String

    lateinit var contexto : Context



    // ----------------------------- FUNÇAO PARA VERIFICAR PERMISSAO ----------------------------

    fun checkPermissions(): Boolean {
        // All four permissions must be granted; if any is missing, it asks for all four and
        // returns false at once, before the user answers.
        if (ContextCompat.checkSelfPermission(contexto, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            &&ContextCompat.checkSelfPermission(contexto, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
            &&ContextCompat.checkSelfPermission(contexto, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
            &&ContextCompat.checkSelfPermission(contexto, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            return true
        } else {
            requestPermissions()
        }
        return false
    }

    fun requestPermissions() {
        // Request code 42 is the value onRequestPermissionsResult matches to redraw the marker.
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE),
            42)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_mapa_empresa, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each item only flips the zoom buttons on the existing map and reports the click as
        // handled with true.
        when (item.itemId) {
            R.id.esconderzoom -> {
                mMap.uiSettings.isZoomControlsEnabled = false
                return true
            }
            R.id.mostrarzoom -> {
                mMap.uiSettings.isZoomControlsEnabled = true
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings ("deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mostrar_no_mapa)

        contexto = this

        // For example, "-23.5/-46.6" is kept as is; a missing extra becomes "null", which
        // onMapReady cannot split into two parts.
        Stringlatlngcliente = intent.getStringExtra("Stringlatlngcliente").toString()

        // --------------------------- AJUSTAR ACTIONBAR ---------------------
        supportActionBar!!.title = ""
        supportActionBar!!.subtitle = ""
        supportActionBar!!.elevation = 4.0F


        // verificar permissao
        checkPermissions()
        // The result of checkPermissions above is not used; the map loads either way and
        // onMapReady checks again.
        try {
            // Preparação para mostrar o mapa
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            // The map arrives later through onMapReady on this activity.
            mapFragment.getMapAsync(this)
        }catch (e:Exception){
            Toast.makeText(this, "$e", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears first so repeated calls leave one marker, then centres without animation and only
     * animates the zoom.
     */
    fun ajustaminhalocalizacaonomapa(latlngminhalocalizacao : LatLng){
        // LIMPAR MAPA
        mMap.clear()
        // Icone DA LOCALIZAÇÃO DO CLIENTE
        mMap.addMarker(MarkerOptions().position(latlngminhalocalizacao).title("Destino: ($latlngminhalocalizacao)").icon(BitmapDescriptorFactory.fromResource(R.drawable.casa_do_cliente)))
        // mover camera para destino
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latlngminhalocalizacao))
        // AJUSTAR ZOOM
        mMap.animateCamera(CameraUpdateFactory.zoomTo(ZoomMapa))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        mMap.uiSettings.isZoomControlsEnabled = false
        mMap.uiSettings.isRotateGesturesEnabled = true
        mMap.uiSettings.isScrollGesturesEnabled = true
        mMap.uiSettings.isTiltGesturesEnabled = true
        // verificar permissao
        if(checkPermissions()){
            val minhalocalizacao = Stringlatlngcliente.split("/")
            // Any other part count, such as "null" (one part) or "a/b/c" (three), draws nothing.
            if(minhalocalizacao.size == 2){
                val lat = minhalocalizacao[0].toDouble()
                val lng = minhalocalizacao[1].toDouble()
                ajustaminhalocalizacaonomapa(LatLng(lat,lng))
            }
        }else{
            // Without the permissions no marker is drawn until the user grants them.
            Toast.makeText(contexto, "SEM PERMISSAO ", Toast.LENGTH_LONG).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant of checkPermissions' request draws the marker that onMapReady left out.
        if (requestCode == 42 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } && ::mMap.isInitialized) {
            // Rerunning onMapReady reapplies the UI settings and draws the marker now that the
            // check passes.
            onMapReady(mMap)
        }
    }


}
