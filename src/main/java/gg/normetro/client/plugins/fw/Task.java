package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in, run by the {@link TaskManager} once per game tick.
 */
public abstract class Task {
    private int sleepTicks;

    /**
     * @return true when the task acted this tick
     */
    public abstract boolean run();

    /**
     * Skips this task for the given number of ticks.
     */
    protected void sleep(int ticks) {
        this.sleepTicks = ticks;
    }

    /**
     * Counts one tick of sleep down.
     *
     * @return true when the task is asleep this tick
     */
    boolean sleeping() {
        if (this.sleepTicks <= 0) {
            return false;
        }
        this.sleepTicks--;
        return true;
    }

    TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }

    @Override
    public String toString() {
        return getDesc().name();
    }
}
