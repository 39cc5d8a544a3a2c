/*
 * Stand-in for the game client: reads the stand-in world.
 */
package net.runelite.api;

import host.GameWorld;

import net.runelite.api.widgets.Widget;

public class Client
{
    public Widget getWidget(int groupId, int childId)
    {
        return GameWorld.get().widgets.get(GameWorld.widgetKey(groupId, childId));
    }
}
