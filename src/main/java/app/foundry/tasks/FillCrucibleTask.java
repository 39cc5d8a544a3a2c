package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Filling crucible", priority = 150)
public class FillCrucibleTask extends FoundryTask {
    @Inject
    private FoundryWidgetLocator widgetLocator;

    private static String[] lookupStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public FillCrucibleTask(TaskContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0x9b ^ 0xa1 ^ (0x47 ^ 0x30)) & (0x1e ^ 0x70 ^ (0x47 ^ 0x64) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = ~0x4114 & 0xeffc;
        constants[3] = 0x41 ^ 8 ^ (0xec ^ 0xa1);
    }

    private static void initStrings() {
        lookupStrings = new String[constants[1]];
        lookupStrings[constants[0]] = xorDecode("", "");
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

    @Override
    public boolean isReadyToAct() {
        if (isNonZero(Conditions.isCrucibleFilled() ? 1 : 0))
            return constants[0] != 0;

        if (isNonZero(widgetLocator.isWidgetVisible() ? 1 : 0))
            return constants[0] != 0;


        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            return constants[0] != 0;
        }

        TileObject crucible = TileObjects.getNearest(constants[2]);
        if (isNull(crucible))
            return constants[0] != 0;

        if (isZero((Inventory.contains(CrucibleBars.primaryBar().getItemId()) ? 1 : 0)) && isZero((Inventory.contains(CrucibleBars.secondaryBar().getItemId()) ? 1 : 0)))
            return constants[0] != 0;

        if (isNonZero(Production.isOpen() ? 1 : 0)) {
            if (isNonZero(Inventory.contains(CrucibleBars.primaryBar().getItemId()) ? 1 : 0)) {
                Production.chooseOption(CrucibleBars.primaryBar().getProductionOption());
                sleep(constants[3]);
                return constants[1] != 0;
            } else if (isNonZero(Inventory.contains(CrucibleBars.secondaryBar().getItemId()) ? 1 : 0)) {
                Production.chooseOption(CrucibleBars.secondaryBar().getProductionOption());
                sleep(constants[3]);
                return constants[1] != 0;
            }
        }

        crucible.interact(lookupStrings[constants[0]]);
        return constants[1] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }
}
