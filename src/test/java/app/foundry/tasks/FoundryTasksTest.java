package app.foundry.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.giantsfoundry.BarType;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.overlay.GiantsOverlay;

import host.GameWorld;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.widgets.Production;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's start, tasks and overlays, each once, through the plug-in as the client starts it.
 */
class FoundryTasksTest extends PluginTestBase
{
    private void carryDefaultBars(int mithril)
    {
        world.inventory.put(BarType.MITHRIL.getItemId(), mithril);
        world.inventory.put(BarType.ADAMANTITE.getItemId(), 14);
    }

    @Test
    void startAddsOverlaysAndBuildsBarSetupFromConfigAndStopUndoesIt()
    {
        OverlayManager overlays = injector.getInstance(OverlayManager.class);
        assertEquals(2, overlays.getOverlays().size());
        carryDefaultBars(14);
        assertTrue(plugin.getInventorySetup().matchesInventory());
        carryDefaultBars(13);
        assertFalse(plugin.getInventorySetup().matchesInventory());

        plugin.stop();
        assertTrue(overlays.getOverlays().isEmpty());
        assertNull(tick());
        assertEquals(List.of(), targets());
    }

    @Test
    void configChangeRebuildsBarSetup()
    {
        injector.getInstance(ConfigManager.class).setConfiguration(SquireGiantsConfig.GROUP, "primaryBar", BarType.IRON);
        world.inventory.put(BarType.IRON.getItemId(), 14);
        world.inventory.put(BarType.ADAMANTITE.getItemId(), 14);
        assertTrue(plugin.getInventorySetup().matchesInventory());
    }

    @Test
    void taskLoopRunsByPriorityStopsAfterBlockingAndGoesOnAfterNonBlocking()
    {
        world.inventory.put(FillBucketTask.EMPTY_BUCKET, 1);
        assertEquals("Getting commission", tick());
        assertEquals(List.of("Kovac"), targets());

        world.inventory.clear();
        holdCommission();
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, Conditions.CRUCIBLE_CAPACITY);
        assertEquals("Opening bank", tick());
        assertEquals(List.of("Crucible"), targets());
        assertTrue(world.bankOpen);
    }

    @Test
    void taskLoopSkipsTicksWhileATaskSleeps()
    {
        holdCommission();
        world.bankOpen = true;
        assertEquals("Banking for bars", tick());
        tick();
        tick();
        assertTrue(world.bankOpen);
        tick();
        assertFalse(world.bankOpen);
    }

    @Test
    void gettingCommissionTalksToKovac()
    {
        assertEquals("Getting commission", tick());
        assertEquals(List.of("Kovac"), targets());
    }

    @Test
    void openingBankOpensItWhileBarsAreMissing()
    {
        holdCommission();
        assertEquals("Opening bank", tick());
        assertTrue(world.bankOpen);
    }

    @Test
    void bankingForBarsWithdrawsTheSetup()
    {
        holdCommission();
        world.bankOpen = true;
        assertEquals("Banking for bars", tick());
        assertTrue(plugin.getInventorySetup().matchesInventory());
        assertEquals(86, world.bank.get(BarType.MITHRIL.getItemId()));
    }

    @Test
    void fillingCrucibleUsesTheCrucibleThenChoosesThePrimaryBar()
    {
        holdCommission();
        carryDefaultBars(14);
        assertEquals("Filling crucible", tick());
        assertEquals(List.of("Crucible"), targets());

        world.productionOpen = true;
        tick();
        assertEquals(List.of(new GameWorld.Interaction(Production.TARGET, BarType.MITHRIL.getProductionOption())),
                world.interactions);
    }

    @Test
    void pouringCrucibleWalksToTheSpotThenPours()
    {
        holdCommission();
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, Conditions.CRUCIBLE_CAPACITY);
        world.varbits.put(13913, 1);
        tick();
        assertEquals(new WorldPoint(3369, 11489, 0), world.destination);
        assertEquals(List.of(), targets());

        world.varbits.remove(13913);
        tick();
        assertEquals(List.of("Crucible"), targets());
    }

    @Test
    void fillingBucketUsesTheWaterfall()
    {
        holdCommission();
        world.inventory.put(FillBucketTask.EMPTY_BUCKET, 1);
        assertEquals("Filling bucket", tick());
        assertEquals(List.of("Waterfall"), targets());
    }

    @Test
    void hammeringUsesTheTripHammer()
    {
        workSword(0, HOT);
        assertEquals("Hammering sword", tick());
        assertEquals(List.of("Trip hammer"), targets());
    }

    @Test
    void grindingUsesTheGrindstone()
    {
        workSword(GRINDING, WARM);
        assertEquals("Grinding sword", tick());
        assertEquals(List.of("Grindstone"), targets());
    }

    @Test
    void polishingUsesThePolishingWheel()
    {
        workSword(POLISHING, COLD);
        assertEquals("Polishing sword", tick());
        assertEquals(List.of("Polishing wheel"), targets());
    }

    @Test
    void walkingToFurnaceHeatsAColdPreformAtTheLavaPool()
    {
        workSword(GRINDING, COLD);
        assertEquals("Walking to furnace", tick());
        assertEquals(List.of("Lava pool"), targets());
    }

    @Test
    void handingInWaitsWhileAStageIsLeftOrThePlayerAnimates()
    {
        HandInSwordTask handIn = injector.getInstance(HandInSwordTask.class);
        workSword(POLISHING, COLD);
        assertFalse(handIn.run());
        workSword(TaskContext.PROGRESS_COMPLETE, COLD);
        world.localPlayer.setAnimation(1);
        assertFalse(handIn.run());
        assertEquals(List.of(), targets());
    }

    @Test
    void resettingSwordRunsWhileTheFlagIsSetAndClearsItWithoutAPreform()
    {
        workSword(0, HOT);
        plugin.setPaintDisabled(true);
        assertEquals("Resetting Sword", tick());
        assertEquals(List.of("Kovac"), targets());

        world.equipment.clear();
        holdCommission();
        assertEquals("Resetting Sword", tick());
        assertFalse(plugin.isPaintDisabled());
    }

    @Test
    void resettingSwordHearsGameMessages()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged));
        try
        {
            injector.getInstance(EventBus.class).post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
        }
        finally
        {
            System.setErr(err);
        }
        // The trigger's text is hidden: the registered handler is reached and stops there
        assertTrue(logged.toString().contains("ResetSwordTask.onChatMessage"));
    }

    @Test
    void infoOverlayDrawsItsLinesUnlessPaintIsDisabled()
    {
        GiantsOverlay overlay = injector.getInstance(GiantsOverlay.class);
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        int lineHeight = image.createGraphics().getFontMetrics().getHeight();
        assertEquals(4 * lineHeight, overlay.render(image.createGraphics()).height);

        plugin.setPaintDisabled(true);
        assertNull(overlay.render(image.createGraphics()));
    }

    @Test
    void targetHighlightOutlinesTheCrucibleThenTheReadyStation()
    {
        ObjectHighlightOverlay overlay = injector.getInstance(ObjectHighlightOverlay.class);
        assertEquals(ColorScheme.PROGRESS_ERROR_COLOR.getRGB(), outlineColour(overlay, "Crucible"));

        workSword(0, HOT);
        assertEquals(ColorScheme.PROGRESS_COMPLETE_COLOR.getRGB(), outlineColour(overlay, "Trip hammer"));
        assertNotEquals(ColorScheme.PROGRESS_COMPLETE_COLOR.getRGB(), outlineColour(overlay, "Crucible"));
    }

    private int outlineColour(ObjectHighlightOverlay overlay, String objectName)
    {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        overlay.render(image.createGraphics());
        Rectangle box = world.objects.stream()
                .filter(object -> object.getName().equals(objectName))
                .findFirst().orElseThrow().getClickbox().getBounds();
        return image.getRGB(box.x, box.y) | 0xFF000000;
    }
}
