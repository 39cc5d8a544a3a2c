package app.foundry.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

/**
 * Readings of the foundry's state that the tasks share.
 */
public final class Conditions
{
    /**
     * Set while a commission is held.
     */
    public static final int COMMISSION_VARBIT = 13907;

    /**
     * The number of bars in the crucible.
     */
    public static final int CRUCIBLE_BARS_VARBIT = 13910;

    public static final int CRUCIBLE_CAPACITY = 28;

    private static final String COMMISSION_NPC = "Kovac";

    private static final String BANK_CHEST = "Bank chest";

    private Conditions()
    {
    }

    public static boolean hasCommission()
    {
        return Vars.getBit(COMMISSION_VARBIT) != 0;
    }

    public static NPC getCommissionNpc()
    {
        return NPCs.getNearest(COMMISSION_NPC);
    }

    public static boolean isCrucibleFilled()
    {
        return Vars.getBit(CRUCIBLE_BARS_VARBIT) >= CRUCIBLE_CAPACITY;
    }

    /**
     * @return true when a commission is held and the crucible still takes bars
     */
    public static boolean needsBars()
    {
        return hasCommission() && !isCrucibleFilled();
    }

    /**
     * @return true while a commission is under way
     */
    public static boolean isRunning()
    {
        return hasCommission();
    }

    public static boolean canBank()
    {
        return TileObjects.getNearest(BANK_CHEST) != null;
    }

    public static boolean isIdle()
    {
        Player player = Players.getLocal();
        return !player.isMoving() && !player.isAnimating();
    }
}
