/*
 * Plain stand-in for Google Play services location (a device service that Robolectric has not):
 * the fused client answers with the device's last known location from Android's LocationManager,
 * GPS first, then network, and null when it has none.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient(private val context: Context) {
    val lastLocation: Task<Location>
        @SuppressLint("MissingPermission")
        get() {
            val gerenciador = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return Task(gerenciador.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: gerenciador.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
        }
}
