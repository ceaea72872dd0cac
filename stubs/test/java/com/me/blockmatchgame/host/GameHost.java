// Stand-in for the GL device and the GL thread: no GL surface exists under Robolectric, so this
// driver starts the activity, does the GL thread's part for libGDX's AndroidGraphics (surface
// set-up, a 480x854 surface, then one paced frame at a time on the caller's thread) and hands
// touches and keys to the game view. Nothing is drawn: the device hands out texture names and
// answers every other call with its type's default.
package com.me.blockmatchgame.host;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.WindowedMean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class GameHost<A extends AndroidApplication> {
	public static final int WIDTH = 480, HEIGHT = 854;

	public final ActivityController<A> controller;
	public final A activity;
	private final Object graphics;
	private final AtomicInteger textureNames = new AtomicInteger();
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					IntBuffer names = (IntBuffer) args[1];
					// Only the slot at the buffer's position is filled, so a request for several
					// names gets one.
					names.put(names.position(), textureNames.incrementAndGet());
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				// glGetError gives 0 here, no error, so libGDX's checks pass as on a working
				// device.
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});

	public GameHost(Class<A> activityClass) {
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		graphics = activity.getGraphics();
		try {
			Method setupGL = graphics.getClass().getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
			set("mean", new WindowedMean(5));
			set("lastFrameTime", System.nanoTime());
			graphics.getClass().getMethod("onSurfaceChanged", GL10.class, int.class, int.class)
					.invoke(graphics, gl, WIDTH, HEIGHT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void set(String name, Object value) throws ReflectiveOperationException {
		Field field = graphics.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(graphics, value);
	}

	public ApplicationListener game() {
		try {
			Field listener = AndroidApplication.class.getDeclaredField("listener");
			listener.setAccessible(true);
			return (ApplicationListener) listener.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One frame, about 16 ms after the last one. */
	public void frame() {
		sleep(16);
		drawFrame();
		ShadowLooper.idleMainLooper();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void drawFrame() {
		try {
			graphics.getClass().getMethod("onDrawFrame", GL10.class).invoke(graphics, gl);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs a lifecycle step that waits for a frame, with frames going on another thread meanwhile. */
	private void whileRendering(Runnable step) {
		final AtomicBoolean done = new AtomicBoolean();
		Thread renderer = new Thread(() -> {
			while (!done.get()) {
				drawFrame();
				sleep(16);
			}
		});
		renderer.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				renderer.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public View view() {
		return ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
	}

	/** A tap at screen coordinates (y down), then the frames that take it in. */
	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(down, MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** A quick fling of 150 px from the screen's middle: dx and dy are -1, 0 or 1. */
	public void fling(int dx, int dy) {
		float x = WIDTH / 2f, y = HEIGHT / 2f;
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 3; step++) {
			sleep(5);
			touch(down, MotionEvent.ACTION_MOVE, x + dx * 50 * step, y + dy * 50 * step);
		}
		sleep(5);
		touch(down, MotionEvent.ACTION_UP, x + dx * 150, y + dy * 150);
		frames(2);
	}

	private void touch(long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	public void pause() {
		whileRendering(() -> controller.pause());
	}

	public void resume() {
		controller.resume();
		frame();
	}

	public void stopAndDestroy() {
		pause();
		controller.stop();
		controller.destroy();
	}
}
