// Stand-in for the RuneLite API: posted once every game tick.
package net.runelite.api.events;

public class GameTick {
}
