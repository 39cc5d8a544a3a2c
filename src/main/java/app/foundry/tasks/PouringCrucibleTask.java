/*
 * Drives the crucible-pouring step of the foundry routine. When the shared task context says the
 * crucible is ready to pour and the local player is not animating, it walks to a fixed tile while
 * a game varbit is set. Once there, it finds the nearest crucible object that offers the required
 * action and interacts with it. The static initializer fills the int table before the string
 * table, because the string setup and both cipher helpers index into the int table.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Pouring crucible", priority = 200)
public class PouringCrucibleTask extends FoundryTask {
    private static final int varbitId = 13913;
    /**
     * The player must stand on exactly this tile, plane included, because equals compares it with
     * the player's full world location.
     */
    private static final WorldPoint crucibleLocation = new WorldPoint(3369, 11489, 0);

    /**
     * Shared lookup tables filled once in the static block. The strings table holds the two action
     * names used to filter and click the crucible.
     */
    private static int[] constants; private static String[] strings;

    @Inject
    public PouringCrucibleTask(TaskContext ctx, SquireGiantsFoundry plugin, SquireGiantsConfig config) {
        super(ctx, plugin, config);

    }

    @Override
    public boolean isReadyToAct() {
        // Every early exit returns the same constants[0] flag. Paths that issue a move or a click
        // return constants[2] != 0, which is true since constants[2] is one.
        if (isZero(context.isReadyToPour() ? 1 : 0)) return constants[0] != 0;
        // Skips while the player is mid-animation, so a pour already in progress gets no new
        // click.
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) return constants[0] != 0;
        // Walk to the pouring spot first while the varbit is set
        if (isNonZero(Vars.getBit(varbitId)) && isZero(Players.getLocal().getWorldLocation().equals(crucibleLocation) ? 1 : 0)) {
            // This only sets the walk destination. The interaction waits for a later call, once
            // the player stands exactly on the tile.
            Movement.setDestination(crucibleLocation);
            return constants[2] != 0;
        }
        // Picks the nearest object whose id matches constants[3] and that offers the action at
        // strings[1]. The click below uses the other slot, strings[constants[0]].
        TileObject crucible = TileObjects.getNearest(tile -> isEqual(tile.getId(), constants[3]) && isNonZero(tile.hasAction(strings[constants[2]]) ? 1 : 0));
        if (isNull(crucible)) return constants[0] != 0;

        crucible.interact(strings[constants[0]]);
        return constants[2] != 0;
    }

    /**
     * Hashes the key with MD5 and keeps the first constants[7] bytes as the DES key, then
     * Base64-decodes the input and deciphers it. Any exception prints its trace and returns null,
     * which leaves that strings slot null.
     */
    private static String decryptDes(String encryptedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher des
                    = Cipher.getInstance("DES");
            // constants[6] is two, the value of Cipher.DECRYPT_MODE.
            des.init(constants[6], keySpec);
            return new String(des.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Works like decryptDes, but uses the whole 16-byte MD5 digest as the Blowfish key without
     * truncating it.
     */
    private static String decryptBlowfish(String encryptedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher blowfish
                    = Cipher.getInstance("Blowfish");
            blowfish.init(constants[6], keySpec);
            return new String(blowfish.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    static {
        // Must run before initStrings, which takes its array size, cipher mode and slot indexes
        // from the int table.
        initIntConstants();
        initStrings();
    }

    private static void initStrings() {
        // The array has two slots, one for each action name.
        strings = new String[constants[6]];
        strings[constants[0]] = decryptDes("fJ8VeaEyZz8=", "wHhjb");
        strings[constants[2]] = decryptBlowfish("kfSVndEnvdQ=", "zPOCR");
    }

    private static void initIntConstants() {
        constants = new int[8];
        constants[0] = (0x97 ^ 0x9E) & ~(0x4E ^ 0x47);
        constants[1] = -(0x0 ^ 0x21) & (~0x4800 & 0x7E79);
        constants[2] = " ".length();
        constants[3] = ~0x4114 & 0xEFFC;
        constants[4] = ~0x7086 & 0x7DAF;
        constants[5] = ~0x1214 & 0x3EF5;
        constants[6] = "  ".length();
        // Under Java precedence, + and - bind tighter than ^, so this is one sum XORed with a
        // second sum.
        constants[7] = 0x4A + 0x42 - 0x1A + 0x1C ^ 0x3E + 0x54 - 0x91 + 0x85;
    }
}
