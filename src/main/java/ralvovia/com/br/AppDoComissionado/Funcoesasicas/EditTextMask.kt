package ralvovia.com.br.AppDoComissionado.Funcoesasicas

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextMask {

    /**
     * Puts the digits typed or set into the '#' places of mask, with its other characters between
     * them; a literal is only written when a digit follows it, and digits past the mask are dropped.
     */
    fun iniciar(editText: EditText, mask: String) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val digitos = s.filter { it.isDigit() }
                val formatado = StringBuilder()
                var i = 0
                for (c in mask) {
                    if (i >= digitos.length) break
                    formatado.append(if (c == '#') digitos[i++] else c)
                }
                // The replace calls this again, and then the text already matches.
                if (formatado.toString() != s.toString()) s.replace(0, s.length, formatado)
            }
        })
    }
}
