package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * La sottoclasse implementa la regressione corretta
 * con i fattori correttivi.
 *
 */
public class CalcoloSG91UAS
     extends CalcoloSG91U {

  /**
   * Costruttore che richiama quello della classe base.
   *
   * @param posizione la posizione da elaborare
   */
  public CalcoloSG91UAS(Posizione posizione) {
    super(posizione);
  }

  /**
   * Costruttore che richiama quello della classe base.
   *
   * @param posizione la posizione da elaborare
   * @param costoStuidiEProva parametri aggiuntivi passati alla classe base
   */
  public CalcoloSG91UAS(Posizione posizione, Object[] costoStuidiEProva) {
    super(posizione, costoStuidiEProva);
  }

  /**
   * Implementa la conversione dei fattori correttivi.
   * Alcuni valori della regressione vengono moltiplicati per
   * una potenza del rapporto tra beni strumentali e
   * fattore correttivo, se quest'ultimo è positivo.
   *
   * @param regressione valori della regressione
   * @param fattoriCorrettivi fattori correttivi da convertire
   * @param debug non utilizzato
   * @return la regressione corretta
   * @throws Exception
   */
  @Override
  public Vector getRegressioneAS(Vector regressione, Vector fattoriCorrettivi,
                                 boolean debug) throws Exception {
    Vector fcSoc = new Vector();
    // The converted vector must contain at least two elements; element 1 is read as a Double and
    // used as the divisor.
    fcSoc = this.convertiFattoriCorrettivi(fattoriCorrettivi);
    double fc = ( (Double) fcSoc.elementAt(1)).doubleValue();
    double beniStrum = this.getDoubleValue("F02901");
    Vector v = new Vector();
    // Positions 7 to 13 are rescaled and every other position is copied unchanged, so a change in
    // the order of the getRegressione vector moves the correction onto other variables.
    for (int i = 0; i < regressione.size(); i++) {
      switch (i) {
        case 7:
          // Each listed position is multiplied by (beniStrum / fc) raised to its own exponent; for
          // example, beniStrum 400 and fc 100 with exponent 0.5 give a factor of 2.
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.5))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;

        case 8:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.4))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;

        case 9:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.2))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;
        case 10:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.2))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;
        case 11:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.1))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;
        case 12:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.5))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;
        case 13:
          if (fc > 0)
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() *
                                    (Math.pow(beniStrum / fc, 0.5))));
          else
            v.addElement(new Double( ( (Double)regressione.elementAt(i)).doubleValue() * (1.)));
          break;
        // A regression shorter than 14 elements, which an exception in getRegressione can cause,
        // simply skips the later positions.
        default: v.addElement( (Double) regressione.elementAt(i));
      }
    }

    return v;

  }

}
