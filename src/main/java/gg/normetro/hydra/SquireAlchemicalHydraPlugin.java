package gg.normetro.hydra;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks.HydraActionTask;
import app.alchemy.loot.WalkBackToStartTask;
import app.alchemy.loot.TeleportOutTask;
import app.alchemy.loot.HydraHandler;
import app.alchemy.loot.PlayerHandler;
import app.alchemy.loot.HydraOverlay;
import app.alchemy.loot.EnterHydraRoomTask;
import app.alchemy.loot.CurePoisonTask;
import app.alchemy.loot.PrayerRestoreTask;
import app.alchemy.loot.RangedPotionTask;
import app.alchemy.loot.FoodEatTask;
import app.alchemy.loot.AttackHydraTask;
import app.alchemy.loot.BlowpipeSpecTask;
import app.alchemy.loot.FireSkipTask;
import app.alchemy.loot.LightningDodgeTask;
import lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks.HydraStateTask;
import app.alchemy.loot.HydraPrayerTask;
import lib.core.internal.runtime.module.handler.state.routine.action.step.event.tasks.HydraCheckTask;
import app.alchemy.loot.BuryBonesTask;

@SquireUtil
@PluginDescriptor(
        name = "Acme Hydra",
        description = "Does stuff for the Alchemical Hydra",
        enabledByDefault = false,
        tags = {"boss", "alchemical", "hydra", "prayer"}
)
public class SquireAlchemicalHydraPlugin extends SquirePlugin {
    @Inject
    private PlayerHandler listener;


    @Inject
    private OverlayManager overlayManager;

    @Provides
    SquireAlchemicalHydraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireAlchemicalHydraConfig.class);
    }

    @Inject
    private HydraHandler session;
    // Lookup table of small integer constants (indices 0..15 and the task count)
    private static int[] holdsIntTable;
    @Inject
    private HydraOverlayPanel overlayPanel;
    static
    {
        
        tickLocal();
        setupLocal();
    }
    private static String[] holdsStringTable;

    private boolean active;
    @Inject
    private EventBus eventBus;

    @Inject
    private SquireAlchemicalHydraConfig config;

    @Override
    protected Class<?>[] tasks() {
        return new Class[] {
                HydraPrayerTask.class,
                HydraStateTask.class,
                AttackHydraTask.class,
                EnterHydraRoomTask.class,
                FireSkipTask.class,
                LightningDodgeTask.class,
                BlowpipeSpecTask.class,
                HydraActionTask.class,
                WalkBackToStartTask.class,
                BuryBonesTask.class,
                FoodEatTask.class,
                CurePoisonTask.class,
                PrayerRestoreTask.class,
                RangedPotionTask.class,
                HydraCheckTask.class,
                TeleportOutTask.class,
        };
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) return;
        if (isNonZero(chatMessage.getMessage().contains(holdsStringTable[holdsIntTable[1]]) ? holdsIntTable[2] : holdsIntTable[1])) {
            setActive(holdsIntTable[2] != 0);
        }
    }

    public PlayerHandler getListener() {
        return listener;
    }

    @Inject
    private HydraOverlay overlay;
    private static void tickLocal() {
        holdsIntTable = new int[17];
        holdsIntTable[0] = 0x63 ^ 0x73;
        holdsIntTable[1] = (0x18 ^ 0x2c ^ (0xe5 ^ 0x8e)) & (" ".length() ^ (0xc8 ^ 0x96) ^ -" ".length());
        holdsIntTable[2] = " ".length();
        holdsIntTable[3] = "  ".length();
        holdsIntTable[4] = "   ".length();
        holdsIntTable[5] = 0x52 ^ 0x56;
        holdsIntTable[6] = 0x9f ^ 0x9a;
        holdsIntTable[7] = 0x81 ^ 0x87;
        holdsIntTable[8] = 81 + 158 - 87 + 44 ^ 73 + 189 - 98 + 31;
        holdsIntTable[9] = 0x1a ^ 0x12;
        holdsIntTable[10] = 0xb1 ^ 0xb8;
        holdsIntTable[11] = 0x6a ^ 0x65 ^ (0xb2 ^ 0xb7);
        holdsIntTable[12] = 0xb5 ^ 0xbe;
        holdsIntTable[13] = 0x59 ^ 0 ^ (6 ^ 0x53);
        holdsIntTable[14] = 0x53 ^ 0x5e;
        holdsIntTable[15] = 99 + 82 - 65 + 54 ^ 134 + 96 - 191 + 125;
        holdsIntTable[16] = 0x27 ^ 0x3d ^ (0xb ^ 0x1e);
    }

    private static void setupLocal() {
        holdsStringTable = new String[holdsIntTable[2]];
        holdsStringTable[holdsIntTable[1]] = genealogize("", "");
    }

    public HydraHandler getSession() {
        return session;
    }

    // Base64-decodes the input and XORs each char with the repeating key
    private static String genealogize(String flag, final String key) {
        flag = new String(Base64.getDecoder().decode(flag.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] base2 = key.toCharArray();
        int fAfterA = holdsIntTable[1];
        final char[] charArray = flag.toCharArray();
        final int length = charArray.length;
        int m = holdsIntTable[1];
        while (isLessThan(m, length)) {
            final char b = charArray[m];
            result.append((char) (b ^ base2[fAfterA % base2.length]));
            fAfterA++;
            m++;
            if (-(0x6e ^ 0x6a) > 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean notSame(Object obj1, Object obj2) {
        return obj1 != obj2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    protected void onStart() {
        session.findHydra();
        setActive((holdsIntTable[1] != 0));
        eventBus.register(session);
        eventBus.register(listener);
        overlayManager.add(overlay);
        overlayManager.add(overlayPanel);
    }

    private static boolean isNonZero(final int n) {
        
        return n != 0;
    }

    public boolean isActive() {
        return active;
    }

    protected void onStop() {
        overlayManager.remove(overlay);
        overlayManager.remove(overlayPanel);
        eventBus.unregister(session);
        eventBus.unregister(listener);
    }
}
