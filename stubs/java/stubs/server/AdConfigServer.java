/*
 * Stand-in for the ad-config server (R.string.DEFAULT_ADS_URL), on this machine only. The ad
 * managers post their request as json in the form field postData; it answers with the ad config
 * its caller's table holds for the request's market and placement, keyed "market/placement"
 * (banners ask with an empty placement: "google/"), and 404 when the table holds none.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AdConfigServer implements HttpHandler {

    private final Map<String, String> table;

    /** @param table answers by "market/placement"; read at each request, so the caller may change it */
    public AdConfigServer(Map<String, String> table) {
        this.table = table;
    }

    /** Serves under /ads on localhost:port (0: any free port); stop the server when done. */
    public HttpServer start(int port) throws IOException {
        return LocalHttp.start(port, "/ads", this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = LocalHttp.fields(form).get("postData");
        String answer = null;
        if ("POST".equals(exchange.getRequestMethod()) && json != null) {
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            answer = table.get(request.get("market").getAsString() + "/" + request.get("placement").getAsString());
        }
        LocalHttp.answer(exchange, answer);
    }
}
