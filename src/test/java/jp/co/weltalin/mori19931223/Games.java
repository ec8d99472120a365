/*
 * Runs a program's main under a fixed pair seed and turn limit and returns everything it printed;
 * count then tallies a phrase in that text.
 */
package jp.co.weltalin.mori19931223;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** プログラムの main を組ぷよの乱数と最大ターン数を決めて動かし, 表示した文字を返す */
class Games {
	static String run(String mainClass, long seed, int turns) throws Exception {
		// The properties must be set before main runs; finally clears them and restores System.out
		// even if main throws.
		System.setProperty("puyopuyo.seed", String.valueOf(seed));
		System.setProperty("puyopuyo.turns", String.valueOf(turns));
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			// The cast to Object makes the empty array main's single argument instead of being
			// spread as zero arguments.
			Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
			System.clearProperty("puyopuyo.seed");
			System.clearProperty("puyopuyo.turns");
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	static int count(String text, String part) {
		// part is a regular expression; limit -1 keeps trailing empty pieces, so "a,b,a" split on
		// "a" gives three pieces and a count of 2.
		return text.split(part, -1).length - 1;
	}
}
