/*
 * Maps one float value to another through a single method.
 */
package solar5.panels.utils;

interface TimeWarper
{
  float warp(float x);
}
