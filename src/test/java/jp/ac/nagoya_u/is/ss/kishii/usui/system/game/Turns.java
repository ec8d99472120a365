/*
 * Plays the game system's part for tests in other packages: it builds fields column by column,
 * gives a player one turn on a hand-made board and records the move. turn stores the returned
 * Action in the static field action. column() and direction() therefore report only the most
 * recent turn and must be read after it.
 */
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** ゲームシステムの役: 手で作った盤面をプレーヤーに渡して1手打たせる */
public class Turns {
	/** 最後に打たれた手 */
	public static Action action;

	/**
	 * The pair keeps the direction Puyo starts with.
	 */
	public static Puyo pair(PuyoType first, PuyoType second) {
		Map<PuyoNumber, PuyoType> types = new EnumMap<>(PuyoNumber.class);
		types.put(PuyoNumber.FIRST, first);
		types.put(PuyoNumber.SECOND, second);
		return new Puyo(types);
	}

	/** 列ごとに下から積んだフィールド。どの列もぷよは偶数個 */
	public static Field field(PuyoType[]... columns) {
		// Each column is read two cells at a time, bottom first, so an odd length reads past the
		// end and throws ArrayIndexOutOfBoundsException; because put also resolves chains, four
		// touching cells of one colour would vanish while the field is built.
		Field field = new Field();
		for (int x = 0; x < columns.length; x++) {
			for (int y = 0; y < columns[x].length; y += 2) {
				field.put(pair(columns[x][y], columns[x][y + 1]), x);
			}
		}
		return field;
	}

	/** 盤面と操作中のぷよを渡して1手打たせ, 表示した文字を返す */
	public static String turn(AbstractPlayer player, Field field, Puyo current) {
		// The next pairs are fixed and no ojama is pending, so only the field and current pair
		// vary between tests.
		player.myBoard = new Board(field, current, pair(PuyoType.BLUE_PUYO, PuyoType.GREEN_PUYO),
				pair(PuyoType.YELLOW_PUYO, PuyoType.BLUE_PUYO), Arrays.asList(0, 0, 0, 0));
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			action = player.doMyTurn();
		} finally {
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	public static int column() {
		return action.x;
	}

	public static PuyoDirection direction() {
		return action.direction;
	}
}
