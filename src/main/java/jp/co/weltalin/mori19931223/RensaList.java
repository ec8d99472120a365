/*
 * Holds a 6-by-14 grid of puyo types alongside two ojama counts.
 */
package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

//行動結果の評価に使うクラス

public class RensaList {   //全体盤面、最初の1手の評価値

    PuyoType[][] PuyoList = new PuyoType[6][14];   //盤面
    int vanishOjama;
    int ojama;

}
