/*
 * Calls the route and address lookups of funcoesbasicas against the servers started by
 * prepararAmbiente, and checks what they return and draw on a map.
 */
package ralvovia.com.br.AppDoComissionado

import android.widget.EditText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

@RunWith(RobolectricTestRunner::class)
class MapasGoogleTest {
    /**
     * Login serves only as the Context and dialog host for the lookups.
     */
    private lateinit var tela: Login

    @Before
    fun antes() {
        prepararAmbiente()
        tela = Robolectric.buildActivity(Login::class.java).setup().get()
    }

    @Test
    fun buscaARotaEDesenhaNoMapa() {
        val partida = LatLng(-23.55, -46.634)
        val chegada = LatLng(-22.90561, -47.06083)
        // "nada" marks that no answer has come yet, since the callback may deliver null.
        var rota: String? = "nada"
        funcoesbasicas.buscarrota(tela, partida, chegada) { rota = it }
        esperar { rota != "nada" }
        val mapa = GoogleMap()
        funcoesbasicas.buildJSONRouteToMap(tela, rota, mapa)
        // With two points the route is one segment from origin to destination, and the destination
        // marker comes first.
        assertEquals(listOf(chegada, partida), mapa.markers.map { it.position })
        assertEquals(listOf(listOf(partida, chegada)), mapa.polylines.map { it.points })

        // The same service over http, its answer shown whole in a dialog.
        funcoesbasicas.BuscaRotaJson(tela, partida, chegada)
        esperar { textosDoDialogo().startsWith("Resultdo busca") }
        val texto = ultimoDialogo()!!.findViewById<EditText>(R.id.txtmensagemmeudialog).text.toString()
        assertEquals("OK", JSONObject(texto).getString("status"))
    }

    @Test
    fun buscaOEnderecoMaisProximoDoPonto() {
        var endereco: String? = "nada"
        funcoesbasicas.buscaendereco(tela, LatLng(-22.906, -47.061)) { endereco = it }
        esperar { endereco != "nada" }
        assertEquals("Rua das Flores - Centro, Campinas - SP, 12345-678, Brasil", endereco)

        // An unreadable point: the service answers INVALID_REQUEST with no results.
        endereco = "nada"
        funcoesbasicas.buscaendereco(tela, LatLng(Double.NaN, -47.061)) { endereco = it }
        esperar { endereco != "nada" }
        // With no results the callback receives null rather than an empty string.
        assertNull(endereco)
    }
}
