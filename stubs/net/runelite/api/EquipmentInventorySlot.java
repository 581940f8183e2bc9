// Stand-in for the RuneLite API: equipment slots.
package net.runelite.api;

public enum EquipmentInventorySlot {
    WEAPON
}
