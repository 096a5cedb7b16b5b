/*
 * Keeps one shared scheduler that gives each registered TaskAdapter its own Swing Timer, so every
 * run(clock) call happens on the event thread. register is synchronized and keyed by the task
 * itself, so registering the same task twice starts no second timer.
 */
package calralia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * Runs registered tasks on the Swing event thread, each by its own javax.swing.Timer.
 */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    //the key is a TaskAdapter, the value its Timer
    private Map timers = new HashMap();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Starts calling task.run(System.currentTimeMillis()) every task.getInterval() ms; a task
     * already registered is left alone.
     */
    public synchronized void register(final TaskAdapter task) {
        // The lookup goes by the task's equals and hashCode.
        if (timers.containsKey(task)) {
            return;
        }
        // The delay is read here only, so a later setInterval on the task does not retime this
        // Timer.
        Timer timer = new Timer(task.getInterval(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                task.run(System.currentTimeMillis());
            }
        });
        timers.put(task, timer);
        timer.start();
    }
}
