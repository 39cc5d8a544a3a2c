package app.foundry.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The stations a preform is worked at: the sprite that marks the station's stage in the foundry
 * interface, the station's object and the heat zone the work needs.
 */
@Getter
@RequiredArgsConstructor
public enum Location
{
    HAMMER(4442, "Trip hammer", FoundrySlot.HIGH),
    GRINDSTONE(4443, "Grindstone", FoundrySlot.MEDIUM),
    POLISH(4444, "Polishing wheel", FoundrySlot.LOW);

    private final int spriteId;

    private final String objectName;

    private final FoundrySlot slot;

    /**
     * @param spriteId a stage widget's sprite
     * @return the station that the sprite marks, or null
     */
    public static Location fromSprite(int spriteId)
    {
        for (Location location : values())
        {
            if (location.spriteId == spriteId)
            {
                return location;
            }
        }
        return null;
    }
}
