/*
 * Wraps the Package for com.jogamp.opengl, looked up once per instance, and passes name and
 * manifest title, version and vendor queries on to it.
 */
package heed.jogl;

public final class JOGLPackageInfo
{
    @Override
    public final String toString()
    {
        return super.toString() +
            "[" + this._package + "]";
    }

    private final Package _package;

    public final Package getPackage() { return this._package; }

    public final String getName() { return this._package.getName(); }

    public final String getSpecificationTitle() { return this._package.getSpecificationTitle(); }

    public final String getSpecificationVersion() { return this._package.getSpecificationVersion(); }

    public final String getSpecificationVendor() { return this._package.getSpecificationVendor(); }

    public final String getImplementationTitle() { return this._package.getImplementationTitle(); }

    public final String getImplementationVersion() { return this._package.getImplementationVersion(); }

    public final String getImplementationVendor() { return this._package.getImplementationVendor(); }

    {
        {
            // Package.getPackage gives null when no com.jogamp.opengl class has been loaded yet by
            // the caller's class loader; every getter except getPackage then throws
            // NullPointerException.
            this._package = Package.getPackage("com.jogamp.opengl");
        }
    }
}
