/*
 * Stand-in for the client's dialog options: the ones the code sends.
 */
package net.runelite.api;

public enum DialogOption
{
    NPC_CONTINUE,
    PLAIN_CONTINUE,
    CHAT_OPTION_ONE,
    PLAYER_CONTINUE
}
