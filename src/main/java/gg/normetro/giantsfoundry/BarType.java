package gg.normetro.giantsfoundry;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The bars the foundry's crucible takes.
 */
@Getter
@RequiredArgsConstructor
public enum BarType
{
    BRONZE(2349, "Bronze bar"),
    IRON(2351, "Iron bar"),
    STEEL(2353, "Steel bar"),
    MITHRIL(2359, "Mithril bar"),
    ADAMANTITE(2361, "Adamantite bar"),
    RUNITE(2363, "Runite bar");

    private final int itemId;

    /**
     * The bar's entry in the crucible's production menu.
     */
    private final String productionOption;
}
