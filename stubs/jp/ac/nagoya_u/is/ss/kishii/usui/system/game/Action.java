// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。1手(向きと軸ぷよの列)。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

public class Action {
	final Puyo.PuyoDirection direction;
	final int x;

	public Action(Puyo.PuyoDirection direction, int x) {
		this.direction = direction;
		this.x = x;
	}
}
