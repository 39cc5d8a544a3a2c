/*
 * Stand-in for the client's thread handle; the stand-in host runs on one thread.
 */
package net.runelite.client.callback;

public class ClientThread
{
}
