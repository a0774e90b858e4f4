/*
 * Checks under Robolectric that five generated view bindings inflate from the application context
 * and expose their views under the expected resource ids. Renaming or dropping an id in one of
 * those layouts makes this test fail.
 */
package ralvovia.com.br.AppDoComissionado

import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ralvovia.com.br.AppDoComissionado.databinding.DadoscomissaoBinding
import ralvovia.com.br.AppDoComissionado.databinding.DialogVerimgBinding
import ralvovia.com.br.AppDoComissionado.databinding.LayoutMeudialogBinding
import ralvovia.com.br.AppDoComissionado.databinding.LayoutMeuprogressbarBinding
import ralvovia.com.br.AppDoComissionado.databinding.LoginBinding

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun asCincoLigacoesInflamSeusLayouts() {
        val inflador = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val dados = DadoscomissaoBinding.inflate(inflador)
        assertEquals(R.id.TxtDataAListar, dados.TxtDataAListar.id)
        val login = LoginBinding.inflate(inflador)
        // In the login layout VersaoApp is the root view itself, so the binding's root and that
        // field are the same object.
        assertEquals(login.root, login.VersaoApp)
        assertEquals(R.id.username, login.username.id)
        assertEquals(R.id.txtmensagemmeudialog, LayoutMeudialogBinding.inflate(inflador).txtmensagemmeudialog.id)
        assertEquals(R.id.progressBar, LayoutMeuprogressbarBinding.inflate(inflador).progressBar.id)
        assertEquals(R.id.dialogimagem, DialogVerimgBinding.inflate(inflador).dialogimagem.id)
    }
}
