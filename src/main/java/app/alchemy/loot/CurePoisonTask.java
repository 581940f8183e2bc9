package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Curing poison",
		priority = 20
)
public class CurePoisonTask extends Task {

	private final HydraHandler state;

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initStrings() {
		strings = new String[constants[4]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[2]] = decodeXor("", "");
		strings[constants[3]] = decodeXor("", "");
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

		for(int index = constants[0]; isLess(index, length); ++index) {
			char current = textChars[index];
			builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(builder);
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	@Inject
	public CurePoisonTask(HydraHandler state) {
		this.state = state;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = 1;
		constants[3] = 0 & 1 | 2;
		constants[4] = 3;
	}

	public boolean run() {
		if (isZero(this.state.isInHydraRegion() ? 1 : 0)) {
			return constants[0] != 0;
		} else if (isZero(Combat.isPoisoned() ? 1 : 0)) {
			return constants[0] != 0;
		} else {
			Item cure = Inventory.getFirst((item) -> {
				String[] actions = new String[constants[2]];
				actions[constants[0]] = strings[constants[2]];
				return isNonZero(item.hasAction(actions) ? 1 : 0)
						&& isNonZero(item
						.getName()
						.toLowerCase()
						.contains(strings[constants[3]]) ? 1 : 0);
			});
			if (isNull(cure)) {
				return constants[0] != 0;
			} else {
				cure.interact(strings[constants[0]]);
				this.sleep(constants[1]);
				return constants[2] != 0;
			}
		}
	}
}
