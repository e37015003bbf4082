// Stand-in for the app's backend, which can't be had: one request as the handlers see it.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One API request: its path, JSON body, caller and a place for extra response headers. */
final class Call {
    final String path;
    final JsonObject body;
    final Map<String, String> headers;   // lower-case names
    final String baseUrl;                // e.g. http://127.0.0.1:8089/
    final String token;                  // session token the caller sent, "" if none
    final Store store;
    final Catalogue cat;
    final Map<String, String> responseHeaders = new LinkedHashMap<>();
    Store.Account account;               // set when the token names a live session
    Store.Session session;

    Call(String path, JsonObject body, Map<String, String> headers, String baseUrl, String token,
         Store store, Catalogue cat) {
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.baseUrl = baseUrl;
        this.token = token;
        this.store = store;
        this.cat = cat;
    }

    boolean guest() {
        return account == null;
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v.trim();
    }

    // ---- body shortcuts ----

    String str(String... keys) {
        return Json.str(body, keys);
    }

    int num(int def, String... keys) {
        return Json.num(body, def, keys);
    }

    long lng(long def, String... keys) {
        return Json.lng(body, def, keys);
    }

    boolean bool(boolean def, String... keys) {
        return Json.bool(body, def, keys);
    }

    int pageNo() {
        return Math.max(1, num(1, "pageNo", "page", "pageNumber", "pageIndex"));
    }

    int pageSize() {
        int size = num(0, "size", "limit", "pageSize");
        return size > 0 ? Math.min(size, 100) : cat.setting("pageSize", 10);
    }

    // ---- media served by this server ----

    String image(int w, int h, String name) {
        return baseUrl + "media/img/" + w + "x" + h + "/" + name + ".png";
    }

    String video(String name) {
        return baseUrl + "media/video/" + name + ".mp4";
    }

    String page(String name) {
        return baseUrl + "media/page/" + name + ".html";
    }
}
