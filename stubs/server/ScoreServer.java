package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's score servers and its billing end: one small HTTP server that the phone
 * reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so the fixed addresses of the code are
 * never called. submit_new.jsp keeps the name and score of a submission, topScore.jsp answers the
 * best five, and any other request is a purchase, answered "unpaid" unless a test's own call set
 * it paid. Start: java -cp target/classes server.ScoreServer [port, 8088]
 */
public final class ScoreServer implements HttpHandler {

    private static final byte[] KEY = "CIPHER_KEY_PLACEHOLDER".getBytes();

    private final HttpServer http;

    private final List<String[]> scores = new ArrayList<>();

    private List<String> refused = new ArrayList<>();

    private boolean paid;

    public ScoreServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    }

    /** Requests for these hosts are answered 503, as by servers that are down. */
    public synchronized void refuse(String... hosts) {
        refused = Arrays.asList(hosts);
    }

    /** For tests: whether the next purchases are paid. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String answer;
        int status = 200;
        if (refused.contains(uri.getHost())) {
            status = 503;
            answer = "down";
        } else if (uri.getPath().endsWith("submit_new.jsp")) {
            // gameId:10:name:score:...
            String[] fields = decode(uri.getRawQuery().substring("en=".length())).split(":");
            scores.add(new String[] { fields[2], fields[3] });
            answer = "OK";
        } else if (uri.getPath().endsWith("topScore.jsp")) {
            scores.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            StringBuilder top = new StringBuilder();
            for (int i = 0; i < Math.min(5, scores.size()); i++) {
                top.append(i > 0 ? ", " : "").append(scores.get(i)[0]).append(' ').append(scores.get(i)[1]);
            }
            answer = top.length() > 0 ? top.toString() : "-";
        } else {
            answer = paid ? "paid" : "unpaid";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The text of a parameter: XOR-encoded bytes written as numbers between colons. */
    static String decode(String value) {
        String[] numbers = value.split(":");
        byte[] data = new byte[numbers.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (Byte.parseByte(numbers[i]) ^ KEY[i % KEY.length]);
        }
        return new String(data);
    }
}
