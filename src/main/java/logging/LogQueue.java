package logging;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import listener.LogEntry;

public class LogQueue {

    /**
     * Bounded to 25 entries, so offer returns false instead of blocking once that many are held.
     */
    public LinkedBlockingQueue queue = new LinkedBlockingQueue(25);

    public Queue getQueue() {

        return this.queue;
    }

    public void enqueue(LogEntry entry) {

        // When the queue is full, the oldest entry is dropped to make room.
        if(!this.queue.offer(entry)) {

            Log2.log("QueueManager", "queue size over. remove oldest log");
            this.queue.poll();
            this.queue.offer(entry);
        }
    }
}
