/*
 * Picks where to drop the current falling pair by exhaustively searching placements of the
 * current, next and next-next pairs on this player's board. doMyTurn refreshes board and enemy
 * state through getInfo, then Tansa tries every legal column and direction for up to three drops.
 * investigateField scores each resulting grid by labelling same-coloured groups, simulating chains
 * with RensaPuyo and LoopRensa, and estimating a reachable chain through ifHakka. Tansa keeps the
 * best vanishing and the best non-vanishing outcome at each depth, and FinalHyouka chooses among
 * those six. All grid helpers use PuyoType[6][14] arrays indexed [column][row] with row 0 at the
 * bottom and null as an empty cell.
 */
package jp.co.weltalin.mori19931223;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Board;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import maou2014.Maou;

import sp.AbstractSamplePlayer;

public class AichiPlayer06 extends AbstractSamplePlayer{

	/**
	 * Column count. Loops pair it with a fixed row count of 14, and isInMat hard-codes the same
	 * bounds, 0..5 and 0..13.
	 */
	private final int WIDTH = 6;

	/**
	 * getInfo refills these fields at the start of each turn. Tansa, the one-argument isEnable,
	 * FinalHyouka (ojamaList) and VanishHyouka (ojamaSum) read them, so they are valid only after
	 * getInfo has run.
	 */
	Board board;
	Board enemyboard;
	Puyo puyo1, puyo2, puyo3;
	Puyo enemyPuyo1, enemyPuyo2, enemyPuyo3;
	Field field;
	Field enemyField;
	int ojamaSum;
	List<Integer> ojamaList;
	int OpicalNum = 0;

	public AichiPlayer06(int i) {
		OpicalNum=i;
	}

	public AichiPlayer06() {

	}



	/**
	 * When the search selects nothing, falls back to direction LEFT at column 3. Otherwise it
	 * plays the first pair's move that led to the chosen outcome, even when that outcome was
	 * reached two or three drops later.
	 */
	public Action doMyTurn() {

		// Must run before Tansa, because the search and the one-argument isEnable read the fields
		// it sets.
		getInfo();

		//探索
		Action action = null;
		TansaResult06 result = Tansa();


		if(result == null){
			action  = new Action(PuyoDirection.LEFT,3);
			System.out.println("Null Action");

		}
		else{
			action  = new Action(result.allgooddir,result.allgoodx);
		}

		return action;
	}
	void getInfo(){

		board = getMyBoard();
		field = board.getField();
		puyo1 = board.getCurrentPuyo();
		puyo2 = board.getNextPuyo();
		puyo3 = board.getNextNextPuyo();
		ojamaSum = board.getTotalNumberOfOjama();
		ojamaList = board.getNumbersOfOjamaList();

		// If reading the enemy board throws, the enemy fields are copied from this player's own
		// board, so the enemy evaluation in Tansa still gets a non-null field.
		try {
			enemyboard = getEnemyBoard();
			enemyField = enemyboard.getField();
			enemyPuyo1 = enemyboard.getCurrentPuyo();
			enemyPuyo2 = enemyboard.getNextPuyo();
			enemyPuyo3 = enemyboard.getNextNextPuyo();
			enemyField = enemyboard.getField();
		} catch (Exception e) {
			enemyField = field;
			enemyboard = getMyBoard();
			enemyPuyo1 = board.getCurrentPuyo();
			enemyPuyo2 = board.getNextPuyo();
			enemyPuyo3 = board.getNextNextPuyo();
			enemyField = board.getField();


		}


	}

	/**
	 * Returns null when FinalHyouka selects no candidate. Each depth keeps two running bests, one
	 * for grids where something vanishes and one for grids where nothing does.
	 */
	private TansaResult06 Tansa(){

		// Non-vanishing bests start at Integer.MIN_VALUE, so the first candidate is always kept.
		// Vanishing bests start at 0, so a vanishing candidate with a negative score, such as any
		// carrying the -100000 penalty, is never kept. Because the comparisons use <=, a tie goes
		// to the later candidate.
		int GoodScore1_NotVanish=Integer.MIN_VALUE;
		int GoodScore1_Vanish=0;
		int GoodScore2_NotVanish=Integer.MIN_VALUE;
		int GoodScore2_Vanish=0;
		int GoodScore3_NotVanish=Integer.MIN_VALUE;
		int GoodScore3_Vanish=0;

		Puyo enepuyo = null;
		PuyoDirection enedir = null;
		// Passing a null pair and null direction makes makePuyoField drop nothing, so the enemy
		// field is scored exactly as it stands.
		HyokaList05 enemyhyouka = investigateField(enemyField,enepuyo,0,enedir);


		HyokaList05 goodhyouka1_NotVanish = null;
		HyokaList05 goodhyouka1_Vanish = null;
		HyokaList05 goodhyouka2_NotVanish = null;
		HyokaList05 goodhyouka2_Vanish = null;
		HyokaList05 goodhyouka3_NotVanish = null;
		HyokaList05 goodhyouka3_Vanish = null;
//連鎖詳細情報
		for(int x1=0;x1<WIDTH;x1++){
			//dir1ループ
			for(PuyoDirection dir1 : PuyoDirection.values()){

				if(isEnable(dir1, x1)){
					// The pair's own direction is set to dir1 before placement, because
					// getNextField below receives only the pair and the column.
					puyo1.setDirection(dir1);
					HyokaList05 hyouka1 = investigateField(field, puyo1, x1, dir1);
					// Records the move to make now. Depth-two and depth-three candidates also
					// store x1 and dir1, so every kept candidate maps back to the first pair's
					// placement.
					hyouka1.x = x1;
					hyouka1.dir = dir1;

					if(hyouka1.isVanish){
						int score1 = VanishHyouka(hyouka1);

						if(GoodScore1_Vanish<=score1){
							GoodScore1_Vanish = score1;
							goodhyouka1_Vanish = hyouka1;
						}
					}
					else{
						int score1 = NotVanishHyouka(hyouka1);
						if(GoodScore1_NotVanish<=score1){
							GoodScore1_NotVanish = score1;
							goodhyouka1_NotVanish = hyouka1;
						}
					}


					for(int x2=0;x2<WIDTH;x2++){
						for(PuyoDirection dir2 : PuyoDirection.values()){

							// The board after dropping the first pair, recomputed on every dir2
							// iteration. Legality at this depth is checked against this simulated
							// field, not the member field.
							Field next2Field = field.getNextField(puyo1, x1);
							//puyo2
							if(isEnable(next2Field,dir2, x2)){
								puyo2.setDirection(dir2);
								HyokaList05 hyouka2 = investigateField(next2Field, puyo2, x2, dir2);
								hyouka2.x = x1;
								hyouka2.dir = dir1;

								if(hyouka2.isVanish){
									int score2 = VanishHyouka(hyouka2);
									if(GoodScore2_Vanish<=score2){
										GoodScore2_Vanish = score2;
										goodhyouka2_Vanish = hyouka2;
									}
								}
								else{
									int score2 = NotVanishHyouka(hyouka2);
									if(GoodScore2_NotVanish<=score2){
										GoodScore2_NotVanish = score2;
										goodhyouka2_NotVanish = hyouka2;
									}
								}


								for(int x3=0;x3<WIDTH;x3++){
									for(PuyoDirection dir3 : PuyoDirection.values()){


										// Depends on puyo2's direction, which was set to dir2
										// before this loop began.
										Field next3Field = next2Field.getNextField(puyo2, x2);
										//puyo3
										if(isEnable(next3Field,dir3, x3)){
											puyo3.setDirection(dir3);
											HyokaList05 hyouka3 = investigateField(next3Field, puyo3, x3, dir3);
											hyouka3.x = x1;
											hyouka3.dir = dir1;

											if(hyouka3.isVanish){
												int score3 = VanishHyouka(hyouka3);
												if(GoodScore3_Vanish<=score3){
													GoodScore3_Vanish = score3;
													goodhyouka3_Vanish = hyouka3;
												}
											}
											else{
												int score3 = NotVanishHyouka(hyouka3);
												if(GoodScore3_NotVanish<=score3){
													GoodScore3_NotVanish = score3;
													goodhyouka3_NotVanish = hyouka3;
												}
											}
										}
									}
								}


							}

						}
					}
				}
			}
		}

//最終的な評価
		TansaResult06 result = FinalHyouka(goodhyouka1_NotVanish,goodhyouka1_Vanish,
				goodhyouka2_NotVanish,goodhyouka2_Vanish,
				goodhyouka3_NotVanish, goodhyouka3_Vanish, enemyhyouka);
		if(result == null){
			return null;
		} else {
			// Logs the plan: for a vanishing pick, the turn and the ojama it sends; otherwise, the
			// turn and the chain size it builds.
			if(result.isvanish){
				System.out.println(result.ChooseTurn + "ターン後に");
				System.out.println(result.goodhyouka.ojama+ "個のおじゃまを降らせます");
			} else {
				System.out.println(result.ChooseTurn+ "ターンに");
				System.out.println(result.goodhyouka.RensaPuyoNum+ "個消せる連鎖を組みます");
			}


			return result;
		}
	}

	/**
	 * MaxHeight and AllPuyoNum are measured on the Field before the pair is dropped, not on the
	 * built grid. When a group of four exists, the chain is run to completion, and RensaPuyoNum
	 * and connection describe the leftover grid.
	 */
	private HyokaList05 investigateField(
			Field field, Puyo fallPuyo, int fallx, PuyoDirection dir) {
		HyokaList05 hyouka = new HyokaList05();

		PuyoType PuyoField[][] = makePuyoField(field, fallPuyo, fallx, dir);

		//group
		int[][] rensaMat = getrensafield(PuyoField);

		hyouka.MaxHeight = getMaxHeight(field);
		hyouka.AllPuyoNum = getPuyoNum(field);

		//find4Puyo
		hyouka.isVanish=find4Puyo(rensaMat, PuyoField);

		//hakka
		if (hyouka.isVanish){
			//連鎖
			RensaList list = RensaPuyo(PuyoField);
			rensaMat = getrensafield(list.PuyoList);
			hyouka.ojama = list.ojama;
			hyouka.afterPuyoField = list.PuyoList;
			hyouka.vanishOjama = list.vanishOjama;
			// The leftover grid has no group of four or more, which keeps findConnection's
			// three-slot array in range.
			hyouka.RensaPuyoNum = ifHakka(rensaMat, list.PuyoList);
			hyouka.connection = findConnection(rensaMat);


		}else{
			hyouka.ojama = 0;
			hyouka.afterPuyoField = PuyoField;
			hyouka.RensaPuyoNum = ifHakka(rensaMat, PuyoField);
			hyouka.connection = findConnection(rensaMat);

		}

		return hyouka;
	}



	/**
	 * Copies the field and writes the pair one row above getTop of the target column. DOWN stacks
	 * SECOND under FIRST, UP stacks FIRST under SECOND, and RIGHT or LEFT place SECOND on top of
	 * column x+1 or x-1. Any other direction, including null, returns an unchanged copy. Example:
	 * with getTop(2)=t and DOWN at column 2, SECOND lands at row t+1 and FIRST at row t+2.
	 */
	private PuyoType[][] makePuyoField(Field field, Puyo fallPuyo, int fallx, PuyoDirection dir) {
		PuyoType PuyoField[][]=new PuyoType[WIDTH][14];

		for(int x =0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				PuyoField[x][y] =field.getPuyoType(x, y);
			}
		}

		if(dir == PuyoDirection.DOWN){
			PuyoField[fallx][field.getTop(fallx)+1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx)+2] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
		} else if (dir == PuyoDirection.UP){
			PuyoField[fallx][field.getTop(fallx)+2] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx)+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
		} else if (dir == PuyoDirection.RIGHT){
			PuyoField[fallx+1][field.getTop(fallx+1)+1] =fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx)+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
		} else if (dir == PuyoDirection.LEFT){
			PuyoField[fallx-1][field.getTop(fallx-1)+1] =fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx)+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
		}
		return PuyoField;
	}

	/**
	 * Largest getTop across the columns, with a floor of 0.
	 */
	private int getMaxHeight(Field field){
		int max=0;

		for(int i=0;i<WIDTH;i++){
			if(field.getTop(i)>max){
				max = field.getTop(i);
			}
		}
		return max;
	}
	/**
	 * Tallies groups by size: slot 0 counts single cells, slot 1 counts pairs and slot 2 counts
	 * triples. getrensafield numbers groups 1, 2, 3… with no gaps, so the scan stops at the first
	 * id that has no cells. Ojama cells carry -1 and are never counted. Example: groups of sizes
	 * 1, 3 and 2 give {1,1,1}.
	 */
	int[] findConnection(int[][] rensaMat){
		int connectionPuyo[] = new int[3];

		// 84 is 6×14, the most groups a grid can hold.
		for(int i=1;i<84;i++){
			int groupnum=0;

			for(int x =0;x<WIDTH;x++){
				for(int y =0;y<14;y++){

					if (rensaMat[x][y]==i) {groupnum++;}

				}
			}


			if(groupnum == 0){
				return connectionPuyo;
			}

			// Callers pass only grids with no group of four or more, so groupnum-1 stays within
			// 0..2.
			connectionPuyo[groupnum-1]++;
		}
		return connectionPuyo;

	}


	/**
	 * Estimates the largest chain one ignition could set off. makeHakkaField marks each three-cell
	 * group that touches an empty cell, makeifrensa simulates clearing each such group, and the
	 * method keeps the largest number of cells removed. Returns 0 when there is no such group.
	 */
	int ifHakka (int[][] rensaMat, PuyoType Puyofield[][]){

		int rensaPuyoNum = 0;
		//発火点を探す
		int HakkaField[][] = makeHakkaField(rensaMat, Puyofield);

		// makeHakkaField numbers the ignition groups 1..n, so the maximum label equals their
		// count.
		int HakkaNum = 0;
		for(int x = 0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				if(HakkaNum < HakkaField[x][y]){
					HakkaNum = HakkaField[x][y];
				}
			}
		}
		for(int i =1;i<HakkaNum+1;i++){
			int ifrensa = makeifrensa(HakkaField, Puyofield, i);
			if(rensaPuyoNum < ifrensa){
				rensaPuyoNum = ifrensa;
			}

		}
		return rensaPuyoNum;
	}

	/**
	 * The first pass collects ids of groups that reach three cells. The second keeps those with
	 * any cell next to an empty in-bounds cell and relabels them 1, 2, … in the result. Every
	 * other cell stays 0.
	 */
	int[][] makeHakkaField (int[][]rensaField, PuyoType Puyofield[][]){
		int HakkaField[][] = new int[WIDTH][14];

		//3ぷよのところを探す
		ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();


		for(int i=1;i<84;i++){
			int nowgroupNum=0;

			lll:for(int x =0;x<WIDTH;x++){
				for(int y =0;y<14;y++){

					if (rensaField[x][y]==i) {nowgroupNum++;}

					// The count stops at three, so larger groups are collected too. The grids
					// passed in from investigateField hold no group above three.
					if(nowgroupNum == 3){

						HakkaGroupNum.add(i);
						break lll;
					}
				}
			}


			if(nowgroupNum == 0){
				break;
			}

		}
		// Renumbers the kept groups without gaps, so ifHakka can loop from 1 to the maximum label.
		int groupnum=0;
		for(int j=0;j<HakkaGroupNum.size();j++){
			boolean isHakkaPoint = false;

			lll:for(int x =0;x<WIDTH;x++){
				for(int y =0;y<14;y++){

					if (rensaField[x][y]==HakkaGroupNum.get(j)) {
						int xx0 = x,yy0 = y;

						int xx = xx0+ 1;
						int yy = yy0;
						if(isInMat(xx,yy)){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint = true;

								break lll;

							}
						}

						xx = xx0-1;
						yy = yy0;
						if(isInMat(xx,yy)){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint = true;

								break lll;

							}
						}
						xx = xx0;
						yy = yy0+ 1;
						if(isInMat(xx,yy)){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint = true;

								break lll;
								}
						}
						xx = xx0;
						yy = yy0-1;
						if(isInMat(xx,yy)){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint = true;

								break lll;
								}
						}

					}
				}
			}
			if(isHakkaPoint){
				groupnum++;
				for(int x1 = 0;x1<WIDTH;x1++){
					for(int y = 0;y<14;y++){
						if(rensaField[x1][y]==HakkaGroupNum.get(j)){
							HakkaField[x1][y] = groupnum;
						}
					}

				}
			}
		}



		return HakkaField;
	}

	/**
	 * Removes the cells labelled i, lets the columns settle, then runs the chain to completion.
	 * The result is the number of non-null cells before minus the number after. Example: clearing
	 * a three-cell group that makes a four-group pop gives 7.
	 */
	int makeifrensa(int HakkaField[][], PuyoType Puyofield[][], int i){
		int vanishNum = 0;

		ArrayList<int[]> vanishList = new ArrayList<int[]>();

		for(int x =0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				if(HakkaField[x][y]==i){
					int XY[] = {x,y};
					vanishList.add(XY);
				}
			}
		}
		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
		for(int x = 0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				afterRensaMat[x][y] = Puyofield[x][y];
			}
		}

		// A copy is passed because LoopRensa and RensaPuyo each build new arrays, which leaves
		// Puyofield intact for the count below.
		afterRensaMat = LoopRensa(afterRensaMat, vanishList);
		afterRensaMat = RensaPuyo(afterRensaMat).PuyoList;
		for(int x = 0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				if(Puyofield[x][y]!=null){
					vanishNum++;
				}
				if(afterRensaMat[x][y]!=null){
					vanishNum--;
				}
			}
		}
		return vanishNum;
	}


	/**
	 * Labels connected same-type cells with ids 1, 2, … in column-major scan order. Empty cells
	 * stay 0 and ojama cells get -1, so ojama never joins or forms a group.
	 */
	int[][] getrensafield(PuyoType Puyofield[][]){
		int rensafield[][]=new int[WIDTH][14];
		int groupNum=0;
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				//まだグループ分けしてない所なら
				if(rensafield[x][y]==0
						&&Puyofield[x][y]!=null			//空きマスを弾く
						&&Puyofield[x][y]!=PuyoType.OJAMA_PUYO){//おじゃまぷよを弾く
					groupNum++;
					rensafield[x][y]=groupNum;
					makerensagroup(rensafield,Puyofield,x,y,groupNum);
				}
				//おじゃまぷよはグループ-1とする
				else if(Puyofield[x][y]==PuyoType.OJAMA_PUYO){
					rensafield[x][y]=-1;
				}
			}
		}
		return rensafield;
	}

	/**
	 * Depth-first flood fill over the four neighbours. Each cell is labelled before recursing into
	 * it, so no cell is visited twice. Recursion depth is bounded by the 84 cells.
	 */
	void makerensagroup(int[][] rensafield,PuyoType[][] Puyofield,int x,int y,int groupnum){
		PuyoType puyo=Puyofield[x][y];
		int xx=0,yy=0;

		xx=x+1;
		yy=y;
		if(isInMat(xx,yy)&&puyo==Puyofield[xx][yy]&&rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}

		xx=x-1;
		yy=y;
		if(isInMat(xx,yy)&&puyo==Puyofield[xx][yy]&&rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}

		xx=x;
		yy=y+1;
		if(isInMat(xx,yy)&&puyo==Puyofield[xx][yy]&&rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}

		xx=x;
		yy=y-1;
		if(isInMat(xx,yy)&&puyo==Puyofield[xx][yy]&&rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
	}

	/**
	 * Runs rounds until no group of four remains. Each round labels the grid, collects every group
	 * of four or more plus the ojama touching them, removes and settles those cells, then scores
	 * the round with calculateNumberOfOjama. The first round always runs. Callers reach it after
	 * find4Puyo found a group or after an ignition group was cleared.
	 */
	RensaList RensaPuyo(PuyoType Puyofield[][]){

		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];

		for(int x = 0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				afterRensaMat[x][y] = Puyofield[x][y];
			}
		}

		int vanishOjama = 0;
		int ojama=0;
		int numberOfErasedPuyo=0;
		int numberOfChain=0;
		int numberOfColor=0;
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();
		boolean isAllClearBonus=false;
		boolean isrensa=true;
		while(isrensa){
			int[][] rensafield = getrensafield(afterRensaMat);
			// A one-element array serves as a counter for ojama cleared this round.
			int [] nowTurnOjama = new int[1];
			ArrayList<int[]> vanishList = new ArrayList<int[]>();
			ArrayList<Integer> rensaGroupNum = new ArrayList<Integer>();
			HashSet<PuyoType> colors = new HashSet<PuyoType>();//消える色



			//消すグループを探す
			for(int i=1;i<84;i++){
				int nowgroupNum=0;

				lll:for(int x =0;x<WIDTH;x++){
					for(int y =0;y<14;y++){

						if (rensafield[x][y]==i) {nowgroupNum++;}

						if(nowgroupNum == 4){

							rensaGroupNum.add(i);
							break lll;
						}
					}
				}


				if(nowgroupNum == 0){
					break;
				}

			}

			for(int g =0;g<rensaGroupNum.size();g++){
				numbersOfConnectionList.add(0);//このグループのぷよ数

				for(int x =0;x<WIDTH;x++){
					for(int y =0;y<14;y++){

						if (rensafield[x][y]==rensaGroupNum.get(g)) {
							int van2[] = {x,y};
							vanishList.add(van2);
							numbersOfConnectionList.set(g, numbersOfConnectionList.get(g) + 1);
							colors.add(afterRensaMat[x][y]);
							int xx = 0,yy = 0;

							xx = x+1;
							yy = y;
							if(isInMat(xx,yy)&&afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
								int van[] = {xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x-1;
							yy = y;
							if(isInMat(xx,yy)&&afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
								int van[] = {xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x;
							yy = y+1;
							if(isInMat(xx,yy)&&afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
								int van[] = {xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx =x;
							yy = y-1;
							if(isInMat(xx,yy)&&afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
								int van[] = {xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
						}
					}
				}
			}


			//削除して整列
			afterRensaMat=LoopRensa(afterRensaMat,vanishList);

			//繋がったかチェック
			isrensa=find4Puyo(getrensafield(afterRensaMat),afterRensaMat);

			//評価
			numberOfChain++;
			// Coloured cells cleared this round: list entries minus the ojama entries.
			numberOfErasedPuyo = vanishList.size() - nowTurnOjama[0];
			vanishOjama += nowTurnOjama[0];
			// All-clear holds only if every cell is null after this round's settling.
			isAllClearBonus = true;

			numberOfColor = colors.size();

			boolean break_flag = false;
			for(int i = 0; i < WIDTH; i++) {
				for(int j = 0; j < 14; j++) {
					if(afterRensaMat[i][j] != null) {
						isAllClearBonus = false;
						break_flag = true;
						break;
					}
				}
				if(break_flag) {
					break;
				}
			}

			//おじゃまの数を計算
			ojama += calculateNumberOfOjama(numberOfErasedPuyo, numberOfChain, numberOfColor, numbersOfConnectionList,isAllClearBonus);
			// Resets the per-round inputs so each round is scored on its own, while ojama
			// accumulates over the whole chain.
			numberOfErasedPuyo = 0;
			numbersOfConnectionList.clear();
			numberOfColor = 0;
		}
		RensaList rensalist= new RensaList();
		rensalist.PuyoList=afterRensaMat;
		rensalist.ojama=ojama;
		rensalist.vanishOjama=vanishOjama;
		return rensalist;
	}

	/**
	 * Works on a copy, nulls the listed cells, then settles each column. Scanning from row 13
	 * down, each empty cell pulls everything above it down one row and clears row 13. Rows above
	 * have already been compacted, so runs of gaps also close. Example: rows 0..2 holding A,
	 * empty, B become A, B, empty.
	 */
	PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat,ArrayList<int[]> vanishList) {
		PuyoType[][] afterRensa = new PuyoType[WIDTH][14];

		for(int x = 0;x<WIDTH;x++){
			for(int y = 0;y<14;y++){
				afterRensa[x][y] = afterRensaMat[x][y];
			}
		}


		//引数はPuyoType[][] field, list
		//listには消す対象のぷよが入ってる
		//それを消して整列する
		for(int i = 0;i<vanishList.size();i++){
			int colum = vanishList.get(i)[0];
			int height = vanishList.get(i)[1];
			afterRensa[colum][height] = null;
		}



		for(int x =0;x<WIDTH;x++){
			for(int y=13;y>=0;y--){
				if(afterRensa[x][y]==null){
					for(int i=y;i<14&&i+1<14;i++){
						afterRensa[x][i]=afterRensa[x][i+1];
					}
					afterRensa[x][13]=null;
				}
			}
		}



		return afterRensa;
	}

	/**
	 * True as soon as any group id reaches four cells. The scan ends at the first id with no
	 * cells, since ids have no gaps.
	 */
	boolean find4Puyo(int afterRensaMat[][], PuyoType Puyofield[][]){


		for(int i=1;i<84;i++){
			int nowgroupNum=0;

			for(int x =0;x<WIDTH;x++){
				for(int y =0;y<14;y++){

					if (afterRensaMat[x][y]==i) {nowgroupNum++;}

					if(nowgroupNum == 4){

						return true;
					}
				}
			}


			if(nowgroupNum == 0){
				break;
			}

		}
		return false;
	}

	void makevanishgroup(boolean vanishedMat[][], ArrayList<int[]> vanishList,
			int rensafield[][],PuyoType[][] afterrensaMat,int x,int y,int groupnum, int[] nowTurnOjama){
		if(groupnum <= 0){
			return;
		}
		PuyoType puyo=afterrensaMat[x][y];
		int xx=0,yy=0;

		xx=x+1;
		yy=y;
		if(isInMat(xx, yy)){
			if(afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
				int van[] = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}
			else if(puyo == afterrensaMat[xx][yy]&&vanishedMat[xx][yy]==false){//おじゃまぷよ弾く
				groupnum--;
				int XY[] = {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx=x-1;
		yy=y;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
				int van[] = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}
			else if(puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false){
				groupnum--;
				int XY[] = {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx=x;
		yy=y+1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
				int van[] = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}
			else if(puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false){
				groupnum--;
				int XY[] = {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx=x;
		yy=y-1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO){
				int van[] = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}
			else if(puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false){
				groupnum--;
				int XY[] = {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}

	}
	/**
	 * Bounds of the 6×14 grid, matching WIDTH and the 14-row arrays.
	 */
	boolean isInMat(int x,int y) {
		if(x>=0&&x<=5&&y>=0&&y<=13){
			return true;
		}
		return false;
	}

	/**
	 * Debug print with the top row first, showing the first character of each type name or a dot
	 * for an empty cell.
	 */
	public void printField(PuyoType testType[][]){
		for (int y = 13; y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if(testType[x][y]!=null){
					System.out.print(testType[x][y].toString().substring(0, 1));

				}
				else{
					System.out.print(".");
				}
			}
			System.out.println();
		}

	}

	/**
	 * Debug print of group labels with the top row first. Labels of two or more digits and -1
	 * widen their cell.
	 */
	void printrensa(int rensafield[][]){
		for (int y = 13; y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if(rensafield[x][y]!=0){
					System.out.print(rensafield[x][y]);

				}
				else{
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}


	private int hyouka(HyokaList05 myhyouka, HyokaList05 enemyhyouka){
		int score =0;

		if(myhyouka.isVanish){
			if((myhyouka.vanishOjama == 0)&&(myhyouka.ojama <= enemyhyouka.ojama&&myhyouka.ojama<=60)){
				score -=100000;
			}



			score+=200;
		}


		score+= myhyouka.ojama*(20 + ojamaSum)  - myhyouka.connection[0]*3 + myhyouka.connection[1]*3
				+ myhyouka.connection[2]*7 + myhyouka.RensaPuyoNum*7 - myhyouka.MaxHeight ;

		return score;
	}

	/**
	 * Subtracts 100000 when the chain clears no ojama and sends at most 60. It then adds 200,
	 * subtracts 10 per cell on the field and adds ojama×(20+ojamaSum). Example: ojama 70, ojamaSum
	 * 0 and 30 cells give 200-300+1400 = 1300.
	 */
	private int VanishHyouka(HyokaList05 myhyouka){
		int score =0;

		if((myhyouka.vanishOjama == 0)&&myhyouka.ojama <= 60){
			score -=100000;
		}

		score+=200;

		score += -myhyouka.AllPuyoNum*10 + myhyouka.ojama*(20 + ojamaSum) ;
		// A fifth of the shape score from NotVanishHyouka is added. The compound assignment
		// narrows the double sum back to int, truncating toward zero.
		score += (- myhyouka.connection[0]*3  + myhyouka.connection[1]*3
				+ myhyouka.connection[2]*7 + myhyouka.RensaPuyoNum*7 - myhyouka.MaxHeight)*0.2;
		return score;
	}


	/**
	 * Shape score: -3 per single, +3 per pair, +7 per triple, +7 per cell of the estimated chain,
	 * minus the tallest column. Example: connection {2,1,1}, RensaPuyoNum 7 and MaxHeight 5 give
	 * -6+3+7+49-5 = 48.
	 */
	private int NotVanishHyouka(HyokaList05 myhyouka){
		int score =0;

		score +=-myhyouka.connection[0]*3  + myhyouka.connection[1]*3
				+ myhyouka.connection[2]*7 + myhyouka.RensaPuyoNum*7 - myhyouka.MaxHeight;


		return score;
	}

	/**
	 * Candidates sit at even indexes for non-vanishing and odd indexes for vanishing, with depth =
	 * index/2 + 1. Rules are tried in order. A pending count of at least 20 at ojamaList index 1,
	 * 2 or 3 picks the vanishing best of depth 1, 2 or 3. Then comes the enemy's estimated chain,
	 * then the enemy's height, then the fallback.
	 */
	private TansaResult06 FinalHyouka(HyokaList05 goodhyouka1_NotVanish, HyokaList05 goodhyouka1_Vanish,
			HyokaList05 goodhyouka2_NotVanish, HyokaList05 goodhyouka2_Vanish,
			HyokaList05 goodhyouka3_NotVanish, HyokaList05 goodhyouka3_Vanish,
			HyokaList05 enemyhyouka){

		TansaResult06 result = new TansaResult06();

		int chooseHyoukanum = -1;

		HyokaList05[] HyokaListList = {goodhyouka1_NotVanish, goodhyouka1_Vanish,
				goodhyouka2_NotVanish, goodhyouka2_Vanish,
				goodhyouka3_NotVanish ,goodhyouka3_Vanish};
		// ojamaList must hold at least four entries, because indexes up to 3 are read.
		if(ojamaList.get(1)>=20 && HyokaListList[1]!=null ){
			System.out.println("このターンで相殺！");
			chooseHyoukanum = 1;
		}
		else if(ojamaList.get(2)>=20 && HyokaListList[3]!=null ){
			System.out.println("次のターンで相殺！");
			chooseHyoukanum = 3;
		}
		else if(ojamaList.get(3)>=20 &&HyokaListList[5]!=null ){
			System.out.println("次の次のターンで相殺！");
			chooseHyoukanum = 5;
		}
		else if(enemyhyouka.RensaPuyoNum >=25 && HyokaListList[4]!=null){
			chooseHyoukanum = 4;
		}
		else if(enemyhyouka.MaxHeight>8 && HyokaListList[1]!=null){
			chooseHyoukanum = 1;
		}
		else{
			// Finds the largest ojama among the vanishing bests, with ties going to the deeper
			// one. A total of at least 60 picks it. Otherwise the depth-three non-vanishing best
			// is used if present, and -1 is left when there is none.
			int maxojama = 0;
			int maxgroup = 0;
			for(int i=0;i<3;i++){
				if(HyokaListList[1+i*2]!=null && maxojama <= HyokaListList[1+i*2].ojama){
					maxojama = HyokaListList[1+i*2].ojama;
					maxgroup = 1+i*2;
				}
			}
			if(maxojama >=60){
				System.out.println("自分は" + maxojama + "個降らせられる。");
				chooseHyoukanum = maxgroup;
			}
			else if(HyokaListList[4]!=null)chooseHyoukanum = 4;
		}



		if(chooseHyoukanum==-1){
			return null;

		}

		result.allgooddir = HyokaListList[chooseHyoukanum].dir;

		result.allgoodx = HyokaListList[chooseHyoukanum].x;

		// Example: index 3 gives turn 2, and index 4 gives turn 3.
		result.ChooseTurn = 1 + (chooseHyoukanum/2);

		result.goodhyouka = HyokaListList[chooseHyoukanum];
		result.isvanish = HyokaListList[chooseHyoukanum].isVanish;
		return result;

	}


	/**
	 * Debug print that labels each unlabelled cell having exactly two same-coloured neighbours,
	 * together with those neighbours, then prints the grid with the top row first. The neighbour
	 * counts read the member field rather than the argument.
	 */
	public void printgroup(Field field){

		int group[][] = new int[WIDTH][14];

		int groupnumber=1;
		for(int x =0;x<WIDTH;x++){
			for(int y =0;y<14;y++){

				if(group[x][y]==0&&field.getPuyoType(x, y)!=null){
					PuyoType puyoType = field.getPuyoType(x, y);
					int isGroup = getNeighborPuyoNum(x,y,puyoType);
					if(isGroup==2){
						group[x][y]=groupnumber;

						if (x!=WIDTH&&puyoType==field.getPuyoType(x+1, y)){
							group[x+1][y]=groupnumber;
						}
						if (x>=1&&puyoType==field.getPuyoType(x-1, y)){
							group[x-1][y]=groupnumber;
						}
						if (y!=13&&puyoType==field.getPuyoType(x, y+1)){
							group[x][y+1]=groupnumber;
						}
						if (y>=1&&puyoType==field.getPuyoType(x, y-1)){
							group[x][y-1]=groupnumber;
						}
						groupnumber++;
					}
				}
			}
		}
		//fieldを表示
		for (int y = field.getHeight(); y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if(field.getPuyoType(x, y)!=null){
					if(group[x][y]!=0){
						System.out.print(group[x][y]);

					}
					else{
						System.out.print(field.getPuyoType(x, y).toString().substring(0, 1));
					}
				}
				else{
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}

	/**
	 * Counts orthogonal neighbours in the member field that have the given type.
	 */
	private int getNeighborPuyoNum(int x, int y, PuyoType puyoType) {
		// 周囲4ブロックの同じ色ぷよの個数を返す
		int count = 0;
		if (x!=WIDTH){
			if (puyoType == field.getPuyoType(x+1, y)){
				count++;
			}
		}
		if (x!=0){
			if (puyoType == field.getPuyoType(x-1, y)){
				count++;
			}
		}
		if (y!=13){
			if (puyoType == field.getPuyoType(x, y+1)){
				count++;
			}
		}
		if (y!=0){
			if (puyoType == field.getPuyoType(x, y-1)){
				count++;
			}
		}
		return count;
	}

	/**
	 * Refuses moves that Field.isEnable rejects, then any move touching a column whose top is at
	 * or above getDeadLine()-2. Example: if getDeadLine() returned 12, a column whose top is at 10
	 * would be refused.
	 */
	private boolean isEnable(PuyoDirection dir, int i) {
		// 積みあがり状況からできない配置を計算するメソッド。
		
		// 壁の外に出る置き方のチェック
		if(!field.isEnable(dir, i)){
			return false;
		}
		// 天井をぷよが超えることのチェック
		if(dir == PuyoDirection.DOWN || dir == PuyoDirection.UP){
			if(field.getTop(i) >= field.getDeadLine()-2){
				return false;
			}
		}
		else if(dir == PuyoDirection.RIGHT){
			if (field.getTop(i) >= field.getDeadLine()-2 || field.getTop(i+1) >= field.getDeadLine()-2) {
				return false;
			}
		}
		else if (dir == PuyoDirection.LEFT){
			if (field.getTop(i) >= field.getDeadLine()-2 || field.getTop(i-1) >= field.getDeadLine()-2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same checks against a given field, so the depth-two and depth-three placements are judged on
	 * their simulated boards.
	 */
	private boolean isEnable(Field field, PuyoDirection dir, int i) {
		// 積みあがり状況からできない配置を計算するメソッド。

		// 壁の外に出る置き方のチェック
		if(!field.isEnable(dir, i)){
			return false;
		}
		// 天井をぷよが超えることのチェック
		if(dir == PuyoDirection.DOWN || dir == PuyoDirection.UP){
			if(field.getTop(i) >= field.getDeadLine()-2){
				return false;
			}
		}
		else if(dir == PuyoDirection.RIGHT){
			if (field.getTop(i) >= field.getDeadLine()-2 || field.getTop(i+1) >= field.getDeadLine()-2) {
				return false;
			}
		}
		else if (dir == PuyoDirection.LEFT){
			if (field.getTop(i) >= field.getDeadLine()-2 || field.getTop(i-1) >= field.getDeadLine()-2) {
				return false;
			}
		}
		return true;
	}
	
	//ぷよがどれだけあるか
	int getPuyoNum(Field field){
		// Sums getTop(i)+1 over the columns, counting every cell up to each column's top, ojama
		// included. VanishHyouka uses it as a penalty.
		int num = 0;
		
		for(int i = 0; i<WIDTH; i++){
			num += field.getTop(i) + 1;
		}
		
		return num;
	}
	


	/**
	 * Runs a match between this player and a Maou player.
	 */
	public static void main(String[] args) {
		AbstractPlayer player1 = new AichiPlayer06();

		AbstractPlayer player2 = new Maou("Maou");

		PuyoPuyo puyopuyo = new PuyoPuyo(player1, player2);
		puyopuyo.puyoPuyo();
	}




}
