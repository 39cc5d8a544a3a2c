/*
 * Hands a finished sword in. It acts only while a sword is active, no location is still required
 * and the player is not animating. Then it either steps through the hand-in dialog when its prompt
 * is showing, or starts the interaction through TaskContext.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.DialogOption;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Handing in sword",
        priority = 10,
        blocking = true
)
public class HandInSwordTask extends Task
{
    // Text values are stored encrypted and decoded once at class load
    private static final String DIALOG_PROMPT = decrypt("", "");

    private static final String INTERACT_ACTION = decrypt("", "");

    private final TaskContext context;

    @Inject
    public HandInSwordTask(TaskContext context)
    {
        this.context = context;
    }

    @Override
    public boolean run()
    {
        if (!context.isSwordActive())
        {
            return false;
        }

        // A non-null required location means a sword step is still outstanding, so the hand-in
        // waits.
        if (context.getRequiredLocation() != null)
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            return false;
        }

        // This check comes before the interacting guard, so an open prompt is answered even while
        // the player is still interacting with something.
        if (Dialog.getText().contains(DIALOG_PROMPT))
        {
            // Passes a fixed sequence of dialog options to Dialog.invokeDialog.
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            return true;
        }

        if (Players.getLocal().getInteracting() != null)
        {
            return false;
        }

        // The run reports true after pausing, whether or not the interaction went through.
        context.interact(INTERACT_ACTION);
        sleep(2);
        return true;
    }

    private static String decrypt(String encoded, String key)
    {
        try
        {
            // The digest is cut to 8 bytes with Arrays.copyOf because a DES key is 8 bytes long.
            // Any exception is printed and gives null.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
