package cn.selvolix.testing;

import standin.Handler;
import standin.StandInBackend;

/** The one stand-in backend of a test run, on a free port of 127.0.0.1. */
public final class Backend {
    private static StandInBackend sBackend;

    private Backend() {
    }

    public static synchronized StandInBackend get() {
        if (sBackend == null) {
            sBackend = new StandInBackend();
            System.setProperty("cloud.baseUrl", sBackend.start(0));
        }
        return sBackend;
    }

    /** Runs {@code body} while the server refuses {@code method path} with an error, then gives the route its handler back. */
    public static void refusing(String method, String path, Runnable body) {
        Handler kept = get().handler(method, path);
        get().on(method, path, c -> c.refuse("000006", "服务器内部错误"));
        try {
            body.run();
        } finally {
            get().on(method, path, kept);
        }
    }
}
