package app.alchemy.loot;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Handling Hydra prayers",
        priority = Integer.MAX_VALUE
)
public class HydraPrayerTask extends Task {
    private final HydraHandler handler;
    private final SquireAlchemicalHydraConfig config;
    private final Client client;

    @Override
    public boolean run() {
        AlchemicalHydra hydra = this.handler.getHydra();
        if (isNull(hydra) || isNull(hydra.getActor()) || !this.handler.isInHydraRegion()) {
            if (Prayers.anyActive()) {
                Prayers.disableAll();
            }

            return false;
        }

        List<Prayer> activePrayers = List.of(
                hydra.getPrayer(),
                this.config.getOffensivePrayer().getPrayer()
        );

        /*
         * Disable all enabled prayers that are not required
         */
        for (Prayer prayer : Prayer.values()) {
            if (Prayers.isEnabled(prayer) && !activePrayers.contains(prayer)) {
                Prayers.toggle(prayer);
            }
        }

        /*
         * Activate all required prayers
         */
        if (activatePrayers(activePrayers, true)) {
            sleep(1);
        }
        activatePrayers(activePrayers, false);

        return true;
    }

    @Inject
    public HydraPrayerTask(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config,
                           Client client) {
        this.handler = plugin.getSession();
        this.config = config;
        this.client = client;
    }

    private boolean activatePrayers(List<Prayer> prayers, boolean force) {
        boolean canActivate = false;
        for (Prayer prayer : prayers) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }

            if (Prayers.isEnabled(prayer) || force) {
                Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (isNull(widget)) {
                    continue;
                }

                WidgetPackets.widgetFirstOption(widget);
                continue;
            }

            if (!Prayers.isEnabled(prayer)) {
                canActivate = true;
            }
        }
        return canActivate;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
