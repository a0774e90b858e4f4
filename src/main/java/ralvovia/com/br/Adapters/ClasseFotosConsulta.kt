/*
 * Pairs a registration date with image text; both default to empty strings.
 */
package ralvovia.com.br.Adapters

class ClasseFotosConsulta(var dataregistro :String="",
                          var imagembase64 :String="")
{
}
