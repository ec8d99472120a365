// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。プレーヤーの基底クラス。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

public abstract class AbstractPlayer {
	private final String name;
	Board myBoard;
	Board enemyBoard;
	GameInfo gameInfo;

	public AbstractPlayer(String name) {
		this.name = name;
	}

	String getName() {
		return name != null ? name : getClass().getSimpleName();
	}

	public abstract Action doMyTurn();

	/** 対戦の始めに毎回呼ばれる */
	public void initialize() {
	}

	public Board getMyBoard() {
		return myBoard;
	}

	/** 一人用のゲームでは null */
	public Board getEnemyBoard() {
		return enemyBoard;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}
}
