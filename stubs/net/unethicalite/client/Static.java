// Stand-in for the Unethicalite API: hands out the client that the host set.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public final class Static {
    @Getter
    @Setter
    private static Client client;

    private Static() {
    }
}
