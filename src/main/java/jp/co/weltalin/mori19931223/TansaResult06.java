package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;

/**
 * 探査結果 実際(各可能手(九つ)においてそれぞれ最適手と思えるものからまたさらに何手か打った後の評価点の合計)
 * 
 *
 */
public class TansaResult06 {

	/**
	 * No method here fills these fields, so the caller sets them all. allgooddir stays null until
	 * then.
	 */
	int AllGoodScore;//すべての中での最善手の合計得点最大値
	int allgoodx;//どの列に置けばいいか
	Puyo.PuyoDirection allgooddir=null;//どの向きにすればいいか
	boolean isvanish;//消えるかどうか ここの判定はモンテカルロ法での最悪結果だから絶対ではないがかなりいい線いくはず　消えるから点数高いだけで実際消えないなら低い　
	int ChooseTurn;//何手目を選んだか
	
	HyokaList05 goodhyouka;//実際の最適解を構成する評価表・・・消えるかどうかの判定に使う
	
}
