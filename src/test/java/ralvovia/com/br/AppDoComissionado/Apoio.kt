package ralvovia.com.br.AppDoComissionado

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servidor.Servidores

/** The stand-ins running and the app pointed at them, as the start and every test need. */
fun iniciarStubs() {
    Servidores.iniciar()
    enderecoservidor = "127.0.0.1"
    // Normal permissions, granted by Android at install.
    conceder(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
}

/** What every test starts from: iniciarStubs with the stored records emptied and nobody logged in. */
fun prepararAmbiente() {
    iniciarStubs()
    Servidores.armazenamento().listFiles()?.forEach { it.delete() }
    logar("", "", "", "")
}

fun conceder(vararg permissoes: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissoes)

fun logar(usuario: String = "agente", senha: String = "senha123", nome: String = "Agente de Teste", id: String = "7") {
    usernameusuariologado = usuario
    senhausuariologado = senha
    nomeusuariologado = nome
    idusuariouniredelogado = id
}

/** Runs the main looper until condicao holds, while background work (doAsync, AsyncTask) ends. */
fun esperar(condicao: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condicao()) return
        Thread.sleep(25)
    }
    fail("condição não alcançada; último toast: ${ShadowToast.getTextOfLatestToast()}; diálogo: ${textosDoDialogo()}")
}

fun textos(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { textos(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

fun ultimoDialogo(): Dialog? = ShadowDialog.getLatestDialog()

fun textosDoDialogo(): String = ultimoDialogo()?.let { textos(it.window!!.decorView).joinToString(" | ") } ?: ""
