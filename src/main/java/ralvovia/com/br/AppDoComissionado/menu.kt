/*
 * Inflates the menu layout and makes BtnPreCadastro start PreCadastro with a plain intent that
 * carries no extras.
 */
package ralvovia.com.br.AppDoComissionado

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class menu : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu)
        findViewById<Button>(R.id.BtnPreCadastro).setOnClickListener {
            startActivity(Intent(this, PreCadastro::class.java))
        }
    }
}
