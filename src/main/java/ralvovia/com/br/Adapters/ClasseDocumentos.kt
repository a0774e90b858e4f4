package ralvovia.com.br.Adapters

/*__________________ Classe das imagens registradas ______________________*/
class ClasseDocumentos (
                            var dataregistro :String="",
                            var imagembase64 :String=""
){
}
