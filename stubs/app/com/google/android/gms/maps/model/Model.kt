/*
 * Plain stand-in for Google Play services maps (a renderer and a device service that Robolectric
 * has not): the model classes the app builds. Nothing is drawn; GoogleMap keeps what it is given.
 */
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double) {
    override fun toString() = "lat/lng: ($latitude,$longitude)"
}

class BitmapDescriptor(val resourceId: Int?, val hue: Float?)

object BitmapDescriptorFactory {
    const val HUE_GREEN = 120f
    const val HUE_BLUE = 240f

    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun defaultMarker(hue: Float) = BitmapDescriptor(null, hue)
}

class MarkerOptions {
    var posicao: LatLng? = null
    var titulo: String? = null
    var icone: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { posicao = latLng }
    fun title(title: String?) = apply { titulo = title }
    fun icon(icon: BitmapDescriptor?) = apply { icone = icon }
}

class Marker(val position: LatLng?, val title: String?, val icon: BitmapDescriptor?)

class PolylineOptions {
    val pontos = ArrayList<LatLng>()
    var largura = 10f
    var cor = 0xFF000000.toInt()
    var geodesica = false

    fun add(vararg points: LatLng) = apply { pontos.addAll(points) }
    fun width(width: Float) = apply { largura = width }
    fun color(color: Int) = apply { cor = color }
    fun geodesic(geodesic: Boolean) = apply { geodesica = geodesic }
}

class Polyline(val points: List<LatLng>, val width: Float, val color: Int, val isGeodesic: Boolean)
