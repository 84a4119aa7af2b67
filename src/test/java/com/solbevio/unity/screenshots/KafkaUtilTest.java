/*
 * Calls KafkaUtil.uploadScreenshots through Host on a separate thread, with lists built from the
 * same record text. A list holding only a record with an empty URL returns null and raises
 * nothing. Adding a record that has a URL makes the call fail with an IllegalArgumentException
 * whose message mentions a missing scheme.
 */
package com.solbevio.unity.screenshots;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class KafkaUtilTest {
    /**
     * Constructor text left open before its last argument, so each record line appends its own URL
     * string and the closing parenthesis.
     */
    private static final String RECORD = "new com.solbevio.unity.screenshots.Screenshots(\"com.game\", \"android\", "
            + "\"2024-05-01\", 7, \"inter\", \"US\", \"tgd-1\", \"1.0.7\", 4096, 1024, ";

    @Test
    public void recordsWithoutAUrlAreDroppedAndTheRestGoToTheHiddenAddressOffTheMainThread() throws Throwable {
        Host host = new Host();
        host.run("noUrl = " + RECORD + "\"\")");
        host.run("withUrl = " + RECORD + "\"https://storage.example/shot.png\")");
        // One worker thread keeps the uploads off the test thread; get() waits for each upload and
        // wraps whatever it threw in ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            assertNull(upload(worker, host, "[noUrl]").get());
            ExecutionException refused = assertThrows(ExecutionException.class,
                    () -> upload(worker, host, "[noUrl, withUrl]").get());
            assertTrue(refused.getCause() instanceof IllegalArgumentException);
            assertTrue(refused.getCause().getMessage().contains("no scheme"));
        } finally {
            worker.shutdown();
        }
    }

    private static Future<Object> upload(ExecutorService worker, Host host, String records) {
        return worker.submit(() -> {
            try {
                return host.run("com.solbevio.unity.screenshots.KafkaUtil.uploadScreenshots(" + records + ")");
            } catch (Throwable e) {
                // Host.run declares Throwable but a Callable may only throw Exception, so an Error
                // is wrapped; an Exception passes unchanged, which lets getCause() above see the
                // IllegalArgumentException itself.
                throw e instanceof Exception ? (Exception) e : new Exception(e);
            }
        });
    }
}
