/*
 * Runs the hydra plug-in end to end through HydraFight. The tests cover adding and removing
 * overlays on start and stop, teleporting out on low health or after a game message, picking up
 * loot before that teleport, and the status panel's contents read from SVG text.
 */
package gg.normetro.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.alchemy.loot.HydraOverlay;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.RuneLite;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.jfree.svg.SVGGraphics2D;
import org.junit.jupiter.api.Test;

class PluginTest extends HydraFight {
    @Test
    void startsAndStops() throws Exception {
        // The status panel is second; render depends on that order.
        List<Overlay> overlays = this.injector.getInstance(OverlayManager.class).getOverlays();
        assertEquals(2, overlays.size());
        assertTrue(overlays.get(0) instanceof HydraOverlay);
        assertTrue(overlays.get(1) instanceof HydraOverlayPanel);

        spawnHydra();
        assertSame(this.hydra, tracked().getActor());
        // With the hydra tracked, the first tick logs actions and a current task is set.
        assertFalse(tick().isEmpty());
        assertNotNull(this.plugin.getManager().getCurrentTask());

        this.injector.getInstance(PluginManager.class).stopPlugin(this.plugin);
        // The list taken before stop is now empty, so getOverlays gave the manager's live list.
        assertTrue(overlays.isEmpty());
        // After stop a new hydra spawn leaves the tracked NPC unchanged and a tick logs nothing.
        post(new NpcSpawned(new NPC(8615, "Alchemical Hydra", RuneLite.tile(50, 40))));
        assertSame(this.hydra, tracked().getActor());
        assertTrue(tick().isEmpty());
    }

    @Test
    void teleportsOutWhenHealthIsLow() {
        spawnHydra();
        assertFalse(tick().contains("cast TELEPORT_TO_HOUSE"));

        // Boosted hitpoints drop to 40 of 99.
        this.client.setSkill(Skill.HITPOINTS, 99, 40);
        assertTrue(tick().contains("cast TELEPORT_TO_HOUSE"));
        assertEquals("Teleport out", String.valueOf(this.plugin.getManager().getCurrentTask()));
    }

    @Test
    void teleportsOutOnceAGameMessageMakesItActive() {
        spawnHydra();
        // A public chat message leaves the plug-in inactive; the game message below activates it.
        post(new ChatMessage(ChatMessageType.PUBLICCHAT, "Hello"));
        assertFalse(this.plugin.isActive());
        assertFalse(tick().contains("cast TELEPORT_TO_HOUSE"));

        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Your house is calling."));
        assertTrue(this.plugin.isActive());
        // Loot on the player's own tile is taken on the next tick, before any teleport.
        this.client.getTileItems().add(new TileItem(536, "Dragon bones", 1, false, this.player.getWorldLocation()));
        assertTrue(tick().contains("null -> Dragon bones"), "loot on the floor is picked up first");
        this.client.getTileItems().clear();
        // With the floor cleared, the following tick casts the teleport.
        assertTrue(tick().contains("cast TELEPORT_TO_HOUSE"));
    }

    @Test
    void statusPanelShowsTheFight() {
        spawnHydra();
        tick();
        String shown = render();
        // SVG text puts each value between > and <; 101 is the tick count, 100 from layOutRoom
        // plus the one tick played.
        for (String value : new String[] {"Attacking hydra", "101", "POISON", "MAGIC", "true"}) {
            assertTrue(shown.contains(">" + value + "<"), value);
        }
        assertTrue(shown.contains(">0<"), "kills and attacks");

        // Outside the instance the tick value is no longer drawn.
        this.client.setInInstancedRegion(false);
        String outside = render();
        assertFalse(outside.contains(">101<"), "the tick is shown only in the room");
    }

    private String render() {
        // 480 by 480 matches Perspective.CANVAS_SIZE; overlay 1 is the status panel.
        SVGGraphics2D graphics = new SVGGraphics2D(480, 480);
        this.injector.getInstance(OverlayManager.class).getOverlays().get(1).render(graphics);
        return graphics.getSVGElement();
    }
}
