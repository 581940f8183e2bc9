package app.alchemy.loot;

import net.runelite.api.Prayer;

/**
 * Subclasses decide which prayer applies.
 */
public abstract class PrayerSource {
    public abstract Prayer getPrayer();
}
