/*
 * Draws the in-game heads-up layer on top of the play screen and turns taps on two scene2d buttons
 * into changes of the play screen's paused flag. Construction builds a camera centred on the
 * origin and sized to the window, two glyph layouts, and a stage that takes over input. Each
 * render call then draws either the pause icon and a stage number, or a translucent overlay with a
 * pulsing resume graphic, and then the score. Button hit areas are laid out in stage coordinates
 * (origin at the bottom-left, shifted by the game offsets), while drawing uses centre-relative
 * camera coordinates.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class PlayScreenHud {

    OrthographicCamera camera;
    PlayScreen playScreen;
    Stage stage;
    Skin skin;
    float w, h;
    int steps, stepsStage;
    GlyphLayout glyphLayoutScore;
    GlyphLayout glyphLayoutStage;

    Button pause, resume;


    PlayScreenHud(PlayScreen playScreen) {
        this.playScreen = playScreen;
        setup();
    }

    void setup() {
        w = playScreen.game.w;
        h = playScreen.game.h;

        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        glyphLayoutScore = new GlyphLayout();
        glyphLayoutStage = new GlyphLayout();
        steps = 0;
        // Starting at 60 keeps the stage number hidden until stepsStage is set lower; render then
        // counts it back up to 60, so the number shows for at most 60 frames.
        stepsStage = 60;

        setupScene2d();
    }

    void setupScene2d() {
        stage  = new Stage();
        Gdx.input.setInputProcessor(stage);
        skin = new Skin(Gdx.files.internal("uiskin.json"), new TextureAtlas(Gdx.files.internal("uiskin.atlas")));


        pause = new Button(skin);
        pause.setWidth(w);
        pause.setHeight(h);
        // Stage coordinates are 4.5w and 8h away from the drawing coordinates, so (7.5w, 14.5h)
        // lines up with the pause icon drawn at (3w, 6.5h).
        pause.setPosition(7.5f * w, 14.5f * h);
        stage.addActor(pause);

        resume = new Button(skin);
        resume.setWidth( w * 4.0f);
        resume.setHeight(h * 4.0f);
        // Likewise (2.5w, 6h) with size 4w by 4h covers -2w..2w and -2h..2h around the centre,
        // where the resume graphic is drawn.
        resume.setPosition(2.5f * w, 6.0f * h);
        stage.addActor(resume);


        // shift all actors by the game's screen offset
        for(Actor actor : stage.getActors()) {
            // This runs after both buttons are added; an actor added later would not get the
            // offset.
            actor.setPosition(actor.getX() + playScreen.game.offsetW, actor.getY() + playScreen.game.offsetH);
        }

        setupScene2dListeners();
    }

    void setupScene2dListeners() {

        pause.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Pause only sets the flag and resume only clears it, so a tap on the button for
                // the current state does nothing.
                if(!playScreen.paused)
                    playScreen.paused = true;
            }
        });

        resume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(playScreen.paused)
                    playScreen.paused = false;
            }
        });
    }

    void render(int score) {
        camera.update();

        if(playScreen.paused) {
            // Blending lets the play frame show through the 0.9-alpha white rectangle; it is
            // turned off again once the rectangle is drawn.
            Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
            Gdx.gl.glBlendFunc(Gdx.gl20.GL_SRC_ALPHA, Gdx.gl20.GL_ONE_MINUS_SRC_ALPHA);
            playScreen.game.shapeRenderer.setProjectionMatrix(camera.combined);
            playScreen.game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            playScreen.game.shapeRenderer.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            playScreen.game.shapeRenderer.rect(-4.5f * w, -8.0f * h, 9.0f * w, 16.0f * h);
            playScreen.game.shapeRenderer.end();
            Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
        }

        playScreen.game.batch.setProjectionMatrix(camera.combined);
        playScreen.game.batch.enableBlending();
        playScreen.game.batch.begin();

        if(!playScreen.paused) {
            playScreen.game.batch.draw(playScreen.game.getTexture("hud_pause", pause.isPressed()), 3.0f * w, 6.5f * h, w, h);
            // The number shown is goalStages - 10, so goalStages 13 shows "3". Drawing at x =
            // -width/2 and y = height/2 centres it, because the font draws down from y.
            if(stepsStage < 60 && !playScreen.end && playScreen.goalStages - 10 > 0) {
                glyphLayoutStage.setText(playScreen.game.assetManager.get("stage.ttf", BitmapFont.class), ""  + (playScreen.goalStages - 10));
                playScreen.game.assetManager.get("stage.ttf", BitmapFont.class).draw(playScreen.game.batch, glyphLayoutStage, - glyphLayoutStage.width / 2.0f, glyphLayoutStage.height / 2.0f);
            }
        } else {
            // s swings between 0.9 and 1.1 with a 90-frame cycle; at steps 22, sinDeg(88) is about
            // 1, giving s near 1.1.
            float s = 1.0f + MathUtils.sinDeg(steps * 4) / 10.0f;
            // Subtracting half the scaled width and height keeps the graphic centred on (0.31w, 0)
            // as it pulses.
            playScreen.game.batch.draw(playScreen.game.getTexture("start_play", resume.isPressed()), (0.31f * w) - (2.12f * w * s) / 2.0f, -(2.45f * h * s / 2.0f), 2.12083333f * w * s, 2.45f * h * s);
        }

        // A score of zero and the ended state both hide the score.
        if(score > 0 && !playScreen.end) {
            glyphLayoutScore.setText(playScreen.game.assetManager.get("scoreplay.ttf", BitmapFont.class), "" + score);
            playScreen.game.assetManager.get("scoreplay.ttf", BitmapFont.class).draw(playScreen.game.batch, glyphLayoutScore,  -glyphLayoutScore.width / 2.0f, 7.5f * h);
        }


        playScreen.game.batch.end();

        steps++;
        if(stepsStage < 60)
            stepsStage++;
    }


}
