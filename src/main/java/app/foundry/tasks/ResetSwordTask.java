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

@TaskDesc(name = "Resetting Sword", priority = 2147483397, register = true, blocking = true)
public class ResetSwordTask extends Task {
    private final TaskContext context;
    private final SquireGiantsFoundry foundry;
    private static int[] intConstants;
    private static String[] strings;

    public boolean run() {
        if (isZero(this.foundry.isPaintDisabled() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        int[] nArray = new int[intConstants[1]];
        nArray[intConstants[0]] = intConstants[2];
        if (isZero(Equipment.contains(nArray) ? 1 : 0)) {
            Log.info(strings[intConstants[0]]);
            this.foundry.setPaintDisabled(intConstants[0] != 0);
            return intConstants[1] != 0;
        }
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
            return intConstants[1] != 0;
        }
        Log.info(strings[intConstants[1]]);
        NPC npc = this.context.findNpc();
        if (isNull(npc)) {
            return intConstants[0] != 0;
        }
        npc.interact(strings[intConstants[3]]);
        return intConstants[1] != 0;
    }

    static {
        ResetSwordTask.initIntConstants();
        ResetSwordTask.initStringTable();
    }

    // Base64-decodes the first argument and XORs it with the characters of the key.
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intConstants[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = intConstants[0];
        while (ResetSwordTask.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if ((0x27 ^ 0x5b ^ (0xdd ^ 0xa4)) <= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Inject
    public ResetSwordTask(SquireGiantsFoundry squireGiantsFoundry, TaskContext taskContext) {
        this.foundry = squireGiantsFoundry;
        this.context = taskContext;
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = (0x1b ^ 0x4d ^ (0x1a ^ 0x6f)) & (0x62 ^ 0xc ^ (0xa ^ 0x47) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x5016 & 0x565f) & (~0x1010 & 0x7fda);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x25 ^ 0x74 ^ (0x95 ^ 0xc0);
        intConstants[6] = 0x97 ^ 0xc6 ^ (0xc7 ^ 0x93);
        intConstants[7] = 5 ^ 0xd;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // DES-decrypts a Base64 string with a key taken from the digest of the second argument.
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string using the whole digest of the second argument as key.
    private static String decryptWithFullKey(String string, String string2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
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
        if (ResetSwordTask.notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        if (ResetSwordTask.isNonZero(chatMessage.getMessage().contains(strings[intConstants[4]]) ? 1 : 0)) {
            Log.info(strings[intConstants[5]]);
            this.foundry.setPaintDisabled(intConstants[1] != 0);
        }
    }

    private static void initStringTable() {
        strings = new String[intConstants[6]];
        strings[intConstants[0]] = ResetSwordTask.decryptWithFullKey("", "");
        strings[intConstants[1]] = ResetSwordTask.decryptDes("", "");
        strings[intConstants[3]] = ResetSwordTask.xorDecode("", "");
        strings[intConstants[4]] = ResetSwordTask.decryptWithFullKey("", "");
        strings[intConstants[5]] = ResetSwordTask.decryptWithFullKey("", "");
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean notSame(Object object, Object object2) {
        return object != object2;
    }
}
