/*
 * Image-and-text button that can slide into place: moveIn stores the current position as the
 * target and a starting offset, and each draw moves one step toward that target before drawing.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;

class MyImageTextButton extends ImageTextButton {
	float offset_x, offset_y;
	float duration;
	float origin_x, origin_y;
	float speed_x, speed_y;
	public boolean is_idle = true;
	
	public MyImageTextButton(String text, ImageTextButtonStyle style) {
		super(text, style);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!is_idle) {
			offset_x -= speed_x;
			offset_y -= speed_y;
			this.setPosition(origin_x + offset_x, origin_y + offset_y);
			// The slide ends once an offset goes above zero, so negative offsets slide in. For
			// example, -200 over 20 steps moves 10 per frame and snaps to the origin on the 21st
			// draw.
			if (offset_x > 0 || offset_y > 0) {
				offset_x = 0; offset_y = 0;
				is_idle = true;
				this.setPosition(origin_x, origin_y);
			}
		}
		super.draw(batch, parentAlpha);
	}
	
	public void moveIn(float offset_x, float offset_y, float duration) {
		origin_x = this.getX(); origin_y = this.getY();
		this.offset_x = offset_x;
		this.offset_y = offset_y;
		this.duration = duration;
		is_idle = false;
		speed_x = offset_x / duration;
		speed_y = offset_y / duration;
	}
}
