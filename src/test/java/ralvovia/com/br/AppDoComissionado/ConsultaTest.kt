/*
 * Exercises the listing screen DadosComissao and the detail screen PreCadastroConsulta against
 * records written straight into Servidores' storage. Before each test the storage is emptied and
 * user 7 is logged in. Four records and one JPEG photo for record 1 are then saved, so the day and
 * user filters can be checked against known data. The first test lists, changes the day, rejects a
 * bad date and opens a row. The second reads a person record and a company record. The third
 * points the app at an address with no server and counts the failure toasts.
 */
package ralvovia.com.br.AppDoComissionado

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar
import kotlinx.android.synthetic.main.precadastroconsulta.*
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas
import servidor.Servidores

@RunWith(RobolectricTestRunner::class)
class ConsultaTest {
    /**
     * This is DataSistema's day with every dash turned into a slash. It matches what the date
     * field shows at start and what the records below store.
     */
    private val hoje = funcoesbasicas.DataSistema().replace('-', '/')

    /**
     * Builds one record in the shape the app reads. Each free-text field holds "<field> de
     * <nome>", so an assertion can tell field and record apart; for example, pai of José da Silva
     * reads "pai de José da Silva". fisica picks SIM or NAO and a CPF-shaped or CNPJ-shaped
     * number.
     */
    private fun registro(id: String, usuario: String, dia: String, nome: String, fisica: Boolean) = JSONObject().apply {
        for (campo in listOf("pai", "mae", "nascimento", "identidade", "identidadeemissor", "inscricaoestadual", "numero",
                "referenciaendereco", "complemento", "email", "celular", "telefones", "obs", "latlng")) {
            put(campo, "$campo de $nome")
        }
        // The registration time is fixed at 10:00:00 after the given day, and the list row shows
        // this value whole.
        put("id", id).put("idusuariounirede", usuario).put("nome", nome).put("dataregistroandroid", "$dia 10:00:00")
        put("clientepessoafisica", if (fisica) "SIM" else "NAO").put("cpf", if (fisica) "123.456.789-01" else "12.345.678/0001-99")
        put("cep", "12345-678").put("strendereco", "Rua das Flores").put("strbairro", "Centro").put("strcidade", "Campinas").put("struf", "SP")
    }

    @Before
    fun antes() {
        // prepararAmbiente ends logged out, so logar must follow to make user 7 the owner the
        // screens filter by.
        prepararAmbiente()
        logar()
        // Records 1 and 3 match today and user 7. Record 2 differs only by day and record 4 only
        // by user, so each filter is checked on its own.
        val registros = JSONArray().put(registro("1", "7", hoje, "José da Silva", true)).put(registro("2", "7", "01/12/2026", "Antiga", true))
            .put(registro("3", "7", hoje, "Empresa Ltda", false)).put(registro("4", "12", hoje, "De Outro Agente", true))
        File(Servidores.armazenamento(), "precadastros.json").writeText(registros.toString())
        // A real 30x20 JPEG, base64-encoded on one line via NO_WRAP, gives the detail screen bytes
        // it can decode into an image.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val foto = JSONObject().put("idclienteprecadastro", "1").put("dataregistro", "$hoje 10:00:00")
            .put("imagembase64", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP))
        File(Servidores.armazenamento(), "fotos.json").writeText(JSONArray().put(foto).toString())
    }

    /** Each row as the app's adapter binds it. */
    private fun linhas(lista: RecyclerView): List<View> {
        // Creates a holder of view type 0 for each position and binds it directly, so rows are
        // read without layout or scrolling.
        val adaptador = lista.adapter!!
        return (0 until adaptador.itemCount).map { posicao ->
            adaptador.createViewHolder(lista, 0).also { adaptador.bindViewHolder(it, posicao) }.itemView
        }
    }

    private fun nomes(lista: RecyclerView) = linhas(lista).map { it.findViewById<TextView>(R.id.txtnome).text.toString() }

    @Test
    fun listaOsPreCadastrosDoDiaDoUsuario() {
        val tela = Robolectric.buildActivity(DadosComissao::class.java).setup().get()
        val data = tela.findViewById<EditText>(R.id.TxtDataAListar)
        assertEquals(hoje, data.text.toString())
        val lista = tela.findViewById<RecyclerView>(R.id.recyclerView)
        // The list loads only on BtnAtualizar, and the adapter is set once the background answer
        // arrives; hence the wait for a non-null adapter.
        tela.findViewById<ImageView>(R.id.BtnAtualizar).performClick()
        esperar { lista.adapter != null }
        // Only today's records of user 7 remain, in the order they were stored.
        assertEquals(listOf("José da Silva", "Empresa Ltda"), nomes(lista))
        val linha = linhas(lista)[0]
        assertTrue(textos(linha).containsAll(listOf("$hoje 10:00:00", "SP", "Rua das Flores", "Campinas", "Centro", "12345-678")))

        // BtnCalendario opens a dialog. Setting its CalendarView date and tapping BtnAplicarData
        // writes the day as 01/12/2026 into the date field.
        tela.findViewById<ImageView>(R.id.BtnCalendario).performClick()
        val calendario = ultimoDialogo()!!
        val dia = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 1) }
        calendario.findViewById<CalendarView>(R.id.MeuCalendario).date = dia.timeInMillis
        calendario.findViewById<ImageView>(R.id.BtnAplicarData).performClick()
        assertEquals("01/12/2026", data.text.toString())
        tela.findViewById<ImageView>(R.id.BtnAtualizar).performClick()
        esperar { lista.adapter!!.itemCount == 1 }
        assertEquals(listOf("Antiga"), nomes(lista))

        // The thirty-first of February does not exist, so the refresh answers with the format
        // dialog. The list still holds record 2, which the click below uses.
        data.setText("31022026")
        tela.findViewById<ImageView>(R.id.BtnAtualizar).performClick()
        assertTrue(textosDoDialogo().contains("Informe no Formato DD-MM-YYYY"))

        linhas(lista)[0].performClick()
        // Tapping a row starts the detail activity with the record's id in the idprecad extra.
        assertEquals("2", shadowOf(tela).nextStartedActivity.getStringExtra("idprecad"))
    }

    @Test
    fun mostraUmPreCadastroComSuasFotos() {
        val fisica = Robolectric.buildActivity(PreCadastroConsulta::class.java,
            android.content.Intent().putExtra("idprecad", "1")).setup().get()
        // The wait covers both the name and a single photo row, since each fills at its own
        // moment.
        esperar { fisica.TxtNome.text.toString() == "José da Silva" && fisica.RecicleFotosConsulta.childCount == 1 }
        assertTrue(fisica.RadPessoaFisica.isChecked)
        assertEquals("123.456.789-01", fisica.TxtCpf.text.toString())
        // A SIM record keeps the CNPJ section hidden and copies each field into its own view.
        assertEquals(View.GONE, fisica.LinearCnpj.visibility)
        assertEquals("pai de José da Silva", fisica.TxtPai.text.toString())
        assertEquals("latlng de José da Silva", fisica.Txtlatlng.text.toString())
        fisica.RecicleFotosConsulta.getChildAt(0).findViewById<ImageView>(R.id.ImagemDoc).performClick()
        assertNotNull(ultimoDialogo()!!.findViewById<ImageView>(R.id.ImagemDoc).drawable)

        val juridica = Robolectric.buildActivity(PreCadastroConsulta::class.java,
            android.content.Intent().putExtra("idprecad", "3")).setup().get()
        esperar { juridica.TxtNome.text.toString() == "Empresa Ltda" }
        // A NAO record leaves RadPessoaFisica unchecked, fills TxtCnpj, shows
        // linearinscricaoestadual and hides linearpai.
        assertEquals(false, juridica.RadPessoaFisica.isChecked)
        assertEquals("12.345.678/0001-99", juridica.TxtCnpj.text.toString())
        assertEquals(View.VISIBLE, juridica.linearinscricaoestadual.visibility)
        assertEquals(View.GONE, juridica.linearpai.visibility)
    }

    @Test
    fun servidorForaDoArAvisaNaListaENaConsulta() {
        // Nothing answers at this address, as the ConnectException check below shows.
        enderecoservidor = "127.0.0.3"
        val tela = Robolectric.buildActivity(DadosComissao::class.java).setup().get()
        tela.findViewById<ImageView>(R.id.BtnAtualizar).performClick()
        esperar { ShadowToast.shownToastCount() == 1 }
        // The record and its photos are asked for apart, and each failure shows its own toast.
        Robolectric.buildActivity(PreCadastroConsulta::class.java, android.content.Intent().putExtra("idprecad", "1")).setup()
        // One toast from the list plus one for each failed request of the detail screen makes
        // three.
        esperar { ShadowToast.shownToastCount() == 3 }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"))
        // After the failure the list never gets an adapter.
        assertEquals(null, tela.findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }
}
