/*
 * Stand-in for the client's widget: text, text colour, sprite, visibility and children, as the
 * stand-in world sets them.
 */
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Widget
{
    private String text = "";

    private int textColor;

    private int spriteId = -1;

    private boolean visible = true;

    private Widget[] children = new Widget[0];
}
