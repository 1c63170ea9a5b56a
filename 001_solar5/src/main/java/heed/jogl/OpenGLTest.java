/*
 * Declares the public class OpenGLTest in heed.jogl, which has no fields or methods.
 */
package heed.jogl;

public class OpenGLTest
{
}
