/*
 * Drives the score, stats and rate screens through their real stages on the running game. It
 * checks the preferences they read or write, the Extra calls they make and which screen follows.
 * Each test body runs inside one step, so preferences and recorded calls start empty but build up
 * across the parts of one test.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static de.dalvomex.wipeitoffgame.GameHarness.*;
import static org.junit.Assert.*;

public class MenuScreensTest {

	@Test
	public void scoreScreenShowsAnAdEveryFifthGameAndAsksForARatingEveryTwentieth() throws Exception {
		step(() -> {
			preferences().putInteger("games", 5);
			game.setScreen(new ScoreScreen(game, 1, 1));
			assertEquals(Collections.singletonList("showInterstitialAdd"), extraCalls);

			// Six games is not a multiple of five, so the list still holds only the ad from the
			// fifth game; recorded calls are not cleared between parts of a step.
			preferences().putInteger("games", 6);
			game.setScreen(new ScoreScreen(game, 1, 1));
			assertEquals(1, extraCalls.size());

			// With rated stored, the twentieth game goes on to a round; the switch happens over
			// later frames, hence the render loop.
			preferences().putInteger("games", 20);
			preferences().putBoolean("rated", true);
			ScoreScreen score = new ScoreScreen(game, 1, 1);
			game.setScreen(score);
			press(score.stage, score.buttonPlay);
			renderUntil(() -> game.getScreen() != score);
			assertTrue(game.getScreen() instanceof PlayScreen);

			// Without rated, the play button leads at once to the rate screen and releases the
			// score screen's skin.
			preferences().remove("rated");
			preferences().putInteger("games", 20);
			ScoreScreen twentieth = new ScoreScreen(game, 1, 1);
			game.setScreen(twentieth);
			press(twentieth.stage, twentieth.buttonPlay);
			assertTrue(game.getScreen() instanceof RateScreen);
			assertReleased(twentieth.skin);
		});
	}

	@Test
	public void statsScreenShowsAndSharesTheStoredValues() throws Exception {
		step(() -> {
			preferences().putInteger("highscore", 7);
			preferences().putInteger("maxStages", 25);
			preferences().putInteger("combinedScore", 40);
			preferences().putInteger("games", 9);
			StatsScreen stats = new StatsScreen(game);
			game.setScreen(stats);
			game.render();
			// The stored 25 for maxStages shows as 15, so the stage figure is not the raw stored
			// value.
			assertEquals(Arrays.asList("7", "15", "40", "9"), Arrays.asList(text(stats.glyphLayout1),
					text(stats.glyphLayout2), text(stats.glyphLayout3), text(stats.glyphLayout4)));
			press(stats.stage, stats.share1);
			press(stats.stage, stats.share2);
			press(stats.stage, stats.share3);
			press(stats.stage, stats.share4);
			assertEquals(Arrays.asList("shareStat My Highscore in Wipe It Off is 7.", "shareStat I reached Stage 15.",
					"shareStat I defeated 40 enemies in Wipe It Off.", "shareStat I played 9 games in Wipe It Off."), extraCalls);
			press(stats.stage, stats.home);
			assertTrue(game.getScreen() instanceof StartScreen);
			assertReleased(stats.skin);

			preferences().remove("maxStages");
			// With maxStages missing, the stage figure reads 0.
			assertEquals("0", text(new StatsScreen(game).glyphLayout2));
		});
	}

	@Test
	public void rateScreenYesStoresRatedAndRatesWhileNoDoesNeither() throws Exception {
		step(() -> {
			RateScreen rate = new RateScreen(game);
			game.setScreen(rate);
			press(rate.stage, rate.no);
			assertTrue(game.getScreen() instanceof StartScreen);
			assertFalse(preferences().contains("rated"));
			assertTrue(extraCalls.isEmpty());

			RateScreen again = new RateScreen(game);
			game.setScreen(again);
			press(again.stage, again.yes);
			assertTrue(game.getScreen() instanceof StartScreen);
			assertTrue(preferences().getBoolean("rated"));
			assertEquals(Collections.singletonList("rate"), extraCalls);
		});
	}

	/** The phone's back key, which no desktop key sends, pressed for one frame. */
	static void pressBack() {
		Input input = Gdx.input;
		// Every key reports just pressed for this one frame, so the screen sees the back key
		// whatever key code it asks for; the real Input comes back even if rendering throws.
		Gdx.input = spy(Input.class, input, Collections.<String, Object>singletonMap("isKeyJustPressed", true));
		try {
			game.render();
		} finally {
			Gdx.input = input;
		}
	}

	@Test
	public void backPausesPlayAndLeadsFromTheOtherScreensToTheStart() throws Exception {
		step(() -> {
			PlayScreen play = new PlayScreen(game);
			game.setScreen(play);
			pressBack();
			assertTrue(play.paused);

			for (Screen screen : new Screen[] { new ScoreScreen(game, 1, 1), new StatsScreen(game), new RateScreen(game) }) {
				game.setScreen(screen);
				pressBack();
				// Back from these screens may take several frames to switch, so rendering goes on
				// until the start screen is current.
				renderUntil(() -> game.getScreen() instanceof StartScreen);
			}
		});
	}
}
