/*
 * Stand-in for the company's server (its PHP endpoints under /servidor, /app and /sistema), which
 * can't be had here. It does the real work: checks username and password of every call against
 * dados/usuarios.json, stores pre-registrations and their photos as JSON files in the folder that
 * the system property stubs.dados names, and serves them back. Every reply is one line of JSON;
 * lists are an array whose element 0 is {"sucesso", "mensagemerro"}.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServidorEmpresa implements HttpHandler {
    private static final String PASTA = "/androlidcomissionado/";
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private final File usuarios;
    private final File precadastros;
    private final File fotos;

    public ServidorEmpresa(File usuarios, File dados) {
        this.usuarios = usuarios;
        this.precadastros = new File(dados, "precadastros.json");
        this.fotos = new File(dados, "fotos.json");
        dados.mkdirs();
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        String resposta;
        synchronized (ServidorEmpresa.class) {
            try {
                JSONObject pedido = new JSONObject(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject usuario = autenticar(pedido);
                switch (caminho) {
                    case "/servidor" + PASTA + "AndroidlLOGINcOMISSIONADO.php":
                        resposta = login(usuario).toString();
                        break;
                    case "/app" + PASTA + "inserirprecadastro.php":
                        resposta = (usuario == null ? falha() : inserir(usuario, pedido)).toString();
                        break;
                    case "/servidor" + PASTA + "buscaprecadastro.php":
                        resposta = listar(usuario, pedido.optString("dataalistar")).toString();
                        break;
                    case "/sistema" + PASTA + "buscaprecadastropeloid.php":
                        resposta = buscar(usuario, pedido.optString("id")).toString();
                        break;
                    case "/sistema" + PASTA + "buscarfotoprecadastropeloid.php":
                        resposta = listarFotos(usuario, pedido.optString("idclienteprecadastro")).toString();
                        break;
                    default:
                        Servidores.responder(troca, 404, status("erro", "Endereço desconhecido").toString());
                        return;
                }
            } catch (JSONException e) {
                resposta = "{\"sucesso\":\"erro\",\"mensagemerro\":\"Pedido inválido\"}";
            }
        }
        Servidores.responder(troca, 200, resposta);
    }

    private JSONObject autenticar(JSONObject pedido) throws IOException, JSONException {
        JSONArray lista = new JSONArray(Files.readString(usuarios.toPath()));
        for (int i = 0; i < lista.length(); i++) {
            JSONObject usuario = lista.getJSONObject(i);
            if (usuario.getString("username").equals(pedido.optString("username"))
                    && usuario.getString("password").equals(pedido.optString("password"))) {
                return usuario;
            }
        }
        return null;
    }

    private static JSONObject status(String sucesso, String mensagem) throws JSONException {
        return new JSONObject().put("sucesso", sucesso).put("mensagemerro", mensagem);
    }

    private static JSONObject falha() throws JSONException {
        return status("erro", "Usuário ou senha inválidos");
    }

    private JSONObject login(JSONObject usuario) throws JSONException {
        if (usuario == null) {
            return falha();
        }
        return status("ok", "").put("nome", usuario.getString("nome"))
                .put("idusuariounirede", usuario.getString("idusuariounirede"));
    }

    private JSONObject inserir(JSONObject usuario, JSONObject pedido) throws IOException, JSONException {
        JSONArray registros = ler(precadastros);
        int id = 0;
        for (int i = 0; i < registros.length(); i++) {
            id = Math.max(id, Integer.parseInt(registros.getJSONObject(i).getString("id")));
        }
        String agora = LocalDateTime.now().format(DATA_HORA);
        JSONObject registro = new JSONObject(pedido.toString());
        registro.remove("username");
        registro.remove("password");
        registro.remove("listafoto");
        registro.put("id", String.valueOf(id + 1))
                .put("idusuariounirede", usuario.getString("idusuariounirede"))
                .put("dataregistroandroid", agora);
        registros.put(registro);
        JSONArray listaFotos = ler(fotos);
        JSONArray enviadas = pedido.optJSONArray("listafoto");
        for (int i = 0; enviadas != null && i < enviadas.length(); i++) {
            String foto = enviadas.getString(i);
            listaFotos.put(new JSONObject().put("idclienteprecadastro", String.valueOf(id + 1))
                    .put("imagembase64", foto.substring(foto.indexOf("base64,") + "base64,".length()))
                    .put("dataregistro", agora));
        }
        Files.writeString(precadastros.toPath(), registros.toString(), StandardCharsets.UTF_8);
        Files.writeString(fotos.toPath(), listaFotos.toString(), StandardCharsets.UTF_8);
        return status("ok", "Pré cadastro " + (id + 1) + " gravado");
    }

    private JSONArray listar(JSONObject usuario, String dia) throws IOException, JSONException {
        if (usuario == null) {
            return new JSONArray().put(falha());
        }
        JSONArray resposta = new JSONArray().put(JSONObject.NULL);
        JSONArray registros = ler(precadastros);
        for (int i = 0; i < registros.length(); i++) {
            JSONObject registro = registros.getJSONObject(i);
            if (doUsuario(usuario, registro) && registro.getString("dataregistroandroid").startsWith(dia + " ")) {
                resposta.put(registro);
            }
        }
        return resposta.put(0, status("ok", (resposta.length() - 1) + " pré cadastro(s) em " + dia));
    }

    private JSONArray buscar(JSONObject usuario, String id) throws IOException, JSONException {
        if (usuario == null) {
            return new JSONArray().put(falha());
        }
        JSONArray registros = ler(precadastros);
        for (int i = 0; i < registros.length(); i++) {
            JSONObject registro = registros.getJSONObject(i);
            if (doUsuario(usuario, registro) && registro.getString("id").equals(id)) {
                return new JSONArray().put(status("ok", "Pré cadastro " + id)).put(registro);
            }
        }
        return new JSONArray().put(status("erro", "Pré cadastro " + id + " não encontrado"));
    }

    private JSONArray listarFotos(JSONObject usuario, String id) throws IOException, JSONException {
        if (buscar(usuario, id).length() < 2) {
            return new JSONArray().put(usuario == null ? falha() : status("erro", "Pré cadastro " + id + " não encontrado"));
        }
        JSONArray resposta = new JSONArray().put(JSONObject.NULL);
        JSONArray lista = ler(fotos);
        for (int i = 0; i < lista.length(); i++) {
            JSONObject foto = lista.getJSONObject(i);
            if (foto.getString("idclienteprecadastro").equals(id)) {
                resposta.put(new JSONObject().put("imagembase64", foto.getString("imagembase64"))
                        .put("dataregistro", foto.getString("dataregistro")));
            }
        }
        return resposta.put(0, status("ok", (resposta.length() - 1) + " foto(s)"));
    }

    private static boolean doUsuario(JSONObject usuario, JSONObject registro) throws JSONException {
        return registro.getString("idusuariounirede").equals(usuario.getString("idusuariounirede"));
    }

    private static JSONArray ler(File arquivo) throws IOException, JSONException {
        return arquivo.exists() ? new JSONArray(Files.readString(arquivo.toPath())) : new JSONArray();
    }
}
