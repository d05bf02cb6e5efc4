/*
 * Stand-in for the three lyric services the app asks, which can't be reached here: Zing's song
 * info API (api.mp3.zing.vn/api/mobile/sync/getsonginfo, JSON with "lyrics_file") and the file
 * it links to, Ttpod's lp.music.ttpod.com/lrc/down (JSON with data.lrc), and Baidu's
 * box.zhangmen.baidu.com/x search (XML with count and lrcid) with its GB2312 files under /bdlrc/.
 * A small HTTP server on 127.0.0.1 over a plain socket (the JDK's HttpServer refuses the raw JSON
 * that Zing's request carries in its query). The app keeps its own addresses and reaches it
 * through the JVM's http.proxyHost/http.proxyPort. Each service answers from its own folder of
 * .lrc files named "<artist> - <title>.lrc", matching title and artist with case and spaces
 * ignored; a song it doesn't have gets that service's empty answer.
 */
package standin;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class LyricServicesStandIn implements Runnable {
    private final ServerSocket socket;
    private final Thread thread;
    private final File zing;
    private final File ttpod;
    private final File baidu;

    /**
     * Starts serving; a null folder is a service that knows no song.
     */
    public LyricServicesStandIn(File zing, File ttpod, File baidu) throws IOException {
        this.zing = zing;
        this.ttpod = ttpod;
        this.baidu = baidu;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this, "lyric-services");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /**
     * Returns once the port is really closed: a close only takes effect when accept returns.
     */
    public void stop() throws Exception {
        socket.close();
        thread.join();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                client.setSoTimeout(5000);
                serve(client);
            } catch (Exception e) {
                // a closed socket ends the loop; a bad request only drops its connection
            }
        }
    }

    private void serve(Socket client) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
        String target = in.readLine().split(" ")[1];
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        // Proxied requests name the whole URL: http://host/path?query
        String host = target.substring(7, target.indexOf('/', 7));
        String path = target.substring(7 + host.length());
        String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
        path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;

        if (path.equals("/api/mobile/sync/getsonginfo")) {
            JSONObject request = new JSONObject(param(query, "requestdata"));
            File[] files = list(zing);
            int i = find(files, decode(request.getString("title")), decode(request.getString("artist")));
            JSONObject answer = new JSONObject();
            if (i >= 0) {
                answer.put("lyrics_file", "http://" + host + "/lyrics/" + URLEncoder.encode(files[i].getName(), "UTF-8"));
            }
            send(client, 200, "application/json", answer.toString().getBytes("UTF-8"));
        } else if (path.startsWith("/lyrics/")) {
            File file = new File(zing, decode(path.substring(8)));
            send(client, file.isFile() ? 200 : 404, "text/plain", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        } else if (path.equals("/lrc/down")) {
            File[] files = list(ttpod);
            int i = find(files, decode(param(query, "title")), decode(param(query, "artist")));
            JSONObject data = new JSONObject();
            if (i >= 0) {
                data.put("lrc", new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
            }
            send(client, 200, "application/json", new JSONObject().put("data", data).toString().getBytes("UTF-8"));
        } else if (path.equals("/x")) {
            // title={title}$${artist}$$$$
            String[] words = param(query, "title").split("\\$\\$");
            int i = find(list(baidu), decode(words[0]), words.length > 1 ? decode(words[1]) : "");
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><count>" + (i >= 0 ? 1 : 0) + "</count>"
                    + (i >= 0 ? "<url><lrcid>" + (i + 1) + "</lrcid></url>" : "") + "</result>";
            send(client, 200, "text/xml", xml.getBytes("UTF-8"));
        } else if (path.matches("/bdlrc/\\d+/\\d+\\.lrc")) {
            File[] files = list(baidu);
            int id = Integer.parseInt(path.replaceAll(".*/(\\d+)\\.lrc", "$1"));
            boolean found = id >= 1 && id <= files.length && id / 100 == Integer.parseInt(path.split("/")[2]);
            send(client, found ? 200 : 404, "text/plain; charset=GB2312",
                    found ? new String(Files.readAllBytes(files[id - 1].toPath()), "UTF-8").getBytes("GB2312") : new byte[0]);
        } else {
            send(client, 404, "text/plain", new byte[0]);
        }
    }

    private static File[] list(File dir) {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".lrc"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static int find(File[] files, String title, String artist) {
        for (int i = 0; i < files.length; i++) {
            if (key(files[i].getName()).equals(key(artist + " - " + title + ".lrc"))) {
                return i;
            }
        }
        return -1;
    }

    private static String key(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("\\s", "");
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static String decode(String text) throws IOException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static void send(Socket client, int status, String type, byte[] body) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }
}
