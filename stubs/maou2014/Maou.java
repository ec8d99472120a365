// スタンドイン: 他の作者のプレーヤー(入手できない)の代わり。打ち方は SamplePlayer.Nohoho と同じ。
package maou2014;

import SamplePlayer.Nohoho;

public class Maou extends Nohoho {
	public Maou(String name) {
		super(name);
	}
}
