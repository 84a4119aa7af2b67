/*
 * Consumes looper log lines, where '>' marks a message starting and '<' marks it finishing. Each
 * start line is parsed into a JsonParams and timed. A message that ran over 300 ms is stored in
 * slowMessages with its durations and the stack samples that LooperStackSampler gathered, and only
 * the latest 10 are kept. The sampler thread starts on the first dispatch and reads startTime and
 * deadline. stackSamples is read and written under lock.
 */
package anr;

import json.JsonParams;

import android.os.SystemClock;
import android.util.Printer;

import com.calratec.sdk.utils.StringUtils;

import java.util.LinkedList;

public final class LooperMonitor implements Printer {

        public long startTime = 0;
        public long startCpuTime = 0;
        /**
         * Set to startTime + 300 while a message runs and to Long.MAX_VALUE when idle; the sampler
         * takes samples only once uptime reaches it.
         */
        public long deadline = 0;
        public long elapsed = 0;
        public final LinkedList<JsonParams> slowMessages = new LinkedList<JsonParams>();

        public JsonParams current = null;

        /**
         * The sampler loop runs until this is true.
         */
        public boolean stopped = false;

        public LooperStackSampler sampler = null;
        /**
         * Distinct samples joined with "~~" and capped at 1700 characters by the sampler; set back
         * to null when a slow message is recorded.
         */
        public String stackSamples = null;

        public final Object lock = new Object();
        public String lastMessage = null;

        public final String name;

        public LooperMonitor(String name) {
            this.name = name;
        }

        public final String info(){
            synchronized (lock) {
                // Before any dispatch this returns "null~~null".
                return lastMessage + "~~" + stackSamples;
            }
        }

        @Override
        public final void println(String s) {

            if( StringUtils.isEmpty(s))
                return;

            if( s.charAt(0) != '>' && s.charAt(0) != '<')
                return;

            if( s.charAt(0) == '>' )
            {
                lastMessage = s;

                startTime = SystemClock.uptimeMillis()  ;

                startCpuTime =  SystemClock.currentThreadTimeMillis();

                deadline = startTime + 300;

                // A fresh object per dispatch, so fields parsed from an earlier line never carry
                // over.
                current = new JsonParams();

                try {
                    //extract stats from message
                    String ss = s.trim();
                    // Example: ">>>>> Dispatching to Handler (H) {1a2b} null: 5" gives what 5,
                    // callback " null", target "H" and targetaddr "1a2b".
                    String[] tokens = ss.split(":");

                    int what = Integer.parseInt(tokens[1].trim());

                    String[] subtokens = tokens[0].split("\\{.*\\}");

                    String callback = subtokens[1];

                    String target = subtokens[0].split("\\(")[1].split("\\)")[0];


                    String[] subst = ss.split("\\{")[1].split("\\}");

                    // Every field is put only after all parsing succeeded, so a malformed line
                    // leaves current empty rather than partly filled.
                    current.values.put("what", what);

                    current.values.put("callback", callback);

                    current.values.put("target", target);

                    String targetAddress = subst[0];
                    current.values.put("targetaddr", targetAddress);

                } catch (Exception e) {

                }

                // Created once, on the first dispatch, and never replaced.
                if (sampler == null) {
                    sampler = new LooperStackSampler(this);
                    sampler.start();
                }

            } else {
                    // No message is running now, so the sampler waits until the next dispatch.
                    deadline = Long.MAX_VALUE;
                    long mdeadline = SystemClock.uptimeMillis();
                    long pastTime = mdeadline - startTime ;
                    // Only messages that ran more than 300 ms are kept; a message starting at 1000
                    // and ending at 1350 is recorded.
                    if (pastTime > 300) {
                        try {

                            // current is null only when a finish line comes before any start line;
                            // startTime is then 0, so the duration equals the whole uptime.
                            if(current == null)
                                current = new JsonParams();

                         current.values.put("duration", SystemClock.uptimeMillis() - startTime);

                         current.values.put("cpuduration", SystemClock.currentThreadTimeMillis() - startCpuTime);

                         current.values.put("ms", System.currentTimeMillis());

                            synchronized (lock) {
                                if(stackSamples!=null)
                                {
                                    current.values.put("stack", stackSamples);
                                }

                                // Cleared under the same lock the sampler appends under, so the
                                // next message starts with no samples.
                                stackSamples = null;
                            }

                            slowMessages.add(current);

                            // Works as a queue capped at 10: the 11th add drops the oldest entry.
                            if(slowMessages.size() > 10) {
                                slowMessages.remove(0);
                            }

                    } catch (Exception e) {
                    }
                }
         }
    }
}
