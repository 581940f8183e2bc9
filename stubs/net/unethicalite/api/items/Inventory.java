// Stand-in for the Unethicalite API: the local player's 28 inventory slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory {
    private Inventory() {
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return Arrays.stream(Static.getClient().getInventory()).filter(Objects::nonNull).filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll(filter).stream().findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static boolean contains(int... ids) {
        return contains(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean isFull() {
        return getAll(item -> true).size() == Static.getClient().getInventory().length;
    }
}
