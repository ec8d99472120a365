package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

//行動結果の評価に使うクラス

public class HyokaList05 {   //全体盤面、最初の1手の評価値

    /**
     * One candidate move and its outcome: x and dir give the move, afterPuyoField the board after
     * it.
     */
    boolean isVanish;   //ぷよだまを消せるかどうか
    int ojama;   //次の手で送れるおじゃま
    int AllPuyoNum; //自分の盤面のぷよの数＜評価する
    int vanishOjama;   //消せるおじゃまの量
    int MaxHeight;
    int x;       //何列目か
    Puyo.PuyoDirection dir;  //どう置いたか
    PuyoType[][] afterPuyoField;   //次の盤面
    int RensaPuyoNum;  //次の手で消えるぷよ
    int[] connection;      //各列につながっている同じ色のぷよの数
}
