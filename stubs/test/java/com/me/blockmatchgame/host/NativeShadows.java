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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class NativeShadows {
	private NativeShadows() {
	}

	@Implements(GdxNativesLoader.class)
	public static class Loader {
		/**
		 * Loads nothing, unlike libGDX, which loads its native library.
		 */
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
		public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int o = offset; o < offset + numVecs * stride; o += stride) {
				float x = vecs[o], y = vecs[o + 1], z = vecs[o + 2];
				float w = mat[3] * x + mat[7] * y + mat[11] * z + mat[15];
				vecs[o] = (mat[0] * x + mat[4] * y + mat[8] * z + mat[12]) / w;
				vecs[o + 1] = (mat[1] * x + mat[5] * y + mat[9] * z + mat[13]) / w;
				vecs[o + 2] = (mat[2] * x + mat[6] * y + mat[10] * z + mat[14]) / w;
			}
		}

		private static float det(float[] m) {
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

	/** Copies go to the buffer's memory from its start, as the native does. */
	@Implements(BufferUtils.class)
	public static class Buffers {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
		}

		/**
		 * Frees nothing, unlike libGDX; the direct buffer is left to garbage collection.
		 */
		@Implementation
		protected static void freeMemory(ByteBuffer buffer) {
		}

		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			FloatBuffer out;
			if (dst instanceof ByteBuffer) {
				ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(((ByteBuffer) dst).order());
				bytes.clear();
				out = bytes.asFloatBuffer();
			} else {
				out = ((FloatBuffer) dst).duplicate();
				out.clear();
			}
			out.put(src, offset, numFloats);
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
			int width = header.getInt(offset + 16), height = header.getInt(offset + 20);
			nativeData[0] = ++handles;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = requestedFormat == 0 ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : requestedFormat;
			// Four zeroed bytes a pixel whatever the format, unlike libGDX, which decodes the
			// pixels.
			return ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		}
	}
}
