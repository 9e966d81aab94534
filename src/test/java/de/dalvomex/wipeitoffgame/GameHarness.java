package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the real Game once per test run, as DesktopLauncher starts it, with an Extra that records
 * its calls and the preferences kept under target/, and runs test steps on its render thread.
 */
class GameHarness {

	/**
	 * Written by Extra calls on the render thread, and kept across tests in the one running game.
	 */
	static final List<String> extraCalls = Collections.synchronizedList(new ArrayList<String>());
	static Game game;
	/**
	 * Set on the application thread and polled by the waiting test thread, hence volatile.
	 */
	static volatile Throwable crash;

	/**
	 * Synchronized so that test classes sharing the JVM start only one application; every later
	 * call returns the same game.
	 */
	static synchronized Game game() throws Exception {
		if (game == null) {
			game = new Game(new Extra() {
				public void showInterstitialAdd() { extraCalls.add("showInterstitialAdd"); }
				public void shareGame() { extraCalls.add("shareGame"); }
				public void shareStat(String text) { extraCalls.add("shareStat " + text); }
				public void rate() { extraCalls.add("rate"); }
			});
			Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
			// Test preferences live in target/prefs under the working directory, not in the
			// backend's default place.
			config.setPreferencesConfig("target/prefs", Files.FileType.Local);
			// The Lwjgl3Application constructor runs the main loop and returns only when the app
			// exits, so it needs its own thread. Being a daemon, that thread does not keep the JVM
			// alive after the tests.
			Thread thread = new Thread(() -> {
				try {
					new Lwjgl3Application(game, config);
				} catch (Throwable t) {
					crash = t;
				}
			});
			thread.setDaemon(true);
			thread.start();
			// Waits up to 60 seconds for the splash to finish loading, and stops early if the
			// application thread crashed.
			long deadline = System.currentTimeMillis() + 60000;
			while (!(game.getScreen() instanceof StartScreen) && crash == null && System.currentTimeMillis() < deadline)
				Thread.sleep(50);
			assertTrue("game did not reach the start screen: " + crash, game.getScreen() instanceof StartScreen);
		}
		return game;
	}

	/** Runs one step on the render thread with fresh preferences and no recorded Extra calls. */
	static void step(Runnable step) throws Exception {
		game();
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		// Steps touch GL and Gdx state, so they run on the render thread, between frames. The test
		// thread only waits for them.
		Gdx.app.postRunnable(() -> {
			try {
				// Flushed right away, so every step starts from empty stored preferences.
				preferences().clear();
				preferences().flush();
				extraCalls.clear();
				step.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		try {
			done.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapped so a failed assertion, an Error, reaches JUnit as itself rather than as an
			// ExecutionException.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	static Preferences preferences() {
		return Gdx.app.getPreferences("data");
	}

	/** Renders frames until the condition holds, for at most 200 frames. */
	static void renderUntil(BooleanSupplier condition) {
		// Calls render directly, so it must be used inside a step, on the render thread.
		for (int frame = 0; frame < 200 && !condition.getAsBoolean(); frame++)
			game.render();
		assertTrue("condition not reached within 200 frames", condition.getAsBoolean());
	}

	/** Taps the middle of a button through its stage. */
	static void press(Stage stage, Actor button) {
		// Stage coordinates point y up. The conversion gives the y-down screen point that touch
		// events expect.
		Vector2 point = stage.stageToScreenCoordinates(new Vector2(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** Fails unless the skin's atlas texture has been released. */
	static void assertReleased(Skin skin) {
		assertEquals(0, skin.getAtlas().getTextures().size);
	}

	/** The characters a layout shows. */
	static String text(GlyphLayout layout) {
		StringBuilder text = new StringBuilder();
		for (GlyphLayout.GlyphRun run : layout.runs)
			for (BitmapFont.Glyph glyph : run.glyphs)
				text.append((char) glyph.id);
		return text.toString();
	}

	/** Wraps a backend object so that the named methods give fixed answers and all others go on to it. */
	static <T> T spy(Class<T> type, T real, Map<String, Object> answers) {
		// Answers match by method name only, so every overload of a name gets the same answer. It
		// must fit that method's return type.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answers.containsKey(method.getName()) ? answers.get(method.getName()) : method.invoke(real, args)));
	}
}
