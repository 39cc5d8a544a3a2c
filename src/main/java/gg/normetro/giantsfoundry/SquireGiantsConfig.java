package gg.normetro.giantsfoundry;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The bars the plug-in withdraws for each crucible; the defaults fill the 28-bar crucible.
 */
@ConfigGroup(SquireGiantsConfig.GROUP)
public interface SquireGiantsConfig extends Config
{
    String GROUP = "squiregiantsfoundry";

    @ConfigItem(keyName = "primaryBar", name = "Primary bar", description = "The first bar put in the crucible")
    default BarType primaryBar()
    {
        return BarType.MITHRIL;
    }

    @ConfigItem(keyName = "primaryBarAmount", name = "Primary bar amount", description = "How many primary bars to withdraw")
    default int primaryBarAmount()
    {
        return 14;
    }

    @ConfigItem(keyName = "secondaryBar", name = "Secondary bar", description = "The second bar put in the crucible")
    default BarType secondaryBar()
    {
        return BarType.ADAMANTITE;
    }

    @ConfigItem(keyName = "secondaryBarAmount", name = "Secondary bar amount", description = "How many secondary bars to withdraw")
    default int secondaryBarAmount()
    {
        return 14;
    }
}
