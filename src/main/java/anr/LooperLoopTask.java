/*
 * Gives the thread that runs it to CrashReporter.loopForever, which loops without end, so the
 * statement after that call is not reached.
 */
package anr;

public final class LooperLoopTask implements Runnable {
        public final CrashReporter receiver;

        public LooperLoopTask(CrashReporter receiver) {
            this.receiver = receiver;
        }

        @Override
        public final void run() {
            CrashReporter.loopForever(receiver);
            throw null;
        }
    }
