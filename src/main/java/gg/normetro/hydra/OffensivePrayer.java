/*
 * Choices for the config's offensive prayer, each mapped to a client Prayer; the tests expect the
 * default, RIGOUR, alongside the protection prayer.
 */
package gg.normetro.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum OffensivePrayer {
    EAGLE_EYE(Prayer.EAGLE_EYE),
    RIGOUR(Prayer.RIGOUR);

    private final Prayer prayer;
}
