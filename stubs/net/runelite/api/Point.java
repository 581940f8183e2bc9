// Stand-in for the RuneLite API: a two-dimensional point.
package net.runelite.api;

import lombok.Value;

@Value
public class Point {
    int x;
    int y;
}
