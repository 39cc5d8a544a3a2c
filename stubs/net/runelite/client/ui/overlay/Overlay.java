/*
 * Stand-in for the client's overlay: something drawn over the game view each frame.
 */
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Setter;

public abstract class Overlay
{
    @Setter
    private OverlayPosition position = OverlayPosition.DYNAMIC;

    public abstract Dimension render(Graphics2D graphics);
}
