package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import net.runelite.client.eventbus.EventBus;

/**
 * Makes a plug-in's tasks and runs them once per game tick, highest priority first.
 */
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private final EventBus eventBus;

    @Getter
    private Task currentTask;

    public TaskManager(Injector injector, EventBus eventBus, Class<?>[] taskClasses) {
        this.eventBus = eventBus;
        for (Class<?> taskClass : taskClasses) {
            try {
                Task task = (Task) injector.getInstance(taskClass);
                if (task.getDesc().register()) {
                    eventBus.register(task);
                }
                this.tasks.add(task);
            } catch (RuntimeException | LinkageError e) {
                Log.error("Could not initialise task " + taskClass.getSimpleName(), e);
            }
        }
        // A stable sort: tasks of equal priority keep the order the plug-in lists them in.
        this.tasks.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
    }

    /**
     * Runs one pass over the tasks.
     */
    public void run() {
        this.currentTask = null;
        for (Task task : this.tasks) {
            if (task.sleeping()) {
                continue;
            }
            try {
                if (!task.run()) {
                    continue;
                }
            } catch (Exception e) {
                Log.error("Task " + task + " failed", e);
                continue;
            }
            this.currentTask = task;
            if (task.getDesc().blocking()) {
                return;
            }
        }
    }

    /**
     * Takes the registered tasks off the EventBus.
     */
    public void unregister() {
        for (Task task : this.tasks) {
            if (task.getDesc().register()) {
                this.eventBus.unregister(task);
            }
        }
    }
}
