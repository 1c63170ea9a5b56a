package solar5.utils;

/*package*/ 
interface MatrixConstants {

    //------------------
    // PUBLIC CONSTANTS
    //------------------

    public final static boolean INIT_MATRIX = true;

    /**
     * Element count of a flat 4x4 matrix, the same as Matrix44.LENGTH.
     */
    public final static int FOUR_BY_FOUR_MATRIX_LENGTH = 16; // e.g. 4x4 from 0 to 15

}
