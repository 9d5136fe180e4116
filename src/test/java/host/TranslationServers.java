package host;

import java.io.IOException;
import localserver.TranslationServer;

/**
 * The tests' local translation server: started once, its base URL set as ume.server before
 * TranslationProxy's eager instance is made.
 */
public final class TranslationServers {
    private static TranslationServer server;

    public static synchronized TranslationServer get() throws IOException {
        if (server == null) {
            server = TranslationServer.start();
            System.setProperty("ume.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the action with the server stopped, then starts it again on the same port. */
    public static synchronized void without(Runnable action) throws IOException {
        int port = get().port();
        server.stop();
        try {
            action.run();
        } finally {
            server = TranslationServer.start(port);
        }
    }
}
