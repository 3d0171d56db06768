/*
 * Extends CalcoloSG73B with getRegressioneAS, which copies datiAS into a new Vector. It multiplies
 * indices 11 to 13 by sqrt(F02901 / xdim), where xdim is the Double at index 1 of dim. Those
 * indices are where getRegressione puts its three square-root slots when tipoReddito is not 2.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG73BAS extends CalcoloSG73B
{
  
  
  public CalcoloSG73BAS(Posizione posizione) {
    super(posizione);
  }


  public CalcoloSG73BAS(Posizione posizione, Object[] par) {
    super(posizione, par);
  }

 
  public Vector getRegressioneAS(Vector datiAS, Vector dim, boolean ricalcolaricavi) throws Exception {
    
    double xdim = ((Double)dim.elementAt(1)).doubleValue();    
    double x22 = getDoubleValue("F02901");
    Vector newv = new Vector();   
    
    for (int i=0; i<datiAS.size(); i++)    {
    switch (i) {
    
    case 11: case 12: case 13:
      // F02901 900 with xdim 100 triples these values, and a zero or negative xdim leaves them
      // unchanged.
      if (xdim>0) {
        newv.addElement( new Double( ((Double)datiAS.elementAt(i)).doubleValue()*Math.sqrt((x22/xdim))));break;
      }
      else {
        newv.addElement( new Double(((Double)datiAS.elementAt(i)).doubleValue()*1.0) );break;
      }
    default: 
      newv.addElement((Double)datiAS.elementAt(i));break;
    }
    }
                       
    return newv;
  }   
}
