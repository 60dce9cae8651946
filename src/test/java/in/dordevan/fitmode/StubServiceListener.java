package in.dordevan.fitmode;

import java.io.IOException;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stub web service (stubs/webservice) before the tests and stops it after; surefire
 * points the tests' HTTP proxy at it.
 */
public class StubServiceListener extends RunListener {
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", "18089"));
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/webservice/StubWebService.java", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stub web service did not start on port " + port);
    }

    @Override
    public void testRunFinished(Result result) {
        server.destroy();
    }
}
