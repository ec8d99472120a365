/*
 * Chooses each move for a six-column falling-block player by searching every legal placement of
 * the current, next and next-next pieces. getInfo must run first, because the search and several
 * helpers read the member board, field and piece fields it fills. For each candidate,
 * investigateField copies the field into a 6×14 type grid and numbers its same-colour groups. If a
 * group of four forms, it plays out the chain and totals the resulting ojama. hyouka turns that
 * evaluation, together with the opponent's unchanged field, into a score, and the best first move
 * found at any depth is returned.
 */
package jp.co.weltalin.mori19931223;

import java.util.ArrayList;
import java.util.HashSet;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Board;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import maou2014.Maou;

import sp.AbstractSamplePlayer;

public class AichiPlayer05 extends AbstractSamplePlayer {
	/**
	 * Column count used by every grid loop; the grids themselves are always 14 rows tall, matching
	 * isInMat's 0..5 by 0..13 bounds.
	 */
	private final int WIDTH = 6;
	Board board;//自分のボード
	Board enemyboard;//敵のボード
	Puyo puyo1;//自分の今のぷよ
	Puyo puyo2;//自分の次のぷよ
	Puyo puyo3;//自分の次々のぷよ
	Puyo enemyPuyo1;//相手の今のぷよ
	Puyo enemyPuyo2;//相手の次のぷよ
	Puyo enemyPuyo3;//相手の次々のぷよ
	Field field;//自分のフィールド
	Field enemyField;//敵のフィールド
	int ojamaSum;//今発生するおじゃま　重み係数に使う
	int nowturnOjama;//今発生しているおじゃま
	int OpicalNum = 0;

	public AichiPlayer05(int i) {
		OpicalNum = i;
	}

	public AichiPlayer05() {

	}

	/**
	 * Falls back to LEFT at column 3 when the search result carries no direction; otherwise plays
	 * the column and direction it chose.
	 */
	@Override
	public Action doMyTurn() {
		getInfo();
		Action action = null;
		TansaResult04 result = Tansa();
		if (result.allgooddir == null) {
			action = new Action(Puyo.PuyoDirection.LEFT,3);
		} else {
			action = new Action(result.allgooddir, result.allgoodx);
		}
		return action;
	}

	/**
	 * Must run before Tansa each turn, since the search reads these fields rather than querying
	 * the board again.
	 */
	void getInfo() {
		board = getMyBoard();
		field = board.getField();
		puyo1 = board.getCurrentPuyo();
		puyo2 = board.getNextPuyo();
		puyo3 = board.getNextNextPuyo();
		ojamaSum = board.getTotalNumberOfOjama();
		// Takes element 1 of the board's ojama list; hyouka compares it against 15 to switch
		// scoring mode.
		nowturnOjama = board.getNumbersOfOjamaList().get(1);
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
	 * Three nested searches over column and direction. Depth 2 and depth 3 scores are credited to
	 * the first move (i1, dir1) that leads to them, so every depth reports a move that can be
	 * played now. Ties go to the later candidate because each comparison uses >=.
	 */
	private TansaResult04 Tansa() {
		int GoodScore1 = Integer.MIN_VALUE;
		int GoodScore2 = Integer.MIN_VALUE;
		int GoodScore3 = Integer.MIN_VALUE;
		int goodx1 = 0;
		Puyo.PuyoDirection gooddir1 = null;
		int goodx2 = 0;
		Puyo.PuyoDirection gooddir2 = null;

		int goodx3 = 0;
		Puyo.PuyoDirection gooddir3 = null;
		Puyo enepuyo = null;
		Puyo.PuyoDirection enedir = null;
		// enepuyo and enedir are both null, so makePuyoField matches no direction branch and the
		// opponent's field is evaluated exactly as it stands.
		HyokaList05 enemyhyouka = investigateField(enemyField, enepuyo, 0, enedir);
		// Same null-direction trick: the unchanged own field is the fallback evaluation if no
		// candidate beats it.
		HyokaList05 goodhyouka1 = investigateField(field, puyo1, 0, null);
		HyokaList05 goodhyouka2 = goodhyouka1;
		HyokaList05 goodhyouka3 = goodhyouka1;

		long start = System.currentTimeMillis();

		for (int i1 = 0; i1 < WIDTH; i1++) {
			for (Puyo.PuyoDirection dir1 : Puyo.PuyoDirection.values()) {
				if (isEnable(dir1, i1)) {
					// The direction is set on the piece itself because getNextField below reads it
					// to drop puyo1 in the dir1 orientation.
					puyo1.setDirection(dir1);
					HyokaList05 hyouka = investigateField(field, puyo1, i1, dir1);
					int score1 = hyouka(hyouka, enemyhyouka, 1);
					if (score1 >= GoodScore1) {
						GoodScore1 = score1;
						goodx1 = i1;
						gooddir1 = dir1;
						goodhyouka1 = hyouka;
					}

					for (int i2 = 0; i2 < WIDTH; i2++) {
						for (Puyo.PuyoDirection dir2 : Puyo.PuyoDirection.values()) {
							// Built inside the dir2 loop, so the same next field is recomputed for
							// each direction; puyo1 still holds dir1 at this point.
							Field next2Field = field.getNextField(puyo1, i1);
							if (isEnable(next2Field, dir2, i2)) {
								puyo2.setDirection(dir2);
								HyokaList05 hyouka2 = investigateField(next2Field, puyo2, i2, dir2);
								int score2 = hyouka(hyouka2, enemyhyouka, 2);
								if (score2 >= GoodScore2) {
									GoodScore2 = score2;
									// Stores i1 and dir1, not i2 and dir2, so a strong follow-up
									// is attributed to the first placement that enables it.
									goodx2 = i1;
									gooddir2 = dir1;
									goodhyouka2 = hyouka2;
								}

								for (int i3 = 0; i3 < WIDTH; i3++) {
									for (Puyo.PuyoDirection dir3 : Puyo.PuyoDirection.values()) {
										// puyo2's direction is dir2 here, set just above, so the
										// depth 3 field reflects both earlier drops.
										Field next3Field = next2Field.getNextField(puyo2, i2);
										if (isEnable(next3Field, dir3, i3)) {
											puyo3.setDirection(dir3);
											HyokaList05 hyouka3 = investigateField(next3Field, puyo3, i3, dir3);
											int score3 = hyouka(hyouka3, enemyhyouka, 3);
											if (score3 >= GoodScore3) {
												GoodScore3 = score3;
												goodx3 = i1;
												gooddir3 = dir1;
												goodhyouka3 = hyouka3;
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

		long end = System.currentTimeMillis();
		System.out.println("time=" + (end - start));

		TansaResult04 result = new TansaResult04();
		result.goodx1 = goodx1;
		result.gooddir1 = gooddir1;
		result.goodScore1 = GoodScore1;
		result.goodx2 = goodx2;
		result.gooddir2 = gooddir2;
		result.goodScore2 = GoodScore2;
		result.goodx3 = goodx3;
		result.gooddir3 = gooddir3;
		result.goodScore3 = GoodScore3;
		result.whenVanish = 0;
		result.calcMaxScore();

		// AllGoodScore is matched against depths 1, 2, 3 in that order, so on equal scores the
		// shallowest depth supplies goodhyouka and whenVanish.
		if (result.AllGoodScore == GoodScore1) {
			result.isvanish = goodhyouka1.isVanish;
			result.goodhyouka = goodhyouka1;
			if (result.isvanish) {
				result.whenVanish = 1;
			}
		} else if (result.AllGoodScore == GoodScore2) {
			result.isvanish = goodhyouka2.isVanish;
			result.goodhyouka = goodhyouka2;
			if (result.isvanish) {
				result.whenVanish = 2;
			}
		} else if (result.AllGoodScore == GoodScore3) {
			result.isvanish = goodhyouka3.isVanish;
			result.goodhyouka = goodhyouka3;
			if (result.isvanish) {
				result.whenVanish = 3;
			}
		}

		return result;
	}

	/**
	 * Gives every cell a group label, then splits on whether a group of four exists. When one
	 * does, the chain is resolved first, so the connection counts and trigger estimate describe
	 * the field left after the chain.
	 */
	private HyokaList05 investigateField(Field field, Puyo fallPuyo, int fallx, Puyo.PuyoDirection dir) {
		HyokaList05 hyouka = new HyokaList05();
		PuyoType[][] PuyoField = makePuyoField(field, fallPuyo, fallx, dir);

		int[][] rensaMat = getrensafield(PuyoField);
		hyouka.MaxHeight = getMaxHeight(field);

		hyouka.isVanish = find4Puyo(rensaMat, PuyoField);

		//連鎖する場合
		if (hyouka.isVanish) {
			// The chain replaces the labels, so findConnection never sees a group of four or more:
			// that group has already vanished.
			RensaList list = RensaPuyo(PuyoField);
			rensaMat = getrensafield(list.PuyoList);
			hyouka.ojama = list.ojama;
			hyouka.afterPuyoField = list.PuyoList;
			hyouka.vanishOjama = list.vanishOjama;
			hyouka.RensaPuyoNum = ifHakka(rensaMat, list.PuyoList);
			hyouka.connection = findConnection(rensaMat);
		} else {
			hyouka.ojama = 0;
			hyouka.afterPuyoField = PuyoField;
			hyouka.RensaPuyoNum = ifHakka(rensaMat, PuyoField);
			hyouka.connection = findConnection(rensaMat);
		}

		return hyouka;
	}

	/**
	 * Copies the field and writes the falling pair one row above each column top, getTop(x)+1.
	 * Example: getTop(2)=4 with UP puts FIRST at row 5 and SECOND at row 6, while DOWN swaps them.
	 * For RIGHT and LEFT each half lands on its own column's top, so horizontal halves fall
	 * independently. A null dir places nothing.
	 */
	private PuyoType[][] makePuyoField(Field field, Puyo fallPuyo, int fallx, Puyo.PuyoDirection dir) {
		PuyoType[][] PuyoField = new PuyoType[WIDTH][14];
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				PuyoField[x][y] = field.getPuyoType(x, y);
			}
		}
		if (dir == Puyo.PuyoDirection.DOWN) {
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 2] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		} else if (dir == Puyo.PuyoDirection.UP) {
			PuyoField[fallx][field.getTop(fallx) + 2] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		} else if (dir == Puyo.PuyoDirection.RIGHT) {
			PuyoField[fallx + 1][field.getTop(fallx + 1) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		} else if (dir == Puyo.PuyoDirection.LEFT) {
			PuyoField[fallx - 1][field.getTop(fallx - 1) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			PuyoField[fallx][field.getTop(fallx) + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		}
		return PuyoField;
	}

	/**
	 * Starts at 0, so a column whose getTop is negative never raises the result.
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
	 * Counts groups by size into slots 0..2 for sizes 1, 2 and 3. Example: groups of sizes 2, 2
	 * and 3 give {0, 2, 1}. Labels are consecutive from 1, so the first missing label ends the
	 * scan.
	 */
	int[] findConnection(int[][] rensaMat) {
		int[] connectionPuyo = new int[3];
		for (int i = 1; i < 84; i++) {
			int groupnum = 0;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaMat[x][y] == i) {
						groupnum++;
					}
				}
			}
			if (groupnum == 0) {
				return connectionPuyo;
			} else {
				connectionPuyo[groupnum - 1]++;
			}
		}
		return connectionPuyo;
	}

	/**
	 * Returns the largest number of puyo cleared by any single trigger candidate from
	 * makeHakkaField; it returns 0 when there are no candidates.
	 */
	int ifHakka(int[][] rensaMat, PuyoType[][] Puyofield) {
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
	 * Candidates are groups of at least three whose members touch an empty cell orthogonally. Each
	 * such group is renumbered 1..k in the returned matrix, and every other cell stays 0.
	 */
	int[][] makeHakkaField(int[][] rensaField, PuyoType[][] Puyofield) {
		int[][] HakkaField = new int[WIDTH][14];
		//発火点の列
		ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();
		for (int i = 1; i < 84; i++) {
			int nowgroupNum = 0;
			top: for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaField[x][y] == i)
						nowgroupNum++;
					// Counting stops at three, so this only proves the group has three or more
					// members, not its exact size.
					if (nowgroupNum == 3) {
						HakkaGroupNum.add(i);
						break top;
					}
				}

			}

			// Labels from getrensafield are consecutive, so the first label with no cells means no
			// later label exists.
			if (nowgroupNum == 0)
				break;
		}
		int groupnum = 0;
		for (int j = 0; j < HakkaGroupNum.size(); j++) {
			boolean isHakkaPoint = false;
			int xx, yy;
			top: for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaField[x][y] == HakkaGroupNum.get(j)) {
						xx = x + 1;
						yy = y;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break top;
						}
						xx = x - 1;
						yy = y;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break top;
						}
						xx = x;
						yy = y + 1;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break top;
						}
						xx = x;
						yy = y - 1;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break top;
						}
					}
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
	 * Simulates firing candidate i: its cells are removed, columns settle, then any chain plays
	 * out. The result is the drop in occupied cells, which includes the candidate group itself and
	 * any ojama cleared along the way.
	 */
	int makeifrensa(int[][] HakkaField, PuyoType[][] Puyofield, int i) {
		int vanishNum = 0;
		ArrayList<int[]> vanishList = new ArrayList<int[]>();
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (HakkaField[x][y] == i) {
					int[] XY = { x, y };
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

	//ぷよグループに番号つける
	//おじゃまはグループに入れない-1にする
	int[][] getrensafield(PuyoType[][] Puyofield) {
		int rensafield[][] = new int[WIDTH][14];
		int groupNum = 0;
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if ((rensafield[x][y] == 0) && (Puyofield[x][y] != null) && (Puyofield[x][y] != PuyoType.OJAMA_PUYO)) {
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
	 * Recursive flood fill over the four orthogonal neighbours. A neighbour joins only while still
	 * 0, which stops revisits; recursion depth is bounded by the group size, at most 84 cells.
	 */
	void makerensagroup(int[][] rensafield, PuyoType[][] Puyofield, int x, int y, int groupnum) {
		//rensafield初期値 0で初期化
		PuyoType puyo = Puyofield[x][y];
		int xx, yy;
		xx = x + 1;
		yy = y;
		if (isInMat(xx, yy) && (puyo == Puyofield[xx][yy]) && (rensafield[xx][yy] == 0)) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x - 1;
		yy = y;
		if (isInMat(xx, yy) && (puyo == Puyofield[xx][yy]) && (rensafield[xx][yy] == 0)) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x;
		yy = y + 1;
		if (isInMat(xx, yy) && (puyo == Puyofield[xx][yy]) && (rensafield[xx][yy] == 0)) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x;
		yy = y - 1;
		if (isInMat(xx, yy) && (puyo == Puyofield[xx][yy]) && (rensafield[xx][yy] == 0)) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
	}

	/**
	 * Works on a copy, so the caller's grid is untouched. Each loop pass is one chain step: find
	 * groups of four or more, collect them and adjacent ojama, clear them, settle, and repeat
	 * while a group of four remains.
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
		// Filled in group order: each entry is one vanishing group's size, and it is cleared after
		// every step.
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>(); //この配列における各要素について、それは連結数が要素Kである消滅グループの数を表す。Kは要素のインデックス番号とする。
		boolean isAllClearBonus = false; ///全消しかどうか
		boolean isrensa = true;
		while (isrensa) {
			int[][] rensafield = getrensafield(afterRensaMat);
			int[] nowTurnOjama = new int[1];
			ArrayList<int[]> vanishList = new ArrayList<int[]>();
			//とりあえずありそうな連鎖グループを検索　おじゃまを連鎖グループからはじいていることに注意

			ArrayList<Integer> rensaGroupNum = new ArrayList<Integer>();
			HashSet<PuyoType> colors = new HashSet<PuyoType>();//消える色
			for (int i = 1; i < 84; i++) {
				int nowgroupNum = 0;
				top: for (int x = 0; x < WIDTH; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensafield[x][y] == i)
							nowgroupNum++;
						// Reaching four proves the group vanishes; the group's full membership is
						// gathered in the next loop.
						if (nowgroupNum == 4) {
							rensaGroupNum.add(i);
							break top;
						}
					}

				}

				if (nowgroupNum == 0)
					break;
			}

			for (int g = 0; g < rensaGroupNum.size(); g++) {
				numbersOfConnectionList.add(0);//このグループのぷよ数
				int xx, yy;
				for (int x = 0; x < WIDTH; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensafield[x][y] == rensaGroupNum.get(g)) {
							int[] van2 = { x, y };
							vanishList.add(van2);
							numbersOfConnectionList.set(g, numbersOfConnectionList.get(g) + 1);
							colors.add(afterRensaMat[x][y]);

							xx = x + 1;
							yy = y;
							// An ojama touching two cells of a vanishing group is listed and
							// counted twice. The subtraction below then still leaves only the
							// coloured count.
							if (isInMat(xx, yy) && (afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO)) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x - 1;
							yy = y;
							if (isInMat(xx, yy) && (afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO)) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x;
							yy = y + 1;
							if (isInMat(xx, yy) && (afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO)) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x;
							yy = y - 1;
							if (isInMat(xx, yy) && (afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO)) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
						}
					}
				}
			}

			afterRensaMat = LoopRensa(afterRensaMat, vanishList);
			isrensa = find4Puyo(getrensafield(afterRensaMat), afterRensaMat);
			numberOfChain++;//連鎖数
			// Per-step figures: erased coloured cells, step number and distinct colours feed the
			// inherited ojama calculation, and the step results are summed into ojama.
			numberOfErasedPuyo = vanishList.size() - nowTurnOjama[0];
			vanishOjama = vanishOjama + nowTurnOjama[0];
			// Assumed true and reset to false as soon as any cell survives the step, so it holds
			// only when the board is empty.
			isAllClearBonus = true;
			numberOfColor = colors.size();

			top: for (int i = 0; i < WIDTH; i++) {
				for (int j = 0; j < 14; j++) {
					if (afterRensaMat[i][j] != null) {
						isAllClearBonus = false;
						break top;
					}
				}
			}

			ojama = ojama + calculateNumberOfOjama(numberOfErasedPuyo, numberOfChain, numberOfColor,
					numbersOfConnectionList, isAllClearBonus);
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
	 * Clears the listed cells on a copy, then compacts each column downward. Scanning y from 13 to
	 * 0, every null shifts the cells above it down by one and empties row 13. Example: a column R,
	 * null, G from the bottom becomes R, G, null. Scanning from the top keeps repeated nulls from
	 * skipping cells.
	 */
	PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat, ArrayList<int[]> vanishList) {

		PuyoType[][] afterRensa = new PuyoType[WIDTH][14];
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				afterRensa[x][y] = afterRensaMat[x][y];
			}
		}

		//指定した場所をnullに
		for (int i = 0; i < vanishList.size(); i++) {
			int colum = vanishList.get(i)[0];
			int height = vanishList.get(i)[1];
			afterRensa[colum][height] = null;
		}
		//列
		for (int x = 0; x < WIDTH; x++) {

			for (int y = 13; y >= 0; y--) {
				//row
				if (afterRensa[x][y] == null) {
					for (int i = y; i < 14; i++) {
						if (i + 1 < 14)
							afterRensa[x][i] = afterRensa[x][i + 1];
					}
					afterRensa[x][13] = null;
				}
			}
		}
		return afterRensa;
	}

	//4つ繋がるグループがあるかみる　あればtrue
	boolean find4Puyo(int[][] rensaMat, PuyoType[][] Puyofield) {
		// Relies on the consecutive labels from getrensafield: it returns true at the first label
		// counted to four and stops at the first label with no cells.
		for (int i = 1; i < 84; i++) {
			int nowgroupNum = 0;
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaMat[x][y] == i)
						nowgroupNum++;
					if (nowgroupNum == 4)
						return true;
				}
			}

			if (nowgroupNum == 0)
				break;
		}
		return false;
	}

	/**
	 * Recursive variant that collects same-type neighbours and adjacent ojama into vanishList.
	 * groupnum is decremented on each join and the call returns at zero or below, so it bounds how
	 * many same-type cells the branch adds.
	 */
	void makevanishgroup(boolean[][] vanishedMat, ArrayList<int[]> vanishList, int[][] rensafield,
			PuyoType[][] afterrensaMat, int x, int y, int groupnum, int[] nowTurnOjama) {
		if (groupnum <= 0)
			return;
		PuyoType puyo = afterrensaMat[x][y];
		int xx, yy;
		xx = x + 1;
		yy = y;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {
				groupnum--;
				int[] XY = { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx = x - 1;
		yy = y;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {
				groupnum--;
				int[] XY = { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx = x;
		yy = y + 1;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {
				groupnum--;
				int[] XY = { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
		xx = x;
		yy = y - 1;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {
				groupnum--;
				int[] XY = { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
	}

	boolean isInMat(int x, int y) {
		if (x >= 0 && x <= 5 && y >= 0 && y <= 13) {
			return true;
		} else
			return false;
	}

	/**
	 * Prints rows top-down, showing the first character of each type name or '.' for empty.
	 */
	public void printField(PuyoType[][] testType) {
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
	 * Prints labels top-down with '.' for 0. Ojama shows as -1, which takes two characters.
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
	 * Scoring: a vanish that clears no ojama and yields at most 120 ojama costs 100000. When
	 * nowturnOjama exceeds 15, the score is reset to ojama*20, which drops that penalty. Any
	 * vanish then adds 200. Example, no vanish, with connection {2,3,1}, RensaPuyoNum 5 and
	 * MaxHeight 6: -2+9+7+35-6 = 43.
	 */
	private int hyouka(HyokaList05 myhyouka, HyokaList05 enemyhyouka, int nowturn) {
		int score = 0;
		if (myhyouka.isVanish) {
			if (myhyouka.vanishOjama == 0 && myhyouka.ojama <= 120)
				score = score - 100000;
			//必殺発動
			if (nowturnOjama > 15) {
				score = myhyouka.ojama * 20;
			}

			score = score + 200;
		}

		// The ojama weight grows with pending ojama and with the opponent's best single-trigger
		// clear count.
		score = score + myhyouka.ojama * (20 + ojamaSum + enemyhyouka.RensaPuyoNum) - myhyouka.connection[0]
				+ myhyouka.connection[1] * 3 + myhyouka.connection[2] * 7 + myhyouka.RensaPuyoNum * 7 - myhyouka.MaxHeight;

		return score;
	}

	//テスト関数
	public void printgroup(Field field) {
		int group[][] = new int[WIDTH][14]; //もしステージの配置が変わるときは変更
		int groupnumber = 1;
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < 14; y++) {
				if (group[x][y] == 0 && field.getPuyoType(x, y) != null) {
					PuyoType puyoType = field.getPuyoType(x, y);
					// The neighbour count reads the member field set by getInfo, not the field
					// argument passed here.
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
		// 上から下に走査する
		for (int y = field.getHeight(); y >= 0; y--) {
			for (int x = 0; x < WIDTH; x++) {
				if (field.getPuyoType(x, y) != null) {
					if (group[x][y] != 0) {
						System.out.print(group[x][y]); //groupを表示する
					} else {
						System.out.print(field.getPuyoType(x, y).toString().substring(0, 1));
					}
				} else {
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}

	/**
	 * Counts up to four orthogonal same-type neighbours of (x, y) in the member field.
	 */
	private int getNeighborPuyoNum(int x, int y, PuyoType puyoType) {
		int count = 0;
		if (x != WIDTH && puyoType == field.getPuyoType(x + 1, y)) {
			count++;
		}
		if (x != 0 && puyoType == field.getPuyoType(x - 1, y)) {
			count++;
		}
		if (y != 13 && puyoType == field.getPuyoType(x, y + 1)) {
			count++;
		}
		if (y != 0 && puyoType == field.getPuyoType(x, y - 1)) {
			count++;
		}
		return count;
	}

	/**
	 * Accepts a placement only if the field allows it and every column the pair touches has its
	 * top below deadline minus 2. Example: with a deadline of 12, a column topped at 10 rejects
	 * vertical drops into it.
	 */
	private boolean isEnable(Puyo.PuyoDirection dir, int i) {
		if (!field.isEnable(dir, i)) {
			return false;
		}
		if (dir == Puyo.PuyoDirection.DOWN || dir == Puyo.PuyoDirection.UP) {
			if (field.getTop(i) >= field.getDeadLine() - 2) {
				return false;
			}
		} else if (dir == Puyo.PuyoDirection.RIGHT) {
			if (field.getTop(i) >= field.getDeadLine() - 2 || field.getTop(i + 1) >= field.getDeadLine() - 2) {
				return false;
			}
		} else if (dir == Puyo.PuyoDirection.LEFT) {
			if (field.getTop(i) >= field.getDeadLine() - 2 || field.getTop(i - 1) >= field.getDeadLine() - 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same test as the overload above but against a given field, so depth 2 and 3 candidates are
	 * checked on the simulated boards.
	 */
	private boolean isEnable(Field field, Puyo.PuyoDirection dir, int i) {
		if (!field.isEnable(dir, i)) {
			return false;
		}
		if (dir == Puyo.PuyoDirection.DOWN || dir == Puyo.PuyoDirection.UP) {
			if (field.getTop(i) >= field.getDeadLine() - 2) {
				return false;
			}
		} else if (dir == Puyo.PuyoDirection.RIGHT) {
			if (field.getTop(i) >= field.getDeadLine() - 2 || field.getTop(i + 1) >= field.getDeadLine() - 2) {
				return false;
			}
		} else if (dir == Puyo.PuyoDirection.LEFT) {
			if (field.getTop(i) >= field.getDeadLine() - 2 || field.getTop(i - 1) >= field.getDeadLine() - 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums getTop+1 over all columns, which equals the cell count when each column is packed from
	 * row 0.
	 */
	int getPuyoNum(Field field) {
		int num = 0;
		for (int i = 0; i < WIDTH; i++) {
			num = num + field.getTop(i) + 1;
		}
		return num;
	}

	/**
	 * Runs a game pitting this player against a Maou opponent through PuyoPuyo.
	 */
	public static void main(String[] args) {
		AbstractPlayer player = new AichiPlayer05();
		AbstractPlayer maou = new Maou("Maou");
		PuyoPuyo puyopuyo = new PuyoPuyo(player, maou);
		puyopuyo.puyoPuyo();
	}

}
