/*
 * Runs in the background for one LooperMonitor. Whenever the monitored message has run past
 * monitor.deadline, it takes a stack snapshot chosen by the monitor's name and appends it to
 * monitor.stackSamples. For "mjhandler" it formats TaskScheduler's handlerThread stack; the two
 * other accepted names get text from h_2.gtMnTSkTa and h_2.gtUMnTSTs. Any other name samples
 * nothing. It polls at most every 300 ms and runs until monitor.stopped becomes true.
 */
package anr;

import android.os.SystemClock;

import com.calratec.sdk.utils.TaskScheduler;

public final class LooperStackSampler extends Thread {
    public final LooperMonitor monitor;

    public LooperStackSampler(LooperMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        super.run();

        setName("LooperStack");

        // Interrupted sleeps are ignored; sampling ends once the monitor is stopped
        try {
            // Waits 300 ms before the first check.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }

        while (!monitor.stopped) {
            long now = SystemClock.uptimeMillis();
            // elapsed is updated on every pass, whether or not a sample is taken.
            monitor.elapsed = now - monitor.startTime;
            // Read once per pass, so the comparison and the sleep use the same value even if a new
            // dispatch changes it.
            long deadline = monitor.deadline;
            // Before the deadline it sleeps until then, at most 300 ms at a time so that it sees the
            // deadline of a message that starts while the looper is idle: a message starting at
            // 1000 ms gets its first sample at about 1300 ms.
            if (now < deadline) {
                try {
                    Thread.sleep(Math.min(deadline - now, 300));
                } catch (InterruptedException e) {
                }
            }
            else {
                String stat = "";
                boolean sampled = true;

                // contentEquals needs an exact, case-sensitive match of the whole name.
                if(monitor.name.contentEquals("main"))
                    stat = com.facebook.analytics.h_2.gtMnTSkTa();
                else if(monitor.name.contentEquals("mjhandler")) {
                    TaskScheduler scheduler = TaskScheduler.INSTANCE;
                    // When handlerThread is null, stat stays "" but sampled stays true, so "" can
                    // become the first sample.
                    if (scheduler.handlerThread != null) {
                        StringBuilder builder = new StringBuilder();
                        for (StackTraceElement element : scheduler.handlerThread.getStackTrace()) {
                            builder.append(element.toString());
                            builder.append("\r\n");
                        }
                        stat = builder.toString();
                    }
                }
                else if(monitor.name.contentEquals("UnityMain")) {
                    stat = com.facebook.analytics.h_2.gtUMnTSTs();
                }
                else
                    sampled = false;

                if (sampled) {
                    synchronized (monitor.lock) {

                        if(monitor.stackSamples != null)
                        {
                            // A sample already contained in the text is not added again, so an
                            // unchanged stack during one long message is stored once; "" always
                            // counts as contained.
                            if(!monitor.stackSamples.contains(stat))
                            {
                                monitor.stackSamples += "~~"+ stat;
                                // Cut after appending, so a new sample may be partly or fully
                                // lost: 1600 + 2 + 300 characters are cut to 1700.
                                if(monitor.stackSamples.length() > 1700)
                                    monitor.stackSamples = monitor.stackSamples.substring(0, 1700);
                            }
                        }
                        else
                            monitor.stackSamples = stat;
                    }
                }

                try {
                    // After each sample it waits 300 ms, so a long message gets about one sample
                    // per 300 ms.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
