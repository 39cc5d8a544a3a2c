/*
 * Stand-in for the client API's widget lookup over the stand-in world.
 */
package net.unethicalite.api.widgets;

import host.GameWorld;

import net.runelite.api.widgets.Widget;

public final class Widgets
{
    private Widgets()
    {
    }

    public static Widget get(int groupId, int childId)
    {
        return GameWorld.get().widgets.get(GameWorld.widgetKey(groupId, childId));
    }
}
