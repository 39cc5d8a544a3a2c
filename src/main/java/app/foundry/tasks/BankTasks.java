package app.foundry.tasks;

import gg.normetro.api.InventorySetup;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

/**
 * Gives the banking tasks the plug-in's bar setup; injected statically by the plug-in's module.
 */
public final class BankTasks
{
    @Inject
    private static SquireGiantsFoundry foundry;

    private BankTasks()
    {
    }

    public static InventorySetup getBarSetup()
    {
        return foundry.getInventorySetup();
    }
}
