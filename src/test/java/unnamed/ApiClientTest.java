/*
 * Checks one request of ApiInterface from end to end against a local HttpServer. The test starts
 * the server on a free port, sets the sport11.baseUrl system property to its address, then builds
 * the client through ApiClient.getClient() and posts a JSON string. The handler records the path
 * and the body and answers with a fixed reply, and the asserts check the path /v1, the body and
 * the parsed ResponseModel. tearDown stops the server and clears the property so that no other
 * test inherits this address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.ApiInterface;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("sport11.baseUrl");
    }

    @Test
    public void postsTheJsonStringToV1OfTheConfiguredBaseUrlAndParsesTheReply() throws Exception {
        // The handler runs on the server's own thread, so what it saw is handed back through
        // AtomicReference.
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free port; getAddress().getPort() below reads which one it
        // chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // data holds one empty object, which is why the parsed list has size 1.
            byte[] reply = "{\"status\":\"1\",\"message\":\"hello\",\"data\":[{}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Set before getClient() is called, so the client can find the server at this address.
        System.setProperty("sport11.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        String request = "{\"action\":\"login\",\"mobile\":\"9876543210\"}";
        Response<ResponseModel> response = ApiClient.getClient().create(ApiInterface.class)
                .getSportResponse(request).execute();

        assertEquals("/v1", path.get());
        // the String body goes through the Gson converter, so it arrives as a JSON string
        assertEquals(request, new Gson().fromJson(body.get(), String.class));
        assertEquals("1", response.body().getStatus());
        assertEquals("hello", response.body().getMessage());
        assertEquals(1, response.body().getData().size());
    }
}
