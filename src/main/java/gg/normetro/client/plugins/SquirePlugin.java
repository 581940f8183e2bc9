/*
 * Base for plug-ins built from tasks. startUp builds a TaskManager from the subclass's task
 * classes through the injector, and each GameTick event runs one pass of it. Subclasses supply
 * tasks() and may hook onStart and onStop. onStart runs after the manager exists, and onStop runs
 * before the tasks are taken off the EventBus.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in whose work is a list of tasks, run once per game tick.
 */
public abstract class SquirePlugin extends Plugin {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    @Getter
    private TaskManager manager;

    @Getter
    private boolean paintDisabled;

    /**
     * @return the task classes of this plug-in
     */
    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    protected void startUp() {
        // A new manager is built on every start, with tasks from the injector sorted by priority.
        this.manager = new TaskManager(this.injector, this.eventBus, tasks());
        onStart();
    }

    @Override
    protected void shutDown() {
        onStop();
        this.manager.unregister();
    }

    @Subscribe
    public void onGameTick(GameTick gameTick) {
        // One pass per tick: each awake task runs in priority order until a blocking task acts.
        this.manager.run();
    }
}
