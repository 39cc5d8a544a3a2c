/*
 * Stand-in for the client's panel component: its children and preferred size.
 */
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * This stub only holds children and a size and draws nothing, unlike RuneLite's panel.
 */
@Getter
public class PanelComponent
{
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();

    @Setter
    private Dimension preferredSize = new Dimension();
}
