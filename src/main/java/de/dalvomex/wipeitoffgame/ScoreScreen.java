/*
 * Shows the result of a round: the score and highscore texts, a pulsing play button inside a
 * spinning ring, and rate, share and stats buttons, all drawn by game.batch. Scene2d buttons catch
 * the touches at the spots where those textures are drawn, and each button's pressed state picks
 * the texture variant. Render never draws the stage. The constructor builds everything once.
 * Render then runs a 30-frame fade-and-slide intro and, once end turns positive, a fade-out that
 * disposes the screen and opens PlayScreen, or StartScreen after the back key.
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
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

//score screen
public class ScoreScreen implements Screen {

    Game game;
    /**
     * Size of one layout cell. The background spans 9 by 16 cells, so every position below is a
     * multiple of w and h.
     */
    float w;
    float h;
    /**
     * Progress of the closing animation. It is 0 while idle, set to .05 to start, and raised by
     * .05 each frame, so alpha 1-end reaches zero after about 20 frames.
     */
    float end;
    /**
     * Frames rendered since setup. It drives the 30-frame intro and every rotation and pulse.
     */
    int steps;
    OrthographicCamera camera;
    Button buttonPlay;
    Button buttonRate;
    Button buttonShare;
    Button buttonStats;
    GlyphLayout glyphLayoutScore;
    GlyphLayout glyphLayoutHighscore;
    Stage stage;
    Skin skin;
    Preferences preferences;
    /**
     * Picks the target once end reaches 1: false opens PlayScreen, and true, set only by the back
     * key, opens StartScreen.
     */
    boolean toStart;

    ScoreScreen(Game game, int score, int highscore) {
        this.game = game;
        setup(score, highscore);
    }

    void setup(int score, int highscore) {
        //setup variables
        w = game.w;
        h = game.h;
        //setup camera
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        //setup scene2d stuff
        setupScene2d();
        //setup other stuff
        steps = 0;
        // The layouts measure the texts once, so render can centre them with -width/2 without
        // measuring again each frame.
        glyphLayoutScore = new GlyphLayout(game.assetManager.get("score.ttf", BitmapFont.class), "" + score);
        glyphLayoutHighscore = new GlyphLayout(game.assetManager.get("highscore.ttf", BitmapFont.class), "" + highscore);
        preferences = Gdx.app.getPreferences("data");
        // A missing "games" entry counts as 1, which shows no ad. With games at 10 the ad appears,
        // and with 11 it does not. This screen only reads the counter.
        if (preferences.getInteger("games", 1) % 5 == 0)
            game.extra.showInterstitialAdd();
        // Keeps the back key from leaving the app, so render can treat it as a return to the start
        // screen.
        Gdx.input.setCatchBackKey(true);
        end = 0;
        toStart = false;
    }

    //setup scene2d stuff
    void setupScene2d() {
        //setup stage
        stage = new Stage();
        // The stage only handles input here: render draws the button textures itself and never
        // calls stage.draw.
        Gdx.input.setInputProcessor(stage);
        skin = new Skin(Gdx.files.internal("uiskin.json"), new TextureAtlas(Gdx.files.internal("uiskin.atlas")));
        //setup buttons
        buttonPlay = new Button(skin);
        buttonPlay.setWidth(w*4f);
        buttonPlay.setHeight(h*4f);
        // Stage coordinates start at the bottom-left corner, so this 4w by 4h box is centred 6h
        // up. With the grid's bottom edge at -8h, that is y -2h, where render centres the play
        // texture.
        buttonPlay.setPosition(w*2.5f, h*4f);
        stage.addActor(buttonPlay);

        buttonRate = new Button(skin);
        buttonRate.setWidth(w*2f);
        buttonRate.setHeight(h*2f);
        buttonRate.setPosition(w*.5f, h*.5f);
        stage.addActor(buttonRate);

        buttonShare = new Button(skin);
        buttonShare.setWidth(w*2f);
        buttonShare.setHeight(h*2f);
        buttonShare.setPosition(w*3.5f, h*.5f);
        stage.addActor(buttonShare);

        buttonStats = new Button(skin);
        buttonStats.setWidth(w*2f);
        buttonStats.setHeight(h*2f);
        buttonStats.setPosition(w*6.5f, h*.5f);
        stage.addActor(buttonStats);

        //change position of buttons
        for (Actor actor : stage.getActors())
            actor.setPosition(actor.getX()+game.offsetW, actor.getY()+game.offsetH);
        //setup listeners
        setupScene2dListeners();
    }

    //scene2d stuff
    void setupScene2dListeners() {
        // Every 20th game, unless "rated" is stored as true, play opens RateScreen at once;
        // otherwise it starts the fade-out. For example, games 40 and not rated goes to
        // RateScreen, while games 41 fades to PlayScreen.
        buttonPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (preferences.getInteger("games", 1) % 20 == 0 && !preferences.getBoolean("rated", false)) {
                    // The stage and skin are freed here before leaving, since hide is empty and
                    // releases nothing.
                    dispose();
                    game.setScreen(new RateScreen(game));
                }
                else
                    end = .05f;
            }
        });
        //rate game
        buttonRate.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.extra.rate();
            }
        });
        //share game
        buttonShare.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.extra.shareGame();
            }
        });
        //view stats
        buttonStats.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                game.setScreen(new StatsScreen(game));
            }
        });
    }

    //libGDX Screen render method
    @Override
    public void render(float delta) {
        // Back sets the same .05 start as play and marks the return to StartScreen. Pressing it
        // again during the fade resets end to .05.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            end = .05f;
            toStart = true;
        }
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The camera has the screen's size and sits at its default origin, so (0, 0) is the middle
        // of the screen in every draw below.
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        //fade in/out
        if (steps < 30)
            game.batch.setColor(1, 1, 1, steps/30f);
        else
            game.batch.setColor(1, 1, 1, 1-end);
        // Before step 30 the alpha is steps/30 and end has no effect on it. After that it is
        // 1-end, so end .45 gives alpha .55.
        game.batch.begin();
        //background fade in/out
        if (steps >= 30)
            game.batch.draw(game.getTexture("score_background"), -4.5f*w, -8f*h+7*h*end, 9f*w, 16f*h);
        else
            game.batch.draw(game.getTexture("score_background"), -4.5f*w, -8f*h+7*h*(1-steps/30f), 9f*w, 16f*h);
        //start buttons
        float s = 1f+MathUtils.sinDeg(steps*7.37f)/20f;
        // After the intro the bottom buttons drop by 3h*end on exit. During the first 30 frames
        // the offset 3h*(1-steps/30) shrinks from 3h to 0, so they rise into place. The rate icon
        // scales by s, between 0.95 and 1.05, around a fixed centre.
        if (steps >= 30) {
            game.batch.draw(game.getTexture("start_rate", buttonRate.isPressed()), -3.25f*w - 1.5f*w*s/2f, -6.5f*h - 1.5f*h*s/2f-3*h*end, 1.5f*w*s, 1.5f*h*s);
            // The share icon swings between -30 and 30 degrees about its centre, the origin (w, h)
            // of its 2w by 2h size. The source region is the full size of the unpressed texture.
            game.batch.draw(game.getTexture("start_share", buttonShare.isPressed()), -1f * w, -7.5f * h-3*h*end, w, h, 2f * w, 2f * h, 1f, 1f, MathUtils.sinDeg(steps * 2f) * 30f, 0, 0, game.getTexture("start_share", false).getWidth(), game.getTexture("start_share", false).getHeight(), false, false);
            game.batch.draw(game.getTexture("start_stats", buttonStats.isPressed()), 2.5f*w, -7.25f*h-3*h*end, 1.5f*w, 1.5f*h);
        }
        else {
            game.batch.draw(game.getTexture("start_rate", buttonRate.isPressed()), -3.25f*w - 1.5f*w*s/2f, -6.5f*h - 1.5f*h*s/2f-3*h*(1-steps/30f), 1.5f*w*s, 1.5f*h*s);
            game.batch.draw(game.getTexture("start_share", buttonShare.isPressed()), -1f * w, -7.5f * h-3*h*(1-steps/30f), w, h, 2f * w, 2f * h, 1f, 1f, MathUtils.sinDeg(steps * 2f) * 30f, 0, 0, game.getTexture("start_share", false).getWidth(), game.getTexture("start_share", false).getHeight(), false, false);
            game.batch.draw(game.getTexture("start_stats", buttonStats.isPressed()), 2.5f*w, -7.25f*h-3*h*(1-steps/30f), 1.5f*w, 1.5f*h);
        }
        //rotate ring
        game.batch.draw(game.getTexture("start_playring"), -2.5f*w, -4.5f*h, 2.5f*w, 2.5f*h, 5f*w, 5f*h, 1f, 1f, steps*2, 0, 0, game.getTexture("start_playring", false).getWidth(), game.getTexture("start_playring", false).getHeight(), false, false);
        //play button
        s = 1f+MathUtils.sinDeg(steps*4f)/10f;
        // The play texture, 2.12w by 2.45h scaled by s (now 0.9 to 1.1), is centred at (.31w,
        // -2h). That puts it inside the ring, which is centred at (0, -2h) and turns 2 degrees per
        // frame.
        game.batch.draw(game.getTexture("start_play", buttonPlay.isPressed()), .31f*w - 2.12f*w*s/2f, -2f*h - 2.45f*h*s/2f, 2.1208334f*w*s, 2.45f*h*s);
        //draw score and highscore
        if (steps >= 30) {
            // Each text is centred horizontally by -width/2. During the intro it starts 7h higher
            // and drops into place, and on exit it rises by 7h*end like the background.
            game.assetManager.get("score.ttf", BitmapFont.class).draw(game.batch, glyphLayoutScore, -glyphLayoutScore.width / 2f, 5.5f * w + glyphLayoutScore.height / 2f+7*end*h);
            game.assetManager.get("highscore.ttf", BitmapFont.class).draw(game.batch, glyphLayoutHighscore, -glyphLayoutHighscore.width / 2f, 2f * w + glyphLayoutHighscore.height / 2f+7*end*h);
        }
        else {
            game.assetManager.get("score.ttf", BitmapFont.class).draw(game.batch, glyphLayoutScore, -glyphLayoutScore.width / 2f, 5.5f * w + glyphLayoutScore.height / 2f+7*(1-steps/30f)*h);
            game.assetManager.get("highscore.ttf", BitmapFont.class).draw(game.batch, glyphLayoutHighscore, -glyphLayoutHighscore.width / 2f, 2f * w + glyphLayoutHighscore.height / 2f+7*(1-steps/30f)*h);
        }
        game.batch.end();
        game.batch.setColor(1, 1, 1, 1);
        steps++;
        //screen ending animation
        if (end >= 1) {
            // This runs on the frame after end passes 1, because the increment below comes after
            // the check.
            dispose();
            if (!toStart)
                game.setScreen(new PlayScreen(game));
            else
                game.setScreen(new StartScreen(game));
        }
        // Only a positive end advances, so nothing moves until play or back sets it to .05.
        if (end > 0)
            end += .05f;
    }

    //libGDX Screen methods
    @Override
    public void show() {

    }

    /**
     * Left empty because buttons and drawing positions are fixed once in setup from game.w and
     * game.h, so a size change does not move them.
     */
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

    /**
     * Called by the listeners and render just before switching screens.
     */
    @Override
    public void dispose() {
        // Disposing the skin also frees the atlas made with it in setupScene2d.
        stage.dispose();
        skin.dispose();
    }
}
