/*
 * Shows the main menu. show loads the atlas, font, click sound and saved settings, builds a Stage
 * with a title and four buttons, and starts a fade in from black. Each render clears the screen,
 * runs and draws the stage, then draws the fade overlay. Play, steel and tutorial clicks set
 * static flags on BMGamePlay and start a fade to black; when that fade ends, the game switches to
 * the play screen. The achievement button only asks the ActionResolver to show achievements. hide
 * disposes everything show created, so show must run again before the next render.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BMGameMenu implements Screen, Define, Texts{

    BlockMatchGame cGame;

    Preferences pre;

    /**
     * Static fields are shared by every BMGameMenu; show replaces the camera, batch, stage,
     * renderer, atlas, sound and font each time it runs.
     */
    static OrthographicCamera cam;

    static SpriteBatch batch;
    /**
     * Fade state: change_state 1 fades the black overlay out, and 2 fades it in and then leaves
     * the screen. is_changeUI is true while either fade runs, and it blocks the buttons.
     */
    private static boolean is_changeUI;
    private static float UI_change_alpha;
    private static int change_state;

    static TextureAtlas atlas_else;

    static Sound snd_press;

    /**
     * Read from preferences in show; true silences the click sound.
     */
    private boolean dont_play_sound=false;
    static ShapeRenderer shaperender;

    static Stage stage;
    static BitmapFont font_normal;
    public BMGameMenu(BlockMatchGame bmg) {
        cGame=bmg;
    }

    private MyImageTextButton ibt_play, ibt_tutor,ibt_steel,ibt_achievement;
    private ImageTextButton.ImageTextButtonStyle itbs;
    private Image title;

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin(); 
	    
        batch.end();

        stage.act();
        stage.draw();
        
        // Drawn after the stage so the black overlay covers the buttons too.
        drawChangeUI();

    }
    private void drawChangeUI(){
		if (is_changeUI){
			//将画面由淡入变为完全显现
			if (change_state==1){
				// The check comes before drawing, so the overlay is drawn once more at alpha 0
				// before the fade stops; starting at 1 and falling 0.05 per frame, that takes
				// about 21 frames.
				if (UI_change_alpha < 0){
					UI_change_alpha=0;
					change_state=0;
					is_changeUI=false;
				}
				
				// Blending must be on for the overlay's alpha to let the menu show through; it is
				// turned off again after the rect.
				Gdx.gl.glEnable(GL10.GL_BLEND);
				Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				
				cam.update();
				shaperender.setProjectionMatrix(cam.combined);
				Color color= new Color(0,0,0,UI_change_alpha);//透明度在变化
				shaperender.begin(ShapeRenderer.ShapeType.Filled);
				shaperender.setColor(color);
				shaperender.rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				shaperender.end();
				
				Gdx.gl.glDisable(GL10.GL_BLEND);

				UI_change_alpha -= 0.05;

			//将画面由完全显现变为黑屏并进入游戏
			}else if (change_state==2){
				// Counting up from 0 by 0.05, alpha passes 1 after about 21 frames; setScreen then
				// calls hide on this screen and show on the play screen.
				if (UI_change_alpha > 1){
					UI_change_alpha=1;
					change_state=0;
					is_changeUI=false;

					cGame.setScreen(cGame.BMGamePlay);
				}
				
				Gdx.gl.glEnable(GL10.GL_BLEND);
				Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				
				cam.update();
				shaperender.setProjectionMatrix(cam.combined);
				Color color= new Color(0,0,0,UI_change_alpha);//透明度在变化
				shaperender.begin(ShapeRenderer.ShapeType.Filled);
				shaperender.setColor(color);
				shaperender.rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				shaperender.end();
				
				Gdx.gl.glDisable(GL10.GL_BLEND);

				UI_change_alpha += 0.05;
			}

		}
	}
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        stage = new Stage();
        stage.dispose();

        // This second Stage replaces the one made just above, released first; the camera set
        // below goes on this one.
        stage = new Stage(SCREEN_WIDTH, SCREEN_HEIGHT, true);
        shaperender=new ShapeRenderer();

        cam = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
        cam.position.set(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f, 0);

        stage.setCamera(cam);

        atlas_else=new TextureAtlas("data/else.pack");
        
        pre = Gdx.app.getPreferences(PRE_NAME);
        // Preferences.getBoolean returns false for a missing key, so on first run sound plays and
        // training is needed.
        dont_play_sound=pre.getBoolean(PRE_SOUND);
        BMGamePlay.dont_need_training=pre.getBoolean(PRE_TRAINIG);//get training
        if(BMGamePlay.dont_need_training){
        	BMGamePlay.from_tutorial=true;
        }
        
        // Writing the sound flag back and then flushing stores the key even on first run.
        pre.putBoolean(PRE_SOUND, dont_play_sound);//set sound

        pre.flush();
        
        
        snd_press= Gdx.audio.newSound(Gdx.files.internal("data/press.mp3"));
        font_normal=new BitmapFont(Gdx.files.internal("data/textfile.fnt"), Gdx.files.internal("data/textfile.png"), false);
        font_normal.setColor(Color.WHITE);
        font_normal.setScale(1f);
        font_normal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        title=new Image(atlas_else.findRegion("title"));
        title.setPosition(40, 400);
        stage.addActor(title);
        
        itbs=new ImageTextButton.ImageTextButtonStyle(new TextureRegionDrawable(atlas_else.findRegion("bidle")),
                new TextureRegionDrawable(atlas_else.findRegion("bpress")),
                new TextureRegionDrawable(atlas_else.findRegion("bidle")),font_normal);
        
        // Play, steel and tutorial use the same listener pattern and differ only in the BMGamePlay
        // flags they set.
        ibt_play=new MyImageTextButton(text_menu_play, itbs);
        ibt_play.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Ignored while a fade runs, so repeated taps cannot restart the fade to black or
            	// replay the sound.
            	if(!is_changeUI){
			    	change_state=2;
			    	UI_change_alpha=0;
			    	is_changeUI=true;
			    	BMGamePlay.steel_mode=false;
			    	if(!dont_play_sound){
			    		snd_press.play(0.5f);
			    	}
			    }

            	super.clicked(event, x, y);
        	}
        });

        // The buttons sit 60 units apart, from y 310 down to 130, all at x 140.
        ibt_play.setPosition(140, 310);
        stage.addActor(ibt_play);
        
        // The third argument rises by 10 for each lower button: 30, 40, 50, 60.
        ibt_play.moveIn(0, -400, 30);

        ibt_steel=new MyImageTextButton(text_menu_steel, itbs);
        ibt_steel.addListener(new ClickListener(){//steel mode
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	if(!is_changeUI){
			    	change_state=2;
			    	UI_change_alpha=0;
			    	is_changeUI=true;
			    	BMGamePlay.steel_mode=true;
			    	if(!dont_play_sound){
			    		snd_press.play(0.5f);
			    	}
			    }

            	super.clicked(event, x, y);
        	}
        });

        ibt_steel.setPosition(140, 250);
        stage.addActor(ibt_steel);
        
        ibt_steel.moveIn(0, -400, 40);
        
        
        ibt_tutor=new MyImageTextButton(text_menu_tutor, itbs);//tutorial mode
        ibt_tutor.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	if(!is_changeUI){
			    	change_state=2;
			    	UI_change_alpha=0;
			    	is_changeUI=true;
			    	BMGamePlay.steel_mode=false;
			    	// Apart from steel_mode, clearing this flag is the only difference from the
			    	// play button; the saved preference is not changed.
			    	BMGamePlay.dont_need_training=false;
			    	if(!dont_play_sound){
			    		snd_press.play(0.5f);
			    	}
			    }

            	super.clicked(event, x, y);
        	}
        });

        ibt_tutor.setPosition(140, 190);
        stage.addActor(ibt_tutor);
        
        ibt_tutor.moveIn(0, -400, 50);

        ibt_achievement=new MyImageTextButton(text_menu_achievement, itbs);//achievement
        ibt_achievement.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	if(!is_changeUI){
			    	if(!dont_play_sound){
			    		snd_press.play(0.5f);
			    	}
			    	
			    	// Starts no fade and stays on the menu; the resolver handles showing
			    	// achievements.
			    	cGame.actionresolver.getAchievementsGPGS();
    			}

            	super.clicked(event, x, y);
        	}
        });

        ibt_achievement.setPosition(140, 130);
        stage.addActor(ibt_achievement);
        
        ibt_achievement.moveIn(0, -400, 60);
        
        
        //set Android Back Key
        Gdx.input.setCatchBackKey(false);
        
        // Stage must be the input processor for the button listeners to receive clicks.
        Gdx.input.setInputProcessor(stage);

      //the change state
		UI_change_alpha=1;
		is_changeUI=true;
		change_state=1;
    }

    @Override
    public void hide() {
        // Releases what show made, since show makes it all again.
        batch.dispose();
        stage.dispose();
        shaperender.dispose();
        atlas_else.dispose();
        snd_press.dispose();
        font_normal.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

}
