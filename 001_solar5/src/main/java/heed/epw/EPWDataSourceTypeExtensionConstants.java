/*
 * Shared lowercase file extensions, each with its leading dot.
 */
package heed.epw;

interface EPWDataSourceTypeExtensionConstants
{
    String EPW = ".epw";
    String ZIP = ".zip";
}
