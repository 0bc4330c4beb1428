/*
 * Runs deferred tasks on a server tick counter. schedule stores each task with its due tick, and
 * tick raises the counter and then runs every due task. Tasks fire only after register has hooked
 * the tick event, and the flag makes repeat calls do nothing.
 */
package com.selsalix.orbitalstrike;

import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public final class ModScheduler {
    private static final PriorityQueue<ScheduledTask> TASKS = new PriorityQueue<>();
    private static final AtomicBoolean REGISTERED = new AtomicBoolean();
    private static long currentTick;

    private ModScheduler() {
    }

    public static void register() {
        if (REGISTERED.compareAndSet(false, true)) {
            ServerTickEvents.END_SERVER_TICK.register(ModScheduler::tick);
        }
    }

    public static void schedule(long delayTicks, Runnable runnable) {
        // Negative delays clamp to 0. At tick 10, a delay of 0 is due at 10 and a delay of 1 at
        // 11, and both run on the next tick.
        TASKS.add(new ScheduledTask(currentTick + Math.max(0L, delayTicks), runnable));
    }

    private static void tick(MinecraftServer server) {
        currentTick++;
        // A snapshot is iterated, so tasks added while running wait for a later tick. Heap order
        // is not sorted, so tasks due on the same tick may run in any order.
        for (ScheduledTask task : new ArrayList<>(TASKS)) {
            if (task.runAtTick <= currentTick) {
                TASKS.remove(task);
                task.runnable.run();
            }
        }
    }

    private static record ScheduledTask(long runAtTick, Runnable runnable) implements Comparable<ScheduledTask> {
        @Override
        public int compareTo(ScheduledTask other) {
            return Long.compare(this.runAtTick, other.runAtTick);
        }
    }
}
