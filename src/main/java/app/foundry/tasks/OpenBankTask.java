package app.foundry.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.giantsfoundry.SquireGiantsConfig;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Opening bank", priority = 50)
public class OpenBankTask extends FoundryTask
{
	private static int[] intConstants;

	@Inject
	public OpenBankTask(TaskContext ctx, SquireGiantsFoundry plugin, SquireGiantsConfig config)
	{
		super(ctx, plugin, config);
	}

	@Override
	public boolean isReadyToAct()
	{
		if (isZero(Conditions.isRunning() ? 1 : 0)) {
			return intConstants[0] != 0;
		} else {
			if (isZero(Conditions.isIdle() ? 1 : 0)) {
				return intConstants[0] != 0;
			}
		}
		int[] primary = new int[intConstants[1]];
		primary[intConstants[0]] = CrucibleBars.primaryBar().getItemId();
		if (isNonZero(Inventory.contains(primary) ? 1 : 0)) {
			int[] secondary = new int[intConstants[1]];
			secondary[intConstants[0]] = CrucibleBars.secondaryBar().getItemId();
			// Both bars are already carried, so there is nothing to fetch
			if (isNonZero(Inventory.contains(secondary) ? 1 : 0)) {
				return intConstants[0] != 0;
			}
		}
		if (isZero(Bank.isOpen() ? 1 : 0)) {
			Bank.open();
			return intConstants[1] != 0;
		}
		return intConstants[0] != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Index/value table: [0] = 0, [1] = 1
	private static void initConstants() {
		intConstants = new int[2];
		intConstants[0] = (0x79 ^ 0x4a) & ~(0xbc ^ 0x8f);
		intConstants[1] = " ".length();
	}

	static {
		initConstants();
	}
}
