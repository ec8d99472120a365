// スタンドイン: 他の作者のプレーヤー(入手できない)の代わり。打ち方は Nohoho と同じ。
package SamplePlayer;

public class ScoringPlayer extends Nohoho {
	public ScoringPlayer() {
		super("ScoringPlayer");
	}
}
