// Stand-in for the RuneLite client's start: wires the plug-in as the client does, then plays a short hydra fight.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public final class RuneLite {
    public static final int HYDRA_REGION = 5536;

    private RuneLite() {
    }

    /** Builds the client's injector and starts the plug-in in its own child injector, which it returns. */
    public static Injector start(Client client, Plugin plugin) throws Exception {
        Static.setClient(client);
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(new EventBus());
            binder.bind(ConfigManager.class).toInstance(new ConfigManager());
            binder.bind(OverlayManager.class).toInstance(new OverlayManager());
        });
        return injector.getInstance(PluginManager.class).startPlugin(plugin);
    }

    /** A tile of the hydra's room. */
    public static WorldPoint tile(int x, int y) {
        return new RegionPoint(x, y, 0, HYDRA_REGION).toWorld();
    }

    /** Lays out the hydra's room: the player inside, with food, potions and bones, already boosted. */
    public static Client layOutRoom() {
        Client client = new Client();
        client.setTickCount(100);
        client.setInInstancedRegion(true);
        client.setMapRegions(new int[] {5279, 5280, 5535, 5536});
        client.setLocalPlayer(new Player("Player", tile(45, 42)));
        client.setSkill(Skill.HITPOINTS, 99, 99);
        client.setSkill(Skill.PRAYER, 77, 77);
        client.setSkill(Skill.RANGED, 99, 112);
        client.getInventory()[0] = new Item(385, "Shark", 1, "Eat");
        client.getInventory()[1] = new Item(2434, "Prayer potion(4)", 1, "Drink");
        client.getInventory()[2] = new Item(2444, "Ranging potion(4)", 1, "Drink");
        client.getInventory()[3] = new Item(22786, "Hydra bones", 1, "Bury");
        return client;
    }

    /**
     * Unlike RuneLite's main, which launches the client, this one scripts a hydra fight tick by
     * tick, prints each tick's task and actions, draws every overlay to target/overlays.png and
     * then stops the plug-in.
     */
    public static void main(String[] args) throws Exception {
        Client client = layOutRoom();
        Player player = client.getLocalPlayer();
        SquireAlchemicalHydraPlugin plugin = new SquireAlchemicalHydraPlugin();
        Injector injector = start(client, plugin);
        EventBus eventBus = injector.getInstance(EventBus.class);
        OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
        System.out.println("started: " + overlayManager.getOverlays().size() + " overlays added");

        NPC hydra = new NPC(8615, "Alchemical Hydra", tile(46, 38));
        client.getNpcs().add(hydra);
        tick(client, eventBus, plugin, "the hydra spawns", new NpcSpawned(hydra));
        tick(client, eventBus, plugin, "the hydra casts magic", hydraAttack(client, 1662, player.getWorldLocation()));
        player.setInteracting(hydra);
        tick(client, eventBus, plugin, "magic again, and the player attacks", hydraAttack(client, 1662, player.getWorldLocation()), playerAttack(client, hydra));
        tick(client, eventBus, plugin, "magic a third time: its style switches", hydraAttack(client, 1662, player.getWorldLocation()));
        tick(client, eventBus, plugin, "the hydra fires ranged", hydraAttack(client, 1663, player.getWorldLocation()));
        tick(client, eventBus, plugin, "ranged, and the player hits", hydraAttack(client, 1663, player.getWorldLocation()), playerAttack(client, hydra));
        tick(client, eventBus, plugin, "poison lands under the player", hydraAttack(client, 1644, player.getWorldLocation()));
        hydra.setOverheadText("Roar!");
        tick(client, eventBus, plugin, "the vent breaks its immunity", new OverheadTextChanged(hydra, "Roar!"));
        hydra.setId(8619);
        hydra.setWorldLocation(tile(51, 48));
        tick(client, eventBus, plugin, "lightning phase", new NpcChanged(hydra));
        client.getGraphicsObjects().add(new GraphicsObject(1666));
        tick(client, eventBus, plugin, "lightning strikes");
        tick(client, eventBus, plugin, "the player dodges");
        client.setSkill(Skill.HITPOINTS, 99, 40);
        tick(client, eventBus, plugin, "health is low", new ChatMessage(ChatMessageType.GAMEMESSAGE, "You are low on health."));

        BufferedImage image = new BufferedImage(Perspective.CANVAS_SIZE, Perspective.CANVAS_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(40, 60, 40));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        overlayManager.renderAll(graphics);
        graphics.dispose();
        File picture = new File("target/overlays.png");
        picture.getParentFile().mkdirs();
        ImageIO.write(image, "png", picture);
        System.out.println("overlays drawn to " + picture);

        injector.getInstance(PluginManager.class).stopPlugin(plugin);
        System.out.println("stopped: " + overlayManager.getOverlays().size() + " overlays left");
    }

    /** A hydra projectile at the local player, landing on the given tile; it starts after the coming tick. */
    public static ProjectileMoved hydraAttack(Client client, int id, WorldPoint target) {
        Projectile projectile = new Projectile(id, client.getGameCycle() + 60, client.getGameCycle() + 120, client.getLocalPlayer());
        return new ProjectileMoved(projectile, LocalPoint.fromWorld(client, target));
    }

    private static ProjectileSpawned playerAttack(Client client, NPC target) {
        return new ProjectileSpawned(new Projectile(1120, client.getGameCycle() + 30, client.getGameCycle() + 60, target));
    }

    /**
     * Plays one game tick: the server's part, the events, then the plug-in's tasks.
     *
     * @return the actions the plug-in took in it
     */
    public static List<String> play(Client client, EventBus eventBus, Object... events) {
        List<String> actions = client.getActions();
        int logged = actions.size();
        client.tick();
        for (Object event : events) {
            eventBus.post(event);
        }
        eventBus.post(new GameTick());
        return new ArrayList<>(actions.subList(logged, actions.size()));
    }

    /** Plays one tick and prints the tick, the task that acted and what the plug-in did. */
    private static void tick(Client client, EventBus eventBus, SquireAlchemicalHydraPlugin plugin, String what, Object... events) {
        List<String> actions = play(client, eventBus, events);
        System.out.println("tick " + client.getTickCount() + " (" + what + ") | task: "
                + plugin.getManager().getCurrentTask() + " | " + String.join("; ", actions));
    }
}
