// Stand-in for the RuneLite API: a character in the game, laid out by the host.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Actor {
    private int id;
    private String name;
    private WorldPoint worldLocation;
    private Actor interacting;
    private int animation = -1;
    private String overheadText;
    private boolean moving;
    private boolean dead;

    public Actor(int id, String name, WorldPoint worldLocation) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    /**
     * Only logs action -> name here; the real client performs the menu action.
     */
    public void interact(String action) {
        Static.getClient().log(action + " -> " + name);
    }

    @Override
    public String toString() {
        return name;
    }
}
