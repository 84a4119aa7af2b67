package anr;

import android.util.Printer;

/**
 * Printer that collects the printed lines in a buffer
 */
public final class LogCollector implements Printer {
    /**
     * Each printed line is appended with a CRLF; the buffer is never cleared here.
     */
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public final void println(String line) {
        buffer.append(line).append("\r\n");
    }
}
