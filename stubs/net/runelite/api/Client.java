// Stand-in for the RuneLite client: holds the whole game and logs what the plug-in does in it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

@Getter
@Setter
public class Client {
    private int tickCount;
    private int gameCycle;
    private GameState gameState = GameState.LOGGED_IN;
    private boolean inInstancedRegion;
    private int[] mapRegions = new int[0];
    private Player localPlayer;
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final Deque<GraphicsObject> graphicsObjects = new Deque<>();
    private final Item[] inventory = new Item[28];
    private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    private final Map<Skill, Integer> realSkillLevels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedSkillLevels = new EnumMap<>(Skill.class);
    private int specialEnergy;
    private boolean specEnabled;
    private int poison;
    private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
    /** One readable line for each thing the plug-in did. */
    private final List<String> actions = new ArrayList<>();
    private final List<Widget> clickedWidgets = new ArrayList<>();
    private WorldPoint destination;

    public int getRealSkillLevel(Skill skill) {
        return realSkillLevels.getOrDefault(skill, 1);
    }

    public int getBoostedSkillLevel(Skill skill) {
        return boostedSkillLevels.getOrDefault(skill, getRealSkillLevel(skill));
    }

    public void setSkill(Skill skill, int real, int boosted) {
        realSkillLevels.put(skill, real);
        boostedSkillLevels.put(skill, boosted);
    }

    public void log(String action) {
        actions.add(action);
    }

    /** Sends the local player towards a tile; it stands there after the next tick. */
    public void walkTo(WorldPoint tile) {
        destination = tile;
        log("walk to " + tile);
    }

    /** Queues a widget click; the next tick applies it. */
    public void click(Widget widget) {
        clickedWidgets.add(widget);
        log("click " + widget.getInfo());
    }

    /** Advances one game tick, applying what was sent since the last one, as the server would. */
    public void tick() {
        tickCount++;
        gameCycle += 30;
        if (destination != null && localPlayer != null) {
            localPlayer.setWorldLocation(destination);
            destination = null;
        }
        for (Widget widget : clickedWidgets) {
            for (Prayer prayer : Prayer.values()) {
                if (prayer.getWidgetInfo() == widget.getInfo() && !enabledPrayers.remove(prayer)) {
                    enabledPrayers.add(prayer);
                }
            }
        }
        clickedWidgets.clear();
    }
}
