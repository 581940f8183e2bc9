// Stand-in for the RuneLite client: keeps the added overlays and draws them.
package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import lombok.Getter;

@Singleton
public class OverlayManager {
    @Getter
    private final List<Overlay> overlays = new ArrayList<>();

    public boolean add(Overlay overlay) {
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        return overlays.remove(overlay);
    }

    /** Draws every overlay; one that fails is printed and the others still draw. */
    public void renderAll(Graphics2D graphics) {
        for (Overlay overlay : overlays) {
            Graphics2D canvas = (Graphics2D) graphics.create();
            if (overlay.getPosition() == OverlayPosition.TOP_LEFT) {
                canvas.translate(8, 8);
            }
            try {
                overlay.render(canvas);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                canvas.dispose();
            }
        }
    }
}
