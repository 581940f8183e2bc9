// Stand-in for the Unethicalite API: an event the host posts when a menu option is clicked.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed {
    String option;
    String target;
}
