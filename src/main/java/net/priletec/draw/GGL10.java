/*
 * Forwards every OpenGL ES 1.0 call unchanged to the GL10 given at construction and returns its
 * results, so code holding this object draws exactly as it would with the context's own GL10. The
 * wrapper keeps no state besides that one reference and checks nothing, so the argument rules,
 * recorded errors and the need to call from the GL thread are exactly those of the wrapped object.
 * Because the class implements only GL10, an instanceof test for GL11 or another extension
 * interface on it is false even when the wrapped object supports them.
 */
package net.priletec.draw;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's handle on OpenGL ES 1.0: hands every call on to the GL10 it wraps.
 */
public class GGL10 implements GL10 {

    /**
     * The only state; this class assigns it only in the constructor, so every call reaches the
     * same context.
     */
    private GL10 gl;

    /**
     * Nothing checks the argument, so a null here shows up as a NullPointerException on the first
     * GL call rather than at construction.
     */
    public GGL10(GL10 gl) {
        this.gl = gl;
    }

    /**
     * Selects the texture unit that later glBindTexture and glTexEnv calls affect; the argument is
     * a unit enum such as GL_TEXTURE0, not an index from zero.
     */
    public void glActiveTexture(int arg0) {
        gl.glActiveTexture(arg0);
    }

    public void glAlphaFunc(int arg0, float arg1) {
        gl.glAlphaFunc(arg0, arg1);
    }

    /**
     * The x-suffixed methods take 16.16 fixed-point values: 1.0f is passed as 65536 and 0.5f as
     * 32768.
     */
    public void glAlphaFuncx(int arg0, int arg1) {
        gl.glAlphaFuncx(arg0, arg1);
    }

    /**
     * Binds a name from glGenTextures to a target; later glTexImage2D and glTexParameter calls act
     * on whichever texture is bound here.
     */
    public void glBindTexture(int arg0, int arg1) {
        gl.glBindTexture(arg0, arg1);
    }

    /**
     * Has an effect only while GL_BLEND is enabled through glEnable.
     */
    public void glBlendFunc(int arg0, int arg1) {
        gl.glBlendFunc(arg0, arg1);
    }

    /**
     * The argument is a bit mask: GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT clears both buffers in
     * one call, using the values set by glClearColor and glClearDepthf.
     */
    public void glClear(int arg0) {
        gl.glClear(arg0);
    }

    /**
     * GL clamps each component to 0..1, and the colour is used only by a later glClear.
     */
    public void glClearColor(float arg0, float arg1, float arg2, float arg3) {
        gl.glClearColor(arg0, arg1, arg2, arg3);
    }

    public void glClearColorx(int arg0, int arg1, int arg2, int arg3) {
        gl.glClearColorx(arg0, arg1, arg2, arg3);
    }

    public void glClearDepthf(float arg0) {
        gl.glClearDepthf(arg0);
    }

    public void glClearDepthx(int arg0) {
        gl.glClearDepthx(arg0);
    }

    public void glClearStencil(int arg0) {
        gl.glClearStencil(arg0);
    }

    /**
     * Unlike glActiveTexture, this selects the unit whose coordinate array glTexCoordPointer and
     * GL_TEXTURE_COORD_ARRAY affect.
     */
    public void glClientActiveTexture(int arg0) {
        gl.glClientActiveTexture(arg0);
    }

    public void glColor4f(float arg0, float arg1, float arg2, float arg3) {
        gl.glColor4f(arg0, arg1, arg2, arg3);
    }

    public void glColor4x(int arg0, int arg1, int arg2, int arg3) {
        gl.glColor4x(arg0, arg1, arg2, arg3);
    }

    public void glColorMask(boolean arg0, boolean arg1, boolean arg2, boolean arg3) {
        gl.glColorMask(arg0, arg1, arg2, arg3);
    }

    /**
     * Arguments are size, type, stride in bytes and data; client arrays are read when glDrawArrays
     * or glDrawElements runs, not now, so the data must stay in place until then.
     */
    public void glColorPointer(int arg0, int arg1, int arg2, Buffer arg3) {
        gl.glColorPointer(arg0, arg1, arg2, arg3);
    }

    public void glCompressedTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Buffer arg7) {
        gl.glCompressedTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public void glCompressedTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
        gl.glCompressedTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public void glCopyTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
        gl.glCopyTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public void glCopyTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
        gl.glCopyTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public void glCullFace(int arg0) {
        gl.glCullFace(arg0);
    }

    /**
     * Deletes arg0 names read from arg1 starting at index arg2: (2, ids, 1) deletes ids[1] and
     * ids[2].
     */
    public void glDeleteTextures(int arg0, int[] arg1, int arg2) {
        gl.glDeleteTextures(arg0, arg1, arg2);
    }

    /**
     * Reads arg0 names from the buffer's current position.
     */
    public void glDeleteTextures(int arg0, IntBuffer arg1) {
        gl.glDeleteTextures(arg0, arg1);
    }

    public void glDepthFunc(int arg0) {
        gl.glDepthFunc(arg0);
    }

    public void glDepthMask(boolean arg0) {
        gl.glDepthMask(arg0);
    }

    public void glDepthRangef(float arg0, float arg1) {
        gl.glDepthRangef(arg0, arg1);
    }

    public void glDepthRangex(int arg0, int arg1) {
        gl.glDepthRangex(arg0, arg1);
    }

    public void glDisable(int arg0) {
        gl.glDisable(arg0);
    }

    /**
     * Client states are separate from glEnable capabilities; the vertex, colour, normal and
     * texture-coordinate arrays are switched here and are read only while enabled.
     */
    public void glDisableClientState(int arg0) {
        gl.glDisableClientState(arg0);
    }

    /**
     * Draws arg2 vertices starting at index arg1 of the enabled arrays; with GL_TRIANGLE_STRIP, 4
     * vertices make one quad of two triangles.
     */
    public void glDrawArrays(int arg0, int arg1, int arg2) {
        gl.glDrawArrays(arg0, arg1, arg2);
    }

    /**
     * Reads arg1 indices of type arg2 (GL_UNSIGNED_BYTE or GL_UNSIGNED_SHORT in ES 1.0) from arg3,
     * each picking a vertex of the enabled arrays.
     */
    public void glDrawElements(int arg0, int arg1, int arg2, Buffer arg3) {
        gl.glDrawElements(arg0, arg1, arg2, arg3);
    }

    public void glEnable(int arg0) {
        gl.glEnable(arg0);
    }

    public void glEnableClientState(int arg0) {
        gl.glEnableClientState(arg0);
    }

    /**
     * Blocks until all earlier commands have completed, whereas glFlush only makes sure they
     * start.
     */
    public void glFinish() {
        gl.glFinish();
    }

    public void glFlush() {
        gl.glFlush();
    }

    public void glFogf(int arg0, float arg1) {
        gl.glFogf(arg0, arg1);
    }

    public void glFogfv(int arg0, float[] arg1, int arg2) {
        gl.glFogfv(arg0, arg1, arg2);
    }

    public void glFogfv(int arg0, FloatBuffer arg1) {
        gl.glFogfv(arg0, arg1);
    }

    public void glFogx(int arg0, int arg1) {
        gl.glFogx(arg0, arg1);
    }

    public void glFogxv(int arg0, int[] arg1, int arg2) {
        gl.glFogxv(arg0, arg1, arg2);
    }

    public void glFogxv(int arg0, IntBuffer arg1) {
        gl.glFogxv(arg0, arg1);
    }

    public void glFrontFace(int arg0) {
        gl.glFrontFace(arg0);
    }

    public void glFrustumf(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
        gl.glFrustumf(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public void glFrustumx(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        gl.glFrustumx(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Writes arg0 new names into arg1 from index arg2, so the array needs at least arg2 + arg0
     * elements.
     */
    public void glGenTextures(int arg0, int[] arg1, int arg2) {
        gl.glGenTextures(arg0, arg1, arg2);
    }

    public void glGenTextures(int arg0, IntBuffer arg1) {
        gl.glGenTextures(arg0, arg1);
    }

    /**
     * Returns one recorded error and clears it; a check made through this wrapper consumes that
     * error for every other caller of the same context.
     */
    public int glGetError() {
        return gl.glGetError();
    }

    public void glGetIntegerv(int arg0, int[] arg1, int arg2) {
        gl.glGetIntegerv(arg0, arg1, arg2);
    }

    public void glGetIntegerv(int arg0, IntBuffer arg1) {
        gl.glGetIntegerv(arg0, arg1);
    }

    /**
     * The GL_EXTENSIONS string is the way to learn what the wrapped context supports, since this
     * class exposes only GL10.
     */
    public String glGetString(int arg0) {
        return gl.glGetString(arg0);
    }

    public void glHint(int arg0, int arg1) {
        gl.glHint(arg0, arg1);
    }

    public void glLightModelf(int arg0, float arg1) {
        gl.glLightModelf(arg0, arg1);
    }

    public void glLightModelfv(int arg0, float[] arg1, int arg2) {
        gl.glLightModelfv(arg0, arg1, arg2);
    }

    public void glLightModelfv(int arg0, FloatBuffer arg1) {
        gl.glLightModelfv(arg0, arg1);
    }

    public void glLightModelx(int arg0, int arg1) {
        gl.glLightModelx(arg0, arg1);
    }

    public void glLightModelxv(int arg0, int[] arg1, int arg2) {
        gl.glLightModelxv(arg0, arg1, arg2);
    }

    public void glLightModelxv(int arg0, IntBuffer arg1) {
        gl.glLightModelxv(arg0, arg1);
    }

    public void glLightf(int arg0, int arg1, float arg2) {
        gl.glLightf(arg0, arg1, arg2);
    }

    public void glLightfv(int arg0, int arg1, float[] arg2, int arg3) {
        gl.glLightfv(arg0, arg1, arg2, arg3);
    }

    public void glLightfv(int arg0, int arg1, FloatBuffer arg2) {
        gl.glLightfv(arg0, arg1, arg2);
    }

    public void glLightx(int arg0, int arg1, int arg2) {
        gl.glLightx(arg0, arg1, arg2);
    }

    public void glLightxv(int arg0, int arg1, int[] arg2, int arg3) {
        gl.glLightxv(arg0, arg1, arg2, arg3);
    }

    public void glLightxv(int arg0, int arg1, IntBuffer arg2) {
        gl.glLightxv(arg0, arg1, arg2);
    }

    public void glLineWidth(float arg0) {
        gl.glLineWidth(arg0);
    }

    public void glLineWidthx(int arg0) {
        gl.glLineWidthx(arg0);
    }

    /**
     * Acts on the stack chosen by glMatrixMode, so that call has to come first.
     */
    public void glLoadIdentity() {
        gl.glLoadIdentity();
    }

    /**
     * Reads 16 values from arg0 at offset arg1 in column-major order, which puts the translation
     * at indices 12, 13 and 14.
     */
    public void glLoadMatrixf(float[] arg0, int arg1) {
        gl.glLoadMatrixf(arg0, arg1);
    }

    public void glLoadMatrixf(FloatBuffer arg0) {
        gl.glLoadMatrixf(arg0);
    }

    public void glLoadMatrixx(int[] arg0, int arg1) {
        gl.glLoadMatrixx(arg0, arg1);
    }

    public void glLoadMatrixx(IntBuffer arg0) {
        gl.glLoadMatrixx(arg0);
    }

    public void glLogicOp(int arg0) {
        gl.glLogicOp(arg0);
    }

    public void glMaterialf(int arg0, int arg1, float arg2) {
        gl.glMaterialf(arg0, arg1, arg2);
    }

    public void glMaterialfv(int arg0, int arg1, float[] arg2, int arg3) {
        gl.glMaterialfv(arg0, arg1, arg2, arg3);
    }

    public void glMaterialfv(int arg0, int arg1, FloatBuffer arg2) {
        gl.glMaterialfv(arg0, arg1, arg2);
    }

    public void glMaterialx(int arg0, int arg1, int arg2) {
        gl.glMaterialx(arg0, arg1, arg2);
    }

    public void glMaterialxv(int arg0, int arg1, int[] arg2, int arg3) {
        gl.glMaterialxv(arg0, arg1, arg2, arg3);
    }

    public void glMaterialxv(int arg0, int arg1, IntBuffer arg2) {
        gl.glMaterialxv(arg0, arg1, arg2);
    }

    /**
     * Chooses GL_MODELVIEW, GL_PROJECTION or GL_TEXTURE as the stack that the load, multiply,
     * push, pop and transform calls act on.
     */
    public void glMatrixMode(int arg0) {
        gl.glMatrixMode(arg0);
    }

    /**
     * Multiplies the current matrix on the right, so the transform issued last applies to vertices
     * first.
     */
    public void glMultMatrixf(float[] arg0, int arg1) {
        gl.glMultMatrixf(arg0, arg1);
    }

    public void glMultMatrixf(FloatBuffer arg0) {
        gl.glMultMatrixf(arg0);
    }

    public void glMultMatrixx(int[] arg0, int arg1) {
        gl.glMultMatrixx(arg0, arg1);
    }

    public void glMultMatrixx(IntBuffer arg0) {
        gl.glMultMatrixx(arg0);
    }

    public void glMultiTexCoord4f(int arg0, float arg1, float arg2, float arg3, float arg4) {
        gl.glMultiTexCoord4f(arg0, arg1, arg2, arg3, arg4);
    }

    public void glMultiTexCoord4x(int arg0, int arg1, int arg2, int arg3, int arg4) {
        gl.glMultiTexCoord4x(arg0, arg1, arg2, arg3, arg4);
    }

    public void glNormal3f(float arg0, float arg1, float arg2) {
        gl.glNormal3f(arg0, arg1, arg2);
    }

    public void glNormal3x(int arg0, int arg1, int arg2) {
        gl.glNormal3x(arg0, arg1, arg2);
    }

    public void glNormalPointer(int arg0, int arg1, Buffer arg2) {
        gl.glNormalPointer(arg0, arg1, arg2);
    }

    /**
     * Multiplies rather than replaces, so glLoadIdentity on the projection stack must precede it
     * or repeated calls compound. Given (0, 480, 320, 0, -1, 1), y runs downward like screen
     * pixels.
     */
    public void glOrthof(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
        gl.glOrthof(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public void glOrthox(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        gl.glOrthox(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public void glPixelStorei(int arg0, int arg1) {
        gl.glPixelStorei(arg0, arg1);
    }

    public void glPointSize(float arg0) {
        gl.glPointSize(arg0);
    }

    public void glPointSizex(int arg0) {
        gl.glPointSizex(arg0);
    }

    public void glPolygonOffset(float arg0, float arg1) {
        gl.glPolygonOffset(arg0, arg1);
    }

    public void glPolygonOffsetx(int arg0, int arg1) {
        gl.glPolygonOffsetx(arg0, arg1);
    }

    /**
     * Pairs with an earlier glPushMatrix on the same stack; popping the last entry leaves the
     * matrix unchanged and records GL_STACK_UNDERFLOW.
     */
    public void glPopMatrix() {
        gl.glPopMatrix();
    }

    /**
     * Copies the top matrix; ES 1.0 guarantees at least 16 modelview entries but only 2 projection
     * and texture entries, and going past the depth records GL_STACK_OVERFLOW.
     */
    public void glPushMatrix() {
        gl.glPushMatrix();
    }

    /**
     * Rows are returned from the bottom of the surface upward, so an image read this way is upside
     * down relative to screen rows.
     */
    public void glReadPixels(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, Buffer arg6) {
        gl.glReadPixels(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * The angle is in degrees about the axis (arg1, arg2, arg3); (90, 0, 0, 1) turns the x axis
     * onto y.
     */
    public void glRotatef(float arg0, float arg1, float arg2, float arg3) {
        gl.glRotatef(arg0, arg1, arg2, arg3);
    }

    public void glRotatex(int arg0, int arg1, int arg2, int arg3) {
        gl.glRotatex(arg0, arg1, arg2, arg3);
    }

    public void glSampleCoverage(float arg0, boolean arg1) {
        gl.glSampleCoverage(arg0, arg1);
    }

    public void glSampleCoveragex(int arg0, boolean arg1) {
        gl.glSampleCoveragex(arg0, arg1);
    }

    public void glScalef(float arg0, float arg1, float arg2) {
        gl.glScalef(arg0, arg1, arg2);
    }

    public void glScalex(int arg0, int arg1, int arg2) {
        gl.glScalex(arg0, arg1, arg2);
    }

    /**
     * Clips only while GL_SCISSOR_TEST is enabled; like glViewport, it measures from the
     * lower-left corner.
     */
    public void glScissor(int arg0, int arg1, int arg2, int arg3) {
        gl.glScissor(arg0, arg1, arg2, arg3);
    }

    public void glShadeModel(int arg0) {
        gl.glShadeModel(arg0);
    }

    public void glStencilFunc(int arg0, int arg1, int arg2) {
        gl.glStencilFunc(arg0, arg1, arg2);
    }

    public void glStencilMask(int arg0) {
        gl.glStencilMask(arg0);
    }

    public void glStencilOp(int arg0, int arg1, int arg2) {
        gl.glStencilOp(arg0, arg1, arg2);
    }

    /**
     * Feeds the unit chosen by glClientActiveTexture; with size 2, GL_FLOAT and stride 0, the
     * pairs are read as tightly packed 8-byte entries.
     */
    public void glTexCoordPointer(int arg0, int arg1, int arg2, Buffer arg3) {
        gl.glTexCoordPointer(arg0, arg1, arg2, arg3);
    }

    public void glTexEnvf(int arg0, int arg1, float arg2) {
        gl.glTexEnvf(arg0, arg1, arg2);
    }

    public void glTexEnvfv(int arg0, int arg1, float[] arg2, int arg3) {
        gl.glTexEnvfv(arg0, arg1, arg2, arg3);
    }

    public void glTexEnvfv(int arg0, int arg1, FloatBuffer arg2) {
        gl.glTexEnvfv(arg0, arg1, arg2);
    }

    public void glTexEnvx(int arg0, int arg1, int arg2) {
        gl.glTexEnvx(arg0, arg1, arg2);
    }

    public void glTexEnvxv(int arg0, int arg1, int[] arg2, int arg3) {
        gl.glTexEnvxv(arg0, arg1, arg2, arg3);
    }

    public void glTexEnvxv(int arg0, int arg1, IntBuffer arg2) {
        gl.glTexEnvxv(arg0, arg1, arg2);
    }

    /**
     * In ES 1.0 width and height must be powers of two, such as 256 by 128; a width of 480 records
     * GL_INVALID_VALUE.
     */
    public void glTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
        gl.glTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * The default minifying filter expects mipmaps, so a single-level texture draws as incomplete
     * until GL_TEXTURE_MIN_FILTER is set to GL_NEAREST or GL_LINEAR.
     */
    public void glTexParameterf(int arg0, int arg1, float arg2) {
        gl.glTexParameterf(arg0, arg1, arg2);
    }

    public void glTexParameterx(int arg0, int arg1, int arg2) {
        gl.glTexParameterx(arg0, arg1, arg2);
    }

    /**
     * Replaces part of a texture already allocated by glTexImage2D without reallocating it, so the
     * region must fit inside that size.
     */
    public void glTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
        gl.glTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Like the other transforms, multiplies onto the current matrix instead of setting it.
     */
    public void glTranslatef(float arg0, float arg1, float arg2) {
        gl.glTranslatef(arg0, arg1, arg2);
    }

    public void glTranslatex(int arg0, int arg1, int arg2) {
        gl.glTranslatex(arg0, arg1, arg2);
    }

    /**
     * Read at draw time, and only while GL_VERTEX_ARRAY is enabled with glEnableClientState.
     */
    public void glVertexPointer(int arg0, int arg1, int arg2, Buffer arg3) {
        gl.glVertexPointer(arg0, arg1, arg2, arg3);
    }

    /**
     * Maps normalized device coordinates to window pixels, counting from the lower-left corner.
     */
    public void glViewport(int arg0, int arg1, int arg2, int arg3) {
        gl.glViewport(arg0, arg1, arg2, arg3);
    }
}
