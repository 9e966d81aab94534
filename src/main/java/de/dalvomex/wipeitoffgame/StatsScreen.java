/*
 * Shows four saved player statistics as centred numbers, each with a share button beside it, plus
 * a home button that returns to the start screen. The constructor reads the values from the "data"
 * preferences once and builds their text layouts; later changes to those preferences show up only
 * in a newly created screen. The Scene2D buttons serve only as touch targets: render never draws
 * the stage and instead draws textures chosen by each button's pressed state. Leaving by the home
 * button or the back key disposes the stage and skin before the start screen is set.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class StatsScreen implements Screen {

    // 2D Stage
    Button home;
    /**
     * Each share button sits in the same row as the matching stat; share1 to share4 pass ids 1 to
     * 4 to share.
     */
    Button share1, share2, share3, share4;
    Stage stage;
    Skin skin;

    // Stats
    Preferences preferences;
    GlyphLayout glyphLayout1, glyphLayout2, glyphLayout3, glyphLayout4;
    /**
     * Read once in setup; share uses these numbers, so the shared text always matches what is
     * drawn.
     */
    int stat1, stat2, stat3, stat4;

    // Universal
    Game game;
    OrthographicCamera camera;
    /**
     * Unit sizes copied from game; every position and size on this screen is a multiple of them.
     */
    float w, h;

    StatsScreen(Game newGame) {
        // Prepare Screen
        this.game = newGame;
        // Setup Screen
        setup();
    }

    void setup() {
        w = game.w;
        h = game.h;
        // The camera covers the screen in pixels with the origin at its centre, so render draws
        // around (0, 0), while stage actors use pixels measured from the bottom-left corner.
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Setup Scene2D
        setupScene2d();
        // Setup Stats;
        preferences = Gdx.app.getPreferences("data");
        stat1 = preferences.getInteger("highscore", 0); // Higscore
        // The stored value is 10 higher than the stage shown, so a stored 25 is displayed and
        // shared as 15; with no stored value it reads as the starting 10 stages and shows 0.
        stat2 = preferences.getInteger("maxStages", 10) - 10; // Maximum Stages
        stat3 = preferences.getInteger("combinedScore", 0); // Enemies defeated;
        stat4 = preferences.getInteger("games", 0); // Games played;
        // Layouts are measured once here, so render can centre each number using its fixed width
        // and height.
        glyphLayout1 = new GlyphLayout(game.assetManager.get("stats.ttf", BitmapFont.class), stat1 + "");
        glyphLayout2 = new GlyphLayout(game.assetManager.get("stats.ttf", BitmapFont.class), stat2 + "");
        glyphLayout3 = new GlyphLayout(game.assetManager.get("stats.ttf", BitmapFont.class), stat3 + "");
        glyphLayout4 = new GlyphLayout(game.assetManager.get("stats.ttf", BitmapFont.class), stat4 + "");

        // Catch back Button
        Gdx.input.setCatchBackKey(true);
    }

    void setupScene2d() {
        // Setup Stage
        stage = new Stage();
        // Set InputProcessor
        Gdx.input.setInputProcessor(stage);
        // Setup Buttons
        skin = new Skin(Gdx.files.internal("uiskin.json"), new TextureAtlas(Gdx.files.internal("uiskin.atlas")));
        // Home-Button
        home = new Button(skin);
        home.setWidth(w * 2);
        home.setHeight(h * 2);
        home.setPosition(w * 0.5f, h * 0.5f);
        stage.addActor(home);
        // Share Buttons
        share1 = new Button(skin);
        share1.setWidth(w * 2);
        share1.setHeight(h * 2);
        // The touch area is twice the drawn icon and shares its centre: with the game's offsets,
        // the icon drawn at x = 3w in centred coordinates is 7.5w from the left edge of a 9w-wide
        // area, the middle of this 7w to 9w box.
        share1.setPosition(w * 7, h * 12);
        stage.addActor(share1);

        share2 = new Button(skin);
        share2.setWidth(w * 2);
        share2.setHeight(h * 2);
        share2.setPosition(w * 7, h * 9);
        stage.addActor(share2);

        share3 = new Button(skin);
        share3.setWidth(w * 2);
        share3.setHeight(h * 2);
        share3.setPosition(w * 7, h * 6);
        stage.addActor(share3);

        share4 = new Button(skin);
        share4.setWidth(w * 2);
        share4.setHeight(h * 2);
        share4.setPosition(w * 7, h * 3);
        stage.addActor(share4);
        // Runs after every button is added, so each one is shifted by the game's offsets; a button
        // added after this loop would be left unshifted.
        for (Actor actor : stage.getActors()) {
            actor.setPosition(actor.getX() + game.offsetW, actor.getY() + game.offsetH);
        }
        // Setup Listeners
        setupScene2dListeners();
    }

    void setupScene2dListeners() {
        // Home Button  -> Start Menu
        home.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Releases this screen's stage and skin before the start screen takes over.
                dispose();
                game.setScreen(new StartScreen(game));
            }
        });

        // Share Buttons -> share the matching stat
        share1.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                share(1);
            }
        });
        share2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                share(2);
            }
        });
        share3.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                share(3);
            }
        });
        share4.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                share(4);
            }
        });

    }

    /**
     * Ids other than 1 to 4 share nothing.
     */
    void share(int id) {
        if (id == 1) game.extra.shareStat("My Highscore in Wipe It Off is " + stat1 + ".");
        if (id == 2) game.extra.shareStat("I reached Stage " + stat2 + ".");
        if (id == 3) game.extra.shareStat("I defeated " + stat3 + " enemies in Wipe It Off.");
        if (id == 4) game.extra.shareStat("I played " + stat4 + " games in Wipe It Off.");
    }

    @Override
    public void render(float delta) {
        // The back key leads to the same start screen as the home button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            dispose();
            game.setScreen(new StartScreen(game));
        }
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Centred at the origin, the 9w by 16h background spans the game area, the same area the
        // offset stage buttons cover.
        game.batch.draw(game.getTexture("stats_background"), -4.5f *w, -8 * h, 9 * w, 16 * h);
        // The pressed flag picks the texture variant, so a held button shows its pressed image.
        game.batch.draw(game.getTexture("stats_home", home.isPressed()), -4 * w, -7.5f * h, w * 2, h * 2);

        // Share Buttons
        game.batch.draw(game.getTexture("start_share", share1.isPressed()), 3.5f * w - w / 2, 5 * h - h / 2, w, h);
        game.batch.draw(game.getTexture("start_share", share2.isPressed()), 3.5f * w - w / 2, 2 * h - h / 2, w, h);
        game.batch.draw(game.getTexture("start_share", share3.isPressed()), 3.5f * w - w / 2, -h - h / 2, w, h);
        game.batch.draw(game.getTexture("start_share", share4.isPressed()), 3.5f * w - w / 2, -4 * h - h / 2, w, h);


        // Render Stats
        game.assetManager.get("stats.ttf", BitmapFont.class).draw(game.batch, glyphLayout1, -(glyphLayout1.width / 2f), h * 5f + glyphLayout1.height / 2f);
        game.assetManager.get("stats.ttf", BitmapFont.class).draw(game.batch, glyphLayout2, -(glyphLayout2.width / 2f), h * 2f + glyphLayout2.height / 2f);
        game.assetManager.get("stats.ttf", BitmapFont.class).draw(game.batch, glyphLayout3, -(glyphLayout3.width / 2f), -1f * h + glyphLayout3.height / 2f);
        game.assetManager.get("stats.ttf", BitmapFont.class).draw(game.batch, glyphLayout4, -(glyphLayout4.width / 2f), -4f * h + glyphLayout4.height / 2f);

        game.batch.end();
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
        // Disposing the skin also releases the atlas created with it in setupScene2d.
        stage.dispose();
        skin.dispose();

    }

    @Override
    public void show() {

    }
}
