package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the calls file named by {@code -Dcalls=FILE} as Unity would (see README).
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // An unset -Dcalls gives Paths.get a null, which throws a NullPointerException before any
        // call runs.
        new Host().runAll(Files.readAllLines(Paths.get(System.getProperty("calls"))));
    }
}
