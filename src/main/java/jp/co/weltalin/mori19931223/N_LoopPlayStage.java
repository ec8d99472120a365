/*
 * Plays AichiPlayer05 against Maou once for each opti value from -1 to 8, writes each win count to
 * its own file, then writes all ten counts to a summary file.
 */
package jp.co.weltalin.mori19931223;

import SamplePlayer.Nohoho;
import SamplePlayer.ScoringPlayer;

import UsuiPlayer.UsuiPlayer_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.GameInfo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;

import maou2014.Maou;

import moc.liamtoh900ognek.KajiGodGod;

public class N_LoopPlayStage {//メインクラス
	public static void main(String[] args) throws IOException {

		AbstractPlayer maou = new Maou("Maou");
		AbstractPlayer KajiGod = new KajiGodGod("KajiGod");
		AbstractPlayer Usui = new UsuiPlayer_2("Usui");
		AbstractPlayer Nohoho = new Nohoho("Nohoho");
		AbstractPlayer scoring =new ScoringPlayer();

		int[] winNum = new int[20];
		File f2 = new File("まとめ.txt");
		PrintWriter pw2 =new PrintWriter(new BufferedWriter(new FileWriter(f2)));
		

		for(int opti = -1;opti<=8;opti++) {
			File f = new File("opti="+opti+".txt");
			PrintWriter pw =new PrintWriter(new BufferedWriter(new FileWriter(f)));
			AbstractPlayer AICHI = new AichiPlayer05(opti);
			PuyoPuyo puyopuyo = new PuyoPuyo(AICHI,maou);
			puyopuyo.puyoPuyo();
			int win1 = AICHI.getGameInfo().getNumberOfWinning(GameInfo.PlayerNumber.ONE);
			pw.println("opti="+opti+"のときの勝ち数＝"+win1);
			pw.close();

			// Stores each count at opti+1, so opti=-1 lands at index 0; only indices 0 to 9 are
			// filled and then read.
			winNum[opti+1] = win1;

		}

		for(int i=0;i<10;i++){

			// Subtracting 1 undoes the offset, e.g. index 0 prints as opti=-1.
			pw2.println("opti="+(i-1)+"のときの勝ち数＝"+winNum[i]);

		}

		pw2.close();

	}
}
