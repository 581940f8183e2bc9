// Stand-in for the Unethicalite API: casting spells.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public final class Magic {
    private Magic() {
    }

    public static void cast(SpellBook.Standard spell) {
        // Only logs the spell. The Unethicalite call casts it.
        Static.getClient().log("cast " + spell);
    }
}
