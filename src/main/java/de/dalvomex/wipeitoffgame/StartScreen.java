/*
 * Shows the title screen: a logo, a pulsing "tap to play" label, a play button in a ring that
 * grows in over the first 30 frames while spinning, and rate, share and stats buttons along the
 * bottom. As on the score screen, scene2d buttons that render never draws catch the touches where
 * game.batch draws the matching textures. Pressing play sets end, and stepsEnd then rises by .05 a
 * frame. That fades everything, drops the buttons and lifts the logo until play() opens
 * TutorialScreen or PlayScreen.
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

//start screen
public class StartScreen implements Screen {

    Game game;
    float w;
    float h;
    /**
     * Progress of the closing animation. It stays 0 until end is set, then rises by .05 each
     * frame, so alpha 1-stepsEnd hits zero after about 20 frames.
     */
    float stepsEnd;
    int steps;
    OrthographicCamera camera;
    Button buttonPlay;
    Button buttonRate;
    Button buttonShare;
    Button buttonStats;
    Stage stage;
    Skin skin;
    Preferences preferences;
    /**
     * Set only by the play button and never cleared. It only starts stepsEnd counting.
     */
    boolean end;

    StartScreen(Game game) {
        this.game = game;
        setup();
    }

    void setup() {
        //setup variables
        h = game.h;
        w = game.w;
        //setup camera
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        //setup scene2d stuff
        setupScene2d();
        //setup other stuff
        steps = 0;
        stepsEnd = 0;
        end = false;
        preferences = Gdx.app.getPreferences("data");
    }

    //setup scene2d stuff
    void setupScene2d() {
        //setup stage
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        skin = new Skin(Gdx.files.internal("uiskin.json"), new TextureAtlas(Gdx.files.internal("uiskin.atlas")));
        //setup buttons
        buttonPlay = new Button(skin);
        buttonPlay.setWidth(w*4f);
        buttonPlay.setHeight(h*4f);
        // This box spans y 5h to 9h, one cell higher than on the score screen, to match the play
        // texture centred at y -h here.
        buttonPlay.setPosition(w*2.5f, h*5f);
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
        //play listener
        buttonPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // This only starts the fade. The switch happens in render through play() once
                // stepsEnd reaches 1.
                end = true;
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
                // The stage and skin are freed before leaving, since hide is empty.
                dispose();
                game.setScreen(new StatsScreen(game));
            }
        });
    }

    //switch to next part (scene)
    void play() {
        dispose();
        // A stored highscore below 3, including the default 0 when none is stored, sends the
        // player to TutorialScreen first. A highscore of 2 opens the tutorial, while 3 goes
        // straight to PlayScreen.
        if (preferences.getInteger("highscore", 0) < 3)
            game.setScreen(new TutorialScreen(game));
        else
            game.setScreen(new PlayScreen(game));
    }

    //libGDX Screen render method
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        // Alpha follows steps/30 for the first 30 frames, ignoring stepsEnd, and is 1-stepsEnd
        // afterwards.
        if (steps < 30)
            game.batch.setColor(1, 1, 1, steps/30f);
        else
            game.batch.setColor(1, 1, 1, 1-stepsEnd);
        game.batch.begin();
        //start buttons
        float s = 1f+MathUtils.sinDeg(steps*8f)/20f;
        // Unlike on the score screen, the bottom buttons do not slide in; they only drop by
        // 3h*stepsEnd on exit. The rate icon pulses by s, between 0.95 and 1.05.
        game.batch.draw(game.getTexture("start_rate", buttonRate.isPressed()), -3.25f*w - 1.5f*w*s/2f, -6.5f*h - 1.5f*h*s/2f-3*h*stepsEnd, 1.5f*w*s, 1.5f*h*s);
        game.batch.draw(game.getTexture("start_share", buttonShare.isPressed()), -1f * w, -7.5f * h-3*h*stepsEnd, w, h, 2f * w, 2f * h, 1f, 1f, MathUtils.sinDeg(steps * 2f) * 30f, 0, 0, game.getTexture("start_share", false).getWidth(), game.getTexture("start_share", false).getHeight(), false, false);
        game.batch.draw(game.getTexture("start_stats", buttonStats.isPressed()), 2.5f*w, -7.25f*h-3*h*stepsEnd, 1.5f*w, 1.5f*h);
        //rotate ring
        if (steps < 30)
            game.batch.draw(game.getTexture("start_playring"), -2.5f*w*(steps/30f), -1f*h-2.5f*h*(steps/30f), 2.5f*w*(steps/30f), 2.5f*h*(steps/30f), 5f*w*(steps/30f), 5f*h*(steps/30f), 1f, 1f, steps*2, 0, 0, game.getTexture("start_playring", false).getWidth(), game.getTexture("start_playring", false).getHeight(), false, false);
        else
            game.batch.draw(game.getTexture("start_playring"), -2.5f*w, -1f*h-2.5f*h, 2.5f*w, 2.5f*h, 5f*w, 5f*h, 1f, 1f, steps*2, 0, 0, game.getTexture("start_playring").getWidth(), game.getTexture("start_playring").getHeight(), false, false);
        //play button
        s = 1f+MathUtils.sinDeg(steps*4f)/10f;
        // The play button and the ring share the centre (0, -h). For the first 30 frames the
        // ring's position, origin and size are all scaled by steps/30, so it grows from nothing
        // around that centre; at step 15 it is 2.5w by 2.5h.
        game.batch.draw(game.getTexture("start_play", buttonPlay.isPressed()), .31f*w - 2.12f*w*s/2f, -1f*h - 2.45f*h*s/2f, 2.1208334f*w*s, 2.45f*h*s);
        //logo and tap to play
        game.batch.draw(game.getTexture("start_logo"), -4.5f*w, 3*h + 5*stepsEnd*h, 9f*w, 5f*h);
        // The label reuses the play button's s, so both pulse together between 0.9 and 1.1. The
        // logo above rises by 5h*stepsEnd on exit.
        game.batch.draw(game.getTexture("start_taptoplay"), -1.5f*w*s, 2*h-h*s/2f, 3f*w*s, h*s);
        game.batch.end();
        game.batch.setColor(1, 1, 1, 1);
        //switch to next screen (in ending animation)
        if (stepsEnd >= 1)
            play();
        // play() is checked before steps and stepsEnd advance, so the switch comes on the frame
        // after stepsEnd passes 1.
        steps++;
        if (end)
            stepsEnd += .05f;
    }

    //libGdx Screen methods
    @Override
    public void show() {

    }

    /**
     * Left empty because positions come once from game.w and game.h in setup.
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
     * Called by the stats listener and play() just before switching screens.
     */
    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }
}
