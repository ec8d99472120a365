// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。プロジェクトが呼ぶ分だけ。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.storage;

public enum PuyoType {
	BLUE_PUYO, RED_PUYO, GREEN_PUYO, YELLOW_PUYO, PURPLE_PUYO, OJAMA_PUYO
}
