package cricket.fantasy.sport11;

import org.junit.rules.ExternalResource;

import stubs.backend.BackendServer;

/** Starts the backend stand-in on a free port of 127.0.0.1 and points the app's base URL at it. */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("sport11.baseUrl", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("sport11.baseUrl");
    }
}
