/*
 * Empty deprecated marker interface that declares no methods.
 */
package heed.panels.utils;

@Deprecated
public interface HEEDVerifiable
{
}
