/*
 * Chooses each move by a three-step search over placements of the current, next and next-next
 * pair. doMyTurn calls getInfo to cache both boards and pairs into fields, then Tansa tries each
 * column and rotation that isEnable allows. It scores every resulting grid with investigateField
 * and the Vanish or NotVanish scorers. Alongside, it tracks the most garbage the opponent could
 * make with its own pairs. FinalHyouka picks one of six best candidates (vanishing or not, per
 * turn) by a fixed priority, and that candidate's first-turn column and direction become the
 * Action. Grids are PuyoType[6][14] arrays indexed [x][y]; chains are simulated by labelling
 * same-colour groups, removing groups of four or more with the garbage next to them, and letting
 * columns fall.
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

public class AichiPlayer07 extends AbstractSamplePlayer{
	/**
	 * Grid width; every scan also assumes 14 rows, and isInMat hard-codes the same 0..5 by 0..13
	 * bounds.
	 */
	private final int WIDTH =6;
	Board board;
	Board enemyboard;
	/**
	 * Current, next and next-next pair of this player; Tansa changes their direction while
	 * searching.
	 */
	Puyo puyo1,puyo2,puyo3;
	/**
	 * Opponent's three pairs, or this player's own pairs when getEnemyBoard throws.
	 */
	Puyo enemyPuyo1,enemyPuyo2,enemyPuyo3;
	Field field,enemyField;
	/**
	 * Total incoming garbage; the scorers raise the value of each generated garbage by this
	 * amount, and FinalHyouka reads ojamaList entries 1 to 3.
	 */
	int ojamaSum;
	List<Integer> ojamaList;
	int VanishFlag=0;
	int OpicalNum=0;

	public AichiPlayer07(int optical){
		OpicalNum=optical;
	}

	public AichiPlayer07(){
	}

	@Override
	public Action doMyTurn() {
		// getInfo must run first, since Tansa and the scorers read only the cached fields.
		getInfo();
		Action action = null;

		
		long start=System.currentTimeMillis();
		TansaResult06 result=Tansa();
		long end=System.currentTimeMillis();
		System.out.println("time="+(end-start));
		
		// Tansa returns null only when no candidate of any kind was recorded; the move then falls
		// back to column 3 with LEFT.
		if(result==null){
			action = new Action(PuyoDirection.LEFT, 3);
			System.out.println("Null Action");
		}else{
			action = new Action(result.allgooddir, result.allgoodx);
		}
		return action;
	}

	void getInfo(){
		board= getMyBoard();

		field = board.getField();

		puyo1 = board.getCurrentPuyo();
		puyo2 = board.getNextPuyo();
		puyo3 = board.getNextNextPuyo();

		ojamaSum = board.getTotalNumberOfOjama();
		ojamaList = board.getNumbersOfOjamaList();

		//ライバル情報は次の手が見れるときのみ
		try{
			enemyboard= getEnemyBoard();
			enemyField=enemyboard.getField();
			enemyPuyo1=enemyboard.getCurrentPuyo();
			enemyPuyo2=enemyboard.getNextPuyo();
			enemyPuyo3=enemyboard.getNextNextPuyo();
			enemyField=enemyboard.getField();
		}catch(Exception e){
			// When the opponent's board cannot be read, the opponent is modelled with this
			// player's own board and pairs, so the enemy search in Tansa still gets non-null
			// inputs.
			enemyField = field;
			enemyboard= getMyBoard();
			enemyPuyo1=board.getCurrentPuyo();
			enemyPuyo2=board.getNextPuyo();
			enemyPuyo3=board.getNextNextPuyo();
			enemyField=board.getField();

		}

		//OpicalNumの実装　やってない



	}

	/**
	 * Each depth keeps two bests. The non-vanishing best starts at Integer.MIN_VALUE, so any
	 * non-vanishing placement is recorded. The vanishing best starts at 0, so a vanishing
	 * placement is recorded only when its score is at least 0. Ties with <= go to the placement
	 * found later in loop order.
	 */
	private TansaResult06 Tansa(){

		int GoodScore1_NotVanish = Integer.MIN_VALUE, GoodScore1_Vanish = 0;
		int GoodScore2_NotVanish = Integer.MIN_VALUE, GoodScore2_Vanish = 0;
		int GoodScore3_NotVanish = Integer.MIN_VALUE, GoodScore3_Vanish = 0;

		/** 敵フィールド調査 **/
		Puyo enepuyo = null;
		PuyoDirection enedir = null;
		// With a null pair and null direction, makePuyoField places nothing, so both results
		// describe the opponent's current grid. enemyhyouka stays fixed, while enemygoodhyouka is
		// replaced whenever a simulated enemy placement yields more garbage.
		HyokaList05 enemygoodhyouka=investigateField(enemyField,enepuyo,0,enedir);
		HyokaList05 enemyhyouka=investigateField(enemyField,enepuyo,0,enedir);
		/***** ここまで *****/

		HyokaList05 goodhyouka1_NotVanish=null , goodhyouka1_Vanish=null;
		HyokaList05 goodhyouka2_NotVanish=null, goodhyouka2_Vanish=null;
		HyokaList05 goodhyouka3_NotVanish=null, goodhyouka3_Vanish=null;


		for(int x1=0;x1<WIDTH;x1++){
			for(PuyoDirection dir1 : PuyoDirection.values()){
				// This overload checks this player's cached field.
				if(!isEnable(dir1,x1))	continue;
					// Direction is set on the shared pair objects before investigateField and
					// getNextField read them, so this order matters.
					puyo1.setDirection(dir1);
					enemyPuyo1.setDirection(dir1);

				/** 味方フィールド調査 **/
				HyokaList05 hyouka1=investigateField(field,puyo1,x1,dir1);
				/***** ここまで *****/

				/** 敵予測フィールド調査 **/
				if(isEnable(enemyField,dir1,x1)){
					HyokaList05 enehyouka1=investigateField(enemyField,enemyPuyo1,x1,dir1);
					if(enehyouka1.ojama>enemygoodhyouka.ojama)	enemygoodhyouka=enehyouka1;
				}
				/***** ここまで *****/

				hyouka1.x=x1;
				hyouka1.dir=dir1;
				int score1;
				if(hyouka1.isVanish){
					score1=VanishHyouka(hyouka1);
					if(GoodScore1_Vanish<=score1){
						GoodScore1_Vanish=score1;
						goodhyouka1_Vanish=hyouka1;
					}
				}else{
					score1=NotVanishHyouka(hyouka1);
					if(GoodScore1_NotVanish<=score1){
						GoodScore1_NotVanish=score1;
						goodhyouka1_NotVanish=hyouka1;
					}
				}
				for(int x2=0;x2<WIDTH;x2++){
					for(PuyoDirection dir2 : PuyoDirection.values()){

						// Grid after the current pair lands at x1 with dir1, as Field.getNextField
						// builds it.
						Field next2Field = field.getNextField(puyo1,x1);
						if(!isEnable(next2Field,dir2,x2))	continue;

						puyo2.setDirection(dir2);
						enemyPuyo2.setDirection(dir2);

						/** 味方フィールド調査 **/
						HyokaList05 hyouka2=investigateField(next2Field,puyo2,x2,dir2);
						/***** ここまで *****/

						/** 敵予測フィールド調査 **/
						Field enemy2Field = enemyField.getNextField(enemyPuyo1, x1);
						if(isEnable(enemy2Field,dir2,x2)){
							HyokaList05 enehyouka2=investigateField(enemy2Field,enemyPuyo2,x2,dir2);
							if(enehyouka2.ojama>enemygoodhyouka.ojama)	enemygoodhyouka=enehyouka2;
						}
						/***** ここまで *****/

						hyouka2.x=x1;
						hyouka2.dir=dir1;

						int score2;
						if(hyouka2.isVanish){
							score2=VanishHyouka(hyouka2);
							if(GoodScore2_Vanish<=score2){
								GoodScore2_Vanish=score2;
								goodhyouka2_Vanish=hyouka2;
							}
						}else{
							score2=NotVanishHyouka(hyouka2);
							if(GoodScore2_NotVanish<=score2){
								GoodScore2_NotVanish=score2;
								goodhyouka2_NotVanish=hyouka2;
							}
						}
						for(int x3=0;x3<WIDTH;x3++){
							for(PuyoDirection dir3 : PuyoDirection.values()){

								// Grid after both the current and the next pair have landed.
								Field next3Field = next2Field.getNextField(puyo2,x2);
								if(!isEnable(next3Field,dir3,x3))	continue;
								puyo3.setDirection(dir3);

								/** 味方フィールド調査 **/
								HyokaList05 hyouka3=investigateField(next3Field,puyo3,x3,dir3);
								/***** ここまで *****/

								/** 敵予測フィールド調査 **/
								Field enemy3Field = enemy2Field.getNextField(enemyPuyo2,x2);
								if(isEnable(enemy3Field,dir3,x3)){
									HyokaList05 enehyouka3=investigateField(enemy3Field,enemyPuyo3,x3,dir3);
									if(enehyouka3.ojama>enemygoodhyouka.ojama)	enemygoodhyouka=enehyouka3;
									}
								/***** ここまで *****/

								hyouka3.x=x1;
								hyouka3.dir=dir1;

								int score3;
								if(hyouka3.isVanish){
									score3=VanishHyouka(hyouka3);
									if(GoodScore3_Vanish<=score3){
										GoodScore3_Vanish=score3;
										goodhyouka3_Vanish=hyouka3;
									}
								}else{
									score3=NotVanishHyouka(hyouka3);
									if(GoodScore3_NotVanish<=score3){
										GoodScore3_NotVanish=score3;
										goodhyouka3_NotVanish=hyouka3;
									}
								}
							}
						}
					}
				}
			}
		}

		// enemyhyouka is the opponent's current grid, while enemygoodhyouka is the most productive
		// simulated enemy placement.
		TansaResult06 result=FinalHyouka( goodhyouka1_NotVanish , goodhyouka1_Vanish ,
								goodhyouka2_NotVanish, goodhyouka2_Vanish ,
								goodhyouka3_NotVanish, goodhyouka3_Vanish,enemyhyouka, enemygoodhyouka  );

		/** どこも打てないとき **/
		if(result==null)	return null;
		/***** ここまで *****/

		if(result.isvanish){
			System.out.println(result.ChooseTurn+"ターン後に");
			System.out.println(result.goodhyouka.ojama+"個のおじゃまを降らせます");
		}else{
			System.out.println(result.ChooseTurn+"ターンに");
			System.out.println(result.goodhyouka.RensaPuyoNum+"個消せる連鎖を組みます");
		}

		return result;
	}

	/**
	 * Drops the pair into a copy of the grid and fills a HyokaList05; MaxHeight and AllPuyoNum are
	 * taken from the grid before the drop. If a group of four or more exists, the chain is
	 * simulated and the garbage made, garbage cleared and final grid are stored. Otherwise the
	 * grid is kept, and chain potential (RensaPuyoNum) plus a group-size histogram (connection)
	 * are stored instead.
	 */
	private HyokaList05 investigateField(Field field, Puyo fallPuyo, int fallx, PuyoDirection dir){

		HyokaList05 hyouka=new HyokaList05();
		PuyoType[][] PuyoField = makePuyoField(field, fallPuyo , fallx, dir);
		int[][] rensaMat=getrensafield(PuyoField);

		hyouka.MaxHeight =getMaxHeight(field);
		hyouka.AllPuyoNum =getPuyoNum(field);

		hyouka.isVanish=find4Puyo(rensaMat,PuyoField);

		if(hyouka.isVanish){
			RensaList list =RensaPuyo(PuyoField);
			rensaMat = getrensafield(list.PuyoList);
			hyouka.ojama=list.ojama;
			hyouka.afterPuyoField=list.PuyoList;
			hyouka.vanishOjama=list.vanishOjama;
		}else{
			hyouka.ojama=0;
			hyouka.afterPuyoField=PuyoField;
			hyouka.RensaPuyoNum=ifHakka(rensaMat,PuyoField);
			hyouka.connection=findConnection(rensaMat);
		}

		return hyouka;

	}

	/**
	 * Copies the grid and writes the pair at getTop+1, the row above each column's top. DOWN puts
	 * the second puyo at top+1 and the first above it; UP reverses this. RIGHT and LEFT put the
	 * first in fallx and the second in fallx+1 or fallx-1, each on its own column's top. A null
	 * direction writes nothing. Example: column top 3 with UP gives first at row 4, second at row
	 * 5.
	 */
	private PuyoType[][] makePuyoField(Field field, Puyo fallPuyo, int fallx, PuyoDirection dir){
		PuyoType[][] PuyoField = new PuyoType[WIDTH][14];
	    /****         PuyoField 作成 ****/
		for(int x = 0; x < WIDTH; x++){
			for(int y = 0; y < 14; y++){
				PuyoField[x][y] = field.getPuyoType(x, y);
			}
		}
		if(dir==PuyoDirection.DOWN){
			PuyoField[fallx][field.getTop(fallx) +1] =fallPuyo.getPuyoType(PuyoNumber.SECOND);//2
			PuyoField[fallx][field.getTop(fallx) +2 ] =fallPuyo.getPuyoType(PuyoNumber.FIRST);//1
		}else if(dir==PuyoDirection.UP){
			PuyoField[fallx][field.getTop(fallx) +2] =fallPuyo.getPuyoType(PuyoNumber.SECOND);//2
			PuyoField[fallx][field.getTop(fallx) +1] =fallPuyo.getPuyoType(PuyoNumber.FIRST);//1
		}else if(dir==PuyoDirection.RIGHT){
			PuyoField[fallx+1][field.getTop(fallx+1) +1] =fallPuyo.getPuyoType(PuyoNumber.SECOND);//2
			PuyoField[fallx][field.getTop(fallx) +1] =fallPuyo.getPuyoType(PuyoNumber.FIRST);//1
		}else if(dir==PuyoDirection.LEFT){
			PuyoField[fallx-1][field.getTop(fallx-1) +1] =fallPuyo.getPuyoType(PuyoNumber.SECOND);//2
			PuyoField[fallx][field.getTop(fallx )+1] =fallPuyo.getPuyoType(PuyoNumber.FIRST);//1
		}
		return PuyoField;
	}

	/**
	 * Highest getTop over all columns; max starts at 0, so tops below 0 are ignored.
	 */
	private int getMaxHeight(Field field){
			int max =0;
			for(int i=0;i<WIDTH;i++){
				if(field.getTop(i)>max)	max=field.getTop(i);
			}
			return max;

	}
	/**
	 * Histogram of group sizes: index 0 counts single puyo, 1 pairs, 2 triples. getrensafield
	 * numbers groups 1,2,3,... without gaps, so the scan stops at the first id with no cells.
	 * investigateField calls this only when find4Puyo found no group of four. Example: groups of
	 * sizes 1,3,2,1 give {2,1,1}.
	 */
	int[] findConnection(int[][] rensaMat){
		int[] connectionPuyo =new int[3];
		for(int groupId=1;groupId<84;groupId++){

			int groupnum=0;
			for(int x=0;x<WIDTH;x++){
				for(int y=0;y<14;y++){
					if(rensaMat[x][y]==groupId)	groupnum++;
				}
			}
			if(groupnum==0)	break;
			connectionPuyo[groupnum-1]++;
		}
		return connectionPuyo;

	}

	/**
	 * Chain potential: each triple with an open side is treated as if it vanished, makeifrensa
	 * simulates what follows, and the largest number of puyo removed by any such trigger is
	 * returned (0 when no triple qualifies). makeHakkaField numbers the qualifying triples
	 * 1..HakkaNum.
	 */
	int ifHakka(int[][] rensaMat, PuyoType[][] Puyofield){
		int rensaPuyoNum=0;

		int[][] HakkaField=makeHakkaField(rensaMat, Puyofield);
		int HakkaNum=0;
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				if(HakkaNum<HakkaField[x][y])	HakkaNum=HakkaField[x][y];
			}
		}


		for(int groupId=1;groupId<HakkaNum+1;groupId++){
			int ifrensa = makeifrensa(HakkaField,Puyofield,groupId);
			if(rensaPuyoNum<ifrensa)	rensaPuyoNum=ifrensa;
		}
		return rensaPuyoNum;
	}

	/**
	 * The first pass collects ids of groups that reach three cells; larger groups would already
	 * have vanished in the only caller. The second pass keeps a group only if one of its cells has
	 * an empty orthogonal neighbour inside the grid, and relabels kept groups 1,2,... in the
	 * returned matrix, leaving all other cells 0.
	 */
	int[][] makeHakkaField(int[][] rensaField, PuyoType[][] Puyofield){
		int[][] HakkaField = new int[WIDTH][14];


		ArrayList<Integer> HakkaGroupNum =new ArrayList<Integer>();
		for(int groupId=1;groupId<84;groupId++){
			//3個つながったグループを取得
			int nowgroupNum=0;
			for(int x = 0; x<WIDTH; x++){
				for(int y = 0; y < 14; y++){

					if(rensaField[x][y]==groupId)	nowgroupNum++;
					if(nowgroupNum==3){
						HakkaGroupNum.add(groupId);
						break;
					}
				}
				if(nowgroupNum==3) break;
			}

			// Ids are contiguous, so the first id with no cells ends the scan.
			if(nowgroupNum==0)	break;
		}
		int groupnum=0;
		for(int idx=0;idx<HakkaGroupNum.size();idx++){
			boolean isHakkaPoint=false;
			out:
			for(int x=0;x<WIDTH;x++){
				for(int y=0;y<14;y++){
					if(rensaField[x][y]==HakkaGroupNum.get(idx)){
						int xx,yy;
						int xx0=x;
						int yy0=y;
						xx=xx0+1;
						yy=yy0;
						// One empty orthogonal neighbour anywhere in the group is enough; break
						// out ends the search.
						if(isInMat(xx,yy) ){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint=true;
								break out;
							}
						}
						xx=xx0-1;
						yy=yy0;
						if(isInMat(xx,yy) ){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint=true;
								break out;
							}
						}
						xx=xx0;
						yy=yy0+1;
						if(isInMat(xx,yy) ){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint=true;
								break out;
							}
						}
						xx=xx0;
						yy=yy0-1;
						if(isInMat(xx,yy) ){
							if(Puyofield[xx][yy]==null){
								isHakkaPoint=true;
								break out;
							}
						}

					}
				}

			}
			if(isHakkaPoint){
				groupnum++;
				for(int cx=0;cx<WIDTH;cx++){
					for(int y=0;y<14;y++){
						if(rensaField[cx][y]==HakkaGroupNum.get(idx)){
							HakkaField[cx][y]=groupnum;
						}
					}

				}
			}
		}


		return HakkaField;


	}
	/**
	 * Removes every cell of the given group, lets columns fall, runs RensaPuyo for any chain that
	 * follows, then returns how many non-empty cells were lost, including garbage. Example: a
	 * triple removed, then one four-group with one adjacent garbage cleared, gives 3+4+1 = 8.
	 * Puyofield itself is left as is because every step works on copies.
	 */
	int makeifrensa(int[][] HakkaField, PuyoType[][] Puyofield, int groupId){

		int vanishNum=0;

		ArrayList<int[]> vanishList =new ArrayList<int[]>(); //消える数だけ　例：　s, 0 , s

		//get Vanish List
		for(int x = 0; x<WIDTH; x++){
			for(int y = 0; y < 14; y++){
				if(HakkaField[x][y]==groupId){
					int[] XY ={x,y};
					vanishList.add(XY);
				}
			}
		}

		//get afterRensaPuyoField
		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				afterRensaMat[x][y]=Puyofield[x][y];
			}
		}


		afterRensaMat=LoopRensa(afterRensaMat,vanishList);
		afterRensaMat=RensaPuyo(afterRensaMat).PuyoList;
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				if(	Puyofield[x][y] != null)	vanishNum++;
				if(	afterRensaMat[x][y] != null)	vanishNum--;
			}
		}

		return vanishNum;


	}




	/**
	 * Labels same-colour groups with ids 1,2,3,... scanning each column from the bottom; garbage
	 * cells get -1 and empty cells stay 0. Garbage never joins a group, because filling starts
	 * only from coloured cells and compares for an equal type. At most 84 = 6*14 groups can arise,
	 * which is where the id loops elsewhere stop.
	 */
	int[][] getrensafield(PuyoType[][] Puyofield){

		int[][] rensafield = new int[WIDTH][14];
		int groupNum=0;
		for(int x = 0; x<WIDTH; x++){
			for(int y = 0; y < 14; y++){
				if(rensafield[x][y]==0 && Puyofield[x][y] != null && Puyofield[x][y] != PuyoType.OJAMA_PUYO  ){
					groupNum++;
					rensafield[x][y] = groupNum;
					makerensagroup(rensafield,Puyofield,x,y,groupNum);//XY は groupnumを含むグループのあるＸＹ

				}else if(Puyofield[x][y] == PuyoType.OJAMA_PUYO){
					rensafield[x][y] = -1;
				}
			}
		}
		return rensafield;
	}


	/**
	 * Recursive flood fill: each in-grid orthogonal neighbour of the same type still labelled 0
	 * gets groupnum and is expanded in turn. The 0 check stops revisits, so each cell is labelled
	 * once, and recursion depth is bounded by the group size.
	 */
	void makerensagroup(	int[][] rensafield,
						PuyoType[][] Puyofield, int x, int y,
						int groupnum){

		PuyoType puyo =Puyofield[x][y];

		int xx,yy;
		xx=x+1;
		yy=y;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0){
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);

		}
		xx=x-1;
		yy=y;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0){
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);

		}
		xx=x;
		yy=y+1;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0){
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx=x;
		yy=y-1;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0 ){
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
	}

	/**
	 * Simulates a chain on a copy of the grid. Each pass labels groups, queues every group of four
	 * or more plus garbage next to them, then removes them and drops columns with LoopRensa. It
	 * adds what calculateNumberOfOjama returns for that step's chain number, coloured count,
	 * colour count, group sizes and all-clear flag. The first pass runs unconditionally, so a grid
	 * without a group of four still counts as one step with nothing erased.
	 */
	RensaList RensaPuyo(PuyoType[][] Puyofield) {

		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				afterRensaMat[x][y]=Puyofield[x][y];
			}
		}

		boolean isrensa=true;
		int vanishOjama = 0;
		int ojama = 0;
		int numberOfErasedPuyo = 0;					//何個ぷよを消したか
		int numberOfChain = 0;						//連鎖数
		int numberOfColor = 0;						//ぷよの色数
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();		//一連接あたりのぷよ数の格納用リスト
		boolean isAllClearBonus = false;

		/************************
		 * RensaPuyoField作成
		 * PuyoField を消す前についていたお邪魔ぷよはnullにして新たにつながる事をなくした　
		 *
		 * ***********************/
		while(isrensa){


			/**********
			 * rensafieldからvanishList作る
			 * **********/
			int[][] rensafield =getrensafield(afterRensaMat);

			/*****
			 * int[] nowTurnOjama でポインタ経由して値とる
			 *  **/
			int[] nowTurnOjama = new int[1];
			ArrayList<int[]> vanishList =new ArrayList<int[]>(); //消える数だけ　例：　s, 0 , s


			/*************
			* The 消えるグループNumを取得(rensafield)
			* 連鎖作るときにつかう
			*
			*
			*************/
			ArrayList<Integer> rensaGroupNum =new ArrayList<Integer>(); //消える数だけ　例：　3, 7 ,6
			HashSet<PuyoType> colors = new HashSet<PuyoType>();//消える色

			for(int groupId=1;groupId<84;groupId++){
				//get Vanish List
				int nowgroupNum=0;
				for(int x = 0; x<WIDTH; x++){
					for(int y = 0; y < 14; y++){
						if(rensafield[x][y]==groupId)	nowgroupNum++;
						if(nowgroupNum==4){
							rensaGroupNum.add(groupId);
							break;
						}
					}
					if(nowgroupNum==4) break;
				}

				if(nowgroupNum==0)	break;
			}
			/***********
			 * GroupNum 取得終わり
			 * vanishList作成
			 * *********/

			for(int g=0;g<rensaGroupNum.size();g++){
				// Index g here matches index g in rensaGroupNum, giving each group's size for this
				// step.
				numbersOfConnectionList.add(0);//このグループのぷよ数
				for(int x = 0; x<WIDTH; x++){
					for(int y = 0; y < 14; y++){

						if(rensafield[x][y]==rensaGroupNum.get(g)){
							int[] van2={x,y};
							vanishList.add(van2);
							numbersOfConnectionList.set(g, numbersOfConnectionList.get(g) + 1);
							colors.add(afterRensaMat[x][y]);
							int xx,yy;
							// Adjacent garbage is queued with the coloured cells but counted in
							// nowTurnOjama, so it can be subtracted from the erased total.
							if(isInMat(xx=x+1,yy=y) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
								int[] van={xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							if(isInMat(xx=x-1,yy=y) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
								int[] van={xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							if(isInMat(xx=x,yy=y+1) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
								int[] van={xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							if(isInMat(xx=x,yy=y-1) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
								int[] van={xx,yy};
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
						}
					}
				}
			}


			/****** rensaの処理 ******/
			afterRensaMat=LoopRensa(afterRensaMat,vanishList);
			// Another step follows only if the dropped grid still holds a group of four.
			isrensa=find4Puyo(getrensafield(afterRensaMat),afterRensaMat);

			numberOfChain++;
			// Coloured cells only; example: one four-group touching 2 garbage gives 6-2 = 4.
			numberOfErasedPuyo=vanishList.size()-nowTurnOjama[0];
			vanishOjama+=nowTurnOjama[0];

			/********おじゃまの計算*******/
			isAllClearBonus = true;
			// The all-clear check looks at the grid after this step's drop.
			numberOfColor = colors.size();
			for(int col = 0; col < WIDTH; col++){
				for(int row = 0; row < 14; row++){
					if(afterRensaMat[col][row] != null){
						isAllClearBonus = false;
						break;
					}
				}
			}
			ojama += calculateNumberOfOjama(numberOfErasedPuyo,numberOfChain,numberOfColor,numbersOfConnectionList,isAllClearBonus);
			// Reset per-step inputs; ojama and vanishOjama accumulate across steps.
			numberOfErasedPuyo = 0;
			numbersOfConnectionList.clear();
			numberOfColor = 0;
		}

		RensaList rensalist=new RensaList();
		rensalist.PuyoList=afterRensaMat;
		rensalist.ojama=ojama;
		rensalist.vanishOjama=vanishOjama;
		return rensalist;
	}


	/**
	 * Returns a new grid with the listed cells emptied and each column compacted downward; the
	 * input grid stays unchanged. Scanning each column from row 13 down means everything above a
	 * gap is already compacted, so one shift per empty cell is enough. Example: rows 0..2 holding
	 * A, empty, B become A, B, empty.
	 */
	PuyoType[][] LoopRensa(	PuyoType[][] afterRensaMat,ArrayList<int[]> vanishList ){
		PuyoType[][] afterRensa = new PuyoType[WIDTH][14];
		for(int x=0;x<WIDTH;x++){
			for(int y=0;y<14;y++){
				afterRensa[x][y]=afterRensaMat[x][y];
			}
		}
		for(int idx=0;idx<vanishList.size();idx++){
			int colum =vanishList.get(idx)[0];
			int height =vanishList.get(idx)[1];
			afterRensa[colum][height]=null;
		}
		for(int x=0;x<WIDTH;x++){
			for(int y=13;y>=0;y--){
				if(afterRensa[x][y]==null){
					for(int row=y;row<14;row++){
						if(row+1<14){
							afterRensa[x][row]=afterRensa[x][row+1];
						}
					}
					afterRensa[x][13]=null;
				}
			}
		}

		return afterRensa;
	}

	/**4つ以上繋がったぷよグループを見つける**/
	boolean find4Puyo(int[][] rensaMat,PuyoType[][] Puyofield){

		//連鎖できるどうか判断
		for(int groupId=1;groupId<84;groupId++){
			// A group is reported once its fourth cell is counted; because ids are contiguous, the
			// first id with no cells ends the search with false.
			int nowgroupNum=0;
			for(int x = 0; x<WIDTH; x++){
				for(int y = 0; y < 14; y++){

					if(rensaMat[x][y]==groupId)	nowgroupNum++;
					if(nowgroupNum==4)	return true;

				}
			}

			if(nowgroupNum==0)	return false;
		}
		return false;
	}



	/**
	 * Recursive collector: each same-colour neighbour not yet marked in vanishedMat is added to
	 * vanishList and marked, and each adjacent garbage cell is added while nowTurnOjama is
	 * increased. groupnum drops by one per neighbour taken in this call and is passed down; a call
	 * with groupnum at 0 or less returns at once, which limits how far the walk goes.
	 */
	void makevanishgroup(	boolean[][] vanishedMat, ArrayList<int[]> vanishList, int[][] rensafield,
							PuyoType[][] afterrensaMat, int x, int y, int groupnum,int[] nowTurnOjama){

		if(groupnum<=0)	return;


		PuyoType puyo =afterrensaMat[x][y];

		int xx,yy;
		xx=x+1;
		yy=y;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
				int[] van={xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY ={xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}
		}

		xx=x-1;
		yy=y;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
				int[] van={xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY ={xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}
		}

		xx=x;
		yy=y+1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
				int[] van={xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY ={xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}
		}

		xx=x;
		yy=y-1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO ){
				int[] van={xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY ={xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;

				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);

			}
		}
		return;




	}

	/**
	 * Bounds match the 6x14 arrays used throughout.
	 */
	boolean isInMat(int x,int y){
		if(x>=0 && x<=5 && y>=0 && y<=13)	return true;
		else return	false;
	}



//デバッグ用関数
	public void printField(PuyoType[][] testType){

	    // Row 13 first, so output reads top down; each cell shows the first letter of its type
	    // name, or '.' when empty.
	    for(int y = 13; y >= 0; y--){
	        for(int x = 0; x < WIDTH; x++){
	        	if(testType[x][y] != null){
	        		System.out.print(testType[x][y].toString().substring(0, 1));
	        	}else{
	        		System.out.print(".");
	        	}
	        }
	        System.out.println();
	        }
	}

	void printrensa(int[][] rensafield){
	    // Label matrix printed top down; 0 shows as '.', and garbage shows its -1 label.
	    for(int y = 13; y >= 0; y--){
	        for(int x = 0; x < WIDTH; x++){
	        	if(rensafield[x][y] != 0){
	        		System.out.print(rensafield[x][y]);
	        	}else{
	        		System.out.print(".");
	        	}
	        }
	        System.out.println();
	        }
	}





	/**
	 * この辺から点数やり始めます!!
	 * **/



	/***基本的な評価の仕方***/
 	private int hyouka(HyokaList05 myhyouka, HyokaList05 enemyhyouka){
		// Combined score: a vanishing grid gets +200, but -100000 more when it clears no garbage,
		// makes no more garbage than enemyhyouka and at most 60. Every grid adds (20+ojamaSum) per
		// garbage made, -3 per single, +3 per pair, +7 per triple, 7 per chain-potential puyo,
		// minus MaxHeight.
		int score=0;

		if(myhyouka.isVanish){

			if(myhyouka.vanishOjama==0 && myhyouka.ojama<=enemyhyouka.ojama && myhyouka.ojama<=60)	score-=(100*1000);
			score+=200;
		}

		score+=(20+ojamaSum)*myhyouka.ojama;


		score+=-myhyouka.connection[0]*3+myhyouka.connection[1]*3+myhyouka.connection[2]*7;
		score+=myhyouka.RensaPuyoNum*7;
		score-=myhyouka.MaxHeight;
		return score;

	}

 	/**ぷよを消す時**/
 	private int VanishHyouka(HyokaList05 myhyouka){
 		int score=0;
 		// Example: ojamaSum 0, 70 garbage made, 30 puyo on the field gives 200-300+1400 = 1300.
 		// With 10 garbage and none cleared, the score is -99900, so Tansa never records it against
 		// its starting best of 0.
 		if(myhyouka.vanishOjama==0 && myhyouka.ojama<=60)	score-=(100*1000);
 		score+=200;
 		score+=-myhyouka.AllPuyoNum*10;
		score+=(20+ojamaSum)*myhyouka.ojama;
 		return score;
 	}

 	/**ぷよを消さない時**/
 	private int NotVanishHyouka(HyokaList05 myhyouka){
 		int score=0;
 		// Example: connection {4,2,1}, RensaPuyoNum 7, MaxHeight 5 gives -12+6+7+49-5 = 45.
 		score+=-myhyouka.connection[0]*3+myhyouka.connection[1]*3+myhyouka.connection[2]*7;
 		score+=myhyouka.RensaPuyoNum*7;
 		score-=myhyouka.MaxHeight;
 		return score;
 	}





 	/** 1~3ターンのフィールドから、一番いい手を見つけ出す
 	 * **/
 	private TansaResult06 FinalHyouka(HyokaList05 goodhyouka1_NotVanish, HyokaList05 goodhyouka1_Vanish, HyokaList05 goodhyouka2_NotVanish,
 						HyokaList05 goodhyouka2_Vanish, HyokaList05 goodhyouka3_NotVanish, HyokaList05 goodhyouka3_Vanish,
 						HyokaList05 enemyhyouka, HyokaList05 enemygoodhyouka){

 		// Priority order: the turn 1, 2 or 3 vanishing move when ojamaList entry 1, 2 or 3 is at
 		// least 20. Next, the turn-3 non-vanishing move when the opponent's current chain
 		// potential is at least 25, then the turn-1 vanishing move when the opponent's highest
 		// column top exceeds 8. Otherwise, the vanishing move with the most garbage if it reaches
 		// 60 and matches enemygoodhyouka, else the turn-3 non-vanishing move. ojamaList must hold
 		// at least four entries.
 		TansaResult06 result=new TansaResult06();

 		// Even indices hold non-vanishing and odd indices vanishing candidates for turns 1,2,3, so
 		// index/2+1 is the turn.
 		int chooseHyoukanum = -1;//用意されたHyouka評価リストのなかから、選ばれた要素のNo

 		
 		/**評価リストを一つにまとめる**/
 		HyokaList05[] HyokaListList={
 				goodhyouka1_NotVanish,goodhyouka1_Vanish,goodhyouka2_NotVanish,
 				goodhyouka2_Vanish,goodhyouka3_NotVanish,goodhyouka3_Vanish
 		};


 		/** 1.降ってくるおじゃまが多いときは相殺する**/

 		if(ojamaList.get(1)>=20 &&  HyokaListList[1]!=null){
 			System.out.println("このターンで相殺！");
 			chooseHyoukanum=1;
 		}else if(ojamaList.get(2)>=20 &&  HyokaListList[3]!=null){
 			System.out.println("次のターンで相殺！");
 			chooseHyoukanum=3;
 		}else if(ojamaList.get(3)>=20 && HyokaListList[5]!=null){
 			System.out.println("次の次のターンで相殺！");
 			chooseHyoukanum=5;
 		}
 		/** 2.敵が大連鎖を組めるとき**/
 		else if(enemyhyouka.RensaPuyoNum>=25 && HyokaListList[4]!=null){
 			chooseHyoukanum= 4;
 			
 		}else if(enemyhyouka.MaxHeight>8 && HyokaListList[1]!=null){
 			chooseHyoukanum= 1;
 		/** 3.それ以外**/
 		}else{
 			/** (3-1)おじゃま降ってくるのとおじゃま生成量と転換先がどっちが多い？**/
 			int maxojama=0,maxgroup=0;
 			// Ties go to the later turn because of <=; if every vanishing slot is null, maxojama
 			// stays 0 and fails the 60 check.
 			for(int i=0;i<3;i++){
 				if(HyokaListList[i*2+1]!=null){
 					if(maxojama <= HyokaListList[i*2+1].ojama ){
 						maxojama=HyokaListList[i*2+1].ojama;
 						maxgroup=i*2+1;
 					}
 				
 				}
 			}
 			// Example: vanishing candidates with 40, 75 and 75 garbage pick index 5, kept only if
 			// the opponent's best is at most 75.
 			if(maxojama>=enemygoodhyouka.ojama && maxojama>=60 ){
 				chooseHyoukanum=maxgroup;
 			}
 			/** (3-2)もう降参？**/
 			else if(HyokaListList[4]!=null){
 				chooseHyoukanum=4;// 爆死のリスクを背負ってでも連鎖する
 			}
 		}
 		giveUp:{
 		/*************** 次善の策**************/
 		/******************************************/
 		if(chooseHyoukanum==-1){

 			if(goodhyouka1_NotVanish!=null)	{
 				chooseHyoukanum=0;
 				break giveUp;
 			}
 			if(goodhyouka2_NotVanish!=null)	{
 				chooseHyoukanum=2;
 				break giveUp;
 			}
 			if(goodhyouka3_NotVanish!=null)	{
 				chooseHyoukanum=4;
 				break giveUp;
 			}

 			if(goodhyouka1_Vanish!=null) {
 				chooseHyoukanum=1;
 				break giveUp;
 			}
 			if(goodhyouka2_Vanish!=null) {
 				chooseHyoukanum=3;
 				break giveUp;
 			}
 			if(goodhyouka3_Vanish!=null) {
 				chooseHyoukanum=5;
 				break giveUp;
 			}

 			return null;

 		}
 		}



 		/*********************************************
 		 * 値渡しする
 		 * ********************************************/
 		result.allgooddir=HyokaListList[chooseHyoukanum].dir;
 		// Both x and dir were set by Tansa to the first move leading to this candidate, so they
 		// place the current pair.
 		result.allgoodx=HyokaListList[chooseHyoukanum].x;
 		// Index 0-1 maps to turn 1, 2-3 to turn 2, 4-5 to turn 3.
 		result.ChooseTurn=1+chooseHyoukanum/2;
 		result.goodhyouka=HyokaListList[chooseHyoukanum];
 		result.isvanish=HyokaListList[chooseHyoukanum].isVanish;


 		return result;
 	}


	/***
	 * 同じ色のぷよが2つ隣接するぷよを組として番号で表示する
	 */
 	public void printgroup(Field field){
	    // A cell whose count of equal neighbours is exactly two gets a new number, as do those
	    // neighbours; printing then runs from field.getHeight() down. Neighbour counts come from
	    // getNeighborPuyoNum, which reads the cached field rather than the parameter.
	    int[][] group =new int[WIDTH][14];

	    int groupnumber=1;
	    for(int x = 0; x < WIDTH; x++){
	        for(int y = 0; y < 14; y++){
	        	if(group[x][y]==0 && field.getPuyoType(x, y) != null){


	        		PuyoType puyoType=field.getPuyoType(x, y);
	        		int isGroup=getNeighborPuyoNum(x,y, puyoType);
		        	if(isGroup==2){
		        		group[x][y]=groupnumber;
						if(x!=WIDTH && puyoType==field.getPuyoType(x+1,y) ){
		        			group[x+1][y]=groupnumber;
						}
						if(x>=1 && puyoType==field.getPuyoType(x-1,y) ){
		        			group[x-1][y]=groupnumber;
						}
						if(y!=13 && puyoType==field.getPuyoType(x,y+1) ){
		        			group[x][y+1]=groupnumber;
						}
						if(y>=1 && puyoType==field.getPuyoType(x,y-1) ){
		        			group[x][y-1]=groupnumber;
						}
		        		groupnumber++;
		        	}
	        	}

	        }
	    }
	    for(int y=field.getHeight();y>=0;y--){
	        for(int x = 0; x < WIDTH; x++){
	        	if(field.getPuyoType(x,y)!=null){
	        		if(group[x][y]!=0){
	        			System.out.print(group[x][y]);

	        		}else{
	        			System.out.print(field.getPuyoType(x, y).toString().substring(0, 1));
	        		}
	        	}else{
	        		System.out.print(".");
	        	}
	        }
	        System.out.println();

	    }


 	}


 	/**
 	 * Counts orthogonal neighbours of (x,y) on the cached field whose type equals puyoType; guards
 	 * skip the left neighbour at x 0 and vertical neighbours past rows 0 and 13.
 	 */
 	private int getNeighborPuyoNum(int x, int y, PuyoType puyoType){
		int count = 0;
		if(x != WIDTH){
			if(puyoType == field.getPuyoType(x+1, y)){
				count++;
			}
		}
		if(x != 0){
			if(puyoType == field.getPuyoType(x-1, y)){
				count++;
			}
		}
		if(y != 13){
			if(puyoType == field.getPuyoType(x, y+1)){
				count++;
			}
		}
		if(y != 0){
			if(puyoType == field.getPuyoType(x, y-1)){
				count++;
			}
		}
		return count;
	}




	/**
	 * Refuses a placement that Field.isEnable rejects, or whose landing column (both columns for
	 * RIGHT and LEFT) already has a top at or above getDeadLine()-2. The overload below applies
	 * the same rule to any field, as Tansa needs for simulated grids.
	 */
	private boolean isEnable(PuyoDirection dir, int x){
		//落とせないとき
		if(!field.isEnable(dir,x)){
			return false;
		}else if(dir==PuyoDirection.DOWN || dir==PuyoDirection.UP){
			if(field.getTop(x) >= field.getDeadLine()-2)						return false;
		}else if(dir==PuyoDirection.RIGHT){
			if(field.getTop(x) >= field.getDeadLine()-2 ||
							 field.getTop(x+1) >= field.getDeadLine()-2)			return false;
		}else if(dir==PuyoDirection.LEFT){
			if( field.getTop(x) >= field.getDeadLine()-2 ||
				field.getTop(x-1) >= field.getDeadLine()-2)			return false;
		}

		return true;
	}
	private boolean isEnable(Field field,PuyoDirection dir, int x){
		//落とせないとき
		if(!field.isEnable(dir,x)){
			return false;
		}else if(dir==PuyoDirection.DOWN || dir==PuyoDirection.UP){
			if(field.getTop(x) >= field.getDeadLine()-2)						return false;
		}else if(dir==PuyoDirection.RIGHT){
			if(field.getTop(x) >= field.getDeadLine()-2 ||
							 field.getTop(x+1) >= field.getDeadLine()-2)			return false;
		}else if(dir==PuyoDirection.LEFT){
			if( field.getTop(x) >= field.getDeadLine()-2 ||
				field.getTop(x-1) >= field.getDeadLine()-2)			return false;
		}

		return true;
	}



	//フィールド上のぷよ数
	int getPuyoNum(Field field){
		// Sums getTop+1 per column, so garbage is counted too and each column is treated as filled
		// up to its top.
		int num=0;
		for(int i=0;i<WIDTH;i++){
			num+=field.getTop(i)+1;
		}
		return num;
	}

	public static void main(String[] args) {
		// Starts a local game with this player as player0 against a Maou opponent.
		AbstractPlayer player0 = new AichiPlayer07();
		AbstractPlayer player1 = new Maou("Maou");
		PuyoPuyo puyopuyo = new PuyoPuyo(player0, player1);
		puyopuyo.puyoPuyo();
  	}


}
