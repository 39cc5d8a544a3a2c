package app.foundry.tasks;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;

/**
 * The plug-in's readings of the preform being worked: its progress, the station its current stage
 * needs and its heat.
 */
@Singleton
public class TaskContext
{
    /**
     * The preform, equipped while it is worked.
     */
    public static final int PREFORM_ID = 27010;

    public static final int HEAT_VARBIT = 13948;

    public static final int PROGRESS_VARBIT = 13949;

    /**
     * Progress once every stage is done.
     */
    public static final int PROGRESS_COMPLETE = 1000;

    /**
     * Child of the foundry interface whose children are the stages, in order.
     */
    public static final int STAGES_CHILD = 4;

    /**
     * Child of the foundry interface shown while the game offers a bonus click.
     */
    public static final int BONUS_CHILD = 6;

    private static final int NO_SWORD = -1;

    @Getter
    private final Client client;

    @Inject
    public TaskContext(Client client)
    {
        this.client = client;
    }

    public boolean isSwordActive()
    {
        return Equipment.contains(PREFORM_ID);
    }

    /**
     * @return the preform's progress, or -1 with no sword
     */
    public int getProgress()
    {
        return isSwordActive() ? Vars.getBit(PROGRESS_VARBIT) : NO_SWORD;
    }

    /**
     * The stages share the progress evenly; the current stage is the one the progress lies in.
     *
     * @return the station the current stage needs, or null when no stage is left
     */
    public Location getRequiredLocation()
    {
        int progress = getProgress();
        Widget stages = client.getWidget(FoundryWidgetLocator.GROUP_ID, STAGES_CHILD);
        if (progress == NO_SWORD || stages == null)
        {
            return null;
        }
        Widget[] children = stages.getChildren();
        int stage = progress * children.length / PROGRESS_COMPLETE;
        return stage < children.length ? Location.fromSprite(children[stage].getSpriteId()) : null;
    }

    /**
     * @return true when the heat lies inside the zone of the required station
     */
    public boolean isReady()
    {
        Location location = getRequiredLocation();
        return location != null && location.getSlot().contains(getCurrentValue());
    }

    /**
     * @return true while the game offers a bonus click
     */
    public boolean shouldClick(Client client)
    {
        Widget bonus = client.getWidget(FoundryWidgetLocator.GROUP_ID, BONUS_CHILD);
        return bonus != null && bonus.isVisible();
    }

    /**
     * @return the nearest object of the required station, or null
     */
    public TileObject findObject()
    {
        Location location = getRequiredLocation();
        return location == null ? null : TileObjects.getNearest(location.getObjectName());
    }

    public TileObject getAnvil()
    {
        return TileObjects.getNearest(Location.HAMMER.getObjectName());
    }

    public NPC findNpc()
    {
        return Conditions.getCommissionNpc();
    }

    /**
     * Sends the action to the commission NPC, when there is one.
     */
    public void interact(String action)
    {
        NPC npc = findNpc();
        if (npc != null)
        {
            npc.interact(action);
        }
    }

    /**
     * @return the station while a sword is active, else the crucible
     */
    public TileObject getTargetObject()
    {
        return isSwordActive() ? findObject() : TileObjects.getNearest(FoundryTask.TARGET_ID);
    }

    public boolean isReadyToPour()
    {
        return Conditions.isCrucibleFilled();
    }

    /**
     * @return the required station while a sword is active, else null
     */
    public Location getStatus()
    {
        return getRequiredLocation();
    }

    /**
     * @return the index of the heat zone that holds the heat, or -1 with no sword
     */
    public int getCurrentIndex()
    {
        if (!isSwordActive())
        {
            return NO_SWORD;
        }
        int heat = getCurrentValue();
        for (FoundrySlot slot : FoundrySlot.values())
        {
            if (slot.contains(heat))
            {
                return slot.ordinal();
            }
        }
        return NO_SWORD;
    }

    public boolean isActive()
    {
        return isReady();
    }

    /**
     * @return the preform's heat
     */
    public int getCurrentValue()
    {
        return Vars.getBit(HEAT_VARBIT);
    }

    /**
     * @return each heat zone's bounds, low as x and high as y
     */
    public Map<FoundrySlot, Point> getSlotPoints()
    {
        Map<FoundrySlot, Point> points = new EnumMap<>(FoundrySlot.class);
        for (FoundrySlot slot : FoundrySlot.values())
        {
            points.put(slot, new Point(slot.getLow(), slot.getHigh()));
        }
        return points;
    }
}
