/*
 * Stand-in for the client's panel overlay: draws the panel's children as lines of text, then
 * clears them for the next frame.
 */
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
    protected final PanelComponent panelComponent = new PanelComponent();

    @Override
    public Dimension render(Graphics2D graphics)
    {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int y = 0;
        for (LayoutableRenderableEntity child : panelComponent.getChildren())
        {
            graphics.setColor(child.getLineColor());
            y += lineHeight;
            graphics.drawString(child.toLine(), 0, y);
        }
        panelComponent.getChildren().clear();
        return new Dimension(panelComponent.getPreferredSize().width, y);
    }
}
