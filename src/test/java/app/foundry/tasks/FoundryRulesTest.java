package app.foundry.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.giantsfoundry.BarType;

import host.GameWorld;

import java.util.List;

import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

/**
 * The rules the tasks rest on: the context's readings, the shared conditions and the tasks' guards.
 */
class FoundryRulesTest extends PluginTestBase
{
    private static final int HAMMER_ANIMATION = 9455;

    private TaskContext context()
    {
        return injector.getInstance(TaskContext.class);
    }

    @Test
    void contextWithoutSwordHasNoProgressStationOrZoneAndTargetsTheCrucible()
    {
        world.varbits.put(TaskContext.PROGRESS_VARBIT, GRINDING);
        world.varbits.put(TaskContext.HEAT_VARBIT, HOT);
        TaskContext context = context();
        assertEquals(-1, context.getProgress());
        assertNull(context.getRequiredLocation());
        assertNull(context.getStatus());
        assertEquals(-1, context.getCurrentIndex());
        assertEquals(FoundryTask.TARGET_ID, context.getTargetObject().getId());
    }

    @Test
    void contextMapsEachStageToItsStationAndNoneOnceComplete()
    {
        int[] progress = {333, 334, 999, TaskContext.PROGRESS_COMPLETE};
        Location[] stations = {Location.HAMMER, Location.GRINDSTONE, Location.POLISH, null};
        for (int i = 0; i < progress.length; i++)
        {
            workSword(progress[i], 0);
            assertEquals(stations[i], context().getRequiredLocation(), "progress " + progress[i]);
        }
    }

    @Test
    void contextIsReadyOnlyWithTheHeatInsideTheStationsZone()
    {
        workSword(0, FoundrySlot.HIGH.getLow());
        assertTrue(context().isReady());
        assertEquals(FoundrySlot.HIGH.ordinal(), context().getCurrentIndex());

        workSword(0, FoundrySlot.HIGH.getLow() - 1);
        assertFalse(context().isReady());
        assertEquals(FoundrySlot.MEDIUM.ordinal(), context().getCurrentIndex());
    }

    @Test
    void conditionsNeedBarsOnlyWithACommissionAndTheCrucibleNotFull()
    {
        assertFalse(Conditions.needsBars());
        holdCommission();
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, Conditions.CRUCIBLE_CAPACITY - 1);
        assertTrue(Conditions.needsBars());
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, Conditions.CRUCIBLE_CAPACITY);
        assertFalse(Conditions.needsBars());
        assertTrue(context().isReadyToPour());
    }

    @Test
    void conditionsFollowThePlayerAndTheBankChest()
    {
        assertTrue(Conditions.isIdle());
        world.localPlayer.setMoving(true);
        assertFalse(Conditions.isIdle());
        world.localPlayer.setMoving(false);
        world.localPlayer.setAnimation(HAMMER_ANIMATION);
        assertFalse(Conditions.isIdle());

        assertTrue(Conditions.canBank());
        world.objects.removeIf(object -> object.getName().equals("Bank chest"));
        assertFalse(Conditions.canBank());
    }

    @Test
    void foundryTasksWaitWhileASwordIsWornOrThePlayerMoves()
    {
        CommissionTask commission = injector.getInstance(CommissionTask.class);
        world.localPlayer.setMoving(true);
        assertFalse(commission.run());
        world.localPlayer.setMoving(false);
        workSword(0, 0);
        assertFalse(commission.run());
        assertEquals(List.of(), targets());
    }

    @Test
    void openingBankLeavesItShutWhileBothBarsAreCarriedOrThePlayerIsBusy()
    {
        OpenBankTask openBank = injector.getInstance(OpenBankTask.class);
        holdCommission();
        world.inventory.put(BarType.MITHRIL.getItemId(), 1);
        world.inventory.put(BarType.ADAMANTITE.getItemId(), 1);
        assertFalse(openBank.run());
        world.inventory.clear();
        world.localPlayer.setAnimation(HAMMER_ANIMATION);
        assertFalse(openBank.run());
        assertFalse(world.bankOpen);
    }

    @Test
    void swordTasksActOnlyAtTheirStationWithTheHeatInItsZone()
    {
        HammerSwordTask hammer = injector.getInstance(HammerSwordTask.class);
        workSword(GRINDING, HOT);
        assertFalse(hammer.run());
        workSword(0, WARM);
        assertFalse(hammer.run());
        assertEquals(List.of(), targets());
    }

    @Test
    void swordTasksTakeABonusClickWhileMovingAndWaitOutTheirAnimation()
    {
        HammerSwordTask hammer = injector.getInstance(HammerSwordTask.class);
        workSword(0, HOT);
        world.localPlayer.setMoving(true);
        assertFalse(hammer.run());

        Widget bonus = new Widget();
        world.widgets.put(GameWorld.widgetKey(FoundryWidgetLocator.GROUP_ID, TaskContext.BONUS_CHILD), bonus);
        assertTrue(hammer.run());
        assertEquals(List.of("Trip hammer"), targets());

        world.interactions.clear();
        bonus.setVisible(false);
        world.localPlayer.setMoving(false);
        world.localPlayer.setAnimation(HAMMER_ANIMATION);
        assertTrue(hammer.run());
        assertEquals(List.of(), targets());
    }

    @Test
    void walkingToFurnaceLeavesAHotEnoughOrFinishedPreform()
    {
        WalkToFurnaceTask walk = injector.getInstance(WalkToFurnaceTask.class);
        workSword(0, FoundrySlot.HIGH.getLow());
        assertFalse(walk.run());
        workSword(TaskContext.PROGRESS_COMPLETE, 0);
        assertFalse(walk.run());
        assertEquals(List.of(), targets());
    }
}
