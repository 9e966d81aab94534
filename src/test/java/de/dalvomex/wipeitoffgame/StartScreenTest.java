/*
 * Presses the start screen's buttons on the live game. Rate and share go to Extra, stats opens its
 * screen, and play leads to the tutorial or straight to a round depending on the stored high
 * score.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import org.junit.Test;

import java.util.Arrays;

import static de.dalvomex.wipeitoffgame.GameHarness.*;
import static org.junit.Assert.*;

public class StartScreenTest {

	@Test
	public void rateAndShareCallExtraAndStatsOpensTheStatsScreen() throws Exception {
		step(() -> {
			StartScreen start = new StartScreen(game);
			game.setScreen(start);
			press(start.stage, start.buttonRate);
			press(start.stage, start.buttonShare);
			assertEquals(Arrays.asList("rate", "shareGame"), extraCalls);
			press(start.stage, start.buttonStats);
			assertTrue(game.getScreen() instanceof StatsScreen);
			assertReleased(start.skin);
		});
	}

	@Test
	public void playShowsTheTutorialBelowHighscore3AndATapThereStartsARound() throws Exception {
		step(() -> {
			preferences().putInteger("highscore", 2);
			StartScreen start = new StartScreen(game);
			game.setScreen(start);
			press(start.stage, start.buttonPlay);
			// Play switches screens after some frames rather than on the press, so frames are
			// rendered until the screen changes.
			renderUntil(() -> game.getScreen() != start);
			assertTrue(game.getScreen() instanceof TutorialScreen);
			game.render();
			// The tap goes straight to the processor the tutorial screen installed, so no window
			// event is needed.
			Gdx.input.getInputProcessor().touchDown(10, 10, 0, 0);
			Gdx.input.getInputProcessor().touchUp(10, 10, 0, 0);
			assertTrue(game.getScreen() instanceof PlayScreen);

			// A high score of 3 is enough to skip the tutorial.
			preferences().putInteger("highscore", 3);
			StartScreen again = new StartScreen(game);
			game.setScreen(again);
			press(again.stage, again.buttonPlay);
			renderUntil(() -> game.getScreen() != again);
			assertTrue(game.getScreen() instanceof PlayScreen);
		});
	}
}
