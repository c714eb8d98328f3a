/*
 * The backend stand-in's in-memory store: named tables of JSON records whose fields carry the names the app
 * reads, seeded from seed.json (what only an administrator would enter). Part of the stand-in for the app's
 * own server (see Backend).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The address the app's fixed host names; the proxy setting brings it here. */
    public static final String FILES_URL = "https://203.0.113.10:8080/myyy/files/";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** phone -> the captcha last sent to it */
    public final Map<String, String> captchas = new HashMap<>();
    private int counter = 1000;

    public Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
                for (JsonElement e : t.getValue().getAsJsonArray()) {
                    table(t.getKey()).add(e.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject o : table(table)) {
            if (value.equals(Backend.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Every record of the table whose field has the value. */
    public List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value.equals(Backend.str(o, field))) {
                found.add(o);
            }
        }
        return found;
    }

    /** A new unique code with the prefix, e.g. "U1001". */
    public String code(String prefix) {
        return prefix + (++counter);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded base64 image and answers its address. */
    public String saveFile(String base64) {
        String name = code("F") + ".png";
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return FILES_URL + name;
    }

    /** Keeps each image of a comma-joined base64 list and answers their comma-joined addresses. */
    public String saveFiles(String base64List) {
        StringBuilder urls = new StringBuilder();
        for (String one : base64List.split(",")) {
            if (!one.trim().isEmpty()) {
                urls.append(urls.length() > 0 ? "," : "").append(saveFile(one.trim()));
            }
        }
        return urls.toString();
    }

    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** A kept file, else one shipped beside the seed data (the seeded articles' pictures), else null. */
    public byte[] file(String name) {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        try (InputStream in = Store.class.getResourceAsStream("files/" + name)) {
            return in == null ? null : Backend.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }
}
