package jp.co.weltalin.mori19931223;

//行動結果の評価に使うクラス

public class HyokaList04 {   //全体盤面、最初の1手の評価値

    /**
     * Plain record of one evaluated move; unset fields stay false or zero.
     */
    boolean isVanish;   //ぷよだまを消せるかどうか
    int ojama;   //次の手で送れるおじゃま
    int AllPuyoNum; //自分の盤面のぷよの数＜評価する
    int RensaPuyoNum;  //次の手で消えるぷよ
}
