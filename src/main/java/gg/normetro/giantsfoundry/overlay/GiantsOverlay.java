/*
 * Draws a status panel in the bottom-left corner each frame, using the plugin's start time and
 * paint flag and the shared TaskContext. Its labels are static strings built at class load by
 * three decoders: one Base64-then-XOR routine and two cipher routines that hash a passphrase to
 * make the key. Each label is looked up through the intConstants index table, which is filled
 * before the strings. Unless paint is disabled, render shows the runtime, status and current task,
 * and it adds the index, activity, value and one line per FoundrySlot point only when the
 * context's current index is not -1.
 */
package gg.normetro.giantsfoundry.overlay;

import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import app.foundry.tasks.TaskContext;
import app.foundry.tasks.FoundrySlot;

public class GiantsOverlay extends OverlayPanel {
    /**
     * This context is shared with the tasks and supplies the status, index, active flag, value and
     * slot points that render reads.
     */
    private final TaskContext context;

    /**
     * The plugin supplies the start time, the paint flag and the task manager.
     */
    private final SquireGiantsFoundry foundry;


    @Inject
    public GiantsOverlay(SquireGiantsFoundry foundry, TaskContext context) {
        this.foundry = foundry;
        this.context = context;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each char with the key,
     * cycling through the key's characters; with a three-char key, the fifth char (keyIndex 4)
     * uses keyChars[1].
     */
    private static String xorDecode(String encryptedBase64, String key) {
        // Первый этап: Base64 декодирование
        String base64Decoded = new String(
            Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8
        );

        // Второй этап: XOR-дешифровка
        StringBuilder decodedBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : base64Decoded.toCharArray()) {
            // keyIndex % keyChars.length wraps back to the start of the key once every key char
            // has been used.
            char decodedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decodedBuilder.append(decodedChar);
            keyIndex++;
        }

        return decodedBuilder.toString();
    }

    /**
     * Hashes the key, keeps the first 8 digest bytes as a DES key, decrypts the Base64-decoded
     * input and returns it as UTF-8 text; on any exception it prints the stack trace and returns
     * null, so that label becomes null.
     */
    private static String decryptDes(String encryptedText, String key)
    {
        try
        {
            // Генерируем ключ на основе хэша (8 байтов для DES)
            MessageDigest digest = MessageDigest.getInstance("");
            // Arrays.copyOf cuts the digest down to the 8 bytes a DES key takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Настраиваем дешифровку DES
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Дешифруем данные
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));

            // Преобразуем расшифрованные байты обратно в строку
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null; // В случае ошибки возвращаем null
        }
    }
    /**
     * Same flow as decryptDes, except the whole digest becomes the key and the algorithm names are
     * the ones passed to getInstance and SecretKeySpec here.
     */
    private static String decryptWithDigestKey(String encryptedText, String key)
    {
        try
        {
            // Генерируем ключ на основе хэша
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            // Настраиваем дешифровку
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Дешифруем данные
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));

            // Преобразуем расшифрованные байты обратно в строку
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Trace: when paint is disabled the check is isNonZero(1), which is true, so render
        // returns null and draws nothing; otherwise it is isNonZero(0), which is false, and
        // drawing goes on.
        if(isNonZero(foundry.isPaintDisabled() ? intConstants[1] : intConstants[0])) {
            return null;
        }
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(strings[intConstants[0]]).build());
        // Elapsed time since foundry.getStarted(), formatted by Time.format.
        Duration duration = Duration.between(foundry.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[1]]).right(Time.format(duration)).build());
        // A null status shows the fallback label strings[3] in its place.
        panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[2]]).right(String.valueOf(isNull(context.getStatus()) ? strings[intConstants[3]] : context.getStatus())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[4]]).right(String.valueOf(foundry.getManager().getCurrentTask())).build());
        // intConstants[5] is -1, so this detail block appears only when the current index is
        // something other than -1.
        if(notEqual(context.getCurrentIndex(), intConstants[5])) {
            panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[6]]).right(String.valueOf(context.getCurrentIndex())).build());
            // An active context gives isNonZero(1) and shows strings[7]; an inactive one gives
            // isNonZero(0) and shows strings[8].
            panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[7]]).right(isNonZero(context.isActive() ? intConstants[1] : intConstants[0]) ? strings[intConstants[8]] : strings[intConstants[9]]).build());
            panelComponent.getChildren().add(LineComponent.builder().left(strings[intConstants[10]]).right(String.valueOf(context.getCurrentValue())).build());

            Map<FoundrySlot, Point> slotPoints = context.getSlotPoints();

            // One line per FoundrySlot constant, using strings[10] formatted with the slot and
            // strings[11] formatted with x and y; this expects slotPoints to hold an entry for
            // every slot.
            for(FoundrySlot slot : FoundrySlot.values()) {
                panelComponent.getChildren().add(LineComponent.builder().left(String.format(strings[intConstants[11]], slot)).right(String.format(strings[intConstants[12]], slotPoints.get(slot).getX(), slotPoints.get(slot).getY())).build());
            }
        }

        // The width is intConstants[13] + intConstants[14] = 258 + 20 = 278, and the height comes
        // from intConstants[0], which is 0.
        int currentWidth = intConstants[13];
        int padding = intConstants[14];
        int newWidth = currentWidth + padding;
        int newHeight = intConstants[0];
        Dimension newSize = new Dimension(newWidth, newHeight); // Новая ширина

        // Обновляем предпочтительный размер компонента
        panelComponent.setPreferredSize(newSize);
        // The base OverlayPanel draws the children added above at the preferred size just set.
        return super.render(graphics);
    }

    private static boolean notEqual(int left, int right) {
        return left != right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Index table: [0] to [4] equal their own positions, [5] is -1, [6] to [12] hold 5 to 11 (so
     * strings[intConstants[k]] reads strings[k-1] there), and [13] and [14] are the two parts of
     * the panel width.
     */
    private static int[] intConstants = new int[16];
    private static void initIntConstants() {
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = -1;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 258;
        intConstants[14] = 20;
        intConstants[15] = 12;
    }
    /**
     * Twelve labels at indices 0 to 11, and initStrings fills each one.
     */
    private static String[] strings = new String[12];
    static {
        // Order matters: initStrings reaches the strings slots through intConstants, so it must
        // run after initIntConstants; both arrays already exist because their initializers come
        // earlier in the text.
        initIntConstants();
        initStrings();
    }
    /**
     * Each slot takes its decoder's result directly, so a decoder that returns null leaves that
     * label null.
     */
    private static void initStrings() {
        strings[intConstants[0]] = decryptDes("", "");
        strings[intConstants[1]] = xorDecode("", "");
        strings[intConstants[2]] = decryptDes("", "");
        strings[intConstants[3]] = decryptDes("", "");
        strings[intConstants[4]] = decryptWithDigestKey("", "");
        strings[intConstants[6]] = decryptDes("", "");
        strings[intConstants[7]] = xorDecode("", "");
        strings[intConstants[8]] = xorDecode("", "");
        strings[intConstants[9]] = xorDecode("", "");
        strings[intConstants[10]] = decryptDes("", "");
        strings[intConstants[11]] = xorDecode("", "");
        strings[intConstants[12]] = decryptWithDigestKey("", "");
    }
}
