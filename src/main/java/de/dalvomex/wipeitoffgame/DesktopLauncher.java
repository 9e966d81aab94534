package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop. As Extra it is a plain stand-in for the phone's ad network,
 * share sheet and store page, which are not here: each call only writes a log line naming itself.
 */
public class DesktopLauncher implements Extra {

	public static void main(String[] args) {
		// The launcher passes itself as the Game's Extra, so on the desktop every ad, share and
		// rate request only ends in a log line.
		new Lwjgl3Application(new Game(new DesktopLauncher()), configuration());
	}

	/**
	 * A 450x800 window, 9:16 like the grid Game.create divides the screen into, drawn at 60 frames
	 * a second, since the game advances one step a frame.
	 */
	static Lwjgl3ApplicationConfiguration configuration() {
		// GameHarness starts its game from this same configuration, so a change here also changes
		// the window the tests run in.
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Wipe It Off");
		config.setWindowedMode(450, 800);
		config.setForegroundFPS(60);
		return config;
	}

	@Override
	public void showInterstitialAdd() {
		Gdx.app.log("Extra", "showInterstitialAdd");
	}

	@Override
	public void shareGame() {
		Gdx.app.log("Extra", "shareGame");
	}

	@Override
	public void shareStat(String text) {
		Gdx.app.log("Extra", "shareStat: " + text);
	}

	@Override
	public void rate() {
		Gdx.app.log("Extra", "rate");
	}
}
