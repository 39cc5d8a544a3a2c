/*
 * Outlines the context's target object on each render unless painting is disabled in the foundry
 * plugin. The colour is the complete colour when the context reports ready, and the error colour
 * otherwise.
 */
package app.foundry.tasks;

import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.Overlay;

public class ObjectHighlightOverlay extends Overlay
{
    private final TaskContext context;

    private final SquireGiantsFoundry foundry;

    @Inject
    ObjectHighlightOverlay(TaskContext context, SquireGiantsFoundry foundry)
    {
        this.context = context;
        this.foundry = foundry;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        if (foundry.isPaintDisabled())
        {
            return null;
        }

        TileObject object = context.getTargetObject();
        if (object == null)
        {
            return null;
        }

        // The outline uses the full colour, and the fill reuses its RGB at alpha 20 of 255, so the
        // object stays visible underneath.
        final Color color = context.isReady() ? ColorScheme.PROGRESS_COMPLETE_COLOR : ColorScheme.PROGRESS_ERROR_COLOR;
        Shape clickbox = object.getClickbox();
        // Objects without a clickbox are skipped and nothing is drawn.
        if (clickbox != null)
        {
            graphics.setColor(color);
            graphics.draw(clickbox);
            graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 20));
            graphics.fill(clickbox);
        }
        // Returning null reports no size for the overlay.
        return null;
    }
}
