/*
 * Extends CalcoloSG73A with getRegressioneAS, which copies datiAS into a new Vector and rescales
 * only index 7 and index 8. dim must hold a Double at index 1 and a Vector of double pairs at
 * index 2. Index 8 is where getRegressione places the square root of F02901.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG73AAS extends CalcoloSG73A {
  
  
  public CalcoloSG73AAS(Posizione posizione) {
    super(posizione);
  }


  public CalcoloSG73AAS(Posizione posizione, Object[] par) {
    super(posizione, par);
  }

 
  public Vector getRegressioneAS(Vector datiAS, Vector dim, boolean ricalcolaricavi) throws Exception {
    
    // The key's progressivo is parsed as a double and compared with the first entry of each pair.
    // xprog takes the second entry of the last matching pair, and stays 0 if no pair matches.
    double xdim = ((Double)dim.elementAt(1)).doubleValue();    
    double x22 = getDoubleValue("F02901");
    double xprog = 0.0;
    double ricavoinc = Double.valueOf(posizione.getChiave().getProgressivo());
    

    for (int i=0; i< ((Vector)dim.elementAt(2)).size();i++) {
     if (ricavoinc == ((double [])((Vector)dim.elementAt(2)).elementAt(i))[0]) 
       xprog = ((double [])((Vector)dim.elementAt(2)).elementAt(i))[1];
    }  
    
    double ricavoStudio = this.getRicavoStudioAS();
    
    Vector newv = new Vector();   
    
    for (int i=0; i<datiAS.size(); i++)    {
    switch (i) {
    case 7:
     // Slot 7 is scaled by ricavoStudio/xprog; if xprog is 0 it is left unscaled.
     if (ricalcolaricavi && xprog != 0) {
       newv.addElement( new Double( ((Double)datiAS.elementAt(i)).doubleValue()*(ricavoStudio/xprog) ) );break;
     }
     else {
       newv.addElement( new Double(((Double)datiAS.elementAt(i)).doubleValue()*1.0) );break;
     }
     
     
    case 8:
      // The factor is sqrt(x22/xdim), so x22 400 and xdim 100 double the value. A zero or negative
      // xdim leaves the value as it is.
      if (xdim>0) {
        newv.addElement( new Double( ((Double)datiAS.elementAt(i)).doubleValue()*Math.sqrt((x22/xdim)))  );break;
      }
      else {
        newv.addElement( new Double(((Double)datiAS.elementAt(i)).doubleValue()*1.0) );break;
      }
    // Every other index keeps its original Double. Each element of datiAS must be a Double or a
    // ClassCastException is thrown.
    default: 
      newv.addElement((Double)datiAS.elementAt(i));break;
    }
    }
                       
    return newv;
  }   
}
