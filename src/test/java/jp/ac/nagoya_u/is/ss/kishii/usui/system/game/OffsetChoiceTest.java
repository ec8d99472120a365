/*
 * Checks that AichiPlayer06 and AichiPlayer07 fire a ready group of reds when enough ojama is due
 * next turn, and hold it when none is due. vanishes builds a fixed field and hands it to the
 * player with an ojama schedule. It captures what the player prints during doMyTurn, then replays
 * the chosen move on the same field to see whether puyo disappear. The printed declaration and the
 * replay must both agree with the threshold of 20.
 */
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;
import jp.co.weltalin.mori19931223.AichiPlayer06;
import jp.co.weltalin.mori19931223.AichiPlayer07;

/** 降ってくるおじゃまを連鎖で相殺するかどうか。ゲームシステムと同じパッケージからプレーヤーに盤面を渡す */
public class OffsetChoiceTest {
	private static final PuyoType R = PuyoType.RED_PUYO;

	/**
	 * The direction is set after construction because Puyo's constructor takes only the two
	 * colours.
	 */
	private static Puyo pair(PuyoType first, PuyoType second, PuyoDirection direction) {
		Map<PuyoNumber, PuyoType> types = new EnumMap<>(PuyoNumber.class);
		types.put(PuyoNumber.FIRST, first);
		types.put(PuyoNumber.SECOND, second);
		Puyo puyo = new Puyo(types);
		puyo.setDirection(direction);
		return puyo;
	}

	/**
	 * Counts puyo by summing getTop(x) + 1 over the columns; an empty column reports -1 and adds
	 * 0, and a column three high has top 2 and adds 3.
	 */
	private static int puyoNum(Field field) {
		int num = 0;
		for (int x = 0; x < field.getWidth(); x++) {
			num += field.getTop(x) + 1;
		}
		return num;
	}

	/** 赤が3つ縦に並び, その右下におじゃまがある盤面で赤赤を置く。次のターンに降るおじゃまが20個以上なら相殺を宣言する。消したら true */
	private static boolean vanishes(AbstractPlayer player, int dueNextTurn) {
		// A red pair upright in column 0, then a red in column 0 with an ojama to its right,
		// leaves three reds stacked in column 0 and one ojama at the bottom of column 1.
		Field field = new Field().getNextField(pair(R, R, PuyoDirection.UP), 0)
				.getNextField(pair(R, PuyoType.OJAMA_PUYO, PuyoDirection.RIGHT), 0);
		player.myBoard = new Board(field, pair(R, R, PuyoDirection.UP), pair(PuyoType.BLUE_PUYO, PuyoType.GREEN_PUYO, PuyoDirection.UP),
				pair(PuyoType.YELLOW_PUYO, PuyoType.BLUE_PUYO, PuyoDirection.UP), Arrays.asList(0, dueNextTurn, 0, 0));
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output is redirected so the player's messages can be searched, and finally restores
		// System.out even if doMyTurn throws.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		Action action;
		try {
			action = player.doMyTurn();
		} finally {
			System.setOut(out);
		}
		String text = buffer.toString(StandardCharsets.UTF_8);
		// The printed text is the failure message, so a wrong decision shows what the player said.
		assertEquals(text, dueNextTurn >= 20, text.contains("このターンで相殺！"));
		// Replays the player's move with the same red pair; fewer puyo afterwards means a group
		// vanished, while field itself is left as it was because getNextField works on a copy.
		return puyoNum(field.getNextField(pair(R, R, action.direction), action.x)) < puyoNum(field);
	}

	@Test
	public void offsetsOjamaDueNextTurnByVanishingNow() {
		assertTrue(vanishes(new AichiPlayer06(), 25));
		assertTrue(vanishes(new AichiPlayer07(), 25));
	}

	@Test
	public void keepsBuildingWithoutPendingOjama() {
		assertFalse(vanishes(new AichiPlayer06(), 0));
		assertFalse(vanishes(new AichiPlayer07(), 0));
	}
}
