/*
 * Drives the hammering step of a sword once the SwordTask guards let it run for the HAMMER
 * location. A hammer animation already playing counts as progress; otherwise it clicks the anvil
 * taken from the shared TaskContext. Its log and action texts are stored encoded and are turned
 * back into strings by two private helpers when the class loads.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(
        name = "Hammering sword",
        priority = 100,
        blocking = true
)
public class HammerSwordTask extends SwordTask
{
    /**
     * Compared with the local player's current animation; a match means hammering is under way.
     */
    private static final int HAMMER_ANIMATION = 9455;

    // Text values are stored encoded and decoded once at class load
    private static final String LOG_MESSAGE = xorDecode("", "");

    private static final String INTERACT_ACTION = decrypt("", "");

    @Inject
    public HammerSwordTask(TaskContext context)
    {
        // SwordTask.run compares this location with the context's required location before doing
        // anything.
        super(context, Location.HAMMER);
    }

    @Override
    protected boolean isReadyToAct()
    {
        // Returning true without clicking leaves an animation that is already playing undisturbed.
        if (Players.getLocal().getAnimation() == HAMMER_ANIMATION)
        {
            return true;
        }
        return performAction();
    }

    @Override
    protected boolean performAction()
    {
        TileObject anvil = context.getAnvil();

        // With no anvil from the context there is nothing to click, so the message is logged and
        // the run reports false.
        if (anvil == null)
        {
            Log.info(LOG_MESSAGE);
            return false;
        }

        anvil.interact(INTERACT_ACTION);

        return true;
    }

    /**
     * Hashes the key's UTF-8 bytes to form the secret key, then Base64-decodes and decrypts the
     * input. Any exception is printed and gives null.
     */
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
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

    /**
     * Base64-decodes the input, then XORs each character with the key character at its index
     * modulo the key length, so with a three-character key, index 4 uses key character 1.
     */
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
