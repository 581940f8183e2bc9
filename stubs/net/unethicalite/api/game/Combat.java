// Stand-in for the Unethicalite API: the local player's combat state.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Combat {
    private Combat() {
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static boolean isPoisoned() {
        return Static.getClient().getPoison() > 0;
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecialEnergy();
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        client.setSpecEnabled(!client.isSpecEnabled());
        client.log("toggle special attack");
    }
}
