package app.foundry.tasks;

import gg.normetro.giantsfoundry.BarType;
import gg.normetro.giantsfoundry.SquireGiantsConfig;

import javax.inject.Inject;

/**
 * The configured crucible bars; injected statically by the plug-in's module.
 */
public final class CrucibleBars
{
    @Inject
    private static SquireGiantsConfig config;

    private CrucibleBars()
    {
    }

    public static BarType primaryBar()
    {
        return config.primaryBar();
    }

    public static BarType secondaryBar()
    {
        return config.secondaryBar();
    }
}
