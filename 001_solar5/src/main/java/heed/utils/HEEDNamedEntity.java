package heed.utils;

import java.util.ArrayList;

/**
 * HEEDNamedEntity
 *
 * Entities are simple structural objects. They can have a parent
 * and children. Each entity has an id and a name.
 *
 * _id the entity id
 * _name the name associated with the entity
 * _parent an entity's parent (null if entity has none)
 * _children: the child entities if any (empty if entity has none)
 */
public final class HEEDNamedEntity
{
  /**
   * True when both lists are the same object, including both null, or both are non-null with equal
   * sizes. Their elements are not compared.
   */
  private static final boolean sizesEqual( final ArrayList<HEEDNamedEntity> l1, final ArrayList<HEEDNamedEntity> l2 )
  {
    return l1 == l2 || l1 != null && l2 != null && l1.size() == l2.size();
  }

  private final int _id;
  private final String _name;
  private final HEEDNamedEntity _parent;
  private final ArrayList<HEEDNamedEntity> _children;

  public final int getID() { return this._id; }
  public final String getName() { return this._name; }
  public final HEEDNamedEntity getParent() { return this._parent; }
  public final Iterable<HEEDNamedEntity> children() { return this._children; }
  public final int getChildrenCount() { return this._children.size(); }
  public final HEEDNamedEntity getChildAt( final int i ) { return this._children.get( i ); }

  /**
   * The given list is stored as is, so later changes made through the caller's reference also
   * change this entity's children.
   */
  protected HEEDNamedEntity( final int id, final String name, final HEEDNamedEntity parent,
                             final ArrayList<HEEDNamedEntity> children )
  {
    this._id = id;
    this._name = name;
    this._parent = parent;
    this._children = children;
  }

  protected HEEDNamedEntity( final int id, final String name, final HEEDNamedEntity parent )
  {
    this( id, name, parent, new ArrayList<HEEDNamedEntity>() );
  }

  public HEEDNamedEntity( final int id, final String name )
  {
    this( id, name, null, new ArrayList<HEEDNamedEntity>() );
  }

  /**
   * Clears children depth first. Parent links are left in place.
   */
  public final void destruct()
  {
    for( HEEDNamedEntity child : this._children ) {
      child.destruct();
    }
    this._children.clear();
  }

  /**
   * Does not check that child's parent is this entity.
   */
  protected final HEEDNamedEntity addChild( final HEEDNamedEntity child )
  {
    this._children.add( child );
    return child;
  }

  public final HEEDNamedEntity addChild( final int id, final String name )
  {
    return addChild( new HEEDNamedEntity( id, name, this ) );
  }

  /**
   * ArrayList.remove(Object) uses equals(), so this removes the first child with matching id,
   * name, parent and child count, which may not be the same instance.
   */
  public final void removeChild( final HEEDNamedEntity child )
  {
    this._children.remove( child );
  }

  public final void removeChild( final int childIdx )
  {
    this._children.remove( childIdx );
  }

  /**
   * Collects descendants that have no children, in depth-first order. The entity itself is never
   * added, so a childless entity yields an empty list.
   */
  protected final ArrayList<HEEDNamedEntity> getLeaves( final ArrayList<HEEDNamedEntity> leaves )
  {
    for( HEEDNamedEntity child : this._children ) {
      if( child.getChildrenCount() == 0 ) {
        leaves.add( child );
      } else {
        child.getLeaves( leaves );
      }
    }
    return leaves;
  }

  public final ArrayList<HEEDNamedEntity> getLeaves()
  {
    return getLeaves( new ArrayList<HEEDNamedEntity>() );
  }

  /**
   * Parents are compared with equals(), which recurses up to the root.
   */
  protected final boolean fieldsEqual( final HEEDNamedEntity entity )
  {
    return getID() == entity.getID() &&
           EqualsUtils.objectsEqual( getName(), entity.getName() ) &&
           EqualsUtils.objectsEqual( getParent(), entity.getParent() ) &&
           sizesEqual( this._children, entity._children );
  }

  /**
   * Compares the id, the name, the parent and the number of children.
   *
   * equals services
   * @param o the object to be matched
   * @return true if equal, false otherwise
   */

  public final boolean equals( Object o )
  {
    return this == o || o instanceof HEEDNamedEntity && ((HEEDNamedEntity)o).fieldsEqual( this );
  }

  /**
   * @implNote: See notes on equals().
   *
   * hashCode service
   * @return the equivalent hash code
   */
  @Override
  public final int hashCode()
  {
    // Uses the same fields as equals(), including the child count. Adding or removing children
    // changes the hash, so don't mutate an entity while it sits in a hashed collection.
    return getID() + EqualsUtils.objectHashCode( getName() ) +
           EqualsUtils.objectHashCode( getParent() ) + ( this._children != null ? this._children.size() : 0 );
  }

  /**
   * A root "a" with a child "b" gives "a/b".
   */
  public final String getFullName()
  {
    final HEEDNamedEntity parent = getParent();
    return parent != null ? parent.getFullName() + "/" + getName() : getName();
  }

  public final String toString()
  {
    return super.toString() + "[id=" + this._id + ",name=" + getFullName() + "]";
  }
}
