// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)のサンプルプレーヤー基底クラスの代わり。
package sp;

import java.util.List;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;

public abstract class AbstractSamplePlayer extends AbstractPlayer {
	private static final int[] CONNECTION_BONUS = { 0, 2, 3, 4, 5, 6, 7, 10 };	//4個から11個以上
	private static final int[] COLOR_BONUS = { 0, 0, 3, 6, 12, 24 };	//0色から5色

	/** 名前はクラス名 */
	public AbstractSamplePlayer() {
		super(null);
	}

	public AbstractSamplePlayer(String name) {
		super(name);
	}

	/** 連鎖1段分のおじゃまの数(得点/70) */
	public static int calculateNumberOfOjama(int numberOfErasedPuyo, int numberOfChain, int numberOfColor,
			List<Integer> numbersOfConnectionList, boolean isAllClearBonus) {
		int bonus = numberOfChain <= 3 ? 8 * (numberOfChain - 1) : 32 * (numberOfChain - 3);
		for (int connection : numbersOfConnectionList) {
			bonus += CONNECTION_BONUS[Math.max(0, Math.min(connection, 11) - 4)];
		}
		bonus += COLOR_BONUS[Math.min(numberOfColor, 5)];
		int score = 10 * numberOfErasedPuyo * Math.max(1, bonus);
		return score / 70;
	}
}
