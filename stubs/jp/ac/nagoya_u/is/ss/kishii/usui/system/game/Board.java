// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。プレーヤーに渡す盤面の写し。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.List;

public class Board {
	private final Field field;
	private final Puyo currentPuyo, nextPuyo, nextNextPuyo;
	private final List<Integer> numbersOfOjamaList;

	Board(Field field, Puyo currentPuyo, Puyo nextPuyo, Puyo nextNextPuyo, List<Integer> numbersOfOjamaList) {
		this.field = field;
		this.currentPuyo = currentPuyo;
		this.nextPuyo = nextPuyo;
		this.nextNextPuyo = nextNextPuyo;
		this.numbersOfOjamaList = numbersOfOjamaList;
	}

	public Field getField() {
		return field;
	}

	public Puyo getCurrentPuyo() {
		return currentPuyo;
	}

	public Puyo getNextPuyo() {
		return nextPuyo;
	}

	public Puyo getNextNextPuyo() {
		return nextNextPuyo;
	}

	/** ターンごとに降るおじゃまの数。先頭がこのターンに降る分 */
	public List<Integer> getNumbersOfOjamaList() {
		return numbersOfOjamaList;
	}

	public int getTotalNumberOfOjama() {
		int sum = 0;
		for (int n : numbersOfOjamaList) {
			sum += n;
		}
		return sum;
	}
}
