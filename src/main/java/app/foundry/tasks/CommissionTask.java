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

import net.runelite.api.NPC;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Getting commission", priority = Integer.MAX_VALUE - 50, blocking = true)
public class CommissionTask extends FoundryTask {
    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x6f ^ 0x2c) & ~(0x19 ^ 0x5a);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0xb9 ^ 0xb1;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptString("", "");
        strings[constants[2]] = decryptString("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        String decodedInput = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedResult = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] stringChars = decodedInput.toCharArray();
        int length = stringChars.length;

        int index;
        for (index = constants[0]; index < length; ++index) {
            char inputChar = stringChars[index];

            char keyChar = keyChars[keyIndex % keyChars.length];
            decodedResult.append((char) (inputChar ^ keyChar));

            ++keyIndex;
        }

        return String.valueOf(decodedResult);
    }

    // DES-decrypts a Base64 string with a key derived from the digest of the given key; null on failure
    private static String decryptString(String encryptedString, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isReadyToAct() {
        if (isNonZero(Conditions.hasCommission() ? 1 : 0))
            return constants[0] != 0;

        if (isNonZero(Dialog.hasOption(strings[constants[0]]) ? 1 : 0)) {
            Dialog.chooseOption(strings[constants[1]]);
            return constants[1] != 0;
        }

        NPC npc = Conditions.getCommissionNpc();
        if (isNull(npc))
            return constants[0] != 0;

        npc.interact(strings[constants[2]]);
        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    @Inject
    public CommissionTask(TaskContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }
}
