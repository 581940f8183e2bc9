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
    private static int[] intConstants;
    @Inject
    private HydraOverlayPanel overlayPanel;
    static
    {
        
        initIntConstants();
        initStrings();
    }
    private static String[] strings;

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
        if (isNonZero(chatMessage.getMessage().contains(strings[intConstants[1]]) ? intConstants[2] : intConstants[1])) {
            setActive(intConstants[2] != 0);
        }
    }

    public PlayerHandler getListener() {
        return listener;
    }

    @Inject
    private HydraOverlay overlay;
    private static void initIntConstants() {
        intConstants = new int[17];
        intConstants[0] = 0x63 ^ 0x73;
        intConstants[1] = (0x18 ^ 0x2c ^ (0xe5 ^ 0x8e)) & (" ".length() ^ (0xc8 ^ 0x96) ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x52 ^ 0x56;
        intConstants[6] = 0x9f ^ 0x9a;
        intConstants[7] = 0x81 ^ 0x87;
        intConstants[8] = 81 + 158 - 87 + 44 ^ 73 + 189 - 98 + 31;
        intConstants[9] = 0x1a ^ 0x12;
        intConstants[10] = 0xb1 ^ 0xb8;
        intConstants[11] = 0x6a ^ 0x65 ^ (0xb2 ^ 0xb7);
        intConstants[12] = 0xb5 ^ 0xbe;
        intConstants[13] = 0x59 ^ 0 ^ (6 ^ 0x53);
        intConstants[14] = 0x53 ^ 0x5e;
        intConstants[15] = 99 + 82 - 65 + 54 ^ 134 + 96 - 191 + 125;
        intConstants[16] = 0x27 ^ 0x3d ^ (0xb ^ 0x1e);
    }

    private static void initStrings() {
        strings = new String[intConstants[2]];
        strings[intConstants[1]] = decodeXor("", "");
    }

    public HydraHandler getSession() {
        return session;
    }

    // Base64-decodes the input and XORs each char with the repeating key
    private static String decodeXor(String text, final String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] textChars = text.toCharArray();
        final int length = textChars.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            final char current = textChars[index];
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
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
        setActive((intConstants[1] != 0));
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
