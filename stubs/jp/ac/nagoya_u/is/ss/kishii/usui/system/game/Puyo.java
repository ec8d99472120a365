// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。組ぷよ(軸ぷよFIRSTと子ぷよSECOND)。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.EnumMap;
import java.util.Map;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

public class Puyo {
	public enum PuyoDirection { UP, DOWN, LEFT, RIGHT }	//軸ぷよから見た子ぷよの向き
	public enum PuyoNumber { FIRST, SECOND }

	final Map<PuyoNumber, PuyoType> types;
	PuyoDirection direction = PuyoDirection.UP;

	public Puyo(Map<PuyoNumber, PuyoType> types) {
		this.types = new EnumMap<>(types);
	}

	public void setDirection(PuyoDirection direction) {
		this.direction = direction;
	}

	public PuyoType getPuyoType(PuyoNumber number) {
		return types.get(number);
	}
}
