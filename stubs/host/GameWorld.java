/*
 * Stand-in for the game world the client shows: one object that holds the game's state and records
 * the interactions sent, in order. Every static API of the stand-in host reads it. Interactions are
 * recorded, not played out: the game server is not rebuilt.
 */
package host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

public final class GameWorld
{
    private static GameWorld current = new GameWorld();

    public final Player localPlayer = new Player(new WorldPoint(3360, 11485, 0));

    public final List<NPC> npcs = new ArrayList<>();

    public final List<TileObject> objects = new ArrayList<>();

    /** Item id to count. */
    public final Map<Integer, Integer> inventory = new LinkedHashMap<>();

    public final Map<Integer, Integer> equipment = new LinkedHashMap<>();

    public final Map<Integer, Integer> bank = new LinkedHashMap<>();

    public final Map<Integer, Integer> varbits = new HashMap<>();

    /** Widgets by group and child, see {@link #widgetKey(int, int)}. */
    public final Map<Integer, Widget> widgets = new HashMap<>();

    public final List<String> dialogOptions = new ArrayList<>();

    public final List<Interaction> interactions = new ArrayList<>();

    public boolean bankOpen;

    public String dialogText = "";

    public boolean dialogCanContinue;

    public boolean productionOpen;

    public WorldPoint destination;

    public static GameWorld get()
    {
        return current;
    }

    /** Replaces the world with an empty one and returns it. */
    public static GameWorld reset()
    {
        current = new GameWorld();
        return current;
    }

    public static int widgetKey(int groupId, int childId)
    {
        return groupId << 16 | childId;
    }

    public void record(String target, String action)
    {
        interactions.add(new Interaction(target, action));
    }

    /** The entity of the list that passes the filter and stands nearest the local player, or null. */
    public <T extends Entity> T nearest(List<T> entities, Predicate<? super T> filter)
    {
        WorldPoint here = localPlayer.getWorldLocation();
        return entities.stream()
                .filter(filter)
                .min(Comparator.comparingInt(entity -> here.distanceTo(entity.getWorldLocation())))
                .orElse(null);
    }

    /** One interaction sent to the game: its target's name and its action. */
    public record Interaction(String target, String action)
    {
    }
}
