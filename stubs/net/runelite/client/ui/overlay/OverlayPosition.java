// Stand-in for the RuneLite client: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    DYNAMIC,
    TOP_LEFT
}
