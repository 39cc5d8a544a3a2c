/*
 * Stand-in for the client's chat message types: the one the code reads.
 */
package net.runelite.api;

public enum ChatMessageType
{
    GAMEMESSAGE
}
