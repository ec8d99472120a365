/*
 * Chooses where to drop the current falling pair in a Puyo Puyo game by simulating placements on
 * copies of the board. doMyTurn calls getInfo to load the board and the three upcoming pairs into
 * fields. Tansa then tries every legal column and direction for the current, next and next-next
 * pairs, scoring each resulting board with investigateField and hyouka. investigateField copies
 * the board into a 6 by 14 PuyoType grid and drops the pair. If something clears, RensaPuyo
 * simulates the whole chain to get the ojama it would send; otherwise ifHakka measures the most
 * pieces that setting off one three-piece group could remove. isEnable, the neighbour counters and
 * the fallback move pickers read the field that getInfo loads, so getInfo must run before them.
 */
package jp.co.weltalin.mori19931223;

import java.util.ArrayList;
import java.util.HashSet;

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

//フィールド上に置いたぷよが,次に自分のターンが回ってくるまで変形しないと仮定して戦う

public class AichiPlayer04 extends AbstractSamplePlayer {

  /**
   * Column count of every grid built here; the row count of 14 is written out directly, and
   * isInMat checks the same 0..5 by 0..13 bounds.
   */
  private final int WIDTH = 6;

  /**
   * Board and piece fields are overwritten by getInfo at the start of each turn; everything after
   * that reads them instead of asking the game again.
   */
  Board board;
  Board enemyboard;

  Puyo puyo1;
  Puyo puyo2;
  Puyo puyo3;

  /**
   * The enemy pieces and field fall back to the player's own values when the enemy board cannot be
   * read.
   */
  Puyo enemyPuyo1;
  Puyo enemyPuyo2;
  Puyo enemyPuyo3;

  Field field;
  Field enemyField;

  //おじゃまの数
  int ojamaSum;

  public AichiPlayer04() {

  }

  /**
   * Returns the first-piece placement that Tansa rated best, or a fixed LEFT move at column 3 when
   * the result carries no direction.
   */
  @Override
  public Action doMyTurn() {
    // Must come first: Tansa and isEnable read field and puyo1..puyo3 from the fields that getInfo
    // fills.
    getInfo();
    Action action = null;

    TansaResult04 result = Tansa();

    if (result.allgooddir == null) {
      // Because hyouka never returns less than 1 and Tansa starts its best scores at 0, gooddir1
      // can stay null only when no first placement passed isEnable.
      action = new Action(PuyoDirection.LEFT, 3);
    } else {
      action = new Action(result.allgooddir, result.allgoodx);
    }
    return action;

  }

  /**
   * Loads own state unconditionally, then tries the enemy board; on any exception the enemy fields
   * are set from the player's own board, so enemyField is never left unset after this call.
   */
  void getInfo() {
    //自分の情報を取得する
    board = getMyBoard();
    field = board.getField();
    puyo1 = board.getCurrentPuyo();
    puyo2 = board.getNextPuyo();
    puyo3 = board.getNextNextPuyo();
    ojamaSum = board.getTotalNumberOfOjama();
    //対戦相手の情報を取得する
    try {
      enemyboard = getEnemyBoard();//相手が打つまでは取得できない
      enemyField = enemyboard.getField();
      enemyPuyo1 = enemyboard.getCurrentPuyo();
      enemyPuyo2 = enemyboard.getNextPuyo();
      enemyPuyo3 = enemyboard.getNextNextPuyo();
      enemyField = enemyboard.getField();
    } catch (Exception e) {//なにか不具合があり敵の盤面がよめなかった場合
      // Fallback path: the later search reads enemyField, so it is pointed at the player's own
      // field rather than left null.
      enemyField = field;
      enemyboard = getMyBoard();
      enemyPuyo1 = board.getCurrentPuyo();
      enemyPuyo2 = board.getNextPuyo();
      enemyPuyo3 = board.getNextNextPuyo();
      enemyField = board.getField();
    }
  }

  /**
   * Searches three pieces deep. GoodScore1 is the best single placement, GoodScore2 the best
   * placement of piece two over all first moves, and GoodScore3 the best of piece three over all
   * first and second moves. Every depth records i1 and dir1, the first move that led to its best
   * board, because only the current piece's move is returned. Comparisons are strict, so ties keep
   * the earliest candidate in loop order: columns ascending, then PuyoDirection.values() order.
   * The enemy evaluation uses a null piece and null direction, so investigateField places nothing
   * and just rates the enemy board.
   */
  private TansaResult04 Tansa() {//敵のぷよはわからないものとして考える

    //１番目のぷよの最高評価
    int GoodScore1 = 0;
    //２番目のぷよの最高評価
    int GoodScore2 = 0;
    //３番目(次の次のぷよの最高評価)
    int GoodScore3 = 0;
    //１番目に置く位置
    int goodx1 = 0;
    //1番目のぷよの向き
    PuyoDirection gooddir1 = null;
    //2番目に置く位置
    int goodx2 = 0;
    //2番目のぷよの向き
    PuyoDirection gooddir2 = null;
    //3番目　　↓
    int goodx3 = 0;
    PuyoDirection gooddir3 = null;




    //敵はぷよが落ちないものとする
    Puyo enepuyo = null;
    //敵はぷよは回らないものとする
    PuyoDirection enedir = null;
    //敵が積む前提で調査
    HyokaList04 enemyhyouka = investigateField(enemyField, enepuyo, 0, enedir);

    //goold1 = 定義
    HyokaList04 goodhyouka1 = investigateField(field, puyo1, 0, null);

    //goold2 = 定義
    HyokaList04 goodhyouka2 = goodhyouka1;

    //goold3 = 定義
    HyokaList04 goodhyouka3 = goodhyouka1;





    //1番目の置き場を検索する
    for (int i1 = 0; i1 < WIDTH; i1++) {
      // PuyoDirection.values() gives every rotation; isEnable filters those that do not fit or
      // would reach near the deadline.
      for (PuyoDirection dir1 : PuyoDirection.values()) {
        //配置可？
        if (isEnable(dir1, i1)) {
          // The board for the second piece is built from puyo1 and i1 alone, so the direction must
          // be stored on the piece object here; it stays set while the inner loops run.
          puyo1.setDirection(dir1);
          //置いたのでそれを反映させる
          HyokaList04 hyouka = investigateField(field, puyo1, i1, dir1);
          // hyouka only reads its first argument, so enemyhyouka does not affect the score.
          int score1 = hyouka(hyouka, enemyhyouka);
          // Strictly greater, so with the initial 0 any legal placement wins the first time, since
          // hyouka returns at least 1.
          if (score1 > GoodScore1) {
            GoodScore1 = score1;
            goodx1 = i1;
            gooddir1 = dir1;
            goodhyouka1 = hyouka;
          }

          //2番目の置き場を検索する
          for (int i2 = 0; i2 < WIDTH; i2++) {
            // next2Field is the real board after piece one lands at i1 with dir1, as the game
            // computes it, rather than the grid copy investigateField builds.
            for (PuyoDirection dir2 : PuyoDirection.values()) {
              //1番目を置いた後の盤面
              Field next2Field = field.getNextField(puyo1, i1);

              //配置可？
              if (isEnable(next2Field, dir2, i2)) {
                // Same reason as for puyo1: next3Field is built from puyo2 and i2, so its
                // direction is set on the piece first.
                puyo2.setDirection(dir2);
                //置いたのでそれを反映させる
                HyokaList04 hyouka2 = investigateField(next2Field, puyo2, i2, dir2);
                int score2 = hyouka(hyouka2, enemyhyouka);
                if (score2 > GoodScore2) {
                  GoodScore2 = score2;
                  // Stores the first-piece column and direction, not i2 and dir2, so a winning
                  // depth-two board still maps to a move that can be played now.
                  goodx2 = i1;
                  gooddir2 = dir1;
                  goodhyouka2 = hyouka2;
                }
                //3番目の置き場を検索する
                for (int i3 = 0; i3 < WIDTH; i3++) {
                  for (PuyoDirection dir3 : PuyoDirection.values()) {
                    //2番目を置いた後の盤面
                    Field next3Field = next2Field.getNextField(puyo2, i2);
                    if (isEnable(next3Field, dir3, i3)) {
                      puyo3.setDirection(dir3);
                      HyokaList04 hyouka3 = investigateField(next3Field, puyo3, i3, dir3);
                      // The depth-three score compares only against other depth-three boards; the
                      // three depths are weighed against each other later in calcMaxScore.
                      int score3 = hyouka(hyouka3, enemyhyouka);
                      if (score3 > GoodScore3) {
                        GoodScore3 = score3;
                        // Again the first-piece placement is recorded for the best depth-three
                        // board.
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

    // Packs all three depth winners; calcMaxScore fills the overall best fields that doMyTurn and
    // the checks below read.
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
    //全体的に一番良かった操作のデータを結果に出す
    result.calcMaxScore();

    // Debug output of whichever depth matched the overall score, testing depth one first so it is
    // reported on ties. goodhyouka2 and goodhyouka3 start as the depth-one evaluation, and that
    // starts as a null-direction evaluation of the unchanged board.
    if (result.AllGoodScore == GoodScore1) {
      System.out.println("今回は");
      System.out.println("isVanish=" + goodhyouka1.isVanish);
      System.out.println("連鎖に関わるぷよ数=" + goodhyouka1.RensaPuyoNum);
      System.out.println("ふらせるおじゃま数=" + goodhyouka1.ojama);
      System.out.println("を選択しました");
    } else if (result.AllGoodScore == GoodScore2) {
      System.out.println("今回は");
      System.out.println("isVanish=" + goodhyouka2.isVanish);
      System.out.println("連鎖に関わるぷよ数=" + goodhyouka2.RensaPuyoNum);
      System.out.println("ふらせるおじゃま数=" + goodhyouka2.ojama);
      System.out.println("を選択しました");
    } else if (result.AllGoodScore == GoodScore3) {
      System.out.println("今回は");
      System.out.println("isVanish=" + goodhyouka3.isVanish);
      System.out.println("連鎖に関わるぷよ数=" + goodhyouka3.RensaPuyoNum);
      System.out.println("ふらせるおじゃま数=" + goodhyouka3.ojama);
      System.out.println("を選択しました");
    }

    return result;
  }

  /**
   * Builds a private grid copy of the board, drops the pair into it, and rates the result. Only
   * one rating field is set here: ojama when a group of four or more forms, otherwise RensaPuyoNum
   * from ifHakka. AllPuyoNum counts occupied cells before the drop. A null direction places
   * nothing, so the current board is rated as it stands.
   */
  private HyokaList04 investigateField(Field field, Puyo puyo, int x, PuyoDirection dir) {
    HyokaList04 hyouka = new HyokaList04();
    //ここでおいたあとの盤面を作り，4つつながるかどうか調べる
    PuyoType[][] PuyoField = new PuyoType[WIDTH][14];
    // Copies every cell so the simulation never changes the game's Field object.
    for (int i = 0; i < WIDTH; i++) {
      for (int j = 0; j < 14; j++) {
        PuyoField[i][j] = field.getPuyoType(i, j);
        if (PuyoField[i][j] != null) {
          hyouka.AllPuyoNum++;
        }//ここまでですべてのぷよをコピーした
      }
    }

    //次の設置するぷよをコピーする
    int i = x;//PuyoField[i][?]にpuyoを置く
    // getTop(c) + 1 is used as the lowest empty row of column c. DOWN puts SECOND at that row and
    // FIRST above it; UP is the reverse. RIGHT and LEFT put FIRST in column i and SECOND in column
    // i+1 or i-1, each on that column's own lowest empty row.
    if (dir == PuyoDirection.DOWN) {
      PuyoField[i][field.getTop(i) + 1] = puyo.getPuyoType(PuyoNumber.SECOND);
      PuyoField[i][field.getTop(i) + 2] = puyo.getPuyoType(PuyoNumber.FIRST);
    } else if (dir == PuyoDirection.UP) {
      PuyoField[i][field.getTop(i) + 2] = puyo.getPuyoType(PuyoNumber.SECOND);
      PuyoField[i][field.getTop(i) + 1] = puyo.getPuyoType(PuyoNumber.FIRST);
    } else if (dir == PuyoDirection.RIGHT) {
      PuyoField[i + 1][field.getTop(i + 1) + 1] = puyo.getPuyoType(PuyoNumber.SECOND);
      PuyoField[i][field.getTop(i) + 1] = puyo.getPuyoType(PuyoNumber.FIRST);

    } else if (dir == PuyoDirection.LEFT) {
      PuyoField[i - 1][field.getTop(i - 1) + 1] = puyo.getPuyoType(PuyoNumber.SECOND);
      PuyoField[i][field.getTop(i) + 1] = puyo.getPuyoType(PuyoNumber.FIRST);
    }

    //ここからコピーした盤面の中で消せる盤面があるかどうか探す
    hyouka.isVanish = find4Puyo(PuyoField);

    // Chain path: the ojama total from the full simulated chain is the score input.
    if (hyouka.isVanish) {//連鎖発生なら
      RensaList after = RensaPuyo(PuyoField);
      hyouka.ojama = after.ojama;
    } else {//連鎖しないのなら
      // No clear yet: the rating is the most pieces a single three-piece ignition group could
      // remove.
      hyouka.RensaPuyoNum = ifHakka(PuyoField);
    }

    return hyouka;
  }

  /**
   * Bounds match the 6 by 14 grids: columns 0..5, rows 0..13.
   */
  static boolean isInMat(int x, int y) {
    //盤内にあるかないかを判断
    if (0 <= x && x <= 5 && 0 <= y && y <= 13) {
      return true;
    }
    return false;
  }

  /**
   * getrensafield gives the cells of each connected same-colour group distinct numbers 1..n, so
   * some cell reaches 4 exactly when a group of four or more exists. For example, four reds
   * stacked in column 0 get 1, 2, 3 and 4 from the bottom, and this returns true.
   */
  boolean find4Puyo(PuyoType[][] Puyofield) {
    //上のField[][]でぷよが4つ以上で消せるかどうか調べる

    //同じ色同士で固まりが何ｚｕだけあるのか(固まりの数字は4以上消せること)
    //おじゃまを除き，つながった同じ色のぷよに順に番号を振る(最大の番号がその塊のぷよ数)
    int[][] rensafield = getrensafield(Puyofield);

    // Returns at the first cell numbered 4 or more; ojama and empty cells are 0 and never match.
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        if (rensafield[x][y] >= 4) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Simulates the chain on a copy of the grid and returns the final board together with the ojama
   * total. Each pass labels groups and picks start cells numbered 4 or more that no in-board
   * neighbour outnumbers, whatever that neighbour's colour. From each start it collects the group
   * and adjacent ojama, then removes them and drops the columns. The pass's erased count, chain
   * number, colour count, group sizes and all-clear flag go to calculateNumberOfOjama, and its
   * result is added to the running total.
   */
  RensaList RensaPuyo(PuyoType[][] Puyofield) {
    //連鎖結果を返す
    RensaList Rensa = new RensaList();
    //連鎖したあとの新しい盤面のコピー
    PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        afterRensaMat[x][y] = Puyofield[x][y];
      }
    }

    //降らせるおじゃまぷよの数
    int ojama = 0;
    //消したぷよの個数
    int numberOfErasedPuyo = 0;
    //何連鎖しているか
    int numberOfChain = 0;
    //一度に消したぷよの色の数
    int numberOfColor = 0;
    //個々の色の消したぷよの数
    ArrayList<Integer> numbersOfConnectionList = new ArrayList<Integer>();
    //全消しフラグ
    boolean isAllClearBonus = false;



    // The body always runs at least once. On a board with no group of four, vanishList stays empty
    // and the board only has its column gaps closed.
    boolean isrensa = true;
    //連鎖が続く限り繰り返す
    while (isrensa) {
      //この連鎖で消えるおじゃまぷよの数
      int[] nowTurnOjama = new int[1];
      //その時点の盤面において，消えるぷよリスト
      ArrayList<int[]> vanishList = new ArrayList<int[]>();
      //消える色
      HashSet<PuyoType> colors = new HashSet<PuyoType>();
      //同じ色同士で固まりが何ｚｕだけあるのか

      //同じ色同士でのグループを調べる
      int[][] rensafield = getrensafield(afterRensaMat);

      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {

          //グループ数が4つ以上なら
          if (rensafield[x][y] >= 4) {

            //グループ数で周りよりも大きい場合
            if ((!isInMat(x + 1, y) || rensafield[x + 1][y] <= rensafield[x][y]) &&
                (!isInMat(x - 1, y) || rensafield[x - 1][y] <= rensafield[x][y]) &&
                (!isInMat(x, y + 1) || rensafield[x][y + 1] <= rensafield[x][y]) &&
                (!isInMat(x, y - 1) || rensafield[x][y - 1] <= rensafield[x][y])) {

              // The start cell's number is the group size in the stacked-reds example (4), and it
              // becomes the budget passed to makevanishgroup.
              int vanishNum = rensafield[x][y];
              //消えるぷよリストに登録
              int[] vanishxy = {x, y};
              // The start cell is listed here because makevanishgroup adds only neighbours it
              // visits.
              vanishList.add(vanishxy);

              //隣接するおじゃまぷよを消えるぷよリストに登録
              //右
              int xx = x + 1;
              int yy = y;
              // An ojama next to the start cell is removed with the group and counted so it can be
              // taken out of the erased count later.
              if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
                int[] van = {xx, yy};
                vanishList.add(van);
                nowTurnOjama[0]++;
              }
              //左
              xx = x - 1;
              yy = y;
              if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
                int[] van = {xx, yy};
                vanishList.add(van);
                nowTurnOjama[0]++;
              }
              //上
              xx = x;
              yy = y + 1;
              if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
                int[] van = {xx, yy};
                vanishList.add(van);
                nowTurnOjama[0]++;
              }
              //下
              xx = x;
              yy = y - 1;
              if (isInMat(xx, yy) && afterRensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
                int[] van = {xx, yy};
                vanishList.add(van);
                nowTurnOjama[0]++;
              }

              //ここまでで消えるリストに入っているのは，起点のぷよと隣接するおじゃまぷよだけ

              //その再帰的に消える周りのぷよをリストに格納するメソッド
              boolean[][] vanishedMat = new boolean[WIDTH][14];
              // Marking the start cell keeps the recursion from listing it again; ojama cells are
              // never marked, so the count below is the number of coloured cells in the group.
              vanishedMat[x][y] = true;
              makevanishgroup(vanishedMat, vanishList, rensafield, afterRensaMat, x, y, vanishNum, nowTurnOjama);

              int numbersOfConnection = 0;
              for (int i = 0; i < WIDTH; i++) {
                for (int j = 0; j < 14; j++) {
                  if (vanishedMat[i][j]) {
                    numbersOfConnection++;
                  }
                }
              }

              // One entry per group removed in this pass; cleared after each pass so
              // calculateNumberOfOjama only sees the current step.
              numbersOfConnectionList.add(numbersOfConnection);
              colors.add(afterRensaMat[x][y]);
            }
          }
        }
      }

      //盤面を再構成する
      afterRensaMat = LoopRensa(afterRensaMat, vanishList);
      //同じ色同士の4連結のぷよが存在するのかどうか確認する
      isrensa = find4Puyo(afterRensaMat);
      //連鎖してる回数+1
      numberOfChain++;
      //ぷよの消費数は削除リストの要素数 - おじゃまぷよの数
      numberOfErasedPuyo = vanishList.size() - nowTurnOjama[0];
      //一度に消したぷよの色の数
      numberOfColor = colors.size();

      //全消しかどうかの確認をするため，すべてのマスをチェック
      isAllClearBonus = true;
      // The all-clear flag stays true only if every cell of the board left after this pass is
      // empty.
      loop:
      for (int i = 0; i < WIDTH; i++) {
        for (int j = 0; j < 14; j++) {
          if (afterRensaMat[i][j] != null) {
            isAllClearBonus = false;
            break loop;
          }
        }    
      }
      // The chain count grows each pass, while erased pieces, colours and group sizes are reset
      // per pass, so each step is scored on its own data and the results are summed.
      ojama += calculateNumberOfOjama(numberOfErasedPuyo, numberOfChain, numberOfColor, numbersOfConnectionList, isAllClearBonus);
      numbersOfConnectionList.clear();
      numberOfColor = 0;
    }
    //連鎖後の盤面と降らせるおじゃま数
    Rensa.PuyoList = afterRensaMat;
    // Callers use PuyoList to count what survives, and ojama for scoring.
    Rensa.ojama = ojama;

    return Rensa;
  }

  /**
   * Returns a new grid: it copies the input, empties every listed cell (a cell listed twice is
   * simply emptied twice), then closes the gaps in each column. The input array is left unchanged.
   */
  PuyoType[][] LoopRensa(PuyoType[][] afterRensaMat, ArrayList<int[]> vanishList) {
    //消える候補のぷよを取り払って新しい盤面を作成す
    //afterRensaMat[][]をコピーする

    PuyoType[][] afterRensa = new PuyoType[WIDTH][14];
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        afterRensa[x][y] = afterRensaMat[x][y];
      }
    }

    for (int i = 0; i < vanishList.size(); i++) {
      //消すぷよ(おじゃまぷよ)の位置
      int colum = vanishList.get(i)[0];
      int height = vanishList.get(i)[1];
      afterRensa[colum][height] = null;
    }
    for (int colum = 0; colum < WIDTH; colum++) {
      // Scanning each column from the top down, each empty cell pulls everything above it down one
      // row and clears row 13. Because lower rows are handled after higher ones, a run of empty
      // cells under a piece is closed one row at a time.
      for (int height = 13; height >= 0; height--) {
        if (afterRensa[colum][height] != null) continue;

        //y座標が1つ上のぷよを1つ下におろしていく
        for (int j = height; j < 13; j++) {
          afterRensa[colum][j] = afterRensa[colum][j + 1];
        }
        afterRensa[colum][13] = null;
      }
    }

    return afterRensa;
  }

  /**
   * Depth-first walk from (x, y) over unmarked cells of the same colour, adding each to vanishList
   * and marking it. groupnum is a local budget reduced by one per coloured neighbour added and
   * passed down; the walk stops when it reaches 0 or below. Adjacent ojama are added and counted
   * every time they are seen, because they are not marked. An ojama touching two group cells
   * therefore appears twice, both in the list and in the count, and the erased count of list size
   * minus ojama count stays right.
   */
  void makevanishgroup(boolean[][] vanishedMat, ArrayList<int[]> vanishList, int[][] rensafield, PuyoType[][] afterrensaMat, int x, int y, int groupnum, int[] nowTurnOjama) {
    //一つの連結ぷよグループを消えるぷよリストに入れる

    if (groupnum <= 0) {//連鎖対象を見つけられた数が目標数なら終了
      // Stops the walk once the budget is spent, before reading any neighbour.
      return;
    }

    //自分の色を取得
    PuyoType puyo = afterrensaMat[x][y];

    //右確認
    int xx = x + 1;
    int yy = y;
    if (isInMat(xx, yy)) {
      // Ojama is checked before colour, so an ojama neighbour is listed for removal but never
      // walked from.
      if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
        int[] van = {xx, yy};
        vanishList.add(van);
        nowTurnOjama[0]++;
      } else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {//右隣が同じ色なら

        //対象数－１
        groupnum--;
        //連鎖リストに追加
        int[] XY = {xx, yy};
        vanishList.add(XY);
        //消去済みにする
        vanishedMat[xx][yy] = true;
        //右隣から再帰的に消えるぷよを探す
        makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
      }
    }
    //左確認
    xx = x - 1;
    yy = y;
    if (isInMat(xx, yy)) {
      if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
        int[] van = {xx, yy};
        vanishList.add(van);
        nowTurnOjama[0]++;
      } else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {//左隣が同じ色なら
        //対象数－１
        groupnum--;
        //連鎖リストに追加
        int[] XY = {xx, yy};
        vanishList.add(XY);
        //消去済みにする
        vanishedMat[xx][yy] = true;
        //左隣から再帰的に消えるぷよを探す
        makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
      }
    }
    //上確認
    xx = x;
    yy = y + 1;
    if (isInMat(xx, yy)) {
      if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
        int[] van = {xx, yy};
        vanishList.add(van);
        nowTurnOjama[0]++;
      } else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {//上隣が同じ色なら
        //対象数－１
        groupnum--;
        //連鎖リストに追加
        int[] XY = {xx, yy};
        vanishList.add(XY);
        //消去済みにする
        vanishedMat[xx][yy] = true;
        //上隣から再帰的に消えるぷよを探す
        makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
      }
    }
    //下確認
    xx = x;
    yy = y - 1;
    if (isInMat(xx, yy)) {
      if (afterrensaMat[xx][yy] == PuyoType.OJAMA_PUYO) {
        int[] van = {xx, yy};
        vanishList.add(van);
        nowTurnOjama[0]++;
      } else if (puyo == afterrensaMat[xx][yy] && vanishedMat[xx][yy] == false) {//下隣が同じ色なら
        //対象数－１
        groupnum--;
        //連鎖リストに追加
        int[] XY = {xx, yy};
        vanishList.add(XY);
        //消去済みにする
        vanishedMat[xx][yy] = true;
        //下隣から再帰的に消えるぷよを探す
        makevanishgroup(vanishedMat, vanishList, rensafield, afterrensaMat, xx, yy, groupnum, nowTurnOjama);
      }
    }
  }

  /**
   * Scans column by column from the bottom. Each coloured, still-unlabelled cell starts a new
   * numbering at 1, and makerensagroup numbers the rest of its group upward. Ojama and empty cells
   * stay 0. A later cell of an already numbered group is nonzero and skipped, so each group is
   * numbered once.
   */
  int[][] getrensafield(PuyoType[][] Puyofield) {
    //同じ色同士で固まりが何ｚｕだけあるのか(固まりの数字は4以上消せること)
    int[][] rensafield = new int[WIDTH][14];

    //未分類の色ぷよを1として，つながった同じ色のぷよへ順に大きくなる番号を振っていく
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        if (rensafield[x][y] == 0) {//連鎖をまだグループ分けされていないぷよのとき
          //そこにおじゃま以外のぷよがあるとき
          if (Puyofield[x][y] != null && Puyofield[x][y] != PuyoType.OJAMA_PUYO) {
            //連鎖数1をそこに代入する
            rensafield[x][y] = 1;

            // The return value, the group's highest number and therefore its size, is not needed
            // here because find4Puyo and RensaPuyo read the grid itself.
            makerensagroup(rensafield, Puyofield, x, y, 1);
          }
        }
      }
    }
    return rensafield;
  }


  /**
   * Depth-first numbering: each same-colour, unnumbered neighbour gets the next number and is
   * explored at once, and the last number used comes back so the next direction continues from it.
   * For an L of three reds at (0,0), (1,0) and (0,1), starting at (0,0) with 1: right gives (1,0)
   * the number 2 and returns 2, then up gives (0,1) the number 3, and 3 is returned.
   */
  int makerensagroup(int[][] rensafield, PuyoType[][] Puyofield, int x, int y, int groupnum) {
    //指定された座標（x,y)の右・左・上・下について，
    //（盤内）かつ（指定座標のぷよと同じ色）かつ（まだグループ分けされていない）なら
    //groupnum++をrensafieldに代入し，さらにその座標も同様にこの操作を行う．振った最後の番号を返す
    PuyoType puyo = Puyofield[x][y];
    //右確認
    int xx = x + 1;
    int yy = y;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//右隣が同じ色なら
      //対象数＋１
      groupnum++;
      //グループ番号を代入
      rensafield[xx][yy] = groupnum;
      //右隣から再帰的に連鎖グループ番号を割り振る
      groupnum = makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
    }
    //左確認
    xx = x - 1;
    yy = y;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//左隣が同じ色なら
      //対象数＋１
      groupnum++;
      //グループ番号を代入
      rensafield[xx][yy] = groupnum;
      //左隣から再帰的に連鎖グループ番号を割り振る
      groupnum = makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
    }
    //上確認
    xx = x;
    yy = y + 1;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//上隣が同じ色なら
      //対象数＋１
      groupnum++;
      //グループ番号を代入
      rensafield[xx][yy] = groupnum;
      //上隣から再帰的に連鎖グループ番号を割り振る
      groupnum = makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
    }
    //下確認
    xx = x;
    yy = y - 1;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//下隣が同じ色なら
      //対象数＋１
      groupnum++;
      //グループ番号を代入
      rensafield[xx][yy] = groupnum;
      //下隣から再帰的に連鎖グループ番号を割り振る
      groupnum = makerensagroup(rensafield, Puyofield, xx, yy, groupnum);
    }
    return groupnum;
  }


  /**
   * Returns the most pieces that removing one ignition group (see makeHakkaField) would take off
   * the board, including any chain it sets off. Returns 0 when there is no ignition group.
   */
  int ifHakka(PuyoType[][] Puyofield) {
    //発火点グループごとに，そこを消したときに減るぷよ数を調べ，その最大を返す

    int rensaPuyoNum = 0;

    // Ignition groups are numbered 1..k in this grid, and cells outside them are 0, so the largest
    // value found below is k.
    int[][] HakkaField = makeHakkaField(Puyofield);

    int HakkaNum = 0;
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        if (HakkaNum < HakkaField[x][y]) {
          HakkaNum = HakkaField[x][y];
        }
      }
    }

    // Tries each ignition group separately and keeps the largest removal count.
    for (int i = 1; i < HakkaNum + 1; i++) {
      int ifrensa = makeifrensa(HakkaField,Puyofield,i);
      if (rensaPuyoNum < ifrensa) {
        rensaPuyoNum = ifrensa;
      }
    }

    return rensaPuyoNum;
  }

  /**
   * Removes every cell of ignition group i from a copy, lets the columns fall, runs the chain that
   * may follow, and returns how many pieces the board lost. For example, removing a three-piece
   * group that sets off nothing returns 3, which hyouka later squares to 9.
   */
  int makeifrensa(int[][] HakkaField, PuyoType[][] Puyofield, int i){
      int vanishNum = 0;
      ArrayList<int[]> vanishList = new ArrayList<int[]>();
      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {
          //発火点グループiに属するぷよなら
          if (HakkaField[x][y] == i) {
            int[] XY = {x, y};
            //リストに追加
            vanishList.add(XY);
          }
        }// for (int y = 0; y < 14; y++) {
      }//for (int x = 0; x < WIDTH; x++) {

      PuyoType[][] afterRensaMat = new PuyoType[WIDTH][14];
      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {
          afterRensaMat[x][y] = Puyofield[x][y];
        }
      }
      // Taking the group out directly stands in for adding the fourth matching piece; LoopRensa
      // also drops the pieces above into the gap.
      afterRensaMat = LoopRensa(afterRensaMat, vanishList);

      // Called even when the fall made no group of four; then only a single empty pass runs and
      // the board is unchanged.
      afterRensaMat = RensaPuyo(afterRensaMat).PuyoList;

      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {
          // Each cell counts +1 if occupied before and -1 if occupied after, so the sum is the net
          // loss, ojama included.
          if (Puyofield[x][y] != null) {
            //連鎖によって減ったぷよを数える
            vanishNum++;
          }

          //連鎖後に残ったぷよは差し引く
          if (afterRensaMat[x][y] != null) {
            vanishNum--;
          }
        }
      }

      return vanishNum;
  }



  /**
   * Unlike getrensafield, gives every cell of a connected same-colour group the same id. Ids count
   * up from 1 in scan order (columns, then rows from the bottom), ojama is marked -1 and empty
   * cells stay 0. Ids are consecutive, which makeHakkaField relies on to know when to stop.
   */
  int[][] getrensafield02(PuyoType[][] Puyofield) {
    //同じ色同士で固まりが何ｚｕだけあるのか(固まりの数字は4以上消せること)
    int[][] rensafield = new int[WIDTH][14];

    //同じ色でつながったぷよに同じグループ番号を振る．おじゃまぷよは-1

    int groupNum = 0;
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        if (rensafield[x][y] == 0) {//連鎖をまだグループ分けされていないぷよのとき


          //そこにおじゃま以外のぷよがあるとき
          if (Puyofield[x][y] != null && Puyofield[x][y] != PuyoType.OJAMA_PUYO) {
            groupNum++;
            //連鎖グループとして代入する
            rensafield[x][y] = groupNum;
            //新しい連鎖のクループを作成する
            makerensagroup02(rensafield, Puyofield, x, y, groupNum);
          } else if (Puyofield[x][y] == PuyoType.OJAMA_PUYO) {
            // Marking ojama nonzero keeps the unlabelled test above from treating it as a new
            // group.
            rensafield[x][y] = -1;
          }


        }//if (rensafield[x][y] == 0)
      }//for (int y = 0; y < 14; y++)
    }//for (int x = 0; x < WIDTH; x++)

    return rensafield;
  }

  /**
   * Flood fill that copies groupnum onto every reachable same-colour, still-unlabelled cell; -1
   * ojama cells are never 0, so they are never overwritten.
   */
  void makerensagroup02(int[][] rensafield, PuyoType[][] Puyofield, int x, int y, int groupnum) {
    //指定された座標（x,y)の右・左・上・下について，
    //（盤内）かつ（指定座標のぷよと同じ色）かつ（まだグループ分けされていない）なら
    //同じgroupnumをrensafieldに代入し，さらにその座標も同様にこの操作を行う．
    PuyoType puyo = Puyofield[x][y];
    //右確認
    int xx = x + 1;
    int yy = y;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//右隣が同じ色なら
      //グループ番号を自分と同じに
      rensafield[xx][yy] = groupnum;
      //右隣から再帰的に連鎖グループ番号を割り振る
      makerensagroup02(rensafield, Puyofield, xx, yy, groupnum);
    }
    //左確認
    xx = x - 1;
    yy = y;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//左隣が同じ色なら
      //グループ番号を自分と同じに
      rensafield[xx][yy] = groupnum;
      //左隣から再帰的に連鎖グループ番号を割り振る
      makerensagroup02(rensafield, Puyofield, xx, yy, groupnum);
    }
    //上確認
    xx = x;
    yy = y + 1;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//上隣が同じ色なら
      //グループ番号を自分と同じに
      rensafield[xx][yy] = groupnum;
      //上隣から再帰的に連鎖グループ番号を割り振る
      makerensagroup02(rensafield, Puyofield, xx, yy, groupnum);
    }
    //下確認
    xx = x;
    yy = y - 1;
    if (isInMat(xx, yy) && puyo == Puyofield[xx][yy] && rensafield[xx][yy] == 0) {//下隣が同じ色なら
      //グループ番号を自分と同じに
      rensafield[xx][yy] = groupnum;
      //下隣から再帰的に連鎖グループ番号を割り振る
      makerensagroup02(rensafield, Puyofield, xx, yy, groupnum);
    }
  }

  //3個以上つながり，隣に空きマスがあるグループを発火点とし，発火点ごとに番号を振った盤面を返す
  int[][] makeHakkaField(PuyoType[][] Puyofield) {

    // The ignition group number of each cell, 1..k, or 0 for cells in no ignition group.
    int[][] HakkaField = new int[WIDTH][14];

    int[][] rensaField = getrensafield02(Puyofield);

    //発火点のグループ番号を保存
    ArrayList<Integer> HakkaGroupNum = new ArrayList<Integer>();

    // Collects ids of groups with at least three cells; 84 is WIDTH times the 14 rows. This runs
    // only after find4Puyo found no group of four, so every collected group has exactly three
    // cells.
    for (int i = 1; i < 84; i++) {
      int nowgroupNum = 0;
      loop:
      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {
          if (rensaField[x][y] == i) {
            nowgroupNum++;
          }//if (rensaField[x][y] == i) {
          // Checked inside the scan so the count stops at 3 and the scan ends as soon as a group
          // qualifies.
          if (nowgroupNum == 3) {
            HakkaGroupNum.add(i);
            break loop;
          }
        }
      }
      // Ids are consecutive from 1, so the first id with no cells means no groups are left.
      if (nowgroupNum == 0) {
        break;
      }
    }

    // Renumbers the qualifying groups 1, 2, ... in the order their ids were collected, skipping
    // those with no empty neighbour.
    int groupnum = 0;
    for (int j = 0; j < HakkaGroupNum.size(); j++) {

      boolean isHakkaPoint = false;

      // A three-piece group is an ignition point if any of its cells has an empty in-board cell to
      // its right, left, top or bottom.
      loop:
      for (int x = 0; x < WIDTH; x++) {
        for (int y = 0; y < 14; y++) {
          if (rensaField[x][y] == HakkaGroupNum.get(j)) {
            int xx0 = x;
            int yy0 = y;

            int xx = 0;
            int yy = 0;

            xx = xx0 + 1;
            yy = yy0;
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

          }//if (rensaField[x][y] == HakkaGroupNum.get(j)) {


        }//for (int y = 0; y < 14; y++) {
      }//for (int x = 0; x < WIDTH; x++) {

      //ここが火点ならば
      if (isHakkaPoint) {
        // Each qualifying group gets the next number, and all of its cells receive it.
        groupnum++;

        //連鎖が起きる場所
        for (int x = 0; x < WIDTH; x++) {
          for (int y = 0; y < 14; y++) {
            if (rensaField[x][y] == HakkaGroupNum.get(j)) {
              HakkaField[x][y] = groupnum;
            }
          }
        }
      }//if(isHakkaPoint){

    }//for(int j = 1; j < HakkaGroupNum.size(); j++){

    return HakkaField;
  }

  /**
   * A clearing placement scores its ojama count; otherwise the score is RensaPuyoNum squared, so 5
   * gives 25. The result is raised to at least 1, so Tansa's strict comparison against an initial
   * 0 always takes the first legal placement.
   */
  private int hyouka(HyokaList04 myhyouka, HyokaList04 enemyhyouka) {
    //spot hyouka
    int score = 0;
    if (myhyouka.isVanish) {
      score = myhyouka.ojama;
    } else {
      score = myhyouka.RensaPuyoNum * myhyouka.RensaPuyoNum;
    }
    if (score == 0) {
      score = 1;
    }

    return score;
  }



  /**
   * Debug printer. A cell gets a group number when it has exactly two same-colour neighbours, and
   * those neighbours get the same number; other cells show the first letter of their type name and
   * empty cells show a dot. The neighbour count comes from getNeighborPuyoNum, which reads the
   * instance field, while the letters and numbers come from the field parameter.
   */
  public void printgroup(Field field) {
    //printGroup
    int[][] group = new int[WIDTH][14];
    int groupnumber = 1;
    for (int x = 0; x < WIDTH; x++) {
      for (int y = 0; y < 14; y++) {
        if (group[x][y] == 0 && field.getPuyoType(x, y) != null) {
          PuyoType puyoType = field.getPuyoType(x, y);
          //ぷよが隣接する個数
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

    // Prints from row getHeight() down to row 0, so the top of the board is printed first.
    for (int y = field.getHeight(); y >= 0; y--) {
      for (int x = 0; x < WIDTH; x++) {
        if (field.getPuyoType(x, y) != null) {
          if (group[x][y] != 0) {
            System.out.print(group[x][y]);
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
   * Counts orthogonal neighbours of (x, y) whose type equals puyoType on the field loaded by
   * getInfo. The cells of the pair being placed are not on that field yet, so the two pieces never
   * count each other.
   */
  private int getNeighborPuyoNum(int x, int y, PuyoType puyoType) {
    //周囲のぷよの個数を求める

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
   * Tests a placement on the field loaded by getInfo. It fails when the field rejects it, or when
   * any column the pair lands in already has its top at the deadline minus 2 or higher. UP and
   * DOWN check only column i; RIGHT also checks i+1 and LEFT also checks i-1. With a deadline row
   * d, a column whose top is at d-2 is refused.
   */
  private boolean isEnable(PuyoDirection dir, int i) {

    if (!field.isEnable(dir, i)) {
      return false;
    }

    if (dir == PuyoDirection.DOWN
        || dir == PuyoDirection.UP) {
      if (field.getTop(i) >= field.getDeadLine() - 2) {
        return false;
      }

    } else if (dir == PuyoDirection.RIGHT) {
      if (field.getTop(i) >= field.getDeadLine() - 2
          || field.getTop(i + 1) >= field.getDeadLine() - 2) {
        return false;
      }
    } else if (dir == PuyoDirection.LEFT) {
      if (field.getTop(i) >= field.getDeadLine() - 2
          || field.getTop(i - 1) >= field.getDeadLine() - 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same test on any given board; Tansa uses it for the hypothetical boards after the first and
   * second pieces.
   */
  private boolean isEnable(Field field, PuyoDirection dir, int i) {

    if (!field.isEnable(dir, i)) {
      return false;
    }

    if (dir == PuyoDirection.DOWN
        || dir == PuyoDirection.UP) {
      if (field.getTop(i) >= field.getDeadLine() - 2) {
        return false;
      }
    } else if (dir == PuyoDirection.RIGHT) {
      if (field.getTop(i) >= field.getDeadLine() - 2
          || field.getTop(i + 1) >= field.getDeadLine() - 2) {
        return false;
      }
    } else if (dir == PuyoDirection.LEFT) {
      if (field.getTop(i) >= field.getDeadLine() - 2
          || field.getTop(i - 1) >= field.getDeadLine() - 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds getTop(c) + 1 for each column as that column's piece count, so a drop that clears nothing
   * raises the total by exactly 2.
   */
  int getPuyoNum(Field field) {
    int num = 0;
    for (int i = 0; i < WIDTH; i++) {
      num += field.getTop(i) + 1;
    }
    return num;
  }

  /**
   * Picks the placement whose two pieces would touch the most existing same-coloured pieces,
   * skipping any where either piece alone would touch three or more. A candidate is taken only if
   * the total piece count rises by at least 2 after the real drop, meaning both pieces stayed and
   * nothing cleared. Returns null when no placement qualifies.
   */
  Action neighborAction() {
    //隣接する同じ色のぷよが多くなる置き方

    Action action = null;

    int maxNeighborPuyo = 0;

    for (int i = 0; i < field.getWidth(); i++) {
      for (PuyoDirection dir : PuyoDirection.values()) {

        //配置可？
        if (isEnable(dir, i)) {

          //各ぷよの色を取得する
          PuyoType firstPuyo = puyo1.getPuyoType(PuyoNumber.FIRST);
          PuyoType secondPuyo = puyo1.getPuyoType(PuyoNumber.SECOND);

          int firstNeighbor = 0;
          int secondNeighbor = 0;

          //1つ目のぷよを座標上に置いた時の隣にあるぷよの数を調べる
          if (dir == PuyoDirection.DOWN) {
            // For DOWN, FIRST sits on top of SECOND, one row higher; in every other direction
            // FIRST is on column i's lowest empty row.
            int y = field.getTop(i) + 2;
            firstNeighbor = getNeighborPuyoNum(i, y, firstPuyo);
          } else {
            int y = field.getTop(i) + 1;
            firstNeighbor = getNeighborPuyoNum(i, y, firstPuyo);
          }

          //2つ目のぷよを座標上に置いた時の隣にあるぷよの数を調べる
          if (dir == PuyoDirection.DOWN) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getNeighborPuyoNum(i, y, secondPuyo);
          } else if (dir == PuyoDirection.UP) {
            int y = field.getTop(i) + 2;
            secondNeighbor = getNeighborPuyoNum(i, y, secondPuyo);
          } else if (dir == PuyoDirection.RIGHT) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getNeighborPuyoNum(i + 1, y, secondPuyo);
          } else if (dir == PuyoDirection.LEFT) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getNeighborPuyoNum(i - 1, y, secondPuyo);
          }

          int hyoka = secondNeighbor + firstNeighbor;

          //最も隣接したぷよの数が大きいところに置きたい
          if (secondNeighbor >= 3 || firstNeighbor >= 3) {
            continue;
          } else if (maxNeighborPuyo < hyoka) {

            // The direction is set on the shared puyo1 object so getNextField drops the pair in
            // the rotation being tested.
            puyo1.setDirection(dir);

            //ふぃーるどに設置後
            Field nextField = field.getNextField(puyo1, i);

            int nowPuyoNum = getPuyoNum(field);
            int nextPuyoNum = getPuyoNum(nextField);

            // For example, 20 pieces before and 22 after is accepted, while any clear would make
            // the count drop below 22 and reject the move.
            if (nowPuyoNum + 2 <= nextPuyoNum) {
              maxNeighborPuyo = hyoka;
              action = new Action(dir, i);
            }
          }
        }
      }
    }
    return action;
  }

  /**
   * Picks the legal placement whose two landing cells have the most empty orthogonal neighbours on
   * the current field, using the same landing rows as neighborAction. Ties keep the first
   * candidate. Returns null if nothing is legal or every sum is 0.
   */
  Action getDefaultAction() {

    Action action = null;

    int maxNeighborPuyo = 0;

    for (int i = 0; i < field.getWidth(); i++) {
      for (PuyoDirection dir : PuyoDirection.values()) {
        if (isEnable(dir, i)) {
          int firstNeighbor = 0;
          int secondNeighbor = 0;

          //1つ目のぷよを座標上に置いた時の隣の空きマスの数を調べる
          if (dir == PuyoDirection.DOWN) {
            int y = field.getTop(i) + 2;
            firstNeighbor = getRoundBrankNum(i, y);
          } else {
            int y = field.getTop(i) + 1;
            firstNeighbor = getRoundBrankNum(i, y);
          }

          //2つ目のぷよを座標上に置いた時の隣の空きマスの数を調べる
          if (dir == PuyoDirection.DOWN) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getRoundBrankNum(i, y);
          } else if (dir == PuyoDirection.UP) {
            int y = field.getTop(i) + 2;
            secondNeighbor = getRoundBrankNum(i, y);
          } else if (dir == PuyoDirection.RIGHT) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getRoundBrankNum(i + 1, y);
          } else if (dir == PuyoDirection.LEFT) {
            int y = field.getTop(i) + 1;
            secondNeighbor = getRoundBrankNum(i - 1, y);
          }
          //周りの空きマスが最も多いところに置きたい
          if (maxNeighborPuyo < firstNeighbor + secondNeighbor) {
            maxNeighborPuyo = firstNeighbor + secondNeighbor;
            action = new Action(dir, i);
          }
        }
      }
    }
    return action;
  }

  /**
   * Counts empty orthogonal neighbours of (x, y) on the field loaded by getInfo. The pair's own
   * cells are still empty there, so each piece counts the other's cell when they are adjacent.
   */
  private int getRoundBrankNum(int x, int y) {
    int count = 0;

    if (x != WIDTH && field.getPuyoType(x + 1, y) == null) {
      count++;
    }
    if (x != 0 && field.getPuyoType(x - 1, y) == null) {
      count++;
    }
    if (y != 13 && field.getPuyoType(x, y + 1) == null) {
      count++;
    }
    if (y != 0 && field.getPuyoType(x, y - 1) == null) {
      count++;
    }
    return count;
  }

  //ふぃーるどを適当にプリントするメソッド
  public void printField(Field field) {

    // Same top-down layout as printgroup: one character per cell, the first letter of the type
    // name or a dot.
    for (int y = field.getHeight(); y >= 0; y--) {
      for (int x = 0; x < WIDTH; x++) {
        if (field.getPuyoType(x, y) != null) {
          System.out.print(field.getPuyoType(x, y).toString().substring(0, 1));
        } else {
          System.out.print(".");
        }
      }
      System.out.println();
    }
  }



  /**
   * Starts a game by handing a new instance of this player to PuyoPuyo and calling puyoPuyo().
   */
  public static void main(String[] args) {
    AbstractPlayer player = new AichiPlayer04();
    PuyoPuyo puyopuyo = new PuyoPuyo(player);
    puyopuyo.puyoPuyo();
  }
}
