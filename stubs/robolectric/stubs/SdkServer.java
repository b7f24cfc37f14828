package stubs;

import cn.uc.gamesdk.lib.request.HttpClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK server (outside, can't be had): HTTP on 127.0.0.1 on a free port, which
 * start() puts into HttpClient's address setting. It takes {"service", "sid", "data"} and answers
 * {"code", "message", "data"}, code 1 on success:
 * - update.increment.check: the entry of resources named by upResource;
 * - msg.notice.list: {"msgs": notices};
 * - mcs.combine: each part of data answered by the same rules, its request id naming the service;
 * - gather.game.gameData and log.upload: kept in received, with an empty answer.
 * Every request is kept in received by service. An unknown service, or missing or unknown
 * parameters, give code 10; a service put into failing answers that code instead.
 */
public class SdkServer implements HttpHandler {

    public final Map<String, JSONObject> resources = new ConcurrentHashMap<String, JSONObject>();
    public final List<JSONObject> notices = new CopyOnWriteArrayList<JSONObject>();
    public final Map<String, Integer> failing = new ConcurrentHashMap<String, Integer>();
    public final Map<String, List<JSONObject>> received = new ConcurrentHashMap<String, List<JSONObject>>();

    private HttpServer server = null;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** Polls condition until it holds, for up to five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
        }
    }

    public List<JSONObject> received(String service) {
        received.putIfAbsent(service, new CopyOnWriteArrayList<JSONObject>());
        return received.get(service);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String service = request.optString("service");
            received(service).add(request);
            answer = answer(service, request.opt("data")).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            answer = "{\"code\":10,\"message\":\"bad request\"}".getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream os = exchange.getResponseBody();
        os.write(answer);
        os.close();
    }

    private JSONObject answer(String service, Object data) throws JSONException {
        Integer failure = failing.get(service);
        if (failure != null) {
            return result(failure, "failure asked for", null);
        }
        JSONObject params = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        if ("update.increment.check".equals(service)) {
            JSONObject resource = resources.get(params.optString("upResource"));
            if (resource == null || params.optString("currResource").isEmpty() || params.optString("currResourceVer").isEmpty()) {
                return result(10, "bad parameters", null);
            }
            return result(1, "ok", resource);
        } else if ("msg.notice.list".equals(service)) {
            return result(1, "ok", new JSONObject().put("msgs", new JSONArray(notices)));
        } else if ("mcs.combine".equals(service)) {
            JSONObject answers = new JSONObject();
            for (Iterator<String> ids = params.keys(); ids.hasNext();) {
                String requestId = ids.next();
                answers.put(requestId, answer(requestId, params.get(requestId)));
            }
            return result(1, "ok", answers);
        } else if ("gather.game.gameData".equals(service) || "log.upload".equals(service)) {
            return result(1, "ok", new JSONObject());
        }
        return result(10, "unknown service", null);
    }

    private static JSONObject result(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).putOpt("data", data);
    }
}
