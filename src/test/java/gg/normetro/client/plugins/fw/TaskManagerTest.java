/*
 * Checks the task manager inside a SquirePlugin. Each test starts a TestPlugin with a list of task
 * classes through the stub RuneLite.start, then posts GameTick events, and each GameTick drives
 * one pass over the tasks. The tasks are built from their classes, not by the test, so they can
 * only report through the static runs list and read the static blocking flag. Both are reset
 * before every test.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Injector;

import gg.normetro.client.plugins.SquirePlugin;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.RuneLite;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest {
    private static final List<String> runs = new ArrayList<>();
    /**
     * Value Blocking.run returns; true makes that blocking task end the pass.
     */
    private static boolean blocking;

    private TestPlugin plugin;
    private Injector injector;

    @BeforeEach
    void reset() {
        runs.clear();
        blocking = false;
    }

    @Test
    void runsByPriorityAndABlockingTaskEndsThePass() throws Exception {
        // Priorities are 10, 5, 1 and 1, so High runs first, then Blocking, and Low comes before
        // Tie at the same priority.
        start(Low.class, High.class, Tie.class, Blocking.class);
        // Blocking returns false here. Low returns true from runs.add, yet Tie still runs, so a
        // true result from a task that is not blocking does not stop the pass.
        pass();
        assertEquals(List.of("high", "blocking", "low", "tie"), runs);
        // In both passes getCurrentTask gives the last task that ran.
        assertEquals("tie", String.valueOf(this.plugin.getManager().getCurrentTask()));

        runs.clear();
        blocking = true;
        // Blocking now returns true, so Low and Tie are skipped this pass.
        pass();
        assertEquals(List.of("high", "blocking"), runs);
        assertEquals("blocking", String.valueOf(this.plugin.getManager().getCurrentTask()));
    }

    @Test
    void skipsASleepingTask() throws Exception {
        // Sleeping runs on pass 1 and calls sleep(2), so passes 2 and 3 skip it and it runs again
        // on pass 4, while Low runs on every pass.
        start(Sleeping.class, Low.class);
        for (int i = 0; i < 4; i++) {
            pass();
        }
        assertEquals(List.of("sleeping", "low", "low", "low", "sleeping", "low"), runs);
    }

    @Test
    void leavesOutFailingTasksAndRegistersListeners() throws Exception {
        // Unmakeable's constructor throws, so it never runs; Throwing throws after recording, yet
        // Listening and Low still run in the same pass.
        start(Throwing.class, Unmakeable.class, Listening.class, Low.class);
        pass();
        assertEquals(List.of("throwing", "listening", "low"), runs);

        // The String reaches Listening.onEvent because its TaskDesc sets register, which puts the
        // instance on the bus.
        EventBus eventBus = this.injector.getInstance(EventBus.class);
        eventBus.post("event");
        assertEquals("heard event", runs.get(3));
        // Stopping the plug-in takes the listener off the bus, so the second post adds nothing and
        // the size stays 4.
        this.injector.getInstance(PluginManager.class).stopPlugin(this.plugin);
        eventBus.post("event");
        assertEquals(4, runs.size());
    }

    private void start(Class<?>... tasks) throws Exception {
        this.plugin = new TestPlugin(tasks);
        // RuneLite.start returns the plug-in's injector, which the helpers use to reach the
        // EventBus.
        this.injector = RuneLite.start(new Client(), this.plugin);
    }

    private void pass() {
        this.injector.getInstance(EventBus.class).post(new GameTick());
    }

    /**
     * Hands the manager exactly the classes passed to start.
     */
    static class TestPlugin extends SquirePlugin {
        private final Class<?>[] tasks;

        TestPlugin(Class<?>[] tasks) {
            this.tasks = tasks;
        }

        @Override
        protected Class<?>[] tasks() {
            return this.tasks;
        }
    }

    @TaskDesc(name = "low", priority = 1)
    static class Low extends Task {
        @Override
        public boolean run() {
            return runs.add("low");
        }
    }

    @TaskDesc(name = "tie", priority = 1)
    static class Tie extends Task {
        @Override
        public boolean run() {
            return runs.add("tie");
        }
    }

    @TaskDesc(name = "high", priority = 10)
    static class High extends Task {
        @Override
        public boolean run() {
            runs.add("high");
            return false;
        }
    }

    @TaskDesc(name = "blocking", priority = 5, blocking = true)
    static class Blocking extends Task {
        @Override
        public boolean run() {
            runs.add("blocking");
            return blocking;
        }
    }

    @TaskDesc(name = "sleeping", priority = 5)
    static class Sleeping extends Task {
        @Override
        public boolean run() {
            sleep(2);
            return runs.add("sleeping");
        }
    }

    @TaskDesc(name = "throwing", priority = 5)
    static class Throwing extends Task {
        @Override
        public boolean run() {
            runs.add("throwing");
            throw new IllegalStateException("broken");
        }
    }

    @TaskDesc(name = "unmakeable", priority = 5)
    static class Unmakeable extends Task {
        Unmakeable() {
            throw new IllegalStateException("cannot be made");
        }

        @Override
        public boolean run() {
            return runs.add("unmakeable");
        }
    }

    @TaskDesc(name = "listening", priority = 3, register = true)
    static class Listening extends Task {
        @Override
        public boolean run() {
            runs.add("listening");
            return false;
        }

        @Subscribe
        void onEvent(String event) {
            runs.add("heard " + event);
        }
    }
}
