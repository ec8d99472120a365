// 大会用エントリ AichiPlayer の起動例: ゲームシステムと同じようにクラス名とIDでプレーヤーを作り, Maou と対戦させる。
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;

import maou2014.Maou;

public class TournamentExample {
    public static void main(String[] args) throws Exception {
        // With no command-line argument, a fixed default ID is used as the player's ID.
        String id = args.length > 0 ? args[0] : "mori19931223";
        // Reflection needs a public constructor taking one String. A missing class or constructor
        // throws, and main propagates it.
        AbstractPlayer player = (AbstractPlayer) Class.forName("jp.co.weltalin.mori19931223.AichiPlayer")
                .getConstructor(String.class).newInstance(id);          //クラス名とIDで読み込む
        // The loaded player is passed first and Maou second.
        PuyoPuyo puyopuyo = new PuyoPuyo(player, new Maou("Maou"));
        puyopuyo.puyoPuyo();
    }
}
