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
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Picking up sword", priority = 300, blocking = true)
public class PickUpSwordTask extends FoundryTask
{
	private static String[] stringConstants;

	private static int[] intConstants3;

	@Inject
	public PickUpSwordTask(TaskContext ctx, SquireGiantsFoundry plugin, SquireGiantsConfig config)
	{
		super(ctx, plugin, config);
	}

	@Override
	public boolean isReadyToAct()
	{
		TileObject object = TileObjects.getNearest(sword -> {
			String[] actions = new String[intConstants3[1]];
			actions[intConstants3[0]] = stringConstants[intConstants3[1]];
			return sword.hasAction(actions);
		});
		if (isNull(object)) {
			return intConstants3[0] != 0;
		}
		object.interact(stringConstants[intConstants3[0]]);
		return intConstants3[1] != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isLessThan(int index, int length) {
		return index < length;
	}

	// Index/value table: [0] = 0, [1] = 1, [2] = 2 (also Cipher.DECRYPT_MODE), [3] = 8 (DES key length)
	private static void initIntConstants3() {
		intConstants3 = new int[4];
		intConstants3[0] = (0x10 ^ 0x51) & ~(0xf0 ^ 0xb1);
		intConstants3[1] = " ".length();
		intConstants3[2] = "  ".length();
		intConstants3[3] = 0xbe ^ 0xb6;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String string, String key) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = intConstants3[0];
		final char[] charArray2 = string.toCharArray();
		final int length = charArray2.length;
		int i = intConstants3[0];
		while (isLessThan(i, length)) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			++i;
		}
		return String.valueOf(sb);
	}

	private static String decryptDes(String string, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants3[3]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(intConstants3[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants3[2]];
		stringConstants[intConstants3[0]] = decodeXor("", "");
		stringConstants[intConstants3[1]] = decryptDes("", "");
	}

	static {
		initIntConstants3();
		initStringConstants();
	}

}
