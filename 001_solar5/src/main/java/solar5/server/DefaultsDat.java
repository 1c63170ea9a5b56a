package solar5.server;

public class DefaultsDat {

   //! Returns the window factor for a window type, or defWhFactor for an unknown type.
   public double getWhFactorBasedOnWhtype(int lWhtype, double defWhFactor) {
      // Types 0 to 7 have fixed factors; any other value, including negatives, returns
      // defWhFactor.
      switch(lWhtype) {
         case 0: return(1.0);
         case 1: return(0.6);
         case 2: return(0.94);
         case 3: return(0.59);
         case 4: return(0.59);
         case 5: return(0.73);
         case 6: return(0.94);
         case 7: return(2.0);
         default:
            return(defWhFactor);
      }
   }
}
