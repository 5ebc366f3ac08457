package service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the job board's backend (the app's own service is not reachable here): one
 * small in-memory HTTP service on 127.0.0.1. Every request is a POST of one JSON object to
 * /service with the headers messageType (the request code) and tokenId (AES of
 * "token#time" with the app's key, as Base64); every reply is the app's BaseMode JSON. A
 * multipart POST without messageType is an upload; GET /files/NAME serves uploads and the update
 * file. SMS codes are written to this service's log instead of being sent (a stand-in for the
 * SMS gateway). The codes themselves are answered by Codes.
 *
 * Alone: java -cp ... service.JobService [port]
 */
public class JobService {
    static final String KEY = "AES_KEY_16_BYTES";
    private final HttpServer server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Codes codes = new Codes(this);
    private final Random random = new Random();
    private final Gson gson = new Gson();

    public JobService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service", this::serve);
        server.createContext("/files/", this::file);
        files.put("qutou-update.apk", new byte[2 << 20]);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The code last sent to this phone, as the log shows it.
     */
    public String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    /**
     * Publishes a newer app version, its update forced or not.
     */
    public void publishVersion(int versionCode, boolean forced) {
        synchronized (codes) {
            codes.versionCode = versionCode;
            codes.updateCode = forced ? "2000" : "1000";
        }
    }

    String newSmsCode(String tel) {
        String code;
        do {
            code = String.valueOf(1000 + random.nextInt(9000));
        } while (code.equals(smsCodes.get(tel)));
        smsCodes.put(tel, code);
        System.out.println("[JobService] SMS code for " + tel + ": " + code);
        return code;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("messageType");
        String token = token(exchange.getRequestHeaders().getFirst("tokenId"));
        Map<String, Object> reply;
        synchronized (codes) {
            if (type == null) {
                reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body, token);
            } else {
                Map<String, String> params = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType());
                reply = codes.answer(type, params == null ? new LinkedHashMap<String, String>() : params, token);
            }
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> upload(String contentType, byte[] body, String token) {
        if (codes.account(token) == null) {
            return Codes.reply("1001", "身份已过期", null);
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("filename=\"");
        if (part < 0) {
            return Codes.reply("1006", "没有文件", null);
        }
        String name = text.substring(part + 10, text.indexOf('"', part + 10));
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String path = "upload/" + files.size() + "-" + name;
        files.put(path, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return Codes.reply("1000", "上传成功", path);
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        readAll(exchange.getRequestBody());
        send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }

    /**
     * The token inside the tokenId header, or null where it does not decode.
     */
    static String token(String header) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(header)), StandardCharsets.UTF_8);
            return plain.substring(0, plain.lastIndexOf('#'));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 && data.length > 0 && data[0] == '{'
                ? "application/json;charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        JobService service = new JobService(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("[JobService] listening on " + service.address() + "/service");
    }
}
