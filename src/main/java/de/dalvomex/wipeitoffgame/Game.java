/*
 * Game core that fits a 9 by 16 grid of square cells into the screen, owns the shared sprite
 * batch, shape renderer and asset manager, and queues the textures and digit-only fonts for
 * loading before handing control to the splash screen. Screens read the cell size and margins from
 * it and fetch textures by base name, with an optional pressed variant. Once the player frames are
 * loaded, they call preparePlayerAnimation. Per-frame rendering is passed on to the active screen.
 */
package de.dalvomex.wipeitoffgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Game extends com.badlogic.gdx.Game {

	/**
	 * Platform hooks supplied through the constructor.
	 */
	Extra extra;

	/**
	 * After create(), w and h both hold the pixel size of one grid cell, and offsetW and offsetH
	 * are the margins that centre the 9x16 grid on the axis with spare room.
	 */
	float w, h, offsetW = 0, offsetH = 0;

	AssetManager assetManager;
	SpriteBatch batch;
	ShapeRenderer shapeRenderer;

	Animation<Texture> playerAnimation;

	Game(Extra extra) {
		this.extra = extra;
	}

	@Override
	public void create() {

		// The cell size is the smaller of the two axis fits, so the whole grid stays on screen;
		// e.g. 1080x2400 gives w=120 and h=150, so h becomes 120 and offsetH=(2400-1920)/2=240.
		h = Gdx.graphics.getHeight() / 16.0f;
		w = Gdx.graphics.getWidth() / 9.f;

		if (w > h) {
			w = h;
			offsetW = (Gdx.graphics.getWidth() - h * 9.0f) / 2.0f;
		}
		if (w < h) {
			h = w;
			offsetH = (Gdx.graphics.getHeight() - w * 16.0f) / 2.0f;
		}

		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		// Loads are only queued here, and get() can return an asset only after the manager has
		// finished loading it.
		assetManager = new AssetManager();

		assetManager.load("start_logo.png", Texture.class);

		assetManager.load("start_play.png", Texture.class);
		assetManager.load("start_play_.png", Texture.class);

		assetManager.load("start_playring.png", Texture.class);

		assetManager.load("start_rate.png", Texture.class);
		assetManager.load("start_rate_.png", Texture.class);

		assetManager.load("start_share.png", Texture.class);
		assetManager.load("start_share_.png", Texture.class);

		assetManager.load("start_stats.png", Texture.class);
		assetManager.load("start_stats_.png", Texture.class);

		assetManager.load("start_taptoplay.png", Texture.class);

		assetManager.load("score_background.png", Texture.class);

		assetManager.load("stats_background.png", Texture.class);
		assetManager.load("stats_home.png", Texture.class);
		assetManager.load("stats_home_.png", Texture.class);

		assetManager.load("rate_background.png", Texture.class);
		assetManager.load("rate_yes.png", Texture.class);
		assetManager.load("rate_yes_.png", Texture.class);
		assetManager.load("rate_no.png", Texture.class);
		assetManager.load("rate_no_.png", Texture.class);

		assetManager.load("hud_pause.png", Texture.class);
		assetManager.load("hud_pause_.png", Texture.class);

		assetManager.load("player.png", Texture.class);
		assetManager.load("playeranim1.png", Texture.class);
		assetManager.load("playeranim2.png", Texture.class);
		assetManager.load("playeranim3.png", Texture.class);
		assetManager.load("playeranim4.png", Texture.class);

		assetManager.load("indicator.png", Texture.class);

		assetManager.load("enemytop.png", Texture.class);
		assetManager.load("enemybase.png", Texture.class);

		assetManager.load("tutorial.png", Texture.class);

		// The FreeType loaders must be registered before the .ttf entries below are queued, since
		// the .ttf suffix of each asset name is what routes it to FreetypeFontLoader.
		FileHandleResolver resolver = new InternalFileHandleResolver();
		assetManager.setLoader(FreeTypeFontGenerator.class,
				new FreeTypeFontGeneratorLoader(resolver));
		assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(
				resolver));

		// Each font asset name is only a key, and fontFileName picks the real file. Sizes scale
		// with the cell: 16*h/8 is two cells, e.g. 240 px for h=120. Only digits are rasterised,
		// so these fonts can draw numbers alone.
		FreetypeFontLoader.FreeTypeFontLoaderParameter regular = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		regular.fontFileName = "regular.ttf";
		regular.fontParameters.size = (int) (16.f * h / 8.f);
		regular.fontParameters.characters = "0123456789";
		regular.fontParameters.color = new Color(38.f / 255, 50.f / 255,
				56.f / 255, 1.0f);
		assetManager.load("score.ttf", BitmapFont.class, regular);

		FreetypeFontLoader.FreeTypeFontLoaderParameter regular2 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		regular2.fontFileName = "regular.ttf";
		regular2.fontParameters.size = (int) (16.f * h / 8.f);
		regular2.fontParameters.characters = "0123456789";
		regular2.fontParameters.color = new Color(69.f / 255, 90.f / 255,
				100.f / 255, 1.0f);
		assetManager.load("scoreplay.ttf", BitmapFont.class, regular2);

		FreetypeFontLoader.FreeTypeFontLoaderParameter regular3 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		regular3.fontFileName = "regular.ttf";
		// A smaller size of 1.6 cells, e.g. 192 px for h=120.
		regular3.fontParameters.size = (int) (16.f * h / 10.f);
		regular3.fontParameters.characters = "0123456789";
		regular3.fontParameters.color = new Color(120.f / 255, 144.f / 255,
				156.f / 255, 1.0f);
		assetManager.load("stage.ttf", BitmapFont.class, regular3);

		FreetypeFontLoader.FreeTypeFontLoaderParameter thin = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		thin.fontFileName = "thin.ttf";
		// The thin fonts use 16*h/12, about 1.33 cells.
		thin.fontParameters.size = (int) (16.f * h / 12.f);
		thin.fontParameters.characters = "0123456789";
		thin.fontParameters.color = new Color(69.f / 255, 90.f / 255,
				100.f / 255, 1.0f);
		assetManager.load("highscore.ttf", BitmapFont.class, thin);

		FreetypeFontLoader.FreeTypeFontLoaderParameter thin2 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		thin2.fontFileName = "thin.ttf";
		thin2.fontParameters.size = (int) (16.f * h / 12.f);
		thin2.fontParameters.characters = "0123456789";
		thin2.fontParameters.color = new Color(69.f / 255, 90.f / 255,
				100.f / 255, 1.0f);
		assetManager.load("stats.ttf", BitmapFont.class, thin2);

		setScreen(new SplashScreen(this));
	}

	/**
	 * Builds a five-frame animation of 0.25 s at 0.05 s per frame that ends on the plain player
	 * texture; the textures must already be loaded when this runs.
	 */
	void preparePlayerAnimation() {
		playerAnimation = new Animation<Texture>(0.05f, new Texture[] {
				assetManager.get("playeranim1.png", Texture.class),
				assetManager.get("playeranim2.png", Texture.class),
				assetManager.get("playeranim3.png", Texture.class),
				assetManager.get("playeranim4.png", Texture.class),
				assetManager.get("player.png", Texture.class) });
	}

	/**
	 * Resolves a base name to its texture, e.g. "start_play" gives start_play.png, or
	 * start_play_.png when pressed.
	 */
	Texture getTexture(String file, boolean pressed) {
		if (!pressed) {
			return assetManager.get(file + ".png", Texture.class);
		} else {
			return assetManager.get(file + "_.png", Texture.class);
		}
	}

	Texture getTexture(String file) {
		return assetManager.get(file + ".png", Texture.class);
	}

	@Override
	public void render() {
		// Delegates to the active screen's render.
		super.render();
	}

	@Override
	public void dispose() {
		// Disposing the asset manager also releases every texture and font it loaded.
		batch.dispose();
		shapeRenderer.dispose();
		assetManager.dispose();
	}
}
