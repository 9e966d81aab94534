/*
 * Plays rounds on the live game by moving enemy bodies directly, checking scoring, the stored high
 * score and totals, bursts of spawns, and pausing.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.physics.box2d.Body;
import org.junit.Test;

import java.util.Random;

import static de.dalvomex.wipeitoffgame.GameHarness.*;
import static org.junit.Assert.*;

public class PlayScreenTest {

	/** Plays a round in which one enemy passes and the next reaches the goal, and returns the score screen. */
	static ScoreScreen playRound() {
		PlayScreen play = new PlayScreen(game);
		game.setScreen(play);
		game.render();
		// The first frame has spawned at least one enemy; putting it at (0,12) counts it as
		// passed, so the next frame scores 1.
		play.enemies.get(0).setTransform(0, 12, 0);
		game.render();
		assertEquals(1, play.score);

		// freeSpawn makes the next frame add an enemy at the end of the list, which is then placed
		// at the origin to reach the goal.
		play.freeSpawn = true;
		game.render();
		Body enemy = play.enemies.get(play.enemies.size() - 1);
		enemy.setTransform(0, 0, 0);
		game.render();
		assertTrue(play.end);
		// The round ends within one frame, but the switch to the score screen comes later, and by
		// then the HUD skin must be released.
		renderUntil(() -> game.getScreen() != play);
		assertReleased(play.hud.skin);
		return (ScoreScreen) game.getScreen();
	}

	@Test
	public void passedEnemiesScoreAndAnEnemyInTheGoalEndsTheRound() throws Exception {
		step(() -> {
			ScoreScreen score = playRound();
			assertEquals("1", text(score.glyphLayoutScore));
			assertEquals("1", text(score.glyphLayoutHighscore));
			assertEquals(1, preferences().getInteger("combinedScore"));
			assertEquals(1, preferences().getInteger("highscore"));

			// A stored high score of 5 beats this round's 1, so it stays, while combinedScore and
			// games add up over both rounds of the step: 1+1=2.
			preferences().putInteger("highscore", 5);
			score = playRound();
			assertEquals("1", text(score.glyphLayoutScore));
			assertEquals("5", text(score.glyphLayoutHighscore));
			assertEquals(5, preferences().getInteger("highscore"));
			assertEquals(2, preferences().getInteger("combinedScore"));
			assertEquals(2, preferences().getInteger("games"));
		});
	}

	@Test
	public void aBurstSpawnsEnemiesBetweenTheRegularSpawns() throws Exception {
		step(() -> {
			PlayScreen play = new PlayScreen(game);
			game.setScreen(play);
			play.steps = 1;
			Random random = MathUtils.random;
			// The step's first draw decides on a burst, and 0 always starts one.
			MathUtils.random = new RandomXS128(1) {
				boolean first = true;

				@Override
				public float nextFloat() {
					if (!first) return super.nextFloat();
					first = false;
					return 0;
				}
			};
			try {
				play.update();
			} finally {
				// Restored in finally, so later code keeps the generator it had before.
				MathUtils.random = random;
			}
			assertTrue(play.enemies.size() > 1);
		});
	}

	@Test
	public void pauseStopsTheRoundAndResumeGoesOn() throws Exception {
		step(() -> {
			PlayScreen play = new PlayScreen(game);
			game.setScreen(play);
			game.render();
			press(play.hud.stage, play.hud.pause);
			assertTrue(play.paused);
			int steps = play.steps, enemies = play.enemies.size();
			for (int frame = 0; frame < 150; frame++)
				game.render();
			// 150 paused frames leave the step count and enemies unchanged; after resume, a single
			// frame adds exactly one step.
			assertEquals(steps, play.steps);
			assertEquals(enemies, play.enemies.size());

			press(play.hud.stage, play.hud.resume);
			assertFalse(play.paused);
			game.render();
			assertEquals(steps + 1, play.steps);
		});
	}
}
