/*
 * Tests three location features. The first is capturing the client's point through
 * EnviarLatLngClienteWebService and handing it back to PreCadastro. The second is showing that
 * point on MostrarNoMapa, with its zoom menu and a permission granted late. The third is decoding
 * and drawing a route with funcoesbasicas. Each test starts from an emptied environment with user
 * 7 logged in and both location permissions granted; the permission test denies them again itself.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.pre_cadastro.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

@RunWith(RobolectricTestRunner::class)
class LocalizacaoTest {
    @Before
    fun antes() {
        prepararAmbiente()
        logar()
        conceder(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun capturaALocalizacaoDoClienteParaOPreCadastro() {
        // GPS must be enabled in the shadow LocationManager for the capture screen to receive the
        // simulated fix below.
        val gerenciador = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(gerenciador).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val form = Robolectric.buildActivity(PreCadastro::class.java).setup().get()
        form.atualizar_localizacao.performClick()
        // The capture screen is built from the very intent PreCadastro sent, so its result can be
        // fed back to the form as Android would.
        val pedido = shadowOf(form).nextStartedActivityForResult
        val tela = Robolectric.buildActivity(EnviarLatLngClienteWebService::class.java, pedido.intent).setup().get()
        // Before any fix arrives the screen shows a searching dialog, with the spelling the app
        // uses.
        esperar { textosDoDialogo().contains("Busca Sua Localizção Atual") }

        shadowOf(gerenciador).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5; longitude = -46.6 })
        tela.findViewById<ImageView>(R.id.BtnRefreshBuscaLocCli).performClick()
        val coordenada = tela.findViewById<TextView>(R.id.txtcoordenadacliente)
        // The coordinate shows latitude and longitude joined by a slash, so -23.5 and -46.6 give
        // "-23.5/-46.6"; trim drops any padding around it.
        esperar { coordenada.text.toString().trim() == "-23.5/-46.6" }
        tela.findViewById<ImageView>(R.id.BtnEnviarLatLngCliente).performClick()
        tela.findViewById<ImageView>(R.id.BtnSair).performClick()
        // Exiting after sending finishes the screen with RESULT_OK.
        assertTrue(tela.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(tela).resultCode)
        // Delivering that result to the form copies the coordinate into Txtlatlng.
        shadowOf(form).receiveResult(pedido.intent, shadowOf(tela).resultCode, shadowOf(tela).resultIntent)
        assertEquals(coordenada.text.toString(), form.Txtlatlng.text.toString())
    }

    @Test
    fun mostraOClienteNoMapaEAlternaOZoom() {
        // The point travels as one string, latitude then longitude, separated by a slash.
        val intent = Intent(RuntimeEnvironment.getApplication(), MostrarNoMapa::class.java).putExtra("Stringlatlngcliente", "-23.5/-46.6")
        val tela = Robolectric.buildActivity(MostrarNoMapa::class.java, intent).setup().get()
        var mapa: GoogleMap? = null
        (tela.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { mapa = it }
        // getMapAsync answers later, so the test waits for the map.
        esperar { mapa != null }
        // The map holds one marker at the parsed point with the casa_do_cliente icon, and the
        // camera centres on it at zoom 10.
        val marcador = mapa!!.markers.single()
        assertEquals(LatLng(-23.5, -46.6), marcador.position)
        assertEquals(R.drawable.casa_do_cliente, marcador.icon!!.resourceId)
        assertEquals(LatLng(-23.5, -46.6), mapa!!.cameraTarget)
        assertEquals(10f, mapa!!.cameraZoom)

        // The options menu is built by hand and passed in. mostrarzoom is handled, returning true,
        // and turns zoom controls on; esconderzoom turns them off.
        val menu = MenuBuilder(tela)
        tela.onCreateOptionsMenu(menu)
        assertTrue(tela.onOptionsItemSelected(menu.findItem(R.id.mostrarzoom)))
        assertTrue(mapa!!.uiSettings.isZoomControlsEnabled)
        tela.onOptionsItemSelected(menu.findItem(R.id.esconderzoom))
        assertFalse(mapa!!.uiSettings.isZoomControlsEnabled)
    }

    @Test
    fun mapaMostraOClienteQuandoAPermissaoChega() {
        val permissoes = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With the permissions denied, the map gets no marker and the activity requests them with
        // code 42.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*permissoes)
        val intent = Intent(RuntimeEnvironment.getApplication(), MostrarNoMapa::class.java).putExtra("Stringlatlngcliente", "-23.5/-46.6")
        val tela = Robolectric.buildActivity(MostrarNoMapa::class.java, intent).setup().get()
        var mapa: GoogleMap? = null
        (tela.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { mapa = it }
        esperar { mapa != null }
        assertTrue(mapa!!.markers.isEmpty())
        assertEquals(42, shadowOf(tela).lastRequestedPermission.requestCode)
        // The user grants the request.
        conceder(*permissoes)
        // The result carries the same code 42 the activity asked with, and the marker then appears
        // on the map already shown.
        tela.onRequestPermissionsResult(42, permissoes, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(LatLng(-23.5, -46.6), mapa!!.markers.single().position)
    }

    @Test
    fun tracaARotaDecodificandoOsPontos() {
        // The encoded polyline of the format's own documentation: deltas with both signs.
        assertEquals(listOf(LatLng(38.5, -120.2), LatLng(40.7, -120.95), LatLng(43.252, -126.453)),
            funcoesbasicas.decodePolyLine("_p~iF~ps|U_ulLnnqC_mqNvxq`@"))
        val tela = Robolectric.buildActivity(Login::class.java).setup().get()
        // A bare GoogleMap object is enough, since buildJSONRouteToMap draws into whatever map it
        // is given.
        val mapa = GoogleMap()
        // This is the smallest answer the route parser reads: one route, one leg with its
        // distance, and one step with the encoded points.
        val rota = """{"routes":[{"legs":[{"distance":{"value":900},"steps":[{"polyline":{"points":"_p~iF~ps|U_ulLnnqC_mqNvxq`@"}}]}]}]}"""
        funcoesbasicas.buildJSONRouteToMap(tela, rota, mapa)
        // The destination marker, at the last decoded point, comes before the origin marker at the
        // first point.
        assertEquals(listOf(LatLng(43.252, -126.453), LatLng(38.5, -120.2)), mapa.markers.map { it.position })
        // Each consecutive pair of points becomes its own polyline, so three points give two
        // segments.
        assertEquals(listOf(listOf(LatLng(38.5, -120.2), LatLng(40.7, -120.95)), listOf(LatLng(40.7, -120.95), LatLng(43.252, -126.453))),
            mapa.polylines.map { it.points })
        assertEquals(LatLng(38.5, -120.2), mapa.cameraTarget)

        // A route list with nothing in it shows the route error dialog.
        funcoesbasicas.buildJSONRouteToMap(tela, """{"routes":[]}""", mapa)
        assertTrue(textosDoDialogo().contains("Erro ao Traçar Rota"))
    }
}
