package app.alchemy.loot;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay {

    private final Client client;

    private static String[] strings;
    private final SquireAlchemicalHydraPlugin plugin;
    private final SquireAlchemicalHydraConfig config;

    private static int[] constants;

    private static boolean isDifferent(Object first, Object second) {
        return first != second;
    }

    // Base64-decodes the text and XORs it with the key.
    private static String decodeXor(String text, String key) {
        text = new String(Base64.getDecoder()
                .decode((text
                        .getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] textChars = text.toCharArray();
        int length = textChars.length;

        for (int index = constants[0]; isLess(index, length); ++index) {
            char current = textChars[index];
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 1;
        constants[3] = 4;
        constants[4] = 3;
        constants[5] = 8;
    }

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public HydraOverlay
            (
                    SquireAlchemicalHydraPlugin plugin,
                    SquireAlchemicalHydraConfig config,
                    Client client
            ) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;

        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    // Base64-decodes the text and decrypts it with DES, keyed by a digest of the key.
    private static String decryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest
                                    .getInstance("")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[5]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64
                    .getDecoder()
                    .decode((text.getBytes(StandardCharsets.UTF_8)))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[1]] = decodeXor("", "");
    }

    public Dimension render(Graphics2D graphics) {
        if (isDifferent(this.client.getGameState(), GameState.LOGGED_IN)) {
            return null;
        } else {
            HydraHandler session = this.plugin.getSession();
            PlayerHandler listener = this.plugin.getListener();
            if (isNotNull(listener) && !isNull(session)) {
                Iterator<LocalPoint> iterator = session.getPoisonProjectiles().keySet().iterator();

                while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                    LocalPoint point = iterator.next();
                    if (isNull(session.getPoisonProjectiles().get(point))) {
                        continue;
                    }

                    Polygon polygon = Perspective.getCanvasTilePoly(this.client, point);
                    OverlayUtil.renderPolygon(graphics, polygon, Color.GREEN);
                }


                String playerFormat = strings[constants[0]];
                Object[] playerArgs = new Object[constants[1]];
                playerArgs[constants[0]] = listener.getLastAttackTick();
                playerArgs[constants[2]] = listener.getAttackSpeed();
                String playerText = String.format(playerFormat, playerArgs);
                OverlayUtil.renderActorOverlay(graphics, Players.getLocal(), playerText, Color.GREEN);
                AlchemicalHydra hydra = session.getHydra();
                if (isNotNull(hydra) && isNotNull(hydra.getActor())) {
                    Actor interacting = hydra.getActor().getInteracting();
                    String hydraFormat = strings[constants[2]];
                    Object[] hydraArgs = new Object[constants[3]];
                    hydraArgs[constants[0]] = session.getLastAttackTick();
                    hydraArgs[constants[2]] = hydra.getPhase();
                    hydraArgs[constants[1]] = session.getHydra().isImmune();
                    hydraArgs[constants[4]] = isNull(interacting) ? strings[constants[1]] : interacting.getName();
                    String hydraText = String.format(hydraFormat, hydraArgs);
                    OverlayUtil.renderActorOverlay(graphics, hydra.getActor(), hydraText, Color.GREEN);
                    return null;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }
}
