/*
 * Plain stand-in for Google Play services maps (a renderer that Robolectric has not):
 * SupportMapFragment shows a blank area and hands its GoogleMap to getMapAsync's callback on the
 * main looper; GoogleMap keeps the markers, polylines, camera target and zoom and UI settings it
 * was given so a run can read them.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class CameraUpdate(val alvo: LatLng?, val zoom: Float?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    @JvmStatic
    fun zoomTo(zoom: Float) = CameraUpdate(null, zoom)
}

class UiSettings {
    var isZoomControlsEnabled = true
    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
}

class GoogleMap {
    val uiSettings = UiSettings()
    val markers = ArrayList<Marker>()
    val polylines = ArrayList<Polyline>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 2f
        private set

    fun clear() {
        markers.clear()
        polylines.clear()
    }

    fun addMarker(options: MarkerOptions): Marker? =
        Marker(options.posicao, options.titulo, options.icone).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline(options.pontos.toList(), options.largura, options.cor, options.geodesica).also { polylines.add(it) }

    fun moveCamera(update: CameraUpdate) {
        update.alvo?.let { cameraTarget = it }
        update.zoom?.let { cameraZoom = it }
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)
}

class SupportMapFragment : Fragment() {
    private val mapa = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(0xFFCFE3C8.toInt()) }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(mapa) }
    }
}
