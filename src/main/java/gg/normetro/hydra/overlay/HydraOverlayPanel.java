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
	private final SquireAlchemicalHydraPlugin plugin;
	private final SquireAlchemicalHydraConfig config;
	private final HydraHandler taskState;
	private final PlayerHandler taskInfo;

	@Inject
	public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config)
	{
		this.plugin = plugin;
		this.config = config;
		this.setPosition(OverlayPosition.TOP_LEFT);

		taskState = plugin.getSession();
		taskInfo = plugin.getListener();
	}

	private static String[] digikey;

	private static int[] digivalue;

	// Decrypts a Base64 string with a key derived from the digest of the second argument.
	private static String decryptCipher(String string1, String string2)
{
		try {

			SecretKeySpec key = new SecretKeySpec((MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8))), "");

			Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean NULL(Object obj)
{
		return obj == null;
	}

	private static void initValues()
{
		digivalue = new int[23];
		digivalue[0] = 121 + 111 - 57 + 10 + (0xb8 ^ 0xad) - (0x35 ^ 0x6e) + (0x15 ^ 0x5b);
		digivalue[1] = (0x9b ^ 0xc2) + (0x56 ^ 0x45) - (0xbf ^ 0xa8) + (11 + 93 - 33 + 57);
		digivalue[2] = (0x37 ^ 0x6e) & ~(0xc2 ^ 0x9b);
		digivalue[3] = " ".length();
		digivalue[4] = "  ".length();
		digivalue[5] = "   ".length();
		digivalue[6] = 130 + 6 - -3 + 11 ^ 113 + 69 - 76 + 40;
		digivalue[7] = 0x48 ^ 0x4d;
		digivalue[8] = 0xc ^ 0xa;
		digivalue[9] = 0x20 ^ 0x27;
		digivalue[10] = 0x80 ^ 0x88;
		digivalue[11] = 55 + 49 - 52 + 139 ^ 62 + 98 - 50 + 72;
		digivalue[12] = 0x43 ^ 0x76 ^ (0xa6 ^ 0x99);
		digivalue[13] = 0x23 ^ 0x28;
		digivalue[14] = 0xab ^ 0xa7;
		digivalue[15] = 0x73 ^ 0x7e;
		digivalue[16] = 0x78 ^ 0x48 ^ (0xab ^ 0x95);
		digivalue[17] = 54 + 105 - 139 + 163 ^ 141 + 146 - 192 + 89;
		digivalue[18] = 0x99 ^ 0x87 ^ (0x87 ^ 0x89);
		digivalue[19] = 58 + 65 - 6 + 45 ^ 2 + 90 - -48 + 39;
		digivalue[20] = 0x42 ^ 0x50;
		digivalue[21] = 0x11 ^ 2;
		digivalue[22] = 0x74 ^ 0x45 ^ (2 ^ 0x27);
	}

	// Decodes a Base64 string and XORs it with the repeating characters of the key.
	private static String decryptXor(String string3, String string4)
{
		string3 = new String(Base64.getDecoder().decode(string3.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] charArray = string4.toCharArray();
		int n = digivalue[2];
		final char[] charArray2 = string3.toCharArray();
		final int length = charArray2.length;
		int i = digivalue[2];
		while (YOU(i, length)) {
			final char c = charArray2[i];
			stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (-"  ".length() >= 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	// Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest.
	private static String decryptDes(String string5, String string6)
{
		try {

			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string6.getBytes(StandardCharsets.UTF_8)), digivalue[10]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string5.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initStrings()
{
		digikey = new String[digivalue[22]];
		digikey[digivalue[2]] = decryptCipher("", "");
		digikey[digivalue[3]] = decryptCipher("", "");
		digikey[digivalue[4]] = decryptXor("", "");
		digikey[digivalue[5]] = decryptXor("", "");
		digikey[digivalue[6]] = decryptDes("", "");
		digikey[digivalue[7]] = decryptCipher("", "");
		digikey[digivalue[8]] = decryptCipher("", "");
		digikey[digivalue[9]] = decryptCipher("", "");
		digikey[digivalue[10]] = decryptDes("", "");
		digikey[digivalue[11]] = decryptXor("", "");
		digikey[digivalue[12]] = decryptCipher("", "");
		digikey[digivalue[13]] = decryptXor("", "");
		digikey[digivalue[14]] = decryptCipher("", "");
		digikey[digivalue[15]] = decryptCipher("", "");
		digikey[digivalue[16]] = decryptXor("", "");
		digikey[digivalue[17]] = decryptCipher("", "");
		digikey[digivalue[18]] = decryptCipher("", "");
		digikey[digivalue[19]] = decryptDes("", "");
		digikey[digivalue[20]] = decryptXor("", "");
		digikey[digivalue[21]] = decryptCipher("", "");
	}

	private static boolean NONNULL(Object obj)
{
		return obj != null;
	}

	@Override
	public Dimension render(Graphics2D matrix)
{
		if (HYDRA(plugin.isPaintDisabled() ? 1 : 0)) {
			return null;
		}

		int decrypt6 = digivalue[0];

		panelComponent.setPreferredSize(new Dimension(digivalue[1], digivalue[2]));
		panelComponent.getChildren().add(TitleComponent.builder()
				.text(digikey[digivalue[2]])
				.color(ColorScheme.BRAND_ORANGE)
				.build());

		"".length();

		panelComponent.getChildren().add(LineComponent.builder()
				.left(digikey[digivalue[3]])
				.right(String.valueOf(plugin.getManager().getCurrentTask()))
				.build());

		"".length();

		panelComponent.getChildren().add(LineComponent.builder()
				.left(digikey[digivalue[4]])
				.right(String.valueOf(taskState.getKills()))
				.build());

		"".length();

		if (PLAYER(taskState.isInHydraRegion() ? 1 : 0)) {
			return super.render(matrix);
		}

		panelComponent.getChildren().add(LineComponent.builder()
				.left(digikey[digivalue[5]])
				.right(String.valueOf(Static.getClient().getTickCount()))
				.build());

		"".length();

		final AlchemicalHydra hydra = taskState.getHydra();

		if (NONNULL(hydra) && !NULL(hydra.getActor())) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(digikey[digivalue[8]])
					.right(String.valueOf(hydra.getPhase()))
					.build());

			"".length();

			final String s;
			if (ENCRYPT(hydra.getNextSpecial(), Static.getClient().getTickCount())) {
				s = String.format(digikey[digivalue[9]], hydra.getPhase());
				"".length();
				if (-" ".length() >= "   ".length()) {
					return null;
				}
			} else {
				s = String.format(String.valueOf(hydra.getAttackStyle()), new Object[digivalue[2]]);
			}

			final String string3 = s;

			panelComponent.getChildren().add(LineComponent.builder()
					.left(digikey[digivalue[10]])
					.right(string3)
					.build());

			"".length();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(digikey[digivalue[11]])
					.right(String.valueOf(hydra.getAttacks()))
					.build());

			"".length();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(digikey[digivalue[12]])
					.right(String.valueOf(hydra.isImmune()))
					.build());

			"".length();

			final Actor interacting = hydra.getActor().getInteracting();

			panelComponent.getChildren().add(LineComponent.builder()
					.left(digikey[digivalue[13]])
					.right((NULL(interacting) ? digikey[digivalue[14]] : digikey[digivalue[15]]))
					.build());

			"".length();

			final List children = panelComponent.getChildren();
			final LineComponent.LineComponentBuilder left = LineComponent.builder().left(digikey[digivalue[16]]);
			String right;
			if (HYDRA(hydra.getActor().isMoving() ? 1 : 0)) {
				right = digikey[digivalue[17]];
				"".length();
				if (((0x25 ^ 0xf ^ (0x9f ^ 0x8d)) & (0x54 ^ 0x46 ^ (0x2d ^ 7) ^ -" ".length())) > (123 + 116 - 146 + 77 ^ 68 + 86 - 7 + 27)) {
					return null;
				}
			} else {
				right = digikey[digivalue[18]];
			}

			children.add(left.right(right).build());

			"".length();


			final List children3 = panelComponent.getChildren();
			final LineComponent.LineComponentBuilder left3 = LineComponent.builder().left(digikey[digivalue[19]]);
			String right3;
			if (HYDRA(hydra.isReady() ? 1 : 0)) {
				right3 = digikey[digivalue[20]];
				"".length();
				if (("   ".length() & ("   ".length() ^ -" ".length())) > "  ".length()) {
					return null;
				}
			} else {
				right3 = digikey[digivalue[21]];
			}

			children3.add(left3.right(right3).build());

			"".length();


			return super.render(matrix);
		}

		panelComponent.getChildren().add(LineComponent.builder()
				.left(digikey[digivalue[6]])
				.right(String.valueOf(taskState.getDeathTick()))
				.build());

		"".length();

		panelComponent.getChildren().add(LineComponent.builder()
				.left(digikey[digivalue[7]])
				.right(String.valueOf(taskState.getRemainingTicks()))
				.build());

		"".length();

		return super.render(matrix);
	}

	private static boolean PLAYER(int n)
{
		return n == 0;
	}

	private static boolean ENCRYPT(int n, int n2)
{
		return n == n2;
	}

	private static boolean YOU(int n, int n2)
{
		return n < n2;
	}

	private static boolean HYDRA(int n)
{
		return n != 0;
	}

	static {
		initValues();
		initStrings();
	}
}
