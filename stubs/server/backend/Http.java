package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parsing (query, form and JSON bodies), the envelope, business errors and small value helpers. */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route: reads the request and the state, answers the envelope's data (or a {@link Raw} body). */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A business error: HTTP 200 with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope (the app's "raw" beans carry code/message themselves). */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A raw paged list: {code, message, total_page, data} (pages start at 1). */
    static Raw page(List<?> all, int pageNum, int pageSize) {
        int page = Math.max(1, pageNum);
        int from = Math.min(all.size(), (page - 1) * pageSize);
        List<Object> data = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        return new Raw(map("code", 200, "message", "ok", "total", all.size(),
                "total_page", (all.size() + pageSize - 1) / pageSize, "data", data));
    }

    /** Money as a JSON number: rounded to cents, and whole amounts as integers (int fields take them). */
    static Object money(double v) {
        double r = round(v);
        return r == Math.rint(r) ? (Object) (long) r : (Object) r;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String moneyText(double v) {
        return String.format("%.2f", round(v));
    }

    /** Hours between two times, one decimal. */
    static double hours(long from, long to) {
        return Math.round(Math.max(0, to - from) / 360000.0) / 10.0;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One request: its path, parameters (query and form), JSON body and the caller resolved from the token. */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final String token;
        JsonObject body;
        State.User caller;
        final State s;

        Req(HttpExchange ex, String path, State s) throws IOException {
            this.s = s;
            this.method = ex.getRequestMethod();
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery());
            String text = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text);
            } else if (!text.trim().isEmpty()) {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
            token = blank(auth) || "null".equals(auth.trim()) ? null : auth.trim();
        }

        private void parseForm(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        JsonElement el(String k) {
            return body == null ? null : body.get(k);
        }

        /** A parameter from the query or form, else from the JSON body; null when absent. */
        String str(String k) {
            if (params.containsKey(k)) return params.get(k);
            JsonElement e = el(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int integer(String k) {
            return (int) dbl(k);
        }

        double dbl(String k) {
            String v = str(k);
            if (blank(v)) return 0;
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw fail("参数错误: " + k);
            }
        }

        /** The caller, from the token; "请先登录" when the request carries none. */
        State.User user() {
            if (caller == null) throw new Fail(401, "请先登录");
            return caller;
        }

        /** The user named by a userId parameter; it must be the token's user when there is one. */
        State.User user(String key) {
            int id = integer(key);
            if (caller != null) {
                if (id != 0 && id != caller.id) throw new Fail(403, "用户不匹配");
                return caller;
            }
            State.User u = s.user(id);
            if (u == null) throw fail("用户不存在");
            return u;
        }
    }
}
