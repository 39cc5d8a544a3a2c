/*
 * Stand-in for the client's panel title.
 */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
    private final String text;

    @Builder.Default
    private final Color color = Color.WHITE;

    @Override
    public String toLine()
    {
        return text == null ? "" : text;
    }

    @Override
    public Color getLineColor()
    {
        return color;
    }
}
