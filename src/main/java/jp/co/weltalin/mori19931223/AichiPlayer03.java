/*
 * Picks each move for a Puyo Puyo player by refreshing board state, then trying strategies in a
 * fixed order until one yields an Action. getInfo must run first because every other method reads
 * the board, field, pieces and ojama total it stores, and doMyTurn calls it at the start. Tansa
 * brute-forces three placements ahead on both the own and the enemy field to decide whether to
 * offset or attack. Otherwise getRensaAction, neighborAction and getDefaultAction are tried in
 * turn, and each returns null when nothing qualifies. The search methods call setDirection on the
 * shared Puyo objects, so after a search a piece's direction is the last one tried.
 */
package jp.co.weltalin.mori19931223;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Board;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import sp.AbstractSamplePlayer;

	public class AichiPlayer03 extends AbstractSamplePlayer {
		/**
		 * Column count used by every loop here; the grid arrays pair it with 14 rows.
		 */
		private final int WIDTH = 6;
		Board board;
		Board enemyboard;
		Puyo puyo1;
		Puyo puyo2;
		Puyo puyo3;
		Puyo enemyPuyo1;
		Puyo enemyPuyo2;
		Puyo enemyPuyo3;
		Field field;
		Field enemyField;
		/**
		 * Pending ojama total taken from the board by getInfo and used as the offset trigger.
		 */
		int ojamaSum;



		public Action doMyTurn(){

			getInfo();

			Action ac = null;
			// Tansa changes the direction of the pieces passed in; when there is no enemy, the
			// enemy pieces are the same objects as the player's own.
			TansaResult myresult = Tansa(field, puyo1, puyo2, puyo3);
			TansaResult enemyresult = Tansa(enemyField, enemyPuyo1, enemyPuyo2, enemyPuyo3);


			int myAbleVanishNum = myresult.allMaxVanishPuyoNum;
			int enemyAbleVanishNum = enemyresult.allMaxVanishPuyoNum;

			// Tansa's vanish figures are net counts (puyo removed minus the two placed), so
			// MaxVanishPuyoNum1>1 means at least four vanish on this move; gooddir1 is then
			// non-null because that count is only raised together with it.
			if(ojamaSum>10&&myresult.MaxVanishPuyoNum1>1){  //ojama相殺
				System.out.print("相殺！");
				System.out.print("1ターン後に");
				// Adding 2 turns the net figure back into the gross count, e.g. a net 2 prints as
				// 4.
				System.out.println(myresult.MaxVanishPuyoNum1+2+"個消します");
				ac = new Action(myresult.gooddir1,myresult.goodx1);
			}else if(myAbleVanishNum>=enemyAbleVanishNum&&myAbleVanishNum>10) {   //攻撃判定
				System.out.print("攻撃！");
				System.out.print(myresult.whenvanish+"ターン後に");
				System.out.println(myAbleVanishNum+"個消します");
				ac = new Action(myresult.allgooddir, myresult.allgoodx);

			}
			// Each fallback runs only if every earlier step returned null.
			if(ac==null){
				ac = getRensaAction();   																//連鎖判定
				if(ac!=null) {
					System.out.println("連鎖組む");
				}
			}
			if(ac==null){
				System.out.println("同じ色が隣り合うように積む");
				ac = neighborAction();
			}
			if(ac==null){
				System.out.println("デフォルト");
				ac = getDefaultAction();
			}
			if(ac==null){
				System.out.println("異常");
			}

			return ac;
		}



		//盤面情報を取得
		void getInfo(){

			// These fields feed all the helpers, which read them rather than parameters, so this
			// must run before any search.
			this.board = getMyBoard();																	//盤面のボードを取得
			this.field = board.getField();																//フィールドを取得
			this.puyo1 = board.getCurrentPuyo();														//操作中のぷよセットを取得
			this.puyo2 = board.getNextPuyo();															//次のぷよセットを取得
			this.puyo3 = board.getNextNextPuyo();														//次の次のぷよセットを取得
			this.ojamaSum = board.getTotalNumberOfOjama();


			// If fetching the enemy board throws, every enemy field falls back to the player's own
			// board, so the enemy search then mirrors the player's own.
			try { // 非1on1の場合に敵がいないときがあるのでtry-catchで対処
				this.enemyboard = getEnemyBoard();
				this.enemyField = enemyboard.getField();
				this.enemyPuyo1 = enemyboard.getCurrentPuyo();
				this.enemyPuyo2 = enemyboard.getNextPuyo();
				this.enemyPuyo3 = enemyboard.getNextNextPuyo();
				this.enemyField = enemyboard.getField();
			} catch (Exception e) {

				this.enemyField = field;
				this.enemyboard = getMyBoard();
				this.enemyPuyo1 = board.getCurrentPuyo();
				this.enemyPuyo2 = board.getNextPuyo();
				this.enemyPuyo3 = board.getNextNextPuyo();
				this.enemyField = board.getField();


			}

		}




		//連鎖をくむ
		private Action getRensaAction(){   //連鎖組むアクション

			// The baseline is the current field's group count, so only a move that strictly raises
			// it is chosen; otherwise gooddir stays null and null is returned.
			int maxgroup = getGroupNum(field);
			int goodx = 0;
			PuyoDirection gooddir = null;


			for(int x=0;x<WIDTH;x++) {   							//1回目、1手目、ぷよぷよを落とす列を決める
				for (PuyoDirection dir : PuyoDirection.values()) {   //1手目、ぷよをどう置くか決める
					if (isEnable(field, dir, x)) {								//パターン
						puyo1.setDirection(dir);
						Field nextField = field.getNextField(puyo1, x);    //次のフィールド生成（ぷよセットの置き方と列をもとに）

						int groupNum = getGroupNum(nextField);
						if(maxgroup<groupNum) {
							maxgroup = groupNum;
							goodx = x;
							gooddir = dir;
						}


					}
				}
			}

			if(gooddir!=null){
				Action ac = new Action(gooddir, goodx);
				return ac;
			}else{
				return null;
			}




		}
		
		private  TansaResult Tansa(Field nowfield, Puyo puyo1, Puyo puyo2, Puyo puyo3){  //nowfieldにそのぷよを3手先まで置いて探索し、消せるぷよ数の最大値を返す
					// Counts are compared before and after each placement: a pair that clears
					// nothing gives -2 and a pair that clears four gives +2, so only net
					// reductions beat the zero start.
					int nowPuyoNum = getPuyoNum(nowfield);
					int MaxVanishPuyoNum1=0;   //最大消すぷよ数
					int MaxVanishPuyoNum2 = 0;
					int MaxVanishPuyoNum3 = 0;   //最大消すぷよ数

					int goodx1 = 0;
					PuyoDirection gooddir1 = null;
					int goodx2 = 0;
					PuyoDirection gooddir2 = null;
					int goodx3 = 0;
					PuyoDirection gooddir3 = null;


					// Tries every column and direction accepted by isEnable at each of three
					// levels, building a new field for every placement.
					for(int x1=0;x1<WIDTH;x1++){   							//1回目、1手目、ぷよぷよを落とす列を決める
						for(PuyoDirection dir1:PuyoDirection.values()){   //1手目、ぷよをどう置くか決める
							if(isEnable(nowfield, dir1,x1)) {
								puyo1.setDirection(dir1);
								Field nextField = nowfield.getNextField(puyo1,x1);	//次のフィールド生成（ぷよセットをもとに）

								int nextPuyoNum = nowPuyoNum-getPuyoNum(nextField);    //消えたぷよの数を参照
								if (nextPuyoNum>MaxVanishPuyoNum1) {
									MaxVanishPuyoNum1 = nextPuyoNum;
									goodx1 = x1;
									gooddir1 = dir1;
								}

								for(int x2=0;x2<WIDTH;x2++){
									for(PuyoDirection dir2:PuyoDirection.values()) {
										if (isEnable(nextField, dir2, x2)) {								//パターン
											puyo2.setDirection(dir2);
											Field next2Field = nextField.getNextField(puyo2, x2);    //次のフィールド生成（ぷよセットの置き方と列をもとに）

											int next2PuyoNum = getPuyoNum(nextField) - getPuyoNum(next2Field);
											if (next2PuyoNum > MaxVanishPuyoNum2) {
												MaxVanishPuyoNum2 = next2PuyoNum;
												// The second- and third-level bests record the first
												// move's column and direction, the move that leads
												// to them.
												goodx2 = x1;
												gooddir2 = dir1;
											}


											for(int x3=0;x3<WIDTH;x3++){
												for(PuyoDirection dir3:PuyoDirection.values()) {
													if (isEnable(next2Field, dir3, x3)) {//パターン
														puyo3.setDirection(dir3);
														Field next3Field = next2Field.getNextField(puyo3, x3);    //次のフィールド生成（ぷよセットの置き方と列をもとに）

														int next3PuyoNum = getPuyoNum(next2Field) - getPuyoNum(next3Field);
														if (next3PuyoNum > MaxVanishPuyoNum3) {
															MaxVanishPuyoNum3 = next3PuyoNum;
															goodx3 = x1;
															gooddir3 = dir1;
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
			// After calcMax, doMyTurn reads allMaxVanishPuyoNum, allgoodx, allgooddir and
			// whenvanish from this result.
			TansaResult result = new TansaResult();
			result.goodx1 = goodx1;
			result.gooddir1 = gooddir1;
			result.MaxVanishPuyoNum1 = MaxVanishPuyoNum1;

			result.goodx2 = goodx2;
			result.gooddir2 = gooddir2;
			result.MaxVanishPuyoNum2 = MaxVanishPuyoNum2;

			result.goodx3 = goodx3;
			result.gooddir3 = gooddir3;
			result.MaxVanishPuyoNum3 = MaxVanishPuyoNum3;

			result.calcMax();

			return result;
		}
		

		private int getGroupNum(Field field){
			// Labels cells that have exactly two same-coloured neighbours; 0 means unlabelled, so
			// numbering starts at 1 and the return value is the number of labels handed out.
			int[][] group = new int[WIDTH][14];
			int groupnumber = 1;

			for(int x=0;x<WIDTH;x++) {
				for (int y = 0;y<14;y++) {
					// A cell already labelled as another cell's neighbour is skipped, so it does
					// not start a second group.
					if (group[x][y] == 0&&field.getPuyoType(x, y)!=null) {
						PuyoType puyoType = field.getPuyoType(x, y);
						int isGroup = getNeighborPuyoNum(field, x, y, puyoType);

						if (isGroup == 2) {

							group[x][y] = groupnumber;
							// Each matching orthogonal neighbour shares the centre's label; e.g. a
							// red cell with red above it and red to its right gives three cells
							// one number.
							if(x!=WIDTH&&puyoType == field.getPuyoType(x + 1, y)) {
								group[x+1][y] = groupnumber;
							}
							if(x!=0&&puyoType == field.getPuyoType(x - 1, y)) {
								group[x-1][y] = groupnumber;
							}
							if(y!=13&&puyoType == field.getPuyoType(x, y + 1)) {
								group[x][y+1] = groupnumber;
							}
							if(y!=0&&puyoType == field.getPuyoType(x, y - 1)) {
								group[x][y-1] = groupnumber;
							}
							groupnumber++;
						}
					}
				}
			}
			return (groupnumber-1);
		}



		public void printgroup(Field field){

			// Repeats getGroupNum's labelling so that the printout shows the same group numbers.
			int[][] group = new int[WIDTH][14];
			int groupnumber = 1;

			for(int x=0;x<WIDTH;x++) {
				for (int y = 0;y<14;y++) {
					if (group[x][y] == 0&&field.getPuyoType(x, y)!=null) {
						PuyoType puyoType = field.getPuyoType(x, y);
						int isGroup = getNeighborPuyoNum(field, x, y, puyoType);

						if (isGroup == 2) {

							group[x][y] = groupnumber;
							if(x!=WIDTH&&puyoType == field.getPuyoType(x + 1, y)) {
								group[x+1][y] = groupnumber;
							}if(x>=1&&puyoType == field.getPuyoType(x - 1, y)) {
								group[x-1][y] = groupnumber;
							}
							if(y!=13&&puyoType == field.getPuyoType(x, y + 1)) {
								group[x][y+1] = groupnumber;
							}
							if(y>=1&&puyoType == field.getPuyoType(x, y - 1)) {
								group[x][y-1] = groupnumber;
							}
								groupnumber++;
						}
					}
				}
			}

			// Prints the highest row first; labelled cells show their number, other cells the
			// first letter of the puyo type name, and empty cells a dot.
			for(int y = field.getHeight(); y >= 0; y--) {
				for (int x = 0; x < WIDTH; x++) {
					if (field.getPuyoType(x, y) != null) {
						if(group[x][y]!=0) {
							System.out.print(group[x][y]);
						}else{
							System.out.print(field.getPuyoType(x, y).toString().substring(0,1));
						}
					} else {
						System.out.print(".");
					}
				}

				System.out.println();
			}
		}


		/**
		 * Counts the orthogonal neighbours whose type equals puyoType, giving 0 to 4.
		 */
		private int getNeighborPuyoNum(Field field, int x,int y , PuyoType puyoType){
			int count = 0;
			if(x!=WIDTH&&puyoType == field.getPuyoType(x + 1, y)) {
				count++;
			}if(x!=0&&puyoType == field.getPuyoType(x - 1, y)) {
				count++;
			}if(y!=13&&puyoType == field.getPuyoType(x, y + 1)) {
				count++;
			}if(y!=0&&puyoType == field.getPuyoType(x, y - 1)) {
				count++;
			}
				return count;
		}



		//置けるかどうか（デッドライン付近は置かない）
		
		private boolean isEnable(Field field, PuyoDirection dir, int i) {
			// Beyond the field's own check, this refuses any placement whose affected columns
			// already reach two below the dead line.
			if (!field.isEnable(dir, i)) {
				return false;
			}

			if (dir == PuyoDirection.DOWN || dir == PuyoDirection.UP) {
				if (field.getTop(i) >= field.getDeadLine() - 2) {		//追加ルール上死にます
					return false;
				}
			} else if (dir == PuyoDirection.RIGHT) {
				// A horizontal pair occupies two columns, so RIGHT also checks column i+1 and LEFT
				// checks column i-1.
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i + 1) >= field.getDeadLine() - 2) {//追加ルール上死にます
					return false;
				}
			} else if (dir == PuyoDirection.LEFT) {
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i - 1) >= field.getDeadLine() - 2) {//追加ルール上死にます
					return false;
				}
			}
			return true;
		}

		/**
		 * Totals getTop(i)+1 over the columns, e.g. a column whose top index is 3 contributes 4
		 * puyo.
		 */
		int getPuyoNum(Field field){
			int num = 0;
			for(int i = 0; i < WIDTH; i++) {
				num += field.getTop(i) + 1;
			}
			return num;
		}



		//同じ色が隣り合うように積むアクション--------------------
		Action neighborAction(){
			Action action = null;
			int maxNeighborPuyo = 0;

			for(int i=0;i<field.getWidth();i++){

				for(PuyoDirection dir:PuyoDirection.values()){
					if(isEnable(field, dir,i)==true) {
						int firstNeighbor = 0;
						int secondNeighbor = 0;
						PuyoType firstPuyo = puyo1.getPuyoType(PuyoNumber.FIRST);
						PuyoType secondPuyo = puyo1.getPuyoType(PuyoNumber.SECOND);
						// When the pair points DOWN the first puyo lands at top+2 with the second
						// beneath it; otherwise the first lands at top+1 and the second above it
						// or beside it.
						int y;

						//1つ目のぷよの周り
						if(dir==PuyoDirection.DOWN){
							y = field.getTop(i)+2;
							firstNeighbor = getNeighborPuyoNum(field, i, y, firstPuyo);
						}else{
							y = field.getTop(i)+1;
							firstNeighbor = getNeighborPuyoNum(field, i, y, firstPuyo);
						}

						//2つ目のぷよの周り
						if(dir==PuyoDirection.DOWN){
							y = field.getTop(i)+1;
							secondNeighbor = getNeighborPuyoNum(field, i, y, secondPuyo);
						}else if(dir==PuyoDirection.UP){
							y = field.getTop(i)+2;
							secondNeighbor = getNeighborPuyoNum(field, i, y, secondPuyo);
						}else if(dir==PuyoDirection.RIGHT){
							y = field.getTop(i)+1;
							secondNeighbor = getNeighborPuyoNum(field, i + 1, y, secondPuyo);
						}else if(dir==PuyoDirection.LEFT){
							y = field.getTop(i)+1;
							secondNeighbor = getNeighborPuyoNum(field, i - 1, y, secondPuyo);
						}
						int hyoka = secondNeighbor +firstNeighbor;
						// A cell with three matching neighbours would complete a group of four and
						// vanish, so such placements are skipped.
						if(secondNeighbor<3&&firstNeighbor<3){

							// The strict comparison keeps the earliest column and direction on
							// ties; e.g. neighbour counts of 1 and 1 give 2 and replace a best of
							// 1.
							if(maxNeighborPuyo < hyoka) {
							puyo1.setDirection(dir);

							Field nextField = field.getNextField(puyo1, i);    //次のフィールド生成（ぷよセットの置き方と列をもとに）
							int nowPuyoNum = getPuyoNum(field);
							int nextPuyoNum = getPuyoNum(nextField);
							// The piece count must grow by at least two, which shows in the
							// simulation that nothing vanished.
							if(nowPuyoNum+2<=nextPuyoNum) {                     //置いた2つが消えずに残ればok
								maxNeighborPuyo = hyoka;
								action = new Action(dir, i);
							}
						}
					}
				}
			}
			}
				return action;
		}

		Action getDefaultAction(){
			// Scores each legal placement by the empty cells around its two landing spots and
			// keeps the most open one; since the best starts at 0, a placement with no empty
			// neighbours is never picked.
			Action action = null;
			int maxNeighborPuyo = 0;

			for(int i=0;i<field.getWidth();i++){

				for(PuyoDirection dir:PuyoDirection.values()){
					if(isEnable(field, dir,i)==true) {
						int firstNeighbor = 0;
						int secondNeighbor = 0;
						int y;

						//1つ目のぷよの周り
						if(dir==PuyoDirection.DOWN){
							y = field.getTop(i)+2;
							firstNeighbor = getRoundBrankNum(i, y);
						}else{
							y = field.getTop(i)+1;
							firstNeighbor = getRoundBrankNum(i, y);
						}

						//2つ目のぷよの周り
						if(dir==PuyoDirection.DOWN){
							y = field.getTop(i)+1;
							secondNeighbor = getRoundBrankNum(i, y);
						}else if(dir==PuyoDirection.UP){
							y = field.getTop(i)+2;
							secondNeighbor = getRoundBrankNum(i, y);
						}else if(dir==PuyoDirection.RIGHT){
							y = field.getTop(i)+1;
							secondNeighbor = getRoundBrankNum(i + 1, y);
						}else if(dir==PuyoDirection.LEFT){
							y = field.getTop(i)+1;
							secondNeighbor = getRoundBrankNum(i - 1, y);
						}
						int hyoka = secondNeighbor +firstNeighbor;


						if(maxNeighborPuyo < hyoka){
							maxNeighborPuyo = hyoka;
							action = new Action(dir, i);
						}
					}
				}
			}
			return action;
		}

		private int getRoundBrankNum(int x,int y){
			// Reads the stored field rather than a parameter, so it always counts empty cells on
			// the current board.
			int count = 0;
			if(x!=WIDTH&&field.getPuyoType(x + 1, y)==null) {
				count++;
			}if(x!=0&&field.getPuyoType(x - 1, y) == null) {
				count++;
			}if(y!=13&&field.getPuyoType(x, y + 1) == null) {
				count++;
			}if(y!=0&&field.getPuyoType(x, y - 1) == null) {
				count++;
			}
			return count;
		}


		
		public  void printField(Field field){

			// Uses the same layout as printgroup, without group labels.
			for(int y = field.getHeight(); y >= 0; y--) {
				for (int x = 0; x < WIDTH; x++) {
					if (field.getPuyoType(x, y) != null) {
						System.out.print(field.getPuyoType(x, y).toString().substring(0,1));
					} else {
						System.out.print(".");
					}
				}

				System.out.println();
			}
		}		
		

		public static void main(String[] args) {
			// Starts a game with only this player.
			AbstractPlayer player = new AichiPlayer03();
			PuyoPuyo puyopuyo = new PuyoPuyo(player);
			puyopuyo.puyoPuyo();
		}
}
