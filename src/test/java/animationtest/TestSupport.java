package animationtest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server of stubs/ once in this JVM, on a free port and with a data folder of
 * the tests' own, and points the JVM's HTTP proxy at it; and waits for what the program's threads do.
 */
final class TestSupport {

    private static Path dataDir;

    private TestSupport() {
    }

    static synchronized Path standIn() throws Exception {
        if (dataDir == null) {
            dataDir = Files.createTempDirectory("stand-in");
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // StandInServer is in the unnamed package, which no named package can import
            Class.forName("StandInServer").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[]{String.valueOf(port), dataDir.toString()});
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return dataDir;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }
}
