/*
 * Asks the player whether to rate the game through a yes button, a no button and the back key, and
 * each choice disposes this screen's stage and skin and switches to a new StartScreen. Yes first
 * stores "rated" as true in the "data" preferences and calls game.extra.rate(). Each frame clears
 * to white, draws the background and the no button, then draws the yes button with a slow pulse
 * driven by steps. Button textures switch to their pressed form while the matching button is held.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class RateScreen implements Screen {

    Game game;
    OrthographicCamera camera;
    Stage stage;
    Skin skin;
    float w, h;

    Button no, yes;

    int steps;

    RateScreen(Game game) {
        this.game = game;
        setup();
    }

    void setup() {
        w = game.w;
        h = game.h;
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setupScene2d();

        // The back key is caught so that render can treat it like the no button.
        Gdx.input.setCatchBackKey(true);

        steps = 0;

    }

    void setupScene2d() {
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);

        skin = new Skin(Gdx.files.internal("uiskin.json"),new TextureAtlas(Gdx.files.internal("uiskin.atlas")));

        yes = new Button(skin);
        yes.setWidth(w * 7.0f);
        yes.setHeight(h * 3.0f);
        // Relative to the centre, this spans -3.5w..3.5w and -3h..0, which matches where render
        // draws the yes image, centred at -1.5h. The no button at (w, h) matches the image drawn
        // at (-3.5w, -7h).
        yes.setPosition(w, 5.0f * h);
        stage.addActor(yes);

        no = new Button(skin);
        no.setWidth(w * 7.0f);
        no.setHeight(h * 3.0f);
        no.setPosition(w, h);
        stage.addActor(no);




        // shift all actors by the game's screen offset
        for(Actor actor : stage.getActors()) {
            actor.setPosition(actor.getX() + game.offsetW, actor.getY() + game.offsetH);
        }

        setupScene2dListeners();
    }

    void setupScene2dListeners() {
        yes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Preferences pref = Gdx.app.getPreferences("data");

                pref.putBoolean("rated", true);
                // flush writes the flag out before rate() is called.
                pref.flush();

                game.extra.rate();

                dispose();
                game.setScreen(new StartScreen(game));
            }
        });

        no.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                game.setScreen(new StartScreen(game));
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // Back does the same as no, leaving without setting "rated".
        if (Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.BACK)) {
            dispose();
            game.setScreen(new StartScreen(game));
        }

        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        game.batch.draw(game.getTexture("rate_background"), -4.5f * w, -8.0f * h, 9.0f * w, 16.0f * h);
        game.batch.draw(game.getTexture("rate_no", no.isPressed()), -3.5f * w, -7.0f * h, 7.0f * w, 3.0f * h);

        // MathUtils.sin takes radians, so steps/8 gives a period of about 50 frames, and s stays
        // between 0.975 and 1.025.
        float s = 1.0f + MathUtils.sin(steps / 8.0f) / 40.0f;
        // Half the scaled size is subtracted so the image grows around its centre at (0, -1.5h).
        game.batch.draw(game.getTexture("rate_yes", yes.isPressed()), (-7f * w * s) / 2.0f, -1.5f  * h - (3.0f * h * s) / 2.0f, 7.0f * w * s, 3.0f * h * s);

        game.batch.end();

        steps++;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }
}
