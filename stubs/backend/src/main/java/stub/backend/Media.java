// Stand-in for the app's backend, which can't be had: the images and the video it serves itself.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /media/img/{w}x{h}/{name}.png  a plain PNG of that size (1..2048) in a colour taken from the name
 * /media/img/{name}.png          the same at 320x180
 * /media/video/{name}.mp4        a 2-second 320x180 test pattern (the same clip for every name),
 *                                with Range support so players can seek
 * /media/page/{name}.html        a plain web page headed with its name (the music portal and its exit)
 */
final class Media {
    private static final Pattern SIZED = Pattern.compile("img/(\\d{1,4})x(\\d{1,4})/([^/]+)\\.png");
    private static final Pattern PLAIN = Pattern.compile("img/([^/]+)\\.png");
    private static final Pattern PAGE = Pattern.compile("page/([\\w-]+)\\.html");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private byte[] video;

    /** The pause between the 8 parts of a video answer (the pace test hook); 0 sends it at once. */
    volatile long paceMs;

    void serve(HttpExchange ex, String path) throws IOException {
        Matcher m = SIZED.matcher(path);
        if (m.matches()) {
            png(ex, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3));
            return;
        }
        m = PLAIN.matcher(path);
        if (m.matches()) {
            png(ex, 320, 180, m.group(1));
            return;
        }
        if (path.startsWith("video/") && path.endsWith(".mp4")) {
            mp4(ex);
            return;
        }
        m = PAGE.matcher(path);
        if (m.matches()) {
            byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m.group(1)
                    + "</title></head><body><h1>" + m.group(1) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            write(ex, 200, bytes, 0, bytes.length);
            return;
        }
        BackendServer.send(ex, 404, Json.obj("error", "no such media: /media/" + path));
    }

    static byte[] solidPng(int w, int h, String name) throws IOException {
        int hash = name.hashCode();
        Color colour = Color.getHSBColor((hash & 0xffff) / 65535f, 0.45f, 0.75f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void png(HttpExchange ex, int w, int h, String name) throws IOException {
        if (w < 1 || h < 1 || w > 2048 || h > 2048) {
            BackendServer.send(ex, 400, Json.obj("error", "image size must be 1..2048"));
            return;
        }
        byte[] bytes = solidPng(w, h, name);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
        write(ex, 200, bytes, 0, bytes.length);
    }

    private synchronized byte[] video() throws IOException {
        if (video == null) {
            try (InputStream in = Media.class.getResourceAsStream("/stub/backend/media/sample.mp4")) {
                if (in == null) {
                    throw new IOException("sample.mp4 missing from the classpath");
                }
                video = in.readAllBytes();
            }
        }
        return video;
    }

    private void mp4(HttpExchange ex) throws IOException {
        byte[] bytes = video();
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            paced(ex, 200, bytes, 0, bytes.length);
            return;
        }
        int len = bytes.length;
        int start;
        int end;
        if (m.group(1).isEmpty()) {             // suffix range: last N bytes
            start = Math.max(0, len - Integer.parseInt(m.group(2)));
            end = len - 1;
        } else {
            start = Integer.parseInt(m.group(1));
            end = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(m.group(2)));
        }
        if (start >= len || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        paced(ex, 206, bytes, start, end - start + 1);
    }

    /** Writes a video answer, in 8 parts [paceMs] apart when a pace is set. */
    private void paced(HttpExchange ex, int status, byte[] bytes, int off, int len) throws IOException {
        long pace = paceMs;
        if (pace <= 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            write(ex, status, bytes, off, len);
            return;
        }
        ex.sendResponseHeaders(status, len);
        try (OutputStream os = ex.getResponseBody()) {
            int part = (len + 7) / 8;
            for (int at = off; at < off + len; at += part) {
                os.write(bytes, at, Math.min(part, off + len - at));
                os.flush();
                try {
                    Thread.sleep(pace);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void write(HttpExchange ex, int status, byte[] bytes, int off, int len) throws IOException {
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes, off, len);
        }
    }
}
