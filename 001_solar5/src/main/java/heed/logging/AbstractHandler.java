/*
 * Declares AbstractHandler, a deprecated package-private class with no fields or methods.
 */
package heed.logging;

@Deprecated
class AbstractHandler
{
}
