/*
 * Runs a reset of the sword work, driven by the paint-disabled flag on SquireGiantsFoundry. A
 * matching game chat message sets the flag, and run only acts while it is set. run clears the flag
 * once the tracked item is no longer equipped. Until then it advances any open dialog or interacts
 * with the NPC found through the task context. run returns true when it took a step or changed the
 * flag, and false when there is nothing to do.
 */
package app.foundry.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Resetting Sword", priority = Integer.MAX_VALUE - 250, register = true, blocking = true)
public class ResetSwordTask extends Task {
    private final TaskContext context;
    private final SquireGiantsFoundry foundry;
    private static int[] intConstants;
    private static String[] strings;

    public boolean run() {
        // With the flag clear, run returns false (intConstants[0] is 0), so the task stays idle
        // until onChatMessage sets the flag.
        if (isZero(this.foundry.isPaintDisabled() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // This builds a one-element array, since intConstants[1] is 1, holding the tracked item id
        // intConstants[2].
        int[] itemIds = new int[intConstants[1]];
        itemIds[intConstants[0]] = intConstants[2];
        if (isZero(Equipment.contains(itemIds) ? 1 : 0)) {
            // Once the item is gone from the equipment, this logs strings[0] and clears the flag
            // with false, which ends the reset. It returns true because the flag changed.
            Log.info(strings[intConstants[0]]);
            this.foundry.setPaintDisabled(intConstants[0] != 0);
            return intConstants[1] != 0;
        }
        // When Movement.shouldWalk() is false, run returns false and leaves the flag set, so a
        // later call tries again.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // An open dialog is advanced by one continue per call, and this happens before any NPC
        // lookup.
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
            return intConstants[1] != 0;
        }
        Log.info(strings[intConstants[1]]);
        NPC npc = this.context.findNpc();
        // With no NPC found, run returns false. Otherwise it interacts using the action in
        // strings[2] and returns true.
        if (isNull(npc)) {
            return intConstants[0] != 0;
        }
        npc.interact(strings[intConstants[3]]);
        return intConstants[1] != 0;
    }

    static {
        // Both decoders and every string slot index read intConstants, so the integer table must
        // exist first.
        initIntConstants();
        initStringTable();
    }

    // Base64-decodes the first argument and XORs it with the characters of the key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start at intConstants[0], which is 0. Key characters repeat cyclically, so
        // encoded chars "abcd" with key "xy" give a^x, b^y, c^x, d^y.
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[0];
        while (isLess(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            if ((0x27 ^ 0x5b ^ (0xdd ^ 0xa4)) <= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Inject
    public ResetSwordTask(SquireGiantsFoundry squireGiantsFoundry, TaskContext taskContext) {
        this.foundry = squireGiantsFoundry;
        this.context = taskContext;
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        // The table resolves to [0]=0, [1]=1, [3]=2, [4]=3, [5]=4, [6]=5 and [7]=8, while [2] is
        // the item id checked by run. These values double as string-table indices and cipher
        // parameters.
        intConstants[0] = (0x1b ^ 0x4d ^ (0x1a ^ 0x6f)) & (0x62 ^ 0xc ^ (0xa ^ 0x47) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x5016 & 0x565f) & (~0x1010 & 0x7fda);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x25 ^ 0x74 ^ (0x95 ^ 0xc0);
        intConstants[6] = 0x97 ^ 0xc6 ^ (0xc7 ^ 0x93);
        intConstants[7] = 5 ^ 0xd;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // DES-decrypts a Base64 string with a key taken from the digest of the second argument.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, and the digest is cut to 8 bytes (intConstants[7])
            // for DES. Any exception prints its stack trace and returns null.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string using the whole digest of the second argument as key.
    private static String decryptWithFullKey(String encoded, String key) {
        try {
            // The full digest becomes the key here, so the key length equals the digest length
            // rather than being cut down.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        // Only GAMEMESSAGE chat is examined. Enum constants are compared by identity.
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        // A game message containing strings[3] logs strings[4] and sets the flag with true, which
        // lets run start acting on its next call.
        if (isNonZero(chatMessage.getMessage().contains(strings[intConstants[4]]) ? 1 : 0)) {
            Log.info(strings[intConstants[5]]);
            this.foundry.setPaintDisabled(intConstants[1] != 0);
        }
    }

    private static void initStringTable() {
        // The array has size 5 (intConstants[6]), and slots 0 to 4 are each filled by one of the
        // three decoders.
        strings = new String[intConstants[6]];
        strings[intConstants[0]] = decryptWithFullKey("", "");
        strings[intConstants[1]] = decryptDes("", "");
        strings[intConstants[3]] = xorDecode("", "");
        strings[intConstants[4]] = decryptWithFullKey("", "");
        strings[intConstants[5]] = decryptWithFullKey("", "");
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }
}
