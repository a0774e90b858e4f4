/*
 * Starts the stand-ins of stubs/servidor on this machine, once per JVM: the company server on
 * 127.0.0.1 (https on 443, as the app calls it), viaCEP on 127.0.0.2:443 and the Google Maps web services
 * on 127.0.0.4 (http on 80, https on 443), which the JVM's hosts file (dados/hosts,
 * -Djdk.net.hosts.file) gives to viacep.com.br and maps.googleapis.com. All speak TLS with the key in
 * the keystore that the system properties stubs.keystore and stubs.senha name; the JVM that runs the
 * app trusts it through javax.net.ssl.trustStore.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servidores {
    public static final File DADOS = new File("stubs/servidor/dados");

    private Servidores() {
    }

    /** Folder of the company server's stored records: the system property stubs.dados. */
    public static File armazenamento() {
        return new File(System.getProperty("stubs.dados", "target/stubs-dados"));
    }

    public static synchronized void iniciar() throws Exception {
        if (System.getProperty("stubs.iniciados") != null) {
            return;
        }
        char[] senha = System.getProperty("stubs.senha").toCharArray();
        KeyStore chaves = KeyStore.getInstance("JKS");
        try (InputStream arquivo = new FileInputStream(System.getProperty("stubs.keystore"))) {
            chaves.load(arquivo, senha);
        }
        KeyManagerFactory gerentes = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        gerentes.init(chaves, senha);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(gerentes.getKeyManagers(), null, null);

        ServidorEmpresa empresa = new ServidorEmpresa(new File(DADOS, "usuarios.json"), armazenamento());
        MapasGoogle mapas = new MapasGoogle(new File(DADOS, "enderecos.json"));
        List<HttpServer> servidores = List.of(
                servidor("127.0.0.1", 443, tls, "/", empresa),
                servidor("127.0.0.2", 443, tls, "/ws/", new ViaCep(new File(DADOS, "ceps.json"))),
                servidor("127.0.0.4", 80, null, "/maps/api/", mapas),
                servidor("127.0.0.4", 443, tls, "/maps/api/", mapas));
        servidores.forEach(HttpServer::start);
        System.setProperty("stubs.iniciados", "sim");
    }

    /** Bound to endereco:porta, with TLS when tls is given, handing caminho to tratador; not started yet. */
    private static HttpServer servidor(String endereco, int porta, SSLContext tls, String caminho, HttpHandler tratador)
            throws IOException {
        InetSocketAddress local = new InetSocketAddress(endereco, porta);
        HttpServer servidor;
        if (tls == null) {
            servidor = HttpServer.create(local, 0);
        } else {
            HttpsServer seguro = HttpsServer.create(local, 0);
            seguro.setHttpsConfigurator(new HttpsConfigurator(tls));
            servidor = seguro;
        }
        servidor.createContext(caminho, tratador);
        return servidor;
    }

    static void responder(HttpExchange troca, int codigo, String json) throws IOException {
        byte[] corpo = (json + "\n").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(codigo, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }
}
