// Stand-in for the app's server (api.example and loanapp.example, path /credit/?c=..&a=..), which
// can't be had here. Run as `java stubs/CreditServer.java <PKCS12 keystore> <password>`: HTTPS on
// 127.0.0.1:443, users, their info and feedback kept in memory. Every answer is JSON {code, msg, data}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CreditServer {
    /** phone number to {uid, password} */
    static final Map<String, String[]> users = new HashMap<>();
    /** uid to {realname, card, email} */
    static final Map<String, String[]> infos = new HashMap<>();
    static final List<String[]> feedback = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/credit/", CreditServer::handle);
        server.start();
        System.out.println("CreditServer listening on 127.0.0.1:443");
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String action = query.getOrDefault("c", "").toLowerCase() + "/" + query.get("a");
        byte[] answer = answer(action, body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    static String answer(String action, Map<String, String> p) {
        String phone = p.get("phonenum"), uid = p.get("uid");
        String[] user = users.get(phone);
        switch (action) {
            case "user/register":
                if (phone == null || p.get("password") == null) {
                    return reply(400, "手机号和密码不能为空", "[]");
                }
                if (user != null) {
                    return reply(400, "该手机号已注册", "[]");
                }
                users.put(phone, new String[]{String.valueOf(users.size() + 1), p.get("password")});
                return reply(200, "注册成功", "[]");
            case "user/loginUser":
                if (user == null || !user[1].equals(p.get("password"))) {
                    return reply(400, "用户或密码错误", "[]");
                }
                return reply(200, "登录成功", "{\"uid\":" + str(user[0]) + ",\"phonenum\":" + str(phone) + "}");
            case "user/perfectInfo":
                if (!users.values().stream().anyMatch(u -> u[0].equals(uid))) {
                    return reply(400, "用户不存在", "[]");
                }
                infos.put(uid, new String[]{p.get("realname"), p.get("card"), p.get("email")});
                return reply(200, "信息完善成功", "[]");
            case "user/modifyError":
                if ("2".equals(p.get("type"))) {
                    infos.put(uid, new String[]{p.get("realname"), p.get("card"), p.get("email")});
                }
                String[] info = infos.get(uid);
                if (info == null) {
                    return reply(200, "暂无信息", "{\"uid\":\"\"}");
                }
                return reply(200, "获取成功", "{\"uid\":" + str(uid) + ",\"realname\":" + str(info[0])
                        + ",\"card\":" + str(info[1]) + ",\"email\":" + str(info[2]) + "}");
            case "user/feedback":
                if (uid == null || uid.isEmpty() || p.get("content") == null) {
                    return reply(400, "请登录后反馈", "[]");
                }
                feedback.add(new String[]{uid, p.get("content")});
                return reply(200, "反馈成功，感谢您的意见", "[]");
            default:
                return reply(404, "未知请求", "[]");
        }
    }

    static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + str(msg) + ",\"data\":" + data + "}";
    }

    static String str(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }
}
