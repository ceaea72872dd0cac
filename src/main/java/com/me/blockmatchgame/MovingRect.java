/*
 * Slides a filled rectangle from an offset back to its home position (x, y) over a set number of
 * update calls. setUp starts a slide, each update moves it one step, draw paints it at home plus
 * the current offset, and is_moving tells the caller when it has finished.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

class MovingRect {
	private float offset_x, offset_y;
	private float x,y,width,height;
	private Color color;
	private float time;
	public boolean is_moving = false;
	private float speed;
	
	public MovingRect (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public void setUp(float offsetx, float offsety, float time, Color color) {
		this.offset_x = offsetx;
		this.offset_y = offsety;
		this.color = color;
		this.time = time;
		// Only one speed is kept: it comes from offsetx unless that is zero. For example, offsety
		// 100 over time 10 gives a speed of 10, so after ten updates the offset reaches 0 and the
		// next update stops the slide.
		speed = (offsetx == 0) ? offsety / time : offsetx / time;
		is_moving = true;
	}
	
	public void draw(ShapeRenderer shaperender, OrthographicCamera cam) {
		cam.update();
		shaperender.setProjectionMatrix(cam.combined);
		shaperender.begin(ShapeRenderer.ShapeType.Filled);
		shaperender.setColor(color);
		shaperender.rect(x + offset_x, y + offset_y, width, height);
		shaperender.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
	
	public void update() {
		if (time == 0) {
			is_moving = false;
			offset_x = 0; offset_y = 0;
			return;
		}
		if (offset_x != 0)
			offset_x -= speed;
		if (offset_y != 0)
			offset_y -= speed;
		time--;
	}
}
