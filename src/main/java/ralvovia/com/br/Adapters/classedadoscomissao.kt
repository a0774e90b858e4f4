/*
 * Holds one registration record as 25 read-only String properties with no defaults, so every value
 * must be given at construction, in order unless named. Adapter_DadosComissionado shows seven of
 * them in each row and passes id to PreCadastroConsulta when a row is tapped. The adapter does not
 * read the other properties.
 */
package ralvovia.com.br.Adapters

class classedadoscomissao(
                          val id: String,
                          val idusuariounirede: String,
                          val nome: String,
                          val pai: String,
                          val mae: String,
                          val cpf: String,
                          val clientepessoafisica: String,
                          val nascimento: String,
                          val identidade: String,
                          val identidadeemissor: String,
                          val inscricaoestadual: String,
                          val cep: String,
                          val numero: String,
                          val struf: String,
                          val strcidade: String,
                          val strbairro: String,
                          val referenciaendereco: String,
                          val complemento: String,
                          val email: String,
                          val celular: String,
                          val telefones: String,
                          val obs: String,
                          val dataregistroandroid: String,
                          val strendereco: String,
                          val latlng: String
) {
}
