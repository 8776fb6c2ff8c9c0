/*
 * Stand-in for the news server (R.string.DEFAULT_NEWS_URL), on this machine only. GET /news
 * answers the news text (six lines: id, title, message, positive, negative, link) its caller's
 * table holds for the request's app and language, keyed "app/lang", and 404 when it holds none
 * or the request carries no advertising id.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NewsServer implements HttpHandler {

    private final Map<String, String> table;
    private final AtomicInteger requests = new AtomicInteger();

    /** @param table news texts by "app/lang" */
    public NewsServer(Map<String, String> table) {
        this.table = table;
    }

    /** Serves under /news on localhost:port (0: any free port); stop the server when done. */
    public HttpServer start(int port) throws IOException {
        return LocalHttp.start(port, "/news", this);
    }

    /** How many requests reached it. */
    public int requests() {
        return requests.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = LocalHttp.fields(exchange.getRequestURI().getRawQuery());
        String adId = query.get("adid");
        LocalHttp.answer(exchange, adId == null || adId.isEmpty() ? null : table.get(query.get("app") + "/" + query.get("lang")));
    }
}
