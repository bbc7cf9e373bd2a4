package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the glossary API, the media
 * host and Bitly. One HTTPS server on 127.0.0.1:443 answers for all their host names (the JVM's
 * hosts file maps them here, and the trust store holds this server's certificate):
 * <ul>
 * <li>/api/glossary/json/glossaryterm.json: the bundled terms, src/main/assets/GlossaryTerm.json;</li>
 * <li>/api/glossary/json/glossaryimages.json and /GlossaryPrivacyPolicy.json: from data/;</li>
 * <li>/images/ID_SIZE.png: the image ID.png from files/images, for any requested size;</li>
 * <li>/api/glossary/audio/ID.mp3: the audio file ID.mp3 from files/audio;</li>
 * <li>/v3/shorten?longUrl=URL: Bitly's answer, a short link made from a hash of the URL.</li>
 * </ul>
 * Anything else is a 404. The tests and the app's start run it inside their JVM.
 */
public class StandInServer {

    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9]+)_\\d+\\.png");
    private static final Pattern AUDIO = Pattern.compile("/api/glossary/audio/([A-Za-z0-9]+)\\.mp3");

    private final File mRoot;
    private final HttpsServer mServer;

    /**
     * @param root     the project folder, holding src/main/assets and stubs/server
     * @param keyStore the PKCS12 key store with the server's certificate (password changeit)
     * @param tls      the provider of the TLS implementation; in a Robolectric JVM that is Conscrypt
     */
    public StandInServer(File root, File keyStore, Provider tls, int port) throws Exception {
        mRoot = root;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", tls);
        context.init(keyManagers.getKeyManagers(), null, null);
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 16);
        mServer.setHttpsConfigurator(new HttpsConfigurator(context));
        mServer.createContext("/", this::handle);
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        File server = new File(mRoot, "stubs/server");
        Matcher image = IMAGE.matcher(path);
        Matcher audio = AUDIO.matcher(path);
        if (path.equals("/api/glossary/json/glossaryterm.json")) {
            send(exchange, "application/json", new File(mRoot, "src/main/assets/GlossaryTerm.json"));
        } else if (path.equals("/api/glossary/json/glossaryimages.json")) {
            send(exchange, "application/json", new File(server, "data/glossaryimages.json"));
        } else if (path.equals("/api/glossary/json/GlossaryPrivacyPolicy.json")) {
            send(exchange, "application/json", new File(server, "data/GlossaryPrivacyPolicy.json"));
        } else if (image.matches()) {
            send(exchange, "image/png", new File(server, "files/images/" + image.group(1) + ".png"));
        } else if (audio.matches()) {
            send(exchange, "audio/mpeg", new File(server, "files/audio/" + audio.group(1) + ".mp3"));
        } else if (path.equals("/v3/shorten")) {
            shorten(exchange, query(uri.getRawQuery()).get("longUrl"));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Answers as Bitly's /v3/shorten does, with bit.ly/ and the first 7 hex digits of the URL's
     * SHA-1.
     */
    private void shorten(HttpExchange exchange, String longUrl) throws IOException {
        if (longUrl == null || longUrl.isEmpty()) {
            send(exchange, 200, "application/json",
                    "{\"status_code\":500,\"status_txt\":\"MISSING_ARG_URI\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(longUrl.getBytes(StandardCharsets.UTF_8));
            hash = String.format("%040x", new java.math.BigInteger(1, digest)).substring(0, 7);
        } catch (Exception e) {
            throw new IOException(e);
        }
        String json = "{\"status_code\":200,\"status_txt\":\"OK\",\"data\":{\"url\":\"https://bit.ly/" + hash
                + "\",\"hash\":\"" + hash + "\",\"long_url\":\"" + longUrl.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"new_hash\":0}}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, String type, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
