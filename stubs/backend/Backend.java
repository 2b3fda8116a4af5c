/*
 * Stand-in for the app's web back end: the PHP services under /app/ and /pratinidhi/done/ of the leader's servers, which
 * cannot be had here. It keeps its records in memory, loaded at start from backend-data.txt beside it (one record a line:
 * its kind, then tab-separated key=value fields), and computes every answer from them and from what it is sent. Each
 * record it stores is printed on a line of its own.
 * Start: java stubs/backend/Backend.java PORT [DATA_FILE]; then run the app with -Dmanojtiwari.backend=http://127.0.0.1:PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final int PAGE_SIZE = 10;
    static final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/backend/backend-data.txt"))) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] fields = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < fields.length; i++)
                record.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
            table(fields[0]).add(record);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + args[0]);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        if (path.startsWith("/uploads/")) {
            answer = uploads.get(path.substring("/uploads/".length()));
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes(), params, files);
            String text = answer(path, params, files, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            answer = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null)
                out.write(answer);
        }
    }

    static String answer(String path, Map<String, String> p, Map<String, byte[]> files, String base) {
        switch (path) {
            case "/app/service_user_register.php": {
                if (blank(p, "name") || blank(p, "number"))
                    return status("0");
                Map<String, String> user = find("user", "number", p.get("number"));
                if (user == null)
                    user = add("user", record("name", p.get("name"), "number", p.get("number"), "profile_image", ""));
                return json(record("status", "1", "user_id", user.get("id"), "profile_image", user.get("profile_image"),
                        "admin", find("admin", "number", p.get("number")) == null ? "0" : "1"));
            }
            case "/app/service_update_profile.php": {
                Map<String, String> user = find("user", "id", p.get("user_id"));
                if (user == null || blank(p, "name"))
                    return status("0");
                user.put("name", p.get("name"));
                if (files.containsKey("image"))
                    user.put("profile_image", upload(base, "profile_" + user.get("id") + "_" + uploads.size() + ".jpg", files.get("image")));
                return json(record("status", "1", "profile_image", user.get("profile_image")));
            }
            case "/app/get_problem_record_list_pagination.php":
                return page(table("problem"), p);
            case "/app/get_leader_post_record.php": {
                List<Map<String, String>> posts = new ArrayList<>();
                for (Map<String, String> post : table("leader_post")) {
                    Map<String, String> row = new LinkedHashMap<>(post);
                    row.put("like_status", count("like", "post_id", post.get("id"), "user_id", p.get("user_id")) > 0 ? "1" : "0");
                    row.put("total_likes", String.valueOf(count("like", "post_id", post.get("id"))));
                    row.put("total_comments", String.valueOf(count("comment", "post_id", post.get("id"))));
                    posts.add(row);
                }
                return page(posts, p);
            }
            case "/app/service_insert_like_record.php":
                if (find("leader_post", "id", p.get("post_id")) == null || blank(p, "user_id")
                        || count("like", "post_id", p.get("post_id"), "user_id", p.get("user_id")) > 0)
                    return status("0");
                add("like", p);
                return status("1");
            case "/app/post_comment.php": {
                if (find("leader_post", "id", p.get("post_id")) == null || blank(p, "comment_message"))
                    return status("0");
                Map<String, String> comment = add("comment", p);
                return json(record("status", "1", "id", comment.get("id")));
            }
            case "/app/get_comment_record.php": {
                List<Map<String, String>> comments = new ArrayList<>();
                for (Map<String, String> comment : table("comment"))
                    if (comment.get("post_id").equals(p.get("post_id"))) {
                        Map<String, String> user = find("user", "id", comment.get("user_id"));
                        Map<String, String> row = new LinkedHashMap<>(comment);
                        row.put("name", user == null ? "" : user.get("name"));
                        row.put("profile_image", user == null ? "" : user.get("profile_image"));
                        comments.add(0, row);
                    }
                return page(comments, p);
            }
            case "/app/get_reply_message_record.php": {
                List<Map<String, String>> replies = new ArrayList<>();
                for (Map<String, String> reply : table("reply"))
                    if (reply.get("number").equals(p.get("number")))
                        replies.add(reply);
                return body(replies);
            }
            case "/app/service_visitor_feedback_process.php":
                return store("feedback", p, "name", "userNumber", "feedback");
            case "/app/service_visitor_invitation_process.php":
                if (files.containsKey("image"))
                    p.put("image_path", upload(base, "invitation_" + uploads.size() + ".jpg", files.get("image")));
                return store("invitation", p, "subject", "message", "venue_date", "venue_time", "venue");
            case "/app/send_sms.php":
                return store("sms", p, "number", "message");
            case "/app/service_send_notification.php":
                return store("notification", p, "message");
            case "/pratinidhi/done/TestProblem.php":
                return store("test", p, "message");
            case "/app/survey_insert_record.php":
                p.put("date_time", p.getOrDefault("dateTime", ""));
                for (String answer : new String[]{"firstAnswer", "secondAnswer", "thirdAnswer", "fourthAnswer"})
                    p.put(answer, "0");
                return store("survey", p, "survey_ques", "option_first", "option_second", "option_third");
            case "/app/get_survey_record.php": {
                List<Map<String, Object>> surveys = new ArrayList<>();
                for (Map<String, String> survey : table("survey")) {
                    Map<String, Object> row = new LinkedHashMap<>(survey);
                    Map<String, String> answer = new LinkedHashMap<>();
                    int total = 0;
                    for (String key : new String[]{"firstAnswer", "secondAnswer", "thirdAnswer", "fourthAnswer"}) {
                        answer.put(key, survey.get(key));
                        total += Integer.parseInt(survey.get(key));
                    }
                    answer.put("totalAnswer", String.valueOf(total));
                    row.put("answer", answer);
                    surveys.add(row);
                }
                return body(surveys);
            }
            default:
                return null;
        }
    }

    static List<Map<String, String>> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        return record;
    }

    static Map<String, String> add(String kind, Map<String, String> fields) {
        int id = 0;
        for (Map<String, String> record : table(kind))
            id = Math.max(id, Integer.parseInt(record.getOrDefault("id", "0")));
        Map<String, String> record = new LinkedHashMap<>(fields);
        record.put("id", String.valueOf(id + 1));
        table(kind).add(record);
        System.out.println("stored " + kind + " " + record);
        return record;
    }

    static Map<String, String> find(String kind, String key, String value) {
        for (Map<String, String> record : table(kind))
            if (record.get(key).equals(value))
                return record;
        return null;
    }

    static int count(String kind, String... keysAndValues) {
        int count = 0;
        Map<String, String> wanted = record(keysAndValues);
        for (Map<String, String> record : table(kind))
            if (record.entrySet().containsAll(wanted.entrySet()))
                count++;
        return count;
    }

    static boolean blank(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim().isEmpty();
    }

    // keeps what is posted when every required field is there
    static String store(String kind, Map<String, String> params, String... required) {
        for (String key : required)
            if (blank(params, key))
                return status("0");
        add(kind, params);
        return status("1");
    }

    static String upload(String base, String name, byte[] picture) {
        uploads.put(name, picture);
        return base + "/uploads/" + name;
    }

    static String page(List<Map<String, String>> records, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
        return body(records.subList(from, Math.min(records.size(), from + PAGE_SIZE)));
    }

    static String body(List<?> records) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", records.isEmpty() ? "0" : "1");
        answer.put("body", records);
        return json(answer);
    }

    static String status(String status) {
        return json(record("status", status));
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                object.add(json(entry.getKey()) + ":" + json(entry.getValue()));
            return object.toString();
        }
        if (value instanceof List) {
            StringJoiner array = new StringJoiner(",", "[", "]");
            for (Object item : (List<?>) value)
                array.add(json(item));
            return array.toString();
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray())
            text.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return text.append('"').toString();
    }

    // the fields of a form or multipart/form-data body, and the files of the latter
    static void parse(String contentType, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=(.+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            for (String pair : text.split("&"))
                if (pair.contains("="))
                    params.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            return;
        }
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\")?").matcher(part);
            if (headerEnd < 0 || !name.find())
                continue;
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(2) != null)
                files.put(name.group(1), content);
            else
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }
}
