/*
 * Starts a Puyo Puyo game with a single Nohoho player named "nohoho" and runs it.
 */
import SamplePlayer.Nohoho;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;

public class MainClass {
    public static void main(String[] args) {
        AbstractPlayer player = new Nohoho("nohoho");               //プレーヤーをセット
        PuyoPuyo puyopuyo = new PuyoPuyo(player);         //ぷよぷよシステム(ゲームスタート)
        puyopuyo.puyoPuyo();
    }
}
