// Stand-in server for the dictionary's online services, which can't be had here: the remote configuration
// (config.example, config-mirror.example), the ads configuration (vendor-one.example, vendor-two.example), the
// key configuration (keys.example), online pronunciation (tts.example: Debian's espeak-ng speaks the word),
// online translation (translate.example: word by word from a small word list) with the brand definition
// (vendor-two.example/dict-def/), and the looked-up-words collector (collector.example, which keeps each POST).
// It is a plain JDK HttpsServer on 127.0.0.1:443 with a self-signed certificate made at start by the JDK's
// keytool for the names in the hosts file beside it; the JVM that runs the app trusts that certificate and
// resolves those names to 127.0.0.1 through -Djdk.net.hosts.file (pom.xml's surefire argLine). The data it
// serves are the files beside it (standin.dir, default stubs/standin). See README.md, "Stand-in server".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandIn {

    /** One request the server received. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A form field of the body (POST) or of the query (GET), URL-decoded; null when absent. */
        public String param(String name) {
            return form("POST".equals(method) ? body : query).get(name);
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    public static final int PORT = 443;
    private static final String PASS = "standin";
    private static StandIn running;

    private final File dir;
    private final HttpsServer server;
    private final Map<String, List<Request>> requests = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> changes = new ConcurrentHashMap<>();
    private final Map<String, Integer> answers = new ConcurrentHashMap<>();

    private StandIn(File dir) throws Exception {
        this.dir = dir;
        File work = Files.createTempDirectory("standin").toFile();
        work.deleteOnExit();
        File store = certificate(work, hostNames());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASS.toCharArray());
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        // The JVM that runs the app trusts this certificate (HttpsURLConnection's default factory).
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        Certificate cert = keys.getCertificate("standin");
        trusted.setCertificateEntry("standin", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        route("config", "/eng-tur/config.txt", this::config);
        route("ads-config", "/ads-config/", this::adsConfig);
        route("key-config", "/key-config/", this::keyConfig);
        route("tts", "/v1/speak", this::speak);
        route("tts", "/v2/speak", this::speak);
        route("tts", "/v3/speak", this::speak);
        route("translate", "/translate", this::translate);
        route("definition", "/dict-def/", this::definition);
        route("collector", "/s.php", this::collect);
        server.start();
    }

    /**
     * Starts the server (once per JVM; later calls return the running one, reset) and makes this JVM trust it.
     * Call it before the app's first activity is built.
     */
    public static synchronized StandIn start() throws Exception {
        if (running == null) {
            running = new StandIn(new File(System.getProperty("standin.dir", "stubs/standin")));
        }
        running.reset();
        return running;
    }

    /** Stops the server. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Forgets the requests received, the changes made to the served files and the forced answers. */
    public void reset() {
        requests.clear();
        changes.clear();
        answers.clear();
    }

    /**
     * Changes one key of a served key=value file ("config.txt", "ads-config.txt", "key-config.txt") for the
     * requests that follow; a null value takes the key out.
     */
    public void set(String file, String key, String value) {
        changes.computeIfAbsent(file, f -> new ConcurrentHashMap<>()).put(key, value == null ? "\u0000" : value);
    }

    /** Every request to host is answered with status (as a failing service would); 0 serves normally again. */
    public void answer(String host, int status) {
        if (status == 0) {
            answers.remove(host);
        } else {
            answers.put(host, status);
        }
    }

    /** The requests a route received, oldest first: config, ads-config, key-config, tts, translate, definition, collector. */
    public List<Request> requests(String route) {
        return new ArrayList<>(requests.getOrDefault(route, new ArrayList<>()));
    }

    public int count(String route) {
        return requests.getOrDefault(route, new ArrayList<>()).size();
    }

    private interface Handler {
        void handle(Request request, HttpExchange exchange) throws Exception;
    }

    private void route(String name, String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                String host = exchange.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath(),
                        exchange.getRequestURI().getRawQuery(), body);
                requests.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>()).add(request);
                Integer status = answers.get(host);
                if (status != null) {
                    reply(exchange, status, "text/plain", "stand-in: forced answer\n");
                } else {
                    handler.handle(request, exchange);
                }
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", e + "\n");
            } finally {
                exchange.close();
            }
        });
    }

    // configuration (config.example, config-mirror.example): the file as it is kept, with the changes a test made
    private void config(Request request, HttpExchange exchange) throws IOException {
        reply(exchange, 200, "text/plain", served("config.txt"));
    }

    // ads configuration: picked by app bundle and device type, as the query names them
    private void adsConfig(Request request, HttpExchange exchange) throws IOException {
        Map<String, String> query = form(request.query);
        if (query.get("device_type") == null || query.get("app_bundle") == null) {
            reply(exchange, 400, "text/plain", "device_type and app_bundle are required\n");
            return;
        }
        String config = served("ads-config.txt");
        if (!values(config).containsKey("VERIFY=" + query.get("app_bundle"))) {
            reply(exchange, 404, "text/plain", "no ads configuration for " + query.get("app_bundle") + "\n");
            return;
        }
        reply(exchange, 200, "text/plain", config);
    }

    // key configuration: the voice and translation keys the other routes accept
    private void keyConfig(Request request, HttpExchange exchange) throws IOException {
        reply(exchange, 200, "text/plain", served("key-config.txt"));
    }

    private List<String> keys(String name) throws IOException {
        String value = values(served("key-config.txt")).get(name);
        List<String> keys = new ArrayList<>();
        if (value != null) {
            for (String k : value.split("\\|")) {
                keys.add(k);
            }
        }
        return keys;
    }

    // pronunciation: /v2/speak?q=&tl= (token, no key), /v3/speak?text=&lang=&key=, /v1/speak?text=&lang=&appId=;
    // espeak-ng speaks the text into a WAV file
    private void speak(Request request, HttpExchange exchange) throws Exception {
        Map<String, String> query = form(request.query);
        String text = query.containsKey("q") ? query.get("q") : query.get("text");
        String lang = query.containsKey("tl") ? query.get("tl") : query.get("lang");
        String key = request.path.startsWith("/v3/") ? query.get("key") : request.path.startsWith("/v1/") ? query.get("appId") : null;
        if (text == null || text.trim().isEmpty() || lang == null) {
            reply(exchange, 400, "text/plain", "text and language are required\n");
            return;
        }
        if (!request.path.startsWith("/v2/") && !keys("voice_key").contains(key)) {
            reply(exchange, 403, "text/plain", "unknown key\n");
            return;
        }
        // The app keeps a download whose link names google.com as MP3, any other as WAV; espeak-ng writes WAV only.
        if ((request.path + "?" + request.query).contains("google.com")) {
            reply(exchange, 406, "text/plain", "only audio/wav is made here\n");
            return;
        }
        String voice = lang.toLowerCase(Locale.ROOT).replace('_', '-');
        voice = voice.equals("en") ? "en-us" : voice;
        int wpm = 175;
        try {
            wpm = Math.round(175 * Float.parseFloat(query.getOrDefault("speed", "1.0")));
        } catch (NumberFormatException e) {
        }
        File wav = File.createTempFile("speak", ".wav");
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", voice, "-s", String.valueOf(wpm), "-w", wav.getPath(), "--stdin")
                    .redirectErrorStream(true).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0 || wav.length() <= 44) {
                reply(exchange, 404, "text/plain", "no voice for " + lang + ": " + out + "\n");
                return;
            }
            reply(exchange, 200, "audio/wav", Files.readAllBytes(wav.toPath()));
        } finally {
            wav.delete();
        }
    }

    // translation: /translate?key=&from=&to=&text=, word by word from words.txt, answered as
    // {"translations":[{"text":"...","to":"tr"}]}
    private void translate(Request request, HttpExchange exchange) throws IOException {
        Map<String, String> query = form(request.query);
        String from = query.get("from");
        String to = query.get("to");
        String text = query.get("text");
        if (!keys("translate_key").contains(query.get("key"))) {
            reply(exchange, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"unknown key\"}}\n");
            return;
        }
        int side = "en".equals(from) && "tr".equals(to) ? 0 : "tr".equals(from) && "en".equals(to) ? 1 : -1;
        if (side < 0 || text == null) {
            reply(exchange, 400, "application/json", "{\"error\":{\"code\":400,\"message\":\"en-tr or tr-en, with text\"}}\n");
            return;
        }
        Map<String, String> words = new LinkedHashMap<>();
        for (String line : read("words.txt").split("\n")) {
            String[] pair = line.split("\t");
            if (pair.length == 2 && !line.startsWith("#")) {
                words.put(pair[side].toLowerCase(new Locale(from)), pair[1 - side]);
            }
        }
        Matcher m = Pattern.compile("\\p{L}+").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = words.get(m.group().toLowerCase(new Locale(from)));
            m.appendReplacement(out, Matcher.quoteReplacement(word == null ? m.group() : word));
        }
        m.appendTail(out);
        String json = out.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
        reply(exchange, 200, "application/json", "{\"translations\":[{\"text\":\"" + json + "\",\"to\":\"" + to + "\"}]}\n");
    }

    // brand definition: the text kept in brand-def.txt, as an XML <string>
    private void definition(Request request, HttpExchange exchange) throws IOException {
        String text = read("brand-def.txt").trim().replace("&", "&amp;").replace("<", "&lt;");
        reply(exchange, 200, "application/xml", "<string>" + text + "</string>\n");
    }

    // collector: keeps each form POST (requests("collector"))
    private void collect(Request request, HttpExchange exchange) throws IOException {
        if (!"POST".equals(request.method) || request.param("w") == null) {
            reply(exchange, 400, "text/plain", "a form POST with w= is expected\n");
            return;
        }
        reply(exchange, 200, "text/plain", "OK\n");
    }

    private String served(String file) throws IOException {
        Map<String, String> change = changes.getOrDefault(file, new LinkedHashMap<>());
        Map<String, String> left = new LinkedHashMap<>(change);
        StringBuilder out = new StringBuilder();
        for (String line : read(file).split("\n")) {
            int eq = line.indexOf('=');
            String key = line.startsWith("#") || eq < 0 ? null : line.substring(0, eq);
            if (key != null && change.containsKey(key)) {
                String value = left.remove(key);
                if (value != null && !value.equals("\u0000")) {
                    out.append(key).append('=').append(value).append('\n');
                }
                continue;
            }
            out.append(line).append('\n');
        }
        for (Map.Entry<String, String> e : left.entrySet()) {
            if (!e.getValue().equals("\u0000")) {
                out.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
        }
        return out.toString();
    }

    // key=value lines of a served file; VERIFY=/verify= lines are kept whole as keys
    private static Map<String, String> values(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 0) {
                continue;
            }
            values.put(line.toLowerCase(Locale.ROOT).startsWith("verify=") ? line : line.substring(0, eq), line.substring(eq + 1));
        }
        return values;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8).replace("\r", "");
    }

    private List<String> hostNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : read("hosts").split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (!line.startsWith("#") && parts.length > 1 && !parts[1].equals("localhost")) {
                names.add(parts[1]);
            }
        }
        return names;
    }

    // a self-signed certificate for every host name, made by the JDK's keytool
    private static File certificate(File work, List<String> names) throws Exception {
        File store = new File(work, "standin.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String name : names) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(name);
        }
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-J-XX:TieredStopAtLevel=1", "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "7",
                "-dname", "CN=" + names.get(0), "-ext", san.toString(), "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        return store;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
