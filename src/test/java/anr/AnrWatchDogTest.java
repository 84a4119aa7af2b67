package anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anrerror.AnrException;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ANR watchdog that the SDK's start runs: a main thread that stops running its messages is reported once. */
@RunWith(RobolectricTestRunner.class)
public class AnrWatchDogTest {
    /**
     * Copy-on-write, because the watchdog thread adds reports while the test thread reads the
     * list.
     */
    private final List<AnrException> reports = new CopyOnWriteArrayList<>();

    private AnrWatchDog start() {
        AnrWatchDog watchDog = new AnrWatchDog();
        // The listener is set before start so that a report from the first round still reaches the
        // list.
        watchDog.listener = reports::add;
        watchDog.start();
        return watchDog;
    }

    @Test
    public void stuckMainThreadIsReportedOnceWithItsStack() throws Exception {
        AnrWatchDog watchDog = start();
        // the main looper is not run: the watchdog's tick stays pending for two rounds
        Thread.sleep(8500);
        watchDog.interrupt();

        // 8.5 s covers two 4 s rounds. One report means a tick still stuck in the second round is
        // not reported again.
        assertEquals(1, reports.size());
        AnrException anr = reports.get(0);
        assertEquals(4000, anr.duration);
        // the crash reporter takes a message starting with "ANR" for an ANR
        assertTrue(anr.getMessage(), anr.getMessage().startsWith("ANR"));
        // the stack is the main thread's, stuck in this test
        assertTrue(Arrays.stream(anr.getStackTrace())
                .anyMatch(e -> e.getMethodName().equals("stuckMainThreadIsReportedOnceWithItsStack")));
    }

    @Test
    public void mainThreadThatRunsItsMessagesIsNotReported() throws Exception {
        Host host = new Host();
        AnrWatchDog watchDog = start();
        // Unlike the stuck test, the main thread's messages are run here for 5 s, which is longer
        // than one 4 s round.
        host.waitFor(5000);
        watchDog.interrupt();

        assertTrue(reports.isEmpty());
    }
}
