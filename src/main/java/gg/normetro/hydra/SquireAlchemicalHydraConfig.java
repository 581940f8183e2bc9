/*
 * Settings stored under the alchemicalhydra group; TasksTest writes them through ConfigManager
 * with the same group and key names. The defaults are attack on, melee off, blowpipe special on,
 * bone burying on, eating at 50 missing health and Rigour as the offensive prayer. Of these, the
 * tasks in these files read attack and eatAt.
 */
package gg.normetro.hydra;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("alchemicalhydra")
public interface SquireAlchemicalHydraConfig extends Config {
    @ConfigItem(
            keyName = "attack",
            name = "Attack",
            description = "Attack the hydra and lure it onto its vents"
    )
    default boolean attack() {
        // Turning this off stops AttackHydraTask from both luring and attacking, because the
        // config check comes first.
        return true;
    }

    @ConfigItem(
            keyName = "melee",
            name = "Melee",
            description = "Fight in melee range"
    )
    default boolean melee() {
        return false;
    }

    @ConfigItem(
            keyName = "blowpipeSpec",
            name = "Blowpipe special",
            description = "Use the blowpipe's special attack"
    )
    default boolean blowpipeSpec() {
        return true;
    }

    @ConfigItem(
            keyName = "bury",
            name = "Bury bones",
            description = "Bury bones between kills"
    )
    default boolean bury() {
        return true;
    }

    @ConfigItem(
            keyName = "eatAt",
            name = "Eat at",
            description = "Eat when this much health is missing"
    )
    default int eatAt() {
        // This counts missing hitpoints, not remaining ones. Eating starts once more than this is
        // missing, so 50 at a base of 99 means fewer than 49 left.
        return 50;
    }

    @ConfigItem(
            keyName = "offensivePrayer",
            name = "Offensive prayer",
            description = "The prayer kept on beside the protection prayer"
    )
    default OffensivePrayer getOffensivePrayer() {
        return OffensivePrayer.RIGOUR;
    }
}
