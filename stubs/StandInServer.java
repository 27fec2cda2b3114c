/*
 * Stand-in for the servers that the program calls and that can't be had here: worldweatheronline
 * (tz.ashx and weather.ashx), Google's translate and detect addresses (URLCONSTANTS) and the update
 * host (Version.ver, LASTVERSION.ZIP). The program reaches it as its HTTP proxy,
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so every http:// address arrives here with
 * its host and path, and it answers by path. No translation engine is served, so a translation is
 * only the text marked with its target language.
 *
 * Start: java -cp "target/classes:target/lib/*" StandInServer [port] [dataDir]
 * (defaults 8089 and stubs/data).
 */
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class StandInServer {

    private static final String NO_LOCATION = "<data><error><msg>Unable to find any matching weather location"
            + " to the query submitted!</msg></error></data>";

    private static LanguageDetector detector;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("StandInServer on 127.0.0.1:" + port + ", data in " + dataDir.getAbsolutePath());
    }

    private static void answer(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            query.put(nameAndValue[0], nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
        }
        switch (path) {
            case "/free/v1/tz.ashx":
                send(exchange, 200, localTime(query.get("q")));
                break;
            case "/free/v1/weather.ashx":
                File weather = new File(dataDir, "weather/" + query.get("q") + ".xml");
                send(exchange, 200, weather.isFile() ? Files.readAllBytes(weather.toPath()) : NO_LOCATION.getBytes(StandardCharsets.UTF_8));
                break;
            case "/translate_a/t":
                send(exchange, 200, ("[" + query.get("tl") + "] " + query.get("text")).getBytes(StandardCharsets.UTF_8));
                break;
            case "/uds/GlangDetect":
                send(exchange, 200, detect(query.get("q")).getBytes(StandardCharsets.UTF_8));
                break;
            default:
                File file = new File(dataDir, path);
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        }
    }

    private static byte[] localTime(String city) {
        // A city is found only when some Java zone ID ends with "/" plus its name, so "London"
        // matches Europe/London, while a city without a zone ID of its own gets the no-location
        // error, which the real service would not give for a known place.
        Optional<String> zone = ZoneId.getAvailableZoneIds().stream().filter(id -> id.endsWith("/" + city)).findFirst();
        if (!zone.isPresent()) {
            return NO_LOCATION.getBytes(StandardCharsets.UTF_8);
        }
        String localTime = LocalDateTime.now(ZoneId.of(zone.get())).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return ("<data><time_zone><localtime>" + localTime + "</localtime></time_zone></data>").getBytes(StandardCharsets.UTF_8);
    }

    private static synchronized String detect(String text) throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build();
        }
        com.google.common.base.Optional<LdLocale> locale = detector.detect(CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
        return locale.isPresent() ? locale.get().getLanguage() : "";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
