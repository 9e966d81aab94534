package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

//splash screen (asset loading)
public class SplashScreen implements Screen {

    Game game;

    SplashScreen(Game game) {
        this.game = game;
    }

    //libGDX Screen render method
    @Override
    public void render(float delta) {
        // Only the white clear is drawn while assets load.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Nothing may be fetched from the asset manager before every queued asset has loaded.
        if (game.assetManager.update()) {
            // This branch runs on the first frame update() reports done, and the screen is
            // replaced in that frame, so the animation is prepared once.
            game.preparePlayerAnimation();
            game.setScreen(new StartScreen(game));
        }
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
