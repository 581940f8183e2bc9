// Stand-in for the RuneLite API: an event the host posts.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

@Value
public class ProjectileMoved {
    Projectile projectile;
    LocalPoint position;
}
