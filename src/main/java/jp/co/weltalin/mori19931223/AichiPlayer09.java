/*
 * Chooses each drop in a Puyo Puyo game by trying every column and direction for the current, next
 * and next-next pieces, for this player and for the opponent. doMyTurn refreshes the shared board,
 * field, piece and ojama members through getInfo, then Tansa simulates each placement on a private
 * 6 by 14 PuyoType grid through investigateField. investigateField labels colour groups and either
 * plays out the whole chain or scores how close the grid is to one. FinalHyouka picks among the
 * best candidate per depth using VanishFlag and SousaiFlag, which keep their values between turns
 * so that a plan to pop one or two turns later is followed up. The returned Action carries the
 * first piece's column and direction even when the planned chain fires on a later piece.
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

public class AichiPlayer09 extends AbstractSamplePlayer {

	/**
	 * Column count. Rows are fixed at 14 everywhere, so every grid is WIDTH by 14, and the loops
	 * bounded by 84 cover the most group labels such a grid can hold.
	 */
	private final int WIDTH = 6;

	/**
	 * Refreshed by getInfo at the start of every doMyTurn. Tansa and the isEnable overload without
	 * a field parameter read these members, so getInfo must run before the search.
	 */
	Board board;
	Board enemyboard;
	Puyo puyo1, puyo2, puyo3;
	Puyo enemyPuyo1, enemyPuyo2, enemyPuyo3;
	Field field, enemyField;
	int ojamaSum;
	List<Integer> ojamaList;
	
	/**
	 * Raised once per turn whose search took 1000 ms or more; read back only through
	 * gettimeoutNum.
	 */
	int timeoutNum = 0;
	
	/**
	 * SousaiFlag counts down the same way for a planned offset of incoming ojama. FinalHyouka
	 * reads and rewrites both flags, and they carry over from turn to turn.
	 */
	int VanishFlag,SousaiFlag, OiuchiFlag;	//0ターンたってもおじゃまの飛んでこない状態:Vanishflag=0 1ターン後に飛んでくる状態:Vanishflag=1 2ターン後に飛んでくる状態:Vanishflag=2

	@Override
	public void initialize() {
		// Clears the multi-turn plans so a new game starts with neither an attack nor an offset
		// pending.
		VanishFlag = 0;
		SousaiFlag = 0;
		OiuchiFlag = 0;
	}

	@Override
	public Action doMyTurn() {
		getInfo();

		Action action = null;

		long start = System.currentTimeMillis();

		TansaResult06 result = Tansa();

		long end = System.currentTimeMillis();
		if (end - start >= 1000) {
			timeoutNum++;
		}

		// Tansa returns null when FinalHyouka neither continues nor starts a sequence and finds no
		// non-chaining candidate at any depth; the move then falls back to a fixed LEFT drop in
		// column 3.
		if (result == null) {
			action = new Action(Puyo.PuyoDirection.LEFT, 3);
			System.out.println("Null Action");
		} else {
			// allgoodx and allgooddir hold the first piece's move even for plans found at depth
			// two or three, because Tansa overwrites x and dir with i1 and dir1 at every depth.
			action = new Action(result.allgooddir, result.allgoodx);
		}

		return action;

	}

	public int gettimeoutNum() {
		return timeoutNum;
	}

	void getInfo() {
		// フィールド情報の取得
		board = getMyBoard();
		field = board.getField();

		// ぷよの取得
		puyo1 = board.getCurrentPuyo();
		puyo2 = board.getNextPuyo();
		puyo3 = board.getNextNextPuyo();

		// おじゃまの取得
		ojamaSum = board.getTotalNumberOfOjama();
		ojamaList = board.getNumbersOfOjamaList();

		// If reading the opponent's board throws, the opponent search runs on this player's own
		// board and pieces, so enemygoodhyouka then mirrors our own best chain.
		try {
			enemyboard = getEnemyBoard();
			enemyField = enemyboard.getField();
			enemyPuyo1 = enemyboard.getCurrentPuyo();
			enemyPuyo2 = enemyboard.getNextPuyo();
			enemyPuyo3 = enemyboard.getNextNextPuyo();

		} catch (Exception e) {
			enemyboard = board;
			enemyField = field;
			enemyPuyo1 = board.getCurrentPuyo();
			enemyPuyo2 = board.getNextPuyo();
			enemyPuyo3 = board.getNextNextPuyo();
		}
	}


	private TansaResult06 Tansa() {

		// Chaining candidates are ranked by ojama sent and start at -1, so even a chain worth 0
		// ojama is kept. Non-chaining ones are ranked by NotVanishHyouka and start at the minimum,
		// so the first legal placement is always kept. With <= a tie replaces the earlier
		// candidate, so the last one in scan order wins.
		int GoodScore1_NotVanish = Integer.MIN_VALUE;
		int GoodScore1_Vanish = -1;
		int GoodScore2_NotVanish = Integer.MIN_VALUE;
		int GoodScore2_Vanish = -1;
		int GoodScore3_NotVanish = Integer.MIN_VALUE;
		int GoodScore3_Vanish = -1;

		HyokaList05 goodhyouka1_NotVanish = null;
		HyokaList05 goodhyouka1_Vanish = null;
		HyokaList05 goodhyouka2_NotVanish = null;
		HyokaList05 goodhyouka2_Vanish = null;
		HyokaList05 goodhyouka3_NotVanish = null;
		HyokaList05 goodhyouka3_Vanish = null;

		// 自分の考察
		for (int i1 = 0; i1 < WIDTH; i1++) {// i1：落とす列
			for (PuyoDirection dir1 : PuyoDirection.values()) {// 方向の列挙

				if (isEnable(dir1, i1)) {// 有効ならtrue

					// setDirection mutates the shared puyo1 object before it is simulated here and
					// passed to getNextField below, so during this iteration it stays at dir1.
					puyo1.setDirection(dir1);
					HyokaList05 hyouka1 = investigateField(field, puyo1, i1, dir1);
					// x and dir record the move that produced this candidate.
					hyouka1.x = i1;
					hyouka1.dir = dir1;
					if (hyouka1.isVanish) {
						int score1 = hyouka1.ojama;
						if (GoodScore1_Vanish <= score1) {
							GoodScore1_Vanish = score1;
							goodhyouka1_Vanish = hyouka1;
						}
					} else {
						int score1 = NotVanishHyouka(hyouka1);
						if (GoodScore1_NotVanish <= score1) {
							GoodScore1_NotVanish = score1;
							goodhyouka1_NotVanish = hyouka1;
						}
					}



					for (int i2 = 0; i2 < WIDTH; i2 ++) {
						for (PuyoDirection dir2 : PuyoDirection.values()) {
							// The board after the first piece lands at i1; it is rebuilt on every
							// dir2 iteration.
							Field next2Field = field.getNextField(puyo1, i1);

							if (isEnable(next2Field, dir2, i2)) {
								puyo2.setDirection(dir2);
								HyokaList05 hyouka2 = investigateField(next2Field, puyo2, i2,	dir2);
								// Stores the first piece's move rather than i2 and dir2, since
								// only the current piece's move can be sent; the second piece's
								// placement serves only for scoring.
								hyouka2.x = i1;
								hyouka2.dir = dir1;

								if (hyouka2.isVanish) {
									int score2 = hyouka2.ojama;
									if (GoodScore2_Vanish <= score2) {
										GoodScore2_Vanish = score2;
										goodhyouka2_Vanish = hyouka2;
									}
								} else {
									int score2 = NotVanishHyouka(hyouka2);
									if (GoodScore2_NotVanish <= score2) {
										GoodScore2_NotVanish = score2;
										goodhyouka2_NotVanish = hyouka2;
									}
								}

								



								for (int i31 = 0; i31 < WIDTH; i31 ++) {// i31：落とす列
									for (PuyoDirection dir3 : PuyoDirection.values()) {
										Field next3Field = next2Field.getNextField(puyo2, i2);

										if (isEnable(next3Field, dir3, i31)) {
											puyo3.setDirection(dir3);
											HyokaList05 hyouka3 = investigateField(next3Field, puyo3, i31, dir3);
											// A depth-three candidate likewise records the first
											// ply's column and direction.
											hyouka3.x = i1;
											hyouka3.dir = dir1;

											if (hyouka3.isVanish) {
												int score3 = hyouka3.ojama;
												if (GoodScore3_Vanish <= score3) {
													GoodScore3_Vanish = score3;
													goodhyouka3_Vanish = hyouka3;
												}
											} else {
												int score3 = NotVanishHyouka(hyouka3);
												if (GoodScore3_NotVanish <= score3) {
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


		// 相手の考察
		HyokaList05 enemygoodhyouka = new HyokaList05();
		// Starts at 0 with a strict >, so a chain worth no ojama never replaces the empty
		// HyokaList05. Unlike the own search, one maximum is kept over all three depths rather
		// than one per depth.
		int MaxEnemyOjama = 0;
		for (int i1 = 0; i1 < WIDTH; i1++) {
			for (PuyoDirection dir1 : PuyoDirection.values()) {
				// Here the direction is set before the legality check, so each enemy piece already
				// points at the tried direction when isEnable and getNextField see it.
				enemyPuyo1.setDirection(dir1);
				if (isEnable(enemyField, dir1, i1)) {
					HyokaList05 enehyouka1 = investigateField(enemyField,	enemyPuyo1, i1, dir1);
					if (enehyouka1.ojama > MaxEnemyOjama) {
						enemygoodhyouka = enehyouka1;
						MaxEnemyOjama = enehyouka1.ojama;
					}

					for (int i2 = 0; i2 < WIDTH; i2++) {
						for (PuyoDirection dir2 : PuyoDirection.values()) {
							enemyPuyo2.setDirection(dir2);
							Field enemy2Field = enemyField.getNextField(enemyPuyo1, i1);// Puyo1のぷよが入った後のフィールド
							if (isEnable(enemy2Field,dir2,i2)) {
								HyokaList05 enehyouka2 = investigateField(enemy2Field,enemyPuyo2, i2, dir2);
								if (enehyouka2.ojama > MaxEnemyOjama) {
									enemygoodhyouka = enehyouka2;
									MaxEnemyOjama = enehyouka2.ojama;
								}

								for (int i31 = 0; i31 < WIDTH; i31 ++) {// i31：落とす列
									for (PuyoDirection dir3 : PuyoDirection.values()) {
										enemyPuyo3.setDirection(dir3);
										
										Field enemy3Field = enemy2Field.getNextField(enemyPuyo2, i2);// Puyo2のぷよが入った後のフィールド
										if (isEnable(enemy3Field, dir3, i31)) {
											HyokaList05 enehyouka3 = investigateField(enemy3Field,	enemyPuyo3, i31, dir3);
											if (enehyouka3.ojama > MaxEnemyOjama) {
												enemygoodhyouka = enehyouka3;
												MaxEnemyOjama = enehyouka3.ojama;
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
		// Sets the reported ojama to the overall maximum, including when no enemy chain exists and
		// the empty object was kept.
		enemygoodhyouka.ojama = MaxEnemyOjama;

		TansaResult06 result = FinalHyouka(goodhyouka1_NotVanish,	goodhyouka1_Vanish, goodhyouka2_NotVanish, goodhyouka2_Vanish, goodhyouka3_NotVanish, goodhyouka3_Vanish,enemygoodhyouka);

		if (result == null) {
			return null;
		}



		// Logs only when the chosen candidate itself pops, giving its turn delay and ojama count.
		if (result.isvanish) {
			System.out.println(result.ChooseTurn + "ターン後に");
			System.out.println(result.goodhyouka.ojama + "個のおじゃまを降らせます");
		}

		return result;

	}

	/**
	 * Places one piece on a copy of the field. MaxHeight is taken from the field before the drop.
	 * If any group of four exists, the chain is played out and the ojama sent, the final grid and
	 * the ojama cells cleared are stored. Otherwise the grid stays as dropped and is scored by
	 * ifHakka and findConnection, which expect a grid with no group of four.
	 */
	private HyokaList05 investigateField(Field field, Puyo fallPuyo, int fallx, PuyoDirection dir) {
		HyokaList05 hyouka = new HyokaList05();
		PuyoType[][] PuyoField = makePuyoField(field, fallPuyo, fallx, dir);

		int[][] rensaMat = getrensafield(PuyoField);
		hyouka.MaxHeight = getMaxHeight(field);
		hyouka.isVanish = find4Puyo(rensaMat, PuyoField);

		if (hyouka.isVanish) {
			RensaList list = RensaPuyo(PuyoField);
			rensaMat = getrensafield(list.PuyoList);
			hyouka.ojama = list.ojama;
			hyouka.afterPuyoField = list.PuyoList;
			hyouka.vanishOjama = list.vanishOjama;

		} else {
			hyouka.ojama = 0;// おじゃまは落とせない
			hyouka.afterPuyoField = PuyoField;
			hyouka.RensaPuyoNum = ifHakka(rensaMat, PuyoField);
			hyouka.connection = findConnection(rensaMat);
		}
		return hyouka;
	}

	/**
	 * Copies the field and writes the two cells of the piece directly, treating getTop(x)+1 as the
	 * first free row. Example: DOWN in column 2 with getTop(2) equal to 4 puts SECOND at row 5 and
	 * FIRST at row 6. UP swaps them. RIGHT and LEFT put SECOND on top of the column to the right
	 * or left and FIRST on top of fallx.
	 */
	private PuyoType[][] makePuyoField(Field field, Puyo fallPuyo, int fallx, PuyoDirection dir) {
		// 添字は[x][y]。(0,0)が左下

		PuyoType[][] PuyoField = new PuyoType[WIDTH][14];
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				PuyoField[x][y] = field.getPuyoType(x, y);
			}
		}

		if (dir == PuyoDirection.DOWN) {
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 2] = fallPuyo.getPuyoType(PuyoNumber.FIRST);

		} else if (dir == PuyoDirection.UP) {
			PuyoField[fallx][field.getTop(fallx) + 2] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);

		} else if (dir == PuyoDirection.RIGHT) {
			PuyoField[fallx + 1][field.getTop(fallx + 1) + 1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);

		} else if (dir == PuyoDirection.LEFT) {
			PuyoField[fallx - 1][field.getTop(fallx - 1) + 1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
		}

		return PuyoField;
	}

	/**
	 * Highest getTop over the six columns. Because it starts at 0, it returns 0 whenever no top is
	 * above row 0.
	 */
	private int getMaxHeight(Field field) {
		int max = 0;
		for (int i = 0; i < WIDTH; i++) {
			if (field.getTop(i) > max) {
				max = field.getTop(i);
			}
		}
		return max;

	}

	/**
	 * Scores a grid that does not pop by the most puyos that would vanish if one ready group were
	 * completed. makeHakkaField numbers each such group 1 to HakkaNum, the first loop finds
	 * HakkaNum, and makeifrensa is tried for each number. Example: if clearing group 2 removes its
	 * 3 cells and the drop then pops a group of 4, that try scores 7.
	 */
	int ifHakka(int[][] rensaMat, PuyoType[][] Puyofield) {
		// 発火点判定
		int rensaPuyoNum = 0;

		int[][] HakkaField = makeHakkaField(rensaMat, Puyofield);

		int HakkaNum = 0;

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (HakkaNum < HakkaField[x][y]) {
					HakkaNum = HakkaField[x][y];
				}
			}
		}

		for (int i = 1; i < HakkaNum + 1; i++) {
			int ifrensa = makeifrensa(HakkaField, Puyofield, i);
			if (rensaPuyoNum < ifrensa) {
				rensaPuyoNum = ifrensa;
			}

		}

		return rensaPuyoNum;

	}

	/**
	 * The first pass collects labels of groups with at least three cells, stopping at the first
	 * label with no cells, since getrensafield numbers groups without gaps. The breaks stop
	 * counting at three, so each label is added once. The second pass keeps only groups with a
	 * cell whose up, down, left or right neighbour inside the grid is empty, and relabels them 1,
	 * 2, 3; all other cells stay 0.
	 */
	int[][] makeHakkaField(int[][] rensaField, PuyoType[][] Puyofield) {
		int[][] HakkaField = new int[WIDTH][14];
		ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();
		boolean isHakkaPoint = true;

		for (int i = 1; i < 84; i++) {
			int nowgroupNum = 0;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaField[x][y] == i) {
						nowgroupNum++;
					}
					if (nowgroupNum == 3) {
						HakkaGroupNum.add(i);
						break;
					}
				}
				if (nowgroupNum == 3) {
					break;
				}
			}
			if (nowgroupNum == 0) {
				break;
			}
		}

		int groupnum = 0;

		for (int j = 0; j < HakkaGroupNum.size(); j++) {
			// Reset per group; the breaks below fire as soon as one empty neighbour is found,
			// which is enough to qualify the group.
			isHakkaPoint = false;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaField[x][y] == HakkaGroupNum.get(j)) {
						int xx0 = x;
						int yy0 = y;
						int xx = xx0 + 1;
						int yy = yy0;
						if (isInMat(xx, yy)) {
							if (Puyofield[xx][yy] == null) {
								isHakkaPoint = true;
								break;
							}
						}

						xx = xx0 - 1;
						yy = yy0;
						if (isInMat(xx, yy)) {
							if (Puyofield[xx][yy] == null) {
								isHakkaPoint = true;
								break;
							}
						}

						xx = xx0;
						yy = yy0 + 1;
						if (isInMat(xx, yy)) {
							if (Puyofield[xx][yy] == null) {
								isHakkaPoint = true;
								break;
							}
						}

						xx = xx0;
						yy = yy0 - 1;
						if (isInMat(xx, yy)) {
							if (Puyofield[xx][yy] == null) {
								isHakkaPoint = true;
								break;
							}
						}
					}

				}

				if (isHakkaPoint) {
					break;
				}
			}
			if (isHakkaPoint) {

				groupnum++;
				for (int x = 0; x < WIDTH; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensaField[x][y] == HakkaGroupNum.get(j)) {
							HakkaField[x][y] = groupnum;
						}
					}
				}

			}

		}

		return HakkaField;
	}

	/**
	 * Removes every cell labelled i from a copy, drops the columns, plays out whatever chain
	 * follows, and returns how many cells were occupied before but are empty after. The count
	 * includes the group itself and any ojama the chain clears.
	 */
	int makeifrensa(int[][] HakkaField, PuyoType[][] Puyofield, int i) {

		int vanishNum = 0;
		ArrayList<int[]> vanishList = new ArrayList<int[]>();

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (HakkaField[x][y] == i) {
					int[] XY = new int[] { x, y };
					vanishList.add(XY);
				}
			}
		}
		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				afterRensaMat[x][y] = Puyofield[x][y];
			}
		}

		afterRensaMat = LoopRensa(afterRensaMat, vanishList);
		// When no group of four results, RensaPuyo makes one pass that removes nothing and returns
		// the grid unchanged, so the count is just the group's size.
		afterRensaMat = RensaPuyo(afterRensaMat).PuyoList;

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (Puyofield[x][y] != null) {
					vanishNum++;
				}
				if (afterRensaMat[x][y] != null) {
					vanishNum--;

				}
			}
		}
		return vanishNum;
	}

	/**
	 * Counts groups by size: index 0 for single puyos, 1 for pairs, 2 for triples. Ojama cells
	 * carry label -1 and are never counted. investigateField calls this only when find4Puyo found
	 * no group of four, since such a group would index past the array.
	 */
	int[] findConnection(int[][] rensaMat) {
		int[] connectionPuyo = new int[3];
		for (int i = 1; i < WIDTH * 14; i++) {
			int groupnum = 0;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaMat[x][y] == i) {
						groupnum++;
					}
				}
			}

			if (groupnum == 0) {
				break;
			}

			connectionPuyo[groupnum - 1]++;
		}

		return connectionPuyo;
	}

	/**
	 * Labels each coloured cell with its connected group number, starting at 1 in scan order,
	 * column by column. Ojama cells get -1 and empty cells 0. Because the labels are consecutive,
	 * loops elsewhere can stop at the first label with no cells.
	 */
	int[][] getrensafield(PuyoType[][] Puyofield) {
		int[][] rensafield = new int[WIDTH][14];
		int groupNum = 0;
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (rensafield[x][y] == 0 && Puyofield[x][y] != null && Puyofield[x][y] != PuyoType.OJAMA_PUYO) {
					groupNum++;
					rensafield[x][y] = groupNum;
					makerensagroup(rensafield, Puyofield, x, y, groupNum);
				} else if (Puyofield[x][y] == PuyoType.OJAMA_PUYO) {
					rensafield[x][y] = -1;
				}
			}
		}
		return rensafield;
	}

	/**
	 * Recursive flood fill from (x, y) over same-type up, down, left and right neighbours that
	 * have no label yet. Each cell is labelled before the recursion, so none is visited twice, and
	 * the depth is bounded by the 84 cells.
	 */
	void makerensagroup(int[][] rensafield, PuyoType[][] Puyofield, int x,int y, int groupnum) {
		PuyoType puyo = Puyofield[x][y];

		int xx = x + 1;
		int yy = y;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy]	&& rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}

		xx = x - 1;
		yy = y;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy]	&& rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}

		xx = x;
		yy = y + 1;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy]	&& rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}

		xx = x;
		yy = y - 1;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy]	&& rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		return;

	}

	/**
	 * Plays out a full chain on a copy of the grid. Each pass labels groups and collects every
	 * cell of each group of four or more, together with the ojama touching them. It then removes
	 * and drops them through LoopRensa and adds that step's ojama from calculateNumberOfOjama,
	 * using the chain count so far. The loop continues while find4Puyo still finds a group of four
	 * after the drop.
	 */
	RensaList RensaPuyo(PuyoType[][] Puyofield) {
		PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				afterRensaMat[x][y] = Puyofield[x][y];
			}
		}

		int vanishOjama = 0;

		int ojama = 0;
		int numberOfErasedPuyo = 0;
		int numberOfChain = 0;
		int numberOfColor = 0;
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();
		boolean isAllClearBonus = false;

		boolean isrensa = true;
		while (isrensa) {
			int[][] rensafield = getrensafield(afterRensaMat);

			// One-element array used as a shared counter; it restarts at 0 on each chain step.
			int[] nowTurnOjama = new int[1];

			ArrayList<int[]> vanishList = new ArrayList<int[]>();

			// グループ数判定
			ArrayList<Integer> rensaGroupNum = new ArrayList<Integer>();
			HashSet<PuyoType> colors = new HashSet<PuyoType>();//消える色

			for (int i = 1; i < 84; i++) {
				int nowgroupNum = 0;
				for (int x = 0; x < WIDTH; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensafield[x][y] == i) {
							nowgroupNum++;
						}
						// Once a label reaches four cells it is recorded and counting stops, so
						// each popping group appears once.
						if (nowgroupNum == 4) {
							rensaGroupNum.add(i);
							break;
						}
					}
					if (nowgroupNum == 4) {
						break;
					}
				}

				if (nowgroupNum == 0) {
					break;
				}
			}

			for (int g = 0; g < rensaGroupNum.size(); g++) {
				// One entry per popping group, holding that group's cell count for the connection
				// bonus.
				numbersOfConnectionList.add(0);//このグループのぷよ数

				for (int x = 0; x < WIDTH; x++) {
					for (int y = 0; y < 14; y++) {

						if (rensafield[x][y] == rensaGroupNum.get(g)) {

							int[] van2 = new int[] { x, y };
							vanishList.add(van2);
							numbersOfConnectionList.set(g, numbersOfConnectionList.get(g) + 1);
							colors.add(afterRensaMat[x][y]);

							// Ojama next to a popping cell is cleared too; an ojama touching
							// several popping cells is added and counted once per contact.
							int xx = x + 1;
							int yy = y;
							if (isInMat(xx, yy)	&& afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = new int[] { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}

							xx = x - 1;
							yy = y;
							if (isInMat(xx, yy)	&& afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = new int[] { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}

							xx = x;
							yy = y + 1;
							if (isInMat(xx, yy)	&& afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = new int[] { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}

							xx = x;
							yy = y - 1;
							if (isInMat(xx, yy)	&& afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = new int[] { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}

						}
					}
				}
			}

			afterRensaMat = LoopRensa(afterRensaMat, vanishList);
			// looprensa後にfalseになる。
			isrensa = find4Puyo(getrensafield(afterRensaMat), afterRensaMat);
			numberOfChain++;
			// Each ojama entry in vanishList also raised nowTurnOjama, so the difference is the
			// number of coloured puyos erased in this step.
			numberOfErasedPuyo = vanishList.size() - nowTurnOjama[0];

			vanishOjama += nowTurnOjama[0];

			// Stays true only when the grid is completely empty after this step.
			isAllClearBonus = true;
			numberOfColor = colors.size();

			for (int i = 0; i < WIDTH; i++) {
				for (int j = 0; j < 14; j++) {
					if (afterRensaMat[i][j] != null) {
						isAllClearBonus = false;
						break;
					}
				}
				if (isAllClearBonus == false) {
					break;
				}
			}

			ojama += calculateNumberOfOjama(numberOfErasedPuyo, numberOfChain,	numberOfColor, numbersOfConnectionList,	isAllClearBonus);
			// The per-step inputs are cleared so the next step is scored on its own; only
			// numberOfChain keeps growing.
			numberOfErasedPuyo = 0;
			numbersOfConnectionList.clear();
			numberOfColor = 0;

		}
		RensaList rensalist = new RensaList();
		rensalist.PuyoList = afterRensaMat;
		rensalist.ojama = ojama;
		rensalist.vanishOjama = vanishOjama;

		return rensalist;
	}

	/**
	 * Returns a copy with the listed cells set to null and each column compacted downward.
	 * Scanning each column from row 13 down means the part above y has no gaps when a hole at y
	 * shifts it down one row and clears row 13. Example: with rows 1 and 2 emptied in a column of
	 * five, old rows 3 and 4 end up in rows 1 and 2. Duplicate entries just null the same cell
	 * again.
	 */
	PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat,ArrayList<int[]> vanishList) {

		PuyoType[][] afterRensa = new PuyoType[WIDTH][14];

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				afterRensa[x][y] = afterRensaMat[x][y];
			}
		}

		for (int i = 0; i < vanishList.size(); i++) {
			int colum = vanishList.get(i)[0];
			int height = vanishList.get(i)[1];
			afterRensa[colum][height] = null;

		}
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 13; y >= 0; y--) {
				if (afterRensa[x][y] == null) {
					for (int i = y; i < 14; i++) {

						if (i + 1 < 14) {
							afterRensa[x][i] = afterRensa[x][i + 1];
						}
					}
					afterRensa[x][13] = null;
				}
			}
		}

		return afterRensa;
	}

	/**
	 * Returns true as soon as any label reaches four cells; the search ends at the first label
	 * with no cells, which marks the end of getrensafield's numbering.
	 */
	boolean find4Puyo(int[][] rensaMat, PuyoType[][] Puyofield) {

		for (int i = 1; i < 84; i++) {

			int nowgroupNum = 0;

			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaMat[x][y] == i) {
						nowgroupNum++;
					}

					if (nowgroupNum == 4) {
						return true;
					}
				}
			}
			if (nowgroupNum == 0) {
				break;
			}

		}
		return false;
	}

	void makevanishgroup(boolean[][] vanishedMat, ArrayList<int[]> vanishList,
			int[][] rensafield, PuyoType[][] afterrensaMat, int x, int y,
			int groupnum, int[] nowTurnOjama) {

		if (groupnum <= 0) {
			return;
		}

		PuyoType puyo = afterrensaMat[x][y];

		int xx = x + 1;
		int yy = y;
		if (isInMat(xx, yy)) {

			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = new int[] { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {

				groupnum--;
				int[] XY = new int[] { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);

			}
		}

		xx = x - 1;
		yy = y;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = new int[] { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {

				groupnum--;
				int[] XY = new int[] { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);

			}
		}

		xx = x;
		yy = y + 1;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = new int[] { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {

				groupnum--;
				int[] XY = new int[] { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);

			}
		}

		xx = x;
		yy = y - 1;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = new int[] { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {
				groupnum--;
				int[] XY = new int[] { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield,
						afterrensaMat, xx, yy, groupnum, nowTurnOjama);

			}
		}

		return;
	}

	/**
	 * Bounds of the 6 by 14 grid, columns 0 to 5 and rows 0 to 13.
	 */
	boolean isInMat(int x, int y) {
		if (x >= 0 && x <= WIDTH - 1 && y >= 0 && y <= 13) {
			return true;
		}
		return false;
	}

	// testField
	public void printField(PuyoType[][] testType) {
		// Prints row 13 first so the output reads top down; each cell shows the first character of
		// its type's name, or a dot when empty.
		for (int y = 13; y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if (testType[x][y] != null) {
					System.out.print(testType[x][y].toString().substring(0, 1));
				} else {
					System.out.print(".");
				}

			}
			System.out.println();
		}
	}

	/**
	 * Same layout for a label grid; ojama cells print as -1 and unlabelled cells as a dot.
	 */
	void printrensa(int[][] rensafield) {
		for (int y = 13; y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if (rensafield[x][y] != 0) {
					System.out.print(rensafield[x][y]);
				} else {
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}

	/**
	 * Pairs weigh 3, triples 7, and each puyo the best completed group would remove also weighs 7;
	 * single puyos add nothing. Example: 2 pairs, 1 triple and RensaPuyoNum 5 give 6 + 7 + 35 =
	 * 48.
	 */
	private int NotVanishHyouka(HyokaList05 myhyouka) {
		int score = 0;

		score += myhyouka.connection[1] * 3
				+ myhyouka.connection[2] * 7 + myhyouka.RensaPuyoNum * 7;
		return score;
	}

	/**
	 * The six candidates share one array: an even index holds the best non-chaining plan, an odd
	 * index the best chaining plan, and index / 2 is how many turns after this one the popping
	 * piece is dropped. The priorities are, in order: continue an offset, continue an attack,
	 * start an offset when over 20 ojama are pending, attack when a chain sends at least 60 and no
	 * fewer than the opponent's best, and otherwise build.
	 */
	private TansaResult06 FinalHyouka(HyokaList05 goodhyouka1_NotVanish,
			HyokaList05 goodhyouka1_Vanish, HyokaList05 goodhyouka2_NotVanish,
			HyokaList05 goodhyouka2_Vanish,
			HyokaList05 goodhyouka3_NotVanish,
			HyokaList05 goodhyouka3_Vanish,
			HyokaList05 enemygoodhyouka) {//0-5を添字として入れる

		HyokaList05[] HyokaListList = new HyokaList05[]{goodhyouka1_NotVanish,goodhyouka1_Vanish,
				goodhyouka2_NotVanish,goodhyouka2_Vanish,
				goodhyouka3_NotVanish,goodhyouka3_Vanish};

		// At 2 a pop one turn ahead is expected now, and a pop this turn is taken if only that
		// exists. A sequence that cannot go on falls through and is dropped below.
		if(SousaiFlag == 2){
			if(HyokaListList[3] != null){
				System.out.println("相殺シーケンス。次のターンで相殺！");
				SousaiFlag = 1;
				return ReturnTansa(HyokaListList[3],1);
			}else if(HyokaListList[1] != null){
				System.out.println("相殺シーケンス。このターンで相殺したい！");
				SousaiFlag = 0;
				return ReturnTansa(HyokaListList[1],0);
			}

		}else if(SousaiFlag == 1){
			if(HyokaListList[1] != null){
				System.out.println("相殺シーケンス。このターンで相殺！");
				SousaiFlag = 0;
				return ReturnTansa(HyokaListList[1],0);
			}
		}
		SousaiFlag = 0;//続けられない相殺シーケンスはやめる

		// Same countdown for an attack, except that a two-turn plan is not cut short to an
		// immediate pop.
		if (VanishFlag == 2) {
			if (HyokaListList[3] != null) {// 1か確認
				System.out.println("攻撃シーケンス。次のターンで攻撃！");
				VanishFlag = 1;
				return ReturnTansa(HyokaListList[3], 1);
			}

		} else if (VanishFlag == 1) {
			if (HyokaListList[1] != null) {// 次に0か確認
				System.out.println("攻撃シーケンス。このターンで攻撃！");
				VanishFlag = 0;
				return ReturnTansa(HyokaListList[1], 0);
			}
		}
		VanishFlag = 0;//続けられない攻撃シーケンスはやめる

		// Tries the latest pop first (index 5, then 3, then 1) and accepts only one that actually
		// sends ojama.
		if(SousaiFlag == 0 && ojamaSum > 20){
			// おじゃまが失点限界近い時は2,1,0の順に相殺を優先
			if (HyokaListList[5] != null) {
				if(HyokaListList[5].ojama > 0){
					System.out.println("相殺シーケンスに入る。次の次のターンで相殺！");
					SousaiFlag = 2;
					return ReturnTansa(HyokaListList[5], 2);
				}
			}
			if(HyokaListList[3] != null){
				if(HyokaListList[3].ojama > 0){
					System.out.println("相殺シーケンスに入る。次のターンで相殺！");
					SousaiFlag = 1;
					return ReturnTansa(HyokaListList[3], 1);
				}
			}
			if(HyokaListList[1] != null){
				if(HyokaListList[1].ojama > 0){
					System.out.println("相殺シーケンスに入る。このターンで相殺！");
					SousaiFlag = 0;
					return ReturnTansa(HyokaListList[1], 0);
				}
			}


		}

		// Finds the largest chaining plan, with <= giving a tie to the deeper plan. If none
		// exists, maxojama stays 0 and the 60 threshold below rejects the attack.
		int maxojama = 0;
		int maxgroup = 0;
		for (int i = 0; i < 3; i++) {
			if (HyokaListList[2 * i + 1] != null) {
				if(maxojama <= HyokaListList[2 * i + 1].ojama){
					maxojama = HyokaListList[2 * i + 1].ojama;
					maxgroup = 2 * i + 1;
				}
			}
		}

		if (maxojama >= enemygoodhyouka.ojama && maxojama >=60) {
			System.out.println("攻撃シーケンスに入る。" + (maxgroup / 2) + "ターン後に攻撃。");
			System.out.println("相手は最大" + enemygoodhyouka.ojama+ "個のおじゃま攻撃できる");
			// maxgroup / 2 maps indices 1, 3 and 5 to a delay of 0, 1 or 2 turns, which becomes
			// the new VanishFlag.
			VanishFlag = (maxgroup / 2);
			return ReturnTansa(HyokaListList[maxgroup], maxgroup / 2);
		} else {
			//守るの1か2か0を選ぶ
			if (HyokaListList[4] != null) {
				System.out.println("今は状況把握。とりあえず貯めよう。");
				return ReturnTansa(HyokaListList[4], 2);
			} else if (HyokaListList[2] != null) {
				System.out.println("今は状況把握。とりあえず貯めよう。");
				return ReturnTansa(HyokaListList[2], 1);
			} else if (HyokaListList[0] != null) {
				System.out.println("今は状況把握。とりあえず貯めよう。");
				return ReturnTansa(HyokaListList[0], 0);
			} else {
				System.out.println("異常。負けそう？");
				return null;
			}
		}
	}

	/**
	 * Packs the candidate's recorded first-piece move, its pop delay and whether it pops.
	 */
	private TansaResult06 ReturnTansa(HyokaList05 hyouka, int turn) {
		TansaResult06 result = new TansaResult06();
		result.allgooddir = hyouka.dir;
		result.allgoodx = hyouka.x;

		result.ChooseTurn = turn;
		result.goodhyouka = hyouka;
		result.isvanish = hyouka.isVanish;
		return result;
	}

	/**
	 * Marks each cell with exactly two same-type neighbours, and those neighbours, with a running
	 * group number, then prints them. Other cells print their type's initial and empty ones a dot.
	 * getNeighborPuyoNum reads the field member set by getInfo, not this parameter.
	 */
	public void printgroup(Field field) {

		int[][] group = new int[WIDTH][14];

		int groupnumber = 1;

		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (group[x][y] == 0 && field.getPuyoType(x, y) != null) {
					PuyoType puyoType = field.getPuyoType(x, y);
					int isGroup = getNeighborPuyoNum(x, y, puyoType);

					if (isGroup == 2) {
						group[x][y] = groupnumber;

						if (x != WIDTH && puyoType == field.getPuyoType(x + 1, y)) {
							group[x + 1][y] = groupnumber;
						}

						if (x >= 1 && puyoType == field.getPuyoType(x - 1, y)) {
							group[x - 1][y] = groupnumber;
						}

						if (y != 13 && puyoType == field.getPuyoType(x, y + 1)) {
							group[x][y + 1] = groupnumber;
						}

						if (y >= 1 && puyoType == field.getPuyoType(x, y - 1)) {
							group[x][y - 1] = groupnumber;
						}
						groupnumber++;
					}
				}
			}
		}

		// Output starts at row getHeight() and goes down to row 0.
		for (int y = field.getHeight(); y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if (field.getPuyoType(x, y) != null) {

					if (group[x][y] != 0) {
						System.out.print(group[x][y]);
					} else {
						System.out.print(field.getPuyoType(x, y).toString()
								.substring(0, 1));
					}
				} else {
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}

	/**
	 * Counts up, down, left and right neighbours of the given type, read from the field member.
	 */
	private int getNeighborPuyoNum(int x, int y, PuyoType puyoType) {

		int count = 0;

		// right
		if (x != WIDTH && puyoType == field.getPuyoType(x + 1, y)) {
			count++;
		}

		// left
		if (x != 0 && puyoType == field.getPuyoType(x - 1, y)) {
			count++;
		}

		// up
		if (y != 13 && puyoType == field.getPuyoType(x, y + 1)) {
			count++;
		}

		// down
		if (y != 0 && puyoType == field.getPuyoType(x, y - 1)) {
			count++;
		}

		return count;

	}

	/**
	 * Accepts a move only if the field allows it and each column the piece lands in has its top
	 * below getDeadLine() - 2. Vertical pieces check column i; RIGHT and LEFT also check i+1 or
	 * i-1. This overload reads the field member and serves the first ply.
	 */
	private boolean isEnable(PuyoDirection dir, int i) {
		if (field.isEnable(dir, i)) {
			if (dir == PuyoDirection.DOWN || dir == PuyoDirection.UP) {
				if (field.getTop(i) >= field.getDeadLine() - 2) {
					return false;
				}
			}

			else if (dir == PuyoDirection.RIGHT) {
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i + 1) >= field.getDeadLine() - 2) {
					return false;
				}
			}

			else if (dir == PuyoDirection.LEFT) {
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i - 1) >= field.getDeadLine() - 2) {
					return false;
				}
			}

		} else {
			return false;
		}

		return true;
	}

	/**
	 * Same rule on a given field; used for the second and third ply and for the whole opponent
	 * search.
	 */
	private boolean isEnable(Field field, PuyoDirection dir, int i) {
		if (field.isEnable(dir, i)) {

			if (dir == PuyoDirection.DOWN || dir == PuyoDirection.UP) {
				if (field.getTop(i) >= field.getDeadLine() - 2) {
					return false;
				}
			}

			else if (dir == PuyoDirection.RIGHT) {
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i + 1) >= field.getDeadLine() - 2) {
					return false;
				}
			}

			else if (dir == PuyoDirection.LEFT) {
				if (field.getTop(i) >= field.getDeadLine() - 2
						|| field.getTop(i - 1) >= field.getDeadLine() - 2) {
					return false;
				}
			}
		}
		else {
			return false;
		}

		return true;
	}

	/**
	 * Sums getTop(i) + 1 over the six columns.
	 */
	int getPuyoNum(Field field) {
		int num = 0;
		for (int i = 0; i < WIDTH; i++) {
			num += field.getTop(i) + 1;
		}
		return num;
	}

	/**
	 * Runs a full game of this player against a Maou opponent.
	 */
	public static void main(String[] args) {
		AbstractPlayer player = new AichiPlayer09();
		AbstractPlayer maou = new Maou("Maou");

		PuyoPuyo puyopuyo = new PuyoPuyo(player, maou);
		puyopuyo.puyoPuyo();
	}

}
