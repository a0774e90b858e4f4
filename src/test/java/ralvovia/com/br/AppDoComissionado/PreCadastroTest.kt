/*
 * Drives the PreCadastro form end to end. It covers filling the form as a person or a company, the
 * input masks and the order of the field checks, and adding photos from camera and gallery up to
 * five. It also covers viewing and deleting photos, clearing the form, looking up an address by
 * CEP, and sending the record with its photos. Each test starts with user 7 logged in, camera and
 * storage permissions granted, and a freshly built form. Sends are checked by reading the JSON the
 * server wrote to its storage.
 */
package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.android.synthetic.main.pre_cadastro.*
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servidor.Servidores

@RunWith(RobolectricTestRunner::class)
class PreCadastroTest {
    /**
     * The form is rebuilt before every test, so no photos or text carry over from one test to the
     * next.
     */
    private lateinit var form: PreCadastro

    @Before
    fun antes() {
        prepararAmbiente()
        logar()
        conceder(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        form = Robolectric.buildActivity(PreCadastro::class.java).setup().get()
    }

    /**
     * A 60x40 bitmap of one colour, so photos from different calls can be told apart.
     */
    private fun bitmap(cor: Int) = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(cor) }

    /** The camera app's answer, as Android hands it back for request 101. */
    private fun fotografar(cor: Int = Color.RED) {
        // BtnFotografar must start an ACTION_IMAGE_CAPTURE intent. The reply puts the bitmap in
        // the data extra, which is where a camera thumbnail arrives.
        form.BtnFotografar.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.action)
        shadowOf(form).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().putExtra("data", bitmap(cor)))
    }

    /**
     * Sets raw digits and lets the form's masks format them. fisica picks the person fields, or
     * else TxtCnpj and TxtInscricaoEstadual.
     */
    private fun preencher(fisica: Boolean) {
        form.TxtNome.setText("José da Silva")
        if (fisica) {
            form.TxtPai.setText("João")
            form.TxtMae.setText("Ana")
            form.TxtCpf.setText("12345678901")
            form.TxtNascimento.setText("01021990")
            form.TxtIdentidade.setText("1234567")
            form.txtEmissor.setText("SSP")
        } else {
            form.TxtCnpj.setText("12345678000199")
            form.TxtInscricaoEstadual.setText("99887766")
        }
        form.TxtCep.setText("12345678")
        for ((campo, valor) in listOf(form.TxtEndereco to "Rua das Flores", form.TxtNumero to "10", form.TxtUf to "SP",
                form.TxtCidade to "Campinas", form.TxtBairro to "Centro", form.TxtComplmento to "Casa",
                form.TxtReferencia to "Perto da praça", form.TxtEmail to "jose@exemplo.com", form.TxtCelular to "11987654321",
                form.TxtTelefones to "1133334444", form.txtobs to "Cliente novo")) {
            campo.setText(valor)
        }
    }

    /**
     * Validation runs on the click itself, so the message dialog is read without waiting.
     */
    private fun mensagemAoEnviar(): String {
        form.btnEnviarPreCadastro.performClick()
        return ultimoDialogo()!!.findViewById<android.widget.EditText>(R.id.txtmensagemmeudialog).text.toString()
    }

    /**
     * Taps the positive button, then idles the main looper so the work posted by the click runs
     * before the assertions.
     */
    private fun confirmar() {
        (ultimoDialogo() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enviaOFormularioComFotoELocalizacao() {
        preencher(fisica = true)
        fotografar()
        form.atualizar_localizacao.performClick()
        val local = shadowOf(form).nextStartedActivityForResult
        // Location is requested with code 102, and its result carries the point in the latlng
        // extra.
        assertEquals(102, local.requestCode)
        shadowOf(form).receiveResult(local.intent, Activity.RESULT_OK, Intent().putExtra("latlng", "-23.5/-46.6"))
        assertEquals("-23.5/-46.6", form.Txtlatlng.text.toString())
        form.btnEnviarPreCadastro.performClick()
        // The send runs in the background, and success is reported in a dialog.
        esperar { textosDoDialogo().contains("Envio bem Sucedido. ") }

        val registro = JSONArray(File(Servidores.armazenamento(), "precadastros.json").readText()).getJSONObject(0)
        assertEquals("José da Silva", registro.getString("nome"))
        // The masks reach the server formatted: 12345678901 becomes 123.456.789-01, 01021990
        // becomes 01/02/1990 and 11987654321 becomes (11)987654321.
        assertEquals("123.456.789-01", registro.getString("cpf"))
        assertEquals("SIM", registro.getString("clientepessoafisica"))
        assertEquals("01/02/1990", registro.getString("nascimento"))
        assertEquals("12345-678", registro.getString("cep"))
        assertEquals("(11)987654321", registro.getString("celular"))
        assertEquals("-23.5/-46.6", registro.getString("latlng"))
        assertEquals("7", registro.getString("idusuariounirede"))
        val foto = JSONArray(File(Servidores.armazenamento(), "fotos.json").readText()).getJSONObject(0)
        // The photo is tied to the new record by its id and carries the same base64 the form
        // keeps.
        assertEquals(registro.getString("id"), foto.getString("idclienteprecadastro"))
        assertEquals(form.listafotos[0].imagembase64, foto.getString("imagembase64"))

        // A wrong password makes the server refuse the same send, and its message shows in a
        // dialog.
        senhausuariologado = "errada"
        form.btnEnviarPreCadastro.performClick()
        esperar { textosDoDialogo().contains("Usuário ou senha inválidos") }

        // No server: the progress dialog closes and the failure is shown.
        enderecoservidor = "127.0.0.3"
        form.btnEnviarPreCadastro.performClick()
        esperar { textosDoDialogo().contains("ConnectException") }
        assertTrue(textosDoDialogo().startsWith("Baixa Os"))
        // No dialog showing Aguarde... is left open after the failure.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && textos(it.window!!.decorView).contains("Aguarde...") })
    }

    @Test
    fun paraNoPrimeiroCampoVazioConformeOTipoDePessoa() {
        // Each send stops at the first missing field, which for a person is Nome and then Pai.
        assertEquals("Informe o Nome", mensagemAoEnviar())
        form.TxtNome.setText("José")
        assertEquals("Informe o Pai", mensagemAoEnviar())
        preencher(fisica = true)
        form.txtEmissor.setText("")
        assertEquals("Informe o Emissor da Identidade", mensagemAoEnviar())
        // Four digits fail the CEP check, which wants nine characters: eight digits and the dash
        // the mask adds.
        form.TxtCep.setText("1234")
        form.txtEmissor.setText("SSP")
        assertEquals("Informe o Cep com 9 (nove) Dígitos", mensagemAoEnviar())

        // Tapping the checked RadPessoaFisica unchecks it and switches to a company: LinearCnpj
        // shows, linearpai hides and TxtCpf is cleared.
        form.RadPessoaFisica.performClick()
        assertFalse(form.RadPessoaFisica.isChecked)
        assertEquals(View.VISIBLE, form.LinearCnpj.visibility)
        assertEquals(View.GONE, form.linearpai.visibility)
        assertEquals("", form.TxtCpf.text.toString())
        form.TxtNome.setText("Empresa Ltda")
        assertEquals("Informe O CNPJ", mensagemAoEnviar())
        form.TxtCnpj.setText("12345678000199")
        // The CNPJ mask turns 14 digits into 12.345.678/0001-99.
        assertEquals("12.345.678/0001-99", form.TxtCnpj.text.toString())
        assertEquals("Informe a Inscrição Estadual", mensagemAoEnviar())
        // A second tap switches back to the person fields.
        form.RadPessoaFisica.performClick()
        assertEquals(View.GONE, form.LinearCnpj.visibility)
        assertEquals(View.VISIBLE, form.linearmae.visibility)
    }

    @Test
    fun fotosDaCameraEDaGaleriaAteCinco() {
        fotografar()
        val galeria = Uri.parse("content://media/internal/images/media/1")
        val png = ByteArrayOutputStream().also { bitmap(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form.contentResolver).registerInputStream(galeria, ByteArrayInputStream(png.toByteArray()))
        form.BtnBuscarDaGaleria.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        // The gallery is opened with code 103, and the picked image is read through the content
        // resolver from the registered stream.
        assertEquals(103, pedido.requestCode)
        shadowOf(form).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(galeria))
        assertEquals(2, form.listafotos.size)
        // Each photo is stamped with DataSistema at the moment it is added.
        assertEquals(ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas.DataSistema(), form.listafotos[1].dataregistro)
        // One camera photo, one gallery photo and four more camera attempts make six; the sixth is
        // refused with a toast, leaving five.
        repeat(4) { fotografar(Color.GREEN) }
        assertEquals(5, form.listafotos.size)
        assertEquals("Permitida Somente até cinco fotos", ShadowToast.getTextOfLatestToast())

        // The RecyclerView lays out its rows on the looper, so the test waits for row 0.
        esperar { form.RecicleDocumentos.findViewHolderForAdapterPosition(0) != null }
        val linha = form.RecicleDocumentos.findViewHolderForAdapterPosition(0)!!.itemView
        linha.findViewById<ImageView>(R.id.ImagemDoc).performClick()
        // Tapping a thumbnail opens a viewer dialog with the image set as its background, and
        // BtnSairVerImagem closes it.
        assertNotNull(ultimoDialogo()!!.findViewById<ImageView>(R.id.ImagemDoc).background)
        ultimoDialogo()!!.findViewById<ImageView>(R.id.BtnSairVerImagem).performClick()
        val segunda = form.listafotos[1]
        // Deleting asks first. Once confirmed, row 0 is gone and the former second photo moves to
        // the front.
        linha.findViewById<ImageView>(R.id.BtnExcluirFoto).performClick()
        assertTrue(textosDoDialogo().contains("Confirma a Exclusão"))
        confirmar()
        assertEquals(4, form.listafotos.size)
        assertEquals(segunda, form.listafotos[0])
    }

    @Test
    fun limparPerguntaEEsvaziaTudo() {
        preencher(fisica = true)
        fotografar()
        form.Txtlatlng.text = "-23.5/-46.6"
        // Clearing asks Confirma? and, once confirmed, empties the photos, the adapter, the
        // location and the text fields.
        form.btnlimpartela.performClick()
        assertTrue(textosDoDialogo().contains("Confirma?"))
        confirmar()
        assertEquals(0, form.listafotos.size)
        assertEquals(0, form.RecicleDocumentos.adapter!!.itemCount)
        assertEquals("", form.Txtlatlng.text.toString())
        for (campo in listOf(form.TxtNome, form.TxtCpf, form.TxtCep, form.TxtEndereco, form.TxtEmail, form.txtobs)) {
            assertEquals("", campo.text.toString())
        }
    }

    @Test
    fun buscaOEnderecoPeloCep() {
        form.TxtCep.setText("1234")
        form.BtmBuscarPeloCep.performClick()
        // A CEP shorter than eight digits is refused with a toast.
        assertEquals("CEP precisa ter 8 Digitos", ShadowToast.getTextOfLatestToast())
        form.TxtCep.setText("12345678")
        // The CEP mask inserts the dash after five digits.
        assertEquals("12345-678", form.TxtCep.text.toString())
        form.BtmBuscarPeloCep.performClick()
        // The lookup fills street, district, city and state in the background, so the test waits
        // for the street.
        esperar { form.TxtEndereco.text.toString() == "Rua das Flores" }
        assertEquals("Centro", form.TxtBairro.text.toString())
        assertEquals("Campinas", form.TxtCidade.text.toString())
        assertEquals("SP", form.TxtUf.text.toString())
    }
}
