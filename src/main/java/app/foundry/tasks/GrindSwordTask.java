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

@TaskDesc(name = "Grinding sword", priority = 100, blocking = true)
public class GrindSwordTask extends SwordTask {
    private static final int GRIND_ANIMATION;
    private static String[] messages;
    private static int[] constants;

    static {
        initConstants();
        initMessages();
        GRIND_ANIMATION = constants[0];
    }

    private static void initMessages() {
        messages = new String[constants[3]];
        messages[constants[2]] = decodeXor("", "");
        messages[constants[1]] = decryptDes("", "");
    }

    @Inject
    public GrindSwordTask(TaskContext context) {
        super(context, Location.GRINDSTONE);
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = -(~0x27a5 & 0x3fb7) & (~0x4200 & 0x7eff);
        constants[1] = " ".length();
        constants[2] = (9 ^ 4) & ~(0x21 ^ 0x2c);
        constants[3] = "  ".length();
        constants[4] = 0x17 ^ 0x35 ^ (0x2d ^ 7);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // Key is the first 8 bytes of the digest of the given key string
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    @Override
    protected boolean isReadyToAct() {
        // Already playing the grinding animation: nothing more to do this tick
        if (isEqual(Players.getLocal().getAnimation(), GRIND_ANIMATION)) {
            return constants[1] != 0;
        }
        return performAction();
    }

    @Override
    protected boolean performAction() {
        TileObject object = context.findObject();
        if (isNull(object)) {
            Log.info(messages[constants[2]]);
            return constants[2] != 0;
        }
        object.interact(messages[constants[1]]);
        return constants[1] != 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[2];
        while (isLess(i, length)) {
            char c = chars[i];
            sb.append((char) (c
                    ^ keyChars[keyIndex
                    % keyChars.length]));
            keyIndex++;
            i++;
            if ("   ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
