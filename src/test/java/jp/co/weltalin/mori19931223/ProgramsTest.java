/*
 * Runs each program's main through Games with a fixed seed and turn limit and checks the printed
 * transcript. The checks cover who won or survived, the messages each player prints per turn, and
 * the order of events. Two entry points sit in the default package and take no prefix. The sweep
 * test also reads files written to the working directory.
 */
package jp.co.weltalin.mori19931223;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** README の起動表の各プログラムを main から動かす */
public class ProgramsTest {
	/**
	 * Package prefix for classes passed by name to Class.forName.
	 */
	private static final String P = "jp.co.weltalin.mori19931223.";

	@Test
	public void mainClassPlaysNohohoAloneToTheEnd() throws Exception {
		String out = Games.run("MainClass", 1, 100);
		assertTrue(out, out.contains("nohoho の負け"));
		assertTrue(out.contains("nohoho のフィールド:"));
	}

	@Test
	public void aichiPlayer03PicksEachMoveByItsSearch() throws Exception {
		String out = Games.run(P + "AichiPlayer03", 1, 4);
		// Each turn prints one of these four choices, so exactly 4 over 4 turns means the fallback
		// move was never needed.
		int moves = Games.count(out, "攻撃！") + Games.count(out, "相殺！") + Games.count(out, "連鎖組む")
				+ Games.count(out, "同じ色が隣り合うように積む");	//それでも決まらなければ「デフォルト」
		assertEquals(out, 4, moves);
		assertTrue(out.contains("ゲーム終了 (4ターン)"));
	}

	@Test
	public void aichiPlayer04PrintsItsChoiceEachTurn() throws Exception {
		String out = Games.run(P + "AichiPlayer04", 1, 3);
		assertEquals(out, 3, Games.count(out, "を選択しました"));
		assertTrue(out.contains("AichiPlayer04 は最後まで生き残りました"));
	}

	@Test
	public void aichiPlayer05BeatsMaouWithOjamaSentBothWays() throws Exception {
		String out = Games.run(P + "AichiPlayer05", 2, 100);
		assertTrue(out, out.contains("勝者: AichiPlayer05"));
		// Both directions of the sending message must appear, so each side sent ojama at least
		// once.
		assertTrue(out.contains("AichiPlayer05 が Maou におじゃま"));
		assertTrue(out.contains("Maou が AichiPlayer05 におじゃま"));
	}

	@Test
	public void aichiPlayer06PlaysMaouToAWinner() throws Exception {
		String out = Games.run(P + "AichiPlayer06", 4, 100);
		assertTrue(out, out.contains("勝者: AichiPlayer06"));
	}

	@Test
	public void aichiPlayer07PlaysMaouToAWinner() throws Exception {
		String out = Games.run(P + "AichiPlayer07", 4, 100);
		assertTrue(out, out.contains("勝者: AichiPlayer07"));
	}

	@Test
	public void aichiPlayer08AttacksThroughItsSequence() throws Exception {
		String out = Games.run(P + "AichiPlayer08", 8, 100);
		// indexOf finds first occurrences; start must be found, and a missing later message gives
		// -1, which fails the ordering.
		int start = out.indexOf("攻撃シーケンスに入る。2ターン後に攻撃。");
		int next = out.indexOf("攻撃シーケンス。次のターンで攻撃！");
		int now = out.indexOf("攻撃シーケンス。このターンで攻撃！");
		assertTrue(out, 0 <= start && start < next && next < now);
		assertTrue(out.contains("勝者: AichiPlayer08"));
	}

	@Test
	public void aichiPlayer09PlaysMaouToAWinner() throws Exception {
		String out = Games.run(P + "AichiPlayer09", 4, 100);
		assertTrue(out, out.contains("勝者: AichiPlayer09"));
	}

	@Test
	public void aichiPlayer10PlaysAlone() throws Exception {
		String out = Games.run(P + "AichiPlayer10", 1, 3);
		assertTrue(out, out.contains("ゲーム終了 (3ターン)"));
		assertTrue(out.contains("AichiPlayer10 は最後まで生き残りました"));
	}

	@Test
	public void aichiPlayer11PlaysKajiGodThenMaouThenCountsTimeOuts() throws Exception {
		String out = Games.run(P + "AichiPlayer11", 1, 3);
		int kajiGod = out.indexOf("KajiGod のフィールド:");
		int maou = out.indexOf("Maou のフィールド:");
		int timeOut = out.indexOf("timeOut=");
		// KajiGod's field must be printed before Maou's, both before the first timeOut line, and
		// timeOut must appear exactly twice.
		assertTrue(out, 0 < kajiGod && kajiGod < maou && maou < timeOut);
		assertEquals(2, Games.count(out, "timeOut="));
	}

	@Test
	public void sweepWritesOneSummaryLinePerMatchPlayed() throws Exception {
		Games.run(P + "N_LoopPlayStage", 1, 1);
		List<String> expected = new ArrayList<>();
		// expected grows by one line per pass, and subList(opti + 1, opti + 2) is the line just
		// added, so for opti=-1 the file must hold expected.get(0) alone.
		for (int opti = -1; opti <= 8; opti++) {
			expected.add("opti=" + opti + "のときの勝ち数＝0");	//1ターンでは勝負がつかない
			assertEquals(expected.subList(opti + 1, opti + 2), Files.readAllLines(Path.of("opti=" + opti + ".txt"), StandardCharsets.UTF_8));
		}
		// The summary file must hold all ten lines in order, from opti=-1 to opti=8.
		assertEquals(expected, Files.readAllLines(Path.of("まとめ.txt"), StandardCharsets.UTF_8));
	}

	@Test
	public void testClass02EvaluatesItsHandMadeField() throws Exception {
		String out = Games.run(P + "TestClass02", 1, 1);
		assertTrue(out, out.contains("AllPuyoNum=24\nojama=121\nRensaPuyoNum=0\nisVanish=true\n1連結0\n2連結0\n3連結0\n"));
	}

	@Test
	public void testClassEvaluatesItsHandMadeField() throws Exception {
		String out = Games.run(P + "testClass", 1, 1);
		assertTrue(out, out.contains("AllPuyoNum=22\nojama=0\nRensaPuyoNum=20\nisVanish=false\n"));	//紫3つを消すと20個消える連鎖
	}

	@Test
	public void tournamentEntryPlaysUnderItsIdAndMakesItsOwnMoves() throws Exception {
		String out = Games.run("TournamentExample", 1, 100);
		assertTrue(out, out.contains("勝者: mori19931223"));
		assertTrue(out.contains("とりあえず貯めよう"));
		// The game prints the player's name with this phrase whenever a move is missing or cannot
		// be placed and it falls back to UP in column 2. Its absence means every move was the
		// entry's own.
		assertFalse(out.contains("mori19931223: 置けない手"));
	}
}
