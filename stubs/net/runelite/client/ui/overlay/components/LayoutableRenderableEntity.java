/*
 * Stand-in for the client's panel child: here, one line of text.
 */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * In RuneLite this interface renders through Graphics2D; this stub only gives a text line and
 * color.
 */
public interface LayoutableRenderableEntity
{
    /** The line of text drawn for this child; a null text is drawn as empty. */
    String toLine();

    Color getLineColor();
}
