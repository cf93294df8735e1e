/*
 * Builds random strings of ASCII letters and digits from one shared SecureRandom; a length of zero
 * or less gives "".
 */
package com.prisalia.lib.api.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomStringUtil {

	private static Random random = new SecureRandom();

	public static String randomString(int length) {

		boolean isLetter = false;

		StringBuilder bf = new StringBuilder();

		for (int index = 0; index < length; index++) {

			isLetter = (random.nextInt(2) % 2 == 0);
			if (isLetter) {
				// 65 is 'A' and 97 is 'a', so 97 + nextInt(26) = 97 + 2 gives 'c'.
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				bf.append((char) (choice + random.nextInt(26)));
			} else {
				bf.append(Integer.toString(random.nextInt(10)));
			}
		}

		return bf.toString();
	}
}
