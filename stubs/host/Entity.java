/*
 * Stand-in for what the client's players, NPCs and tile objects share: an id, a name, a world point
 * and the actions offered. An interaction is recorded in the world, not played out.
 */
package host;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class Entity
{
    private final int id;

    private final String name;

    private final WorldPoint worldLocation;

    private final List<String> actions;

    public Entity(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions.clone());
    }

    /** True when one of the given actions is offered; a null action matches nothing. */
    public boolean hasAction(String... wanted)
    {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    public void interact(String action)
    {
        GameWorld.get().record(name, action);
    }
}
