/*
 * Drives the Login activity through six checks: the date-time and version it shows, and a good
 * login that fills the logged-in user's globals and opens menu. It also covers each way a login
 * fails and the menu opening PreCadastro with that user. Finally it checks how executePost and
 * HttpPostAssynkTask report failures. Each test starts logged out with the stored records emptied.
 */
package ralvovia.com.br.AppDoComissionado

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ralvovia.com.br.AppDoComissionado.Funcoesasicas.funcoesbasicas

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun antes() = prepararAmbiente()

    /**
     * Uses a fresh Login for each attempt and returns right after the tap. The request runs in the
     * background, so callers wait for its outcome.
     */
    private fun entrar(usuario: String, senha: String): Login {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText(usuario)
        login.findViewById<EditText>(R.id.password).setText(senha)
        login.findViewById<Button>(R.id.btnlogin).performClick()
        return login
    }

    @Test
    fun mostraDataHoraEVersao() {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        val tela = textos(login.window.decorView)
        assertTrue(tela.toString(), tela.contains("Versão: 1.0"))
        // Only the shape of the date-time is checked (two, two and four digits, then a time), so
        // the test does not depend on the clock.
        assertTrue(tela.toString(), tela.any { it.matches(Regex("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}")) })
    }

    @Test
    fun credenciaisCertasAbremOMenu() {
        val login = entrar("agente", "senha123")
        // The server's answer arrives in the background, and success shows as menu being the next
        // started activity.
        esperar { shadowOf(login).nextStartedActivity?.component?.className == menu::class.java.name }
        // Name and id come from the server's answer for agente, and the username and password are
        // kept as typed.
        assertEquals("Agente de Teste", nomeusuariologado)
        assertEquals("7", idusuariouniredelogado)
        assertEquals("agente", usernameusuariologado)
        assertEquals("senha123", senhausuariologado)
    }

    @Test
    fun camposVaziosSenhaErradaESemServidor() {
        // Empty fields are rejected on the click itself, so these toasts can be read without
        // waiting.
        entrar("", "senha123")
        assertEquals("Informe Seu Nome de Usuario", ShadowToast.getTextOfLatestToast())
        entrar("agente", "")
        assertEquals("Informe Sua Senha Pessoal", ShadowToast.getTextOfLatestToast())
        entrar("agente", "errada")
        esperar { ShadowToast.getTextOfLatestToast() == "Usuário ou senha inválidos" }
        // A rejected password leaves the globals as prepararAmbiente cleared them.
        assertEquals("", usernameusuariologado)
        // Nothing answers at this address, so the login ends in the Erro Login dialog.
        enderecoservidor = "127.0.0.3"
        entrar("agente", "senha123")
        esperar { textosDoDialogo().contains("Erro Login") }
    }

    @Test
    fun menuAbreOPreCadastroComOUsuarioLogado() {
        val login = entrar("agente", "senha123")
        esperar { shadowOf(login).nextStartedActivity != null }
        val menu = Robolectric.buildActivity(menu::class.java).setup().get()
        menu.findViewById<Button>(R.id.BtnPreCadastro).performClick()
        val aberta = shadowOf(menu).nextStartedActivity
        assertEquals(PreCadastro::class.java.name, aberta.component!!.className)
        // The form is built from the menu's own intent and shows the logged-in user's name and id.
        val form = Robolectric.buildActivity(PreCadastro::class.java, aberta).setup().get()
        val tela = textos(form.window.decorView)
        assertTrue(tela.toString(), tela.containsAll(listOf("Agente de Teste", "7")))
    }

    @Test
    fun enviosPorPostAvisamAsFalhas() {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        val credenciais = """{"username":"agente","password":"senha123"}"""
        var resposta: String? = null
        // A status other than 200 reaches the callback as an error.
        funcoesbasicas.executePost("https://127.0.0.1/desconhecido", credenciais) { resposta = it }
        esperar { resposta != null }
        // The error text is ERRO-> followed by the HTTP status message.
        assertEquals("ERRO-> Not Found", resposta)
        // So does a server that can't be reached.
        resposta = null
        funcoesbasicas.executePost("https://127.0.0.3/servidor", credenciais) { resposta = it }
        esperar { resposta != null }
        assertTrue(resposta, resposta!!.startsWith("ERRO-> java.net.ConnectException"))
        // The AsyncTask version reports the same failure as a toast rather than through a
        // callback.
        funcoesbasicas.HttpPostAssynkTask(login) {}.execute("https://127.0.0.3/servidor", credenciais)
        esperar { ShadowToast.getTextOfLatestToast()?.startsWith("erro ao enviar...java.net.ConnectException") == true }
    }
}
