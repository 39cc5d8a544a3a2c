/*
 * Drives the polishing step of the sword work. While the local player is already in the polishing
 * animation, it reports ready without acting. Otherwise it looks up the polishing object and
 * interacts with it. Static initialisation fills the integer table before the string table,
 * because the string slots and the DES key length are read from the integer table.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Polishing sword", priority = 43, blocking = true)
public class PolishSwordTask extends SwordTask {
    /**
     * Assigned from intConstants[0] in the static block, so it only holds its value once
     * initIntConstants has run.
     */
    private static final int POLISH_ANIMATION;
    private static String[] strings;
    private static int[] intConstants;

    @Inject
    public PolishSwordTask(TaskContext ctx) {
        super(ctx, Location.POLISH);
    }

    @Override
    protected boolean isReadyToAct() {
        // While the polish animation plays, this returns true (intConstants[1] is 1) and sends no
        // new interaction. Any other animation falls through to performAction and uses its result.
        if (equalInts(Players.getLocal().getAnimation(), POLISH_ANIMATION)) {
            return intConstants[1] != 0;
        }
        return performAction();
    }

    static {
        // This order is required because initStringTable sizes its array with intConstants[3] and
        // indexes it with intConstants[1] and intConstants[2].
        initIntConstants();
        initStringTable();
        POLISH_ANIMATION = intConstants[0];
    }

    @Override
    protected boolean performAction() {
        TileObject wheel = ObjectFinder.findPolishObject();
        // With no object found, this logs strings[0] and returns false, since intConstants[2] is
        // 0. The caller then sees the task as not ready.
        if (isNull(wheel)) {
            Log.info(strings[intConstants[2]]);
            return intConstants[2] != 0;
        }
        // strings[1] is the interaction action. After the interaction and the sleep, the method
        // returns true.
        wheel.interact(strings[intConstants[1]]);
        sleep(intConstants[1]);
        return intConstants[1] != 0;
    }

    private static boolean equalInts(int left, int right) {
        return left == right;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ~0x1301 & 0x37ef;
        // The table resolves to [1]=1, [2]=0, [3]=2 and [4]=8, and [0] holds the animation id used
        // for POLISH_ANIMATION.
        intConstants[1] = " ".length();
        intConstants[2] = (0 ^ 0x5d) & ~(0x9f ^ 0xc2);
        intConstants[3] = "  ".length();
        intConstants[4] = 0x68 ^ 0x56 ^ (0xb3 ^ 0x85);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initStringTable() {
        strings = new String[intConstants[3]];
        strings[intConstants[2]] = decryptDes("", "");
        strings[intConstants[1]] = decryptDes("", "");
    }

    // DES-decrypts a Base64 string with a key taken from the digest of the second argument.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, and the digest is cut to 8 bytes (intConstants[4]),
            // the DES key length. Any exception prints its stack trace and returns null.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
