// スタンドイン: 他の作者のプレーヤー(入手できない)の代わり。組ぷよを縦にして一番低い列に置くだけ。
// ScoringPlayer, UsuiPlayer_2, Maou, KajiGodGod もこの打ち方を使う。
package SamplePlayer;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;

import sp.AbstractSamplePlayer;

public class Nohoho extends AbstractSamplePlayer {
	public Nohoho(String name) {
		super(name);
	}

	@Override
	public Action doMyTurn() {
		Field field = getMyBoard().getField();
		int lowest = 0;
		for (int x = 1; x < field.getWidth(); x++) {
			if (field.getTop(x) < field.getTop(lowest)) {
				lowest = x;
			}
		}
		return new Action(PuyoDirection.UP, lowest);
	}
}
