/*
 * Checks on the live game that startup leaves the splash only once every asset has loaded, and
 * that the cell size and margins fit a 9 by 16 grid into windows of other shapes.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static de.dalvomex.wipeitoffgame.GameHarness.*;
import static org.junit.Assert.*;

public class GameTest {

	@Test
	public void startPassesTheSplashWithEveryAssetLoaded() throws Exception {
		step(() -> {
			assertTrue(game.assetManager.isFinished());
			assertEquals(0, game.assetManager.getQueuedAssets());
			assertNotNull(game.playerAnimation);
			assertEquals(50f, game.w, 0f);
			assertEquals(50f, game.h, 0f);
		});
	}

	@Test
	public void gridStaysSquareAndCentredInAWindowThatIsNot9To16() throws Exception {
		step(() -> {
			assertGrid(1200, 1600, 100f, 150f, 0f);
			assertGrid(900, 2000, 100f, 0f, 200f);
		});
	}

	/**
	 * Runs create on a second Game while Gdx.graphics reports a fake size. For 1200x1600, 1200/9
	 * is about 133 and 1600/16 is 100, so cells are 100 and the 900-pixel-wide grid leaves 150 on
	 * each side.
	 */
	static void assertGrid(int width, int height, float cell, float offsetW, float offsetH) {
		Graphics graphics = Gdx.graphics;
		Map<String, Object> size = new HashMap<String, Object>();
		size.put("getWidth", width);
		size.put("getHeight", height);
		Gdx.graphics = spy(Graphics.class, graphics, size);
		Game other = new Game(game.extra);
		try {
			other.create();
		} finally {
			// Restored in finally, so a failing create does not leave the shared game seeing the
			// fake size.
			Gdx.graphics = graphics;
		}
		other.dispose();
		assertEquals(cell, other.w, 0f);
		assertEquals(cell, other.h, 0f);
		assertEquals(offsetW, other.offsetW, 0f);
		assertEquals(offsetH, other.offsetH, 0f);
	}
}
