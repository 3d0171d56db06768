/*
 * Builds the input vectors for another sector-study calculation. getAD collects twelve values from
 * the A and D sections, including a sum over the multiple sections held by posizione, and rethrows
 * any exception after logging it. getRegressione derives nine regression values from F and X
 * codes, storing four of them by name for addRegr. On an exception, getRegressione logs it and
 * returns the values added so far.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * classe di calcolo studi di settore
 */


public class CalcoloSG42U extends Calcolo {
  public CalcoloSG42U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloSG42U(Posizione posizione, Object[] b) {
    super(posizione, b);
  }
  /*
      quadro A+D
   */
  public Vector getAD() throws Exception {
    // Order of the result: the A00101–A00401 sum, the chosen A total, the multiple-section sum,
    // three D sums, then the six single D values.
    Vector risultato = new Vector();
    try {

      double r00201 = 0, a = 0;

      risultato.addElement(new Double(getDoubleValue("A00101")+
                                  getDoubleValue("A00201")+
                                  getDoubleValue("A00301")+
                                  getDoubleValue("A00401")));

      //totale
      if(((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
        r00201 = getDoubleValue("A00501")+
                         getDoubleValue("A00701")+
                         getDoubleValue("A00901");
      else
      {
        // When isCodFisc() is false, A01301 replaces A00701 in the total, and A01101 - 1 is added
        // only when A01101 is positive. Example: A01101 = 3, A01301 = 2, A00501 = 1, A00901 = 0
        // gives 3 - 1 + 2 + 1 + 0 = 5; with A01101 = 0 it gives 3.
        if(getDoubleValue("A01101")>0)
          r00201 = getDoubleValue("A01101") - 1 + getDoubleValue("A01301") +
                 getDoubleValue("A00501") + getDoubleValue("A00901") ;
        else
        r00201 = getDoubleValue("A01301")+
                 getDoubleValue("A00501")+
                 getDoubleValue("A00901");
      }
      risultato.addElement(new Double(r00201));

      //somma dei valori dai quadri multipli
      r00201 = 0;
      // Adds element 2 of each multiple section, parsed as a Double from a String, so a
      // non-numeric entry throws, and the catch logs it and passes it on.
      for(int i = 0; i < posizione.getNumeroQuadriMultipli(); i++)
      {
        Vector quadriM = posizione.getQuadroMultiplo(i, 0);
        r00201 += Double.valueOf((String) quadriM.elementAt(2)).doubleValue();
      }

      risultato.addElement(new Double(r00201));

      risultato.addElement(new Double(getDoubleValue("D00101")+
                                  getDoubleValue("D00201")+
                                  getDoubleValue("D00301")+
                                  getDoubleValue("D00401")+
                                  getDoubleValue("D00701")));
      risultato.addElement(new Double(getDoubleValue("D00501")+
                                  getDoubleValue("D00601")));
      risultato.addElement(new Double(getDoubleValue("D01101")+
                                  getDoubleValue("D01201")+
                                  getDoubleValue("D01301")+
                                  getDoubleValue("D01401")+
                                  getDoubleValue("D01501")));
      risultato.addElement(new Double(getDoubleValue("D03101")));
      risultato.addElement(new Double(getDoubleValue("D04001")));
      risultato.addElement(new Double(getDoubleValue("D04201")));
      risultato.addElement(new Double(getDoubleValue("D04301")));
      risultato.addElement(new Double(getDoubleValue("D04501")));
      risultato.addElement(new Double(getDoubleValue("D04502")));

      return risultato;
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
      // The exception is rethrown after logging, so a failure never yields a partial vector here.
      throw e;
    }
  }

  public java.lang.String[] getDescrizioniGruppiOmogenei() {
   // A new five-entry array is built on each call.
   String[] descrizioniRag = {
                             "Agenzie di concessione di spazi/tempi pubblicitari specializzate nei canali tv, radio e cinema",
                             "Agenzie di concessione despecializzate",
                             "Agenzie di concessione di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
                             "Agenzie di concessione di spazi pubblicitari specializzate nel canale stampa quotidiana e periodica",
                             "Agenzie di concessione di spazi pubblicitari di grandi dimensioni operanti prevalentemente nel canale stampa"};

  return descrizioniRag;
  }

  /**
   * Result positions: 0 is Cv, 1 is F01601, 2 is F01901 - X00101 + X00201, 3 is the square root of
   * F02901, and 4 to 8 are Cv passed through min with 200000, 50000, 20000, 10000 and 8000.
   */
  public Vector getRegressione() throws Exception {
    Vector risultato = new Vector();
    try {
      // Cv is floored at 0 by max; the five min terms below reuse it.
      double Cv = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-
         getDoubleValue("F01301"),0);
      risultato.addElement(new Double(Cv));
      setValueInAlvirexModel("Cv", Cv);
      addRegr(getModel("Cv"));

      //costi di acquisti di servizi
      double r00601=getDoubleValue("F01601");
      risultato.addElement(new Double(r00601));
      setValueInAlvirexModel("SpesAcquServ", r00601);
      addRegr(getModel("SpesAcquServ"));

      //spese lavoro dipendente
      double r00401=getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
      risultato.addElement(new Double(r00401));
      setValueInAlvirexModel("SpeseLavDip", r00401);
      addRegr(getModel("SpeseLavDip"));

      //beni strumentali - f02901
      r00401 = 0;
      // The guard keeps a negative argument out of Math.sqrt, which would give NaN. Beni stores
      // the raw F02901, not its root.
      if(getDoubleValue("F02901") > 0)
        r00401=Math.sqrt(getDoubleValue("F02901"));
      risultato.addElement(new Double(r00401));
      setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
      addRegr(getModel("Beni"));

      //costi sociali
      r00401 = min(Cv,200000);
      // With Cv = 30000, the five terms are 30000, 30000, 20000, 10000 and 8000.
      risultato.addElement(new Double(r00401));
      r00401 = min(Cv,50000);
      risultato.addElement(new Double(r00401));
      r00401 = min(Cv,20000);
      risultato.addElement(new Double(r00401));
      r00401 = min(Cv,10000);
      risultato.addElement(new Double(r00401));
      r00401 = min(Cv,8000);
      risultato.addElement(new Double(r00401));

    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return risultato;
  }
}
