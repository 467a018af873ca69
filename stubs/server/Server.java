// Stand-in for the app's server and WeChat's web API: java stubs/server/Server.java PORT DATAFILE (PORT 0: a free
// one; the port is printed). DATAFILE lines: "habit ID TAGID TITLE", "member ID UNIONID", "join MEMBERID HABITID",
// "user CODE OPENID UNIONID HEADIMGURL NICKNAME" (a WeChat user and the code that WeChat gives them).
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class Server {
    static final List<String[]> habits = new ArrayList<>(), users = new ArrayList<>();
    static final Set<String> joins = new HashSet<>();
    static final Map<String, String> members = new HashMap<>();
    static final Map<String, String[]> tokens = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] f = line.split(" ", line.startsWith("habit") ? 4 : 6);
            if (f[0].equals("habit")) habits.add(f);
            if (f[0].equals("user")) users.add(f);
            if (f[0].equals("member")) members.put(f[2], f[1]);
            if (f[0].equals("join")) joins.add(f[1] + " " + f[2]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&"))
                query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            byte[] body = answer(exchange.getRequestURI().getPath(), query).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static synchronized String answer(String path, Map<String, String> query) {
        List<String[]> rows = new ArrayList<>();
        switch (path) {
            case "/sns/oauth2/access_token":
                for (String[] user : users)
                    if (user[1].equals(query.get("code"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, user);
                        // The token never expires in this stub despite the expires_in of 7200,
                        // unlike WeChat, where it lapses after that many seconds.
                        return json("access_token", token, "expires_in", "7200", "refresh_token", UUID.randomUUID().toString(),
                                "openid", user[2], "scope", "snsapi_userinfo", "unionid", user[3]);
                    }
                return json("errcode", "40029", "errmsg", "invalid code");
            case "/sns/userinfo":
                String[] user = tokens.get(query.get("access_token"));
                if (user == null || !user[2].equals(query.get("openid")))
                    return json("errcode", "40001", "errmsg", "invalid credential");
                // Only four fields come back here; WeChat's userinfo also gives sex, province,
                // city, country and privilege.
                return json("openid", user[2], "unionid", user[3], "headimgurl", user[4], "nickname", user[5]);
            case "/member/wechatLogin":
                String unionId = query.getOrDefault("unionId", "");
                if (unionId.isEmpty())
                    return "{\"code\":400}";
                int first = members.containsKey(unionId) ? 0 : 1;
                members.putIfAbsent(unionId, UUID.randomUUID().toString());
                return "{\"code\":200,\"result\":{\"memberId\":" + quote(members.get(unionId)) + ",\"isfirst\":" + first + "}}";
            case "/habit/myHabit":
                if (!members.containsValue(query.get("memberId")))
                    return "{\"code\":404}";
                for (String[] habit : habits)
                    if (joins.contains(query.get("memberId") + " " + habit[1])) rows.add(habit);
                return page(rows, "hTitle", query);
            case "/habit/list":
                for (String[] habit : habits)
                    if (habit[2].equals(query.get("tagId")) || "0".equals(query.get("tagId"))) rows.add(habit);
                return page(rows, "htitle", query);
        }
        return "{\"code\":404}";
    }

    static String page(List<String[]> rows, String title, Map<String, String> query) {
        int page = Integer.parseInt(query.get("page")), size = Integer.parseInt(query.get("size"));
        StringJoiner list = new StringJoiner(",", ",\"list\":[", "]").setEmptyValue("");
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++)
            list.add(json("habitId", rows.get(i)[1], title, rows.get(i)[3]));
        return "{\"code\":200,\"result\":{\"total\":" + rows.size() + list + "}}";
    }

    static String json(String... pairs) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < pairs.length; i += 2)
            json.add(quote(pairs[i]) + ":" + quote(pairs[i + 1]));
        return json.toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
