/*
 * Steps of the lightning dodge: the state task moves WAITING to MOVING, and the tests expect DONE
 * after the dodge walk.
 */
package app.alchemy.loot;

public enum HydraMoveState {
    WAITING,
    MOVING,
    DONE
}
