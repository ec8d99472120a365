/*
 * Scores a Puyo field stored as a 6x14 grid indexed [column][height], with height 0 at the bottom.
 * main builds a test field from a fixed table plus a falling pair. It then reports how many cells
 * are occupied, whether a same-color group of four or more exists, and either the ojama total of
 * the chain that follows or the most cells that popping one three-cell group next to empty space
 * would clear. getrensafield numbers each group's cells in visiting order, so a label of 4 or more
 * marks a group that pops; getrensafield02 gives each whole group one id. The chain and the trial
 * pops work on copies, so the field passed in is left as it was.
 */
package jp.co.weltalin.mori19931223;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

import sp.AbstractSamplePlayer;

public class testClass extends AbstractSamplePlayer{
	@Override
	public Action doMyTurn() {
		return null;
	}

	/**
	 * One-letter aliases let the grid below read like a picture; N is null, which every method
	 * treats as an empty cell.
	 */
	static PuyoType B=PuyoType.BLUE_PUYO;
	static PuyoType R=PuyoType.RED_PUYO;
	static PuyoType G=PuyoType.GREEN_PUYO;
	static PuyoType Y=PuyoType.YELLOW_PUYO;
	static PuyoType P=PuyoType.PURPLE_PUYO;
	static PuyoType O=PuyoType.OJAMA_PUYO;
	static PuyoType N=null;
	/**
	 * makeTestMat fills this with the pair's two colors under FIRST and SECOND before it builds
	 * the Puyo from it.
	 */
	static Map<PuyoNumber, PuyoType> puyoTypesMap =  new EnumMap<PuyoNumber,PuyoType>(PuyoNumber.class);
	/**
	 * Rows are listed from the top down and columns from left to right, the reverse of the
	 * [column][height] layout the methods use; makeTestMat transposes the table and flips it.
	 */
	static PuyoType[][] testPuyoType = {
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{N, N, N, N, N, N},
			{G, R, B, G, Y, N},
			{R, B, G, Y, P, N},
			{R, B, G, Y, P, N},
			{R, B, G, Y, P, N}
	}; //y=13->0
	static PuyoType first =R;
	static PuyoType second = P;
	/**
	 * Together with fallx these tell makeTestMat where to drop the pair and how it is turned;
	 * fallx is a column from 0 to 5.
	 */
	static PuyoDirection fallDirection = PuyoDirection.UP;
	static int fallx = 1;
	/**
	 * This stays null until makeTestMat runs, so main must call that method first.
	 */
	static Puyo fallPuyo;
	public static void main(String[] args){
		PuyoType[][] testMat = makeTestMat();
		find4Puyo(testMat);
		HyokaList04 hyoka = investigateField(testMat,fallPuyo,fallx,fallDirection);
		System.out.println("AllPuyoNum="+hyoka.AllPuyoNum);
		System.out.println("ojama="+hyoka.ojama);
		System.out.println("RensaPuyoNum="+hyoka.RensaPuyoNum);
		System.out.println("isVanish="+hyoka.isVanish);
	}
	/**
	 * AllPuyoNum counts every non-null cell, ojama included. If a group of four already exists,
	 * only the chain's ojama total is set here; otherwise only RensaPuyoNum is set.
	 */
	private static HyokaList04 investigateField(PuyoType[][] testMat,Puyo puyo, int x, PuyoDirection dir){
		HyokaList04 hyouka = new HyokaList04();
		PuyoType[][] PuyoField = testMat;
		for(int i=0;i<6;i++){
			for(int j =0;j<14;j++){
				if(PuyoField[i][j]!=null)hyouka.AllPuyoNum++;
			}
		}
		hyouka.isVanish = find4Puyo(PuyoField);
		if(hyouka.isVanish){
			RensaList after = RensaPuyo(PuyoField);
			hyouka.ojama = after.ojama;
		}else{
			hyouka.RensaPuyoNum = ifHakka(PuyoField);
		}
		return hyouka;
	}
	/**
	 * Tries each numbered group from makeHakkaField in turn and keeps the largest number of
	 * removed cells. With no such group the highest number is 0, the loop is skipped and 0 is
	 * returned.
	 */
	static int ifHakka(PuyoType[][] Puyofield){
		int rensaPuyoNum = 0;
		int[][] HakkaField = makeHakkaField(Puyofield);
		int HakkaNum = 0;
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(HakkaNum<HakkaField[x][y]){
					HakkaNum = HakkaField[x][y];
				}
			}
		}
		for(int i = 1;i<HakkaNum+1;i++){
			int ifrensa = makeifrensa(HakkaField,Puyofield,i);
			if(rensaPuyoNum<ifrensa){
				rensaPuyoNum =ifrensa;
			}
		}

		return rensaPuyoNum;
	}
	// Marks groups of at least three that touch an empty cell, numbering them from 1
	static int[][] makeHakkaField(PuyoType[][] Puyofield){
		int[][] HakkaField = new int[6][14];
		int[][] rensaField = getrensafield02(Puyofield);
		ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();
		// Ids have no gaps, so the first id with no cells ends the scan. A group is kept as soon
		// as its third cell is counted, so groups of one or two cells are passed over; ojama cells
		// (-1) never match an id.
		for(int i = 1;i<84;i++){
			int nowgroupNum =0;
			for(int x=0;x<6;x++){
				for(int y =0;y<14;y++){
					if(rensaField[x][y]==i){
						nowgroupNum++;
					}
					if(nowgroupNum ==3){
						HakkaGroupNum.add(i);
						break;
					}
				}
				if(nowgroupNum==3){
					break;
				}
			}
			if(nowgroupNum==0){
				break;
			}

		}
		int groupnum=0;
		for(int j=0 ;j<HakkaGroupNum.size();j++){
			// A kept group qualifies if any of its cells has an in-bounds empty neighbor. The
			// inner break leaves only the height loop, so the flag is tested again to leave the
			// column loop.
			boolean isHakkaPoint=false ;
			for(int x=0;x<6;x++){
				for(int y =0;y<14;y++){
					if(rensaField[x][y]==HakkaGroupNum.get(j)){
						int xx0 = x;
						int yy0 = y;
						int xx,yy;
						xx = xx0+1;
						yy = yy0;
						if(isInMat(xx,yy)&& Puyofield[xx][yy]==null){
							isHakkaPoint =true ;
							break;
						}
						xx = xx0-1;
						yy = yy0;
						if(isInMat(xx,yy)&& Puyofield[xx][yy]==null){

							isHakkaPoint =true ;
							break;
						}
						xx = xx0;
						yy = yy0+1;
						if(isInMat(xx,yy)&& Puyofield[xx][yy]==null){

							isHakkaPoint =true ;
							break;
						}
						xx = xx0;
						yy = yy0-1;
						if(isInMat(xx,yy)&& Puyofield[xx][yy]==null){

							isHakkaPoint =true ;
							break;
						}
					}
				}
				if(isHakkaPoint){
					break;
				}
			}
			// Qualifying groups are numbered 1, 2, ... in the order of their ids, and every other
			// cell of the returned grid stays 0.
			if(isHakkaPoint){
				groupnum++;
				for(int x=0;x<6;x++){
					for(int y =0;y<14;y++){
						if(rensaField[x][y]==HakkaGroupNum.get(j)){
							HakkaField[x][y]=groupnum;
						}
					}
				}
			}

		}
		return HakkaField;
	}
	/**
	 * Removes the cells numbered i as if their group had popped, lets the columns fall, runs the
	 * chain that follows, and returns how many fewer cells the field holds. For example, if a
	 * field of 20 cells ends with 13, the result is 7.
	 */
	static int makeifrensa(int[][] HakkaField,PuyoType[][] Puyofield,int i){
		int vanishNum=0;
		ArrayList<int[]> vanishList = new ArrayList<int[]>();
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(HakkaField[x][y]==i){
					int[] XY = {x,y};
					vanishList.add(XY);
				}
			}
		}
		// Working on a copy keeps Puyofield intact for the before-and-after count.
		PuyoType[][] afterRensaMat = new PuyoType[6][14];
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				afterRensaMat[x][y]=Puyofield[x][y];
			}
		}
		afterRensaMat = LoopRensa(afterRensaMat,vanishList);
		afterRensaMat=RensaPuyo(afterRensaMat).PuyoList;
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(Puyofield[x][y]!=null)vanishNum++;
				if(afterRensaMat[x][y]!=null)vanishNum--;
			}
		}
		return vanishNum;
	}
	/**
	 * Ids count up from 1 in scan order, column by column and then by height. Ojama cells get -1
	 * and empty cells stay 0, so neither is ever joined to a group.
	 */
	static int[][] getrensafield02(PuyoType[][] Puyofield){
		int[][] rensafield = new int[6][14];
		int groupNum=0;
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(rensafield[x][y]==0 && Puyofield[x][y]!=null && Puyofield[x][y]!=PuyoType.OJAMA_PUYO){
					groupNum++;
					rensafield[x][y]=groupNum;
					makerensagroup02(rensafield,Puyofield,x,y,groupNum);
				}else if(Puyofield[x][y]==PuyoType.OJAMA_PUYO)rensafield[x][y]=-1 ;
			}
		}
		return rensafield;
	}
	/**
	 * Flood fill: each unlabeled neighbor of the same color gets the same id and is searched from
	 * in turn. The test against 0 stops a cell from being visited twice, which ends the recursion.
	 */
	static void makerensagroup02(int[][] rensafield,PuyoType[][] Puyofield,int x,int y,int groupnum){
		PuyoType puyo = Puyofield[x][y];
		int xx,yy;
		xx = x+1;
		yy = y;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup02(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x-1;
		yy = y;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup02(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x;
		yy = y+1;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup02(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x;
		yy = y-1;
		if(isInMat(xx,yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy]==0){
			rensafield[xx][yy]=groupnum;
			makerensagroup02(rensafield,Puyofield,xx,yy,groupnum);
		}
	}

	/**
	 * Fills the shared map and fallPuyo, then builds the field from testPuyoType with the pair set
	 * directly on top of the stacks.
	 */
	private static PuyoType[][] makeTestMat(){
		puyoTypesMap.put(PuyoNumber.FIRST,first);
		puyoTypesMap.put(PuyoNumber.SECOND,second);
		fallPuyo = new Puyo(puyoTypesMap);
		fallPuyo.setDirection(fallDirection);
		PuyoDirection dir = fallDirection;
		PuyoType[][] makeMat = new PuyoType[6][14];
		int[] gettop = {-1, -1, -1, -1, -1, -1};//空の列は-1
		boolean flag;
		for(int i = 0 ; i < 6;i++){
			flag = true;
			for(int y = 0 ;y<14 ;y++){
				// Table row y becomes height 13-y, so the first non-null value met in a column is
				// that column's highest cell.
				makeMat[i][13-y] = testPuyoType[y][i];
				if(flag && testPuyoType[y][i]!=null){
					gettop[i]=13-y;
					flag = false;
				}
			}
		}
		// The pair lands one cell above gettop. In the sample table column 1 is filled up to
		// height 3, so with UP the first puyo goes to height 4 and the second to height 5; in an
		// empty column gettop is -1, which puts them at heights 0 and 1. With RIGHT or LEFT, each
		// puyo sits on its own column's stack.
		for(int i = 0 ; i < 6;i++){
			if(i==fallx){
				if(dir == PuyoDirection.DOWN){
					makeMat[i][gettop[i]+1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
					makeMat[i][gettop[i]+2] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
				}else if(dir == PuyoDirection.UP){
					makeMat[i][gettop[i]+2] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
					makeMat[i][gettop[i]+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
				}else if(dir == PuyoDirection.RIGHT){
					makeMat[i+1][gettop[i+1]+1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
					makeMat[i][gettop[i]+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
				}else if(dir == PuyoDirection.LEFT){
					makeMat[i-1][gettop[i-1]+1] = fallPuyo.getPuyoType(PuyoNumber.SECOND);
					makeMat[i][gettop[i]+1] = fallPuyo.getPuyoType(PuyoNumber.FIRST);
				}
			}
		}
		return makeMat;
	}
	/**
	 * Prints the top row first, one character per cell: the first letter of the type's name, or a
	 * dot when the cell is empty.
	 */
	private static void printField(PuyoType[][] testType){
		for(int y=13;y>=0;y--){
			for(int x=0;x<6;x++){
				if(testType[x][y]!=null){
					System.out.print(testType[x][y].toString().substring(0,1));
				}else{
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}
	/**
	 * Runs the chain on a copy until no group of four remains, adds calculateNumberOfOjama over
	 * every step, and returns the settled field with that sum. isrensa starts as true, so one pass
	 * always runs, even when nothing can pop.
	 */
	static RensaList RensaPuyo(PuyoType[][] Puyofield){
		RensaList Rensa = new RensaList();
		PuyoType[][] afterRensaMat = new PuyoType[6][14];
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				afterRensaMat[x][y]=Puyofield[x][y];
			}
		}
		int ojama=0;
		int numberOfErasedPuyo=0;
		int numberOfChain=0;
		int numberOfColor=0;
		ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();
		boolean isAllClearBonus=false;
		boolean isrensa=true;
		while(isrensa){
			int[] nowTurnOjama = {0};
			ArrayList<int[]> vanishList = new ArrayList<int[]>();
			HashSet<PuyoType> colors = new HashSet<PuyoType>();
			int[][] rensafield = getrensafield(afterRensaMat);

			for(int x=0;x<6;x++){
				for(int y =0;y<14;y++){
					// Labels here are visiting orders, so a group's highest label sits on a cell
					// with no neighbor labeled higher. Each such cell labeled 4 or more starts
					// collecting its group, and its label becomes the budget for makevanishgroup.
					if(rensafield[x][y]>=4 && !(isInMat(x+1,y) && rensafield[x+1][y]>rensafield[x][y]) && !(isInMat(x-1,y) && rensafield[x-1][y]>rensafield[x][y])
							&& !(isInMat(x,y+1) && rensafield[x][y+1]>rensafield[x][y]) && !(isInMat(x,y-1) && rensafield[x][y-1]>rensafield[x][y])){
						int vanishNum = rensafield[x][y];
						int[] vanishxy={x,y};
						vanishList.add(vanishxy);
						int xx,yy;
						xx = x+1;
						yy = y;
						// Ojama next to a vanishing cell is cleared along with it; nowTurnOjama
						// counts these entries so they can be taken out of the erased total.
						if(isInMat(xx,yy) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
							int[] van = {xx,yy};
							vanishList.add(van);
							nowTurnOjama[0]++;
						}
						xx = x-1;
						yy = y;
						if(isInMat(xx,yy) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
							int[] van = {xx,yy};
							vanishList.add(van);
							nowTurnOjama[0]++;
						}
						xx = x;
						yy = y+1;
						if(isInMat(xx,yy) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
							int[] van = {xx,yy};
							vanishList.add(van);
							nowTurnOjama[0]++;
						}
						xx = x;
						yy = y-1;
						if(isInMat(xx,yy) && afterRensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
							int[] van = {xx,yy};
							vanishList.add(van);
							nowTurnOjama[0]++;
						}

						// vanishedMat marks only this group's own cells, so its count is the
						// connection size recorded for this group.
						boolean[][] vanishedMat=new boolean[6][14];
						vanishedMat[x][y]=true;
						makevanishgroup(vanishedMat,vanishList, rensafield,afterRensaMat,x,y,vanishNum,nowTurnOjama);
						int numbersOfConnection=0;
						for(int i=0;i<6;i++){
							for(int j=0;j<14;j++){
								if(vanishedMat[i][j])numbersOfConnection++;
							}
						}
						numbersOfConnectionList.add(numbersOfConnection);
						colors.add(afterRensaMat[x][y]);
					}
				}
			}

			// All removals of one step happen at once before the columns fall; find4Puyo on the
			// result decides whether another step follows.
			afterRensaMat = LoopRensa(afterRensaMat, vanishList);

			isrensa = find4Puyo(afterRensaMat);
			numberOfChain++;
			// vanishList and nowTurnOjama are rebuilt on each pass, so only this step's cells
			// count. numberOfChain keeps growing, so the second step passes 2.
			numberOfErasedPuyo=vanishList.size()-nowTurnOjama[0];
			numberOfColor=colors.size();
			// The all-clear flag holds only if no cell of the settled field is occupied.
			isAllClearBonus=true;
			for(int i=0;i<6;i++){
				for(int j=0;j<14;j++){
					if(afterRensaMat[i][j]!=null)isAllClearBonus=false;
				}
				if(!isAllClearBonus)break;
			}
			ojama+=calculateNumberOfOjama(numberOfErasedPuyo,numberOfChain,numberOfColor,numbersOfConnectionList,isAllClearBonus);
			// Connection sizes and the color count belong to one step, so they are reset before
			// the next pass.
			numbersOfConnectionList.clear();
			numberOfColor=0;
		}
		Rensa.PuyoList=afterRensaMat;
		Rensa.ojama = ojama;
		return Rensa;

	}

	// Removes each listed cell by shifting the cells above it down one row
	static PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat,ArrayList<int[]> vanishList){
		// Works on a copy. A cell listed twice is harmless, because setting it to null a second
		// time changes nothing.
		PuyoType[][] afterRensa = new PuyoType[6][14];
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				afterRensa[x][y]=afterRensaMat[x][y];
			}
		}
		for(int i =0 ;i<vanishList.size();i++){
			int colum = vanishList.get(i)[0];
			int height = vanishList.get(i)[1];
			afterRensa[colum][height] = null;
		}
		for(int colum=0;colum<6;colum++){
			// Scanning each column from the top down means the cells above an empty one are
			// already packed, so one shift per empty cell is enough. Example: heights 0..3 holding
			// A, empty, empty, B. At height 2, B moves down to 2; at height 1, it moves to 1,
			// leaving A, B, empty, empty.
			for(int height=13;height>=0;height--){
				if(afterRensa[colum][height]!=null)continue;
				for(int j = height;j<13;j++){
					afterRensa[colum][j] = afterRensa[colum][j+1];
				}
				afterRensa[colum][13] = null;
			}
		}
		return afterRensa;
	}
	/**
	 * Returns true at the first cell whose visiting-order label is 4 or more, which means its
	 * group has at least four cells; ojama never forms a group.
	 */
	static boolean find4Puyo(PuyoType[][] Puyofield){
		int[][] rensafield = getrensafield(Puyofield);
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(rensafield[x][y]>=4){

					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The first cell of each group in scan order gets 1 and makerensagroup numbers the rest, so
	 * the largest label in a group equals the group's size.
	 */
	static int[][] getrensafield(PuyoType[][] Puyofield){
		int[][] rensafield = new int[6][14];
		for(int x=0;x<6;x++){
			for(int y =0;y<14;y++){
				if(rensafield[x][y]==0 && Puyofield[x][y]!=null && Puyofield[x][y]!=PuyoType.OJAMA_PUYO){
					rensafield[x][y]=1;
					makerensagroup(rensafield,Puyofield,x,y,1);
				}
			}
		}
		return rensafield;
	}
	/**
	 * Collects the same-color cells reachable from x,y into vanishList and vanishedMat, along with
	 * every ojama neighbor. groupnum is a budget that each newly taken cell lowers by one for the
	 * calls made after it; a call given zero or less returns at once.
	 */
	static void makevanishgroup(boolean[][] vanishedMat,ArrayList<int[]> vanishList,int[][] rensafield,PuyoType[][] afterrensaMat,int x,int y,int groupnum,int[] nowTurnOjama){
		if(groupnum<=0) return;
		PuyoType puyo = afterrensaMat[x][y];
		int xx,yy;
		xx = x+1;
		yy = y;
		if(isInMat(xx,yy)){
			// An ojama cell is listed and counted each time a visited cell borders it. Both
			// numbers rise together, so RensaPuyo's erased count leaves ojama out.
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
				int[] van = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]){
				groupnum--;
				int[] XY= {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}
		}
		xx = x-1;
		yy = y;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
				int[] van = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy]){
				groupnum--;
				int[] XY= {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}

		}
		xx = x;
		yy = y+1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
				int[] van = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY= {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}

		}
		xx = x;
		yy = y-1;
		if(isInMat(xx,yy)){
			if(afterrensaMat[xx][yy]==PuyoType.OJAMA_PUYO){
				int[] van = {xx,yy};
				vanishList.add(van);
				nowTurnOjama[0]++;
			}else if(puyo == afterrensaMat[xx][yy] && !vanishedMat[xx][yy] ){
				groupnum--;
				int[] XY= {xx,yy};
				vanishList.add(XY);
				vanishedMat[xx][yy]=true;
				makevanishgroup(vanishedMat,vanishList,rensafield,afterrensaMat,xx,yy,groupnum,nowTurnOjama);
			}

		}
	}
	// つながった同じ色のぷよに順に番号を振り, 振った最後の番号を返す
	static int makerensagroup(int[][] rensafield,PuyoType[][] Puyofield,int x,int y,int groupnum){
		// The counter is passed into each call and returned, so numbering continues from where the
		// deepest call stopped. Only cells still at 0 are taken, which ends the recursion.
		PuyoType puyo = Puyofield[x][y];
		int xx,yy;
		xx = x+1;
		yy = y;
		if(isInMat(xx,yy) && puyo== Puyofield[xx][yy] && rensafield[xx][yy]==0){
			groupnum++;
			rensafield[xx][yy]=groupnum;
			groupnum = makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x-1;
		yy = y;
		if(isInMat(xx,yy) && puyo== Puyofield[xx][yy] && rensafield[xx][yy]==0){
			groupnum++;
			rensafield[xx][yy]=groupnum;
			groupnum = makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x;
		yy = y+1;
		if(isInMat(xx,yy) && puyo== Puyofield[xx][yy] && rensafield[xx][yy]==0){
			groupnum++;
			rensafield[xx][yy]=groupnum;
			groupnum = makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
		xx = x;
		yy = y-1;
		if(isInMat(xx,yy) && puyo== Puyofield[xx][yy] && rensafield[xx][yy]==0){
			groupnum++;
			rensafield[xx][yy]=groupnum;
			groupnum = makerensagroup(rensafield,Puyofield,xx,yy,groupnum);
		}
		return groupnum;
	}
	/**
	 * Uses the same top-down layout as printField, printing each label or a dot for 0; a label
	 * above 9 takes two characters and shifts the rest of its row.
	 */
	static void printrensa(int[][] rensafield){
		for(int y=13;y>=0;y--){
			for(int x=0;x<6;x++){
				if(rensafield[x][y]!=0){
					System.out.print(rensafield[x][y]);
				}else{
					System.out.print(".");
				}
			}
			System.out.println();
		}
	}
	/**
	 * The field is 6 columns (x from 0 to 5) by 14 heights (y from 0 to 13); every neighbor check
	 * calls this before indexing.
	 */
	static boolean isInMat(int x,int y){
		if(x<0 || x>5 || y<0 || y>13)return false;
		return true;
	}
}
