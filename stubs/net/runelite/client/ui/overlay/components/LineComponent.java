/*
 * Stand-in for the client's panel line: a left and a right text.
 */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
    private final String left;

    private final String right;

    @Override
    public String toLine()
    {
        return (left == null ? "" : left) + " " + (right == null ? "" : right);
    }

    @Override
    public Color getLineColor()
    {
        // Fixed white in this stub; RuneLite's line has its own left and right colors.
        return Color.WHITE;
    }
}
