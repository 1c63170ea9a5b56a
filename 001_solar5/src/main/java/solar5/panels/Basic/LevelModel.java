/*
 * Keeps the building's levels in an ordered list and tracks which one is current. The list holds
 * an optional basement, the ground floor, any upper floors, and a roof entry that is always last.
 * Every change of the current level goes through setCurrentLevel, which stores it and then
 * notifies the delegate. Adding a level calls didAddLevel before the new level becomes current,
 * and removing one calls willRemoveLevel before the list changes. Floor names come from screen
 * strings: fixed names for the lowest floors, then a formatted floor number.
 */
package solar5.panels.Basic;

import java.text.MessageFormat;
import java.util.ArrayList;

import solar5.Properties;

/**
 * Model for part of the application user interface related to levels.
 */
class LevelModel
{
  private static final String BASEMENT_LEVEL_NAME =
    FloorPlannerPanel.screenStringWithKey("Basement");
  private static final String ROOF_LEVEL_NAME =
    FloorPlannerPanel.screenStringWithKey("Roof");
  /**
   * Indexed by ground-floor-relative index, so entry 0 names the ground floor.
   */
  private static final String[] LEVEL_NAMES =
    Properties.getScreenStrings("FloorPlanner", "Levels");
  private static final String FLOOR_FORMAT =
    FloorPlannerPanel.screenStringWithKey("Floor");


  private final boolean _haveBasement;
  private final boolean _haveSlopedRoof;
  private final LevelModelDelegate _delegate;

  private final ArrayList<Level> _levels;
  /**
   * 1 when there is a basement, otherwise 0; fixed after construction.
   */
  private final int _groundFloorLevelIndex;

  private volatile Level _currentLevel;


  private int groundFloorRelativeLevelIndexFromAbsoluteLevelIndex(int index)
  //-------------------------------------------------------------------------
  {
    return index - _groundFloorLevelIndex;
  }


  /**
   * Past the end of LEVEL_NAMES the name is formatted with index + 1; for example, with three
   * names, relative index 4 is formatted with 5.
   */
  private String levelNameFromGroundFloorRelativeLevelIndex(int index)
  //-------------------------------------------------------------------------
  {
    return index < LEVEL_NAMES.length ?
             LEVEL_NAMES[index] :
             MessageFormat.format(FLOOR_FORMAT, new Object[]{index + 1});
  }


  /**
   * The roof stays last because the constructor appends it last, addLevelUnderRoof inserts just
   * before it and removeLevelUnderRoof deletes the entry just before it.
   */
  private int roofLevelIndex()
  //-------------------------------------------------------------------------
  {
    return _levels.size() - 1;
  }


  private int topFloorLevelIndex()
  //-------------------------------------------------------------------------
  {
    return roofLevelIndex() - 1;
  }


  final int groundFloorLevelIndex()
  //-------------------------------------------------------------------------
  {
    return _groundFloorLevelIndex;
  }


  /**
   * With a basement, a ground floor and a roof, the size is 3 and the top floor index is 1, which
   * equals the ground index, so this returns false.
   */
  final boolean isHaveLevelsAboveGroundFloorLevel()
  //-------------------------------------------------------------------------
  {
    return topFloorLevelIndex() > _groundFloorLevelIndex;
  }


  final boolean isHaveBasement()
  //-------------------------------------------------------------------------
  {
    return _haveBasement;
  }


  final boolean isHaveSlopedRoof()
  //-------------------------------------------------------------------------
  {
    return _haveSlopedRoof;
  }


  /**
   * Counts the entries below the roof, a basement included; with a sloped roof this is one less
   * than the constructor argument.
   */
  final int storyCount()
  //-------------------------------------------------------------------------
  {
    return roofLevelIndex();
  }


  final Level currentLevel()
  //-------------------------------------------------------------------------
  {
    return _currentLevel;
  }


  /**
   * The roof's id is Integer.MAX_VALUE rather than its position, so it is mapped to
   * roofLevelIndex(); every other level's id equals its list position.
   */
  final int currentLevelIndex()
  //-------------------------------------------------------------------------
  {
    return _currentLevel.isRoof() ? roofLevelIndex() : _currentLevel.id();
  }


  /**
   * Compares the id directly: the roof's id is never below the roof index, so the roof is not
   * ascendable.
   */
  final boolean isCurrentLevelAscendable()
  //-------------------------------------------------------------------------
  {
    return _currentLevel.id() < roofLevelIndex();
  }


  final boolean isCurrentLevelDescendable()
  //-------------------------------------------------------------------------
  {
    return _currentLevel.id() > 0;
  }


  /**
   * Sets the 'current' level to the specified level.
   * Invokes the {@link LevelModelDelegate#didChangeCurrentLevel(Level)}
   * method after setting the 'current' level.
   *
   * @param   level          The level to make the 'current' level.
   */
  final void setCurrentLevel(Level level)
  //-------------------------------------------------------------------------
  {
    // The field is set before the delegate is called, so a delegate that reads currentLevel() sees
    // the new level.
    _currentLevel = level;
    _delegate.didChangeCurrentLevel(level);
  }


  final void setCurrentLevelFromLevelIndex(int index)
  //-------------------------------------------------------------------------
  {
    // The index must lie in 0 to size-1, or ArrayList.get throws IndexOutOfBoundsException.
    setCurrentLevel(_levels.get(index));
  }


  final void ascendFromCurrentLevel()
  //-------------------------------------------------------------------------
  {
    // Only valid while isCurrentLevelAscendable() is true; on the roof, id + 1 overflows to
    // Integer.MIN_VALUE and get throws.
    setCurrentLevelFromLevelIndex(_currentLevel.id() + 1);
  }


  final void descendFromCurrentLevel()
  //-------------------------------------------------------------------------
  {
    // Uses currentLevelIndex() rather than the id, so from the roof of [ground, f1, f2, roof] it
    // moves to index 2.
    setCurrentLevelFromLevelIndex(currentLevelIndex() - 1);
  }


  final void addLevelUnderRoof()
  //-------------------------------------------------------------------------
  {
    int roofLevelIndex = roofLevelIndex();

    // The new level takes the roof's old position and id, and the roof shifts up one: [ground, f1,
    // roof] becomes [ground, f1, new, roof], with the new level named from relative index 2.
    int groundFloorRelativeLevelIndex =
          groundFloorRelativeLevelIndexFromAbsoluteLevelIndex(roofLevelIndex);
    String name =
      levelNameFromGroundFloorRelativeLevelIndex(groundFloorRelativeLevelIndex);
    Level level = new Level(roofLevelIndex, name, 3);
    _levels.add(roofLevelIndex, level);

    // Called before setCurrentLevel, so the delegate gets didAddLevel before
    // didChangeCurrentLevel.
    _delegate.didAddLevel(level);

    setCurrentLevel(level);
  }


  final void removeLevelUnderRoof()
  //-------------------------------------------------------------------------
  {
    int topFloorLevelIndex = topFloorLevelIndex();

    // The delegate is told while the level is still in the list.
    _delegate.willRemoveLevel(_levels.get(topFloorLevelIndex));

    _levels.remove(topFloorLevelIndex);

    // After the removal the roof sits at the old top-floor index, so a current roof is set again
    // at its new position. If the removed floor was current, the level below becomes current: from
    // [ground, f1, f2, roof] with f2 current, f1 becomes current.
    if (_currentLevel.isRoof())
      setCurrentLevelFromLevelIndex(topFloorLevelIndex);
    else if (_currentLevel.id() == topFloorLevelIndex)
      setCurrentLevelFromLevelIndex(topFloorLevelIndex - 1);
  }


  /**
   *  Returns a string representation of the object.
   *
   *  @return    A string representation of the object.
   */
  @Override
  public String toString()
  //-------------------------------------------------------------------------
  {
    return super.toString() +
                   '[' +
                   "haveBasement=" + _haveBasement +
                   ",haveSlopedRoof=" + _haveSlopedRoof +
                   ",levels=" + _levels +
                   ",currentLevel=" + _currentLevel +
                   ']';
  }


  LevelModel(int storyCount,
             boolean haveBasement,
             boolean haveSlopedRoof,
             LevelModelDelegate delegate)
  //-------------------------------------------------------------------------
  {
    _haveBasement = haveBasement;
    _haveSlopedRoof = haveSlopedRoof;
    _delegate = delegate;

    // A sloped roof reduces the count by one before levels are built; for example, 3 stories with
    // a sloped roof and no basement give ground, one floor and the roof.
    storyCount = haveSlopedRoof ? storyCount - 1 : storyCount;

    // Capacity covers the floors plus the roof entry.
    _levels = new ArrayList<Level> (storyCount + 1);

    int levelIndex;
    String name;
    int groundFloorRelativeLevelIndex;
    Level level;


    // The ground floor always uses relative index 0, with or without a basement.
    groundFloorRelativeLevelIndex = 0;
    name = levelNameFromGroundFloorRelativeLevelIndex(
                                         groundFloorRelativeLevelIndex);
    if (_haveBasement)
    {
      levelIndex = 0;
      _levels.add(new Level(levelIndex, BASEMENT_LEVEL_NAME, 0));

      levelIndex = 1;
      _levels.add(new Level(levelIndex, name, 1));

      _groundFloorLevelIndex = 1;
    }
    else
    {
      levelIndex = 0;
      _levels.add(new Level(levelIndex, name, 2));

      _groundFloorLevelIndex = 0;
    }


    // With a basement, the basement counts toward storyCount: a count of 3 gives basement 0,
    // ground 1 and floor 2. When storyCount is at most the ground index + 1, the loop adds
    // nothing.
    for (levelIndex = _groundFloorLevelIndex + 1; levelIndex < storyCount;
                                                  levelIndex++)
    {
      groundFloorRelativeLevelIndex =
        groundFloorRelativeLevelIndexFromAbsoluteLevelIndex(levelIndex);
      name = levelNameFromGroundFloorRelativeLevelIndex(
                                           groundFloorRelativeLevelIndex);
      _levels.add(new Level(levelIndex, name, 3));
    }

    // Marks the roof, which currentLevelIndex() maps back to its position.
    levelIndex = Integer.MAX_VALUE;
    _levels.add(
      new Level(levelIndex, ROOF_LEVEL_NAME, 4, haveSlopedRoof));


    // Assigned directly, so the delegate is not notified during construction.
    _currentLevel = _levels.get(_groundFloorLevelIndex);
  }
}
