/*
 * Extends the SD42U calculation with getRegressioneAS, which copies a given regression vector but
 * rescales its index 3 entry, where getRegressione here puts the square root of F029, using
 * element 1 of the vector returned by convertiFattoriCorrettivi.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD42UAS extends CalcoloSD42U {

  public CalcoloSD42UAS( Posizione posizione ) {
    super( posizione );
  }

  public CalcoloSD42UAS( Posizione posizione, Object[] objects ) {
    super( posizione, objects );
  }

  public Vector getRegressioneAS(Vector regressione, Vector fc, boolean giacenza) throws
      Exception {

    Vector vettore = new Vector();
    Vector fcnew=this.convertiFattoriCorrettivi(fc);
    double ivag=((Double)fcnew.elementAt(1)).doubleValue();
    double beni = getDoubleValue("F02901");
    double bevg=0;
    vettore=new Vector();
    for (int i=0;i<regressione.size();i++){
      switch (i) {
      case 3:
        //Beni
        if (ivag > 0) {
          // With a positive factor the entry is multiplied by the square root of F029 over it,
          // e.g. 20 × √(400 / 25) = 80; otherwise it is kept as is.
          bevg = ((Double)regressione.elementAt(i)).doubleValue() *
              Math.sqrt(beni / ivag);
          vettore.addElement(new Double(bevg));
        }
        else {
          bevg = ((Double)regressione.elementAt(i)).doubleValue() * 1.0;
          vettore.addElement(new Double(bevg));
        }
        break;
      default:
        vettore.addElement((Double)regressione.elementAt(i));
      }
    }
    return (vettore);
  }

}
