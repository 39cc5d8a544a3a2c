package app.foundry.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The heat zones of the preform, each with its bounds on the heat scale.
 */
@Getter
@RequiredArgsConstructor
public enum FoundrySlot
{
    LOW(0, 332),
    MEDIUM(333, 665),
    HIGH(666, 1000);

    private final int low;

    private final int high;

    /**
     * @param heat the preform's heat
     * @return true when the heat lies inside this zone's bounds
     */
    public boolean contains(int heat)
    {
        return heat >= low && heat <= high;
    }
}
