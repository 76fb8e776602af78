/*
 * Runs its own loopback socket server on a free port and gives each connection a daemon thread.
 * All stored state (issued tokens, open uploads, finished objects) is touched only under this
 * object's lock, through issue, handle and reset. A token from issue is needed for every request
 * except GET, and an upload collects parts by number until completion joins the listed parts into
 * one object.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Http.map;

/**
 * Stand-in for Aliyun OSS (object storage) and the STS service that hands out its temporary credentials: Aliyun's
 * servers can't be had. The served OSS SDK (OSSClient) is pointed at it by the app's setting "ossEndpoint"
 * (http://localhost:port: the SDK sends a numeric host without a Host header, and a domain name as a bucket-bound
 * domain, so objects are addressed as /key). It keeps what the SDK's multipart upload sends (initiate ?uploads,
 * upload part ?partNumber&uploadId, complete ?uploadId) and serves the stored object to a plain GET. Writes need the
 * STS token of route sts/token (STSGetter, setting "stsServer") in x-oss-security-token and its AccessKeyId in the
 * Authorization header. A small socket server of its own, because the SDK reads response headers by exact name
 * ("ETag", "Content-Type") and the JDK's HttpServer rewrites their case.
 */
final class OssRoutes {
    private static final long TOKEN_TTL_MS = 3600_000L;

    private static final class Upload {
        String key, contentType;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private static final class StoredObject {
        byte[] data;
        String contentType, etag;
    }

    private final ServerSocket socket;
    private final Map<String, String[]> tokens = new HashMap<>(); // securityToken -> {accessKeyId, expiresAt}
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, StoredObject> objects = new HashMap<>();

    OssRoutes() {
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread t = new Thread(this::accept, "oss-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** The endpoint for the "ossEndpoint" setting. */
    String url() {
        return "http://localhost:" + socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    synchronized void reset() {
        tokens.clear();
        uploads.clear();
        objects.clear();
    }

    /** STS: {StatusCode, AccessKeyId, AccessKeySecret, SecurityToken, Expiration}, the answer STSGetter reads. */
    void register(Map<String, Http.Route> r) {
        r.put("sts/token", q -> new Http.Raw(issue()));
    }

    private synchronized Object issue() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + TOKEN_TTL_MS;
        tokens.put(token, new String[]{id, String.valueOf(expires)});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The AccessKeySecret is not kept, so signatures made with it cannot be checked here,
        // whereas OSS verifies the signature of every signed request.
        return map("StatusCode", 200, "AccessKeyId", id, "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "SecurityToken", token, "Expiration", iso.format(new Date(expires)));
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "oss-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One HTTP/1.1 request per connection (Content-Length bodies), answered with Connection: close. */
    @SuppressWarnings("unchecked")
    private void serve(Socket s) {
        try (Socket c = s; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = line[1], query = "";
            if (target.contains("?")) {
                query = target.substring(target.indexOf('?') + 1);
                target = target.substring(0, target.indexOf('?'));
            }
            Map<String, String> params = new HashMap<>();
            for (String p : query.split("&")) {
                if (!p.isEmpty()) params.put(p.split("=")[0], p.contains("=") ? URLDecoder.decode(p.substring(p.indexOf('=') + 1), StandardCharsets.UTF_8) : "");
            }
            String key = URLDecoder.decode(target.substring(1), StandardCharsets.UTF_8);
            Object[] answer;
            synchronized (this) {
                answer = handle(line[0], key, params, headers, body);
            }
            write(out, (int) answer[0], (Map<String, String>) answer[1], (byte[]) answer[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** {status, headers, body} */
    private Object[] handle(String method, String key, Map<String, String> params, Map<String, String> headers, byte[] body) throws Exception {
        if ("GET".equals(method)) {
            StoredObject o = objects.get(key);
            if (o == null) return error(404, "NoSuchKey", "The specified key does not exist.");
            return new Object[]{200, Map.of("Content-Type", o.contentType, "ETag", o.etag), o.data};
        }
        String denied = authorize(headers);
        if (denied != null) return error(403, "InvalidAccessKeyId", denied);
        if ("POST".equals(method) && params.containsKey("uploads")) {
            Upload u = new Upload();
            u.key = key;
            u.contentType = headers.getOrDefault("content-type", "application/octet-stream");
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(id, u);
            // The Bucket element is left empty, while OSS returns the bucket's name.
            return xml("InitiateMultipartUploadResult", "<Bucket></Bucket><Key>" + esc(key) + "</Key><UploadId>" + id + "</UploadId>");
        }
        // A PUT without uploadId, which is a simple PutObject in OSS, gets 404 NoSuchUpload here,
        // and other OSS operations such as HEAD or ListParts end in 405.
        Upload u = uploads.get(params.get("uploadId"));
        if (u == null || !u.key.equals(key)) return error(404, "NoSuchUpload", "The specified upload does not exist.");
        if ("PUT".equals(method) && params.containsKey("partNumber")) {
            u.parts.put(Integer.parseInt(params.get("partNumber")), body);
            return new Object[]{200, Map.of("ETag", etag(body)), new byte[0]};
        }
        if ("DELETE".equals(method)) {
            uploads.remove(params.get("uploadId"));
            return new Object[]{204, Map.of(), new byte[0]};
        }
        if ("POST".equals(method)) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>").matcher(new String(body, StandardCharsets.UTF_8));
            while (m.find()) {
                byte[] part = u.parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !etag(part).replace("\"", "").equals(m.group(2).replace("&quot;", "").replace("\"", ""))) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                }
                all.write(part);
            }
            StoredObject o = new StoredObject();
            o.data = all.toByteArray();
            o.contentType = u.contentType;
            // The ETag is the MD5 of the whole joined object, while OSS does not give a
            // multipart-completed object the MD5 of its content as its ETag.
            o.etag = etag(o.data);
            objects.put(key, o);
            uploads.remove(params.get("uploadId"));
            String location = "http://" + headers.get("host") + "/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20");
            return xml("CompleteMultipartUploadResult", "<Location>" + location + "</Location><Bucket></Bucket><Key>" + esc(key)
                    + "</Key><ETag>" + o.etag + "</ETag>");
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    /** Null when the request carries an unexpired STS token and its AccessKeyId ("Authorization: OSS id:signature"). */
    private String authorize(Map<String, String> headers) {
        // Only the token and the AccessKeyId prefix of the Authorization header are checked; the
        // signature after the colon is ignored, unlike OSS, which rejects a request whose
        // signature does not match.
        String[] t = tokens.get(headers.get("x-oss-security-token"));
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) return "The security token is invalid or expired.";
        String auth = headers.getOrDefault("authorization", "");
        if (!auth.startsWith("OSS " + t[0] + ":")) return "The OSS Access Key Id you provided does not match the token.";
        return null;
    }

    private static String etag(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
        return sb.append('"').toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Object[] xml(String root, String inner) {
        return new Object[]{200, Map.of("Content-Type", "application/xml"),
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + inner + "</" + root + ">").getBytes(StandardCharsets.UTF_8)};
    }

    private static Object[] error(int status, String code, String message) {
        Object[] x = xml("Error", "<Code>" + code + "</Code><Message>" + message + "</Message>");
        x[0] = status;
        return x;
    }

    private static void write(OutputStream out, int status, Map<String, String> headers, byte[] body) throws IOException {
        StringBuilder sb = new StringBuilder("HTTP/1.1 " + status + " " + (status < 300 ? "OK" : "Error") + "\r\n");
        sb.append("Date: ").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))).append("\r\nConnection: close\r\nx-oss-request-id: ")
                .append(UUID.randomUUID().toString().replace("-", "")).append("\r\n");
        for (Map.Entry<String, String> h : headers.entrySet()) sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        sb.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}
