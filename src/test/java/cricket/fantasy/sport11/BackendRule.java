package cricket.fantasy.sport11;

import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.rules.ExternalResource;

import stubs.backend.BackendServer;
import unnamed.AppUtils;

/**
 * Starts a fresh backend stand-in on 127.0.0.1 (a free port, then the same one for every test of
 * the JVM) and points the app's base URL at it.
 * Robolectric keeps static fields between tests in one JVM, as one long app process would: the
 * app's one-alert-at-a-time gates and its progress dialog are cleared, and so is FileProvider's
 * cache of storage roots (each test has a new files directory).
 */
public class BackendRule extends ExternalResource {

    /** One base URL per JVM, as for an app process: the app reads it once (AppConstants.paymentBaseUrl). */
    private static int port;

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        for (String name : new String[] {"noticeShown", "notifyDialogShown"}) {
            field(AppUtils.class, name).setInt(null, 0);
        }
        for (String name : new String[] {"progressDialog", "confirmationDialog", "categoryDialog"}) {
            field(AppUtils.class, name).set(null, null);
        }
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        server = BackendServer.start(port);
        port = server.port();
        System.setProperty("sport11.baseUrl", server.baseUrl());
    }

    /** Posts a request of plain keys and values to the stand-in's v1, as the app's requests do, and returns the reply. */
    public JsonObject post(String... keysAndValues) throws IOException {
        JsonObject q = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) q.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("sport11.baseUrl");
    }
}
