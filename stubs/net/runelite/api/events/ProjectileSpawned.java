// Stand-in for the RuneLite API: an event the host posts.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned {
    Projectile projectile;
}
