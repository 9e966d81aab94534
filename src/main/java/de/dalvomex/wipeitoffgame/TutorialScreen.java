/*
 * Shows a full-screen tutorial image until the player taps, then starts a round on a new
 * PlayScreen. The tap handler is installed in the constructor, so it works from creation rather
 * than from show, and render only redraws the image.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

//tutorial screen
public class TutorialScreen implements Screen {

    Game game;
    float w;
    float h;
    OrthographicCamera camera;

    TutorialScreen(Game game) {
        this.game = game;
        w = game.w;
        h = game.h;
        // The camera spans the window in pixels with its origin at the window's centre, which is
        // why the draw below starts at minus half the grid.
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        //a tap anywhere starts the game
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                game.setScreen(new PlayScreen(game));
                return true;
            }
        });
    }

    //libGDX Screen render method
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Nine cells wide and sixteen high around the centre: in the default 450x800 window, with
        // 50-pixel cells, this runs from -225,-400 to 225,400 and fills the window exactly.
        game.batch.draw(game.getTexture("tutorial"), -4.5f*w, -8f*h, 9f*w, 16f*h);
        game.batch.end();
    }

    //libGdx Screen methods
    @Override
    public void show() {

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

    }
}
