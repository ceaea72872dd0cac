/*
 * Models one board cell that holds a color or steel and plays one animation at a time. An owner
 * starts an animation with comeOut, showUp or fadeOut, calls update each frame to advance it, and
 * calls draw to render the current state. isDumb becomes true again when the running animation
 * ends. The renderer, camera and batch are static and set by every constructor, so all blocks draw
 * with the ones passed to the most recently built block.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Block implements Define {// 64*64的块

	private static ShapeRenderer shaperender;
	private static OrthographicCamera cam;
	private static SpriteBatch batch;

	/**
	 * true when no animation runs; each starter sets it false and update sets it back.
	 */
	private boolean is_dumb = true;
	private boolean main_block=false;
	private boolean last_block=false;
	private boolean is_comeOut = false;
	private int direction = DIREC_NONE;
	private float comeOut_offset = 0;

	private boolean is_showUp = false;
	private float showUp_offset = 0;
	private float showUp_scale = 0;

	private boolean is_fadeOut = false;
	private float fade_alpha = 1;

	/**
	 * setTexture supplies main, end and steel, and it must run before draw reaches them; warning
	 * comes from the constructor.
	 */
	private TextureRegion main,end,steel,warning;

	public boolean is_warning = false;

	// 基本物体
	private Color color;
	public int block_color;
	public float posX, posY;

	public Block(float x, float y, ShapeRenderer sr, OrthographicCamera c,SpriteBatch sb, TextureRegion war, int bc) {
		shaperender = sr;
		cam = c;
		block_color = bc;
		batch=sb;
		warning=war;
		posX = x;
		posY = y;
		setColor(bc);
		is_dumb = true;
	}

	public void setTexture(TextureRegion m,TextureRegion e,TextureRegion s){
		main=m;
		end=e;
		steel=s;
	}
	
	public void update() {
		if (is_comeOut) {
			// The offset starts at BLOCK_WIDTH 64 and falls 23 per update: 64, 41, 18, then -5
			// clamped to 0, so the wipe ends on the third update.
			comeOut_offset -= 23;
			if (comeOut_offset <= 0) {// 全部出现
				comeOut_offset = 0;
				is_comeOut = false;
				is_dumb = true;
			}
		}

		if (is_showUp) {
			// With s = 1 the offset runs 64, 53, 42, 31, 20, 9, then clamps to 0 on the sixth
			// update.
			showUp_offset -= 11.0;
			if (showUp_offset <= 0) {
				showUp_offset = 0;
				is_showUp = false;
				is_dumb = true;
			}
		}

		if (is_fadeOut) {
			// Alpha falls 0.2 per update and reaches zero after about five updates; the block then
			// becomes BLOCK_COLOR_NONE, which draw skips.
			fade_alpha -= 0.2;
			if (fade_alpha <= 0) {
				fade_alpha = 0;
				is_fadeOut = false;
				is_dumb = true;
				setColor(BLOCK_COLOR_NONE);
			}
		}

	}

	public void draw() {
		if (block_color != BLOCK_COLOR_NONE) {
			// Only one state is drawn, in this order of priority: come-out, show-up, fade-out,
			// warning, then the plain look.
			if (is_comeOut) {
				drawComeOut();
			} else if (is_showUp) {
				drawShowUp();
			} else if (is_fadeOut) {
				drawFadeOut();
			} else if (is_warning) {
				drawWarning();
			} else {
				if(block_color==BLOCK_COLOR_STEEL){
					drawSteel();
				}else{
					Gdx.gl.glEnable(GL10.GL_BLEND);
					Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

					cam.update();
					shaperender.setProjectionMatrix(cam.combined);
					shaperender.begin(ShapeRenderer.ShapeType.Filled);
					shaperender.setColor(color);
					shaperender.rect(posX, posY, BLOCK_WIDTH, BLOCK_HEIGHT);
					shaperender.end();

					// The main texture wins over the end texture when both flags are set.
					if(main_block){
						batch.begin();
						batch.draw(main, posX, posY);
						batch.end();
					}else if(last_block){
						batch.begin();
						batch.draw(end, posX, posY);
						batch.end();
					}
					
					Gdx.gl.glDisable(GL10.GL_BLEND);
				}
				
			}
		}
	}

	/**
	 * Scales from the bottom-left corner, not the center, and ignores every animation state.
	 */
	public void drawScale(float s) {
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		shaperender.begin(ShapeRenderer.ShapeType.Filled);
		shaperender.setColor(color);
		shaperender.rect(posX, posY, BLOCK_WIDTH * s, BLOCK_HEIGHT * s);
		shaperender.end();
		
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	public void setColor(int bc) {
		// color stays null for BLOCK_COLOR_NONE and BLOCK_COLOR_STEEL, since COLORS has entries
		// only for indices 0 to 4.
		color = null;
		block_color = bc;

		if (block_color != BLOCK_COLOR_NONE&&block_color!=BLOCK_COLOR_STEEL){
			color = COLORS[bc];
		}
	}

	public void comeOut(int c) {
		direction = c;
		is_dumb = false;

		is_comeOut = true;
		comeOut_offset = BLOCK_WIDTH;
	}

	public void showUp(float s) {
		is_dumb = false;

		is_showUp = true;
		showUp_offset = BLOCK_WIDTH * s;
		showUp_scale = s;
	}

	public void fadeOut() {
		is_dumb = false;

		is_fadeOut = true;
		fade_alpha = 1;
	}

	public boolean isDumb() {
		return is_dumb;
	}

	public void setMainOn() {
		main_block = true;
	}

	public void setMainOff() {
		main_block = false;
	}
	
	public void setLastOn() {
		// Clears main_block so the cell shows the end texture instead.
		last_block = true;
		main_block=false;
	}

	public void setLastOff() {
		last_block = false;
	}
	
	private void drawSteel(){
		batch.begin();
		batch.draw(steel, posX, posY);
		batch.end();
	}
	
	private void drawWarning(){
		batch.begin();
		batch.draw(warning, posX, posY);
		batch.end();
	}
	
	private void drawFadeOut() { // 浅出效果
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		Color fade_color = new Color(color.r, color.g, color.b, fade_alpha);
		shaperender.begin(ShapeRenderer.ShapeType.Filled);
		shaperender.setColor(fade_color);
		shaperender.rect(posX, posY, BLOCK_WIDTH, BLOCK_HEIGHT);
		shaperender.end();
		
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	private void drawShowUp() { // 缩放效果
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The square grows toward full size i as the offset falls, and moving the corner by half
		// the offset keeps it centered; with s = 1 and offset 53 it sits 26.5 in and is 11 wide.
		float i = BLOCK_WIDTH * showUp_scale;

		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		shaperender.begin(ShapeRenderer.ShapeType.Filled);
		shaperender.setColor(color);
		shaperender.rect(posX + showUp_offset / 2, posY + showUp_offset / 2, i
				- showUp_offset, i - showUp_offset);
		shaperender.end();
		
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	private void drawComeOut() { // 划过出现效果
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		shaperender.begin(ShapeRenderer.ShapeType.Filled);
		shaperender.setColor(color);

		// Each case keeps one edge fixed and grows the rect away from it: UP from the bottom, DOWN
		// from the top, RIGHT from the left, LEFT from the right; DIREC_NONE draws nothing.
		switch (direction) {
		case DIREC_UP:
			shaperender.rect(posX, posY, BLOCK_WIDTH, BLOCK_HEIGHT
					- comeOut_offset);
			break;
		case DIREC_DOWN:
			shaperender.rect(posX, posY + comeOut_offset, BLOCK_WIDTH,
					BLOCK_HEIGHT - comeOut_offset);
			break;
		case DIREC_RIGHT:
			shaperender.rect(posX, posY, BLOCK_WIDTH - comeOut_offset,
					BLOCK_HEIGHT);
			break;
		case DIREC_LEFT:
			shaperender.rect(posX + comeOut_offset, posY, BLOCK_WIDTH
					- comeOut_offset, BLOCK_HEIGHT);
			break;
		}
		shaperender.end();
		
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

}
