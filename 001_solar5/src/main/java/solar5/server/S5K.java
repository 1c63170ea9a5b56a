package solar5.server;

/**
 * <b>This class is not in use; it relates to the <font face="bold">Solar</font><font 
 * face="bold">5 1D Kernel</font>.</b>
 *
 */
@Deprecated
class S5K {

}
