/*
 * Stand-in for the client's config marker interface.
 */
package net.runelite.client.config;

public interface Config
{
}
