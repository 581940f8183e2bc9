// Stand-in for the RuneLite API: skills.
package net.runelite.api;

public enum Skill {
    HITPOINTS,
    PRAYER,
    RANGED
}
