/*
 * Draws a top-left status panel for the plugin's Alchemical Hydra fight: the title, current task
 * and kill count come first, then live fight details only while the session reports the player in
 * the Hydra region. The static initializer fills an int table and then a string table of labels,
 * and render reads every label through those two tables. Each render call reads the plugin's task
 * manager, the session held from construction, and the client tick count. The fight section shows
 * either the live hydra's state or, when no hydra actor is present, its death tick and remaining
 * ticks.
 */
package gg.normetro.hydra.overlay;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import app.alchemy.loot.AlchemicalHydra;
import app.alchemy.loot.HydraHandler;
import app.alchemy.loot.PlayerHandler;

public class HydraOverlayPanel extends OverlayPanel
{
	/**
	 * Session and listener are fetched once in the constructor, so if the plugin later replaces
	 * them, this panel keeps showing the objects it got first.
	 */
	private final SquireAlchemicalHydraPlugin plugin;
	private final SquireAlchemicalHydraConfig config;
	private final HydraHandler session;
	private final PlayerHandler listener;

	@Inject
	public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config)
	{
		this.plugin = plugin;
		this.config = config;
		// Sets the default anchor, and the overlay starts in the top-left corner.
		this.setPosition(OverlayPosition.TOP_LEFT);

		session = plugin.getSession();
		listener = plugin.getListener();
	}

	/**
	 * Label table sized and filled once by initStrings, and read only by index through entries of
	 * constants.
	 */
	private static String[] strings;

	/**
	 * Built by initValues, which must run before initStrings because the string table's size, its
	 * slot indexes and the loop start in decryptXor all come from this table.
	 */
	private static int[] constants;

	// Decrypts a Base64 string with a key derived from the digest of the second argument.
	private static String decryptCipher(String text, String key)
{
		try {

			SecretKeySpec keySpec = new SecretKeySpec((MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8))), "");

			Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

		}
		catch (Exception e) {
			// Any failure, such as an unknown algorithm, a bad key or bad padding, is printed and
			// falls through to null, so that table slot stays null.
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(Object obj)
{
		return obj == null;
	}

	private static void initValues()
{
		constants = new int[23];
		constants[0] = 121 + 111 - 57 + 10 + (0xb8 ^ 0xad) - (0x35 ^ 0x6e) + (0x15 ^ 0x5b);
		constants[1] = (0x9b ^ 0xc2) + (0x56 ^ 0x45) - (0xbf ^ 0xa8) + (11 + 93 - 33 + 57);
		constants[2] = (0x37 ^ 0x6e) & ~(0xc2 ^ 0x9b);
		// Entries 3, 4 and 5 are the lengths of one, two and three spaces, that is 1, 2 and 3, and
		// they serve as label indexes in render.
		constants[3] = " ".length();
		constants[4] = "  ".length();
		constants[5] = "   ".length();
		constants[6] = 130 + 6 - -3 + 11 ^ 113 + 69 - 76 + 40;
		constants[7] = 0x48 ^ 0x4d;
		constants[8] = 0xc ^ 0xa;
		constants[9] = 0x20 ^ 0x27;
		constants[10] = 0x80 ^ 0x88;
		constants[11] = 55 + 49 - 52 + 139 ^ 62 + 98 - 50 + 72;
		constants[12] = 0x43 ^ 0x76 ^ (0xa6 ^ 0x99);
		constants[13] = 0x23 ^ 0x28;
		constants[14] = 0xab ^ 0xa7;
		constants[15] = 0x73 ^ 0x7e;
		constants[16] = 0x78 ^ 0x48 ^ (0xab ^ 0x95);
		constants[17] = 54 + 105 - 139 + 163 ^ 141 + 146 - 192 + 89;
		constants[18] = 0x99 ^ 0x87 ^ (0x87 ^ 0x89);
		constants[19] = 58 + 65 - 6 + 45 ^ 2 + 90 - -48 + 39;
		constants[20] = 0x42 ^ 0x50;
		constants[21] = 0x11 ^ 2;
		constants[22] = 0x74 ^ 0x45 ^ (2 ^ 0x27);
	}

	// Decodes a Base64 string and XORs it with the repeating characters of the key.
	private static String decryptXor(String text, String key)
{
		// The Base64 bytes are turned back into UTF-8 text first, so the XOR works on chars rather
		// than raw bytes.
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[2];
		final char[] textChars = text.toCharArray();
		final int length = textChars.length;
		int index = constants[2];
		while (isLess(index, length)) {
			final char current = textChars[index];
			// The key index wraps modulo the key length, so a short key repeats: with key "ab",
			// text chars 0, 1 and 2 are XORed with 'a', 'b' and 'a'.
			stringBuilder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (-"  ".length() >= 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	// Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest.
	private static String decryptDes(String text, String key)
{
		try {

			// DES needs an 8-byte key, so the digest is cut or zero-padded by Arrays.copyOf to the
			// length in constants[10].
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get null instead of a partial string.
		return null;
	}

	private static void initStrings()
{
		// Each slot is decoded by one of the three helpers, and a helper that fails leaves its
		// slot null.
		strings = new String[constants[22]];
		strings[constants[2]] = decryptCipher("", "");
		strings[constants[3]] = decryptCipher("", "");
		strings[constants[4]] = decryptXor("", "");
		strings[constants[5]] = decryptXor("", "");
		strings[constants[6]] = decryptDes("", "");
		strings[constants[7]] = decryptCipher("", "");
		strings[constants[8]] = decryptCipher("", "");
		strings[constants[9]] = decryptCipher("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[11]] = decryptXor("", "");
		strings[constants[12]] = decryptCipher("", "");
		strings[constants[13]] = decryptXor("", "");
		strings[constants[14]] = decryptCipher("", "");
		strings[constants[15]] = decryptCipher("", "");
		strings[constants[16]] = decryptXor("", "");
		strings[constants[17]] = decryptCipher("", "");
		strings[constants[18]] = decryptCipher("", "");
		strings[constants[19]] = decryptDes("", "");
		strings[constants[20]] = decryptXor("", "");
		strings[constants[21]] = decryptCipher("", "");
	}

	private static boolean isNotNull(Object obj)
{
		return obj != null;
	}

	@Override
	public Dimension render(Graphics2D graphics)
{
		// With paint disabled, the method returns null before adding any child, so nothing is
		// drawn.
		if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
			return null;
		}

		panelComponent.setPreferredSize(new Dimension(constants[1], constants[2]));
		// Children are added again on every call, since OverlayPanel's render clears them after
		// drawing, and this keeps the rows from piling up across frames.
		panelComponent.getChildren().add(TitleComponent.builder()
				.text(strings[constants[2]])
				.color(ColorScheme.BRAND_ORANGE)
				.build());

		"".length();

		// String.valueOf shows a null task as the text "null" instead of throwing.
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[3]])
				.right(String.valueOf(plugin.getManager().getCurrentTask()))
				.build());

		"".length();

		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[4]])
				.right(String.valueOf(session.getKills()))
				.build());

		"".length();

		// Outside the region, the panel stops after the title, task and kills rows.
		if (isZero(session.isInHydraRegion() ? 1 : 0)) {
			return super.render(graphics);
		}

		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[5]])
				.right(String.valueOf(Static.getClient().getTickCount()))
				.build());

		"".length();

		final AlchemicalHydra hydra = session.getHydra();

		// Both the hydra and its actor must be present, because the rows below call getActor()
		// again. If either is missing, control skips to the death-tick rows.
		if (isNotNull(hydra) && !isNull(hydra.getActor())) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[8]])
					.right(String.valueOf(hydra.getPhase()))
					.build());

			"".length();

			final String style;
			// On the exact tick the special is due, the style cell comes from a table pattern
			// filled with the phase. On other ticks it shows the attack style, passed through
			// String.format with an empty argument array.
			if (isEqual(hydra.getNextSpecial(), Static.getClient().getTickCount())) {
				style = String.format(strings[constants[9]], hydra.getPhase());
				"".length();
				if (-" ".length() >= "   ".length()) {
					return null;
				}
			} else {
				style = String.format(String.valueOf(hydra.getAttackStyle()), new Object[constants[2]]);
			}

			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[10]])
					.right(style)
					.build());

			"".length();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[11]])
					.right(String.valueOf(hydra.getAttacks()))
					.build());

			"".length();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[12]])
					.right(String.valueOf(hydra.isImmune()))
					.build());

			"".length();

			// A null interacting target selects one label and any target selects the other, so the
			// row never shows the target itself.
			final Actor interacting = hydra.getActor().getInteracting();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[13]])
					.right((isNull(interacting) ? strings[constants[14]] : strings[constants[15]]))
					.build());

			"".length();

			final List children = panelComponent.getChildren();
			final LineComponent.LineComponentBuilder left = LineComponent.builder().left(strings[constants[16]]);
			String right;
			// Moving and idle states each map to their own fixed label. The ready row below
			// follows the same pattern.
			if (isNonZero(hydra.getActor().isMoving() ? 1 : 0)) {
				right = strings[constants[17]];
				"".length();
				if (((0x25 ^ 0xf ^ (0x9f ^ 0x8d)) & (0x54 ^ 0x46 ^ (0x2d ^ 7) ^ -" ".length())) > (123 + 116 - 146 + 77 ^ 68 + 86 - 7 + 27)) {
					return null;
				}
			} else {
				right = strings[constants[18]];
			}

			children.add(left.right(right).build());

			"".length();


			final List readyChildren = panelComponent.getChildren();
			final LineComponent.LineComponentBuilder readyLeft = LineComponent.builder().left(strings[constants[19]]);
			String readyRight;
			if (isNonZero(hydra.isReady() ? 1 : 0)) {
				readyRight = strings[constants[20]];
				"".length();
				if (("   ".length() & ("   ".length() ^ -" ".length())) > "  ".length()) {
					return null;
				}
			} else {
				readyRight = strings[constants[21]];
			}

			readyChildren.add(readyLeft.right(readyRight).build());

			"".length();


			// Returning here keeps the death-tick rows off the panel while a hydra is alive.
			return super.render(graphics);
		}

		// Reached in the region when no live hydra actor exists, and it shows when the hydra died
		// and how many ticks remain.
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[6]])
				.right(String.valueOf(session.getDeathTick()))
				.build());

		"".length();

		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[7]])
				.right(String.valueOf(session.getRemainingTicks()))
				.build());

		"".length();

		return super.render(graphics);
	}

	/**
	 * These helpers take ints, so render turns each boolean into 1 or 0 before testing it.
	 */
	private static boolean isZero(int n)
{
		return n == 0;
	}

	private static boolean isEqual(int n, int n2)
{
		return n == n2;
	}

	private static boolean isLess(int n, int n2)
{
		return n < n2;
	}

	private static boolean isNonZero(int n)
{
		return n != 0;
	}

	static {
		// The order matters: initStrings reads constants for the array size and every index.
		initValues();
		initStrings();
	}
}
