/*
 * A standalone test harness that builds a Puyo field from a hard-coded grid, drops a test pair
 * onto it and prints an evaluation of the result. Fields are [column][height] arrays of 6 by 14
 * with height 0 at the bottom and null for empty, and getrensafield turns a field into a label
 * matrix of the same shape (0 empty, -1 ojama, consecutive positive numbers per same-colour
 * group). Groups of four or more are cleared in rounds by RensaPuyo, with LoopRensa dropping the
 * puyo above each gap, while ifHakka measures the most puyo one exposed group of three would take
 * with it. makeTestMat must run before fallPuyo is read, since it is the only place that sets it.
 */
package jp.co.weltalin.mori19931223;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import sp.AbstractSamplePlayer;

public class TestClass02 extends AbstractSamplePlayer{

	@Override
	public Action doMyTurn() {
		return null;
	}
	

	/**
	 * One-letter aliases keep the grid literal below compact; N is null and stands for an empty
	 * cell.
	 */
	static PuyoType B = PuyoType.BLUE_PUYO;
	static PuyoType R = PuyoType.RED_PUYO;
	static PuyoType G = PuyoType.GREEN_PUYO;
	static PuyoType Y = PuyoType.YELLOW_PUYO;
	static PuyoType P = PuyoType.PURPLE_PUYO;
	static PuyoType O = PuyoType.OJAMA_PUYO;
	static PuyoType N = null;
	
	static Map <Puyo.PuyoNumber, PuyoType> puyoTypesMap = new EnumMap<>(Puyo.PuyoNumber.class);
	/**
	 * Written as it looks on screen: 14 rows of 6 columns with row 0 at the top; makeTestMat
	 * transposes it, so the literal must stay exactly 14 by 6.
	 */
	static PuyoType[][] testPuyoType =
		{{N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,N,N,N,N,N},
		 {N,R,B,G,Y,N},
		 {R,B,G,Y,P,R},
		 {R,B,G,Y,P,R},
		 {R,B,G,Y,P,R}};
	/**
	 * Parameters of the test pair: its two colours, its orientation and the column the FIRST puyo
	 * drops into.
	 */
	static PuyoType first=R;
	static PuyoType second=P;
	static Puyo.PuyoDirection fallDirection = Puyo.PuyoDirection.UP;
	static int fallx = 5;
	static Puyo fallPuyo ;
	/**
	 * Copies the grid into a [column][height] field, finds each column's top, then stacks the test
	 * pair on top according to its direction and returns the new field.
	 */
	private static PuyoType[][] makeTestMat() {
		puyoTypesMap.put(Puyo.PuyoNumber.FIRST, first );
		puyoTypesMap.put(Puyo.PuyoNumber.SECOND, second );
		fallPuyo = new Puyo(puyoTypesMap);
		fallPuyo.setDirection(fallDirection);
		Puyo.PuyoDirection dir = fallDirection;
		PuyoType[][] makeMat = new PuyoType[6][14];
		int[] gettop = {-1, -1, -1, -1, -1, -1};//空の列は-1
		for(int i = 0; i<6; i++) {
			boolean flag = true;
			for (int y = 0; y < 14; y++) {
				// Literal row y becomes height 13 - y, so the bottom row 13 lands at height 0.
				makeMat[i][13-y]=testPuyoType[y][i];
				// flag stops the top from being overwritten, so gettop keeps the first occupied
				// cell met scanning downward, which is the highest one.
				if (flag) {
					if (testPuyoType[y][i] != null) {
						gettop[i] = 13 - y;
						flag = false;
					}
				}
			}
		}
		// With the current data, column 5 holds R at heights 0 to 2, so gettop[5] is 2; UP puts
		// FIRST (R) at 3 and SECOND (P) at 4, giving four R stacked in that column.
		if (dir == Puyo.PuyoDirection.DOWN ) {
			 makeMat[fallx][gettop[fallx] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			 makeMat[fallx][gettop[fallx] + 2] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		 }else if(dir == Puyo.PuyoDirection.UP) {
			 makeMat[fallx][gettop[fallx] + 2] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			 makeMat[fallx][gettop[fallx] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		 }else if(dir == Puyo.PuyoDirection.RIGHT) {
			 // In the sideways cases each puyo lands on top of its own column, so the two heights
			 // can differ.
			 makeMat[fallx + 1][gettop[fallx + 1] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			 makeMat[fallx][gettop[fallx] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		 }else if(dir == Puyo.PuyoDirection.LEFT) {
			 makeMat[fallx - 1][gettop[fallx - 1] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.SECOND);
			 makeMat[fallx][gettop[fallx] + 1] = fallPuyo.getPuyoType(Puyo.PuyoNumber.FIRST);
		 }
		return makeMat;
	}
	/**
	 * Prints the starting field, the label matrix, the field after any chain, then the counts
	 * taken from the evaluation.
	 */
	public static void main(String[] args) {
		PuyoType[][] testMat = makeTestMat();
		printField(testMat);
		HyokaList05 hyoka = investigateField(testMat,fallPuyo,fallx,fallDirection);
		printField(hyoka.afterPuyoField);
		System.out.println("AllPuyoNum=" + hyoka.AllPuyoNum);
		System.out.println("ojama=" + hyoka.ojama);
		System.out.println("RensaPuyoNum=" + hyoka.RensaPuyoNum);
		System.out.println("isVanish=" + hyoka.isVanish);
		System.out.println("1連結" + hyoka.connection[0]);
		System.out.println("2連結" + hyoka.connection[1]);
		System.out.println("3連結" + hyoka.connection[2]);
	}
	

	
	
	/**
	 * Counts all occupied cells, then, if some group already holds four, resolves the whole chain
	 * and evaluates the settled field; otherwise it evaluates the field as given with no ojama.
	 */
	private static HyokaList05 investigateField(PuyoType[][] testMat, Puyo puyo, int x, Puyo.PuyoDirection dir){
		HyokaList05 hyouka = new HyokaList05();
		PuyoType[][] PuyoField = testMat;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 14; j++) {
				if (PuyoField[i][j] != null) hyouka.AllPuyoNum++;
			}
		}
		int[][] rensaMat = getrensafield(PuyoField);
		printrensa(rensaMat);
		hyouka.isVanish = find4Puyo(rensaMat, PuyoField);
		if (hyouka.isVanish) {
			RensaList list = RensaPuyo(PuyoField);
			// Labels are rebuilt because the earlier ones describe the field before the chain.
			rensaMat = getrensafield(list.PuyoList);
			hyouka.ojama = list.ojama;
			hyouka.afterPuyoField = list.PuyoList;
			hyouka.RensaPuyoNum = ifHakka(rensaMat,list.PuyoList);
			hyouka.connection = findConnection(rensaMat);
		}else {
			hyouka.ojama = 0;
			hyouka.afterPuyoField = PuyoField;
			hyouka.RensaPuyoNum = ifHakka(rensaMat,PuyoField);
			hyouka.connection = findConnection(rensaMat);
		}
		return hyouka;
	}

	
	
	
	/**
	 * Counts groups by size into slots 0 to 2 (sizes 1 to 3); both callers pass labels of a field
	 * where find4Puyo found no group of four, which keeps groupnum within 3.
	 */
	static int[] findConnection(int[][] rensaMat) {
		int[] connectionPuyo = new int[3];
		for(int i = 1 ; i < 84 ; i++) {
			int groupnum = 0;
			for (int x= 0 ; x < 6 ; x++) {
				for(int y =0 ; y< 14 ;y++) {
					if (rensaMat[x][y] == i) {
						groupnum++;
					}
				}
			}
			// Labels are numbered 1, 2, 3 … with no gaps, so the first label with no cells means
			// every group has been counted.
			if (groupnum == 0) return connectionPuyo;
			connectionPuyo[groupnum-1]++;
		}
		
		return connectionPuyo;
	}
	
	
	
	/**
	 * Tries each numbered group from makeHakkaField in turn and keeps the largest number of puyo
	 * removed; if no group is numbered, HakkaNum stays 0 and the result is 0.
	 */
	static int ifHakka(int[][] rensaMat,PuyoType[][] Puyofield) {
		int rensaPuyoNum = 0;
		int[][] HakkaField = makeHakkaField(rensaMat,Puyofield);
		int HakkaNum = 0 ; 
		for (int x=0;x<6;x++) {
			for(int y=0;y<14;y++) {
				if (HakkaNum < HakkaField[x][y]) HakkaNum = HakkaField[x][y];
			}
		}
		for (int i = 1 ;i < HakkaNum +1 ;i++) {
			int ifrensa = makeifrensa(HakkaField, Puyofield,i);
			if (rensaPuyoNum < ifrensa) rensaPuyoNum = ifrensa;
		}
		return rensaPuyoNum;
	}
	




	/**
	 * Marks groups of at least three cells that touch an empty cell, giving each such group the
	 * next number from 1 so ifHakka can loop up to the maximum; every other cell stays 0.
	 */
	static int[][] makeHakkaField(int[][] rensaField, PuyoType[][] Puyofield) {
		int[][] HakkaField = new int[6][14];
		ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();
		for (int i = 1; i < 84; i++) {
			int nowgroupNum = 0;
			loop: for (int x = 0; x < 6; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaField[x][y] == i) {
						nowgroupNum++;
					}
					// Counting stops at three, so any group of three or more is taken.
					if (nowgroupNum == 3) {
						HakkaGroupNum.add(i);
						break loop;
					}
				}
			}
			if (nowgroupNum == 0)
				break;
		}

		int groupnum = 0;
		for (int j = 0; j < HakkaGroupNum.size(); j++) {
			boolean isHakkaPoint = false;
			loop: for (int x = 0; x < 6; x++) {
				for (int y = 0; y < 14; y++) {
					// The first cell of the group with an empty in-field neighbour in any of the
					// four directions is enough to mark the whole group.
					if (rensaField[x][y] == HakkaGroupNum.get(j)) {
						int xx0 = x;
						int yy0 = y;
						int xx = xx0 + 1, yy = yy0;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break loop;
						}
						xx = xx0 - 1;
						yy = yy0;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break loop;
						}
						xx = xx0;
						yy = yy0 + 1;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break loop;
						}
						xx = xx0;
						yy = yy0 - 1;
						if (isInMat(xx, yy) && Puyofield[xx][yy] == null) {
							isHakkaPoint = true;
							break loop;
						}
					}
				}
			}
			if (isHakkaPoint) {
				groupnum++;
				for (int x = 0; x < 6; x++) {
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
	 * Removes the cells numbered i, lets the rest fall, resolves any chain this sets off on a
	 * copy, and returns how many cells became empty; for example three removed plus a chained
	 * group of four with no ojama gives 7.
	 */
	static int makeifrensa(int[][] HakkaField,PuyoType[][] Puyofield,int i) {
		int vanishNum = 0;
		ArrayList<int[]> vanishList = new ArrayList<int[]>();
		for(int x=0;x<6;x++) {
			for(int y=0;y<14;y++) {
				if (HakkaField[x][y] == i) {
					int[] XY = {x,y};
					vanishList.add(XY);
				}
			}
		}
		PuyoType[][] afterRensaMat = new PuyoType[6][14];
		for(int x = 0; x < 6; x++) {
			for(int y= 0; y < 14; y++) {
				afterRensaMat[x][y] = Puyofield[x][y];
			}			
		}
		afterRensaMat = LoopRensa(afterRensaMat, vanishList ); 
		afterRensaMat = RensaPuyo(afterRensaMat).PuyoList;
		for (int x=0;x<6;x++) {
			for(int y=0;y<14;y++) {
				// Ojama cleared in the chain are counted too, since the difference covers every
				// cell that emptied.
				if (Puyofield[x][y] != null) vanishNum++;
				if (afterRensaMat[x][y] != null) vanishNum--;
			}
		}
		return vanishNum;
	}
	
	
	
	/**
	 * Scans column by column from height 0 upward and starts a new label at each coloured cell not
	 * yet labelled, so labels come out consecutive from 1.
	 */
	static int[][] getrensafield(PuyoType[][] Puyofield) {
		int[][] rensafield = new int[6][14];
		int groupNum = 0;

		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 14; y++) {
				if (rensafield[x][y] == 0 && Puyofield[x][y] != null && Puyofield[x][y] != PuyoType.OJAMA_PUYO) {
					groupNum++;
					rensafield[x][y] = groupNum;
					makerensagroup(rensafield, Puyofield, x, y, groupNum);
				} else if (Puyofield[x][y] == PuyoType.OJAMA_PUYO) {
					// おじゃまぷよは -1
					rensafield[x][y] = -1;
				}
			}
		}
		return rensafield;
	}

	/**
	 * Recursive four-way flood fill; each cell is labelled before the recursion, so none is
	 * visited twice, and null or ojama cells never match because the starting cell is coloured.
	 */
	static void makerensagroup(int[][] rensafield, PuyoType[][] Puyofield, int x, int y, int groupnum) {
		PuyoType puyo = Puyofield[x][y];
		int xx = x + 1;
		int yy = y;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x - 1;
		yy = y;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x;
		yy = y + 1;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
		xx = x;
		yy = y - 1;
		if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {
			rensafield[xx][yy] = groupnum;
			makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
		}
	}

	
	
	
	/**
	 * Works on a copy of the field and clears every group of four or more in each round, drops the
	 * rest, and repeats while find4Puyo still finds such a group, summing calculateNumberOfOjama
	 * over all rounds.
	 */
	static RensaList RensaPuyo(PuyoType[][] Puyofield) {
		PuyoType[][] afterRensaMat = new PuyoType[6][14];

		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 14; y++) {
				afterRensaMat[x][y] = Puyofield[x][y];
			}
		}
		int ojama = 0;
		int numberOfErasedPuyo = 0;
		int numberOfChain = 0;
		int numberOfColor = 0;
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();
		boolean isAllClearBonus = false;
		boolean isrensa = true;
		
		while (isrensa) {
			int[][] rensafield = getrensafield(afterRensaMat);

			int[] nowTurnOjama = new int[1];
			ArrayList<int[]> vanishList = new ArrayList<int[]>();
			ArrayList<Integer> rensaGroupNum = new ArrayList<Integer>();
			HashSet<PuyoType> colors = new HashSet<PuyoType>();//消える色
			// Collects each label whose count reaches four; counting stops at the first label with
			// no cells.
			for (int i = 1 ; i < 84; i++) {
				int nowgroupNum = 0;
				loop :for (int x = 0; x < 6; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensafield[x][y] == i) {
							nowgroupNum++;
						}						
						if (nowgroupNum == 4) {
							rensaGroupNum.add(i);
							break loop;
						}
					}
				}
				if (nowgroupNum == 0) break;
			}
			for (int g=0 ;g < rensaGroupNum.size();g++) {
				numbersOfConnectionList.add(0);//このグループのぷよ数
				for (int x = 0; x < 6; x++) {
					for (int y = 0; y < 14; y++) {
						if (rensafield[x][y] == rensaGroupNum.get(g)) {
							int[] van2 = { x, y };
							vanishList.add(van2);
							numbersOfConnectionList.set(g, numbersOfConnectionList.get(g) + 1);
							colors.add(afterRensaMat[x][y]);
							// An ojama touching several cleared cells is added once for each, but
							// every addition also increments nowTurnOjama, so the subtraction
							// below still leaves only coloured puyo, and clearing the same cell
							// twice in LoopRensa changes nothing.
							int xx = x + 1, yy = y;
							if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x - 1;
							yy = y;
							if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x;
							yy = y + 1;
							if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
							xx = x;
							yy = y - 1;
							if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
								int[] van = { xx, yy };
								vanishList.add(van);
								nowTurnOjama[0]++;
							}
						}
					}
				}
			}

			afterRensaMat = LoopRensa(afterRensaMat, vanishList);
			// Labels are recomputed on the dropped field to decide whether another round follows.
			isrensa = find4Puyo(getrensafield(afterRensaMat), afterRensaMat);
			numberOfChain++;
			numberOfErasedPuyo = vanishList.size() - nowTurnOjama[0];
			// All clear holds only when no cell at all is left after this round.
			isAllClearBonus = true;
			numberOfColor = colors.size();
			loop: for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 14; j++) {
					if (afterRensaMat[i][j] != null) {
						isAllClearBonus = false;
						break loop;
					}
				}
			}
			ojama = ojama + calculateNumberOfOjama(numberOfErasedPuyo, numberOfChain, numberOfColor,
					numbersOfConnectionList, isAllClearBonus);

			// Per-round values are reset so the next round's count starts from zero and
			// numbersOfConnectionList.set(g, …) stays aligned with the groups of that round.
			numberOfErasedPuyo = 0;
			numbersOfConnectionList.clear();
			numberOfColor = 0;


		}
		RensaList rensalist = new RensaList();
		rensalist.PuyoList = afterRensaMat;
		rensalist.ojama = ojama;
		return rensalist;
	}

	
	
	
	// 指定位置のぷよを消し、上のぷよを落とす
	static PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat,ArrayList<int[]> vanishList){
		// Works on a copy, so the caller's field is untouched.
		PuyoType[][] afterRensa = new PuyoType[6][14];
		for(int x = 0;x < 6;x++) {
			for (int y = 0;y < 14;y++) {
				afterRensa[x][y] = afterRensaMat[x][y];
			}
		}
		for (int i = 0; i < vanishList.size(); i++) {
			int colum = vanishList.get(i)[0];
			int height = vanishList.get(i)[1];
			afterRensa[colum][height] = null;
		}
		for (int x = 0; x < 6; x++) {
			// Scanning from the top down means everything above y is already closed up when a gap
			// at y is shifted; with bottom-up order, a column A, null, null, B would end as A,
			// null, B, null.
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
	  * Returns true as soon as one label reaches four cells, and stops at the first label with no
	  * cells.
	  */
	 static boolean find4Puyo(int[][] rensaMat,PuyoType[][] Puyofield) {
		for (int i = 1 ; i < 84; i++) {
			int nowgroupNum = 0;
			for (int x = 0; x < 6; x++) {
				for (int y = 0; y < 14; y++) {
					if (rensaMat[x][y] == i) {
						nowgroupNum++;
					}	
					if (nowgroupNum ==4) {
						return true;
					}
				}
			}
			if (nowgroupNum == 0) break;
		}
		return false;
	}
	 
	
	
	
	/**
	 * Recursive fill that adds same-colour neighbours not yet in vanishedMat to vanishList,
	 * lowering groupnum at each step and stopping once it is 0 or less; adjacent ojama are added
	 * and counted in nowTurnOjama.
	 */
	static void makevanishgroup(boolean[][] vanishedMat, ArrayList<int[]> vanishList, int[][] rensafield,
			PuyoType[][] afterrensaMat, int x, int y, int groupnum, int[] nowTurnOjama) {

		if (groupnum <= 0)
			return;
		PuyoType puyo = afterrensaMat[x][y];
		int xx = x + 1, yy = y;
		if (isInMat(xx, yy)) {
			if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
				int[] van = { xx, yy };
				vanishList.add(van);
				nowTurnOjama[0]++;
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {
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
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {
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
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {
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
			} else if (puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]) {
				groupnum--;
				int[] XY = { xx, yy };
				vanishList.add(XY);
				vanishedMat[xx][yy] = true;
				makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
			}
		}
	}


	
	
	
	
	
	
	/**
	 * The field spans columns 0 to 5 and heights 0 to 13.
	 */
	static boolean isInMat(int x, int y) {
		if (x >= 0 && x <= 5 && y >= 0 && y <= 13) {
			return true;
		}
		return false;
	}
	
	/**
	 * Prints from height 13 down so the top of the field appears first, with the first character
	 * of each type's name and '.' for empty.
	 */
	private static void printField(PuyoType[][] testType) {//テストフィールド表示メソッド
	int h=13;
	    for(int y=h;y>=0;y--) {
	    	for(int x=0;x<6;x++)
	    	{
	    		if(testType[x][y]!=null) {
	    			System.out.print(testType[x][y].toString().substring(0, 1));
	    			}else {
	    				System.out.print(".");
	    			}
	    	
	    	}
	    	System.out.println();
	    }
	}
	
	
	/**
	 * Same layout as printField, printing the group label of each cell and '.' for 0.
	 */
	static void printrensa(int[][] rensafield) {
		int h=13;
	    for(int y=h;y>=0;y--) {
	    	for(int x=0;x<6;x++)
	    	{
	    		if(rensafield[x][y]!=0) {
	    			System.out.print(rensafield[x][y]);
	    			}else {
	    				System.out.print(".");
	    			}
	    	}
	    	System.out.println();
	    }
	}
	
	
}
