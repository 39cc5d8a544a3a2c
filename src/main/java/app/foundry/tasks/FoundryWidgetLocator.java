package app.foundry.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.unethicalite.api.widgets.Widgets;

public class FoundryWidgetLocator
{
    /**
     * Widget group checked by {@link #isWidgetVisible()}.
     */
    public static final int GROUP_ID = 718;

    public static final int SECTION_ID = 6108;

    public static final int LABEL_ID = 901389;

    /**
     * Packed widget id (group 718, child 9).
     */
    public static final int ITEM_ID = 0x2CE0009;

    public static final int ICON_ID = 6093;

    public static final int SLOT_ID = 6098;

    public static final int BUTTON_ID = 6095;

    private static final int TEXT_COLOR = 0x9F9F9F;

    private final Client client;

    private final ClientThread clientThread;

    @Inject
    public FoundryWidgetLocator(Client client, ClientThread clientThread)
    {
        this.client = client;
        this.clientThread = clientThread;
    }

    /**
     * Maps every 17th widget, starting at index 2, to the sword component its
     * text names, skipping widgets drawn in {@link #TEXT_COLOR}.
     *
     * @param requirements widgets to scan
     * @return mapped requirement widgets, in scan order
     */
    private Map<SwordComponent, Widget> collectWidgets(Widget[] requirements)
    {
        Map<SwordComponent, Widget> map = new LinkedHashMap<>();
        for (int i = 2; i < requirements.length; i += 17)
        {
            Widget widget = requirements[i];
            SwordComponent component = SwordComponent.fromText(widget.getText());
            if (component != null && widget.getTextColor() != TEXT_COLOR)
            {
                map.put(component, widget);
            }
        }
        return map;
    }

    /**
     * Returns whether child 2 of the group widget is currently visible.
     *
     * @return true when the widget is present and visible
     */
    public boolean isWidgetVisible()
    {
        Widget widget = Widgets.get(GROUP_ID, 2);
        return widget != null && widget.isVisible();
    }
}
