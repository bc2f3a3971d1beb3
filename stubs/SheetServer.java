// Stand-in for the spreadsheet web service that the app reads its catalogue from, which can't be
// had here. A JDK-only HTTP server: GET /...?id=ID&sheet=NAME answers {"NAME": [ {column: cell, ...},
// ... ]} from the CSV file DIR/ID/NAME.csv, whose first row holds the column names; an unknown
// spreadsheet or sheet gets 404. Run: java stubs/SheetServer.java PORT DIR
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
import java.util.List;
import java.util.Map;

public class SheetServer {

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String id = query.get("id");
            String sheet = query.get("sheet");
            Path file = id == null || sheet == null ? null : dir.resolve(id).resolve(sheet + ".csv");
            if (file == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "{\"error\":" + json("no sheet " + sheet + " in spreadsheet " + id) + "}");
                return;
            }
            List<List<String>> rows = parseCsv(Files.readString(file, StandardCharsets.UTF_8));
            StringBuilder body = new StringBuilder("{" + json(sheet) + ":[");
            for (int r = 1; r < rows.size(); r++) {
                body.append(r > 1 ? ",{" : "{");
                List<String> row = rows.get(r);
                for (int c = 0; c < row.size() && c < rows.get(0).size(); c++) {
                    body.append(c > 0 ? "," : "").append(json(rows.get(0).get(c))).append(':').append(json(row.get(c)));
                }
                body.append('}');
            }
            send(exchange, 200, body.append("]}").toString());
        });
        server.start();
        System.out.println("Sheet service stand-in on http://127.0.0.1:" + args[0] + "/ serving " + dir);
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    /** Rows of cells; a cell in double quotes may hold commas, line breaks and doubled quotes. */
    static List<List<String>> parseCsv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    cell.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                row.add(cell.toString());
                cell.setLength(0);
            } else if (ch == '\n') {
                row.add(cell.toString());
                cell.setLength(0);
                rows.add(row);
                row = new ArrayList<>();
            } else if (ch != '\r') {
                cell.append(ch);
            }
        }
        if (cell.length() > 0 || !row.isEmpty()) {
            row.add(cell.toString());
            rows.add(row);
        }
        return rows;
    }

    static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
