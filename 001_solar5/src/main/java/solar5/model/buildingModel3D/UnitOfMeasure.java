/*
 * Holds a unit id and scale value that never change after construction; the private constructor
 * leaves the shared FEET instance with value 1.0 as the only one made here. equals and hashCode
 * compare fields, so a deserialized copy still matches it.
 */
package solar5.model.buildingModel3D;

import java.io.Serializable;

public final class UnitOfMeasure implements Serializable
{
	static final long serialVersionUID = 4600315101522740303L;
    public final static int FEET = 0;
    public final static float CM_PER_INCH = (float)2.54;
    public final static float INCHES_PER_FOOT = (float)12.0;
    public final static float CM_PER_METER = (float)100.0;
    public final static float METERS_PER_FOOT = (float)0.3048;

    private static final UnitOfMeasure defaultInstance = new UnitOfMeasure(FEET, 1.0);
    private final int id;
    private final double value;

    final public static UnitOfMeasure getDefaultInstance(){
        return defaultInstance;
    }

    final public int getID(){
        return id;
    }

    final public double getValue(){
        return value;
    }

    private UnitOfMeasure(int id, double value){
        this.id = id;
        this.value = value;
    }

    final  protected boolean fieldsEqual(final UnitOfMeasure abs){
        return ((getID() == abs.getID())
                    && (getValue() == abs.getValue()));
    }

    final public boolean equals(final Object instance){
        return ((this == instance)
                    ||((instance instanceof UnitOfMeasure)
                        && fieldsEqual((UnitOfMeasure)instance)));
    }

    /**
     * Adds the id to the float bits of the value; for the default instance that is
     * floatToIntBits(1.0f), since FEET is 0.
     */
    final public int hashCode(){
        return getID() + Float.floatToIntBits((float)getValue());
    }

    final public String toString(){
        return super.toString()+",id="+id+",value="+value;
    }
}
