/*
 * Platform hooks the game calls for ads, sharing and rating.
 */
package de.dalvomex.wipeitoffgame;

public interface Extra {

	public void showInterstitialAdd();

	public void shareGame();

	public void shareStat(String text);

	public void rate();

}
