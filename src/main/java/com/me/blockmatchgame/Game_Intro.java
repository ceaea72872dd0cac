/*
 * Shows a title image for about TIME seconds, then moves to the menu. show creates the renderer,
 * batch, camera and atlas, resets the timer and starts a fade in from black. render draws the
 * title and starts a fade to black once the timer passes TIME. drawChangeUI switches to BMGameMenu
 * when that fade completes. hide disposes what show created.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Game_Intro implements Screen, Define {
	/**
	 * Seconds the title stays before the fade to black starts.
	 */
	static final float TIME=2.5f;

	BlockMatchGame cGame;

	static ShapeRenderer shaperender;
	static OrthographicCamera cam;
	static SpriteBatch batch;

	private static boolean is_changeUI;
	private static float UI_change_alpha;
	//1是淡入，2是降转
	private static int change_state;

	static TextureAtlas atlas_menu_intro;

	static TextureRegion title;
	/**
	 * Static and reset in show, so a second visit to this screen waits the full TIME again.
	 */
	static float curr_time=0;

	public Game_Intro(BlockMatchGame bmg) {
        cGame=bmg;
    }
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin(); 
	    
		// Title drawn at a fixed position in the 480 by 854 camera space.
		batch.draw(title, 112, 300);
		
        batch.end();
		
		// is_changeUI stops the fade from restarting each frame. The fade-in from show also sets
		// it, so if the timer passes TIME during that fade, the fade-out starts on the first frame
		// after it.
		if(curr_time>TIME&&!is_changeUI){
			change_state=2;
	    	UI_change_alpha=0;
	    	is_changeUI=true;
		}
        
		curr_time=curr_time+Gdx.graphics.getDeltaTime();
		
		//画出UI界面的变化代码
		drawChangeUI();
	}
	
	private void drawChangeUI(){
		if (is_changeUI){
			//将画面由淡入变为完全显现
			if (change_state==1){
				// Falling 0.05 per frame from 1, the fade-in ends after about 21 frames.
				if (UI_change_alpha < 0){
					UI_change_alpha=0;
					change_state=0;
					is_changeUI=false;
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

				UI_change_alpha -= 0.05;

			//将画面由完全显现变为黑屏并进入菜单
			}else if (change_state==2){
				if (UI_change_alpha > 1){
					UI_change_alpha=1;
					change_state=0;
					is_changeUI=false;

					// setScreen calls hide here, which releases this screen's resources, and then
					// calls show on the menu.
					cGame.setScreen(cGame.BMGameMenu);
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
		shaperender=new ShapeRenderer();
		batch = new SpriteBatch();
    	cam = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
        cam.position.set(SCREEN_WIDTH / 2f, SCREEN_HEIGHT / 2f, 0);	
        
        atlas_menu_intro= new TextureAtlas("data/menu_intro.pack");
        title=atlas_menu_intro.findRegion("intro");
        
        curr_time=0;
        
        UI_change_alpha=1;
        is_changeUI=true;
        change_state=1;
       
	}

	@Override
	public void hide() {
		// Releases what show made, since show makes it all again.
		shaperender.dispose();
		batch.dispose();
		atlas_menu_intro.dispose();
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
