package ralvovia.com.br.AppDoComissionado

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the stand-ins, launches the launcher activity Login under Robolectric
 * as Android would, prints the texts on its screen and saves the window as target/tela-login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IniciarApp {
    @Test
    fun iniciar() {
        iniciarStubs()
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tela = login.window.decorView
        println("Tela de ${login.javaClass.simpleName}:")
        textos(tela).forEach { println("  $it") }
        val imagem = Bitmap.createBitmap(tela.width, tela.height, Bitmap.Config.ARGB_8888)
        tela.draw(Canvas(imagem))
        File("target/tela-login.png").outputStream().use { imagem.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Imagem da tela: target/tela-login.png")
    }
}
