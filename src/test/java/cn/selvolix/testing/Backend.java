package cn.selvolix.testing;

import standin.StandInBackend;

/** The one stand-in backend of a test run, on a free port of 127.0.0.1. */
public final class Backend {
    private static StandInBackend sBackend;

    private Backend() {
    }

    public static synchronized StandInBackend get() {
        if (sBackend == null) {
            sBackend = new StandInBackend();
            // Port 0 lets start pick a free port, and the URL it returns becomes cloud.baseUrl.
            // The method is synchronized, so there is only one start.
            System.setProperty("cloud.baseUrl", sBackend.start(0));
        }
        return sBackend;
    }
}
