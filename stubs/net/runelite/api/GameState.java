// Stand-in for the RuneLite API: the client's state.
package net.runelite.api;

public enum GameState {
    LOGIN_SCREEN,
    LOGGED_IN
}
