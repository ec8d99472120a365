// スタンドイン: 他の作者のプレーヤー(入手できない)の代わり。打ち方は SamplePlayer.Nohoho と同じ。
package UsuiPlayer;

import SamplePlayer.Nohoho;

public class UsuiPlayer_2 extends Nohoho {
	public UsuiPlayer_2(String name) {
		super(name);
	}
}
