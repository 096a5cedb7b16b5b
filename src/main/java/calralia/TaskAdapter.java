/*
 * Holds a task's tick interval, 1000 ms unless set, and an empty run(clock) hook for subclasses to
 * override. TaskScheduler reads the interval only once, when the task is registered.
 */
package calralia;

/**
 * A task the TaskScheduler runs every getInterval() milliseconds.
 */
public class TaskAdapter {

    private int interval = 1000;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Called on the Swing event thread at each tick.
     * 
     * @param clock System.currentTimeMillis() of the tick
     */
    public void run(long clock) {
    }
}
