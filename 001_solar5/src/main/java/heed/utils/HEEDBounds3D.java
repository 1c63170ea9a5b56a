/*
 * Represents an axis-aligned 3D box as an origin (x, y, z) plus extents (dx, dy, dz), with double
 * and float storage variants. The abstract base defines equality, hashing, copying and min/max
 * bounds entirely through the getter and setter contract, so the two variants work with each
 * other. Maximum values are origin plus extent.
 */
package heed.utils;

public abstract class HEEDBounds3D implements Cloneable {
	
	public static class Double extends HEEDBounds3D {
		
		/**
		 * Public fields, so they can be written directly without going through the setters.
		 */
		public double x, y, z;
		public double dx, dy, dz;
		
		public Double() { }
		/**
		 * Copies through the abstract getters, so any HEEDBounds3D, including a Float, can serve
		 * as the source.
		 */
		public Double(HEEDBounds3D bounds3D) { setBounds(bounds3D); }
		public Double(double x, double y, double z, double dx, double dy, double dz) {
			this.x = x; this.y = y; this.z = z;
			this.dx = dx; this.dy = dy; this.dz = dz;
		}
		
		
		@Override
		public void setX(double v) { this.x = v; }
	
		@Override
		public double getX() { return this.x; }
		
		@Override
		public void setY(double v) { this.y = v; }

		@Override
		public double getY() { return this.y; }
		
		@Override
		public void setZ(double v) { this.z = v; }
		
		@Override
		public double getZ() { return this.z; }
		
		@Override
		public void setDX(double v) { this.dx = v; }
		
		@Override
		public double getDX() { return this.dx; }
		
		@Override
		public void setDY(double v) { this.dy = v; }
		
		@Override
		public double getDY() { return this.dy; }
		
		@Override
		public void setDZ(double v) { this.dz = v; }
		
		@Override
		public double getDZ() { return this.dz; }

		
		@Override
		public void setBounds(double x, double y, double z, double dx, double dy, double dz) {
			this.x = x; this.y = y; this.z = z;
			this.dx = dx; this.dy = dy; this.dz = dz;
		}

		
		@Override
		public void setPosition(double x, double y, double z) {
			this.x = x; this.y = y; this.z = z;	
		}
		
		@Override
		public void setSize(double dx, double dy, double dz) {
			this.dx = dx; this.dy = dy; this.dz = dz;
		}
		
		
		@Override
		public float[] getPositionAsFloatArray(float[] reuse) {
			// The array is filled in place only when reuse has length exactly 3. Otherwise a new
			// array is allocated, so callers must keep the returned array. The float copy loses
			// double precision.
			if (reuse == null || reuse.length != 3) reuse = new float[] { (float)this.x, (float)this.y, (float)this.z };
			else {
				reuse[0] = (float)this.x;
				reuse[1] = (float)this.y;
				reuse[2] = (float)this.z;
			}
			return reuse;
		}
		
		
		@Override
		public double[] getPositionAsDoubleArray(double[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new double[] { this.x, this.y, this.z };
			else {
				reuse[0] = this.x;
				reuse[1] = this.y;
				reuse[2] = this.z;
			}
			return reuse;
		}
		
		
		@Override
		public float[] getSizeAsFloatArray(float[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new float[] { (float)this.dx, (float)this.dy, (float)this.dz };
			else {
				reuse[0] = (float)this.dx;
				reuse[1] = (float)this.dy;
				reuse[2] = (float)this.dz;
			}
			return reuse;
		}
		

		
		@Override
		public double[] getSizeAsDoubleArray(double[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new double[] { this.dx, this.dy, this.dz };
			else {
				reuse[0] = this.dx;
				reuse[1] = this.dy;
				reuse[2] = this.dz;
			}
			return reuse;
		}
		
		
		@Override
		public String toString() {
			// Prefixes Object's default class@hash text, followed by the six values.
			return super.toString() + String.format("[x=%f,y=%f,z=%f,dx=%f,dy=%f,dz=%f]", this.x, this.y, this.z, this.dx, this.dy, this.dz);
		}
	}

	
	/**
	 * The setters narrow to float and the getters widen back to double. For example, setX(0.1)
	 * followed by getX() returns about 0.10000000149, not 0.1.
	 */
	public static class Float extends HEEDBounds3D {
		
		public float x, y, z;
		public float dx, dy, dz;
		
		public Float() { }
		/**
		 * Narrows each copied value to float.
		 */
		public Float(HEEDBounds3D bounds3D) { setBounds(bounds3D); }
		public Float(float x, float y, float z, float dx, float dy, float dz) {
			this.x = x; this.y = y; this.z = z;
			this.dx = dx; this.dy = dy; this.dz = dz;
		}
		
		
		@Override
		public void setX(double v) { this.x = (float)v; }
	
		@Override
		public double getX() { return this.x; }
		
		@Override
		public void setY(double v) { this.y = (float)v; }

		@Override
		public double getY() { return this.y; }
		
		@Override
		public void setZ(double v) { this.z = (float)v; }
		
		@Override
		public double getZ() { return this.z; }
		
		@Override
		public void setDX(double v) { this.dx = (float)v; }
		
		@Override
		public double getDX() { return this.dx; }
		
		@Override
		public void setDY(double v) { this.dy = (float)v; }
		
		@Override
		public double getDY() { return this.dy; }
		
		@Override
		public void setDZ(double v) { this.dz = (float)v; }
		
		@Override
		public double getDZ() { return this.dz; }

		
		@Override
		public void setBounds(double x, double y, double z, double dx, double dy, double dz) {
			this.x = (float)x; this.y = (float)y; this.z = (float)z;
			this.dx = (float)dx; this.dy = (float)dy; this.dz = (float)dz;
		}

		
		@Override
		public void setPosition(double x, double y, double z) {
			this.x = (float)x; this.y = (float)y; this.z = (float)z;	
		}
		
		@Override
		public void setSize(double dx, double dy, double dz) {
			this.dx = (float)dx; this.dy = (float)dy; this.dz = (float)dz;
		}
		
		
		@Override
		public float[] getPositionAsFloatArray(float[] reuse) {
			// Same rule as above: reuse is filled only when its length is 3, otherwise a new array
			// is returned.
			if (reuse == null || reuse.length != 3) reuse = new float[] { this.x, this.y, this.z };
			else {
				reuse[0] = this.x;
				reuse[1] = this.y;
				reuse[2] = this.z;
			}
			return reuse;
		}

		
		
		@Override
		public double[] getPositionAsDoubleArray(double[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new double[] { this.x, this.y, this.z };
			else {
				reuse[0] = this.x;
				reuse[1] = this.y;
				reuse[2] = this.z;
			}
			return reuse;
		}
		
		
		@Override
		public float[] getSizeAsFloatArray(float[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new float[] { this.dx, this.dy, this.dz };
			else {
				reuse[0] = this.dx;
				reuse[1] = this.dy;
				reuse[2] = this.dz;
			}
			return reuse;
		}
		
		
		@Override
		public double[] getSizeAsDoubleArray(double[] reuse) {
			if (reuse == null || reuse.length != 3) reuse = new double[] { this.dx, this.dy, this.dz };
			else {
				reuse[0] = this.dx;
				reuse[1] = this.dy;
				reuse[2] = this.dz;
			}
			return reuse;
		}
		
		
		@Override
		public String toString() {
			return super.toString() + String.format("[x=%f,y=%f,z=%f,dx=%f,dy=%f,dz=%f]", this.x, this.y, this.z, this.dx, this.dy, this.dz);
		}
	}

	
	/**
	 * Instances exist only through subclasses.
	 */
	protected HEEDBounds3D() { }
	
	@Override
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	
	/**
	 * Compares with == on widened doubles, so a Double and a Float holding the same values are
	 * equal. NaN never equals itself, and -0.0 equals 0.0.
	 */
	protected final boolean fieldsEqual(HEEDBounds3D other) {
		return getX() == other.getX() && getY() == other.getY() && getZ() == other.getZ() &&
			   getDX() == other.getDX() && getDY() == other.getDY() && getDZ() == other.getDZ();
	}
	
	
	@Override 
	public final boolean equals(Object obj) { return this == obj || (obj instanceof HEEDBounds3D && ((HEEDBounds3D)obj).fieldsEqual(this)); }
	
	
	@Override 
	public final int hashCode() {
		// Sums the raw bit patterns of the six widened values with wrapping long overflow, then
		// keeps the low 32 bits. Float values are widened to double first.
		return (int)(java.lang.Double.doubleToRawLongBits(getX()) + 
					 java.lang.Double.doubleToRawLongBits(getY()) + 
					 java.lang.Double.doubleToRawLongBits(getZ()) +
					 java.lang.Double.doubleToRawLongBits(getDX()) + 
					 java.lang.Double.doubleToRawLongBits(getDY()) +
					 java.lang.Double.doubleToRawLongBits(getDZ()));
	}
	
	
	
	public abstract void   setX(double v);
	public abstract double getX();
	public abstract void   setY(double v);
	public abstract double getY();
	public abstract void   setZ(double v);
	public abstract double getZ();
	public abstract void   setDX(double v);
	public abstract double getDX();
	public abstract void   setDY(double v);
	public abstract double getDY();
	public abstract void   setDZ(double v);
	public abstract double getDZ();
	
	
	public abstract void setBounds(double x, double y, double z, double dx, double dy, double dz);
	public abstract void setPosition(double x, double y, double z);
	public abstract void setSize(double dx, double dy, double dz);
	public abstract float[]  getPositionAsFloatArray(float[] reuse);
	public abstract double[] getPositionAsDoubleArray(double[] reuse);
	public abstract float[]  getSizeAsFloatArray(float[] reuse);
	public abstract double[] getSizeAsDoubleArray(double[] reuse);

	
	/**
	 * Each value goes through this object's own setter, so a Float target narrows what it copies.
	 */
	public void setBounds(HEEDBounds3D bounds3D) {		
		setX(bounds3D.getX());
		setY(bounds3D.getY());
		setZ(bounds3D.getZ());
		setDX(bounds3D.getDX());
		setDY(bounds3D.getDY());
		setDZ(bounds3D.getDZ());
	}
	
	
	public void setPosition(HEEDBounds3D bounds3D) {	
		setX(bounds3D.getX());
		setY(bounds3D.getY());
		setZ(bounds3D.getZ());
	}
	
	
	public void setSize(HEEDBounds3D bounds3D) {	
		setDX(bounds3D.getDX());
		setDY(bounds3D.getDY());
		setDZ(bounds3D.getDZ());
	}
	

	public double getMinX() { return getX(); }

	
	/**
	 * For example, x = 2 and dx = 3 give a maximum X of 5.
	 */
	public double getMaxX() { return getX() + getDX(); }

	
	public double getMinY() { return getY(); }

	
	public double getMaxY() { return getY() + getDY(); }

	
	public double getMinZ() { return getZ(); }

	
	public double getMaxZ() { return getZ() + getDZ(); }
}
