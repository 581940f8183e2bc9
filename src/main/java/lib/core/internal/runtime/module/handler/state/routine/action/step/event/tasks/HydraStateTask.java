/*
 * Flags the start of the lightning dodge. When the tracked hydra is in the lightning phase, still
 * WAITING, and at least one matching graphics object is present, the task sets the state to
 * MOVING. It returns false on every path, so at priority 300 it runs first each tick without
 * ending the pass or becoming the current task.
 */
package lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks;

import app.alchemy.loot.AlchemicalHydra;
import app.alchemy.loot.HydraHandler;
import app.alchemy.loot.HydraMoveState;
import app.alchemy.loot.HydraPhase;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

@TaskDesc(
        name = "Watching lightning",
        priority = 300
)
public class HydraStateTask extends Task {
    private final HydraHandler handler;

    @Inject
    public HydraStateTask(HydraHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean run() {
        AlchemicalHydra hydra = this.handler.getHydra();
        if (hydra != null && hydra.getPhase() == HydraPhase.LIGHTNING
                && hydra.getLightningState() == HydraMoveState.WAITING && hydra.countMatchingGraphics() > 0) {
            // The flag is set before lower tasks run in the same pass, so the dodge walk can
            // follow in that very tick, as dodgesLightning expects.
            hydra.setLightningState(HydraMoveState.MOVING);
        }

        // Only the hydra's state changes here, nothing in the game
        return false;
    }
}
