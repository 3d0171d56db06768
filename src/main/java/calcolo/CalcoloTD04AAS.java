/*
 * Builds an adjusted copy of a regression vector for this position, for the 04 model.
 * getRegressioneAS turns the raw parameters into a correction factor with
 * convertiFattoriCorrettivi and reads F02901. It then scales entries 6 to 11 of the input by
 * F02901 divided by that factor, each raised to its own exponent, and copies every other entry
 * unchanged. The input vector is left untouched and a new one is returned.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe CalcoloTD04AAS:
 *
 * Contiene il calcolo dei valori dell'area statistica per il modello 04
 */
public class CalcoloTD04AAS extends CalcoloTD04A {


	public CalcoloTD04AAS(Posizione posizione){
    super(posizione);
  }

	public CalcoloTD04AAS(Posizione posizione, Object[] par){
    super(posizione, par);
  }

  public Vector getRegressioneAS(Vector vettoreRegr, Vector pars, boolean produzione) throws Exception {
    Vector vResult=new Vector();
    // Element 1 of the converted vector is read as the Double correction factor, and element 2 as
    // a Vector of double[] pairs; any other shape makes the casts throw.
    Vector vPar=convertiFattoriCorrettivi(pars);
    double fatCorr=((Double) vPar.elementAt(1)).doubleValue();
    double f02901=getDoubleValue("F02901");
    double anniFatt=0.0;
    // The progressive is turned into a double so it can be compared with the first slot of each
    // pair; if several pairs match, the last one found sets anniFatt, and if none match it stays
    // 0.0.
    double pos=Double.valueOf(posizione.getChiave().getProgressivo());
    for (int i=0; i < ((Vector) vPar.elementAt(2)).size(); i++){
      if((pos==((double[]) ((Vector) vPar.elementAt(2)).elementAt(i))[0]))
        anniFatt=((double[]) ((Vector) vPar.elementAt(2)).elementAt(i))[1];
      }
    double n=getRicavoStudioAS();

    Vector vv=new Vector();
    // The index picks the exponent: 6→0.5, 7→0.7, 8→0.3, 9→0.2, 10→0.4, 11→0.6. For example, with
    // F02901=400 and fatCorr=100 the ratio is 4, so entry 6 is doubled (4^0.5=2). When fatCorr is
    // zero or negative, every entry keeps its value, so the division is never done.
    for (int i=0; i < vettoreRegr.size(); i++) {
      switch(i){
        case 6:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.5)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        case 7:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.7)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        case 8:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.3)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        case 9:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.2)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        case 10:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.4)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        case 11:
          if(fatCorr>0) {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*Math.pow((f02901/(fatCorr)), 0.6)));
          } else {
            vv.addElement(new Double(((Double)vettoreRegr.elementAt(i)).doubleValue()*1.0));
          }
          break;
        default:
          vv.addElement((Double)vettoreRegr.elementAt(i));
          break;
      }
    }
    return vv;
  }


}
