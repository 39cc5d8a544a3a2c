package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Banking for bars", priority = 150)
public class BankForBarsTask extends FoundryTask {
    private static int[] constants;

    static {
        initConstants();
    }

    @Inject
    public BankForBarsTask(TaskContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (0xbf ^ 0xab) & ~(0x43 ^ 0x57);
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public boolean isReadyToAct() {
        if (isZero(Conditions.needsBars() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Conditions.canBank() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Bank.isOpen() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isNonZero(BankTasks.getBarSetup().matchesInventory() ? 1 : 0)) {
            Bank.close();
            return constants[1] != 0;
        }

        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            BankTasks.getBarSetup().withdraw();
            sleep(constants[2]);
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }
}
