/*
 * Callbacks that LevelModel invokes when its current level changes or when a level is added or
 * removed.
 */
package solar5.panels.Basic;

interface LevelModelDelegate
{
  void didChangeCurrentLevel(Level newCurrentLevel);
  void didAddLevel(Level addedLevel);
  void willRemoveLevel(Level removedLevel);
}
