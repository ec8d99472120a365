// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。対戦の勝ち数。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

public class GameInfo {
	public enum PlayerNumber { ONE, TWO }

	final int[] winning = new int[2];

	public int getNumberOfWinning(PlayerNumber player) {
		return winning[player.ordinal()];
	}
}
