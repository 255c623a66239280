/*
 * A single worker thread, started by the first add, takes tasks from the head of the queue under
 * the lock. It waits 50 ms and runs each task outside the lock, so more can be queued meanwhile.
 * total and completed give the progress of the current batch.
 */
package unnamed;

import java.util.Vector;

/**
 * Runs queued tasks in order on its own thread, one a frame, and counts them for the loading bar.
 */
public final class TaskQueue implements Runnable {

    private static final TaskQueue instance = new TaskQueue();

    private final Vector tasks = new Vector();

    private int total, completed;

    private Thread worker;

    public static TaskQueue getInstance() {
        return instance;
    }

    /** Queues a task; once the queue has run dry, the counts start again. */
    public synchronized void add(Runnable task) {
        // Example: after 3 of 3 have run, adding one gives 0 of 1 rather than 3 of 4.
        if (completed == total) {
            total = completed = 0;
        }
        tasks.addElement(task);
        total++;
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
        // Wakes the worker if it is waiting on an empty queue.
        notify();
    }

    public synchronized void clear() {
        tasks.removeAllElements();
        total = completed = 0;
    }

    public int total() {
        return total;
    }

    public int completedCount() {
        return completed;
    }

    public void run() {
        while (true) {
            Runnable task;
            synchronized (this) {
                // A loop, not an if, because wait can return with the queue still empty.
                while (tasks.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                task = (Runnable) tasks.elementAt(0);
                tasks.removeElementAt(0);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                // Logged, so the worker thread survives a task that throws.
                Logger.log("Task " + task + ": " + e);
            }
            synchronized (this) {
                // The cap keeps completed no higher than total when clear ran while a task was
                // running.
                completed = Math.min(completed + 1, total);
            }
        }
    }
}
