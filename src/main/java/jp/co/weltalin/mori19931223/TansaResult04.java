/*
 * Holds three candidate placements, each with a column, direction and score, plus a vanish flag, a
 * vanish turn and an evaluation table, all set by the caller. calcMaxScore reads only the three
 * candidates and writes the winner into AllGoodScore, allgoodx and allgooddir, leaving isvanish,
 * whenVanish and goodhyouka as they were.
 */
package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;

/**
 * 探査結果 実際(各可能手(九つ)においてそれぞれ最適手と思えるものからまたさらに何手か打った後の評価点の合計)
 * 
 *
 */
public class TansaResult04 {

	int AllGoodScore;//すべての中での最善手の合計得点最大値
	int allgoodx;//どの列に置けばいいか
	Puyo.PuyoDirection allgooddir=null;//どの向きにすればいいか
	boolean isvanish;//消えるかどうか ここの判定はモンテカルロ法での最悪結果だから絶対ではないがかなりいい線いくはず　消えるから点数高いだけで実際消えないなら低い　
	int whenVanish;//何手目に消えるか

	int goodx1;//六つの中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir1=null;//六つの中で最善手を探した場合その向き
	int goodScore1;//6つの中で最善手を探した場合の得点
	
	int goodx2;//九つの中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir2=null;//九つの中で最善手を探した場合その向き
	int goodScore2;//九つの中で最善手を探した場合の得点

	int goodx3;//四九の中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir3=null;//四九の中で最善手を探した場合その向き
	int goodScore3;//４９の中で最善手を探した場合の得点
	
	HyokaList05 goodhyouka;//実際の最適解を構成する評価表・・・消えるかどうかの判定に使う
	
//************************************************************************************************************************************************************		
	
	/**
	 * AllGoodScore,allgoodx,allgooddir を求める
	 */
	public void calcMaxScore() {
		int kariMaxScore;//仮の最善手の得点
		AllGoodScore=goodScore1;//1手目だけでの得点を最大とする・・・この後これとの比較をしていく
		allgooddir=gooddir1;
		allgoodx=goodx1;
		int karigoodx;
		Puyo.PuyoDirection karigooddir;
		// On equal scores candidate 2 is taken over candidate 3.
		if(goodScore2<goodScore3) {//2手目と3手目の得点の大きな方を選ぶ
			kariMaxScore=goodScore3;//3手目の得点
			karigoodx=goodx3;//3手目の最善手がどの列に置くものか
			karigooddir=gooddir3;
		}else {
			kariMaxScore=goodScore2;//2手目の得点
			karigoodx=goodx2;//2手目の最善手がどの列に置くものか
			karigooddir=gooddir2;
		}
		// Ties keep candidate 1; for example, scores 10, 7, 12 pick candidate 3, giving
		// AllGoodScore 12 with goodx3 and gooddir3.
		if(goodScore1<kariMaxScore) {//1手目とkariMaxScoreの比較
			AllGoodScore=kariMaxScore;//新しくAllGoodScoreを設定しなおし
			allgoodx=karigoodx;
			allgooddir=karigooddir;
		}
	}
}
