// Stand-in for the Unethicalite API: the NPCs in the client, the nearest to the local player first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Static.getClient().getNpcs().stream().filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }
}
