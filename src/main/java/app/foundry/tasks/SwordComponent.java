package app.foundry.tasks;

/**
 * The sword properties a commission names.
 */
public enum SwordComponent
{
    BROAD,
    NARROW,
    LIGHT,
    HEAVY,
    FLAT,
    SPIKED;

    /**
     * @param text a requirement widget's text
     * @return the property the text names, or null
     */
    public static SwordComponent fromText(String text)
    {
        for (SwordComponent component : values())
        {
            if (component.name().equalsIgnoreCase(text))
            {
                return component;
            }
        }
        return null;
    }
}
