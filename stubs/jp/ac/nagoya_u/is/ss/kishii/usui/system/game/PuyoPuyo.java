// スタンドイン: 名古屋大学のぷよぷよAIゲームシステム(入手できない)の代わり。画面のない1人用/2人用の対戦。
// -Dpuyopuyo.seed=N で組ぷよの乱数を固定し, -Dpuyopuyo.turns=N で最大ターン数(既定100)を決める。
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoNumber;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

public class PuyoPuyo {
	private final AbstractPlayer[] players;
	private final List<Map<PuyoNumber, PuyoType>> pairs = new ArrayList<>();	//二人とも同じ組ぷよの順
	private Field[] fields;
	private List<List<Integer>> ojamaLists;

	public PuyoPuyo(AbstractPlayer... players) {
		this.players = players;
	}

	public void puyoPuyo() {
		Long seed = Long.getLong("puyopuyo.seed");
		Random random = seed == null ? new Random() : new Random(seed);
		int maxTurn = Integer.getInteger("puyopuyo.turns", 100);
		int n = players.length;
		GameInfo gameInfo = new GameInfo();
		fields = new Field[n];
		ojamaLists = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			fields[i] = new Field();
			ojamaLists.add(new ArrayList<>(Arrays.asList(0, 0, 0, 0)));
			players[i].gameInfo = gameInfo;
			players[i].initialize();
		}
		boolean[] dead = new boolean[n];
		int turn = 0;
		while (turn < maxTurn && !dead[0] && !dead[n - 1]) {
			while (pairs.size() < turn + 3) {
				Map<PuyoNumber, PuyoType> pair = new EnumMap<>(PuyoNumber.class);
				pair.put(PuyoNumber.FIRST, PuyoType.values()[random.nextInt(4)]);
				pair.put(PuyoNumber.SECOND, PuyoType.values()[random.nextInt(4)]);
				pairs.add(pair);
			}
			Action[] actions = new Action[n];
			for (int i = 0; i < n; i++) {
				players[i].myBoard = board(i, turn);
				players[i].enemyBoard = n == 2 ? board(1 - i, turn) : null;
				actions[i] = players[i].doMyTurn();
			}
			turn++;
			int[] ojama = new int[n];
			for (int i = 0; i < n; i++) {
				Action action = actions[i];
				Puyo puyo = new Puyo(pairs.get(turn - 1));
				int x = 2;
				if (action != null && action.direction != null && fields[i].isEnable(action.direction, action.x)) {
					puyo.setDirection(action.direction);
					x = action.x;
				} else {
					System.out.println(players[i].getName() + ": 置けない手なので (UP, 2) に置きます");
				}
				ojama[i] = fields[i].put(puyo, x);
				List<Integer> list = ojamaLists.get(i);
				for (int k = 0; k < list.size() && ojama[i] > 0; k++) {	//まず自分に来るおじゃまを相殺する
					int sousai = Math.min(ojama[i], list.get(k));
					list.set(k, list.get(k) - sousai);
					ojama[i] -= sousai;
				}
			}
			for (int i = 0; i < n; i++) {	//このターンの分が降る
				fields[i].dropOjama(ojamaLists.get(i).remove(0));
				ojamaLists.get(i).add(0);
			}
			for (int i = 0; i < n; i++) {
				if (n == 2 && ojama[i] > 0) {
					List<Integer> enemyList = ojamaLists.get(1 - i);
					enemyList.set(enemyList.size() - 1, enemyList.get(enemyList.size() - 1) + ojama[i]);
					System.out.println(turn + "ターン: " + players[i].getName() + " が " + players[1 - i].getName()
							+ " におじゃま" + ojama[i] + "個を送ります");
				}
				dead[i] = fields[i].isDead();
			}
		}
		System.out.println("ゲーム終了 (" + turn + "ターン)");
		if (n == 1) {
			gameInfo.winning[0] += dead[0] ? 0 : 1;
			System.out.println(players[0].getName() + (dead[0] ? " の負け" : " は最後まで生き残りました"));
		} else if (dead[0] == dead[1]) {
			System.out.println("引き分け");
		} else {
			int winner = dead[0] ? 1 : 0;
			gameInfo.winning[winner]++;
			System.out.println("勝者: " + players[winner].getName());
		}
		for (int i = 0; i < n; i++) {
			System.out.println(players[i].getName() + " のフィールド:");
			System.out.print(fields[i]);
		}
	}

	private Board board(int i, int turn) {
		return new Board(new Field(fields[i]), new Puyo(pairs.get(turn)), new Puyo(pairs.get(turn + 1)),
				new Puyo(pairs.get(turn + 2)), new ArrayList<>(ojamaLists.get(i)));
	}
}
