// Stand-in for the RuneLite API: a hit shown on an actor.
package net.runelite.api;

import lombok.Value;

@Value
public class Hitsplat {
    int hitsplatType;
    int amount;
}
