/*
 * Sorts the main thread after every other thread and orders the rest by name, descending.
 * Arguments are cast to Thread, so other element types throw ClassCastException. Example: threads
 * named "a", "b" and main sort as "b", "a", main.
 */
package anr;

import java.util.Comparator;

public final class ThreadPriorityComparator implements Comparator {
    public final Thread mainThread;

    public ThreadPriorityComparator(Thread mainThread) {
        this.mainThread = mainThread;
    }

    @Override
    public final int compare(Object o, Object o2) {
        Thread thread = (Thread) o;
        Thread thread2 = (Thread) o2;
        if (thread == thread2) {
            return 0;
        }
        if (thread == this.mainThread) {
            return 1;
        }
        if (thread2 == this.mainThread) {
            return -1;
        }
        return thread2.getName().compareTo(thread.getName());
    }

}
