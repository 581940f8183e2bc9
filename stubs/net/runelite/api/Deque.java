// Stand-in for the RuneLite API: the client's linked list.
package net.runelite.api;

public class Deque<T> extends java.util.ArrayDeque<T> {
}
