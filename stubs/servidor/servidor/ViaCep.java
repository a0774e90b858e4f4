/*
 * Stand-in for viaCEP (https://viacep.com.br/ws/<cep>/json/), which can't be reached here: answers
 * from dados/ceps.json with cep, logradouro, bairro, localidade and uf; {"erro": true} for an
 * unknown CEP, and status 400 for one that hasn't 8 digits, with or without the hyphen.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViaCep implements HttpHandler {
    private final File ceps;

    public ViaCep(File ceps) {
        this.ceps = ceps;
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        String[] partes = troca.getRequestURI().getPath().split("/");
        String cep = partes.length == 4 && partes[3].equals("json") ? partes[2].replace("-", "") : "";
        if (!cep.matches("\\d{8}")) {
            Servidores.responder(troca, 400, "{\"erro\": true}");
            return;
        }
        try {
            JSONObject endereco = new JSONObject(Files.readString(ceps.toPath())).optJSONObject(cep);
            Servidores.responder(troca, 200, endereco == null ? "{\"erro\": true}" : endereco.toString());
        } catch (JSONException e) {
            Servidores.responder(troca, 500, "{\"erro\": true}");
        }
    }
}
