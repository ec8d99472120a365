// スタンドイン: 他の作者のプレーヤー(入手できない)の代わり。打ち方は SamplePlayer.Nohoho と同じ。
package moc.liamtoh900ognek;

import SamplePlayer.Nohoho;

public class KajiGodGod extends Nohoho {
	public KajiGodGod(String name) {
		super(name);
	}
}
