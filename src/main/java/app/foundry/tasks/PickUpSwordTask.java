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

	private static int[] intConstants;

	@Inject
	public PickUpSwordTask(TaskContext ctx, SquireGiantsFoundry plugin, SquireGiantsConfig config)
	{
		super(ctx, plugin, config);
	}

	@Override
	public boolean isReadyToAct()
	{
		TileObject object = TileObjects.getNearest(sword -> {
			String[] actions = new String[intConstants[1]];
			actions[intConstants[0]] = stringConstants[intConstants[1]];
			return sword.hasAction(actions);
		});
		if (isNull(object)) {
			return intConstants[0] != 0;
		}
		object.interact(stringConstants[intConstants[0]]);
		return intConstants[1] != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isLessThan(int index, int length) {
		return index < length;
	}

	// Index/value table: [0] = 0, [1] = 1, [2] = 2 (also Cipher.DECRYPT_MODE), [3] = 8 (DES key length)
	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = (0x10 ^ 0x51) & ~(0xf0 ^ 0xb1);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = 0xbe ^ 0xb6;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = intConstants[0];
		while (isLessThan(i, length)) {
			final char c = chars[i];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(sb);
	}

	private static String decryptDes(String encoded, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[0]] = decodeXor("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
	}

	static {
		initIntConstants();
		initStringConstants();
	}

}
