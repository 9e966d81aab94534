/*
 * Runs one round: a Box2D world holds a kinematic player disc that follows the averaged touch
 * point and dynamic enemy discs spawned on a ring of radius 10, flying toward the centre. Each
 * frame, update() reads input and removes enemies that reach the central goal square, shrinking
 * the goal. It then spawns enemies, scores those pushed beyond radius 11, ramps difficulty and
 * goal size, and steps physics. render() then draws the goal, enemies, indicators, player and HUD.
 * Once the goal radius drops below one cell, the round fades out over 30 updates and gameOver()
 * switches to the score screen.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class PlayScreen implements Screen {

	Game game;

	Preferences preferences;

	/**
	 * steps counts unpaused updates and drives spawn timing and the fade-in; score counts enemies
	 * pushed out of bounds.
	 */
	int steps, score;

	/**
	 * paused freezes update(), end starts the fade-out, downgraded marks the last stage change as
	 * a loss, and freeSpawn lets the next spawnEnemy call ignore the step timer.
	 */
	boolean paused, end, downgraded, freeSpawn;

	/**
	 * difficulty starts at 1 and approaches 6; goalRadius is the goal half-width in cells;
	 * goalStages is the drawn half-width in tenths of a cell; stepsEnd runs from 0 to 1 during the
	 * fade-out.
	 */
	float difficulty, goalRadius, playerAnimationTime, stepsEnd;
	int goalStages;

	OrthographicCamera camera;

	PlayScreenHud hud;

	Vector2 inputCoords, touch;

	World world;
	Box2DDebugRenderer debugRenderer;
	Body playerBody;
	BodyDef bodyDefEnemy;
	CircleShape circleShapeEnemy;
	FixtureDef fixtureDefEnemy;
	ArrayList<Body> enemies;

	PlayScreen(Game game) {
		this.game = game;
		setup();
	}

	void setup() {
		// The viewport is measured in cells, so one world unit is one grid cell, and the camera
		// stays at the origin, so (0,0) is the screen centre.
		camera = new OrthographicCamera(Gdx.graphics.getWidth() / game.w,
				Gdx.graphics.getHeight() / game.h);

		inputCoords = new Vector2();
		touch = new Vector2();

		setupBox2D();

		steps = 0;
		score = 0;
		difficulty = 1;
		freeSpawn = false;

		goalRadius = 1.f;
		// Ten stages of 0.1 cells match the starting goalRadius of 1.
		goalStages = (int) (10.f * goalRadius);

		// Starting at the full duration keeps the non-looping animation on its last frame until a
		// contact resets it.
		playerAnimationTime = game.playerAnimation.getAnimationDuration();

		Gdx.input.setCatchBackKey(true);

		hud = new PlayScreenHud(this);

		preferences = Gdx.app.getPreferences("data");
		// Counts started rounds.
		preferences.putInteger("games",
				preferences.getInteger("games", 0) + 1);
		preferences.flush();

		paused = false;
		end = false;
		stepsEnd = 0.f;
	}

	void setupBox2D() {
		Box2D.init();

		world = new World(new Vector2(0.f, 0.f), true);
		// Any contact involving the player restarts its animation from the first frame.
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				if (contact.getFixtureA().getBody() == playerBody
						|| contact.getFixtureB().getBody() == playerBody) {
					playerAnimationTime = 0.f;
				}
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

		});
		debugRenderer = new Box2DDebugRenderer();

		setupBox2DPlayer();
		setupBox2DEnemies();
	}

	void setupBox2DPlayer() {
		BodyDef bodyDefPlayer = new BodyDef();
		// Kinematic, so it moves only by the velocity set in input() and is not pushed by enemies.
		bodyDefPlayer.type = BodyType.KinematicBody;
		bodyDefPlayer.position.set(0.f, -3.f);
		playerBody = world.createBody(bodyDefPlayer);

		FixtureDef fixtureDefPlayer = new FixtureDef();
		CircleShape circleShapePlayer = new CircleShape();
		circleShapePlayer.setRadius(1.f);

		fixtureDefPlayer.shape = circleShapePlayer;
		fixtureDefPlayer.density = 1.f;
		fixtureDefPlayer.friction = 1.f;
		fixtureDefPlayer.restitution = 0.f;
		fixtureDefPlayer.isSensor = false;
		playerBody.createFixture(fixtureDefPlayer);
		circleShapePlayer.dispose();
	}

	void setupBox2DEnemies() {
		enemies = new ArrayList<Body>();

		// These enemy definitions are reused for every spawn, which is why the shape is kept until
		// dispose().
		bodyDefEnemy = new BodyDef();
		bodyDefEnemy.type = BodyType.DynamicBody;

		circleShapeEnemy = new CircleShape();
		circleShapeEnemy.setRadius(0.5f);

		fixtureDefEnemy = new FixtureDef();

		fixtureDefEnemy.shape = circleShapeEnemy;
		fixtureDefEnemy.density = 1.f;
		fixtureDefEnemy.friction = 1.f;
		fixtureDefEnemy.restitution = 0.f;
		fixtureDefEnemy.isSensor = false;
	}

	void spawnEnemy() {
		// Spawns on every (int)(120/difficulty)-th step: every 120 steps at difficulty 1, and
		// every 20 as difficulty nears 6. freeSpawn bypasses the timer once.
		if (steps % (int) (120 / difficulty) == 0 || freeSpawn) {

			if (freeSpawn) {
				freeSpawn = false;
			}

			float angle = MathUtils.random(0.f, MathUtils.PI2);

			// another enemy is too close to this angle: retry on the next call
			for (Body body : enemies) {
				// angle() gives degrees, which are converted to radians and compared with the
				// spawn angle within a window of pi/16.
				if (Math.abs(body.getPosition().angle() * MathUtils.degRad
						- angle) < MathUtils.PI / 16) {
					freeSpawn = true;
					System.out.println("freeSpawn");
					return;
				}
			}

			// Placed on the radius-10 ring, just inside the radius-11 removal limit.
			bodyDefEnemy.position.set(
					MathUtils.cos(angle) * 10.f,
					MathUtils.sin(angle) * 10.f);

			enemies.add(world.createBody(bodyDefEnemy));
			enemies.get(enemies.size() - 1).createFixture(fixtureDefEnemy);
			// Aims at the origin with a speed drawn between 1.5 and 2 times difficulty, e.g. 1.5
			// to 2 cells per second at the start.
			enemies.get(enemies.size() - 1).setLinearVelocity(
					new Vector2(0.f, 0.f).sub(enemies.get(enemies.size() - 1)
							.getPosition()).setLength(
							MathUtils.random(1.5f * difficulty, 2.f
									* difficulty)));

			// The spin rate in radians per second equals the speed.
			enemies.get(enemies.size() - 1).setAngularVelocity(
					enemies.get(enemies.size() - 1).getLinearVelocity().len());
		}
	}

	void checkEnemiesBounds() {
		for (int i = 0; i < enemies.size(); i++) {
			// Enemies spawn at radius 10, so passing 11 means they were pushed outward; each one
			// scores a point.
			if (enemies.get(i).getPosition().dst(0.f, 0.f) > 11.f) {
				world.destroyBody(enemies.get(i));
				enemies.remove(i);
				// Steps back so the element shifted into slot i is not skipped.
				i--;
				score++;

				preferences.putInteger("combinedScore",
						preferences.getInteger("combinedScore", 0) + 1);

				preferences.flush();
			}
		}
	}

	void checkGoal() {
		for (int i = 0; i < enemies.size(); i++) {
			// Tests against the goal half-width goalStages/10, widened by 0.3 on every side; e.g.
			// 10 stages gives -1.3 to 1.3 on each axis.
			if (enemies.get(i).getPosition().x < goalStages * 0.1f + 0.3f
					&& enemies.get(i).getPosition().x > -goalStages * 0.1f
							- 0.3f) {
				if (enemies.get(i).getPosition().y < goalStages * 0.1f + 0.3f
						&& enemies.get(i).getPosition().y > -goalStages * 0.1f
								- 0.3f) {

					world.destroyBody(enemies.get(i));
					enemies.remove(enemies.get(i));
					i--;

					// Sets goalRadius to goalStages/10 - 0.1. At 10 stages it becomes 0.9, which
					// ends the round; at 12 it becomes 1.1, and update() then drops goalStages to
					// 11.
					goalRadius -= goalRadius + 0.1f - goalStages / 10.f;

					preferences.putInteger("enemyGoals",
							preferences.getInteger("enemyGoals", 0) + 1);
					preferences.flush();
				}
			}
		}
	}

	void gameOver() {
		// The highscore is stored before this screen is disposed, so the score screen reads the
		// new value back.
		if (preferences.getInteger("highscore", 0) < score) {
			preferences.putInteger("highscore", score);
			preferences.flush();
		}

		// Releases this screen's world and HUD before the switch, so nothing here may use them
		// afterward.
		dispose();
		game.setScreen(new ScoreScreen(game, score, preferences.getInteger(
				"highscore", 0)));
	}

	void update() {
		if (!paused) {

			// Order matters: goal hits are handled before spawning and bounds checks, and end is
			// decided before the physics step, so a lost round freezes at once.
			input();

			checkGoal();

			if (goalRadius < 1.f) {
				end = true;
			}

			spawnEnemy();
			// A chance of about difficulty/3600 per step of a burst of up to 16 spawns.
			if (MathUtils.random(0.f, 60 * 60.f) < difficulty) {
				for (int i = 0; i < 16; i++) {
					// Lets each call spawn, also on steps between the regular spawns.
					freeSpawn = true;
					spawnEnemy();
				}
			}
			checkEnemiesBounds();

			// Both ease toward a limit by 1/5000 of the remaining gap per step: difficulty toward
			// 6 and goalRadius toward 2.
			difficulty = difficulty + (6 - difficulty) / 5000.f;
			goalRadius = goalRadius + (2 - goalRadius) / 5000.f;

			if (playerAnimationTime < game.playerAnimation.getAnimationDuration()) {
				playerAnimationTime += Gdx.graphics.getDeltaTime();
			}

			// Grows by one stage once goalRadius passes the next 0.1 mark, recording totals and
			// resetting the HUD stage timer.
			if (goalStages / 10.f + 0.1f < goalRadius) {
				goalStages++;

				preferences.putInteger("addedStages",
						preferences.getInteger("addedStages", 0) + 1);
				if (preferences.getInteger("maxStages", 0) < goalStages) {
					preferences.putInteger("maxStages", goalStages);
				}
				preferences.flush();

				hud.stepsStage = 0;
				downgraded = false;
			}
			// Shrinks by a stage when goalRadius falls below the drawn size, but never below 10
			// stages.
			if (goalStages / 10.f > goalRadius) {
				if (goalStages > 10) {
					goalStages--;
				}
				hud.stepsStage = 0;
				downgraded = true;
			}

			if (!end) {
				// Uses a fixed 1/60 s step regardless of frame time; physics stops once the round
				// has ended.
				world.step(1 / 60.f, 6, 2);
			}
			steps++;
			if (end) {
				// stepsEnd reaches 1 after 30 updates, and render() then calls gameOver().
				stepsEnd += 1 / 30.f;
			}
		}
	}

	void input() {

		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			paused = true;
		}

		touch.set(0, 0);
		int touches = 0;
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i)) {
				touch.add(Gdx.input.getX(i), Gdx.input.getY(i));
				touches++;
			}
		}

		// Scaling the summed vector to length/count gives the average of the touched points,
		// because scaling keeps the direction; e.g. (100,200) and (300,400) give (200,300).
		touch.setLength(touch.len() / touches);

		// Touches are ignored while the pause button is held.
		if (Gdx.input.isTouched() && !hud.pause.isPressed()) {

			inputCoords.set(
					camera.unproject(new Vector3(touch.x, touch.y, 0)).x,
					camera.unproject(new Vector3(touch.x, touch.y, 0)).y);

			if (inputCoords.dst(playerBody.getPosition()) > 0.01f) {

				// A velocity of 30 times the gap closes half the distance in each 1/60 s step.
				playerBody.setLinearVelocity(inputCoords.sub(
						playerBody.getPosition()).scl(30));
			} else {
				playerBody.setLinearVelocity(0, 0);
			}

		} else {
			playerBody.setLinearVelocity(0, 0);
		}

	}

	void render() {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		// scale grows from 0 to 1 over the first 30 steps and shrinks from 1 to 0 during the
		// fade-out.
		float scale = 1;
		if (steps < 30) {
			scale = steps / 30.f;
		}
		if (end) {
			scale = 1 - stepsEnd;
		}

		game.shapeRenderer.setProjectionMatrix(camera.combined);
		game.shapeRenderer.begin(ShapeType.Filled);
		game.shapeRenderer.setColor(new Color(100.f / 255, 1.f, 218.f / 255,
				1.0f));

		// Red for the first 60 HUD stage steps after a downgrade.
		if (hud.stepsStage < 60 && downgraded) {
			game.shapeRenderer.setColor(new Color(245.f / 255, 0.f / 255,
					87.f / 255, 1.0f));
		}

		// A filled square with a white square one stage smaller drawn over it leaves a 0.1-wide
		// outline; e.g. 10 stages gives an outline between half-widths 0.9 and 1.
		game.shapeRenderer.rect(-scale * goalStages / 10.f, -scale
				* goalStages / 10.f, 2 * scale * goalStages / 10.f, 2 * scale
				* goalStages / 10.f);
		game.shapeRenderer.setColor(Color.WHITE);
		game.shapeRenderer.rect(-scale * (goalStages - 1) / 10.f, -scale
				* (goalStages - 1) / 10.f, 2 * scale * (goalStages - 1) / 10.f,
				2 * scale * (goalStages - 1) / 10.f);

		if (hud.stepsStage >= 60 && !end) {
			// newStages is the progress toward the next stage, from 0 to 1; e.g. goalRadius 1.25
			// at 12 stages gives 0.5, filling half of the inner square's half-width.
			float newStages = (goalRadius - goalStages / 10.f) * 10.f;
			game.shapeRenderer.setColor(new Color(100.f / 255, 1.f, 218.f / 255,
					1.0f));
			game.shapeRenderer.rect(-scale * (goalStages - 1) * newStages / 10.f,
					-scale * (goalStages - 1) * newStages / 10.f, 2 * scale
							* (goalStages - 1) * newStages / 10.f, 2 * scale
							* (goalStages - 1) * newStages / 10.f);
		}

		game.shapeRenderer.end();

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.enableBlending();
		if (steps < 30) {
			game.batch.setColor(1, 1, 1, scale);
		}
		if (end) {
			game.batch.setColor(1, 1, 1, 1 - stepsEnd);
		}
		game.batch.begin();

		for (Body body : enemies) {

			game.batch.draw(game.getTexture("enemybase"),
					body.getPosition().x - 0.5f, body.getPosition().y - 0.5f,
					0.5f, 0.5f, 1.f, 1.f, 1.f, 1.f, body.getAngle()
							* MathUtils.radDeg, 0, 0, game.getTexture(
							"enemybase").getWidth(), game.getTexture(
							"enemybase").getHeight(), false, false);

			game.batch.draw(game.getTexture("enemytop"),
					body.getPosition().x - 0.375f,
					body.getPosition().y - 0.375f, 0.375f, 0.375f, 0.75f,
					0.75f, 1.f, 1.f, -body.getAngle() * MathUtils.radDeg, 0, 0,
					game.getTexture("enemytop").getWidth(), game.getTexture(
							"enemytop").getHeight(), false, false);

			// Indicator size is 1 at radius 4 and falls to 0 at the spawn radius of 10.
			float indicatorScale = 1 - (body.getPosition().len() - 4) / 6;

			// no indicator for enemies moving outward or already inside the inner area
			if (!(((body.getPosition().x < 0 && body.getLinearVelocity().x < 0) || (body
					.getPosition().x > 0 && body.getLinearVelocity().x > 0))
					&& ((body.getPosition().y < 0 && body.getLinearVelocity().y < 0) || (body
							.getPosition().y > 0 && body.getLinearVelocity().y > 0))
					|| body.getPosition().dst(new Vector2(0.f, 0.f)) < 4)) {

				// Drawn on the radius-4 circle in the enemy's direction and rotated by its polar
				// angle plus 90 degrees.
				game.batch.draw(
						game.getTexture("indicator"),
						body.getPosition().setLength(4).x - 0.3f * indicatorScale,
						body.getPosition().setLength(4).y - 0.3f * indicatorScale,
						0.3f * indicatorScale, 0.3f * indicatorScale,
						0.6f * indicatorScale, 0.6f * indicatorScale, 1.f, 1.f,
						body.getPosition().angle() + 90, 0, 0, game.getTexture(
								"indicator").getWidth(), game.getTexture(
								"indicator").getHeight(), false, false);

			}
		}

		// Draws the base player texture, then the current animation frame over it; after the
		// animation ends, that frame is player.png again.
		game.batch.draw(game.getTexture("player"), playerBody.getPosition().x
				- 1.f, playerBody.getPosition().y - 1.f, 2.f, 2.f);
		game.batch.draw(game.playerAnimation.getKeyFrame(playerAnimationTime,
				false), playerBody.getPosition().x - 1.f,
				playerBody.getPosition().y - 1.f, 2.f, 2.f);

		game.batch.end();

		hud.render(score);

		game.batch.setColor(1, 1, 1, 1);
		// gameOver() runs last because it disposes this screen.
		if (stepsEnd >= 1f) {
			gameOver();
		}
	}

	@SuppressWarnings("unused")
	void printStatus() {
		System.out.print("#Status# ");
		System.out.print("   steps: " + steps);
		System.out.print("   Fps: " + Gdx.graphics.getFramesPerSecond());
		System.out.print("   bodies: " + world.getBodyCount());
		System.out.print("   difficulty: " + difficulty);
		System.out.print("   goalRadius: " + goalRadius);
		System.out.print("   goalStages: " + goalStages);
		System.out.println();
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		// Update runs before drawing each frame, and render() may end the screen.
		update();
		render();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// A system pause freezes the round.
		paused = true;
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Releases the HUD's stage and skin, the world with all its bodies, and the shared enemy
		// shape.
		hud.stage.dispose();
		hud.skin.dispose();
		world.dispose();
		circleShapeEnemy.dispose();
		debugRenderer.dispose();
	}
}
