/*
 * Stand-in for the game client: reads the stand-in world.
 */
package net.runelite.api;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.widgets.Widgets;

public class Client
{
    public Widget getWidget(int groupId, int childId)
    {
        return Widgets.get(groupId, childId);
    }
}
