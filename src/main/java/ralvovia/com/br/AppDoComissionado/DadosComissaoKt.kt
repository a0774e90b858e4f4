package ralvovia.com.br.AppDoComissionado

import android.content.Context

lateinit var contexto: Context
