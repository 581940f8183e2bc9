/*
 * Before each test this lays out the room with the stub RuneLite, creates the hydra NPC without
 * adding it to the client, and starts a fresh plug-in whose injector supplies the EventBus. post
 * only delivers events, while tick and ticks play whole game ticks. The hydra counts as present
 * only after spawnHydra.
 */
package gg.normetro.hydra;

import app.alchemy.loot.AlchemicalHydra;

import com.google.inject.Injector;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.RuneLite;
import net.runelite.client.eventbus.EventBus;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in in the hydra's room as the host does, and plays ticks of a fight.
 */
public abstract class HydraFight {
    protected Client client;
    protected Player player;
    protected NPC hydra;
    protected SquireAlchemicalHydraPlugin plugin;
    protected Injector injector;
    protected EventBus eventBus;

    @BeforeEach
    void startPlugin() throws Exception {
        this.client = RuneLite.layOutRoom();
        this.player = this.client.getLocalPlayer();
        // Not yet in the client's NPC list; spawnHydra adds it.
        this.hydra = new NPC(8615, "Alchemical Hydra", RuneLite.tile(46, 38));
        this.plugin = new SquireAlchemicalHydraPlugin();
        this.injector = RuneLite.start(this.client, this.plugin);
        this.eventBus = this.injector.getInstance(EventBus.class);
    }

    /**
     * No GameTick follows these events, so the plug-in's tasks do not run.
     */
    protected void post(Object... events) {
        for (Object event : events) {
            this.eventBus.post(event);
        }
    }

    /**
     * The client advances, the events are posted, then a GameTick, and the actions logged during
     * it are returned.
     */
    protected List<String> tick(Object... events) {
        return RuneLite.play(this.client, this.eventBus, events);
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    protected void spawnHydra() {
        // Listed in the client before NpcSpawned is posted, so the client already holds it when
        // handlers run.
        this.client.getNpcs().add(this.hydra);
        post(new NpcSpawned(this.hydra));
    }

    protected AlchemicalHydra tracked() {
        return this.plugin.getSession().getHydra();
    }

    /**
     * The projectile aims at the local player and lands on target; pass it to tick or post.
     */
    protected ProjectileMoved projectile(int id, WorldPoint target) {
        return RuneLite.hydraAttack(this.client, id, target);
    }

    /**
     * Builds the text Client.walkTo logs, for matching against tick results.
     */
    protected static String walkTo(int x, int y) {
        return "walk to " + RuneLite.tile(x, y);
    }
}
