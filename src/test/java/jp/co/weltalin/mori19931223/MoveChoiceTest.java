/*
 * Gives players single turns on hand-made fields through Turns and checks what they print or which
 * column they choose. column and tallField build fields where no two neighbours share a colour. As
 * a result nothing vanishes during setup, and only the pair being placed can complete a group.
 */
package jp.co.weltalin.mori19931223;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Turns;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** 手で作った盤面で各プレーヤーが選ぶ手 */
public class MoveChoiceTest {
	private static final PuyoType R = PuyoType.RED_PUYO;
	private static final PuyoType B = PuyoType.BLUE_PUYO;
	private static final PuyoType Y = PuyoType.YELLOW_PUYO;
	private static final PuyoType[] COLORS = { R, B, PuyoType.GREEN_PUYO, Y };

	/** 隣り合うぷよがどれも違う色になる列 */
	private static PuyoType[] column(int x, int height) {
		// COLORS[(x + 2y) % 4]: vertical neighbours differ by 2 and horizontal ones by 1 mod 4, so
		// none match; column 0 runs R, G, R, G and column 1 runs B, Y, B, Y. Heights stay even
		// because Turns.field stacks pairs.
		PuyoType[] column = new PuyoType[height];
		for (int y = 0; y < height; y++) {
			column[y] = COLORS[(x + 2 * y) % 4];
		}
		return column;
	}

	/** 左の列だけ10段で上が黄と赤, 他の列は12段。置けるのは左の列に縦だけ */
	private static Field tallField() {
		PuyoType[] left = column(0, 10);
		// These overwrite an R and a G. The top red can then reach three with a placed red pair
		// and two empty rows above, while the other columns stop at row 11.
		left[8] = Y;
		left[9] = R;
		return Turns.field(left, column(1, 12), column(2, 12), column(3, 12), column(4, 12), column(5, 12));
	}

	@Test
	public void aichiPlayer03CountsGroupsOnTheFieldWithThePairPlaced() {
		Field field = Turns.field(new PuyoType[] { R, B });
		String out = Turns.turn(new AichiPlayer03(), field, Turns.pair(R, R));	//赤赤を赤の隣に置けば3つつながる
		assertTrue(out, out.contains("連鎖組む"));
	}

	@Test
	public void theEvaluationSeesThePlacedPairAndABestMoveIsPlayedEvenWhenAllScoresAreNegative() {
		String out = Turns.turn(new AichiPlayer04(), tallField(), Turns.pair(R, R));
		assertTrue(out, out.contains("連鎖に関わるぷよ数=3"));	//置いた赤赤と上の赤で3つ, 上が空いている
		Turns.turn(new AichiPlayer05(), tallField(), Turns.pair(R, R));	//孤立したぷよが多く, どの手も負の評価
		assertEquals(0, Turns.column());
	}

	@Test
	public void aichiPlayer06BuildsEvenWhenEveryBuildScoresBelowZero() {
		Field field = Turns.field(column(0, 6), column(1, 6), column(2, 6), column(3, 6), column(4, 6), column(5, 6));
		String out = Turns.turn(new AichiPlayer06(), field, Turns.pair(R, B));
		assertFalse(out, out.contains("Null Action"));
		assertTrue(out.contains("個消せる連鎖を組みます"));
	}

	@Test
	public void aichiPlayer08DropsAnAttackSequenceItCannotFinish() {
		AichiPlayer08 player = new AichiPlayer08();
		player.initialize();
		// Set after initialize so the turn starts with the flag raised.
		player.VanishFlag = 1;	//前のターンに「次のターンで攻撃」と決めた
		Turns.turn(player, Turns.field(), Turns.pair(R, B));	//空のフィールドでは消せない
		assertEquals(0, player.VanishFlag);
		// A non-null direction shows a move was still returned after the attack was abandoned.
		assertTrue(Turns.direction() != null);
	}
}
