/*
 * Calls several players' board evaluations directly on plain PuyoType[6][14] arrays rather than on
 * Field objects. The expected values pin down three rules. A lone group of three with room above
 * counts as a trigger of size 3. A group of four is found in any shape, but ojama never forms one.
 * A five-group earns its connection bonus in the ojama it yields.
 */
package jp.co.weltalin.mori19931223;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** 各プレーヤーが手を選ぶときに使う盤面評価 */
public class EvaluationTest {
	private static final PuyoType R = PuyoType.RED_PUYO;
	private static final PuyoType B = PuyoType.BLUE_PUYO;
	private static final PuyoType O = PuyoType.OJAMA_PUYO;

	/** f[x][y]: 下から積んだ列 */
	private static PuyoType[][] field(PuyoType[]... columns) {
		// Cells that are not copied stay null, which the evaluations treat as empty.
		PuyoType[][] f = new PuyoType[6][14];
		for (int x = 0; x < columns.length; x++) {
			System.arraycopy(columns[x], 0, f[x], 0, columns[x].length);
		}
		return f;
	}

	@Test
	public void theOnlyOpenGroupOfThreeIsATrigger() {
		PuyoType[][] f = field(new PuyoType[] { R, R, R }, new PuyoType[] { B });	//赤3つの上が空いている
		assertEquals(3, new AichiPlayer04().ifHakka(f));
		AichiPlayer05 p05 = new AichiPlayer05();
		assertEquals(3, p05.ifHakka(p05.getrensafield(f), f));
		AichiPlayer09 p09 = new AichiPlayer09();
		assertEquals(3, p09.ifHakka(p09.getrensafield(f), f));
		AichiPlayer10 p10 = new AichiPlayer10();
		assertEquals(3, p10.ifHakka(p10.getrensafield(f), f));
		AichiPlayer11 p11 = new AichiPlayer11();
		assertEquals(3, p11.ifHakka(p11.getrensafield(f), f));
		// TestClass02 is called through static methods, unlike the player classes, which need an
		// instance.
		assertEquals(3, TestClass02.ifHakka(TestClass02.getrensafield(f), f));
	}

	@Test
	public void aGroupOfFourIsFoundWhateverItsShapeAndOjamaNeverIs() {
		PuyoType[][] square = field(new PuyoType[] { R, R }, new PuyoType[] { R, R });
		PuyoType[][] lFromItsCorner = field(new PuyoType[] { R, R }, new PuyoType[] { R }, new PuyoType[] { R });
		PuyoType[][] ojamaRow = field(new PuyoType[] { O }, new PuyoType[] { O }, new PuyoType[] { O }, new PuyoType[] { O });
		AichiPlayer04 p04 = new AichiPlayer04();
		assertTrue(p04.find4Puyo(square));
		assertTrue(p04.find4Puyo(lFromItsCorner));
		assertFalse(p04.find4Puyo(ojamaRow));	//消えないおじゃまで連鎖が終わらなくなる
		assertTrue(testClass.find4Puyo(lFromItsCorner));
	}

	@Test
	public void aGroupOfFiveEarnsItsConnectionBonus() {
		PuyoType[][] f = field(new PuyoType[] { R, R, R, R, R });
		// Worked: one chain, one colour and five connected give bonus 2, so 10 × 5 × 2 = 100
		// points, and 100 / 70 truncates to 1.
		assertEquals(1, TestClass02.RensaPuyo(f).ojama);	//(5連結のボーナス2)x50点/70
	}
}
