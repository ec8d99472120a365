/*
 * Holds three candidate moves, each a column, direction and vanish count set by the caller.
 * calcMax must run after all three are filled in; it copies the candidate with the largest count
 * into allMaxVanishPuyoNum, allgoodx, allgooddir and whenvanish.
 */
package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;

/**
 * 探査結果(各可能手(九つ)においてそれぞれ最適手と思えるものからまたさらに何手か打った後の死亡までの最短手数)
 * 
 *
 */
public class TansaResult {
	int allMaxVanishPuyoNum;//６つ中の最善手の最大ぷよ消し数
	int allgoodx;//どの列に置けばいいか
	Puyo.PuyoDirection allgooddir=null;//どの向きにすればいいか
	int whenvanish;//何手目の評価点が最大だったか

	int goodx1;//六つの中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir1=null;//六つの中で最善手を探した場合その向き
	int MaxVanishPuyoNum1;//六つの中で最善手を探した場合何ぷよ消しでそれは評価値４だから５が返る

	int goodx2;//九つの中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir2=null;//九つの中で最善手を探した場合その向き
	int MaxVanishPuyoNum2;//九つの中で最善手を探した場合何ぷよ消しでそれは評価値５だから１が返る

	int goodx3;//四九の中で最善手を探した場合その場所
	Puyo.PuyoDirection gooddir3=null;//四九の中で最善手を探した場合その向き
	int MaxVanishPuyoNum3;//四九の中で最善手を探した場合何ぷよ消しでそれは評価値５だから１が返る

//************************************************************************************************************************************************************		
	
	/**
	 * allMaxVanishPuyoNum,allgoodx,allgooddir,whenvanish を求める
	 */
	public void calcMax() {
		int kariMax;
		allMaxVanishPuyoNum=MaxVanishPuyoNum1;//一手目だけで探索した場合のぷよ消し数をすべてのぷよ消し数とする
		allgooddir=gooddir1;
		allgoodx=goodx1;
		whenvanish=1;
		int kariwhen=0;
		int karigoodx;
		Puyo.PuyoDirection karigooddir;
		// Strict less-than means a tie between candidates 2 and 3 picks 2; for example, counts of
		// 5 and 5 give kariwhen 2.
		if(MaxVanishPuyoNum2<MaxVanishPuyoNum3) {//2手目と3手目のぷよ消し数の大きな方を選ぶ
			kariMax=MaxVanishPuyoNum3;//3手目のぷよ消し数
			karigoodx=goodx3;//3手目の最善手がどの列に置くものか
			karigooddir=gooddir3;
			kariwhen=3;//3手目なら3
		}else {
			kariMax=MaxVanishPuyoNum2;//2手目のぷよ消し数
			karigoodx=goodx2;//2手目の最善手がどの列に置くものか
			karigooddir=gooddir2;
			kariwhen=2;//２手目なら2
		}
		// Strict comparison keeps candidate 1 on a tie, so the lowest-numbered candidate wins
		// equal counts; for example, counts 4, 6, 6 yield whenvanish 2 with goodx2 and gooddir2.
		if(MaxVanishPuyoNum1<kariMax) {//1手目とkariMaxの比較
			allMaxVanishPuyoNum=kariMax;
			allgoodx=karigoodx;
			allgooddir=karigooddir;
			whenvanish=kariwhen;
		}
	}
}
