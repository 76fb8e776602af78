/*
 * Stand-in for the app's own backend, which can't be had: a small working replacement on the JDK's HttpServer,
 * listening on 127.0.0.1 only, with its state in memory and its seed data in stubs/server/seed.json. Every route
 * of the app (ApiInterface) that a screen calls is served at the host root and computed from the request and the
 * state; answers use the envelope {code, message, data} (200 = success; a business error is HTTP 200 with another
 * code and the message the app compares), except the five "raw" paged/list beans that carry code/message
 * themselves. The caller is resolved from "Authorization: Bearer <token>"; an unknown or expired token gets
 * HTTP 401, and auth/appRefreshToken swaps a known one for a new one. It also stands in for the SMS gateway (codes
 * are printed to stdout) and for the Alipay/WeChat servers (payloads are made from the order, and such payments
 * stay unpaid: nothing here marks them paid by itself). Aliyun OSS and its STS service: OssRoutes (ossUrl(), sts/token).
 *
 * Run alone (port, optional seed path; -Dexec.args would also replace the pom's prebuild arguments, so use exec.arguments):
 *   mvn -q -o test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test -Dexec.arguments=8080
 * Seed file: system property backend.seed, else stubs/server/seed.json relative to the working directory.
 * Tests: start(0), url(), reset() between tests, stop(); providerPaid(orderNum) plays a payment provider's notify.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Http.Route> routes = new HashMap<>();
    private final Path seed;
    private State state;
    private final OssRoutes oss = new OssRoutes();

    private BackendServer(int port, Path seed) throws IOException {
        this.seed = seed;
        this.state = State.load(seed);
        AuthRoutes.register(routes);
        UserRoutes.register(routes);
        CarRoutes.register(routes);
        MapRoutes.register(routes);
        OrderRoutes.register(routes);
        WalletRoutes.register(routes);
        CouponRoutes.register(routes);
        MessageRoutes.register(routes);
        InvoiceRoutes.register(routes);
        BusinessRoutes.register(routes);
        TicketRoutes.register(routes);
        oss.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port), with the seed file of {@code backend.seed} or the default. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, with its trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The OSS stand-in's endpoint (setting "ossEndpoint"); its STS token is at url() + "sts/token" (setting "stsServer"). */
    public String ossUrl() {
        return oss.url();
    }

    public void stop() {
        oss.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed: a fresh state (users, tokens, orders... as the seed has them). */
    public synchronized void reset() {
        try {
            state = State.load(seed);
            oss.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Token lifetime (default: the seed's rules.tokenTtlHours); it applies to tokens already issued as well. */
    public synchronized void tokenTtlMillis(long ttl) {
        state.tokenTtlMs = ttl;
    }

    /** The latest unused SMS code sent to this phone (any purpose), as printed to the log; null when none. */
    public synchronized String smsCode(String phone) {
        State.Sms last = null;
        for (Map.Entry<String, State.Sms> e : state.sms.entrySet()) {
            if (e.getKey().endsWith("|" + phone) && (last == null || e.getValue().expiresAt > last.expiresAt)) last = e.getValue();
        }
        return last == null ? null : last.code;
    }

    /**
     * For tests only: plays the payment provider's notify (Alipay/WeChat can't reach this stand-in) for an order
     * number that a payment route answered. Nothing in the server calls it. False when no unpaid payment has it.
     */
    public synchronized boolean providerPaid(String orderNum) {
        return Payments.settle(state, orderNum);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Object body;
        int status = 200;
        try {
            synchronized (this) {
                Http.Req r = new Http.Req(ex, path, state);
                Http.Route route = routes.get(path);
                if (route == null) {
                    body = Http.envelope(404, "接口不存在: " + path, null);
                } else if (r.token != null && !open(path) && (r.caller = state.tokenUser(r.token)) == null) {
                    status = 401;
                    body = Http.envelope(401, "登录已过期，请重新登录", null);
                } else {
                    Object out = route.handle(r);
                    body = out instanceof Http.Raw ? ((Http.Raw) out).body : Http.envelope(200, "ok", out);
                }
            }
        } catch (Http.Fail f) {
            body = Http.envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            body = Http.envelope(500, "服务器错误: " + e, null);
        }
        byte[] bytes = Http.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes that run before login or without a user: they ignore the token. */
    private static boolean open(String path) {
        return path.startsWith("auth") || path.startsWith("admin/");
    }

    public static void main(String[] args) {
        if (args.length > 1) System.setProperty("backend.seed", args[1]);
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening at " + server.url());
        System.out.println("[backend] OSS stand-in at " + server.ossUrl() + ", its STS token at " + server.url() + "sts/token");
    }
}
