// Stand-in for the engine's native code: libGDX 0.9.9 ships no native library for this machine's
// kind, so these Robolectric shadows do in Java the native work the game's paths reach (matrix
// maths, copies into buffers, pixmaps of the image's size). Nothing is drawn.
package com.me.blockmatchgame.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class NativeShadows {
	private NativeShadows() {
	}

	@Implements(GdxNativesLoader.class)
	public static class Loader {
		@Implementation
		public static void load() {
		}
	}

	/** Column-major 4x4 matrices: element (row, col) is at row + col * 4. */
	@Implements(Matrix4.class)
	public static class Matrix {
		@Implementation
		public static void mul(float[] mata, float[] matb) {
			float[] r = new float[16];
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 4; col++) {
					float sum = 0;
					for (int k = 0; k < 4; k++) {
						sum += mata[row + k * 4] * matb[k + col * 4];
					}
					r[row + col * 4] = sum;
				}
			}
			System.arraycopy(r, 0, mata, 0, 16);
		}

		@Implementation
		public static void mulVec(float[] mat, float[] vec) {
			transform(mat, vec, 0, true, false);
		}

		@Implementation
		public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = 0; i < numVecs; i++) {
				transform(mat, vecs, offset + i * stride, true, false);
			}
		}

		@Implementation
		public static void prj(float[] mat, float[] vec) {
			transform(mat, vec, 0, true, true);
		}

		@Implementation
		public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = 0; i < numVecs; i++) {
				transform(mat, vecs, offset + i * stride, true, true);
			}
		}

		@Implementation
		public static void rot(float[] mat, float[] vec) {
			transform(mat, vec, 0, false, false);
		}

		@Implementation
		public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = 0; i < numVecs; i++) {
				transform(mat, vecs, offset + i * stride, false, false);
			}
		}

		private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
			float x = v[o], y = v[o + 1], z = v[o + 2], t = translate ? 1 : 0;
			float w = project ? m[3] * x + m[7] * y + m[11] * z + m[15] : 1;
			v[o] = (m[0] * x + m[4] * y + m[8] * z + m[12] * t) / w;
			v[o + 1] = (m[1] * x + m[5] * y + m[9] * z + m[13] * t) / w;
			v[o + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14] * t) / w;
		}

		@Implementation
		public static float det(float[] m) {
			float det = 0;
			for (int col = 0; col < 4; col++) {
				det += m[col * 4] * cofactor(m, 0, col);
			}
			return det;
		}

		@Implementation
		public static boolean inv(float[] m) {
			float det = det(m);
			if (det == 0) {
				return false;
			}
			float[] r = new float[16];
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 4; col++) {
					r[col + row * 4] = cofactor(m, row, col) / det;
				}
			}
			System.arraycopy(r, 0, m, 0, 16);
			return true;
		}

		/** The signed minor of (row, col). */
		private static float cofactor(float[] m, int row, int col) {
			float[] s = new float[9];
			int n = 0;
			for (int c = 0; c < 4; c++) {
				for (int r = 0; r < 4; r++) {
					if (r != row && c != col) {
						s[n++] = m[r + c * 4];
					}
				}
			}
			float minor = s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2])
					+ s[6] * (s[1] * s[5] - s[4] * s[2]);
			return ((row + col) % 2 == 0) ? minor : -minor;
		}
	}

	/** Copies go to the buffer's memory from its start, byte offsets as the natives take them. */
	@Implements(BufferUtils.class)
	public static class Buffers {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
		}

		@Implementation
		protected static void freeMemory(ByteBuffer buffer) {
		}

		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			copyJni(src, offset, dst, 0, numFloats << 2);
		}

		@Implementation
		protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
			FloatBuffer out = dst instanceof ByteBuffer ? bytes(dst).asFloatBuffer() : (FloatBuffer) ((FloatBuffer) dst).duplicate().clear();
			out.position(dstOffset >> 2);
			out.put(src, srcOffset, numBytes >> 2);
		}

		@Implementation
		protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
			ShortBuffer out = dst instanceof ByteBuffer ? bytes(dst).asShortBuffer() : (ShortBuffer) ((ShortBuffer) dst).duplicate().clear();
			out.position(dstOffset >> 1);
			out.put(src, srcOffset, numBytes >> 1);
		}

		@Implementation
		protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
			ByteBuffer out = bytes(dst);
			out.position(dstOffset);
			out.put(src, srcOffset, numBytes);
		}

		private static ByteBuffer bytes(Buffer dst) {
			ByteBuffer whole = ((ByteBuffer) dst).duplicate();
			whole.clear();
			return whole.order(((ByteBuffer) dst).order());
		}
	}

	/** Pixmaps hold zeroed pixels of the image's size; only PNG images are read. */
	@Implements(Gdx2DPixmap.class)
	public static class Pixmap {
		private static long handles;

		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
			boolean png = len > 24 && buffer[offset + 1] == 'P' && buffer[offset + 2] == 'N' && buffer[offset + 3] == 'G';
			if (!png) {
				return null;
			}
			ByteBuffer header = ByteBuffer.wrap(buffer, offset, len);
			return newPixmap(nativeData, header.getInt(offset + 16), header.getInt(offset + 20),
					requestedFormat == 0 ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : requestedFormat);
		}

		@Implementation
		protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
			nativeData[0] = ++handles;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = format;
			return ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		}

		@Implementation
		public static String getFailureReason() {
			return "only PNG images are read here";
		}
	}
}
