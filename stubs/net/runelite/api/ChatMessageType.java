// Stand-in for the RuneLite API: kinds of chat message.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    PUBLICCHAT
}
