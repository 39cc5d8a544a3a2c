/*
 * Stand-in for the client's colour scheme: the colours the code uses.
 */
package net.runelite.client.ui;

import java.awt.Color;

public final class ColorScheme
{
    public static final Color BRAND_ORANGE = new Color(220, 138, 0);

    public static final Color PROGRESS_COMPLETE_COLOR = new Color(55, 240, 70);

    public static final Color PROGRESS_ERROR_COLOR = new Color(230, 30, 30);

    private ColorScheme()
    {
    }
}
