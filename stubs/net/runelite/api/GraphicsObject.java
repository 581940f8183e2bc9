// Stand-in for the RuneLite API: a graphic drawn on the scene.
package net.runelite.api;

import lombok.Value;

@Value
public class GraphicsObject {
    int id;
}
