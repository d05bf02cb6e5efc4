/*
 * Stand-in for Last.fm's web service (ws.audioscrobbler.com/2.0/), which can't be reached here. A
 * JDK HttpServer on 127.0.0.1 answers method=artist.getinfo in the service's XML form
 * (<lfm status="ok"><artist> with name, mbid, url, images by size, similar artists, tags and bio),
 * or <lfm status="failed"><error code="6"> for an artist it doesn't know. The app keeps its own
 * address and reaches it through the JVM's http.proxyHost/http.proxyPort. Artists come from a
 * folder of .properties files given by the run, one per artist: name, mbid, url, tags and similar
 * (comma-separated), published, summary, content, and image.small, image.medium, image.large,
 * image.extralarge, image.mega. Names match without case; similar artists take their images from
 * their own file when there is one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

public class LastFmStandIn {
    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};
    private final HttpServer server;
    private final File artists;

    public LastFmStandIn(File artists) throws IOException {
        this.artists = artists;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/2.0/", this::serve);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = param(exchange, "method");
        Properties artist = find(param(exchange, "artist"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        if (!"artist.getinfo".equalsIgnoreCase(method)) {
            xml.append("<lfm status=\"failed\"><error code=\"3\">Invalid Method - No method with that name in this package</error></lfm>");
        } else if (artist == null) {
            xml.append("<lfm status=\"failed\"><error code=\"6\">The artist you supplied could not be found</error></lfm>");
        } else {
            xml.append("<lfm status=\"ok\"><artist>");
            head(xml, artist);
            xml.append("<streamable>0</streamable><similar>");
            for (String name : list(artist, "similar")) {
                Properties other = find(name);
                if (other == null) {
                    other = new Properties();
                    other.setProperty("name", name);
                }
                xml.append("<artist>");
                head(xml, other);
                xml.append("</artist>");
            }
            xml.append("</similar><tags>");
            for (String tag : list(artist, "tags")) {
                xml.append("<tag><name>").append(esc(tag)).append("</name><url>https://www.last.fm/tag/")
                        .append(esc(URLEncoder.encode(tag, "UTF-8"))).append("</url></tag>");
            }
            xml.append("</tags><bio><published>").append(esc(artist.getProperty("published", "")))
                    .append("</published><summary>").append(esc(artist.getProperty("summary", "")))
                    .append("</summary><content>").append(esc(artist.getProperty("content", "")))
                    .append("</content></bio></artist></lfm>");
        }
        byte[] body = xml.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * name, mbid, url and the images, the part that an artist and a similar one share.
     */
    private static void head(StringBuilder xml, Properties artist) throws IOException {
        String name = artist.getProperty("name");
        xml.append("<name>").append(esc(name)).append("</name><mbid>").append(esc(artist.getProperty("mbid", "")))
                .append("</mbid><url>").append(esc(artist.getProperty("url",
                        "https://www.last.fm/music/" + URLEncoder.encode(name, "UTF-8")))).append("</url>");
        for (String size : SIZES) {
            xml.append("<image size=\"").append(size).append("\">")
                    .append(esc(artist.getProperty("image." + size, ""))).append("</image>");
        }
    }

    private Properties find(String name) throws IOException {
        File[] files = artists == null ? null : artists.listFiles((dir, file) -> file.endsWith(".properties"));
        for (int i = 0; name != null && files != null && i < files.length; i++) {
            Properties artist = new Properties();
            try (InputStream in = new FileInputStream(files[i])) {
                artist.load(new InputStreamReader(in, "UTF-8"));
            }
            if (name.trim().toLowerCase(Locale.ROOT).equals(artist.getProperty("name", "").toLowerCase(Locale.ROOT))) {
                return artist;
            }
        }
        return null;
    }

    private static String[] list(Properties artist, String key) {
        String value = artist.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    private static String param(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
