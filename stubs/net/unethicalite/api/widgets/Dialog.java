/*
 * Stand-in for the client API's dialog: reads the dialog of the stand-in world; choices are recorded
 * in it. A null text matches nothing.
 */
package net.unethicalite.api.widgets;

import host.GameWorld;

import net.runelite.api.DialogOption;

public final class Dialog
{
    /** Target name under which a dialog choice is recorded. */
    public static final String TARGET = "Dialog";

    private static final String CONTINUE = "Continue";

    private Dialog()
    {
    }

    public static String getText()
    {
        return GameWorld.get().dialogText;
    }

    public static boolean hasOption(String option)
    {
        return GameWorld.get().dialogOptions.contains(option);
    }

    /** Chooses the first of the options that the dialog offers. */
    public static void chooseOption(String... options)
    {
        for (String option : options)
        {
            if (hasOption(option))
            {
                GameWorld.get().record(TARGET, option);
                return;
            }
        }
    }

    public static void invokeDialog(DialogOption... options)
    {
        for (DialogOption option : options)
        {
            GameWorld.get().record(TARGET, option.name());
        }
    }

    public static boolean canContinue()
    {
        return GameWorld.get().dialogCanContinue;
    }

    public static void continueSpace()
    {
        GameWorld.get().record(TARGET, CONTINUE);
    }
}
