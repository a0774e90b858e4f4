/*
 * Stand-in for the Google Maps web services that funcoesbasicas calls (maps.googleapis.com, which
 * can't be reached here), computing each answer from the request:
 * - /maps/api/directions/json: a straight route from origin to destination, one leg whose
 *   distance.value is the great-circle distance in metres and one step whose polyline holds both
 *   points in the encoded polyline format;
 * - /maps/api/geocode/json: the formatted_address of the entry of dados/enderecos.json nearest to
 *   latlng.
 * A missing or unreadable coordinate gives "status": "INVALID_REQUEST" with an empty list.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapasGoogle implements HttpHandler {
    private static final double RAIO_DA_TERRA = 6371008.8;

    private final File enderecos;

    public MapasGoogle(File enderecos) {
        this.enderecos = enderecos;
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        Map<String, String> parametros = new HashMap<>();
        String consulta = troca.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            String[] partes = par.split("=", 2);
            parametros.put(URLDecoder.decode(partes[0], StandardCharsets.UTF_8),
                    partes.length == 2 ? URLDecoder.decode(partes[1], StandardCharsets.UTF_8) : "");
        }
        try {
            switch (troca.getRequestURI().getPath()) {
                case "/maps/api/directions/json":
                    Servidores.responder(troca, 200, rota(coordenada(parametros.get("origin")),
                            coordenada(parametros.get("destination"))).toString());
                    break;
                case "/maps/api/geocode/json":
                    Servidores.responder(troca, 200, endereco(coordenada(parametros.get("latlng"))).toString());
                    break;
                default:
                    Servidores.responder(troca, 404, "{\"status\": \"NOT_FOUND\"}");
            }
        } catch (JSONException e) {
            Servidores.responder(troca, 500, "{\"status\": \"UNKNOWN_ERROR\"}");
        }
    }

    /** "lat,lng" in degrees, or null when it is missing, unreadable or out of range. */
    private static double[] coordenada(String texto) {
        String[] partes = texto == null ? new String[0] : texto.split(",");
        if (partes.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(partes[0].trim());
            double lng = Double.parseDouble(partes[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject rota(double[] origem, double[] destino) throws JSONException {
        JSONArray rotas = new JSONArray();
        if (origem != null && destino != null) {
            StringBuilder pontos = new StringBuilder();
            long[] anterior = {0, 0};
            for (double[] ponto : new double[][] {origem, destino}) {
                for (int i = 0; i < 2; i++) {
                    long valor = Math.round(ponto[i] * 1e5);
                    codificar(valor - anterior[i], pontos);
                    anterior[i] = valor;
                }
            }
            JSONObject passo = new JSONObject().put("polyline", new JSONObject().put("points", pontos.toString()));
            JSONObject perna = new JSONObject()
                    .put("distance", new JSONObject().put("value", Math.round(distancia(origem, destino))))
                    .put("steps", new JSONArray().put(passo));
            rotas.put(new JSONObject().put("legs", new JSONArray().put(perna)));
        }
        return new JSONObject().put("status", rotas.length() > 0 ? "OK" : "INVALID_REQUEST").put("routes", rotas);
    }

    /** One value of the encoded polyline format: the signed delta in 1e-5 degrees, 5 bits a character. */
    private static void codificar(long delta, StringBuilder saida) {
        long resto = delta < 0 ? ~(delta << 1) : delta << 1;
        while (resto >= 0x20) {
            saida.append((char) ((0x20 | (resto & 0x1f)) + 63));
            resto >>= 5;
        }
        saida.append((char) (resto + 63));
    }

    /** Great-circle distance in metres (haversine). */
    private static double distancia(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * RAIO_DA_TERRA * Math.asin(Math.sqrt(h));
    }

    private JSONObject endereco(double[] ponto) throws IOException, JSONException {
        JSONArray resultados = new JSONArray();
        if (ponto != null) {
            JSONArray lista = new JSONArray(Files.readString(enderecos.toPath()));
            JSONObject maisPerto = null;
            double menor = Double.MAX_VALUE;
            for (int i = 0; i < lista.length(); i++) {
                JSONObject entrada = lista.getJSONObject(i);
                double d = distancia(ponto, new double[] {entrada.getDouble("lat"), entrada.getDouble("lng")});
                if (d < menor) {
                    menor = d;
                    maisPerto = entrada;
                }
            }
            if (maisPerto != null) {
                resultados.put(new JSONObject().put("formatted_address", maisPerto.getString("formatted_address")));
            }
        }
        return new JSONObject().put("status", resultados.length() > 0 ? "OK" : "INVALID_REQUEST").put("results", resultados);
    }
}
