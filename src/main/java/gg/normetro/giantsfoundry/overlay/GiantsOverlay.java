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
    private final TaskContext stats;

    private final SquireGiantsFoundry foundry;


    @Inject
    public GiantsOverlay(SquireGiantsFoundry foundry, TaskContext stats) {
        this.foundry = foundry;
        this.stats = stats;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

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
            char decodedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decodedBuilder.append(decodedChar);
            keyIndex++;
        }

        return decodedBuilder.toString();
    }

    private static String decryptDes(String encryptedText, String key)
    {
        try
        {
            // Генерируем ключ на основе хэша (8 байтов для DES)
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Настраиваем дешифровку DES
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INT_ARRAY[2], keySpec);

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
    private static String decryptWithDigestKey(String encryptedText, String key)
    {
        try
        {
            // Генерируем ключ на основе хэша
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            // Настраиваем дешифровку
            Cipher cipher = Cipher.getInstance("");
            cipher.init(INT_ARRAY[2], keySpec);

            // Дешифруем данные
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));

            // Преобразуем расшифрованные байты обратно в строку
            String decryptedString = new String(decrypted, StandardCharsets.UTF_8);

            return decryptedString;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if(isNonZero(foundry.isPaintDisabled() ? INT_ARRAY[1] : INT_ARRAY[0])) {
            return null;
        }
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(STRING_ARRAY[INT_ARRAY[0]]).build());
        Duration duration = Duration.between(foundry.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[1]]).right(Time.format(duration)).build());
        panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[2]]).right(String.valueOf(isNull(stats.getStatus()) ? STRING_ARRAY[INT_ARRAY[3]] : stats.getStatus())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[4]]).right(String.valueOf(foundry.getManager().getCurrentTask())).build());
        if(notEqual(stats.getCurrentIndex(), INT_ARRAY[5])) {
            panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[6]]).right(String.valueOf(stats.getCurrentIndex())).build());
            panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[7]]).right(isNonZero(stats.isActive() ? INT_ARRAY[1] : INT_ARRAY[0]) ? STRING_ARRAY[INT_ARRAY[8]] : STRING_ARRAY[INT_ARRAY[9]]).build());
            panelComponent.getChildren().add(LineComponent.builder().left(STRING_ARRAY[INT_ARRAY[10]]).right(String.valueOf(stats.getCurrentValue())).build());

            Map<FoundrySlot, Point> map = stats.getSlotPoints();

            for(FoundrySlot slot : FoundrySlot.values()) {
                panelComponent.getChildren().add(LineComponent.builder().left(String.format(STRING_ARRAY[INT_ARRAY[11]], slot)).right(String.format(STRING_ARRAY[INT_ARRAY[12]], map.get(slot).getX(), map.get(slot).getY())).build());
            }
        }

        int currentWidth = INT_ARRAY[13];
        int padding = INT_ARRAY[14];
        int newWidth = currentWidth + padding;
        int newHeight = INT_ARRAY[0];
        Dimension newSize = new Dimension(newWidth, newHeight); // Новая ширина

        // Обновляем предпочтительный размер компонента
        panelComponent.setPreferredSize(newSize);
        return super.render(graphics);
    }

    private static boolean notEqual(int v1, int v2) {
        return v1 != v2;
    }

    private static boolean isNonZero(int v1) {
        return v1 != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static int[] INT_ARRAY = new int[16];
    private static void SETUP_INT_ARRAY() {
        INT_ARRAY[0] = 0;
        INT_ARRAY[1] = 1;
        INT_ARRAY[2] = 2;
        INT_ARRAY[3] = 3;
        INT_ARRAY[4] = 4;
        INT_ARRAY[5] = -1;
        INT_ARRAY[6] = 5;
        INT_ARRAY[7] = 6;
        INT_ARRAY[8] = 7;
        INT_ARRAY[9] = 8;
        INT_ARRAY[10] = 9;
        INT_ARRAY[11] = 10;
        INT_ARRAY[12] = 11;
        INT_ARRAY[13] = 258;
        INT_ARRAY[14] = 20;
        INT_ARRAY[15] = 12;
    }
    private static String[] STRING_ARRAY = new String[12];
    static {
        SETUP_INT_ARRAY();
        SETUP_STRING_ARRAY();
    }
    private static void SETUP_STRING_ARRAY() {
        STRING_ARRAY[INT_ARRAY[0]] = decryptDes("", "");
        STRING_ARRAY[INT_ARRAY[1]] = xorDecode("", "");
        STRING_ARRAY[INT_ARRAY[2]] = decryptDes("", "");
        STRING_ARRAY[INT_ARRAY[3]] = decryptDes("", "");
        STRING_ARRAY[INT_ARRAY[4]] = decryptWithDigestKey("", "");
        STRING_ARRAY[INT_ARRAY[6]] = decryptDes("", "");
        STRING_ARRAY[INT_ARRAY[7]] = xorDecode("", "");
        STRING_ARRAY[INT_ARRAY[8]] = xorDecode("", "");
        STRING_ARRAY[INT_ARRAY[9]] = xorDecode("", "");
        STRING_ARRAY[INT_ARRAY[10]] = decryptDes("", "");
        STRING_ARRAY[INT_ARRAY[11]] = xorDecode("", "");
        STRING_ARRAY[INT_ARRAY[12]] = decryptWithDigestKey("", "");
    }
}
