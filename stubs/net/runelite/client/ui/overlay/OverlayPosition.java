/*
 * Stand-in for the client's overlay positions.
 */
package net.runelite.client.ui.overlay;

/**
 * Only two positions exist in this stub; RuneLite's enum also has others, such as TOP_LEFT.
 */
public enum OverlayPosition
{
    DYNAMIC,
    BOTTOM_LEFT
}
