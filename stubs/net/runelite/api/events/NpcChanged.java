// Stand-in for the RuneLite API: an event the host posts.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcChanged {
    NPC npc;
}
