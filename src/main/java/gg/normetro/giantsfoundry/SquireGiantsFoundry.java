/*
 * Connects a Giants' Foundry plugin to the SquirePlugin base. It supplies the config through
 * Guice, statically injects CrucibleBars and BankTasks, and lists the task classes the base class
 * runs. On start it registers two overlays and builds the inventory setup from the configured
 * primary and secondary bars and their amounts. On stop it removes the overlays. Every config
 * change throws the setup away and rebuilds it, and GiantsOverlay reads the paintDisabled flag
 * held here to decide whether to hide its panel.
 */
package gg.normetro.giantsfoundry;

import com.google.inject.Binder;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.giantsfoundry.overlay.GiantsOverlay;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.foundry.tasks.BankTasks;
import app.foundry.tasks.CrucibleBars;
import app.foundry.tasks.ObjectHighlightOverlay;
import app.foundry.tasks.HandInSwordTask;
import app.foundry.tasks.HammerSwordTask;
import app.foundry.tasks.PolishSwordTask;
import app.foundry.tasks.ResetSwordTask;
import app.foundry.tasks.WalkToFurnaceTask;
import app.foundry.tasks.GrindSwordTask;
import app.foundry.tasks.FillCrucibleTask;
import app.foundry.tasks.BankForBarsTask;
import app.foundry.tasks.CommissionTask;
import app.foundry.tasks.FillBucketTask;
import app.foundry.tasks.OpenBankTask;
import app.foundry.tasks.PickUpSwordTask;
import app.foundry.tasks.PouringCrucibleTask;

/**
 * The plugin stays off until the user turns it on.
 */
@PluginDescriptor(
    name = "Squire Giants Foundry",
    enabledByDefault = false,
    tags = {"giant", "foundry", "smithing"}
)
public class SquireGiantsFoundry extends SquirePlugin {
    @Inject private ObjectHighlightOverlay objectHighlightOverlay;

    // A new instance replaces this one on every config change, so read it through the getter
    // rather than keeping a reference.
    @Getter @Setter private InventorySetup inventorySetup = new InventorySetup();

    @Inject private OverlayManager overlayManager;

    @Inject private GiantsOverlay giantsOverlay;

    @Inject private SquireGiantsConfig config;

    // GiantsOverlay.render reads this each frame; when it is true the overlay returns null and
    // draws nothing.
    private boolean paintDisabled = false;

    // Guice provider, so the injected SquireGiantsConfig resolves to the config that ConfigManager
    // returns for this interface.
    @Provides
    SquireGiantsConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(SquireGiantsConfig.class);
    }

    public void setPaintDisabled(boolean paintDisabled) {
        this.paintDisabled = paintDisabled;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    @Override
    public void configure(Binder binder) {
        // Static injection fills the static @Inject members of these two classes, which ordinary
        // instance injection would leave unset.
        binder.requestStaticInjection(CrucibleBars.class, BankTasks.class);
    }

    @Override
    protected void onStart() {
        // These calls pair with the removals in onStop; an overlay that is added and never removed
        // keeps drawing after the plugin stops.
        overlayManager.add(giantsOverlay);
        overlayManager.add(objectHighlightOverlay);
        refreshInventorySetup();
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
        // This runs for every ConfigChanged event without checking its group, and it starts from a
        // fresh setup so the entries come only from the current bar choices and amounts.
        this.setInventorySetup(new InventorySetup());
        refreshInventorySetup();
    }


    private void refreshInventorySetup() {
        // The guard is needed because the public setter accepts null.
        if(this.getInventorySetup() == null) {
            this.setInventorySetup(new InventorySetup());
        }

        // The primary bar is added before the secondary bar, each with its own configured amount.
        this.getInventorySetup().add(config.primaryBar().getItemId(), config.primaryBarAmount());
        this.getInventorySetup().add(config.secondaryBar().getItemId(), config.secondaryBarAmount());
    }

    @Override
    protected void onStop() {
        overlayManager.remove(giantsOverlay);
        overlayManager.remove(objectHighlightOverlay);
    }

    @Override
    protected Class<?>[] tasks() {
        // Thirteen task classes go to the base plugin; the overlay shows the active one through
        // getManager().getCurrentTask().
        return new Class[]{
            WalkToFurnaceTask.class,
            HandInSwordTask.class,
            HammerSwordTask.class,
            PolishSwordTask.class,
            GrindSwordTask.class,
            CommissionTask.class,
            FillBucketTask.class,
            FillCrucibleTask.class,
            BankForBarsTask.class,
            PickUpSwordTask.class,
            PouringCrucibleTask.class,
            OpenBankTask.class,
            ResetSwordTask.class
        };
    }
}
