/*
 * Stand-in for the client's game tick event.
 */
package net.runelite.api.events;

public class GameTick
{
}
