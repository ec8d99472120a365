// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。6列x14段のフィールドと連鎖の処理。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import sp.AbstractSamplePlayer;

public class Field {
	private static final int WIDTH = 6;
	private static final int HEIGHT = 14;
	private static final int DEAD_LINE = 12;

	private final PuyoType[][] cells = new PuyoType[WIDTH][HEIGHT];	//x=0が左, y=0が一番下

	Field() {
	}

	Field(Field field) {
		for (int x = 0; x < WIDTH; x++) {
			cells[x] = field.cells[x].clone();
		}
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public int getDeadLine() {
		return DEAD_LINE;
	}

	/** 空きマスとフィールドの外は null */
	public PuyoType getPuyoType(int x, int y) {
		if (x < 0 || x >= WIDTH || y < 0 || y >= HEIGHT) {
			return null;
		}
		return cells[x][y];
	}

	/** 列の一番上のぷよの段, 空の列は -1 */
	public int getTop(int x) {
		int y = HEIGHT - 1;
		while (y >= 0 && getPuyoType(x, y) == null) {
			y--;
		}
		return y;
	}

	/** 組ぷよが6列の中に収まるか */
	public boolean isEnable(PuyoDirection dir, int x) {
		int x2 = dir == PuyoDirection.RIGHT ? x + 1 : dir == PuyoDirection.LEFT ? x - 1 : x;
		return x >= 0 && x < WIDTH && x2 >= 0 && x2 < WIDTH;
	}

	/** 組ぷよを列xに置いて連鎖が終わった後のフィールド(このフィールドは変えない) */
	public Field getNextField(Puyo puyo, int x) {
		if (!isEnable(puyo.direction, x)) {
			return null;
		}
		Field next = new Field(this);
		next.put(puyo, x);
		return next;
	}

	/** 組ぷよを置いて連鎖を最後まで進め, 発生したおじゃまの数を返す */
	int put(Puyo puyo, int x) {
		PuyoType first = puyo.getPuyoType(PuyoNumber.FIRST);
		PuyoType second = puyo.getPuyoType(PuyoNumber.SECOND);
		if (puyo.direction == PuyoDirection.DOWN) {
			drop(x, second);
			drop(x, first);
		} else {
			drop(x, first);
			drop(puyo.direction == PuyoDirection.RIGHT ? x + 1 : puyo.direction == PuyoDirection.LEFT ? x - 1 : x, second);
		}
		return rensa();
	}

	/** 14段目を越えたぷよは消える */
	private void drop(int x, PuyoType type) {
		int y = getTop(x) + 1;
		if (y < HEIGHT) {
			cells[x][y] = type;
		}
	}

	/** おじゃまを左の列から順に1個ずつ降らせる */
	void dropOjama(int number) {
		for (int i = 0; i < number; i++) {
			drop(i % WIDTH, PuyoType.OJAMA_PUYO);
		}
	}

	boolean isDead() {
		for (int x = 0; x < WIDTH; x++) {
			if (getTop(x) >= DEAD_LINE) {
				return true;
			}
		}
		return false;
	}

	private int rensa() {
		int ojama = 0;
		for (int chain = 1;; chain++) {
			boolean[][] vanish = new boolean[WIDTH][HEIGHT];
			boolean[][] checked = new boolean[WIDTH][HEIGHT];
			List<Integer> connections = new ArrayList<>();
			Set<PuyoType> colors = EnumSet.noneOf(PuyoType.class);
			int erased = 0;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < HEIGHT; y++) {
					if (checked[x][y] || cells[x][y] == null || cells[x][y] == PuyoType.OJAMA_PUYO) {
						continue;
					}
					List<int[]> group = new ArrayList<>();
					collect(x, y, cells[x][y], checked, group);
					if (group.size() >= 4) {
						connections.add(group.size());
						colors.add(cells[x][y]);
						erased += group.size();
						for (int[] p : group) {
							vanish[p[0]][p[1]] = true;
						}
					}
				}
			}
			if (erased == 0) {
				return ojama;
			}
			for (int x = 0; x < WIDTH; x++) {	//消えるぷよと隣り合うおじゃまも消える
				for (int y = 0; y < HEIGHT; y++) {
					if (cells[x][y] == PuyoType.OJAMA_PUYO && (isVanish(vanish, x + 1, y) || isVanish(vanish, x - 1, y)
							|| isVanish(vanish, x, y + 1) || isVanish(vanish, x, y - 1))) {
						cells[x][y] = null;
					}
				}
			}
			boolean allClear = true;
			for (int x = 0; x < WIDTH; x++) {	//消して上のぷよを落とす
				int to = 0;
				for (int y = 0; y < HEIGHT; y++) {
					PuyoType type = vanish[x][y] ? null : cells[x][y];
					cells[x][y] = null;
					if (type != null) {
						cells[x][to++] = type;
						allClear = false;
					}
				}
			}
			ojama += AbstractSamplePlayer.calculateNumberOfOjama(erased, chain, colors.size(), connections, allClear);
		}
	}

	private void collect(int x, int y, PuyoType type, boolean[][] checked, List<int[]> group) {
		if (getPuyoType(x, y) != type || checked[x][y]) {
			return;
		}
		checked[x][y] = true;
		group.add(new int[] { x, y });
		collect(x + 1, y, type, checked, group);
		collect(x - 1, y, type, checked, group);
		collect(x, y + 1, type, checked, group);
		collect(x, y - 1, type, checked, group);
	}

	private static boolean isVanish(boolean[][] vanish, int x, int y) {
		return x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT && vanish[x][y];
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int y = HEIGHT - 1; y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				text.append(cells[x][y] == null ? "." : cells[x][y].toString().substring(0, 1));
			}
			text.append('\n');
		}
		return text.toString();
	}
}
